package PelriLia.FMRed;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.Serializable;

/**
 * One ship in the network list. cambio uses the codes listed below.
 */
public class NodoRed implements Serializable{

	//Posiciones
	private SimpleVector posicion;
	private Direccion direccion;
	private int vida;
	
	//---Nick del jugador
	private String nick;
	
	//Identificador del id
	private int id;
	
	//Angulos de la camara del jugador
	public float Xrot;
	public float Yrot;
	
	//Puntero al siguiente nodo
	public NodoRed sig;
	
	//Se numera el cambio que hubo
	//! Lo mas importante 
	public int cambio;
	
	/*	0=Movimiento
	 * 	1=Nada pendiente
	 * 	2=Nueva Nave
	 * 	3=Se acaba de ir una nave
	 */
	
	public NodoRed(String anick, int avida,SimpleVector apos, Direccion adir){
		nick=anick;
		vida=avida;
		posicion=apos;
		direccion=adir;
	}

	public void setId(int aid){id=aid;}
	public int getId(){return id;}
	
	public String getNick() { return nick; }
	
	public int getVida(){return vida;}
	
	public SimpleVector getPosicion(){
		return posicion;
	}
	
	public Direccion getDireccion(){
		return direccion;
	}
	
	public void setPosicion(SimpleVector apos){
		 posicion=apos;
	}
	
	public void setDireccion(Direccion adir){
		 direccion=adir;
	}
	
	public void setVida(int avida){
		 vida=avida;
	}
	
	/**
	 * Moves the object named "Nave"+id by the offset to posicion, so it ends exactly there. The
	 * rotation is cloned, so later edits to direccion leave the object alone. A missing object is
	 * only logged.
	 */
	public void mover(World mundo){

		try{
			Object3D nave=mundo.getObjectByName("Nave"+id);
			nave.translate(posicion.calcSub(nave.getTranslation()));
			nave.setRotationMatrix(direccion.rot.cloneMatrix());
		}
		catch (Exception E) { System.out.println("\nHa existido un error moviendo a la Nave:"+id); }
	}
}
