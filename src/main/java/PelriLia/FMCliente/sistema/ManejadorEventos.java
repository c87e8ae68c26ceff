package PelriLia.FMCliente.sistema;

import PelriLia.FMCliente.motion.Bullet;
import PelriLia.FMCliente.motion.BulletThread;
import PelriLia.FMCliente.red.TCPManejo;
import PelriLia.FMCliente.sonido.ManejadorSonidos;
import PelriLia.FMCliente.video.RenderThread;
import PelriLia.FMRed.ListaRed;
import PelriLia.FMRed.NodoRed;
import PelriLia.FMRed.PetNave;
import PelriLia.FMRed.Peticion;
import PelriLia.FMRed.Respuesta;

import com.threed.jpct.Camera;
import com.threed.jpct.Matrix;
import com.threed.jpct.Object3D;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.TextureManager;
import com.threed.jpct.World;
import com.threed.jpct.util.KeyMapper;
import com.threed.jpct.util.KeyState;

import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.util.Date;

/**
 * Hilo donde se manejan todos los eventos del teclado en el juego.
 *
 */
public class ManejadorEventos extends Thread {
/*----------------------ESPACIO PARA DECLARACION DE VARIABLES------------------------*/
public int id;
public World Actual;
public Camera actualCam;
public Object3D naveActual;
private Object3D naveAnterior;//Nave elegida al entrar a la eleccion de naves
public World Juego;
public World Splash;
public World Menu;
public World Naves;
public World Trailer;
public String mensajeSalida = "";
public String naveNombre = "";
public String mensajeEntrada = "";
public int vida;
private KeyState estadoTeclas;//Ambas se usan para manejar el teclado.
private KeyMapper mapaTeclas;
private Lista navesLista;
public ListaRed jugadores;//Lista con todos los nodos en este momento
public NodoRed nodoPropio;//El nodo propio del jugador en cuestion.
public int idOpcion = 3;//Opcion (1-4) a elegir
public int idNave = 1;//id de la nave actual--mostrada
private boolean adelante;
private boolean atras;
private boolean giroIzq;
private boolean giroDer;
private boolean giroArr;
private boolean giroAba;
private boolean strafe;//Con la tecla de strafe pulsada las teclas de giro trasladan la nave
private boolean strafeIzq;
private boolean strafeDer;
private boolean strafeArr;
private boolean strafeAba;
private boolean disparoBala;
private boolean disparoMisil;
private boolean chat;
private boolean escape;
private boolean arriba;
private boolean abajo;
private boolean izquierda;
private boolean derecha;
private boolean enter;
//Boleanos para el manejo y estado del juego
public boolean salida = false;
public boolean jugando = false;
public boolean chateando = false;
//Las dos comunicaciones con el exterior: Servidor TCP y objeto de manejo de parametros
private TCPManejo conexion;
private Parametros param;
private Peticion P;
private Respuesta R;
private String host;
private int puerto;
//Booleano para salir
public boolean salir;
private RenderThread render;//Hilo de renderizado
private BulletThread balas;
private String mensajeChat;
public int idWorld;//Identificador del Worl actual
private volatile long tiempo= 0;
private ManejadorSonidos player;//Clase para el manejo de sonidos
/**Variables float para el efecto del Splash el cual es al inicio del juego**/
private float animIndex1 = 0.0f;
private float animIndex2 = 0.0f;
private float animIndex3 = 0.0f;
private float animIndex4 = 0.0f;
private float animIndex5 = 0.0f;
private boolean animSplash;//Indicador de cuando se debe ver el Splash
/**Variables para la actualizacion**/
private TextureManager TM;
private boolean checkNuevo;
private boolean checkSalida;
private Object datoNuevo;
private Object datoSalida;
/*---------------------------------------------------------------------------------*/
/**
 * Constructor sencillo el cual recibe el frame de la ventana,
 * el id (1 es applet o aplicacion, 2 es Android)
 * Tambien el manejador de los sonidos
 */
public ManejadorEventos(Object dato,int id,ManejadorSonidos player){
initME(dato,id,player);
}
/**
 * Simple contructor que recibe el TextureManager.
 * @param aTM
 */
public ManejadorEventos(TextureManager aTM){
salir =false;
TM = aTM;
}
/**
 * Metodo con el cual se inicializa el estado y funcionamiento de los eventos del teclado
 * @param dato
 * @param id
 * @param player
 */
public void initME(Object dato, int id,ManejadorSonidos player){
this.player = player;
// Only ids 1 and 2 create a key mapper.
if(id==1){
	//PROCESO PARA APPLET Y APLICACION
	Frame GUI = (Frame)dato;
	mapaTeclas = new KeyMapper(GUI);//Mapa de teclas por el lado del GUI
}
//Este manejador de teclas es para Android
if(id==2){
	//PROCESO PARA EL PHONE/ANDROID
	mapaTeclas = new KeyMapper();
}
animSplash = true;
salir = false;
checkNuevo = false;
checkSalida = false;
}
/**
 * Metodo con el cual se recibe la lista con todos los objetos de todas las naves
 * disponibles para cambiar.
 * @param info
 */
	public void setNavesLista(Lista info){
		navesLista = info;
	}
	/**
	 * Metodo para recibir el objeto con todos los parametros.
	 * @param info
	 */
		public void setParametros(Parametros info){
			param = info;
		}
		/**
		 * Metodo para recibir el objeto del servidor TCP
		 * @param info
		 */
		public void setConexion(TCPManejo info){
			conexion = info;
		}
		/**
		 * Metodo simple para recibir los parametros de servidor TCP
		 * @param ahost
		 * @param apuerto
		 */
		public void setTCP(String ahost, int apuerto){
			host = ahost;
			puerto = apuerto;
		}
		/**
		 * Metodo mediante el cual el game loop envia todos los worlds del juego
		 * @param aSplash
		 * @param aMenu
		 * @param aNaves
		 * @param aTrailer
		 */
		public void setWorlds(World aSplash, World aMenu, World aNaves,World aTrailer){
			Menu= aMenu;
			Naves = aNaves;
			Trailer = aTrailer;
			Splash = aSplash;
			// The game always starts on the splash world.
			Actual = Splash;
		}
		/**
		 * Metodo para ejecutar comandos del usuario dependiendo de si esta o no chateando.
		 * Despues de preguntar si se esta o no chateando se pasa a hacer los movimientos
		 * requeridos.
		 */
public void ejecutarComandos(){
	actualCam = Actual.getCamera();
	// While chatting, keys feed the chat text and the movement flags keep their last values.
	if(chateando){
		appendChatChar();
		hacerMovimientos();
	}
	else{
	//Inicializando todo el vector a null para que no se repitan los comandos despues de presionar el enter
			estadoTeclas = null;
			// All queued key changes are drained in one pass so that every flag is current before
			// the world acts on it.
			do{
		        estadoTeclas = mapaTeclas.poll();
		        if(estadoTeclas!=KeyState.NONE){
		                obtenerEventos(estadoTeclas);//Colocamos que eventos generaron un movimiento.
		            }
			}while(estadoTeclas!=KeyState.NONE);
		    hacerMovimientos();	
	}

}
private void hacerMovimientos(){
	if(Actual==Splash){
		eventosSplash(); 
	}
	else{
	//Dependiendo del mundo con el que se este trabajando realizar las siguientes acciones
    if(idWorld ==1){
	    eventosMenu();	
    }
    if(idWorld ==2){
    	eventosTrailer();
    }
    if(idWorld ==3){
    	eventosNaves();
    }
    if(idWorld ==4){
    	eventosJuego();
    }
	}
}
private void eventosSplash(){
	if(escape)
	{
		Actual = Menu;//Un cambio de mundo rapido si el jugador lo quiere
	}
    if(animSplash){//Si no se ha acabado la animacion entonces continuar con ella
		try{
			//Get the objects that we want to animate.
			Object3D sp1 = Actual.getObjectByName("SPJPCT");
			Object3D sp2 = Actual.getObjectByName("SPJAVA");
			Object3D sp3 = Actual.getObjectByName("SPOAL");
			Object3D sp4 = Actual.getObjectByName("SPLWJGL");
			Object3D sp5 = Actual.getObjectByName("SPOGL");
			//Animate the objects
			/**
			 * Los indices que van contando es para poder hacer una separacion del tiempo en las animaciones
			 * de los objetos. Se tiene SP5 para ir dando el efecto de salir hasta arriba y luego los demas van
			 * cayendo sobre el.
			 * Es una muy buena forma de empezar y presentar un videojuego.
			 */
			if(animIndex5>0.939f){
				animSplash = false;
				animIndex5 = 0.949f;
			}
			else
			  animIndex5+=0.015f;
			if(animIndex4<=0.929f)
				animIndex4+=0.02f;
			else
			  animIndex4=0.949f;
			if(animIndex3<=0.919f)
				animIndex3+=0.03f;
			else
			  animIndex3=0.949f;
			if(animIndex2<=0.909f)
				animIndex2+=0.04f;
			else
			  animIndex2=0.949f;
			if(animIndex1<=0.899f)
				animIndex1+=0.05f;
			else
			  animIndex1=0.949f;
			sp1.animate(animIndex1);
			sp2.animate(animIndex2);
			sp3.animate(animIndex3);
			sp4.animate(animIndex4);
			sp5.animate(animIndex5);
		}catch(Exception E){
			System.out.println("Error moviendo los objectos del splash"+E.getMessage());
		}
    }
    else{
    	/**
    	 * Cuando la animacion termina,el World que hay que cargar es el Menu
    	 */
	try{
	    // This sleep runs on the input thread, so no keys are read for these 8 seconds before the
	    // menu appears.
	    Thread.sleep(8000);//Un tiempo para que no sea tan brusco el termino de la animacion (No mas de 8segundos)
	    }catch(Exception e){}
	    Actual = Menu;
    }
}
private void eventosNaves(){
	// The ship shown is the one at x = 0. Ships sit 400 units apart along X, so each step shifts
	// the whole list by one slot.
	naveActual = navesLista.getObject3DByX(0, 80);
	if(escape)
	{
		// Escape restores the ship selected before, so browsing without pressing enter does not
		// change the choice.
		naveActual = naveAnterior;
		Actual = Menu;
	    idWorld = 1;	
	    escape = false;
	}
	// idNave ranges from 1 to the list size, which keeps the translation inside the list.
	if(arriba && idNave<navesLista.getTamaño()){
		//Si es que no estamos en la ultima nave entonces hacer un translate
		navesLista.translate(-400f,new SimpleVector(1f,0,0));
		idNave++;
		arriba = false;
	}
	if(abajo && idNave>1){
		navesLista.translate(400f,new SimpleVector(1f,0,0));
		idNave--;
		abajo = false;
	}
	if(izquierda){
	naveActual.rotateY(0.04f);
	}
	if(derecha){
		naveActual.rotateY(-0.04f);
	}
	if(enter){
	    Actual = Menu;
	    idWorld = 1;
	    enter = false;
}
	
}
private void eventosJuego(){
		Peticion P = null;
        if(escape)
        {//Lanzar el escape, enviar un paquete con #evento = 3 y esperar por la lista obtenida
        	//ya que se esta peidneo para la desconexion del jugador
        	P = new Peticion("",null,3);
        	conexion.enviar(P);
        	conexion.recibir();
        	R = null;
    		try{
    		R = conexion.getRespuesta();
    		//Buscar antes que nada en la lista cual es nuestro propio cliente para poder definir el World actual en el cual se esta.
    		jugadores = (ListaRed)R.dato;//Obtener la lista
    		}
    		catch(Exception E){
    			R=null;
    			System.out.println("Error "+E.getMessage()+" al obtener la informacion de la respuesta ya recibida");
    		}
    		if(R!=null)//Sin respuesta igual se vuelve al menu
    			manejarRespuesta(R.idRespuesta);//Manejar Respuesta
    		conexion.salir();//La conexion de este juego ya no se usa
        	Actual = Menu;
        	idWorld = 1;
        	escape = false;
        }
        else{
        //Si el jugador no ha salido entonces lanzar toda la respuesta
	    int numeroEventos = calcularNumeroEventos();
	    if(numeroEventos==-1){
	    	//Si esto ocurre entonces el usuario movio la tecla para chatear.
	    	//De lo contrario
	    	//el usuario intenta activar el chateo
	    	chat = false;
	    	chateando = !chateando;//Cambia de estado
	    	mensajeChat="";
	    }
	    // While chatting, the request carries this single 0 entry instead of movement codes.
	    int eventos[] = new int[1];//Si solo se quiere chatear entonces el vector
	    //debe ser de solo un elemento
	    if(chateando)
	    	//No se realiza ninguna operacion en el vector de eventos
	    	render.setEnChat(true);
	    else{
	    //Se obtiene el tamaño total de eventos
	    numeroEventos = calcularNumeroEventos();
	    //Se saca el vector con todos los enteros para la decodificacion
	    eventos = crearArregloEventos(numeroEventos);
	    }
	    //Se creauna peticion con los eventos colocados y status normal
	    P = new Peticion(mensajeSalida,eventos,1);//mensaje de chateo
	    //Se envia la peticion al servidor manejador
	    conexion.enviar(P);
	    conexion.recibir();//El servidor responde de forma sincronizada con el cliente
	    // Cleared after sending so a chat line is sent only once.
	    mensajeSalida = "";//Vaciar el mensaje de salida
	    R=null;
		try{
		//MANEJADO DEL PARSEO DE LA RESPUESTA
		R = conexion.getRespuesta();
		//Buscar antes que nada en la lista cual es nuestro propio cliente para poder definir el World actual en el cual se esta.
		jugadores = (ListaRed)R.dato;//Obtener la lista
		}
		catch(Exception E){
			R=null;
			System.out.println("Error "+E.getMessage()+" al obtener la informacion de la respuesta ya recibida");
		}
		if(R!=null)//Sin respuesta se sigue con la ultima lista
			manejarRespuesta(R.idRespuesta);//Manejar Respuesta
		/**Ya la lista ha sido cargada se debe realizar lo siguiente
	     Buscar nuestro objeto jugador en la lista y tambien
	     * cambiar de posicion en base a el y no a las teclas presionadas
		 ***************/
		if(disparoBala){
			// The shot code already went to the server in the event array. The flag is cleared
			// here so the same press does not fire again on the next tick.
			disparoBala = false;//Ya se disparo, esperar nuevas ordenes
			balas.agregarDisparo(Actual.getCamera().getPosition(), Actual.getCamera().getDirection(),
	         Bullet.BULLET_BALA1,Actual,Actual.getCamera());//Se agrega el disparo al buffer de balas,
	         //tambien enviando el mundo actual... En este caso el Juego
		}
		if(disparoMisil){
			disparoMisil = false;//Ya se disparo, esperar nuevas ordene
			balas.agregarDisparo(Actual.getCamera().getPosition(), Actual.getCamera().getDirection(),
           Bullet.BULLET_MISIL1,Actual,Actual.getCamera());
		}
		// Positions come from the server's list, not from local keys.
		jugadores.mover(id,Juego);//El World es el Juego, cada jugador se mueve
        }//de lo contrario
}
private void eventosMenu(){
	// The first menu tick after the splash finishes destroys the Splash world. Setting animSplash
	// back to true makes this happen only once.
	if(!animSplash){
		//Si el Splash termino hay que destruirlo
		animSplash = true;
		Splash.removeAllLights();
		Splash.removeAllObjects();
		Splash = null;
	}
	if(jugando)
	{
		//Se demolio el mundo del juego
		Juego.removeAll();
		Juego = null;
		jugando  = false;
	}
	Object3D seleccionador = GameLoop.seleccionador;
	// idOpcion stays within 1 to 4. Each step moves the selector by 100 units in y, with up
	// decreasing y.
	if(arriba){
		if(idOpcion<4 && idOpcion>=1){
			seleccionador.translate(new SimpleVector(0f,-100f,0f));
			idOpcion++;
		}
		arriba = false;
	}
	if(abajo){
		if(idOpcion<=4 && idOpcion>1){
			seleccionador.translate(new SimpleVector(0f,100f,0f));
			idOpcion--;
		}
		abajo = false;
	}
	if(enter){
		//Dependiendo del estado de seleccionador se desplaza y realiza un movimiento
		if(idOpcion==1){
			salir = true;
			System.exit(1);//Salida rapida
		}
		if(idOpcion==2){
			Actual=Trailer;//Pasar al trailer del videojuego
			idWorld =2;
		}
		if(idOpcion==3){
	            naveAnterior = naveActual;
	            Actual = Naves;
	            idWorld =3;
		}
		if(idOpcion==4){
			// With no ship chosen in the ship screen, the first ship in the list is used.
			if(naveActual==null){
				naveActual = (Object3D) navesLista.getFirstObject();
			}
			// Moves the ship back to the origin by subtracting its current translation.
			naveActual.translate(new SimpleVector(0,0,0).calcSub(naveActual.getTranslation()));
			//Comenzar a jugar
/*********************COMUNICACION CON EL SERVIDOR ******************************************************************************************/
			//Inicializaar el juego, pedirle al servidor un punto de arranque para el y que reciba
			//los datos necesarios para este (como el nombre y el color de la nave.
			conexion = new TCPManejo(host,puerto);//Conexion Main (la primera)
			P = new Peticion("",null,0);//Envio de un paquete con idPeticion = 0
			conexion.enviar(P);
			P = null;
		    // The ship is turned half a turn and the rotation is baked into the mesh, so it is
		    // sent with an identity rotation matrix.
		    naveActual.rotateY((float)Math.PI);
		    naveActual.rotateMesh();
		    naveActual.setRotationMatrix(new Matrix());
		    PetNave P2 = new PetNave(naveActual,param.getNickname(),param.getColor());
		    conexion.enviar(P2);//Con la nave y el nombre del usuario el servidor generara.
			//al jugador y devolvera el mundo para el juego.
			conexion.recibir();
			Respuesta R = conexion.getRespuesta();//Donde se recibe el World de juego
			Juego = (World)R.dato;//OBTENIENDO EL WORLD DE JUEGO
			Juego.buildAllObjects();
			Juego.setAmbientLight(180, 180, 180);
			Object3D mapa = Juego.getObjectByName("Mapa");
			mapa.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);
	        mapa.build();
		    //Recibe el id del jugador y es colocado como propio
		    System.out.println("Recibiendo identificador del jugador y su nave");
		    conexion.recibir();
		  R = conexion.getRespuesta();
		  id = (Integer)R.dato;
		  System.out.println("Identificador recibido: "+id);
		  /*********************************************************************************************************************************/
		  actualCam = Juego.getCamera();
		  //Quitar del mundo la nave que se desea hacer propia en lo que esta en juego.
		  naveNombre = "Nave"+id;
		  Juego.removeObject(Juego.getObjectByName(naveNombre));
		  Actual = Juego;
		  idWorld =4;
		  jugando = true;
		}
		enter = false;
	}
	if(escape){
		if(jugando){
			Actual = Juego;
		}
		escape = false;
	}
}
private void eventosTrailer(){
	if(escape){
		Actual = Menu;
		idWorld =1;
		escape = false;
	}
}
private void obtenerEventos(KeyState evento){
	// Each flag takes the key state, so it stays true while the key is held and turns false on
	// release.
	boolean estado = evento.getState();
	if(estadoTeclas.getKeyCode()==param.adelante)
		adelante = estado;
	if(estadoTeclas.getKeyCode()==param.atras)
		atras = estado;
	if(estadoTeclas.getKeyCode()==param.giroIzq){
		giroIzq = estado && !strafe;
		strafeIzq = estado && strafe;
	}
	if(estadoTeclas.getKeyCode()==param.giroDer){
		giroDer = estado && !strafe;
		strafeDer = estado && strafe;
	}
	if(estadoTeclas.getKeyCode()==param.giroArr){
		giroArr = estado && !strafe;
		strafeArr = estado && strafe;
	}
	if(estadoTeclas.getKeyCode()==param.giroAba){
		giroAba = estado && !strafe;
		strafeAba = estado && strafe;
	}
	if(estadoTeclas.getKeyCode()==param.strafe)
		strafe = estado;
	if(estadoTeclas.getKeyCode()==param.chat)
		chat = estado;
	if(estadoTeclas.getKeyCode()==param.disparoBala)
		disparoBala = estado;
	if(estadoTeclas.getKeyCode()==param.disparoMisil)
		disparoMisil = estado;
	//TECLAS ESPECALES PARA EL MANEJO DE NAVES, OPCIONES Y DEMAS
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_UP)
		arriba = estado;
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_DOWN)
		abajo = estado;
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_LEFT)
		izquierda = estado;
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_RIGHT)
		derecha = estado;
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_ENTER)
		enter = estado;
	if(estadoTeclas.getKeyCode()==KeyEvent.VK_ESCAPE){
		escape = estado;
		System.out.println("escape");
	}
}
/**
 * Returns -1 when the chat key is down, before counting anything else. The conditions here must
 * match crearArregloEventos one for one, otherwise the array is too short or ends in zeros.
 */
