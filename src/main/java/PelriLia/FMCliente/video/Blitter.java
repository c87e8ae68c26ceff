/*
 * Draws the 2D HUD over a jPCT FrameBuffer: screen borders, radar, life counter, crosshair, energy
 * meter, bitmap-font and AWT-font text, chat field and menu background. All textures load from
 * Recursos/Blit under Parametros.getPath when the object is built. Bitmap text finds each glyph
 * through Parametros.getLetraId, so characters are skipped until the character map is loaded.
 * Timed messages are queued by agregarMensajes, and BlitTodosMensajes draws and ages them each
 * frame.
 */
package PelriLia.FMCliente.video;

import PelriLia.FMCliente.sistema.Parametros;
import PelriLia.FMRed.ListaRed;
import PelriLia.FMRed.NodoRed;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

public class Blitter{

	Texture numerosGrande;
	
	Texture cruz;
	
	Texture caracteresS;
	Texture caracteresM;
	
	Texture mira;
	
	Texture bordeSup;
	Texture bordeInf;
	Texture bordeDer;
	Texture bordeIzq;
	Texture esquinaSD;
	
	Texture radar;
	Texture nave;
	
	Texture medidorEnergia;
	Texture medidaEnergia;
	
	Texture fondoMenu;
	Texture fondoChat;
	
	/**
	 * Screen size given to the constructor, used for borders, radar and crosshair. Text wrapping
	 * uses the resolution in Parametros instead.
	 */
	int width;
	int height;
	
	private Parametros param;
		
	//Lista de mensajes pendientes
	private ArrayList lista;
	
	//Lleva el conteo del tiempo
	private long tiempoActual;
	
	//Fuente para escribir texto en GL utilizando AWT
	private GLFont fuenteGL;
	
	public static int TIPO_CHAT = 3;
	public static int TIPO_SMALL = 1;
	public static int TIPO_MEDIUM = 2;
	
	public Blitter(int ancho, int alto, Parametros param){
		this.param = param;
		cargarFuenteAWT();
		lista = new ArrayList();
		width = ancho;
		height = alto;
		cruz = new Texture(param.getPath()+"Recursos/Blit/CRUZ.jpg");
		caracteresS = new Texture(param.getPath()+"Recursos/Blit/LETRASS.jpg");
		caracteresM = new Texture(param.getPath()+"Recursos/Blit/LETRASM1.jpg");
		numerosGrande = new Texture(param.getPath()+"Recursos/Blit/NUMEROSGRANDE.jpg");
		mira = new Texture(param.getPath()+"Recursos/Blit/MIRA2.jpg");
		bordeSup = new Texture(param.getPath()+"Recursos/Blit/BORDESUP.jpg");
		bordeInf = new Texture(param.getPath()+"Recursos/Blit/BORDEINF.jpg");
		bordeDer = new Texture(param.getPath()+"Recursos/Blit/BORDEDER.jpg");
		bordeIzq = new Texture(param.getPath()+"Recursos/Blit/BORDEIZQ.jpg");
		esquinaSD = new Texture(param.getPath()+"Recursos/Blit/ESQUINASD.jpg");
		radar = new Texture(param.getPath()+"Recursos/Blit/RADAR.jpg");
		nave = new Texture(param.getPath()+"Recursos/Blit/NAVE.jpg");
		medidaEnergia = new Texture(param.getPath()+"Recursos/Blit/MedidaEnergia.jpg");
		medidorEnergia = new Texture(param.getPath()+"Recursos/Blit/MedidorEnergia.jpg");
		fondoMenu = new Texture(param.getPath()+"Recursos/Blit/FONDOMENU.jpg");
		fondoChat = new Texture(param.getPath()+"Recursos/Blit/BG_CHAT.jpg");
	}

	/**
	 * Tiles 64-pixel pieces from x=0 up to and including x=width, then overdraws the top-right
	 * corner. For width 640 that gives tiles at 0, 64, … 640 and the corner at 576.
	 */
	public void blitBordeSuperior(FrameBuffer buffer){
		for(int i=0; i<=width; i+=64){
			buffer.blit(bordeSup, 0, 0, i, 0, 64, 64, false);
		}
		buffer.blit(esquinaSD, 0, 0, width-64, 0, 64, 64, false);
	}

	public void blitBordeInferior(FrameBuffer buffer){
		for(int i=0; i<=width; i+=32){
			buffer.blit(bordeInf, 0, 0, i, height-32, 32, 32, true);
		}
	}

