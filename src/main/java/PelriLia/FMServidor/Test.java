/*
 * Prints around building a ServerBuilder, whose started threads keep the process alive after main
 * returns.
 */
package PelriLia.FMServidor;

public class Test {
    public static void main(String[] args) {
        System.out.println("Inicio Server Builder");
        ServerBuilder server = new ServerBuilder();
        System.out.println("Fin Server Builder");
    }
}
