/*
 * Keeps one TCP connection to a server and exchanges serialized objects over it: the constructor
 * opens the socket and object streams, enviar writes a request, recibir blocks until the next
 * Respuesta arrives and stores it, and salir closes both streams. The reply lives in a field
 * shared by recibir and getRespuesta, so a caller runs recibir first and reads the result with
 * getRespuesta after.
 */
package PelriLia.FMCliente.red;

import PelriLia.FMRed.Respuesta;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class TCPManejo {

    boolean salida=false;
    private ObjectInputStream entradaOb;
    private ObjectOutputStream salidaOb;
    private Socket cliente;
    Respuesta R;
    Object P;

    public TCPManejo(String ahost,int apuerto) {
        try {
            cliente=new Socket(ahost,apuerto);
            // Nagle's algorithm is off so each small request goes out at once instead of waiting
            // to be coalesced with later data.
            cliente.setTcpNoDelay(true);
            System.out.println("Conexion establecida con: "+ahost+" en el puerto: "+apuerto);

        } catch(Exception E) {
            System.out.println("Error creando el socket de construccion");
            E.printStackTrace();
            // Sin socket no hay conexion: quien la pidio se entera aqui y no en cada envio.
            throw new IllegalStateException("No hay conexion con "+ahost+":"+apuerto, E);
        }

        try {
            // Building the ObjectInputStream reads the peer's stream header, so this line blocks
            // until the server has created its output stream.
            entradaOb=new ObjectInputStream(cliente.getInputStream());
            salidaOb=new ObjectOutputStream(cliente.getOutputStream());

        } catch(Exception E) {
            System.out.println("Error creando los flujos para las conexiones");
            E.printStackTrace();
        }
    }

    public void enviar(Object ap) {
        P=ap;
        try {
            salidaOb.writeObject(P);
            P=null;
        } catch(Exception E) {
            System.out.println("Error: "+E.getMessage()+" enviando una peticion al servidor");
        }
    }

    public void recibir() {
        // Cleared first so a failed read makes getRespuesta return null, not the previous reply.
        R=null;
        try {
            R=(Respuesta)entradaOb.readObject();
        } catch(Exception E) {
            System.out.println("Error: "+E.getMessage()+" leyendo la respuesta por parte del servidor");
            E.printStackTrace();
        }
    }

    public Respuesta getRespuesta() {
        return R;
    }

    public void salir() {
        salida=true;
        try {
            salidaOb.close();
            entradaOb.close();
        } catch(Exception E) {
            System.out.println("Error cerrando los flujos de datos");
            E.printStackTrace();
        }

    }

}
