/*
 * Holds the client settings (key bindings, server host and port, render mode, resolution, nickname
 * and ship colour) and stores them with Java serialization in parametros.cnf at the folder
 * returned by getPath. cargar reads that file when it exists. Otherwise it resets the defaults,
 * writes them and returns the receiver. A separate properties file, loaded by cargarMapaChars,
 * maps each character to a glyph cell, and the text-drawing code looks cells up through
 * getLetraId.
 */
package PelriLia.FMCliente.sistema;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URI;
import java.util.Properties;

public class Parametros implements Serializable{

	//Controles
	public int adelante;
	public int atras;
	public int giroIzq;
	public int giroDer;
	public int giroArr;
	public int giroAba;
	public int strafe;
	public int estabilizar;
	public int disparoBala;
	public int disparoMisil;
	public int chat;
	
	//Red
	public String host;
	public String puerto;
	
	//Opciones graficas
	private int render;
	/**
	 * Values for render; asignarDefecto selects SOFTWARRE.
	 */
	public final static int SOFTWARRE = 1;
	public final static int OPENGL = 2;
	public final static int GLCANVAS = 3;
	private int [] resolucion;

	//Nick name
	public String nickname;

	//Color de la nave
	private int color;
	
	//Cantidad de tiempo en milisegundos de pausa
	//de los hilos increment en especial
	public final static long sleepThread = 50; //Equivalente a 20 FPS
	
	//Mapa de caracteres a coordenadas
	private Properties mapaChars;
	
	public Parametros(){
		asignarDefecto();
	}
	
	/**
	 * Builds a fresh two-element resolucion array, which setResolucion needs because it writes
	 * into existing slots. The constructor calls this, and so does cargar when no file exists.
	 */
	public void asignarDefecto(){
		render = SOFTWARRE;
		resolucion = new int[2];
		resolucion[0] = 640;
		resolucion[1] = 480;
		host = "localhost";
		puerto = "8888";
		nickname = "Jugador";
		color = 1;
		adelante = KeyEvent.VK_A;
		atras = KeyEvent.VK_Z;
		giroIzq = KeyEvent.VK_LEFT;
		giroDer = KeyEvent.VK_RIGHT;
		giroArr = KeyEvent.VK_DOWN;
		giroAba = KeyEvent.VK_UP;
		strafe = KeyEvent.VK_SHIFT;
		estabilizar = KeyEvent.VK_Q;
		disparoBala = KeyEvent.VK_CONTROL;
		disparoMisil = KeyEvent.VK_SPACE;
		chat = KeyEvent.VK_T;
	}

	/**
	 * Serializes the whole object, including any loaded mapaChars. Returns true only when writing
	 * finishes; any exception is printed and gives false.
	 */
	public boolean guardar(){
		try{
			FileOutputStream salidaArchivos = new FileOutputStream(getPath()+"parametros.cnf");
			ObjectOutputStream salidaObjetos = new ObjectOutputStream(salidaArchivos);
			salidaObjetos.writeObject(this);
			salidaObjetos.close();
			salidaArchivos.close();
			return true;
		}catch(Exception E){
			System.out.println("Error guardando la configuracion");
			E.printStackTrace();
		}
		return false;
	}

	/**
	 * When the file exists it returns a newly deserialized instance and leaves the receiver
	 * untouched, so callers must keep the returned object. Without a file it returns this with
	 * defaults. If those defaults cannot be written, or any exception occurs, it returns null.
	 */
	public Parametros cargar(){
		Parametros P = null;
		try{
			File confirm = new File(getPath()+"parametros.cnf");
			if(confirm.exists()){
				try(FileInputStream entradaArchivos = new FileInputStream(getPath()+"parametros.cnf");
					ObjectInputStream entradaObjetos = new ObjectInputStream(entradaArchivos)){
					P = (Parametros) entradaObjetos.readObject();
				}
				return P;
			}else{
				asignarDefecto();
				if(guardar()){
					return this;
				}else{
					System.out.println("Ha existido un error guardando la configuracion por defecto al cargar");
				}
			}
		}catch(Exception E){
			System.out.println("Error cargando la configuracion");
			E.printStackTrace();
		}
		return null;
	}

	public String getPath(){
		// Three levels up from the package folder PelriLia/FMCliente/sistema is the class path
		// root. Its escaped characters (%20, accents) are decoded so the URL path can be used as a
		// file path. File names are appended straight after it.
		return URI.create(getClass().getResource("../../../").toString()).getPath();
	}

	public int getColor() {
		return color;
	}

	public void setColor(int idc) {
		color = idc;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String idn) {
		nickname = idn;
	}

	public int getRender() {
		return render;
	}

	public void setRender(int idr) {
		render = idr;
	}

	public int[] getResolucion() {
		return resolucion;
	}

	/**
	 * Writes into the existing array, so an array already handed out by getResolucion sees the new
	 * size.
	 */
	public void setResolucion(int w, int h) {
		resolucion[0] = w;
		resolucion[1] = h;
	}

	/**
	 * The key is the single character as a string. A value such as "3,24" is split by the drawing
	 * code into a 1-based row and column.
	 */
	public String getLetraId(char letra){
		try{
			return mapaChars.getProperty(""+letra);
		}catch(Exception E){
			E.printStackTrace();
		}
		return null;
	}

	/**
	 * A new Properties object replaces the old one only after the file has opened. If opening
	 * fails, the previous map stays.
	 */
	public void cargarMapaChars(String path){
		try(FileInputStream input = new FileInputStream(path)){
			mapaChars = new Properties();
			mapaChars.load(input);
		}catch(Exception E){
			E.printStackTrace();
		}
	}
}
