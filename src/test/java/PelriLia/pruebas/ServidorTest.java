/*
 * Runs the shared server on port 8888 against Jugador clients. entrar joins and then waits until
 * the server announces the player's own ship (response 2 with "Nave"+id). The @After method sends
 * a leave request for every player created, so the next test starts without leftover ships.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.red.TCPManejo;
import PelriLia.FMRed.NodoRed;
import PelriLia.FMRed.PetNave;
import PelriLia.FMRed.Peticion;
import PelriLia.FMServidor.ServerThread;

import com.threed.jpct.World;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;

/** Los trabajos del servidor, con jugadores que le hablan como el cliente. */
public class ServidorTest {

	private ArrayList<Jugador> jugadores = new ArrayList<Jugador>();

	private Jugador entrar(String nick) throws Exception {
		return entrar(nick, new Peticion("", null, 0));
	}

	private Jugador entrar(String nick, Object entrada) throws Exception {
		Jugador j = new Jugador(nick, entrada);
		jugadores.add(j);
		// The result of esperar is ignored. If the announcement never comes, the test goes on
		// after 30 ticks.
		j.esperar(2, "Nave" + j.id);
		return j;
	}

	@After
	public void salirTodos() {
		for (Jugador j : jugadores)
			j.salir();
	}

	@Test
	public void entrarDaElMundoYElIdYLosDemasVenLaNaveNueva() throws Exception {
		Jugador a = entrar("A");
		assertNotNull(a.mundo.getObjectByName("Mapa"));
		assertNotNull(a.mundo.getObjectByName("LIMITE1"));
		assertNotNull(a.mundo.getObjectByName("Nave" + a.id));
		Jugador b = entrar("B");
		assertTrue(a.esperar(2, "Nave" + b.id));
		assertEquals("B", a.nodo(b.id).getNick());
	}

	@Test
	public void volarMueveYGiraLaNaveEnLaLista() throws Exception {
		Jugador a = entrar("A");
		NodoRed antes = a.tick("").buscar(a.id);
		float z = antes.getPosicion().z;
		NodoRed despues = a.tick("", 1).buscar(a.id);
		// One forward tick moves the ship by velocidadNaveMin along z and leaves x unchanged.
		assertEquals(z + ServerThread.velocidadNaveMin, despues.getPosicion().z, 0.001f);
		assertEquals(antes.getPosicion().x, despues.getPosicion().x, 0.001f);
		float yrot = despues.Yrot;
		// Event 3 turns the ship by -velocidadGiro in Yrot.
		despues = a.tick("", 3).buscar(a.id);
		assertEquals(yrot - ServerThread.velocidadGiro, despues.Yrot, 0.001f);
		// Girada, la nave ya no avanza solo por Z.
		float x = despues.getPosicion().x;
		// Once the ship has turned, moving forward changes x by more than 0.05.
		assertNotEquals(x, a.tick("", 1).buscar(a.id).getPosicion().x, 0.05f);
	}

	@Test
	public void elChatLlegaATodosComoNickMensaje() throws Exception {
		Jugador a = entrar("A");
		Jugador b = entrar("B");
		a.tick("hola");
		assertTrue(b.esperarMensaje("A:hola"));
	}

	@Test(timeout = 20000)
	public void unaPeticionIlegibleCuentaComoVaciaYNoRepiteElChat() throws Exception {
		// A plain string sent in place of the join request must still let the player join.
		Jugador a = entrar("A", "no es una peticion");
		Jugador b = entrar("B");
		a.tick("hola");
		// An unreadable request must be treated as empty, so "A:hola" reaches B exactly once in 15
		// ticks instead of being sent again.
		a.conexion.enviar("tampoco");
		a.leer();
		int veces = 0;
		for (int i = 0; i < 15; i++)
			if ("A:hola".equals(b.tick("").mensaje))
				veces++;
		assertEquals(1, veces);
	}

	@Test(timeout = 20000)
	public void sinNaveElServidorCierraLaConexion() throws Exception {
		Jugador.iniciarServidor();
		// Both a ship that is null and an object that is not a PetNave must get no response at
		// all.
		for (Object nave : new Object[]{new PetNave(null, "C", 1), "no es una nave"}) {
			TCPManejo conexion = new TCPManejo("localhost", 8888);
			conexion.enviar(new Peticion("", null, 0));
			conexion.enviar(nave);
			conexion.recibir();
			assertNull(conexion.getRespuesta());
		}
	}

	@Test(timeout = 20000)
	public void conElPuertoOcupadoElServidorTerminaSinGirar() throws Exception {
		Jugador.iniciarServidor();
		// A second server on the already busy port must end within two seconds instead of running
		// on.
		ServerThread otro = new ServerThread(new World(), null);
		otro.start();
		otro.join(2000);
		assertFalse(otro.isAlive());
	}

	@Test
	public void unaBalaQuitaVidaALaNaveQueAlcanza() throws Exception {
		Jugador a = entrar("A");
		Jugador b = entrar("B");
		// B se adelanta por su eje Z, delante de A, que mira hacia el mismo lado y dispara.
		for (int i = 0; i < 15; i++)
			b.tick("", 1);
		// After B has moved 15 ticks ahead along z, A fires (event 7). The loop then waits up to
		// 30 rounds for B's life to drop by dañoBala1, while A's life stays at 1000.
		a.tick("", 7);
		boolean herida = false;
		for (int i = 0; i < 30 && !herida; i++) {
			b.tick("");
			herida = a.tick("").buscar(b.id).getVida() == 1000 - ServerThread.dañoBala1;
		}
		assertTrue(herida);
		assertEquals(1000, a.nodo(a.id).getVida());
	}

	@Test
	public void salirQuitaAlJugadorDeLaListaYAvisaALosDemas() throws Exception {
		Jugador a = entrar("A");
		Jugador b = entrar("B");
		b.salir();
		// Waits for the leave response (3) carrying B's id, then checks that both the stored list
		// and a fresh tick no longer contain B.
		assertTrue(a.esperar(3, b.id));
		assertNull(a.lista.buscar(b.id));
		assertNull(a.tick("").buscar(b.id));
	}
}
