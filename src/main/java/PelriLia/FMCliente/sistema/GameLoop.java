/*
 * Builds the game's four jPCT worlds (splash, menu, trailer and ships) from JPG textures and from
 * 3DS and MD2 models under the saved resource path. It then hands those worlds to a render thread
 * and a bullet thread and starts both. The constructor fixes the order: parameters and path come
 * first, since every file path is prefixed with the path. Textures come next, because models are
 * later textured by file name through the shared TextureManager, and the worlds come last. Loading
 * the ships also fills navesLista with one merged object per ship model, and loading the menu sets
 * the static seleccionador.
 */
package PelriLia.FMCliente.sistema;

import PelriLia.FMCliente.motion.BulletThread;
import PelriLia.FMCliente.sonido.ManejadorSonidos;
import PelriLia.FMCliente.video.RenderThread;

import com.threed.jpct.Camera;
import com.threed.jpct.Config;
import com.threed.jpct.Loader;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.Texture;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;

import java.awt.Color;
import java.io.File;

public class GameLoop {
    public World Menu;
    public World Naves;
    public World Trailer;
    public World Splash;
    /**
     * Holds the merged menu parts whose names begin with S1 or S2. Because the field is static,
     * each cargarMapaMenu call replaces the single instance that all code sees.
     */
    public static Object3D seleccionador;
    /**
     * Set to the TextureManager singleton by cargarTexturas and passed to the event handler.
     */
    public static TextureManager TM;
    public String path;
    public Parametros param;
    public Camera camTrailer;
    /**
     * Ships in directory-listing order, without Base.3DS, filled by cargarMapaNaves.
     */
    public Lista navesLista;
    public String IP;
    public int port;




    /**
     * IP and port only go to the render thread, while the resource path, renderer and player
     * colour come from the parameters loaded here.
     */
    public GameLoop (String aIP, int aPort)  {
        this.IP = aIP;
        this.port = aPort;
        param = new Parametros();
        param=param.cargar();
        path=param.getPath();
        //------------------------------------------------Generales
        Config.farPlane = 4000;

        Config.maxPolysVisible = 15000;
        // Mipmapping and the window title are set only for the OpenGL renderer, and the software
        // branch configures nothing.
        if(param.getRender()==Parametros.OPENGL){
            Config.glMipmap = true;
            Config.glWindowName = "Flier Match";
        }
        else if(param.getRender()==Parametros.SOFTWARRE);
        //-----------------------------------------------------------------

        cargarTexturas("Recursos/Texturas/");
        cargarTexturas("Recursos/Texturas/Colores/");
        cargarTexturas("Recursos/Texturas/Splash/");


        // The worlds are built after the three texture directories are loaded, because models call
        // setTexture with names such as ROJO.JPG that must already be registered.
        cargarSplash();
        cargarMenu();
        cargarTrailer();
        cargarNaves();


        ManejadorSonidos player=new ManejadorSonidos();

        // The handler is linked to both threads before either starts, so it already holds their
        // references when they run. Both threads share the one sound player.
        ManejadorEventos eventos = new ManejadorEventos(TM);
        RenderThread render = new RenderThread(param,navesLista,Menu,Naves,Trailer,Splash,IP,port,eventos,player);
        BulletThread balas = new BulletThread(player);
        eventos.setRenderThread(render);
        eventos.setBulletThread(balas);
        render.start();
        balas.start();

 }





 public void cargarNaves(){
    Naves=new World();
    Camera camNaves = Naves.getCamera();
    camNaves.setPosition(new SimpleVector(0, -20, -55));
    camNaves.lookAt(new SimpleVector(0, -2, 2));
    cargarLucesNaves();
    cargarMapaNaves();
    Naves.getLights().setOverbrightLighting(255);
    Naves.buildAllObjects();


 }



 /**
  * Maps colour codes 1 to 5 to the textures ROJO.JPG through AMARILLO.JPG, and any other code
  * leaves the part's texture as loaded.
  */
 public void setTextureColor(Object3D parteColor){
  switch(param.getColor()){
                case 1: parteColor.setTexture("ROJO.JPG");
                break;
                case 2: parteColor.setTexture("AZUL.JPG");
                break;
                case 3: parteColor.setTexture("VERDE.JPG");
                break;
                case 4: parteColor.setTexture("BLANCO.JPG");
                break;
                case 5: parteColor.setTexture("AMARILLO.JPG");
                break;
            }
 }

