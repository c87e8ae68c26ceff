/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: las texturas por nombre. */
package com.threed.jpct;

import java.util.concurrent.ConcurrentHashMap;

public class TextureManager {

    private static final TextureManager instancia = new TextureManager();

    private ConcurrentHashMap<String, Texture> texturas = new ConcurrentHashMap<String, Texture>();

    public static TextureManager getInstance() {
        return instancia;
    }

    public void addTexture(String nombre, Texture t) {
        texturas.put(nombre, t);
    }
}
