/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: posicion y matriz "back"
   (del mundo a la camara) de la camara de un World. */
package com.threed.jpct;

import java.io.Serializable;

public class Camera implements Serializable {

    private SimpleVector posicion = new SimpleVector();
    private Matrix back = new Matrix();

    public void setPosition(SimpleVector p) {
        posicion = new SimpleVector(p);
    }

    public SimpleVector getPosition() {
        return new SimpleVector(posicion);
    }

    public Matrix getBack() {
        return back;
    }

    public void setBack(Matrix m) {
        back = m;
    }

    /** Direccion de la vista en el mundo: el eje Z de la inversa de back. */
    public SimpleVector getDirection() {
        return back.invert3x3().fila(2);
    }

    public void lookAt(SimpleVector punto) {
        SimpleVector z = punto.calcSub(posicion).normalize();
        SimpleVector arriba = Math.abs(z.y) > 0.99f ? new SimpleVector(0, 0, 1) : new SimpleVector(0, 1, 0);
        SimpleVector x = new SimpleVector(arriba.y * z.z - arriba.z * z.y, arriba.z * z.x - arriba.x * z.z,
                arriba.x * z.y - arriba.y * z.x).normalize();
        SimpleVector y = new SimpleVector(z.y * x.z - z.z * x.y, z.z * x.x - z.x * x.z, z.x * x.y - z.y * x.x);
        Matrix m = new Matrix();
        m.m[0] = new float[]{x.x, x.y, x.z};
        m.m[1] = new float[]{y.x, y.y, y.z};
        m.m[2] = new float[]{z.x, z.y, z.z};
        back = m.invert3x3();
    }
}
