package PelriLia.FMRed;

import com.threed.jpct.Matrix;

import java.io.Serializable;

/**
 * Holds a ship's rotation so it can be serialized. It starts as a new jPCT Matrix, which is the
 * identity.
 */
public class Direccion implements Serializable{
	//informacion acerca de la direccion de la nave
	public Matrix rot;
	
	public Direccion(){
		rot=new Matrix();
	}
    
}