	public void blitBordeIzquierdo(FrameBuffer buffer){
		for(int i=0; i<=height; i+=32){
			buffer.blit(bordeIzq, 0, 0, 0, i, 32, 32, true);
		}
	}

	public void blitBordeDerecho(FrameBuffer buffer){
		for(int i=0; i<=height; i+=32){
			buffer.blit(bordeDer, 0, 0, width-32, i, 32, 32, true);
		}
	}

	/**
	 * Draws the 256x256 radar at the bottom-left, centred on (127, height-127). Each other node's
	 * XZ offset from the own ship is rotated by the own Y rotation, and only offsets inside ±1000
	 * units are drawn. The scale is offset/800 times a tenth of the output size. With output width
	 * 640, dx is 64, so a node 400 units across lands 32 px from the centre. z is negated so
	 * positive z draws upward, and that vertical offset is mirrored when xrot lies outside
	 * -90..90.
	 */
	public void blitRadar(FrameBuffer buffer, ListaRed Lista, NodoRed propio){
		float xf = 0, zf = 0;
		if(propio!=null){
			SimpleVector carPos = propio.getPosicion();
			SimpleVector temp = new SimpleVector();
			float rot = propio.Yrot;
			float xrot = propio.Xrot;
			float dx = buffer.getOutputWidth()/10f;
			float dy = buffer.getOutputHeight()/10f;
			float carPosX = buffer.getOutputWidth() - dx - 50f;
			float carPosY = dy+50f;
			buffer.blit(radar, 0, 0, 0, height-256, 256, 256, true);
			NodoRed tempN = Lista.inicio;
			while(tempN!=null){
				if(tempN!=propio){
					temp.x = tempN.getPosicion().x - carPos.x;
					temp.z = tempN.getPosicion().z - carPos.z;
					temp.rotateY(rot);
					xf = temp.x;
					zf = temp.z;
					if(xf>-1000 && xf<1000){
						if(zf>-1000 && zf<1000){
							int x = (int)((xf/800f)*dx);
							int z = (int)((zf/800f)*-dy);
							if(xrot<90 && xrot>-90){
								buffer.blit(nave, 0, 0, 127+x, height-127+z, 8, 8, true);
							}else{
								buffer.blit(nave, 0, 0, 127+x, height-127-z, 8, 8, true);
							}
						}
					}
				}
				
				tempN = tempN.sig;
			}
		}else{
			System.out.println("Imposible mostrar el radar, de desconoce la posicion propia");
		}
	}

	/**
	 * Draws the cross icon, then each digit from a strip of 25-pixel cells, starting at x=40. For
	 * 57, the '5' is taken from x=125 and drawn at 40, and the '7' from x=175 is drawn at 65. Zero
	 * or negative life shows "0".
	 */
	public void blitVida(FrameBuffer buffer, int vida){
		buffer.blit(cruz, 0, 0, 5, 16, 32, 32, true);
		String temp = "0";
		if(vida>0){
			temp = ""+vida;
		}
		for(int i=0; i<temp.length(); i++){
			int t = Integer.parseInt(""+temp.charAt(i));
			buffer.blit(numerosGrande, t*25, 0, 40+(i*25), 17, 25, 32, true);
		}
	}

	public void blitMira(FrameBuffer buffer){
		buffer.blit(mira, 0, 0, (width/2)-16, (height/2)-16, 32, 32, true);
	}


	///////////////////////
	/// METODO BLITENERGIAS
	///////////////////////
	public void blitEnergia(FrameBuffer buffer, int porcentaje, int yinicial){
		// Draws the meter frame, then the fill cropped from source row 240-cantidad down to the
		// image bottom, at the same offset, so the fill grows upward from row 240. At 50% the fill
		// is 92 px (50*185/100), so drawing starts at row 148 and is 108 px tall.
		buffer.blit(medidorEnergia, 0, 0, 0, yinicial, 64, 256, true);
		
		if(porcentaje>100){
			porcentaje = 100;
		}
		if(porcentaje<0){
			porcentaje = 0;
		}
		
		int deltaEnergia = 185;
		
		int cantidad = (porcentaje* deltaEnergia /100);
		
		buffer.blit(medidaEnergia, 0, 240-cantidad, 0, yinicial+(240-cantidad), 64, 256-(240-cantidad), true);
	}

	/**
	 * The top border goes last so its corner piece covers the side tiles.
	 */
	public void blitBorde(FrameBuffer buffer){
		blitBordeDerecho(buffer);
		blitBordeIzquierdo(buffer);
		blitBordeInferior(buffer);
		blitBordeSuperior(buffer);
	}

