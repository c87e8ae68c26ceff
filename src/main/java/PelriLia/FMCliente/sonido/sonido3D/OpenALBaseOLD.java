/*
 * Loads WAV files through Java Sound into OpenAL buffers and keeps one looping or one-shot source
 * per file path in a map, so later calls to setPos and play find their source by that same path.
 * The constructor opens the default device and makes a context current. If no device opens or
 * setup throws, contexto stays 0, load stores nothing, and every later call does nothing. A path
 * must go through load before setPos or play has any effect. Calls with unknown paths are ignored
 * without any message.
 */
package PelriLia.FMCliente.sonido.sonido3D;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.HashMap;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.lwjgl.BufferUtils;
import org.lwjgl.openal.AL;
import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.ALC10;

/**
 * Sonido 3D con OpenAL (LWJGL): cada archivo WAV se carga en un buffer y una fuente que se
 * guardan bajo su ruta. Sin dispositivo de sonido solo se avisa y no se toca nada.
 */
public class OpenALBaseOLD {

	/**
	 * Native handles from ALC. A value of 0 means there is no device or no usable context.
	 */
	private long dispositivo;
	private long contexto;
	//Fuentes de sonido por ruta del archivo
	private HashMap<String, Integer> fuentes = new HashMap<String, Integer>();

	public OpenALBaseOLD(){
		try{
			// A null device name asks ALC for the default output device.
			dispositivo = ALC10.alcOpenDevice((ByteBuffer)null);
			if(dispositivo==0){
				System.out.println("Error: no hay dispositivo de sonido para OpenAL");
				return;
			}
			contexto = ALC10.alcCreateContext(dispositivo, (IntBuffer)null);
			ALC10.alcMakeContextCurrent(contexto);
			// The capabilities are built after the context is made current and before any AL10
			// call, because AL10 calls run against the current context.
			AL.createCapabilities(ALC.createCapabilities(dispositivo));
		}catch(Throwable E){
			// Resetting to 0 here makes load and setListenerPos return early, even if the device
			// itself opened.
			contexto = 0;
			System.out.println("Error: "+E.getMessage()+" iniciando OpenAL");
		}
	}

	public void load(String path, boolean loop){
		// For a path that is already loaded, the first call's loop flag is kept and the file is
		// not read again.
		if(contexto==0 || fuentes.containsKey(path))
			return;
		try{
			AudioInputStream entrada = AudioSystem.getAudioInputStream(new File(path));
			AudioFormat formato = entrada.getFormat();
			ByteArrayOutputStream datos = new ByteArrayOutputStream();
			byte[] bloque = new byte[4096];
			int n;
			// Reads the whole decoded stream into memory in 4096-byte blocks until read returns 0
			// or -1 at the end.
			while((n = entrada.read(bloque))>0)
				datos.write(bloque, 0, n);
			entrada.close();
			// The data is copied into a native buffer for LWJGL. Calling flip sets the limit to
			// the data size, so alBufferData uploads exactly those bytes.
			ByteBuffer pcm = BufferUtils.createByteBuffer(datos.size());
			pcm.put(datos.toByteArray()).flip();
			int formatoAL;
			// Any format that is not mono is treated as stereo, and any sample size other than 8
			// bits is treated as 16. For example, 2 channels at 16 bits gives STEREO16.
			if(formato.getChannels()==1)
				formatoAL = formato.getSampleSizeInBits()==8 ? AL10.AL_FORMAT_MONO8 : AL10.AL_FORMAT_MONO16;
			else
				formatoAL = formato.getSampleSizeInBits()==8 ? AL10.AL_FORMAT_STEREO8 : AL10.AL_FORMAT_STEREO16;
			int buffer = AL10.alGenBuffers();
			// The float sample rate is truncated to an int, so 44100.0 becomes 44100.
			AL10.alBufferData(buffer, formatoAL, pcm, (int)formato.getSampleRate());
			int fuente = AL10.alGenSources();
			AL10.alSourcei(fuente, AL10.AL_BUFFER, buffer);
			AL10.alSourcei(fuente, AL10.AL_LOOPING, loop ? AL10.AL_TRUE : AL10.AL_FALSE);
			// The source is only registered after every earlier step ran. If an exception is
			// thrown before this point, the path gets no entry, and a later load of the same path
			// tries again.
			fuentes.put(path, fuente);
		}catch(Exception E){
			System.out.println("Error: "+E.getMessage()+" cargando el sonido: "+path);
		}
	}

	public void setPos(String path, float x, float y, float z){
		Integer fuente = fuentes.get(path);
		// No map entry exists when the context failed or the load threw, so those cases fall
		// through silently.
		if(fuente!=null)
			AL10.alSource3f(fuente, AL10.AL_POSITION, x, y, z);
	}

	public void setListenerPos(float x, float y, float z){
		// The listener is gated on the context rather than on a map entry, because it exists
		// without any loaded file.
		if(contexto!=0)
			AL10.alListener3f(AL10.AL_POSITION, x, y, z);
	}

	public void play(String path){
		Integer fuente = fuentes.get(path);
		if(fuente!=null)
			AL10.alSourcePlay(fuente);
	}
}
