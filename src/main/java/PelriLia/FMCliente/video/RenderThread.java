package PelriLia.FMCliente.video;

import PelriLia.FMCliente.sistema.Lista;
import PelriLia.FMCliente.sistema.ManejadorEventos;
import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMCliente.sonido.ManejadorSonidos;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.World;

import java.awt.DisplayMode;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.image.BufferStrategy;

/**
 * Owns the FrameBuffer and draws the current World once per loop pass until ME.salida is set. Then
 * it ends the whole process, not just this thread.
 */
public class RenderThread extends Thread{

	// <------------------ Objetos para renderizar
    public FrameBuffer buffer;
    public Texture Color;
    
    /// <-----------------Parametros para renderizar
    public Parametros param;
    int[] resolucion;
    
    //<---------------Blitter Manager
    private Blitter BM;
	
    // <--------------- Frame de SW
    public Frame renderSW;
	
    //<-----------------Manejador de Eventos
    private ManejadorEventos ME;
	
    private Lista navesLista;
    private Graphics gFrame = null;
	private BufferStrategy bufferStrategy = null;
	private GraphicsDevice device = null;

	//Tamaños de las barras de las ventanas
	private int titleBarHeight = 0;
	private int leftBorderWidth = 0;
	
    //-- Valores para la vida y energia
    private int vida=1000;
    
    //Manejador del Sonido
    private ManejadorSonidos player;
    private boolean enChat=false;
    private String mensajeChat="";
    
	/**
	 * Render mode 1 opens an undecorated full-screen AWT frame with two buffers and gives it to
	 * ME. Mode 2 gives ME no frame. ME is started last, after the worlds, TCP endpoint and ship
	 * list are set.
	 */
	public RenderThread(Parametros P, Lista navesLista, World aMenu, World aNaves, World aTrailer, World aSplash, 				String ahost, int apuerto, ManejadorEventos ame, ManejadorSonidos player) {
        //Agarramos los parametros
		param=P;
        
		//copia local del manejador 
		ME = ame;
        
        this.player=player; 
        resolucion=param.getResolucion();
        
        //Cargamos el mapa de caracteres
        param.cargarMapaChars(param.getPath()+"/CHARMAP.PROP"); 
        BM = new Blitter(resolucion[0],resolucion[1], param);
        
        this.navesLista=navesLista;   
        
        //Creamos el objeto para Render
        if(param.getRender()==Parametros.SOFTWARRE){       
        	GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
    		device = env.getDefaultScreenDevice();
    		GraphicsConfiguration gc = device.getDefaultConfiguration();
    		renderSW = new Frame(gc);
    		
    		//Sirve para quitar el titlebar
    		renderSW.setUndecorated(true);
    		
    		//Sirve para que no se la pase repintando
    		renderSW.setIgnoreRepaint(true);
    		// The display mode is changed only after the frame is full screen, and only when the
    		// device reports support and offers that mode. Otherwise the current mode stays.
    		device.setFullScreenWindow(renderSW);
    		
    		if (device.isDisplayChangeSupported()) {
    			try{
    			device.setDisplayMode(new DisplayMode(resolucion[0], resolucion[1], 32, DisplayMode.REFRESH_RATE_UNKNOWN));
    			}catch(IllegalArgumentException E){
    				System.out.println("Error: "+E.getMessage()+", se mantiene el modo de video actual");
    			}
    		}
    		
    		//Agregamos el FrameBuffer Render
    		renderSW.createBufferStrategy(2);
    		bufferStrategy = renderSW.getBufferStrategy();
    		// Presents one frame right after the strategy is created, before the render loop uses
    		// it.
    		Graphics g = bufferStrategy.getDrawGraphics();
    		bufferStrategy.show();
    		g.dispose();
    		ME.initME(renderSW, 1, player);
        }//Renderizar por software
        
        if(param.getRender()==Parametros.OPENGL){
			ME.initME(null, 2, player);
        }//Renderizar por Hardware

        navesLista.separar(400.0f,new SimpleVector(1,0,0));        
        
    	//Mandamos la informacion de los parametros al MG
        ME.setParametros(param);
        ME.setWorlds(aSplash,aMenu, aNaves, aTrailer);        
        
    	//Setiamos el host y el puerto
    	ME.setTCP(ahost,apuerto);
		
    	ME.idWorld=1;
		ME.setNavesLista(navesLista);
		
	    ME.Menu=aMenu;
	    ME.Naves=aNaves;
	    ME.Trailer=aTrailer;
		ME.start();
        
	}
	
	private float animIndex = 0f;
	
