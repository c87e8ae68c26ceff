/*
 * Builds the settings window on the Swing event thread and sets its private widgets through
 * reflection. It presses buttons with a mouse release event, then reads parametros.cnf back
 * through Parametros.cargar. A second, separate check confirms that every component of a lone
 * Confirmacion dialog fits inside its content pane.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.sistema.Configuracion;
import PelriLia.FMCliente.sistema.Confirmacion;
import PelriLia.FMCliente.sistema.Parametros;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/** La ventana de configuracion, bajo un display (Xvfb). */
public class ConfiguracionTest {

	private Configuracion ventana;

	private Object campo(String nombre) throws Exception {
		// Reads a private field of Configuracion by its name. Renaming a widget makes this throw
		// NoSuchFieldException.
		Field f = Configuracion.class.getDeclaredField(nombre);
		f.setAccessible(true);
		return f.get(ventana);
	}

	private void click(String boton) throws Exception {
		Component c = (Component) campo(boton);
		// Only MOUSE_RELEASED is dispatched, at (5,5) inside the component, so the buttons have to
		// act on release.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void aceptarGuardaLoEscritoYAbreLaConfirmacion() throws Exception {
		String archivo = new Parametros().getPath() + "parametros.cnf";
		// Deleting the file means the values read back can only come from this click on accept.
		new File(archivo).delete();
		SwingUtilities.invokeAndWait(() -> {
			try {
				ventana = new Configuracion();
				ventana.setVisible(true);
				((JComboBox) campo("cmb_jugadorRender")).setSelectedItem("Software");
				((JComboBox) campo("cmb_jugadorResolucion")).setSelectedItem("800x600");
				((JTextField) campo("txt_jugadorNick")).setText("Piloto");
				// The green team button is expected to save color 3.
				click("btn_jugadorVerde");
				((JTextField) campo("txt_puerto")).setText("9999");
				click("btn_netAceptar");
			} catch (Exception e) {
				// Checked exceptions cannot leave the Runnable, so they are wrapped, and
				// invokeAndWait passes them on to the test.
				throw new RuntimeException(e);
			}
		});
		Parametros P = new Parametros().cargar();
		assertEquals("Piloto", P.getNickname());
		assertEquals(3, P.getColor());
		assertArrayEquals(new int[]{800, 600}, P.getResolucion());
		assertEquals(Parametros.SOFTWARRE, P.getRender());
		// The host is never typed, so the default localhost is expected. The port is compared as
		// the string that was typed.
		assertEquals("localhost", P.host);
		assertEquals("9999", P.puerto);
		boolean confirmacion = false;
		for (Window w : Window.getWindows())
			confirmacion |= w instanceof Confirmacion && w.isVisible();
		assertTrue(confirmacion);
		// Disposes both windows before the second round, so the leftover Confirmacion from this
		// round does not stay open.
		for (Window w : Window.getWindows())
			if (w instanceof Confirmacion || w == ventana)
				w.dispose();
		// Abierta otra vez, cambiar solo el nickname deja el equipo guardado.
		SwingUtilities.invokeAndWait(() -> {
			try {
				ventana = new Configuracion();
				((JTextField) campo("txt_jugadorNick")).setText("Otro");
				// The window is not made visible and only the nickname changes, yet the saved
				// color 3 must survive.
				click("btn_jugadorAceptar");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		assertEquals("Otro", new Parametros().cargar().getNickname());
		assertEquals(3, new Parametros().cargar().getColor());
		for (Window w : Window.getWindows())
			if (w instanceof Confirmacion || w == ventana)
				w.dispose();
		new File(archivo).delete();
	}

	@Test
	public void laConfirmacionSolaCabeEntera() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Confirmacion C = new Confirmacion(new JFrame(), false);
			Container contenido = C.getContentPane();
			for (Component c : contenido.getComponents())
				assertTrue(new Rectangle(contenido.getSize()).contains(c.getBounds()));
			C.dispose();
		});
	}
}