private int calcularNumeroEventos(){
	int numeroEventos =0;
	if(chat){
		return -1;//De esta manera se avisa que se esta utilizando para el chat
	}
	if(adelante)
		numeroEventos++;
	if(atras)
		numeroEventos++;
	if(giroIzq)
		numeroEventos++;
	if(giroDer)
		numeroEventos++;
	if(giroArr)
		numeroEventos++;
	if(giroAba)
		numeroEventos++;
	if(disparoBala)
		numeroEventos++;
	if(disparoMisil)
		numeroEventos++;
	if(strafeIzq)
		numeroEventos++;
	if(strafeDer)
		numeroEventos++;
	if(strafeArr)
		numeroEventos++;
	if(strafeAba)
		numeroEventos++;
	if(escape)
		numeroEventos++;
	return numeroEventos;
}
/**
 * Writes one code per active flag, in fixed order from 1 (adelante) to 13 (escape). For example,
 * adelante plus disparoBala gives {1, 7}.
 */
private int[] crearArregloEventos(int cantidad){
	int eventosTemp[] = new int[cantidad];
	int a = 0;
	if(adelante){
		eventosTemp[a] = 1;
		a++;
	}
	if(atras){
		eventosTemp[a]=2 ;
		a++;
	}
	if(giroIzq){
		eventosTemp[a] = 3;
		a++;
	}
	if(giroDer){
		eventosTemp[a] = 4;
		a++;
	}
	if(giroArr){
		eventosTemp[a] = 5;
		a++;
	}
	if(giroAba){
		eventosTemp[a]= 6;
		a++;
	}
	if(disparoBala){
		eventosTemp[a] = 7;
		a++;
	}
	if(disparoMisil){
		eventosTemp[a] = 8;
		a++;
	}
	if(strafeIzq){
		eventosTemp[a] = 9;
		a++;
	}
	if(strafeDer){
		eventosTemp[a] = 10;
		a++;
	}
	if(strafeArr){
		eventosTemp[a] = 11;
		a++;
	}
	if(strafeAba){
		eventosTemp[a] = 12;
		a++;
	}
	if(escape){
		eventosTemp[a] = 13;
		a++;
	}
	return eventosTemp;
}
	/**
	 * Reply id 1 is a normal tick, 2 means a player joined, and 3 means a player left. Any other
	 * id is ignored.
	 */
	public void manejarRespuesta(int idRespuesta){
		if(idRespuesta==1){
        	IteracionJuego();//Proceso de iteraciones del juego			
		}
		if(idRespuesta==2){
			IteracionInicial();//Iniciar el juego para este jugador
		}
		if(idRespuesta==3){
			IteracionFinal();
		}
	}
	public void IteracionJuego(){
		nodoPropio = jugadores.buscar(id);
 	   //Orientar la camara con el nodo propio
		actualCam.setBack(nodoPropio.getDireccion().rot.invert3x3());
		actualCam.setPosition(nodoPropio.getPosicion());
	   //Todo buscar en la lista porque se movio y hacer los cambios a los modelos de las naves
		//segun vayan teniendo nuevos objetos...
	  mensajeEntrada = jugadores.mensaje;
	  render.addToChat(jugadores.mensaje);//Mensaje de todos los jugadores a todos... Ya que se reciben tooooodos los mensajes de los jugadores
	}
	/**
	 * A join reply is followed by one more message holding the new ship. That ship is only stored
	 * here and is added to the world later through agregarJugador, after checkNuevoJugador reports
	 * it.
	 */
	public void IteracionInicial(){
		   System.out.println("\n--------Añadiendo un nuevo jugador!");
		    nodoPropio = jugadores.buscar(id);//ademas se coloca al indice de nuestro jugador
		    actualCam.setBack(nodoPropio.getDireccion().rot.invert3x3());
			actualCam.setPosition(nodoPropio.getPosicion());
		    mensajeEntrada = jugadores.mensaje;
		    conexion.recibir();
		    R = conexion.getRespuesta();
		    /**
		     * Solo se sabe que hay uno nuevo y hay que agregarlo porque no es la nave nuestra.
		     */
        checkNuevo = true;
        datoNuevo = R.dato;
		}
	/**
	 * A leave reply is followed by a message with the leaving player's id. The own ship was never
	 * kept in Juego, so it is not removed here.
	 */
	public void IteracionFinal(){
		System.out.println("\n--------Dentro de la iteracion final");
		conexion.recibir();
		  /**
		   * Revisar que el nombre a eliminar no sea el nuestro
		   */
		  Respuesta Rtemp = conexion.getRespuesta();
		  datoSalida = Rtemp.dato;
		  int idSalida = (int) datoSalida;
			   if(idSalida!=id)
				  Juego.removeObject(Juego.getObjectByName("Nave"+idSalida));
	}
	public void run(){
	 while(!salir){
		 // Errors are caught per tick, so one failing tick does not end the thread.
		 try{
		long time = getTimeToSleepOnRender();
        if(time<0){
						sleep(5);
						}
        else{
						sleep(time);
			}
        ejecutarComandos();
		 }catch(Exception E){
			 System.out.println("Error al ejecutarComandos en Manejador Eventos");
			 E.printStackTrace();
		 }	 
	 }
	}
	/**
	 * Also stops the bullet thread, then ends the run loop after the current tick.
	 */
	public void detener(){
		System.out.println("\n\n-----------Deteniendo el manejador de eventos");
    balas.salir();
	   salir = true;
	}
    /**
     * Paces the loop at one tick per 50 ms, measured between calls. The first call returns 50. If
     * 20 ms passed since the previous call it returns 30. If 70 ms passed it returns -20, and run
     * then sleeps only 5 ms.
     */
    public long getTimeToSleepOnRender(){
        if(tiempo==0)
        {
              tiempo=new Date().getTime();
              return Parametros.sleepThread;
        }    
        long tiempoMax = Parametros.sleepThread;
        long tiempo2=new Date().getTime();
        long res=tiempo2-tiempo;
        tiempo=tiempo2;
        return tiempoMax-res;
	}
    /**
     * Respuestas para los check del update
     * @return
     */
	 public boolean checkNuevoJugador(){
		 return checkNuevo;
	 }
	 public boolean checkSalidaJugador(){
		 return checkSalida;
	 }
	   /**
	     * Solo se sabe que hay uno nuevo y hay que agregarlo porque no es la nave nuestra.
	     */
	 public void agregarJugador(){
		 Object3D nueva = (Object3D)datoNuevo;
		 if(nueva!=null){
			 nueva.setCollisionMode(Object3D.COLLISION_CHECK_SELF|Object3D.COLLISION_CHECK_OTHERS);
		 System.out.println("\n--------El nombre de la nave nueva es: "+nueva.getName());
		 Juego.addObject(nueva);
		 nueva.build();
		 System.out.println("\n\n-------Se ha agregado y construido: "+nueva.getName()+" en el juego");
		//SI ES NUESTRO ENTONCES QUITARLO(se usa nombre de la nave y se elimina)
			 if(nueva.getName().compareTo(naveNombre)==0){
				 System.out.println("Eliminando del World Juego a la nave: "+nueva.getName());
				Juego.removeObject(nueva);
			 }
		 }
		 else{
			 System.out.println("\n--------La nave nueva es nula");
		 }
		 checkNuevo = false;
	 }
	 public void removerJugador(){
		 int idEliminar = (int) datoSalida;
		 String naveEliminar = "Nave"+idEliminar;
			   checkSalida = true;
			   // If the leaving ship is the own one, this thread stops and salida signals the
			   // exit.
			   if(naveEliminar.compareTo(naveNombre)==0)
			   {
				   /**
				    * Se trata de nosotros mismos,entonces morimos para el mundo.
				    */
				 detener();
				 salida = true;
			   }
			   else{
				   System.out.println("\nSacando "+naveEliminar+" del World");
				 Juego.removeObject(Actual.getObjectByName(naveEliminar));
			   }
			   checkSalida = false;
	 }
	public void setMensajeChat(String mensaje){
		mensajeSalida = mensaje;
	}
	public String getMensajeChat(){
		return mensajeSalida;
	}
	public void setRenderThread(RenderThread arender){
		render = arender;
		render.setMensajeChat("");//El mensaje tendra que ser enviado por el ManejadorEventos cada vez que se obtenga un caracter.
	}
