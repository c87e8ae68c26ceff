/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: matriz de rotacion 3x3.
   Los vectores son filas: v' = v * M; la fila i es la imagen del eje i. */
package com.threed.jpct;

import java.io.Serializable;

public class Matrix implements Serializable {

    final float[][] m = {{1, 0, 0}, {0, 1, 0}, {0, 0, 1}};

    public Matrix() {
    }

    public Matrix cloneMatrix() {
        Matrix c = new Matrix();
        for (int i = 0; i < 3; i++)
            c.m[i] = m[i].clone();
        return c;
    }

    /** Devuelve una copia invertida. */
    public Matrix invert3x3() {
        Matrix r = new Matrix();
        float det = 0;
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                r.m[j][i] = m[(i + 1) % 3][(j + 1) % 3] * m[(i + 2) % 3][(j + 2) % 3]
                        - m[(i + 1) % 3][(j + 2) % 3] * m[(i + 2) % 3][(j + 1) % 3];
        for (int j = 0; j < 3; j++)
            det += m[0][j] * r.m[j][0];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                r.m[i][j] /= det;
        return r;
    }

    /** Este por b, en su lugar. */
    void matMul(Matrix b) {
        float[][] r = new float[3][3];
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++)
                r[i][j] = m[i][0] * b.m[0][j] + m[i][1] * b.m[1][j] + m[i][2] * b.m[2][j];
        for (int i = 0; i < 3; i++)
            m[i] = r[i];
    }

    /** Rotacion de un angulo alrededor de un eje (de largo cualquiera). */
    static Matrix rotacion(SimpleVector eje, float angulo) {
        SimpleVector a = eje.normalize();
        float c = (float) Math.cos(angulo), s = (float) Math.sin(angulo), t = 1 - c;
        Matrix r = new Matrix();
        r.m[0][0] = t * a.x * a.x + c;       r.m[0][1] = t * a.x * a.y + s * a.z; r.m[0][2] = t * a.x * a.z - s * a.y;
        r.m[1][0] = t * a.x * a.y - s * a.z; r.m[1][1] = t * a.y * a.y + c;       r.m[1][2] = t * a.y * a.z + s * a.x;
        r.m[2][0] = t * a.x * a.z + s * a.y; r.m[2][1] = t * a.y * a.z - s * a.x; r.m[2][2] = t * a.z * a.z + c;
        return r;
    }

    SimpleVector fila(int i) {
        return new SimpleVector(m[i][0], m[i][1], m[i][2]);
    }
}
