/*
 * Fires one bullet from the default camera toward a model placed 400 units along z with collision
 * mode 3. It steps the ManejadorDisparos by hand to check the flight, the stop at the hit and the
 * removal afterwards.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.motion.Bullet;
import PelriLia.FMCliente.motion.ManejadorDisparos;
import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.Camera;
import com.threed.jpct.Loader;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Enumeration;

import org.junit.Test;

public class DisparosTest {

	@Test
	public void unaBalaVuelaDesdeLaCamaraYExplotaAlChocar() {
		World mundo = new World();
		Object3D blanco = Loader.load3DS(new Parametros().getPath() + "Recursos/3DS/Naves/Base.3DS", 1)[0];
		blanco.translate(new SimpleVector(0, 0, 400));
		blanco.setCollisionMode(3);
		mundo.addObject(blanco);
		Camera cam = mundo.getCamera();
		ManejadorDisparos disparos = new ManejadorDisparos(new ManejadorSonidos());
		disparos.addDisparo(cam.getPosition(), cam.getDirection(), Bullet.BULLET_BALA1, mundo, cam);
		Object3D bala = null;
		// addDisparo returns nothing, so the bullet is found among the world's objects by its
		// type.
		for (Enumeration e = mundo.getObjects(); e.hasMoreElements();) {
			Object3D o = (Object3D) e.nextElement();
			if (o instanceof Bullet)
				bala = o;
		}
		// 40 steps are enough to reach the target. The bullet must stop before z 330 and keep x at
		// 0, since the camera looks straight down z.
		for (int i = 0; i < 40; i++)
			disparos.moverDisparos();
		// Vuela por la direccion de la camara y se queda explotando delante del blanco (z 330 a 350).
		float z = bala.getTranslation().z;
		assertTrue(z > 200 && z < 330);
		assertEquals(0, bala.getTranslation().x, 0.001f);
		disparos.moverDisparos();
		// One more step leaves z unchanged, which shows the bullet is exploding rather than
		// flying.
		assertEquals(z, bala.getTranslation().z, 0.001f);
		// Terminada la explosion, la bala sale del mundo.
		for (int i = 0; i < 40; i++)
			disparos.moverDisparos();
		// After 40 more steps the bullet can no longer be found by its name.
		assertNull(mundo.getObjectByName(bala.getName()));
	}
}
