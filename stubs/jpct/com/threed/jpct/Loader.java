/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: lee los nombres y los
   vertices de modelos .3DS y .MD2; ni caras ni texturas. */
package com.threed.jpct;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

/**
 * Reads the whole file into a little-endian buffer and pulls vertex positions straight out of it:
 * for .3DS by walking nested chunks into each named object, and for .MD2 by unpacking the first
 * frame's bytes with that frame's scale and offset.
 */
public class Loader {

    private static ByteBuffer leer(String archivo) {
        try {
            return ByteBuffer.wrap(Files.readAllBytes(Paths.get(archivo))).order(ByteOrder.LITTLE_ENDIAN);
        } catch (Exception e) {
            throw new RuntimeException("No se puede leer " + archivo, e);
        }
    }

    /** Un Object3D por cada objeto con nombre del archivo, con sus vertices por la escala. */
    public static Object3D[] load3DS(String archivo, float escala) {
        ArrayList<Object3D> objetos = new ArrayList<Object3D>();
        leerBloques(leer(archivo), 0, -1, escala, objetos);
        return objetos.toArray(new Object3D[0]);
    }

    private static void leerBloques(ByteBuffer b, int desde, int hasta, float escala, ArrayList<Object3D> objetos) {
        if (hasta < 0)
            hasta = b.limit();
        int pos = desde;
        while (pos + 6 <= hasta) {
            int id = b.getShort(pos) & 0xFFFF;
            int largo = b.getInt(pos + 2);
            int fin = Math.min(pos + Math.max(largo, 6), hasta);
            if (id == 0x4D4D || id == 0x3D3D || id == 0x4100) {
                leerBloques(b, pos + 6, fin, escala, objetos);
            } else if (id == 0x4000) {
                int p = pos + 6;
                StringBuilder nombre = new StringBuilder();
                while (p < fin && b.get(p) != 0)
                    nombre.append((char) b.get(p++));
                Object3D o = new Object3D(0);
                o.setName(nombre.toString());
                objetos.add(o);
                leerBloques(b, p + 1, fin, escala, objetos);
            } else if (id == 0x4110 && !objetos.isEmpty()) {
                Object3D o = objetos.get(objetos.size() - 1);
                int n = b.getShort(pos + 6) & 0xFFFF;
                for (int i = 0; i < n; i++) {
                    int v = pos + 8 + i * 12;
                    o.vertices.add(new SimpleVector(b.getFloat(v) * escala, b.getFloat(v + 4) * escala,
                            b.getFloat(v + 8) * escala));
                }
            }
            pos = fin;
        }
    }

    /** Los vertices del primer cuadro de un .MD2, por la escala. */
    public static Object3D loadMD2(String archivo, float escala) {
        ByteBuffer b = leer(archivo);
        int vertices = b.getInt(24);
        int cuadros = b.getInt(56);
        Object3D o = new Object3D(0);
        float[] s = new float[3], t = new float[3];
        for (int i = 0; i < 3; i++) {
            s[i] = b.getFloat(cuadros + i * 4);
            t[i] = b.getFloat(cuadros + 12 + i * 4);
        }
        for (int i = 0; i < vertices; i++) {
            int v = cuadros + 40 + i * 4;
            o.vertices.add(new SimpleVector(((b.get(v) & 0xFF) * s[0] + t[0]) * escala,
                    ((b.get(v + 1) & 0xFF) * s[1] + t[1]) * escala, ((b.get(v + 2) & 0xFF) * s[2] + t[2]) * escala));
        }
        return o;
    }
}
