package PelriLia.FMServidor;

import java.util.ArrayList;

public class PublicadorCambios {
    private ArrayList conexiones;
    /**
     * The list is kept by reference, so Atencion objects that ServerThread adds later also receive
     * changes.
     */
    public PublicadorCambios( ArrayList atenciones ){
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
