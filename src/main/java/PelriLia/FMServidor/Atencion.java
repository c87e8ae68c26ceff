package PelriLia.FMServidor;

import PelriLia.FMRed.Direccion;
import PelriLia.FMRed.ListaRed;
import PelriLia.FMRed.NodoRed;
import PelriLia.FMRed.PetNave;
import PelriLia.FMRed.Peticion;
import PelriLia.FMRed.Respuesta;

import com.threed.jpct.Object3D;
import com.threed.jpct.World;

import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Atencion extends Thread {
    // Del cliente solo se leen las clases del protocolo: la peticion y la nave con su mundo.
    private static final String CLASES_CLIENTE = "PelriLia.FMRed.*;com.threed.jpct.*;"
            + "java.lang.Object;java.lang.String;java.awt.Color;"
            + "java.util.ArrayList;java.util.concurrent.CopyOnWriteArrayList;!*";
    boolean salida;
    private ObjectInputStream entradaOb;
    private ObjectOutputStream salidaOb;
    Socket cliente;
    Object3D navePersonal;
    private float Xrot;
    private float Yrot;
    String nick;
    int id;
    int vida;
    private Peticion P;
    private Respuesta R;
    String naveNombre = "";
    NodoRed nodoPropio = null;
    int errores;
    private ListaRed jugadores;
    private int idCambio;
    Direccion D;
    private World JuegoRef;
    private MovingThread movimientos;
    private PublicadorCambios cambios;
    private List cambiosLista;
    private Object obCambio;
    private boolean subiendo;
    private int contadorAceleracion;
    private float velocidadTemp = 0;
    private ColisionesListener CL;

    public Atencion(Socket ac, ListaRed aj, World juego, MovingThread MT,
                    PublicadorCambios acambios) {
        // Parametros de inicializacion
        JuegoRef = juego;
        movimientos = new MovingThread(JuegoRef);
        cambios = acambios;
        // Los demas hilos agregan cambios (PublicadorCambios) mientras este los saca.
        cambiosLista = Collections.synchronizedList(new ArrayList());
        D = new Direccion();
        setCambio(0, null);

        // ac es el socket que
        // esta conectado a un cliente.
        jugadores = aj;
        errores = 0;
        cliente = ac;
        log("Atendiendo a un cliente");
        salida = false;
        vida = 1000;

        // Inicio de los flujos de entrada y salida
        try {
            cliente.setTcpNoDelay(true);
            salidaOb = new ObjectOutputStream(cliente.getOutputStream());
            entradaOb = new ObjectInputStream(cliente.getInputStream());
            entradaOb.setObjectInputFilter(ObjectInputFilter.Config.createFilter(CLASES_CLIENTE));
        } catch (Exception E) {
            log("Error creando los flujos para las conexiones");
            E.printStackTrace();
        }
        Xrot = 0;
        Yrot = 0;
    }

    public void run() {
        // Aqui se obtiene la nave personalizada por el jugador.
        log("id de jugador: " + jugadores.id);
        manejarPeticiones();
        evento0();
        if (navePersonal == null) {
            // Sin nave no hay jugador que atender: se cierra la conexion.
            log("Cerrando la conexion: el cliente no envio su nave");
            try {
                cliente.close();
            } catch (Exception E) {
                log("Error: " + E.getMessage() + " cerrando la conexion");
            }
            return;
        }
        manejarRespuestas();

        // Seccion del loop principal
        long ultimoTiempo1 = 0;
        long ultimoTiempo2 = 0;

        try {
            while (!salida) {
                ultimoTiempo1 = new Date().getTime();
                // Leyendo y manejando las peticiones desde el cliente
                manejarPeticiones();
                limpiarDireccion();
                if(P.eventos!=null){
	                float[] Rots=movimientos.manejarEventos(P.eventos,navePersonal,Xrot,Yrot);
	                Xrot=Rots[0];
	                Yrot=Rots[1];
                }

                // Preguntar si algun objeto ha colicionado.
                manejarColisiones();

                // Enviando las respuestas al cliente por enviar las
                // actualizaciones lo mas pronto posible.
                manejarRespuestas();

                // El cliente pidio salir (idPeticion 3) y ya tiene su respuesta.
                if (P.idPeticion == 3) {
                    salir();
                }

                // Intentando que cada iteracion dure al menos 60 ms.
                ultimoTiempo2 = new Date().getTime();
                try {
                    long delta = (ultimoTiempo2 - ultimoTiempo1);
                    if (delta <= ServerThread.esperaThreadAtencion) {
                        sleep(ServerThread.esperaThreadAtencion - delta);
                    } else {
                        log("LAG: " + delta + "ms");
                        sleep(5);
                    }
                } catch (Exception E) {
                    log("ERROR: Ha existido un error " +
                            "asignando un tiempo " +
                            "de espera a la Atencion");
                    E.printStackTrace();
                }
            }
        } catch (Exception E) {
            // Un error inesperado suelta al jugador, como si hubiera pedido salir.
            log("Error: " + E.getMessage() + " atendiendo al cliente: " + id);
            E.printStackTrace();
            salir();
        }
    }

    public void limpiarDireccion() {
        D = null;
        D = new Direccion();
    }

    public void manejarColisiones() {
        if (CL != null) {
            Object3D fuenteCol = CL.getSource();
            if (fuenteCol != null){
                if(fuenteCol == JuegoRef.getObjectByName("Mapa")){
                	vida--;
                }else if (fuenteCol.getName().startsWith("B1_")) {
                    vida = vida - ServerThread.dañoBala1;
                    JuegoRef.removeObject(fuenteCol);
                } else if (fuenteCol.getName().startsWith("M1_")) {
                    vida = vida - ServerThread.dañoMisil1;
                    JuegoRef.removeObject(fuenteCol);
                } else if (fuenteCol.getName().startsWith("Nave")) {
                	if(fuenteCol == navePersonal){
                		vida--;
                	}else{
                		vida--;
                    	System.out.println("\n\n\n\n Fuente de la colision es una nave");
                	}
                }
            }
        }
    }

    public void manejarRespuestas() {
        // Se valida si ha escrito un mensaje
        if (P.mensaje.compareTo("") != 0) {
            System.out.println("Mensaje desde el cliente: "
                    + P.mensaje);
            cambios.setCambio(5, nick + ":" + P.mensaje);
        }

        // Seccion que actualiza el nodo propio de la informacion.
        D.rot = navePersonal.getRotationMatrix();
        nodoPropio.setPosicion(navePersonal.getTranslation());
        nodoPropio.setDireccion(D);
        nodoPropio.setVida(vida);
        nodoPropio.Yrot = Yrot;
        if (Xrot > 360) {
            Xrot = Xrot - 360;
        }

        if (Xrot < -360) {
            Xrot = Xrot + 360;
        }
        nodoPropio.Xrot = Xrot;

        // Seccion de manejo de respuestas a Peticiones
        Object dato[] = null;

        if (cambiosLista.size() > 0) {
            // Si hay al menos un objeto cambio
            dato = (Object[]) cambiosLista.get(0);
            cambiosLista.remove(0);
            idCambio = ((Integer) dato[0]).intValue();
            obCambio = dato[1];

        } else {
            // Si no hay cambios el idCambio es de
            // actualizar la lista.
            idCambio = 1;
            obCambio = null;
        }

        /*
         * Si el idCambio es 1, Se manda al cliente la lista de jugadores
         * actualizada, con las nuevas posiciones de los jugadores.
         * */
        if (idCambio == 1) {
            // Si es 1 hay que enviar el objeto ListaRed
            R = new Respuesta(jugadores, 1);
            enviar(R);
        }

        /*
         * Si el idCambio es 0, Se manda al cliente todo lo necesario para que
         * entre al juego como un jugador nuevo.
         * */
        if (idCambio == 0) {
            log("Manejando una respuesta con idAtencion=0");
            R = new Respuesta(JuegoRef, 0);
            enviar(R);
            R = new Respuesta(new Integer(id), 0);
            enviar(R);
            idCambio = 1;
        }

        /*
         * Si el idCambio es 5, Se manda al cliente el mensaje.
         * */
        if (idCambio == 5) {
            log("Enviando mensaje de Chat");
            jugadores.mensaje = (String) obCambio;
            R = new Respuesta(jugadores, 1);
            enviar(R);
            jugadores.mensaje = "";
        }

        /*
         * Si el idCambio es 2, entonces no solo manda a dibujar una nueva nave
         * al cliente, sino que si la nave es la propia le agrega
         * el CollisionListener.
         * */
        if (idCambio == 2) {
            log("Manejando una respuesta con idAtencion=2");
            R = new Respuesta(jugadores, 2);
            enviar(R);
            log("Se va a enviar la nave del nuevo jugador al cliente");
            Object3D Nueva = (Object3D) obCambio;
            if (Nueva == null) {
                log("\n--La nave que se va a enviar es nula");
                enviar(new Respuesta(null, 2));
            } else {
                R = new Respuesta(Nueva, 2);
                enviar(R);
                log("Se ha enviado la nave Nueva: " + Nueva.getName());


                // Si el nombre de la nave enviada es
                // el nombre de la nave personal, Se le pedira a la nave
                // que sea capaz de detectar colisiones.
                if (Nueva.getName().compareTo(naveNombre) == 0) {
                    System.out.println("Agregando el CollisionListener");
                    CL = new ColisionesListener(naveNombre);
                    Nueva.addCollisionListener(CL);
                }
            }
        }

        /*
         * Si el idCambio es 3 Hay que eliminar al jugador de la lista y de la
         * escena en el cliente
         * */
        if (idCambio == 3) {
            log("\nAlguien va a salir");
            log("\nQuitando la nave del escencario");
            R = new Respuesta(jugadores, 3);
            enviar(R);
            R = new Respuesta(obCambio, 3);
            enviar(R);
        }

        if (errores > 5) {
            salir();
        }
    }

    public void manejarPeticiones() {
        // Seccion que maneja la lectura de peticiones
        try {
            P = (Peticion) entradaOb.readObject();
        } catch (Exception E) {
            log("Error: " + E.getMessage()
                    + " leyendo la peticion desde "
                    + "el cliente: " + id);
            errores++;
            // Una peticion ilegible cuenta como vacia: no se repite la anterior.
            P = new Peticion("", null, 1);
        }
    }

    public void salir() {
        log("Eliminando el nombre del jugador de la lista");
        jugadores.eliminar(id);

        // eliminando el objeto de la escena;
        JuegoRef.removeObject(JuegoRef.getObjectByName(naveNombre));
        cambios.setCambio(3, new Integer(id));

        log("Parando la atencion al cliente: " + id);
        salida = true;
        try {
            salidaOb.close();
            stop();
        } catch (Exception E) {
            log("Error: " + E.getMessage()
                    + " No se ha podido terminar el thread"
                    + " de la atencion");
        }
    }

    private void evento0() {
        log("Evento 0");
        PetNave temp = null;
        try {
            temp = (PetNave) entradaOb.readObject();
        } catch (Exception E) {
            log("Error obteniendo los datos personalizados del usuario");
            E.printStackTrace();
            return;
        }
        navePersonal = temp.nave;
        temp.nave = null;

        if (navePersonal == null) {
            log("\nLa nave obtenida en el petNave es null");
        } else {
            nick = temp.nick;
            nodoPropio = jugadores.insertar(nick, vida, navePersonal
                    .getTranslation(), null);
            cambios.setCambio(2, navePersonal);
            id = nodoPropio.getId();
            naveNombre = "Nave" + id;
            navePersonal.setName(naveNombre);
            JuegoRef.addObject(navePersonal);
            ServerThread.tempColor = temp.color;
            log("empezando a construir la nave llamada: " + naveNombre);
            navePersonal.build();
            log("Se ha insertado " + nick + " al juego con la nave: "
                    + naveNombre);
        }
    }

    public void enviar(Object dato) {
        try {
            salidaOb.writeObject(dato);
            salidaOb.reset();
        } catch (Exception E) {
            log("Error: " + E.getMessage() + " enviando la informacion al "
                    + "usuario: " + id);
            errores++;
        }
    }

    public long getDeltaTiempo(long ultimoTiempo) {
        long tiempoActual = new Date().getTime();
        return tiempoActual - ultimoTiempo;
    }

    public void setCambio(int id, Object ob) {
        Object[] dato = {new Integer(id),	ob};
        cambiosLista.add(dato);
    }

    public void log(String mensaje) {
        System.out.println("CLIENTE " + id + " : " + mensaje);
    }
}
