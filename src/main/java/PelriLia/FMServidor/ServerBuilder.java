/*
 * Builds the server world and starts it. The constructor first registers every jpg texture from
 * two folders, so the name COLOR.JPG that cargarMapa gives limit parts already exists. It then
 * loads the 3DS map, lights and builds the world, and attaches a collision listener to the merged
 * map. Last, it creates a MovingThread and a ServerThread over the same World and starts both.
 */
package PelriLia.FMServidor;

import com.threed.jpct.Config;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.io.File;

public class ServerBuilder{
    private TextureManager Texman;
    public ServerBuilder(){

        Config.maxPolysVisible = 22000;
        World mundo = new World();
        Object3D Mapa = new Object3D(0);
        Texman = TextureManager.getInstance();

        // Cargar las texturas a memoria
        texturas("Recursos/Texturas/");
        texturas("Recursos/Texturas/Colores/");
        //Cargar modelos
        Mapa = cargarMapa(mundo);
        Mapa.setName("Mapa");
        mundo.setAmbientLight(180, 180, 180);
        mundo.getLights().setOverbrightLighting(255);
        mundo.buildAllObjects();
        // Agregar eventos de colisiones
        ColisionesListener listener = new ColisionesListener("Mapa");
        Mapa.addCollisionListener(listener);
        // Inicio de threads
        // Movimientos Thread
        MovingThread movimientos = new MovingThread(mundo);
        
        // El ServerThread fija las velocidades y la elipse que usa el MovingThread.
        ServerThread servidor = new ServerThread(mundo,movimientos);
        // The ServerThread constructor has already run at this point, so the statics that
        // MovingThread reads are set before either thread starts.
        movimientos.start();
        servidor.start();

    }
    public void run() {
    }
    public static Object3D cargarMapa ( World mundo ){
        Object3D Mapa = new Object3D(0);
        conf configuracion = new conf();

        // Loads the file with scale factor 2; each element is one mesh part of the file.
        Object3D[] partes = Loader.load3DS(configuracion.getPath()+"Recursos/Mapas/Mapa Test/MTEST.3DS", 2);

        for(int i = 0; i < partes.length; i++) {
           Object3D part = partes[i];
           part.setCenter(SimpleVector.ORIGIN);
           // Bakes a -90° turn about X into the vertices and leaves an identity rotation matrix,
           // so later rotations start from zero.
           part.rotateX( (float)(-.5f*Math.PI) );
           part.rotateMesh();
           part.setRotationMatrix(new Matrix());
           // Parts at odd indexes get transparency 1, which limit parts then reset to 0.
           if ( (i & 1) == 1 ) {
              part.setTransparency(1);
           }
           // LIMITE parts stay separate world objects; all others merge into the single Mapa that
           // gets the listener.
           if (part.getName().startsWith("LIMITE")){
               part.setTexture("COLOR.JPG");
               part.setTransparency(0);
               part.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);
               mundo.addObject( part );
           }else{
               Mapa = Object3D.mergeObjects( Mapa , part ); 
           }
           
        }

        Mapa.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);
        mundo.addObject(Mapa);
        return Mapa;
   }

    public void texturas ( String FileDir ){

        conf configuracion = new conf();

        File dir = new File( configuracion.getPath() + FileDir );
        String[] names = dir.list();
        // Textures are keyed by bare file name, which is what setTexture looks up.
        for(int i = 0; i < names.length; i++) {
            if (names[i].endsWith("jpg")||names[i].endsWith("JPG"))
                Texman.addTexture(names[i], new Texture(configuracion.getPath()+FileDir+names[i]));
        }
    }
}
