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
        for (int j = 0; j < alto; j++)
            for (int i = 0; i < ancho; i++) {
                int sx = srcX + i, sy = srcY + j, dx = destX + i, dy = destY + j;
                if (sx < 0 || sy < 0 || sx >= src.getWidth() || sy >= src.getHeight()
                        || dx < 0 || dy < 0 || dx >= imagen.getWidth() || dy >= imagen.getHeight())
                    continue;
                int c = src.getRGB(sx, sy);
                if (transparente && ((c & 0xFFFFFF) == 0 || (c >>> 24) == 0))
                    continue;
                imagen.setRGB(dx, dy, c);
            }
    }
}
