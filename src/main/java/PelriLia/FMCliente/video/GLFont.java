package PelriLia.FMCliente.video;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Texture;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Fuente AWT para escribir texto sobre el FrameBuffer: cada texto se dibuja en una imagen
 * transparente que se blitea en la posicion pedida (x,y es la esquina superior izquierda).
 */
public class GLFont {

	private Font fuente;
	private FontMetrics medidas;

	private GLFont(Font afuente){
		fuente = afuente;
		Graphics2D g = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();
		medidas = g.getFontMetrics(fuente);
		g.dispose();
	}

	public static GLFont getGLFont(Font afuente){
		return new GLFont(afuente);
	}

	/**
	 * Ancho y alto que ocupa el texto con esta fuente.
	 */
	public Rectangle getStringBounds(String texto){
		return new Rectangle(0, 0, medidas.stringWidth(texto), medidas.getHeight());
	}

	public void blitString(FrameBuffer buffer, String texto, int x, int y, int transparencia, Color color){
		Rectangle r = getStringBounds(texto);
		if(r.width==0)
			return;
		BufferedImage imagen = new BufferedImage(r.width, r.height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = imagen.createGraphics();
		g.setFont(fuente);
		g.setColor(color);
		g.drawString(texto, 0, medidas.getAscent());
		g.dispose();
		buffer.blit(new Texture(imagen), 0, 0, x, y, r.width, r.height, true);
	}
}
