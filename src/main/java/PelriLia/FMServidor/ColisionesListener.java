/*
 * Records which object last collided, as reported by jPCT, and prints the event's details. The
 * per-client serving loop polls getSource each iteration, which returns that object once and then
 * clears it.
 */
package PelriLia.FMServidor;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;

import java.io.Serializable;

public class ColisionesListener  implements CollisionListener,Serializable{
	private Object3D source;
	private String temp;
	
	public ColisionesListener(String na){
		super();
		temp = na;
	}

	public synchronized void collision(CollisionEvent evt) {
		 String info = "\n"+temp + ": ";
		 info += "\nSe ha detectado una colision:";
		 info +="\ngetObject: " + evt.getObject().getName();
		 info +="\ngetSource: " + evt.getSource().getName();
		 info +="\ngetType: " + evt.getType();
		 System.out.println(info);
		 // Only the latest source is kept, so collisions between two polls overwrite each other.
		 source = evt.getSource();
	}

	/**
	 * Returning false means jPCT need not collect polygon IDs for the event.
	 */
	public boolean requiresPolygonIDs() {
		return false;
	}
	
	// Devuelve la ultima fuente de colision y la borra
	public synchronized Object3D getSource(){
		Object3D t=source;
		source=null;
		return t;
	}
}
