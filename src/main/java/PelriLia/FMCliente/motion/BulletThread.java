/*
 * Owns a ManejadorDisparos and calls its moverDisparos in a loop until salir() is called, while
 * other threads pass new shots in through agregarDisparo.
 */
package PelriLia.FMCliente.motion;

import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.Camera;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

/*Thread que mueve los disparos periodicamente hasta que se le indica salir.*/

public class BulletThread extends Thread
{
	private ManejadorDisparos MD; 
	/**
	 * Volatile, so a salir() call from another thread is seen by the loop in run.
	 */
	private volatile boolean salir;
	
	public BulletThread(ManejadorSonidos MS)
	{
		MD    = new ManejadorDisparos(MS);
		salir = false;
		
	}
	
	@Override
	public void run()
	
	{
		while (!salir)
		{
			MD.moverDisparos();
			
			try
			{
				// Pauses 40 ms between steps, so shots move at most about 25 times per second.
				sleep(40);
			}
			catch (Exception E)
			{
				E.printStackTrace();
				
			}
			
		}  
		
	}
	
	public void salir()
	{
		salir = true;
		
	}
	
	public void agregarDisparo(SimpleVector posicion,SimpleVector direccion,int tipo,World mundo,Camera cam)
	{
		MD.addDisparo(posicion,direccion,tipo,mundo,cam);
		
	}	
	
}
