package PelriLia.FMRed;

import com.threed.jpct.Object3D;

import java.io.Serializable;

/***
 * Contenedor de informacion basica
 * acerca de la nave que pertenece al cliente.
 */

public class PetNave implements Serializable{
	public Object3D nave;
	public int color;
	public String nick;
	/**
	 * Keeps the given references; nothing is copied.
	 */
	public PetNave(Object3D info,String anick,int acolor){
		nave=info;
		nick=anick;
		color=acolor;
	}
}
