/*
 * Drives the real client end to end. It starts the shared test server, builds a GameLoop connected
 * to localhost:8888, finds the ManejadorEventos and RenderThread among the live threads, and
 * injects key presses straight into the render window's key listeners. The tests run in name order
 * and share one client. Each test relies on the menu option left by the one before: after a the
 * cursor is on 3, b moves it to 2 and back to 3, c enters option 3 (the ships), and d moves up to
 * 4 to play.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.red.TCPManejo;
import PelriLia.FMCliente.sistema.GameLoop;
import PelriLia.FMCliente.sistema.ManejadorEventos;
import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMCliente.video.RenderThread;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * El cliente tal como lo arranca FMInicio, bajo un display (Xvfb): las teclas entran por la
 * ventana del RenderThread y cada prueba empieza y termina en el menu.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClienteTest {

	private static GameLoop juego;
	private static ManejadorEventos ME;
	private static RenderThread render;

	/**
	 * Polls up to 100 times at 50 ms, about five seconds, then asserts the condition once more so
	 * a timeout fails the test.
	 */
	private static void esperar(BooleanSupplier condicion) throws Exception {
		for (int i = 0; i < 100 && !condicion.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condicion.getAsBoolean());
	}

	/** Pulsa y suelta una tecla, dando tiempo a que el ManejadorEventos la vea pulsada. */
	private static void tecla(int codigo, char caracter) throws Exception {
		pulsar(codigo, caracter, true);
		pulsar(codigo, caracter, false);
	}

	private static void pulsar(int codigo, char caracter, boolean pulsada) throws Exception {
		// The same event goes to every listener registered on renderSW, calling the listener
		// methods directly instead of going through the AWT queue.
		for (KeyListener l : render.renderSW.getKeyListeners()) {
			KeyEvent e = new KeyEvent(render.renderSW, pulsada ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED,
					System.currentTimeMillis(), 0, codigo, caracter);
			if (pulsada)
				l.keyPressed(e);
			else
				l.keyReleased(e);
		}
		// The pause gives the event thread time to act on each press or release before the next
		// one arrives.
		Thread.sleep(150);
	}

	private static void tecla(int codigo) throws Exception {
		tecla(codigo, KeyEvent.CHAR_UNDEFINED);
	}

	@BeforeClass
	public static void arrancar() throws Exception {
		// The server must already be listening before GameLoop connects to port 8888.
		Jugador.iniciarServidor();
		// Un archivo que no es un modelo en la carpeta de naves no es una nave.
		File leeme = new File(new Parametros().getPath() + "Recursos/3DS/Naves/LEEME.txt");
		// The file exists only while GameLoop loads the ship folder, and the finally block removes
		// it even if construction throws.
		leeme.createNewFile();
		try {
			juego = new GameLoop("localhost", 8888);
		} finally {
			leeme.delete();
		}
		// Threads are matched by type. If there are several of a type, the last one enumerated is
		// kept.
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof ManejadorEventos)
				ME = (ManejadorEventos) t;
			if (t instanceof RenderThread)
				render = (RenderThread) t;
		}
		// El splash se salta con Escape.
		esperar(() -> ME.Actual == ME.Splash);
		tecla(KeyEvent.VK_ESCAPE);
		esperar(() -> ME.Actual == ME.Menu);
	}

	@Test
	public void a_lasFlechasMuevenElSeleccionadorDelMenu() throws Exception {
		// Each step up moves the selector down by 100 in y, so the starting y is the reference for
		// option 3.
		float y = GameLoop.seleccionador.getTranslation().y;
		tecla(KeyEvent.VK_UP);
		assertEquals(4, ME.idOpcion);
		assertEquals(y - 100, GameLoop.seleccionador.getTranslation().y, 0.001f);
		// Pressing up again at option 4 leaves it at 4, because the top option does not wrap
		// around.
		tecla(KeyEvent.VK_UP);
		assertEquals(4, ME.idOpcion);
		tecla(KeyEvent.VK_DOWN);
		assertEquals(3, ME.idOpcion);
		assertEquals(y, GameLoop.seleccionador.getTranslation().y, 0.001f);
	}

	@Test
	public void b_laOpcionDosMuestraElTrailerYEscapeVuelveAlMenu() throws Exception {
		tecla(KeyEvent.VK_DOWN);
		tecla(KeyEvent.VK_ENTER);
		assertNotNull(ME.Trailer);
		esperar(() -> ME.Actual == ME.Trailer);
		// Lets the render thread draw trailer frames, then checks that it did not die while doing
		// so.
		Thread.sleep(200);
		assertTrue(render.isAlive());
		tecla(KeyEvent.VK_ESCAPE);
		esperar(() -> ME.Actual == ME.Menu);
		tecla(KeyEvent.VK_UP);
		assertEquals(3, ME.idOpcion);
	}

	@Test
	public void c_enLasNavesEnterGuardaLaElegidaYEscapeLaDevuelve() throws Exception {
		tecla(KeyEvent.VK_ENTER);
		esperar(() -> ME.Actual == ME.Naves);
		Object3D primera = ME.naveActual;
		tecla(KeyEvent.VK_UP);
		esperar(() -> ME.naveActual != primera);
		Object3D elegida = ME.naveActual;
		// After the list slides, the newly chosen ship must lie within 80 units of x = 0.
		assertEquals(0, elegida.getTranslation().x, 80);
		tecla(KeyEvent.VK_ENTER);
		esperar(() -> ME.Actual == ME.Menu);
		assertSame(elegida, ME.naveActual);
		tecla(KeyEvent.VK_ENTER);
		esperar(() -> ME.Actual == ME.Naves);
		tecla(KeyEvent.VK_DOWN);
		// Escape goes back to the menu without saving the ship being browsed, so naveActual
		// returns to elegida.
		esperar(() -> ME.naveActual == primera);
		tecla(KeyEvent.VK_ESCAPE);
		esperar(() -> ME.Actual == ME.Menu);
		assertSame(elegida, ME.naveActual);
	}

	@Test
	public void d_jugarChatearYSalirConElServidor() throws Exception {
		tecla(KeyEvent.VK_UP);
		tecla(KeyEvent.VK_ENTER);
		esperar(() -> ME.jugando && ME.Actual == ME.Juego);
		// The client's id is read before leaving, because the other player must later see that id
		// removed.
		int id = ME.id;
		// This player joins after the client, so the client has to add the newcomer's ship itself.
		Jugador otro = new Jugador("Otro");
		// El cliente agrega la nave del que entra despues.
		esperar(() -> ME.Juego.getObjectByName("Nave" + otro.id) != null);
		// Con la tecla de strafe, la flecha traslada la nave de lado sin girarla.
		float yrot = ME.nodoPropio.Yrot, x = ME.nodoPropio.getPosicion().x;
		pulsar(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, true);
		tecla(KeyEvent.VK_LEFT);
		pulsar(KeyEvent.VK_SHIFT, KeyEvent.CHAR_UNDEFINED, false);
		assertEquals(yrot, ME.nodoPropio.Yrot, 0.001f);
		// A difference of more than 1 in x shows the sideways move while Yrot stays the same.
		assertNotEquals(x, ME.nodoPropio.getPosicion().x, 1f);
		tecla(KeyEvent.VK_T, 't');
		esperar(() -> ME.chateando);
		tecla(KeyEvent.VK_A, 'a');
		tecla(KeyEvent.VK_B, 'b');
		// Backspace deletes the 'b', so the text sent is "ac", which reaches the other player as
		// nickname:ac.
		tecla(KeyEvent.VK_BACK_SPACE, '\b');
		tecla(KeyEvent.VK_C, 'c');
		tecla(KeyEvent.VK_ENTER, '\n');
		assertTrue(otro.esperarMensaje(juego.param.getNickname() + ":ac"));
		tecla(KeyEvent.VK_ESCAPE);
		esperar(() -> ME.Actual == ME.Menu);
		// Waits for the leave response (3) that carries the client's id, then checks the list no
		// longer has that id.
		assertTrue(otro.esperar(3, id));
		assertNull(otro.lista.buscar(id));
		otro.salir();
	}

	@Test
	public void e_sinServidorLaConexionFallaAlCrearse() throws Exception {
		// Binding port 0 gets a free port, and closing it leaves nothing listening there, so the
		// connection is refused.
		ServerSocket libre = new ServerSocket(0);
		int puerto = libre.getLocalPort();
		libre.close();
		try {
			new TCPManejo("localhost", puerto);
			fail();
		} catch (IllegalStateException e) {
		}
	}
}
