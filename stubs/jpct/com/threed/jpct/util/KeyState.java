/* Stand-in del motor 3D (com.threed.jpct.util), que ningun registro sirve: una tecla pulsada o
   soltada. */
package com.threed.jpct.util;

public class KeyState {

    /** Ya no quedan teclas. */
    public static final KeyState NONE = new KeyState(0, false, (char) 0);

    private int codigo;
    private boolean estado;
    private char caracter;

    public KeyState(int codigo, boolean estado, char caracter) {
        this.codigo = codigo;
        this.estado = estado;
        this.caracter = caracter;
    }

    public int getKeyCode() {
        return codigo;
    }

    /** true pulsada, false soltada. */
    public boolean getState() {
        return estado;
    }

    /** El caracter de la tecla, 0 si no tiene. */
    public char getChar() {
        return caracter;
    }
}
