package PelriLia.FMCliente.motion;

import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.Camera;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.awt.Color;

/*Esta clase representa un disparo, se encarga de ejecutar los sonidos asociados al disparo
 * tambien se encarga de efectuar la animacion (explosion) al impactar el disparo.
 */
public class Disparo
{
		
	private SimpleVector posicion;
	private SimpleVector direccion;
	private Bullet bala;
	private World mundo;//Mundo del que sale la bala al terminar su explosion
	
   
	private ManejadorSonidos SoundManager;
     
	public static final int SONIDO_INICIAL= 1;
	public static final int SONIDO_IMPACTO= 2;
    public static final int SONIDO_VUELO  = 3;
	
    public static final int VUELO_DIRECTO = 4;
    public static final int VUELO_RASTREO = 4;
	
    public float secuenciaImpacto = 0;//secuencia de animacion de impacto
	private float incrementoAnimacion= 0.03f;
	private boolean animando;
    
	//Constructor
	
	public Disparo(SimpleVector aIni,SimpleVector aDir,ManejadorSonidos aSoundManager,Object3D modeloBala,float avelocidad,int adanio,World mundo,Camera cam)
	{
		
		posicion     = aIni;
		direccion    = aDir;
    	SoundManager = aSoundManager;
		animando     = false;
		
		
		this.mundo   = mundo;
		//Buildear la bala 3D
		bala = new Bullet(modeloBala,avelocidad,adanio);
		// rotateMesh bakes the quarter turn into the mesh. setRotationMatrix then replaces the
		// rotation with the inverted camera orientation without undoing that turn.
		bala.rotateY((float)Math.PI/2);
		bala.rotateMesh();
		bala.setRotationMatrix(cam.getBack().invert3x3());
		
		// The bullet is added to the world and built before it is coloured and moved to the start
		// position.
		mundo.addObject(bala);
		bala.build();
		bala.setAdditionalColor(new Color(80,80,200));
		bala.translate(posicion);
		
	}

	
	/**
	 * Uses aBala itself, not a copy. Each call needs its own Bullet, since this instance is
	 * rotated and added to the world.
	 */
	public Disparo(SimpleVector aIni,SimpleVector aDir,ManejadorSonidos aSoundManager,Bullet aBala,World mundo,Camera cam)
	{
		
		posicion     = aIni;
		direccion    = aDir;
    	SoundManager = aSoundManager;
		animando     = false;
		
		
		this.mundo   = mundo;
		//Buildear la bala 3D
		bala=aBala;
		bala.rotateY((float)Math.PI/2);
		bala.rotateMesh();
		bala.setRotationMatrix(cam.getBack().invert3x3());
		
		mundo.addObject(bala);
		bala.build();
		bala.setAdditionalColor(new Color(80,80,200));
		bala.translate(posicion);
		
	}	

	public Disparo(Disparo dis,World mundo,Camera cam)
	{
		
		// The position and direction vector objects are shared with dis, not copied.
		posicion     = dis.getPosicionInicial();
		direccion    = dis.getDireccion();
    	SoundManager = dis.getSoundManager();
		animando     = false;
		
		
		this.mundo   = mundo;
		//Buildear la bala 3D
		bala = new Bullet(dis.getBala());
		bala.rotateY((float)Math.PI/2);
		bala.rotateMesh();
		bala.setRotationMatrix(cam.getBack().invert3x3());
		
		mundo.addObject(bala);
		bala.build();
		bala.setAdditionalColor(new Color(80,80,200));
		bala.translate(posicion);
		
	}

	/**
	 * Plays at the current position. Only the three SONIDO_ constants select a path.
	 */
	public void play(SimpleVector camara,int tipoSonido)
	{
		
		String pathSonido="";
		
		if (tipoSonido == Disparo.SONIDO_INICIAL)
		{	pathSonido = bala.getSonidoInicio();
		}
		
		if (tipoSonido == Disparo.SONIDO_IMPACTO)
		{	pathSonido = bala.getSonidoImpacto();
		}
		
		if (tipoSonido == Disparo.SONIDO_VUELO)
		{	pathSonido = bala.getSonidoVuelo();	
		}
		
		SoundManager.play3D(posicion,camara,pathSonido);
 
	}
	
	/**********Getters and Setters**********************/
	
	public void setDireccion(SimpleVector adireccion)
	{
		direccion = adireccion;
	
	}
	
	public SimpleVector getDireccion()
	{
		return (direccion);
	
	}
	
	public void setPosicion(SimpleVector aposicion)
	{
		posicion = aposicion;
	
	}

	/**
	 * Returns the current position, which avanzarDirecto replaces each step.
	 */
	public SimpleVector getPosicionInicial()
	{
		return (posicion);
	
	}
	
	public ManejadorSonidos getSoundManager()
	{
		return (SoundManager);
	
	}
	
	public Bullet getBala()
	{
		return (bala);
	
	}
	
	/**
	 * Step length is velocity times the direction's length. With direccion (0,0,1), velocity 20
	 * and posicion (5,0,0), the result is (5,0,20).
	 */
	public SimpleVector calcularNuevaPosicionDirecta()
		{
		
			float distancia = bala.getVelocidad();
			
			SimpleVector destino=new SimpleVector(direccion);
			destino.scalarMul(distancia);
			destino.add(posicion);
			
			return (destino);	
	
		}

	public boolean avanzarDirecto()
	{
		// The position advances even when the step below turns out to be blocked.
		posicion = calcularNuevaPosicionDirecta();
		
		float distancia= bala.getVelocidad();						
						
		SimpleVector destino= new SimpleVector(direccion);
		destino.scalarMul(distancia);
					
		
		// VERIFY's FOR COLLISION 
		bala.translate(destino);
			
		//El segundo param es el vector que da el tamanio del Ellipsoid.
		//Estos dos parametros definen las dimensiones del Elipsoid invisible que rodea al modelo. 
		SimpleVector vectorColision    = new SimpleVector(10.f, 10.f, 10.f);
		SimpleVector vectorTranslacion = bala.checkForCollisionEllipsoid(destino, vectorColision, 5);
		 
		// Deviation of the allowed movement from the intended step. More than 0.3 units counts as
		// a hit, and the method returns false.
		vectorTranslacion = vectorTranslacion.calcSub(destino);

		if (vectorTranslacion.length()>0.3)
		{
			System.out.println("\nEL Check for Collision encontro una colision\n");
			return (false);
		}
		
		return (true);		
		
	}
	
	/**
	 * Each call adds 0.03 and shows that frame. The call after the sequence passes 1 (about the
	 * 34th) takes the bullet out of its world and returns false without animating.
	 */
	public boolean AnimarExplosion()
	{	
		System.out.println("Animando una explosion de impacto de bala");
		
		secuenciaImpacto+=incrementoAnimacion;
		if (secuenciaImpacto>1)
		{	mundo.removeObject(bala);
			return (false);
		}
		
		bala.animate(secuenciaImpacto);
		return (true);	
	
	}

	public void setBulletListener(BulletListener BL)
	{
		// ManejadorDisparos gives every shot the same listener.
		bala.addCollisionListener(BL);
		
	}
	

	public boolean estaAnimando()
	{	return (animando); 	
	}

	public void setAnimando(boolean estaAnimando) 
	{	animando = estaAnimando; 	
	}
	
}
