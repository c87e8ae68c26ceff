/*
 * Moves ships and shots inside one shared jPCT World. The run loop steps every object named B1_ or
 * M1_ forward along its own Z axis, then sleeps for esperaThreadAtencion. manejarEventos takes one
 * ship's event codes and turns them into thrust, turns, strafes and new shots. Forward speed comes
 * from contadorAceleracion, a step from 0 to 30 that is mapped in three bands to the ServerThread
 * speed statics. That counter and velocidadTemp are fields of this instance, so every ship passed
 * to the same MovingThread shares them.
 */
package PelriLia.FMServidor;

import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;

import java.util.Enumeration;

public class MovingThread extends Thread {
    private boolean subiendo;
    private World JuegoRef;
    /**
     * Acceleration step, held between 0 and 30: below 10 gives velocidadNaveMin, 10 to 19
     * velocidadNaveMed, and 20 to 30 velocidadNaveMax; exactly 0 in the braking paths gives
     * reverse or stop.
     */
    private int contadorAceleracion;
    private float velocidadTemp = 0f;
    // Numera los disparos de todas las naves: B1_<n> y M1_<n>
    private static int contadorDisparos = 0;
    public MovingThread ( World mundo ) {
        JuegoRef = mundo;
        contadorAceleracion = 0; //Inicio parado.
        subiendo = false;
    }

    // Mueve cada disparo del mundo un paso por su eje Z hasta que choque.
    public void run(){
        // There is no exit flag, so shots keep being stepped for as long as the process runs.
        while ( true ){
            // A fresh enumeration is taken on each pass, so shots added by disparar since the last
            // pass are picked up.
            Enumeration objetos = JuegoRef.getObjects();
            while ( objetos.hasMoreElements() ){
                Object3D disparo = ( Object3D ) objetos.nextElement();
                // Only the two shot prefixes move, bullets at velocidadDisparo and missiles at
                // velocidadMisil; every other object is skipped.
                if ( disparo.getName().startsWith("B1_") )
                    moverDisparo( disparo , ServerThread.velocidadDisparo );
                else if ( disparo.getName().startsWith("M1_") )
                    moverDisparo( disparo , ServerThread.velocidadMisil );
            }
            try {
                // The 60 ms pause fixes shot speed per pass: a bullet at 20 units per pass covers
                // about 333 units per second, not counting the time the pass itself takes.
                sleep( ServerThread.esperaThreadAtencion );
            } catch ( Exception E ) {
                System.out.println("Error: " + E.getMessage() + " en la espera del thread de movimientos");
            }
        }
    }

    /**
     * Asks jPCT how far the shot can go along its Z axis with a 10x10x10 ellipsoid and recursion
     * depth 5, and moves it only that far.
     */
    private void moverDisparo( Object3D disparo , float velocidad ){
        SimpleVector direccion = disparo.getZAxis();
        direccion.scalarMul( velocidad );
        SimpleVector temp = disparo.checkForCollisionEllipsoid(direccion,new SimpleVector(10f,10f,10f),5);
        // Example: a bullet step of 20 cut to 12 by a wall leaves a difference of 8, well over
        // 0.3, so the shot is moved and then removed; a free step differs by about 0.
        disparo.translate(temp);
        // Si el movimiento se recorto, el disparo choco y sale del mundo.
        if ( temp.calcSub(direccion).length() > 0.3 )
            JuegoRef.removeObject(disparo);
    }

    // Pone en el mundo un disparo en la posicion de la nave, mirando hacia donde ella mira.
    private void disparar( String tipo , Object3D navePersonal ){
        Object3D disparo = new Object3D(0);
        // Pre-increment on the static counter gives names like B1_1, then M1_2, unique across both
        // prefixes and all instances; run() dispatches on the prefix.
        disparo.setName( tipo + (++contadorDisparos) );
        disparo.translate( navePersonal.getTranslation() );
        // A cloned matrix fixes the shot's heading at the moment of firing, so later turns of the
        // ship don't steer it.
        disparo.setRotationMatrix( navePersonal.getRotationMatrix().cloneMatrix() );
        JuegoRef.addObject( disparo );
    }

