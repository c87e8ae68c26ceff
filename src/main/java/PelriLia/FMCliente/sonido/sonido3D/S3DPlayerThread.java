/*
 * Wraps an OpenALBaseOLD instance for positional sound. It does not extend Thread, so play runs on
 * the caller's thread.
 */
package PelriLia.FMCliente.sonido.sonido3D;

import com.threed.jpct.SimpleVector;

public class S3DPlayerThread {

	OpenALBaseOLD player;
		
	public S3DPlayerThread(){
		player = new OpenALBaseOLD();
	}
	
	/**
	 * The file path also serves as the sound's key in the set-position and play calls. The
	 * listener is moved to destino before each play.
	 */
	public void play(String path, SimpleVector origen, SimpleVector destino){
		player.load(path, false);
		player.setPos(path, origen.x, origen.y, origen.z);
		player.setListenerPos(destino.x, destino.y, destino.z);
		player.play(path);
	}
	
}
