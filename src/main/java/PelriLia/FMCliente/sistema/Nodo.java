package PelriLia.FMCliente.sistema;

/**
 * Nodo simple y generico con el cual se pueden hacer listas de casi de todo.
 */
public class Nodo {
/*----------------------------------ESPACIO PARA LA DECLARACION DE VARIABLES-----------------*/
	//Variables publicas
	Nodo sig;//Enlace con el siguiente nodo en la lista
	//Variables privadas
	private Object dato;//El dato debe ser un objeto
	
	/*---------------------------------------------------------------------------------------*/
    /**
     * Crea un nuevo nodo con el dato recibido.
     * @param info
     */
    public Nodo(Object info)
    {
        // The node stores the given reference as it is, null included.
        dato = info;
    }
    /**
     * Obtiene cualquier objeto que halla en el dato.
     * @return
     */
    public Object getObject(){
    	return dato;
    }
    /**
     * Cambia el objeto actual por uno nuevo.
     * @param info
     */
    public void setObject(Object info){
    	dato = info;
    }
}