	/**
	 * Draws 12x20 glyphs; the row and column from the map pick the source cell at (column*12,
	 * row*20). Space and '=' use fixed cells, and unmapped characters are skipped without
	 * advancing. x advances before drawing, so the first glyph sits at 12. The returned y lets the
	 * caller stack the next message below.
	 */
	public int blitMensajeS(FrameBuffer buffer, String mensaje, int alto){
		int maxAncho = param.getResolucion()[0];
		int anchoActual = 0;
		for(int i=0; i<mensaje.length(); i++){
			char temp = mensaje.charAt(i);
			String id = "3,24";
			if(temp==' '){
				id = "3,24";
			}else if(temp=='='){
				id = "3,23";
			}else{
				id = param.getLetraId(temp);
			}
			if(id!=null){
				StringTokenizer st = new StringTokenizer(id, ",");
				int columna = Integer.parseInt(st.nextToken())-1;
				int posicion = Integer.parseInt(st.nextToken())-1;
				int ancho = 12;
				anchoActual +=ancho;
				// Wraps when the next glyph would pass the right edge of the screen.
				if((anchoActual)>(maxAncho-ancho)){
					alto+=25;
					anchoActual = 0;
				}
				buffer.blit(caracteresS, posicion*ancho, columna*20, anchoActual, alto, ancho, 20, false);
			}
		}
		return alto;
	}

	/**
	 * Draws 24x40 glyphs that advance 16 px (24 minus the 8-pixel overlap), each placed 8 px left
	 * of the running x. A line wraps 50 px down once x reaches the width minus 40; at 640 wide
	 * that is 600. Returns the last line's y.
	 */
	public int blitMensajeM(FrameBuffer buffer, String mensaje, int alto, boolean transparente){
		int maxAncho = param.getResolucion()[0];
		int anchoActual = 0;
		for(int i=0; i<mensaje.length(); i++){
			char temp = mensaje.charAt(i);
			String id = "3,24";
			if(temp==' '){
				id = "3,24";
			}else if(temp=='='){
				id = "3,23";
			}else{
				id = param.getLetraId(temp);
			}
			if(id!=null){
				StringTokenizer st = new StringTokenizer(id, ",");
				int columna = Integer.parseInt(st.nextToken())-1;
				int posicion = Integer.parseInt(st.nextToken())-1;
				int ancho = 24;
				//Los caracteres se solapan 8 pixeles
				anchoActual = (anchoActual+ancho)-8;
				if(anchoActual>=(maxAncho-40)){
					System.out.println("Escribiendo en nueva linea. MAXANCHO: "+maxAncho+" - AnchoActual: "+anchoActual);
					alto+=50;
					anchoActual = 0;
				}
				buffer.blit(caracteresM, posicion*ancho, columna*40, anchoActual-8, alto, ancho, 40, transparente);
			}
		}
		return alto;
	}

	/**
	 * Draws with the AWT-derived font at x=24. When the whole string is at least the screen width,
	 * it is cut into 100-character pieces, each a line lower by the full string's bounds height;
	 * 250 characters give the pieces 0-100, 100-200 and 200-250. Returns the y one more line
	 * below.
	 */
	public int blitMensajeAWT(FrameBuffer buffer, String mensaje, int alto, Color color){
		int maxAncho = param.getResolucion()[0];
		int anchoActual = 24;
		
		if(fuenteGL.getStringBounds(mensaje).width>=maxAncho){
			int indice1 = 0;
			for(indice1 = 0; indice1 < mensaje.length(); indice1 +=100){
				String mensaje1 = "";
				if(indice1+100 < mensaje.length()){
					mensaje1 = mensaje.substring(indice1, indice1+100);
				}else{
					mensaje1 = mensaje.substring(indice1, mensaje.length());
				}
				fuenteGL.blitString(buffer, mensaje1, anchoActual, alto, 0, color);
				alto += fuenteGL.getStringBounds(mensaje).height;
			}
		}else{
			fuenteGL.blitString(buffer,mensaje,anchoActual,alto,0,color);
		}
		
		return alto + fuenteGL.getStringBounds(mensaje).height;
	}

	//Agrega un nuevo mensaje a la lista.
	public void agregarMensajes(String mensaje, int id, long tiempo){
		Object [] mens = new Object[3];
		mens[0] = mensaje;
		mens[1] = new Integer(id);
		mens[2] = new Long(tiempo);
		lista.add(mens);
	}

