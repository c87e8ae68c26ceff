/*
 * Loads the saved parameters and starts the game loop with their host and port.
 */
package PelriLia.FMCliente.sistema;

public class FMInicio {
    public static void main(String[] args) {
        Parametros P = new Parametros();
        P=P.cargar();
        GameLoop juego = new GameLoop(P.host,Integer.parseInt(P.puerto));
    }
}
