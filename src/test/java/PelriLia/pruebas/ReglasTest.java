/*
 * Unit checks on server movement, the network list, saving parameters, the client ship list, and
 * how the class folder is found. The movement checks call MovingThread.manejarEventos directly,
 * with no network involved.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.sistema.Lista;
import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMRed.ListaRed;
import PelriLia.FMServidor.MovingThread;
import PelriLia.FMServidor.ServerThread;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Comparator;

import org.junit.Test;

/** Las reglas en que se apoyan los trabajos: aceleracion, lista de la red y parametros. */
public class ReglasTest {

	/** Avanza la nave con esos eventos y devuelve cuanto se movio por Z. */
	private float avance(MovingThread mt, Object3D nave, int... eventos) {
		// Passes rotations 0 and 0 and returns only the change in z caused by those events.
		float z = nave.getTranslation().z;
		mt.manejarEventos(eventos, nave, 0, 0);
		return nave.getTranslation().z - z;
	}

	@Test
	public void laAceleracionPasaPorSusEtapasYAdelanteConAtrasSeAnulan() {
		Jugador.iniciarServidor();
		MovingThread mt = new MovingThread(new World());
		Object3D nave = new Object3D(0);
		// Forward (1) gives min speed for ticks 1 to 9, medium for ticks 10 to 19, and max on tick
		// 20.
		for (int i = 1; i <= 9; i++)
			assertEquals(ServerThread.velocidadNaveMin, avance(mt, nave, 1), 0.001f);
		for (int i = 10; i <= 19; i++)
			assertEquals(ServerThread.velocidadNaveMed, avance(mt, nave, 1), 0.001f);
		assertEquals(ServerThread.velocidadNaveMax, avance(mt, nave, 1), 0.001f);
		// 1 y 2 a la vez se borran y la nave solo desacelera una etapa.
		int[] eventos = {1, 2, 13};
		assertEquals(ServerThread.velocidadNaveMed, avance(mt, nave, eventos), 0.001f);
		assertArrayEquals(new int[]{-1, -1, 13}, eventos);
		// Sin adelante ni atras frena hasta pararse, y desde parada atras retrocede.
		for (int i = 0; i < 19; i++)
			avance(mt, nave);
		assertEquals(0, avance(mt, nave), 0.001f);
		assertEquals(-ServerThread.velocidadNaveMin, avance(mt, nave, 2), 0.001f);
		// Events 4 and 6 with rotations 10 and 20 take 2.864789 off the first value and add
		// velocidadGiro to the second.
		float[] rots = mt.manejarEventos(new int[]{4, 6}, nave, 10, 20);
		assertEquals(10 - 2.864789f, rots[0], 0.001f);
		assertEquals(20 + ServerThread.velocidadGiro, rots[1], 0.001f);
	}

	@Test
	public void laListaNumeraQuitaYMarcaLosCambiosPendientes() {
		ListaRed lista = new ListaRed();
		lista.insertar("a", 1000, null, null);
		lista.insertar("b", 1000, null, null);
		lista.insertar("c", 1000, null, null);
		// Ids are numbered from 1 in insertion order, and the newest node sits at the head.
		assertEquals(3, lista.inicio.getId());
		// Calls for node 1 return 2 and then 1. An unknown id returns -1.
		assertEquals(2, lista.obtenerAccion(1));
		assertEquals(1, lista.obtenerAccion(1));
		assertEquals(-1, lista.obtenerAccion(9));
		lista.eliminar(2);
		assertNull(lista.buscar(2));
		assertEquals(1, lista.inicio.sig.getId());
		// After node 2 is removed, node 1 reports 3.
		assertEquals(3, lista.obtenerAccion(1));
		lista.eliminar(3);
		assertEquals(1, lista.inicio.getId());
		assertNull(lista.inicio.sig);
		// Removing an id that is not in the list leaves the list unchanged.
		lista.eliminar(7);
		assertEquals(1, lista.inicio.getId());
	}

	@Test
	public void guardarEscribeLoCambiadoAunSinArchivo() {
		Parametros P = new Parametros();
		// With the file gone, guardar must create it. The second save checks that a changed value
		// overwrites an existing file.
		new File(P.getPath() + "parametros.cnf").delete();
		P.setNickname("Piloto");
		assertTrue(P.guardar());
		assertEquals("Piloto", new Parametros().cargar().getNickname());
		P.setNickname("Otro");
		P.guardar();
		assertEquals("Otro", new Parametros().cargar().getNickname());
		new File(P.getPath() + "parametros.cnf").delete();
	}

	@Test
	public void laListaDeNavesSeMueveLaDistanciaPedida() {
		Lista lista = new Lista();
		Object3D nave = new Object3D(0);
		lista.insertar(nave);
		// The direction (2,0,0) is scaled to the given distance, so x moves by 400 and not 800.
		lista.translate(400f, new SimpleVector(2f, 0, 0));
		assertEquals(400f, nave.getTranslation().x, 0.001f);
	}

	/** Servidor y cliente hallan su carpeta de clases aunque su nombre lleve espacios y acentos. */
	@Test
	public void laCarpetaDeClasesSeHallaConEspaciosYAcentos() throws Exception {
		// The directory name has spaces and non-ASCII letters, which get percent-escaped in the
		// URL.
		File carpeta = Files.createTempDirectory("Carpeta ñandú ").toFile();
		String[] clases = {"PelriLia.FMServidor.conf", "PelriLia.FMCliente.sistema.Parametros"};
		for (String clase : clases) {
			File copia = new File(carpeta, clase.replace('.', '/') + ".class");
			copia.getParentFile().mkdirs();
			Files.copy(getClass().getResourceAsStream("/" + clase.replace('.', '/') + ".class"), copia.toPath());
		}
		// Escapada como la escribe el cargador de clases de la JVM para su classpath.
		URLClassLoader cargador = new URLClassLoader(new URL[]{new URL(carpeta.toURI().toASCIIString())}, null);
		for (String clase : clases) {
			Object o = cargador.loadClass(clase).getConstructor().newInstance();
			// getPath must return the decoded folder path followed by "/".
			assertEquals(carpeta.getPath() + "/", o.getClass().getMethod("getPath").invoke(o));
		}
		cargador.close();
		// Walking in reverse order deletes files before their parent directories.
		Files.walk(carpeta.toPath()).sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
	}
}
