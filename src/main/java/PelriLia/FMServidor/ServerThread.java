/*
 * Accepts player connections on TCP port 8888 and starts one Atencion thread per client at maximum
 * priority. Each Atencion goes into a synchronized list that PublicadorCambios broadcasts to. The
 * constructor also sets the static speeds, turn rate and ellipsoid that MovingThread reads. salir
 * stops the loop, but only after the blocking accept returns.
 */
package PelriLia.FMServidor;

import PelriLia.FMRed.ListaRed;

import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ServerThread extends Thread {
    private ServerSocket Maestro;
    private volatile boolean salida;
    private World Juego;
    
    public ListaRed jugadores;
    public static float velocidadNaveMin;
    public static float velocidadNaveMed;
    public static float velocidadNaveMax;
    public static float velocidadDisparo;
    public static float velocidadMisil;
    public static float velocidadGiro;
    /**
     * Radii of the ship collision ellipsoid (32 on X, 6 on Y, 16 on Z), used for every ship move.
     */
    static SimpleVector elipse;
    static int tempColor;
    static int idTemp;
    // PublicadorCambios la recorre desde los hilos Atencion mientras run() le agrega otros.
    private List atenciones = Collections.synchronizedList(new ArrayList());
    private PublicadorCambios cambios;
    /**
     * Milliseconds MovingThread sleeps between passes over the shots.
     */
    public static final int esperaThreadAtencion = 60;
    public static int dañoBala1 = 30;
    public static int dañoMisil1 = 100;

    private MovingThread MT;
    public ServerThread ( World juego , MovingThread movimientos ){
        Juego = juego;
        MT = movimientos;
        salida = false;
        jugadores = new ListaRed();
        velocidadNaveMax = 6;
        velocidadNaveMed = 3.5f;
        velocidadNaveMin = 2;
        velocidadDisparo = 20;
        velocidadMisil = 15;
        velocidadGiro = 0.05f;
        elipse = new SimpleVector(32,6,16);

        try {
            Maestro = new ServerSocket(8888);
        } catch (Exception e) {
            System.out.println("Error creando el ServerSocket: " + e.getMessage());
            e.printStackTrace();
            // Sin socket no hay a quien atender: run() termina en vez de girar.
            salida = true;
        }
        cambios = new PublicadorCambios(atenciones);
    }
    @Override
    public void run (){
        while ( !salida ){
            System.out.println("El servidor esta atendiendo");
            Socket cliente = null;

            try {
                // Blocks until a client connects; a failed accept leaves cliente null, and the
                // loop simply tries again.
                cliente = Maestro.accept();
                System.out.println("Atencion solicitada");
            } catch (Exception e) {
                System.out.println("Error al aceptar la conexion: " + e.getMessage() );
            }

            if ( cliente != null ){
                Atencion personal = new Atencion(cliente,jugadores,Juego,MT,cambios);
                personal.setPriority( Thread.MAX_PRIORITY );
                personal.start();
                // The thread is added after start, so a change published in between does not reach
                // this client.
                atenciones.add(personal);
                           
            }
        }
    }

    public void salir (){
        salida = true;
    }
}
