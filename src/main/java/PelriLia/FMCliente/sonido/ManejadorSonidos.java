/*
 * Front for sound playback. Each MP3 file is played on a new thread, while positional sounds go to
 * the one S3DPlayerThread created with the handler.
 */
package PelriLia.FMCliente.sonido;

import PelriLia.FMCliente.sonido.sonido3D.S3DPlayerThread;
import PelriLia.FMCliente.sonido.sonidoMP3.MP3PlayerThread;

import com.threed.jpct.SimpleVector;

public class ManejadorSonidos {

	
	final static String SONIDO_DISPARO_BALA1 = "";
	final static String SONIDO_IMPACTO_BALA1 = "";
	final static String SONIDO_DISPARO_MISIL1 = "";
	final static String SONIDO_IMPACTO_MISISL1 = "";
	
	private S3DPlayerThread player;
	
	public ManejadorSonidos(){
		player = new S3DPlayerThread();
	}
	
	/**
	 * Each call starts its own thread, so several MP3 files can overlap. The local variable hides
	 * the positional player field.
	 */
	public void playMP3(String path){
		MP3PlayerThread player = new MP3PlayerThread(path);
		player.start();
	}
	
	/**
	 * origen is the position of the sound source and destino is the listener position.
	 */
	public void play3D(SimpleVector origen, SimpleVector destino, String path){
		player.play(path, origen, destino);
	}
	
}
