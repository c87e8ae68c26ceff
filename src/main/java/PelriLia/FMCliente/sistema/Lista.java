/*
 * Keeps 3D objects in insertion order in an untyped list and moves them as a group, and every read
 * casts the items to Object3D.
 */
package PelriLia.FMCliente.sistema;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;

import java.util.ArrayList;

public class Lista {
    private ArrayList lista;

     public Lista ()
    {
        lista=new ArrayList();
    }

    public void insertar (Object info)
    {
     lista.add(info);
    }

    public int getTamaño(){
     return lista.size();
    }

    /**
     * Item i moves distancia·i along the unit direction. With distancia 10, items 0, 1 and 2 move
     * 0, 10 and 20.
     */
    public void separar(float distancia, SimpleVector direccion){
    for(int i=0;i<lista.size();i++){
        SimpleVector dirtemp=direccion.normalize();
        dirtemp.scalarMul(distancia*i);
        Object3D otemp=((Object3D)lista.get(i));
        otemp.translate(dirtemp);
    }

    }

    public void translate(float distancia, SimpleVector direccion){
     // normalize returns a new vector, so scaling it leaves the caller's direccion unchanged.
     direccion=direccion.normalize();
     // Every item moves distancia along the direction, whatever its length.
     direccion.scalarMul(distancia);
       for(int i=0;i<lista.size();i++){
        Object3D otemp=((Object3D)lista.get(i));
        otemp.translate(direccion);
    }
    }

    /**
     * Returns the first object whose x translation lies within tolerancia of x, bounds included,
     * or null when none does.
     */
    public Object3D getObject3DByX(float x, float tolerancia){
     for(int i=0;i<lista.size();i++){
        Object3D otemp=((Object3D)lista.get(i));
        if(Math.abs(otemp.getTranslation().x-x)<=tolerancia) return otemp;
    }
     return null;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty.
     */
    public Object getFirstObject(){
     return  lista.get(0);
    }

   public void mover(){

   }
}
