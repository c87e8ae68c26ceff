/*
 * Plays both kinds of sound without a sound card. The 3D check plays a WAV through
 * ManejadorSonidos and then reads the OpenAL listener and source positions back. The MP3 check
 * swaps the JLayer audio device factory for one whose device counts decoded samples, then polls
 * that counter.
 */
package PelriLia.pruebas;

import static org.junit.Assert.*;

import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.SimpleVector;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import javazoom.jl.player.AudioDevice;
import javazoom.jl.player.AudioDeviceFactory;
import javazoom.jl.player.FactoryRegistry;
import javazoom.jl.player.JavaSoundAudioDeviceFactory;
import javazoom.jl.player.NullAudioDevice;

import org.junit.Test;
import org.lwjgl.openal.AL10;

/**
 * Sonido sin tarjeta: el 3D va al dispositivo nulo de OpenAL Soft (ALSOFT_DRIVERS=null) y el MP3
 * a un dispositivo de audio de la prueba que cuenta las muestras decodificadas.
 */
public class SonidoTest {

	private String archivo(String nombre) throws Exception {
		// Resources are turned into file paths, because ManejadorSonidos takes a path.
		return new File(getClass().getResource("/" + nombre).toURI()).getPath();
	}

	@Test
	public void play3DTocaElWavEnSuPosicionYPoneAlOyente() throws Exception {
		// The first vector is expected as the source position and the second as the listener
		// position.
		new ManejadorSonidos().play3D(new SimpleVector(1, 2, 3), new SimpleVector(4, 5, 6), archivo("tono.wav"));
		float[] x = new float[1], y = new float[1], z = new float[1];
		AL10.alGetListener3f(AL10.AL_POSITION, x, y, z);
		assertArrayEquals(new float[]{4, 5, 6}, new float[]{x[0], y[0], z[0]}, 0.001f);
		boolean tocando = false;
		// Scans source names 1 to 63. The result comes from the last playing source found.
		for (int fuente = 1; fuente < 64; fuente++)
			if (AL10.alIsSource(fuente) && AL10.alGetSourcei(fuente, AL10.AL_SOURCE_STATE) == AL10.AL_PLAYING) {
				AL10.alGetSource3f(fuente, AL10.AL_POSITION, x, y, z);
				tocando = x[0] == 1 && y[0] == 2 && z[0] == 3;
			}
		assertTrue(tocando);
	}

	@Test
	public void playMP3DecodificaElArchivo() throws Exception {
		AtomicInteger muestras = new AtomicInteger();
		// Removing the JavaSound factory makes the registry create the counting device that is
		// added next.
		FactoryRegistry.systemRegistry().removeFactoryType(JavaSoundAudioDeviceFactory.class);
		FactoryRegistry.systemRegistry().addFactory(new AudioDeviceFactory() {
			public AudioDevice createAudioDevice() {
				return new NullAudioDevice() {
					protected void writeImpl(short[] datos, int desde, int cuantas) {
						muestras.addAndGet(cuantas);
					}
				};
			}
		});
		new ManejadorSonidos().playMP3(archivo("tono.mp3"));
		// Polls for up to five seconds, stopping early once 10000 samples have been written.
		for (int i = 0; i < 100 && muestras.get() < 10000; i++)
			Thread.sleep(50);
		// Medio segundo a 22050 Hz.
		assertTrue(muestras.get() >= 10000);
	}
}
