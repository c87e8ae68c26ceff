package PelriLia.FMCliente.motion;

import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.Camera;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.ArrayList;

/*Esta clase se encarga de manejar los Disparos: crea las balas,
  las mueve, detecta sus colisiones y anima su explosion.
*/

public class ManejadorDisparos
{
	
	 private ArrayList disparos;
	 private Bullet bala1,bala2,misil1,misil2;
     private ManejadorSonidos SoundManager;
     private BulletListener ManejadorColisionesBalas;
	
	public ManejadorDisparos(ManejadorSonidos SM)
	{
		// The four templates are loaded once. Every shot gets a copy of one of them.
		crearBalas();
		disparos           = new ArrayList();	
		SoundManager       = SM;	
		ManejadorColisionesBalas  = new BulletListener("");
		
	}

	/*El ManejadorDisparos "Buildea" el template de las balas*/
	public void crearBalas()
	{	 
		System.out.println("Creando las balas PREDEFINIDAS");
		
		bala1  = buildBala(Bullet.BULLET_BALA1);
		bala2  = buildBala(Bullet.BULLET_BALA2);
		misil1 = buildBala(Bullet.BULLET_MISIL1);
		misil2 = buildBala(Bullet.BULLET_MISIL2);
		
		System.out.println("balas PREDEFINIDAS creadas");
	
	}	
	
	public Bullet buildBala(int tipoBala)
	{
		Parametros P=new Parametros();
		
		String balaPath="";
		String balaTex="";
		float velocidad=1.0f;
		// Any other type keeps velocity 1 and damage 1 and sets no model or texture name.
		int danio=1;
		
		//La bala es un template, permanecera siempre en memoria, no se modifica
		if (tipoBala==Bullet.BULLET_BALA1)
		{
		 balaPath=P.getPath()+"Recursos/3DS/Disparos/bala1.MD2"; 	
		 velocidad=20.0f;
		 danio=10;
		 balaTex="BALA1.JPG";
		}
	 
		if (tipoBala==Bullet.BULLET_BALA2)
		{
		 balaPath=P.getPath()+"Recursos/3DS/Disparos/bala2.MD2"; 	
		 velocidad=40.0f;
		 danio=20;
		 balaTex="BALA2.JPG";
		} 	
		
		if (tipoBala==Bullet.BULLET_MISIL1)
		{
		 balaPath=P.getPath()+"Recursos/3DS/Disparos/misil1.MD2"; 	
		 velocidad=10.0f;
		 danio=35;
		 balaTex="MISIL1.JPG";
		} 	
				
		if (tipoBala==Bullet.BULLET_MISIL2)
		{
		 balaPath=P.getPath()+"Recursos/3DS/Disparos/misil2.MD2"; 	
		 velocidad=15.0f;
		 danio=65;
		 balaTex="MISIL2.JPG";
		}
		
		//Cargamos el modelo de la bala
		Object3D modeloBala = Loader.loadMD2(balaPath,1.0f);
		
		//Modo de colision: chequea contra otros y contra si mismo
		modeloBala.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);	
		
		//Buildear la bala 3D
		Bullet bala = new Bullet(modeloBala,velocidad,danio);
		bala.setTexture(balaTex);
		
		return (bala);
		
	
	}
	
	// El juego agrega disparos mientras el BulletThread los mueve y los quita.
	public synchronized void addDisparo(SimpleVector pos,SimpleVector dir,int tipoBala,World mundo,Camera cam)
	{	
	 // Only the four Bullet type constants pick a template.
	 Bullet bala=null;	
		
	 if (tipoBala==Bullet.BULLET_BALA1)
	 { bala = new Bullet(bala1);
	 }

	 if (tipoBala==Bullet.BULLET_BALA2)
	 { bala = new Bullet(bala2);
	 }

	 if (tipoBala==Bullet.BULLET_MISIL1)
	 { bala = new Bullet(misil1);
	 }

	 if (tipoBala==Bullet.BULLET_MISIL2)
	 { bala = new Bullet(misil2);
	 }
	 
	 System.out.println("Disparo AGREGADO EN POS: "+pos+" - DIR: "+ dir);
		
	 Disparo D=new Disparo(pos,dir,SoundManager,bala,mundo,cam);
	 // All shots share this listener, so its source is not tied to a particular shot.
	 D.setBulletListener(ManejadorColisionesBalas);
	 disparos.add(D);
		
	}
	
	public synchronized void moverDisparos()
	{ 
		for (int i=0;i<disparos.size();i++)
		{ Disparo d=(Disparo)disparos.get(i);
		
		  // A flying shot moves one step. If that step was blocked, this shot hit something and
		  // starts exploding.
		  if (!d.estaAnimando())
		  {  
	      if (!d.avanzarDirecto())
	      { System.out.println("Hubo una colision de la bala.");
	        d.setAnimando(true);
		  }
		 }
		 else
		 {
		  if ( !d.AnimarExplosion())
		 	{ quitarDisparo(i); 
		 	  i--;
		 	}
		 }		  
		}
	
	}
	
	public void quitarDisparo(int index)
	{
		disparos.remove(index);
	}
	
}