public void setBulletThread(BulletThread aBalas){
		balas = aBalas;
	}
public void appendChatChar(){
	//Hacer ciclo del do-while para recoger todos los datos que se hacen.
	boolean estado = false;
	do{
        estadoTeclas = mapaTeclas.poll();
        if(estadoTeclas!=KeyState.NONE){
                estado = estadoTeclas.getState();
              //Manejsr los caracteres que se deben presionar
        if(!estado);//Las teclas soltadas no escriben nada en el chat
        else if(estadoTeclas.getKeyCode()==KeyEvent.VK_ENTER)//Si se presiona ENTER entonces quitar la bandera de chateo
        {
        	// Enter hands the text to mensajeSalida, which goes out in the next request. Escape
        	// below drops the text instead.
        	mensajeSalida =mensajeChat;
        	chateando =!chateando;
        	render.setEnChat(false);//De esta manera el RenderThread tambien deja de poner numeros y pone el texto
        }
        else{
		if(estadoTeclas.getKeyCode()==KeyEvent.VK_ESCAPE){//Activacion de la secuencia de escape
			//Desactivar el chateo,poner en vacio el string y ahora quitar del render el chat
			mensajeChat="";
	    	chateando =!chateando;
	    	render.setEnChat(false);
		}
		else{
		// An empty message is left as it is.
		if(estadoTeclas.getKeyCode()==KeyEvent.VK_BACK_SPACE || estadoTeclas.getKeyCode()==KeyEvent.VK_DELETE)
		{//Borrar el ultimo caracter
			System.out.println("BORRANDO UN CARACTER DEL CHAT");
			if(mensajeChat.length()>=1)
			    mensajeChat = mensajeChat.substring(0,mensajeChat.length()-1);
			render.setMensajeChat(mensajeChat);
		}// Y SI ES OTRO?
		else{
			char C = estadoTeclas.getChar();//Solo los caracteres de verdad
			// Keys with no character, such as arrows or shift, give 0 and are skipped.
			if(C!=0){//El vector solo posee valorres enteros siendo 0 cuando es nulo.
		    mensajeChat=mensajeChat+C;
			}
		    render.setMensajeChat(mensajeChat);
			}
		}
        }
          }
	}while(estadoTeclas!=KeyState.NONE);	
}
}