    public void moverNave( Object3D referencia, int evento ){
    }
    /**
     * Applies one round of a ship's input and returns the camera angles {Xrot, Yrot}. Events 1 and
     * 2 together cancel each other, and the array is changed in place. Example: events {1,3} with
     * Yrot 0 raise the acceleration step by one, rotate the ship by velocidadGiro and return Yrot
     * -0.05.
     */
    public float[] manejarEventos( int[] eventos , Object3D navePersonal , float Xrot , float Yrot ){

        //Verificar si hay ningun evento que desabilite otro

        // Acelerar y desacelerar
        boolean adelante = tieneEvento(1,eventos);
        boolean atras = tieneEvento(2,eventos);
        if (adelante && atras) {
            // Adelante y atras a la vez se anulan: se borran ambos eventos
            quitarEvento(1,eventos);
            quitarEvento(2,eventos);
            adelante = false;
            atras = false;
            
        }
        // With no thrust left (none pressed, or both cancelled), the ship coasts: one step down
        // and a move at the new band speed.
        if (!(adelante || atras))
            desacelerar(navePersonal);

        // Cancelled entries are -1 and match no code. Codes run in array order, and duplicates run
        // twice, so two 7s fire two bullets.
        for ( int i = 0 ; i < eventos.length ; i++ ){
            
            hacerMovimientos(eventos[i],navePersonal);

            //Eventos para la camara
            if ( eventos[i] == 3 ) {
                Yrot -= ServerThread.velocidadGiro;
            }else if ( eventos[i] == 4 ){
                Yrot += ServerThread.velocidadGiro;
            }else if ( eventos[i] == 5 ){
                // Pitch changes Xrot by a fixed amount, so changing velocidadGiro does not affect
                // it.
                Xrot += 2.864789f;
            }else if ( eventos[i] == 6 ){
                Xrot -= 2.864789f;
            }
            // Fin Eventos para la camara
        }
        return new float[]{Xrot,Yrot};
    }
    // Ejecuta el movimiento asociado a cada evento
    public void hacerMovimientos( int evento , Object3D navePersonal ){
        if ( evento == 1 ) // Adelante
            evento1(navePersonal);
        if ( evento == 2 ) // Atras
            evento2(navePersonal);
        if ( evento == 3 ) // Girar Derecha
            evento3(navePersonal);
        if ( evento == 4 ) // Girar Izquierda
            evento4(navePersonal);
        if ( evento == 5 ) // Cabeceo abajo
            evento5(navePersonal);
        if ( evento == 6 ) // Cabeceo arriba
            evento6(navePersonal);
        if ( evento == 7 )
            evento7(navePersonal);
        if ( evento == 8 )
            evento8(navePersonal);
        if ( evento == 9 ) // Traslacion en el eje X Derecha
            evento9( navePersonal );
        if ( evento == 10 ) // Traslacion en el eje X Izquierda
            evento10( navePersonal );
        if ( evento == 11 ) // Translacion en el eje Y Arriba
            evento11( navePersonal );
        if ( evento == 12 ) // Traslacion en el eje Y Abajo
            evento12( navePersonal );
        if ( evento == 13 )
            evento13( navePersonal );
    }
    /**
     * Example: from step 9 the counter becomes 10, so this same call already moves at
     * velocidadNaveMed (3.5).
     */
    private void evento1( Object3D navePersonal ){
        // Acelerar Adelante
        if ( !subiendo ){ // Iniciar aceleracion
            subiendo = true;
        }
        if ( contadorAceleracion < 30 )
                contadorAceleracion++;
        // Verificar que estapa de la aceleracion es:
        if ( ( contadorAceleracion < 10 ) && ( contadorAceleracion >= 0 ) ){
            velocidadTemp = ServerThread.velocidadNaveMin;
        }else if( ( contadorAceleracion < 20 ) && ( contadorAceleracion >= 10 ) ){
            velocidadTemp = ServerThread.velocidadNaveMed;
        }else if( ( contadorAceleracion <= 30 ) && ( contadorAceleracion >= 20 ) ){
            velocidadTemp = ServerThread.velocidadNaveMax;
        }
        // Hacer el movimiento
        SimpleVector direccion = navePersonal.getZAxis();
        direccion.scalarMul(velocidadTemp);

        // Recursion depth follows the ship's scale: scale 1 gives 3, and scale 2.5 gives 7 after
        // truncation.
        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);

        
    }
    // (desacelerar)
    private void evento2( Object3D navePersonal ){
        // Desacelerar Atras
        if ( subiendo ){ // Terminar aceleracion
            subiendo = false;
        }
        if ( contadorAceleracion > 0 )
                contadorAceleracion--;
        // Verificar que estapa de la aceleracion es:
        if ( ( contadorAceleracion < 10 ) && ( contadorAceleracion > 0 ) ){
            velocidadTemp = ServerThread.velocidadNaveMin;
        }else if( ( contadorAceleracion < 20 ) && ( contadorAceleracion >= 10 ) ){
            velocidadTemp = ServerThread.velocidadNaveMed;
        }else if( ( contadorAceleracion <= 30 ) && ( contadorAceleracion >= 20 ) ){
            velocidadTemp = ServerThread.velocidadNaveMax;
        }else if ( ( contadorAceleracion == 0 ) ){
            // Braking from a high step still moves forward at band speed; only at step 0 does the
            // ship reverse at velocidadNaveMin.
            velocidadTemp = -ServerThread.velocidadNaveMin;
        }
        // Hacer el movimiento
        SimpleVector direccion = navePersonal.getZAxis();
        direccion.scalarMul(velocidadTemp);

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
        
    }
    /**
     * Turns use the ship's own current axes, so a yaw after pitching turns around the tilted Y
     * axis.
     */
    private void evento3( Object3D navePersonal ){
            navePersonal.rotateAxis( navePersonal.getYAxis() , ServerThread.velocidadGiro );
    }
    private void evento4( Object3D navePersonal ){
            navePersonal.rotateAxis( navePersonal.getYAxis() , -ServerThread.velocidadGiro );
    }
    private void evento5( Object3D navePersonal ){
            navePersonal.rotateAxis( navePersonal.getXAxis() , -ServerThread.velocidadGiro );
    }
    private void evento6( Object3D navePersonal ){
            navePersonal.rotateAxis( navePersonal.getXAxis() , ServerThread.velocidadGiro );
    }
    private void evento7( Object3D navePersonal ){
        disparar( "B1_" , navePersonal );
    }
    private void evento8( Object3D navePersonal ){
        disparar( "M1_" , navePersonal );
    }
    /**
     * Strafing moves by a fixed velocidadNaveMin whatever the acceleration step; evento10 to
     * evento12 do the same to the other side and along Y.
     */
    private void evento9( Object3D navePersonal ){
        SimpleVector direccion = navePersonal.getXAxis();
        direccion.scalarMul( ServerThread.velocidadNaveMin );

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
        temp.calcSub(direccion);
    }
    private void evento10( Object3D navePersonal ){
        SimpleVector direccion = navePersonal.getXAxis();
        direccion.scalarMul(- ServerThread.velocidadNaveMin );

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
        temp.calcSub(direccion);
    }
    private void evento11( Object3D navePersonal ){
        SimpleVector direccion = navePersonal.getYAxis();
        direccion.scalarMul( ServerThread.velocidadNaveMin );

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
        temp.calcSub(direccion);
    }
    private void evento12( Object3D navePersonal ){
        SimpleVector direccion = navePersonal.getYAxis();
        direccion.scalarMul(- ServerThread.velocidadNaveMin );

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
        temp.calcSub(direccion);
    }
    private void evento13( Object3D navePersonal ){
        
    }
    public boolean tieneEvento( int evt , int[] eventos ){
        for(int i = 0 ; i < eventos.length ; i++ ){
           if ( eventos[i] == evt )
               return true;
        }
        return false;
    }
    /**
     * Replaces every match with -1, not only the first, so the caller's array keeps its length.
     */
    public void quitarEvento( int evt , int[] eventos ){
        for(int i = 0 ; i < eventos.length ; i++ ){
           if ( eventos[i] == evt )
               eventos[i] = -1;
        }
    }
    /**
     * Same bands as evento2, except that step 0 stops the ship instead of reversing it. From 30 it
     * takes 30 coasting calls to reach 0: 11 at Max, 10 at Med, then 9 at Min.
     */
    private void desacelerar ( Object3D navePersonal ){
        if ( contadorAceleracion > 0 )
                contadorAceleracion--;
        // Verificar que estapa de la aceleracion es:
        if ( ( contadorAceleracion < 10 ) && ( contadorAceleracion > 0 ) ){
            velocidadTemp = ServerThread.velocidadNaveMin;
        }else if( ( contadorAceleracion < 20 ) && ( contadorAceleracion >= 10 ) ){
            velocidadTemp = ServerThread.velocidadNaveMed;
        }else if( ( contadorAceleracion <= 30 ) && ( contadorAceleracion >= 20 ) ){
            velocidadTemp = ServerThread.velocidadNaveMax;
        }else if ( ( contadorAceleracion == 0 ) ){
            velocidadTemp = 0;
        }
        // Hacer el movimiento
        SimpleVector direccion = navePersonal.getZAxis();
        direccion.scalarMul(velocidadTemp);

        SimpleVector temp = navePersonal.checkForCollisionEllipsoid(direccion,ServerThread.elipse,(int) (3*navePersonal.getScale()));
        navePersonal.translate(temp);
       
    }
}
