package PelriLia.FMRed;

import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.io.Serializable;

/**
 * Singly linked list of ships, newest first. id counts insertions and numbers the nodes.
 */
public class ListaRed implements Serializable {

	public NodoRed inicio;
	
	public int id;
	public String mensaje;
	
	public ListaRed(){
		id=0;
		mensaje="";
	}
	
	/**
	 * Rebuilds the list through insertar, so order is reversed and id grows by the node count.
	 * With info.id 5 and 3 nodes, the copy ends with id 8. Node ids are restored afterwards.
	 * Position and direction objects are shared with the source.
	 */
	public ListaRed(ListaRed info)
	{
		id=info.id;
		mensaje=info.mensaje;
		NodoRed temp=info.inicio;
		NodoRed temp2;
		
		while (temp != null) {
			temp2 = this.insertar(temp.getNick(),temp.getVida(),temp.getPosicion(),temp.getDireccion());
			temp2.setId(temp.getId());
		    temp = temp.sig;
		}
	}
/**
 * Inserta una nueva posicion en la lista
 * @param:
 * 	anick: nick del jugador
 *  avida: vida del jugador
 *  apos: posicion del jugador
 *  adir: direccion del jugador
 */
	
	public NodoRed insertar(String anick,int avida, SimpleVector apos, Direccion adir)
	{
		NodoRed nuevo;
		
		nuevo= new NodoRed(anick,avida,apos,adir);
		
		// Pushes at the head. id is incremented first, so the first node gets 1. Every node is
		// then marked 2, new ship.
		nuevo.sig=inicio;
		inicio=nuevo;
		id++;
		nuevo.setId(id);
		
		cambios(2);
		return nuevo;
	}
	
	public void eliminar(int aid)
	{
		NodoRed temp=inicio;
		NodoRed anterior=null;
		
		// inicio is read before any check, so the list must not be empty. Every node is marked 3
		// whether or not the id was found.
		if (inicio.getId()==aid){
        	inicio=inicio.sig;
            temp=null;
        } 
		else {
		
			//busqueda del objeto de acuerdo al id
			
			while (temp.getId() != aid && temp.sig != null){
			    anterior = temp;
			    temp = temp.sig;
			}
			
			//elemento no consecuentivo al inicio
			if (temp.getId() == aid)
			{
			    if (temp != inicio)
			    {
					anterior.sig = temp.sig;
			        temp = null;
			    }
			}
			
			else
			 System.out.println("No se ha encontrado la nave para eliminar");
		}
        
		cambios(3);

	}
	public NodoRed buscar(int aid){
		NodoRed temp= inicio;
		
		while (temp!=null){
			if (temp.getId()==aid)
				return temp;
			else
				temp=temp.sig;
		}		
		return null;
	}
	
	public void mover(int aid,World mundo){
		NodoRed temp=inicio;
		
		while (temp!=null){
			/* Evita que se mueva la nave
			 * que pertenece al jugador
			 */
			if (temp.getId()==aid);
			else
				temp.mover(mundo);			
			
			temp=temp.sig;
		}	
	}
	
	/**
	 * Returns the pending change code and resets it to 1, so each change is reported once. Returns
	 * -1 for an unknown id.
	 */
	public int obtenerAccion(int idIndividual)
	{
		int cambioTemp;
		NodoRed temp=inicio;

		while (temp!=null)
		{
			if (idIndividual==temp.getId())
			{
				cambioTemp=temp.cambio;
				temp.cambio=1;
				return cambioTemp;	
			}
			temp=temp.sig;
		}
		return -1;
	}
	
	public void cambiosNodo(int idIndividual,int cid){ //-- Marca el cambio del nodo indicado
		NodoRed temp=inicio;
	
		
		while (temp!=null && temp.getId()!=idIndividual){
				temp=temp.sig;
		}
		if (temp != null)	
				temp.cambio=cid;	

	}
	
	public void cambios(int cid){ //- Marca el cambio en todos los nodos
		NodoRed temp=inicio;
		while (temp!=null){
				temp.cambio=cid;
				temp=temp.sig;
		}
	}
	
	public void imprimirNombres(){
		NodoRed temp=inicio;
		while (temp!=null){
		System.out.println("Nave"+temp.getId());
			temp=temp.sig;
		}
	}
}
