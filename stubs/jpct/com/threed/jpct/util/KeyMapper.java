/* Stand-in del motor 3D (com.threed.jpct.util), que ningun registro sirve: escucha las teclas de
   un componente y las entrega en orden. */
package com.threed.jpct.util;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.concurrent.ConcurrentLinkedQueue;

public class KeyMapper {

    private ConcurrentLinkedQueue<KeyState> cola = new ConcurrentLinkedQueue<KeyState>();

    /** Sin componente no llega ninguna tecla. */
    public KeyMapper() {
    }

    public KeyMapper(Component c) {
        c.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                agregar(e, true);
            }

            public void keyReleased(KeyEvent e) {
                agregar(e, false);
            }
        });
    }

    private void agregar(KeyEvent e, boolean estado) {
        char c = e.getKeyChar();
        cola.add(new KeyState(e.getKeyCode(), estado, c == KeyEvent.CHAR_UNDEFINED ? 0 : c));
    }

    /** La siguiente tecla, o KeyState.NONE si no queda ninguna. */
    public KeyState poll() {
        KeyState k = cola.poll();
        return k == null ? KeyState.NONE : k;
    }
}
