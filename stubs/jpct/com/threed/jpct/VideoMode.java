/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: un modo de video OpenGL. */
package com.threed.jpct;

public class VideoMode {

    public int width;
    public int height;
    public int bpp;
    public int refresh;
}
