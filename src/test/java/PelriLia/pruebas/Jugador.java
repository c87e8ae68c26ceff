package PelriLia.pruebas;

import PelriLia.FMCliente.red.TCPManejo;
import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMRed.ListaRed;
import PelriLia.FMRed.NodoRed;
import PelriLia.FMRed.PetNave;
import PelriLia.FMRed.Peticion;
import PelriLia.FMRed.Respuesta;
import PelriLia.FMServidor.ServerBuilder;

import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.World;

/**
 * Un jugador de prueba que habla con el servidor como lo hace ManejadorEventos: entra con una
 * nave, manda una peticion por tick y lee las respuestas (dos mensajes para los cambios 2 y 3).
 */
public class Jugador {

	private static boolean servidorIniciado = false;

	TCPManejo conexion;
	int id;
	World mundo;
	ListaRed lista;
	boolean salio = false;
	// Lo que llego con la ultima respuesta 2 o 3: la nave nueva o el id del que salio
	Object extra;
	int ultimaRespuesta;

	/** Arranca el servidor una vez por JVM, como FMServidor.Test; al volver ya escucha. */
	public static synchronized void iniciarServidor() {
		if (!servidorIniciado) {
			new ServerBuilder();
			servidorIniciado = true;
		}
	}

	public Jugador(String nick) throws Exception {
		this(nick, new Peticion("", null, 0));
	}

	/** Entra mandando primero entrada en lugar de la peticion de entrar. */
	public Jugador(String nick, Object entrada) throws Exception {
		iniciarServidor();
		Object3D nave = new Object3D(0);
		for (Object3D parte : Loader.load3DS(new Parametros().getPath() + "Recursos/3DS/Naves/Nave1.3DS", 0.2f))
			nave = Object3D.mergeObjects(parte, nave);
		nave.setCollisionMode(3);
		conexion = new TCPManejo("localhost", 8888);
		conexion.enviar(entrada);
		conexion.enviar(new PetNave(nave, nick, 1));
		conexion.recibir();
		mundo = (World) conexion.getRespuesta().dato;
		conexion.recibir();
		id = (Integer) conexion.getRespuesta().dato;
	}

	/** Un tick: manda los eventos y el mensaje, y lee la respuesta. */
	public ListaRed tick(String mensaje, int... eventos) {
		conexion.enviar(new Peticion(mensaje, eventos, 1));
		return leer();
	}

	public ListaRed leer() {
		conexion.recibir();
		Respuesta R = conexion.getRespuesta();
		lista = (ListaRed) R.dato;
		ultimaRespuesta = R.idRespuesta;
		if (R.idRespuesta == 2 || R.idRespuesta == 3) {
			conexion.recibir();
			extra = conexion.getRespuesta().dato;
		}
		return lista;
	}

	/** Hace ticks sin eventos hasta que llegue la respuesta idRespuesta con ese dato extra. */
	public boolean esperar(int idRespuesta, Object dato) {
		for (int i = 0; i < 30; i++) {
			tick("");
			if (ultimaRespuesta == idRespuesta && dato.equals(extra instanceof Object3D ? ((Object3D) extra).getName() : extra))
				return true;
		}
		return false;
	}

	/** Hace ticks sin eventos hasta que llegue ese mensaje de chat. */
	public boolean esperarMensaje(String mensaje) {
		for (int i = 0; i < 30; i++)
			if (mensaje.equals(tick("").mensaje))
				return true;
		return false;
	}

	public NodoRed nodo(int aid) {
		return lista.buscar(aid);
	}

	/** Pide salir del juego y lee la respuesta, como ManejadorEventos con Escape. */
	public void salir() {
		if (salio)
			return;
		conexion.enviar(new Peticion("", null, 3));
		leer();
		salio = true;
	}
}