     private void cargarLucesNaves(){
    Naves.setAmbientLight(50,50,50);
    Naves.addLight(new SimpleVector(0,-100,0),150,150,150);

 }


 
 /**
  * Turns each .3DS file in the ships directory into one merged object, keeping a part named fuego
  * apart as a child. Ships other than Base.3DS go into navesLista, and every model goes into the
  * Naves world.
  */
 public void cargarMapaNaves(){

     navesLista =new Lista();
        File dir = new File(path+"Recursos/3DS/Naves/");
        String [] nombres=dir.list();
        Object3D navesMap;
        Object3D []partes;
        Object3D part;
        Object3D partesFuego=null;
        Object3D partesColor=null;
      

       
        // These are reset for each file so that a previous ship's fire or colour part never
        // carries over.
        for(int j=0; j< nombres.length;j++){
            navesMap=new Object3D(0);
            partes=null;
            partesFuego=null;
            partesColor=null;
         // The extension test is case-sensitive, so a file ending in .3ds is skipped like any
         // non-model file.
         if (nombres[j].endsWith(".3DS")) {
              partes=Loader.load3DS(path+"Recursos/3DS/Naves/"+nombres[j], 0.2f);

         }
         else continue;//Lo que no es un modelo .3DS no es una nave
        // Each part is centred and turned -π/2 about X, with the turn baked into its mesh, then
        // given a fresh rotation matrix so the ship starts unrotated.
        for (int i = 0; i < partes.length; i++) {
                part = partes[i];
                part.setCenter(SimpleVector.ORIGIN);
                part.rotateX(-(float)Math.PI/2);
                part.rotateMesh();
                part.setRotationMatrix(new Matrix());
                // If several parts start with fuego, only the last is kept. It stays out of the
                // merge and gets a white additional colour.
                if((part.getName().toLowerCase()).startsWith("fuego")){
                   partesFuego=part;
                   partesFuego.setAdditionalColor(new Color(255,255,255));
                   
                }
                else if((part.getName().toLowerCase()).startsWith("color")){
                    // Colour parts are textured from the saved colour before being merged in like
                    // the rest.
                    partesColor=part;
                    setTextureColor(partesColor);
                    navesMap=Object3D.mergeObjects(part, navesMap);
                }
                else navesMap=Object3D.mergeObjects(part, navesMap);
        }
     // Base.3DS is added to the world but not to the list, and its fire part, if it has one, is
     // dropped.
     if(nombres[j].compareTo("Base.3DS")!=0){
        System.out.println("\n--------------- Ingresando nave: "+nombres[j]+" en la lista");
        navesMap.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);
        // Attaching the fire as a child makes it follow the ship's transformations.
        navesMap.addChild(partesFuego);
        navesLista.insertar(navesMap);
        
    }
     else{
         partesFuego=null;
         partesColor=null;
     }
        // The fire part is added as a world object of its own as well as being the ship's child.
        Naves.addObject(navesMap);
        if(partesFuego!=null)
        Naves.addObject(partesFuego);


        }
       dir=null;
}

