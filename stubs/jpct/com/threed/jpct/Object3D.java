/* Stand-in del motor 3D (com.threed.jpct), que ningun registro sirve: un objeto con nombre,
   traslacion, matriz de rotacion y los vertices con que se cargo. No se dibuja. */
package com.threed.jpct;

import java.awt.Color;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;

public class Object3D implements Serializable {

    public static final int COLLISION_CHECK_NONE = 0;
    public static final int COLLISION_CHECK_OTHERS = 1;
    public static final int COLLISION_CHECK_SELF = 2;

    private static int siguienteId = 0;

    private String nombre;
    private SimpleVector traslacion = new SimpleVector();
    private SimpleVector centro = new SimpleVector();
    private Matrix rotacion = new Matrix();
    ArrayList<SimpleVector> vertices = new ArrayList<SimpleVector>();
    private ArrayList<Object3D> hijos = new ArrayList<Object3D>();
    private ArrayList<CollisionListener> oyentes = new ArrayList<CollisionListener>();
    private String textura;
    private int transparencia = -1;
    private int modoColision = COLLISION_CHECK_NONE;
    private Color colorAdicional;
    private float animacion;
    World mundo;

    public Object3D(int maxTriangulos) {
        nombre = "object" + (++siguienteId);
    }

    /** Copia la malla, la posicion, la textura y el modo de colision; el nombre es nuevo. */
    public Object3D(Object3D o) {
        this(0);
        for (SimpleVector v : o.vertices)
            vertices.add(new SimpleVector(v));
        traslacion = new SimpleVector(o.traslacion);
        centro = new SimpleVector(o.centro);
        rotacion = o.rotacion.cloneMatrix();
        textura = o.textura;
        transparencia = o.transparencia;
        modoColision = o.modoColision;
    }

    public static Object3D mergeObjects(Object3D a, Object3D b) {
        Object3D r = new Object3D(0);
        r.vertices.addAll(a.vertices);
        r.vertices.addAll(b.vertices);
        r.textura = a.textura != null ? a.textura : b.textura;
        return r;
    }

    public String getName() {
        return nombre;
    }

    public void setName(String n) {
        nombre = n;
    }

    public void setCenter(SimpleVector c) {
        centro = new SimpleVector(c);
    }

    public void setTexture(String nombreTextura) {
        textura = nombreTextura;
    }

    public void setTransparency(int t) {
        transparencia = t;
    }

    public void setAdditionalColor(Color c) {
        colorAdicional = c;
    }

    public void setCollisionMode(int modo) {
        modoColision = modo;
    }

    public void addCollisionListener(CollisionListener l) {
        oyentes.add(l);
    }

    public void addChild(Object3D hijo) {
        hijos.add(hijo);
    }

    public void animate(float indice) {
        animacion = indice;
    }

    public void build() {
    }

    public float getScale() {
        return 1;
    }

    public SimpleVector getTranslation() {
        return new SimpleVector(traslacion);
    }

    public void translate(SimpleVector v) {
        traslacion.add(v);
    }

    public Matrix getRotationMatrix() {
        return rotacion;
    }

    public void setRotationMatrix(Matrix m) {
        rotacion = m;
    }

    public void rotateX(float angulo) {
        rotateAxis(new SimpleVector(1, 0, 0), angulo);
    }

    public void rotateY(float angulo) {
        rotateAxis(new SimpleVector(0, 1, 0), angulo);
    }

    public void rotateAxis(SimpleVector eje, float angulo) {
        rotacion.matMul(Matrix.rotacion(eje, angulo));
    }

    /** Aplica la rotacion actual a los vertices; la matriz queda como estaba. */
    public void rotateMesh() {
        for (int i = 0; i < vertices.size(); i++)
            vertices.set(i, vertices.get(i).por(rotacion));
    }

    public SimpleVector getXAxis() {
        return rotacion.fila(0);
    }

    public SimpleVector getYAxis() {
        return rotacion.fila(1);
    }

    public SimpleVector getZAxis() {
        return rotacion.fila(2);
    }

    /** Limites {min, max} de los vertices en el mundo, o null si no tiene vertices. */
    private SimpleVector[] limites() {
        if (vertices.isEmpty())
            return null;
        SimpleVector min = new SimpleVector(Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE);
        SimpleVector max = new SimpleVector(-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (SimpleVector v : new ArrayList<SimpleVector>(vertices)) {
            SimpleVector w = v.por(rotacion);
            w.add(traslacion);
            min = new SimpleVector(Math.min(min.x, w.x), Math.min(min.y, w.y), Math.min(min.z, w.z));
            max = new SimpleVector(Math.max(max.x, w.x), Math.max(max.y, w.y), Math.max(max.z, w.z));
        }
        return new SimpleVector[]{min, max};
    }

    /** La caja de radios elipse alrededor de centro toca los limites del otro objeto. */
    private static boolean toca(SimpleVector centro, SimpleVector elipse, SimpleVector[] l) {
        return l != null && Math.abs(centro.x - Math.max(l[0].x, Math.min(centro.x, l[1].x))) <= elipse.x
                && Math.abs(centro.y - Math.max(l[0].y, Math.min(centro.y, l[1].y))) <= elipse.y
                && Math.abs(centro.z - Math.max(l[0].z, Math.min(centro.z, l[1].z))) <= elipse.z;
    }

    /**
     * Prueba la caja de radios elipse, movida por mov, contra los demas objetos de su World que
     * aceptan colisiones y que no toca ya. Si choca avisa a los oyentes de ambos y devuelve el
     * movimiento recortado (profundidad pasos de tanteo); si no, el movimiento entero.
     */
    public SimpleVector checkForCollisionEllipsoid(SimpleVector mov, SimpleVector elipse, int profundidad) {
        if (mundo == null)
            return new SimpleVector(mov);
        SimpleVector destino = getTranslation();
        destino.add(mov);
        for (Enumeration<Object3D> e = mundo.getObjects(); e.hasMoreElements();) {
            Object3D otro = e.nextElement();
            if (otro == this || (otro.modoColision & COLLISION_CHECK_OTHERS) == 0)
                continue;
            SimpleVector[] l = otro.limites();
            if (toca(traslacion, elipse, l) || !toca(destino, elipse, l))
                continue;
            avisar(this, CollisionEvent.TYPE_SOURCE);
            otro.avisar(this, CollisionEvent.TYPE_TARGET);
            float libre = 0, paso = 0.5f;
            for (int i = 0; i < Math.max(profundidad, 1); i++, paso /= 2) {
                SimpleVector prueba = new SimpleVector(mov);
                prueba.scalarMul(libre + paso);
                prueba.add(traslacion);
                if (!toca(prueba, elipse, l))
                    libre += paso;
            }
            SimpleVector r = new SimpleVector(mov);
            r.scalarMul(libre);
            return r;
        }
        return new SimpleVector(mov);
    }

    /** Avisa a los oyentes de este objeto: fuente es el objeto que se movio. */
    private void avisar(Object3D fuente, int tipo) {
        for (CollisionListener l : new ArrayList<CollisionListener>(oyentes))
            l.collision(new CollisionEvent(fuente, this, tipo));
    }
}