	//Blitea todos los mensajes contenidos en la lista
	public void BlitTodosMensajes(FrameBuffer buffer){
		// The first call sets the timestamp just before computing delta, so nothing ages on that
		// frame.
		if(tiempoActual==0){
			tiempoActual = new Date().getTime();
		}
		long delta = 0;
		int alto1 = 60;
		int alto2 = (param.getResolucion()[1])/2;
		delta = new Date().getTime()-tiempoActual;
		
		// Each message loses the time since the previous call. Expired entries are removed, and i
		// is stepped back so the entry that shifts into that slot is not skipped. Small and chat
		// text share a column that starts at y=60, and medium text starts at mid-screen. A 3000 ms
		// message with frames 50 ms apart lasts about 60 frames. Entries with any other id are
		// aged but never drawn.
		for(int i=0; i<lista.size(); i++){
			Object [] mensaje = (Object[])lista.get(i);
			String texto = (String)mensaje[0];
			int id = ((Integer)mensaje[1]).intValue();
			long tiempo = ((Long)mensaje[2]).longValue();
			tiempo = tiempo-delta;
			if(tiempo<=0){
				lista.remove(i);
				i--;
			}else{
				if(id==TIPO_SMALL){
					if(texto.length()>120){
						texto = texto.substring(0, 120);
					}
					alto1 = blitMensajeS(buffer, texto, alto1+25);
				}else if(id==TIPO_MEDIUM){

					if(texto.length()>50){
						texto = texto.substring(0, 50);
					}

					alto2 = blitMensajeM(buffer, texto, alto2+50, false);
				}else if(id==TIPO_CHAT){
					alto1 = blitMensajeAWT(buffer, texto, alto1, new Color(200,255,10));
				}
				mensaje[2] = new Long(tiempo);
				lista.set(i, mensaje);
			}
		}
		// Taken after drawing, so this frame's drawing time counts toward the next delta.
		tiempoActual = new Date().getTime();
	}

	/**
	 * Centres the 800x600 menu background when the width exceeds 800, so 1024x768 places it at
	 * (112,84). Otherwise it draws from the origin.
	 */
	public void blitOnCenterScreen(FrameBuffer buffer, String textura){
		int ancho = param.getResolucion()[0];
		int alto = param.getResolucion()[1];
		if(param.getResolucion()[0]>800){
			buffer.blit(fondoMenu, 0, 0, (ancho-800)/2, (alto-600)/2, 800, 600, false);
		}else{
			buffer.blit(fondoMenu, 0, 0, 0, 0, 800, 600, false);
		}
	}
	
	/**
	 * Builds the 12-point plain Dialog font as a GLFont. The constructor calls this first because
	 * blitMensajeAWT needs fuenteGL.
	 */
	public void cargarFuenteAWT(){
		Font fuente = new Font("Dialog", Font.PLAIN, 12);
		fuenteGL = GLFont.getGLFont(fuente);
	}

	/**
	 * Tiles the 80x32 chat background across a row at height-100, then draws 24x40 glyphs that
	 * advance 18 px, each placed 6 px left of the running x. ':' has its own fixed cell. On
	 * wrapping, y drops 50 px and that new row's background is tiled again before drawing
	 * continues. Returns the final y.
	 */
	public int blitChatField(FrameBuffer buffer, String mensaje){
		int alto = param.getResolucion()[1]-100;
		int anchoBG = param.getResolucion()[0]-80-1;
		int maxAncho = param.getResolucion()[0];
		int anchoActual = 0;
		for(int j=0; j<=anchoBG+80; j+=80){
			buffer.blit(fondoChat, 0, 0, j, alto, 80, 32, false);
		}
		for(int i=0; i<mensaje.length(); i++){
			char temp = mensaje.charAt(i);
			String id = "3,24";
			if(temp==' '){
				id = "3,24";
			}else if(temp=='='){
				id = "3,23";
			}else if(temp==':'){
				id = "3,20";
			}else{
				id = param.getLetraId(temp);
			}
			if(id!=null){
				StringTokenizer st = new StringTokenizer(id, ",");
				int columna = Integer.parseInt(st.nextToken())-1;
				int posicion = Integer.parseInt(st.nextToken())-1;
				int ancho = 24;
				//Los caracteres se solapan 6 pixeles
				anchoActual = (anchoActual+ancho)-6;
				if(anchoActual>=(maxAncho-40)){
					alto+=50;
					anchoActual = 0;
					for(int j=0; j<=anchoBG; j+=80){
						buffer.blit(fondoChat, 0, 0, j, alto, 80, 32, false);
					}
				}
				buffer.blit(caracteresM, posicion*ancho, columna*40, anchoActual-6, alto, ancho, 40, true);
			}
		}
		return alto;
	}
}
