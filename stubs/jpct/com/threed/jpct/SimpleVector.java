/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: vector de tres floats. */
package com.threed.jpct;

import java.io.Serializable;

public class SimpleVector implements Serializable {

    public static final SimpleVector ORIGIN = new SimpleVector(0, 0, 0);

    public float x;
    public float y;
    public float z;

    public SimpleVector() {
    }

    public SimpleVector(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public SimpleVector(SimpleVector v) {
        this(v.x, v.y, v.z);
    }

    /** Multiplica este vector en su lugar. */
    public void scalarMul(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    /** Suma en su lugar. */
    public void add(SimpleVector v) {
        x += v.x;
        y += v.y;
        z += v.z;
    }

    /** Devuelve una copia: este menos v. */
    public SimpleVector calcSub(SimpleVector v) {
        return new SimpleVector(x - v.x, y - v.y, z - v.z);
    }

    public float length() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /** Devuelve una copia de largo 1 (o el vector nulo). */
    public SimpleVector normalize() {
        float l = length();
        return l == 0 ? new SimpleVector(this) : new SimpleVector(x / l, y / l, z / l);
    }

    /** Gira este vector en su lugar alrededor del eje Y. */
    public void rotateY(float angulo) {
        float c = (float) Math.cos(angulo), s = (float) Math.sin(angulo);
        float nx = x * c + z * s;
        z = -x * s + z * c;
        x = nx;
    }

    /** v * m, sobre la parte 3x3 de la matriz. */
    SimpleVector por(Matrix m) {
        return new SimpleVector(x * m.m[0][0] + y * m.m[1][0] + z * m.m[2][0],
                x * m.m[0][1] + y * m.m[1][1] + z * m.m[2][1],
                x * m.m[0][2] + y * m.m[1][2] + z * m.m[2][2]);
    }

    public String toString() {
        return "(" + x + "," + y + "," + z + ")";
    }
}
