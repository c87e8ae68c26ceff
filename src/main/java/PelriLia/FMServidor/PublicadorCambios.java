/*
 * Forwards each change to every Atencion in the shared list by calling setCambio on each one, in
 * list order.
 */
package PelriLia.FMServidor;

import java.util.List;

public class PublicadorCambios {
    private List conexiones;
    public PublicadorCambios( List atenciones ){
        conexiones = atenciones;
    }
    
    private void publicar(int tag , Object ob){
        for(int i = 0 ; i < conexiones.size() ; i++){
            Atencion atencion = ( Atencion ) conexiones.get(i);
            atencion.setCambio(tag, ob);
        }    
    }
    public void setCambio(int tag , Object ob){
        publicar(tag,ob);
    }
}
