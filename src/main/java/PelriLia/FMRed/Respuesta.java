/*
 * Serializable reply pairing an arbitrary payload object with an integer identifier.
 */
package PelriLia.FMRed;

import java.io.Serializable;

public class Respuesta implements Serializable{
	public Object dato;
	public int idRespuesta;
	
	public Respuesta(Object adato,int aid){
		dato=adato;
		idRespuesta=aid;
	}
}
