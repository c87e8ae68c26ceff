package PelriLia.FMRed;

import java.io.Serializable;

/***
 * Contenedor de un mensaje y una lista de eventos.
 */

public class Peticion implements Serializable{
	public String mensaje;
	public int[] eventos;
	//0=Entrar al juego, 1=Peticion normal, 3=Salir del juego
	public int idPeticion;
	/**
	 * The events array is kept by reference, so later changes to it alter this request.
	 */
	public Peticion(String am,int []ae,int aid){
		mensaje=am;
		eventos=ae;
		idPeticion=aid;
	}
}
