/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: aviso de una colision. */
package com.threed.jpct;

public class CollisionEvent {

    /** El oyente es del objeto que se movio. */
    public static final int TYPE_SOURCE = 0;
    /** El oyente es del objeto contra el que se choco. */
    public static final int TYPE_TARGET = 1;

    private Object3D fuente;
    private Object3D objeto;
    private int tipo;

    public CollisionEvent(Object3D fuente, Object3D objeto, int tipo) {
        this.fuente = fuente;
        this.objeto = objeto;
        this.tipo = tipo;
    }

    /** El objeto que se movio. */
    public Object3D getSource() {
        return fuente;
    }

    /** El objeto del oyente. */
    public Object3D getObject() {
        return objeto;
    }

    public int getType() {
        return tipo;
    }
}
