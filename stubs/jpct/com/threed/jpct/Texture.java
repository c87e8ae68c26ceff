/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: una imagen cargada. */
package com.threed.jpct;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Holds the image that FrameBuffer.blit copies from; an unreadable file yields a black 16x16
 * image.
 */
public class Texture {

    BufferedImage imagen;

    public Texture(String archivo) {
        try {
            imagen = ImageIO.read(new File(archivo));
        } catch (Exception e) {
            System.out.println("Error cargando la textura " + archivo + ": " + e.getMessage());
        }
        if (imagen == null)
            imagen = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
    }

    public Texture(Image img) {
        imagen = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        imagen.getGraphics().drawImage(img, 0, 0, null);
    }
}
