/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: una imagen del tamaño dado
   donde se copian regiones de texturas. No hay OpenGL. */
package com.threed.jpct;

import java.awt.Image;
import java.awt.image.BufferedImage;

public class FrameBuffer {

    public static final int SAMPLINGMODE_NORMAL = 0;

    private BufferedImage imagen;

    public FrameBuffer(int ancho, int alto, int muestreo) {
        imagen = new BufferedImage(ancho, alto, BufferedImage.TYPE_INT_RGB);
    }

    /** Sin OpenGL no hay modos de video. */
    public static VideoMode[] getVideoModes(int renderizador) {
        return null;
    }

    public void enableRenderer(int renderizador) {
    }

    public void disableRenderer(int renderizador) {
    }

    public void clear() {
        imagen.getGraphics().clearRect(0, 0, imagen.getWidth(), imagen.getHeight());
    }

    public void update() {
    }

    public void displayGLOnly() {
    }

    public Image getOutputBuffer() {
        return imagen;
    }

    public int getOutputWidth() {
        return imagen.getWidth();
    }

    public int getOutputHeight() {
        return imagen.getHeight();
    }

    /** Copia la region de la textura; con transparente el negro no se copia. */
    public void blit(Texture t, int srcX, int srcY, int destX, int destY, int ancho, int alto, boolean transparente) {
        BufferedImage src = t.imagen;
        int x0 = Math.max(Math.max(0, -srcX), -destX), y0 = Math.max(Math.max(0, -srcY), -destY);
        int w = Math.min(Math.min(ancho, src.getWidth() - srcX), imagen.getWidth() - destX) - x0;
        int h = Math.min(Math.min(alto, src.getHeight() - srcY), imagen.getHeight() - destY) - y0;
        if (w <= 0 || h <= 0)
            return;
        int[] p = src.getRGB(srcX + x0, srcY + y0, w, h, null, 0, w);
        if (transparente) {
            int[] d = imagen.getRGB(destX + x0, destY + y0, w, h, null, 0, w);
            for (int i = 0; i < p.length; i++)
                if ((p[i] & 0xFFFFFF) == 0 || (p[i] >>> 24) == 0)
                    p[i] = d[i];
        }
        imagen.setRGB(destX + x0, destY + y0, w, h, p, 0, w);
    }
}