	public void run() {
	    
		System.out.println("Iniciando Render");
		
		int width = param.getResolucion()[0];
		int height = param.getResolucion()[1];
		
	    // The FrameBuffer is created on this thread, not in the constructor. In mode 2 the
	    // software renderer is turned off, so only OpenGL draws.
	    buffer = new FrameBuffer(width, height,FrameBuffer.SAMPLINGMODE_NORMAL);
		
	    if (param.getRender()==Parametros.OPENGL){
			buffer.enableRenderer(2);
	    	buffer.disableRenderer(1);
		}
		else if(param.getRender()==Parametros.SOFTWARRE){
			buffer.enableRenderer(1);
			renderSW.show();
			renderSW.setSize(width, height);
		}
		
		// Sleeping 5 ms per pass caps the loop at about 200 frames per second, before render time
		// is counted.
		while (!ME.salida) {
			 try {
		            Thread.sleep(5);
		        }
		        catch (Exception E) {
		        	E.printStackTrace();
		        }
			 
			 //Chequeamos si hay un jugador nuevo en la lista
			 if(ME.checkNuevoJugador())
				 ME.agregarJugador();
			 
			 if(ME.checkSalidaJugador())
				 ME.removerJugador();
			 
			 mostrarImagen();
		}
    	if (param.getRender()==Parametros.OPENGL)
			buffer.disableRenderer(2);
    	
		if(param.getRender()==Parametros.SOFTWARRE){
			buffer.disableRenderer(1);
		}
		
    	System.out.println("Render Thread terminado");
    	// exit(0) stops every thread, including ME.
    	System.exit(0);
	}


	
	/**
	 * A null current world, or ME.salir being set, ends the process with status 1.
	 */
	public void mostrarImagen() {
		World Actual;
			
        Actual=ME.Actual;     	
        if(Actual!=null && !ME.salir)
        {	 
			if(buffer==null)
				{System.out.println("\n\n --------El FrameBuffer es nulo");
			     System.exit(1);
			    }
			
	        else
	        {

		        // Clearing first keeps the last frame from showing through.
		        buffer.clear();
		      
		        //Dibuja la imagen de fondo
		        if(Actual==ME.Menu)
		        	BM.blitOnCenterScreen(buffer,"");
		        
	            Actual.renderScene(buffer);
			    Actual.draw(buffer);
		    
			    // The HUD is drawn only in the game world while playing. It is drawn after the
			    // scene so it lies on top.
			    if ((Actual==ME.Juego) && (ME.jugando))
			    {
			    	BM.blitBorde(buffer);
			    	
			    	if(ME.nodoPropio!=null)
			    	BM.blitRadar(buffer,ME.jugadores,ME.nodoPropio);
			    	BM.blitMira(buffer);
			    	if(ME.nodoPropio!=null)
			    	BM.blitVida(buffer,ME.nodoPropio.getVida());
			    	BM.BlitTodosMensajes(buffer);
					
			    	// If nodoPropio is null, the exception is ignored and vida keeps its last
			    	// value. The bar gets vida/10, so 1000 gives 100.
			    	try{
						vida=ME.nodoPropio.getVida();
					}catch(Exception e) {};
			    	BM.blitEnergia(buffer,vida/10,80);

			    	if (enChat){
						BM.blitChatField(buffer,"CHAT: "+mensajeChat);
			    	}
			    }

		        // The output buffer takes the finished frame, scene and HUD. Mode 1 copies it into
		        // the AWT back buffer and flips it. Mode 2 shows the GL output.
				buffer.update();
		        if(param.getRender()==Parametros.SOFTWARRE)
		        {
			        Graphics g = bufferStrategy.getDrawGraphics();
			        g.drawImage(buffer.getOutputBuffer(), 0, 0, null);
			        bufferStrategy.show();
			        g.dispose();
		       
		        }
		        else if (param.getRender()==Parametros.OPENGL)
		        	buffer.displayGLOnly();
			}
	    }
        else
        {
        	System.out.println("\n\n--------El World es nulo");
 	        System.exit(1);
        }
        }

	public void setEnChat(boolean aEnChat){

		enChat=aEnChat;
		if (enChat==false) System.out.println("Deteniendo el chat"+enChat);
	}

	public void setMensajeChat(String aMensajeChat){

		mensajeChat=aMensajeChat;
	}

	public void addToChat(String mensajeParaChat){

		// Null or empty messages are ignored. Others are queued as chat with the value 3500.
		if ((mensajeParaChat!=null) && (mensajeParaChat.compareTo("")!=0))
		BM.agregarMensajes(mensajeParaChat,Blitter.TIPO_CHAT,3500);
	}
}
