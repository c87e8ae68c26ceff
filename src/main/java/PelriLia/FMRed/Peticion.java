package PelriLia.FMRed;

import java.io.Serializable;

/***
 * Contenedor de un mensaje y una lista de eventos.
 */

public class Peticion implements Serializable{
	public String mensaje;
	public int[] eventos;
	/**
	 * The events array is kept by reference, so later changes to it alter this request.
	 */
	public Peticion(String am,int []ae){
		mensaje=am;
		eventos=ae;
	}
}
