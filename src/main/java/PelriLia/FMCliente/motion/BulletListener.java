/*
 * Prints the label given at construction, the names of the hit object and the source object, and
 * the event type for each collision, and remembers the last source.
 */
package PelriLia.FMCliente.motion;

import com.threed.jpct.CollisionEvent;
import com.threed.jpct.CollisionListener;
import com.threed.jpct.Object3D;

import java.io.Serializable;

/*Esta clase es utilizada para detectar las colisiones de las balas*/

public class BulletListener implements CollisionListener,Serializable
{
	private String temp;
	private Object3D source;
	
	public BulletListener(String na)
	{
		temp=na;
	
	}
	
	public void collision(CollisionEvent evt)
	{
		String info="\n";
		info+=temp+": ";	
		info+="\nSe ha detectado una colision:";
		info+="\ngetObject: "+evt.getObject().getName();
		info+="\ngetSource: "+evt.getSource().getName();
		info+="\ngetType: "+evt.getType();
		
		
		System.out.println(info);
		source = evt.getSource();
		
	}	
	
	public boolean requiresPolygonIDs()
	{
		
		return false;
		
	}

	/**
	 * Hands back the stored source once and clears it, so a second call returns null until another
	 * collision is reported.
	 */
	public Object3D getSource()
	{
		Object3D t = source;
		source = null;
		
		
		return t;
		
	}
	
}
