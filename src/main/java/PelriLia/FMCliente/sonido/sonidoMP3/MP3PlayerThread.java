/*
 * Plays one MP3 file on its own thread with the JLayer Player. The constructor opens and wraps the
 * file, and start then runs the playback.
 */
package PelriLia.FMCliente.sonido.sonidoMP3;

import java.io.FileInputStream;

import javazoom.jl.player.Player;

public class MP3PlayerThread extends Thread {

	private Player player;
	private String archivo;

	public MP3PlayerThread(String path){
		archivo = path;
		try{
			// If the file cannot be opened, player stays null and run later reports the resulting
			// NullPointerException through its catch.
			player = new Player(new FileInputStream(path));
		}catch(Exception E){
			System.out.println("Error: "+E.getMessage()+" al inicializar el player de: "+archivo);
		}
	}

	/**
	 * play blocks until the file ends, so the thread ends when the sound does.
	 */
	public void run(){
		try{
			player.play();
		}catch(Exception E){
			System.out.println("Error: "+E.getMessage()+" al tocar el archivo de sonido: "+archivo);
		}
	}

}
