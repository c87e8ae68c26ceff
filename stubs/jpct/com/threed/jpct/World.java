/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: la escena, con sus objetos,
   su camara y sus luces. Varios hilos la usan a la vez. No dibuja nada: el renderizador no se
   reconstruye. */
package com.threed.jpct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.concurrent.CopyOnWriteArrayList;

public class World implements Serializable {

    /** Las luces de la escena. */
    public static class Lights implements Serializable {
        private int brillo;
        private ArrayList<float[]> luces = new ArrayList<float[]>();

        public void setOverbrightLighting(int valor) {
            brillo = valor;
        }
    }

    private CopyOnWriteArrayList<Object3D> objetos = new CopyOnWriteArrayList<Object3D>();
    private Camera camara = new Camera();
    private Lights luces = new Lights();
    private int[] luzAmbiente = new int[3];

    public void addObject(Object3D o) {
        o.mundo = this;
        objetos.add(o);
    }

    public void removeObject(Object3D o) {
        objetos.remove(o);
    }

    /** El primer objeto con ese nombre, o null. */
    public Object3D getObjectByName(String nombre) {
        for (Object3D o : objetos)
            if (o.getName().equals(nombre))
                return o;
        return null;
    }

    public Enumeration<Object3D> getObjects() {
        return Collections.enumeration(objetos);
    }

    public Camera getCamera() {
        return camara;
    }

    public Lights getLights() {
        return luces;
    }

    public void setAmbientLight(int r, int g, int b) {
        luzAmbiente = new int[]{r, g, b};
    }

    public void addLight(SimpleVector posicion, float r, float g, float b) {
        luces.luces.add(new float[]{posicion.x, posicion.y, posicion.z, r, g, b});
    }

    public void buildAllObjects() {
    }

    public void removeAllObjects() {
        objetos.clear();
    }

    public void removeAllLights() {
        luces.luces.clear();
    }

    public void removeAll() {
        removeAllObjects();
        removeAllLights();
    }

    public void renderScene(FrameBuffer buffer) {
    }

    public void draw(FrameBuffer buffer) {
    }
}
