/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: ajustes globales. */
package com.threed.jpct;

public class Config {

    public static float farPlane = 1000;
    public static int maxPolysVisible = 4096;
    public static boolean glMipmap = false;
    public static String glWindowName = "";
}