public void cargarMenu() {
          Menu = new World();
        Camera camMenu = Menu.getCamera();
        camMenu.setPosition(new SimpleVector(0, -44, -742));
         cargarMapaMenu();
        cargarLucesMenu();
       
      Menu.getLights().setOverbrightLighting(255);
       Menu.buildAllObjects();
 }

 /**
  * Holds only a camera and lights, and camTrailer stays reachable through its public field.
  */
 public void cargarTrailer() {
        Trailer = new World();
        camTrailer = Trailer.getCamera();
        camTrailer.setPosition(new SimpleVector(0, -44, -742));
        Trailer.setAmbientLight(210,210,210);
        Trailer.addLight(new SimpleVector(0, 0, -100), 140, 140, 140);
        Trailer.getLights().setOverbrightLighting(255);
        Trailer.buildAllObjects();
 }

 public void cargarLucesMenu(){
    Menu.setAmbientLight(210,210,210);
    Menu.addLight(new SimpleVector(0, 0, -100), 140, 140, 140);

 }

 public void cargarSplash() {
           Splash = new World();
        Camera cam = Splash.getCamera();
        cam.setPosition(new SimpleVector(0, 0, -620));
        cam.lookAt(new SimpleVector(0, 0, 0));
        cargarMapaSplash();
        cargarLucesSplash();
        Splash.getLights().setOverbrightLighting(255);
        Splash.buildAllObjects();
 }

  public void cargarLucesSplash(){
    Splash.setAmbientLight(240,240,240);

 }

 /**
  * Parts of SPLASH1.3DS at odd indices (1, 3, 5, …) get transparency 0 before all are merged into
  * one background. The five MD2 logos are added separately, each with its own name and texture.
  */
 public void cargarMapaSplash(){
      Object3D SP=new Object3D(0);
      Object3D [] partes;

      partes=Loader.load3DS(path+"Recursos/3DS/SPLASH/SPLASH1.3DS", 1);
      Object3D part;
      for (int i = 0; i < partes.length; i++) {
                part = partes[i];
                part.setCenter(SimpleVector.ORIGIN);
                part.rotateX(-(float)Math.PI/2);
                part.rotateMesh();
                part.setRotationMatrix(new Matrix());
                if ((i & 1) == 1) {
                        part.setTransparency(0);
                }
                SP=Object3D.mergeObjects(part,SP);
        }

     Object3D parte1=loadMD2(path+"Recursos/3DS/SPLASH/SPJAVA.md2",1);
     parte1.setName("SPJAVA");
     parte1.setTexture("javaL.JPG");


     Splash.addObject(parte1);


     Object3D parte2=loadMD2(path+"Recursos/3DS/SPLASH/SPOGL.md2",1);
     parte2.setName("SPOGL");
     parte2.setTexture("openglL.JPG");
     Splash.addObject(parte2);


     Object3D parte3=loadMD2(path+"Recursos/3DS/SPLASH/SPOAL.md2",1);
     parte3.setName("SPOAL");
     parte3.setTexture("openalL.JPG");
     Splash.addObject(parte3);


     Object3D parte4=loadMD2(path+"Recursos/3DS/SPLASH/SPLWJGL.md2",1);
     parte4.setName("SPLWJGL");
     parte4.setTexture("lwjglL.JPG");
     Splash.addObject(parte4);

     Object3D parte5=loadMD2(path+"Recursos/3DS/SPLASH/SPJPCT.md2",1);
     parte5.setName("SPJPCT");
     parte5.setTexture("jpctL.JPG");
     Splash.addObject(parte5);


     SP.setName("SplashFondo");
     Splash.addObject(SP);




 }


 /**
  * The parameter path shadows the field, so callers pass the full file path with the resource
  * prefix already added.
  */
 public Object3D loadMD2(String path, float escala){
     return Loader.loadMD2(path,escala);

 }








  /**
   * Every file whose name ends in JPG, in any case, is registered under its bare file name, so all
   * the directories share one name space.
   */
  public void cargarTexturas(String directorio){
 File dir = new File(path+directorio);
        String [] nombres=dir.list();
        TM =TextureManager.getInstance();
      
     
        for(int i=0; i<nombres.length;i++){
        if (nombres[i].toUpperCase().endsWith("JPG")) {
            TM.addTexture(nombres[i], new Texture(path+directorio+nombres[i])); //Carga las texturas
        }
        }
        dir=null;
    }



/**
 * Parts whose names start with S1 or S2 form the selector and the rest form the menu background.
 * Odd-indexed parts get transparency 0, as in the splash.
 */
public void cargarMapaMenu(){

     Object3D menuMap;
        menuMap = new Object3D(0);
        Object3D [] partes;

      
     
      partes=Loader.load3DS(path+"Recursos/3DS/Menu/Menu.3DS", 1);
      Object3D part;
      seleccionador=new Object3D(0);
      for (int i = 0; i < partes.length; i++) {
                part = partes[i];
                part.setCenter(SimpleVector.ORIGIN);
                part.rotateX(-(float)Math.PI/2);
                part.rotateMesh();
                part.setRotationMatrix(new Matrix());
                if ((i & 1) == 1) {
                        part.setTransparency(0);
                }
                if(part.getName().startsWith("S1")||part.getName().startsWith("S2")){
                    seleccionador=Object3D.mergeObjects(seleccionador,part);
                }
                else menuMap=Object3D.mergeObjects(menuMap,part);
        }
        Menu.addObject(menuMap);
        Menu.addObject(seleccionador);

}



}
