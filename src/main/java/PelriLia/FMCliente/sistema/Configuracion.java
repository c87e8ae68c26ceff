/*
 * Builds a Swing settings window with Video, Jugador, Control and Network tabs, all backed by one
 * Parametros object loaded at construction. initComponents must create the widgets before the
 * cargar methods fill them from P. Some edits reach P as they happen (the render choice and key
 * bindings), the team color waits in idc, and each of the four Aceptar buttons calls aceptar,
 * which copies the remaining fields into P, saves it, shows a Confirmacion dialog and disables all
 * four buttons.
 */
package PelriLia.FMCliente.sistema;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.VideoMode;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 *  Ventana de configuracion de todo el juego:
 *
 *  Opciones de Video (Tipo de Render y Resolucion)
 *
 *  Tabla de comandos para el control (Teclas Usadas, modificar los botones de los dispositivos existentes).
 *
 *  Equipo y Nickname del jugador (Color del Equipo y nombre del jugador)
 */
public class Configuracion extends JFrame {

    /**
     * Column 2, Actual, shows the key text of each current binding; the row index decides which
     * field of P tablaKeyPressed updates.
     */
    private JTable tablaControl;            //Tabla de los comandos de configuracion
    private JScrollPane scrollControl;
    private Parametros P;                   //Esta clase se encarga de guardar, cargar los archivos de configuracion
    private FrameBuffer buffer;             //FrameBuffer

    /**
     * OpenGL modes queried in cargarOpcionesVideo; when the query returns null the Open Gl choice
     * is never offered, so the render handler can loop over this array without a null check.
     */
    private VideoMode[] vtemp;
    /**
     * Both start at 0, so until the first click on the table tablaKeyPressed sees y different from
     * 2 and ignores every key.
     */
    private int x,y;                        //Indices soportados por la tabla para los comandos(i,j) cuando se pulsa sobre una casilla
    /**
     * Team color code 1 to 5 (Rojo, Azul, Verde, Blanco, Amarillo), set by the color buttons and
     * written to P only in aceptar.
     */
    private int idc=1;

    public Configuracion() {    //Constructor de la clase
        P=new Parametros();
        // The loaded Parametros replaces the blank one, which serves only to call cargar.
        P=P.cargar();
        System.out.println(""+getClass().getResource("../../../Recursos"));
        // Must run before the cargar calls below, since they write into the widgets it creates.
        initComponents();       //Se inicializan los Objetos
        setSize(435,530);       //Medidas predefinidas para la interfaz de usuario.
        setResizable(false);    //No se puede redimensionar la ventana

        cargarTablaControl();   //Se carga la tabla de control
        // Adding the render items fires the combo's action listener, so the resolution list is
        // filled here as well.
        cargarOpcionesVideo();
        cargarOpcionesJugador();
        // Each cargar call fills its own widgets, so their order among themselves does not matter
        // once initComponents has run.
        cargarOpcionesNet();

    }

    private void cargarOpcionesJugador() {
        txt_jugadorNick.setText(P.getNickname());
        idc=P.getColor();       //Sin elegir otro color se guarda el mismo
        // A code outside 1 to 5 leaves the label at its initial blank text while idc still keeps
        // that code.
        if(P.getColor()==1) {
            lbl_jugadorEquipo.setText("Rojo");
        }
                if(P.getColor()==2) {
            lbl_jugadorEquipo.setText("Azul");
        }
                if(P.getColor()==3) {
            lbl_jugadorEquipo.setText("Verde");
        }
                if(P.getColor()==4) {
            lbl_jugadorEquipo.setText("Blanco");
        }
        if(P.getColor()==5) {
            lbl_jugadorEquipo.setText("Amarillo");
        }
    }

    private void cargarOpcionesNet() {
        // host and puerto are read directly as String fields of P, not through getters.
        txt_host.setText(P.host);
        txt_puerto.setText(P.puerto);
        System.out.println(P.host+": "+P.puerto);
    }

    private void cargarOpcionesVideo() {
        vtemp=FrameBuffer.getVideoModes(2);    //Modos de video para OpenGL
        int render=P.getRender();               //El primer item agregado queda elegido y cambia el render
        if(vtemp!=null) cmb_jugadorRender.addItem("Open Gl");
        cmb_jugadorRender.addItem("Software");
        // A saved software render changes the selection, firing the listener again so the
        // resolution list is rebuilt for Software.
        if(render==Parametros.SOFTWARRE) cmb_jugadorRender.setSelectedItem("Software");

    }

    /**
     * Builds the key-binding table from P: each row's Actual cell is KeyEvent.getKeyText of the
     * stored code, and the row order must match the cases in tablaKeyPressed, where row 0 is
     * adelante and row 10 is chat. The listeners route clicks and key presses to the handlers that
     * edit bindings.
     */
    public void cargarTablaControl() {
        //Se definen los nombres de las columnas de la tabla.
        String[] Nombres={"Comando:","Predefinido:","Actual:"};

        //Atributos(opciones) de la tabla
        String Atributos[][]={  {"Adelante:",       "A",        KeyEvent.getKeyText(P.adelante)},
                                {"Atras:",          "Z",        KeyEvent.getKeyText(P.atras)},
                                {"Girar izquierda:","Izquierda",KeyEvent.getKeyText(P.giroIzq)},
                                {"Girar derecha:",  "Derecha",  KeyEvent.getKeyText(P.giroDer)},
                                {"Girar arriba:",   "Abajo",    KeyEvent.getKeyText(P.giroArr)},
                                {"Girar abajo:",    "Arriba",   KeyEvent.getKeyText(P.giroAba)},
                                {"Strafe:",         "Mayusculas",KeyEvent.getKeyText(P.strafe)},
                                {"Estabilizar:",    "Q",        KeyEvent.getKeyText(P.estabilizar)},
                                {"Disparar balas:", "Ctrl",     KeyEvent.getKeyText(P.disparoBala)},
                                {"Disparar misiles:","Espacio", KeyEvent.getKeyText(P.disparoMisil)},
                                {"Iniciar chat:",    "T",       KeyEvent.getKeyText(P.chat)}
                              };
        tablaControl=new JTable(Atributos,Nombres); //Se crea la estructura de la tabla
        scrollControl=new JScrollPane(tablaControl);
        pnl_Control.add(scrollControl);
        // The panel has a null layout, so the table is placed by hand just under the Control
        // banner, which ends at y 120.
        scrollControl.setBounds(10,130,380,197);
        // The two listeners work as a pair: a mouse press picks the cell, then a key press fills
        // it.
        tablaControl.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tablaKeyPressed(evt);
            }
        });
        tablaControl.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                tablaMousePressed(evt);
            }
        });
    }

    /**
     * Creates every widget and positions each by absolute bounds, since the content pane and every
     * tab panel use a null layout; the listeners only forward events to handler methods of this
     * class.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        jTabbedPane1 = new javax.swing.JTabbedPane();
        pnl_Video = new javax.swing.JPanel();
        btn_videoAceptar = new javax.swing.JButton();
        cmb_jugadorRender = new javax.swing.JComboBox<String>();
        jLabel4 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        cmb_jugadorResolucion = new javax.swing.JComboBox<String>();
        jLabel2 = new javax.swing.JLabel();
        pnl_Jugador = new javax.swing.JPanel();
        jLabel8 = new javax.swing.JLabel();
        jLabel9 = new javax.swing.JLabel();
        jLabel10 = new javax.swing.JLabel();
        btn_jugadorAceptar = new javax.swing.JButton();
        txt_jugadorNick = new javax.swing.JTextField();
        btn_jugadorBlanco = new javax.swing.JButton();
        btn_jugadorVerde = new javax.swing.JButton();
        btn_jugadorRojo = new javax.swing.JButton();
        btn_jugadorAzul = new javax.swing.JButton();
        btn_jugadorAmarillo = new javax.swing.JButton();
        lbl_jugadorEquipo = new javax.swing.JLabel();
        pnl_Control = new javax.swing.JPanel();
        btn_controlAceptar = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        pnl_network = new javax.swing.JPanel();
        lbl_imagenNET = new javax.swing.JLabel();
        lbl_puerto = new javax.swing.JLabel();
        txt_puerto = new javax.swing.JTextField();
        btn_netAceptar = new javax.swing.JButton();
        lbl_host = new javax.swing.JLabel();
        txt_host = new javax.swing.JTextField();
        jLabel7 = new javax.swing.JLabel();

        getContentPane().setLayout(null);

        setTitle("Flier Match - Ventana de configuracion");
        // Closing the window ends the whole JVM through exitForm, not just this frame.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        jTabbedPane1.setBorder(new javax.swing.border.EtchedBorder());
        pnl_Video.setLayout(null);

        pnl_Video.setBackground(new java.awt.Color(90, 95, 168));
        btn_videoAceptar.setText("Aceptar");
        btn_videoAceptar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_videoAceptarMouseReleased(evt);
            }
        });

        pnl_Video.add(btn_videoAceptar);
        btn_videoAceptar.setBounds(300, 350, 79, 26);

        // Registered here, before cargarOpcionesVideo adds items, so the first addItem already
        // fills the resolution list.
        cmb_jugadorRender.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cmb_jugadorRenderActionPerformed(evt);
            }
        });

        pnl_Video.add(cmb_jugadorRender);
        cmb_jugadorRender.setBounds(10, 350, 120, 25);

        jLabel4.setText("Tipo de render:");
        pnl_Video.add(jLabel4);
        jLabel4.setBounds(10, 330, 85, 16);

        jLabel3.setText("Resolucion:");
        pnl_Video.add(jLabel3);
        jLabel3.setBounds(150, 330, 66, 16);

        pnl_Video.add(cmb_jugadorResolucion);
        cmb_jugadorResolucion.setBounds(150, 350, 120, 25);

        jLabel2.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Recursos/Imagenes/FMLOGO.jpg")));
        jLabel2.setBorder(new javax.swing.border.EtchedBorder());
        pnl_Video.add(jLabel2);
        jLabel2.setBounds(10, 10, 380, 310);

        jTabbedPane1.addTab("Video", pnl_Video);

        pnl_Jugador.setLayout(null);

        pnl_Jugador.setBackground(new java.awt.Color(159, 205, 99));
        jLabel8.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Recursos/Imagenes/FMLOGO3.jpg")));
        jLabel8.setBorder(new javax.swing.border.EtchedBorder());
        pnl_Jugador.add(jLabel8);
        jLabel8.setBounds(10, 10, 380, 310);

        jLabel9.setText("Equipo:");
        pnl_Jugador.add(jLabel9);
        jLabel9.setBounds(10, 330, 41, 16);

        jLabel10.setText("Nickname:");
        pnl_Jugador.add(jLabel10);
        jLabel10.setBounds(140, 330, 60, 16);

        btn_jugadorAceptar.setText("Aceptar");
        btn_jugadorAceptar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorAceptarMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorAceptar);
        btn_jugadorAceptar.setBounds(300, 350, 79, 26);

        pnl_Jugador.add(txt_jugadorNick);
        txt_jugadorNick.setBounds(140, 350, 130, 20);

        // The five 20-pixel swatches sit left to right at x 10 to 90 as Rojo, Azul, Verde, Blanco
        // and Amarillo, the same order as idc codes 1 to 5.
        btn_jugadorBlanco.setBackground(new java.awt.Color(255, 254, 254));
        btn_jugadorBlanco.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorBlancoMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorBlanco);
        btn_jugadorBlanco.setBounds(70, 350, 20, 20);

        btn_jugadorVerde.setBackground(new java.awt.Color(46, 209, 42));
        btn_jugadorVerde.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorVerdeMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorVerde);
        btn_jugadorVerde.setBounds(50, 350, 20, 20);

        btn_jugadorRojo.setBackground(new java.awt.Color(246, 9, 9));
        btn_jugadorRojo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorRojoMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorRojo);
        btn_jugadorRojo.setBounds(10, 350, 20, 20);

        btn_jugadorAzul.setBackground(new java.awt.Color(45, 62, 233));
        btn_jugadorAzul.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorAzulMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorAzul);
        btn_jugadorAzul.setBounds(30, 350, 20, 20);

        btn_jugadorAmarillo.setBackground(java.awt.Color.yellow);
        btn_jugadorAmarillo.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_jugadorAmarilloMouseReleased(evt);
            }
        });

        pnl_Jugador.add(btn_jugadorAmarillo);
        btn_jugadorAmarillo.setBounds(90, 350, 20, 20);

        lbl_jugadorEquipo.setText(" ");
        pnl_Jugador.add(lbl_jugadorEquipo);
        lbl_jugadorEquipo.setBounds(60, 330, 50, 16);

        jTabbedPane1.addTab("Jugador", pnl_Jugador);

        pnl_Control.setLayout(null);

        pnl_Control.setBackground(new java.awt.Color(226, 222, 146));
        btn_controlAceptar.setText("Aceptar");
        btn_controlAceptar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_controlAceptarMouseReleased(evt);
            }
        });

        pnl_Control.add(btn_controlAceptar);
        btn_controlAceptar.setBounds(300, 350, 79, 26);

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Recursos/Imagenes/FMLOGO4.jpg")));
        jLabel1.setBorder(new javax.swing.border.EtchedBorder());
        pnl_Control.add(jLabel1);
        jLabel1.setBounds(10, 10, 380, 110);

        jTabbedPane1.addTab("Control", pnl_Control);

        pnl_network.setLayout(null);

        pnl_network.setBackground(new java.awt.Color(179, 54, 179));
        pnl_network.setName("null");
        lbl_imagenNET.setBorder(new javax.swing.border.EtchedBorder());
        lbl_imagenNET.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Recursos/Imagenes/FMLOGO3.jpg")));
        pnl_network.add(lbl_imagenNET);
        lbl_imagenNET.setBounds(10, 10, 380, 310);

        lbl_puerto.setText("Puerto:");
        pnl_network.add(lbl_puerto);
        lbl_puerto.setBounds(180, 330, 41, 16);

        pnl_network.add(txt_puerto);
        txt_puerto.setBounds(180, 350, 90, 20);

        btn_netAceptar.setText("Aceptar");
        pnl_network.add(btn_netAceptar);
        btn_netAceptar.setBounds(300, 350, 79, 26);

        btn_netAceptar.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                btn_netAceptarMouseReleased(evt);
            }
        });

        lbl_host.setText("Host:");
        pnl_network.add(lbl_host);
        lbl_host.setBounds(10, 330, 29, 16);

        pnl_network.add(txt_host);
        txt_host.setBounds(10, 350, 160, 20);

        jTabbedPane1.addTab("Network", pnl_network);

        getContentPane().add(jTabbedPane1);
        // Starts at y 70, right under the 60-pixel banner placed at y 10.
        jTabbedPane1.setBounds(10, 70, 410, 420);

        jLabel7.setFont(new java.awt.Font("Century Gothic", 1, 18));
        jLabel7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel7.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Recursos/Imagenes/Banner.jpg")));
        jLabel7.setBorder(new javax.swing.border.EtchedBorder());
        getContentPane().add(jLabel7);
        jLabel7.setBounds(10, 10, 410, 60);

        // pack applies preferred sizes, but the constructor's setSize afterwards fixes the frame
        // at 435 by 530.
        pack();
    }//GEN-END:initComponents

    /**
     * Rebuilds the resolution list for the chosen render and stores the render in P at once.
     * Software gets a fixed list of six sizes; Open Gl lists only the reported modes with 32 bits
     * per pixel and a 60 Hz refresh. The saved resolution is then reselected when it appears in
     * the new list.
     */
    private void cmb_jugadorRenderActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cmb_jugadorRenderActionPerformed

        String opcion=""+cmb_jugadorRender.getSelectedItem();
        // res holds the saved width at index 0 and the saved height at index 1.
        int[] res=P.getResolucion();            //Resolucion Guardada
        // Old entries are dropped so each render's list stands alone.
        cmb_jugadorResolucion.removeAllItems();

        if (opcion.compareTo("Software")==0) {
            P.setRender(Parametros.SOFTWARRE);
            cmb_jugadorResolucion.addItem("1152x864");
            cmb_jugadorResolucion.addItem("1088x612");
            cmb_jugadorResolucion.addItem("1024x768");
            cmb_jugadorResolucion.addItem("960x600");
            cmb_jugadorResolucion.addItem("800x600");
            cmb_jugadorResolucion.addItem("640x480");
        }

        if (opcion.compareTo("Open Gl")==0) {   //cuando los diferentes modos solo funcionan con OPENGL, se cargan las resoluciones.
            P.setRender(Parametros.OPENGL);
            for(int i=0; i<vtemp.length; i++) {
                int ancho=vtemp[i].width;
                int alto=vtemp[i].height;
                if (vtemp[i].bpp==32 && vtemp[i].refresh==60) {
                    // A 1024 by 768 mode at 32 bpp and 60 Hz becomes the text 1024x768, the same
                    // form aceptar later splits on x.
                    cmb_jugadorResolucion.addItem(""+ancho+"x"+alto);
                }
            }
        }
        // With a saved 800x600 under Software that entry is selected; for a size not in the list,
        // setSelectedItem on this non-editable combo keeps the first item added.
        cmb_jugadorResolucion.setSelectedItem(""+res[0]+"x"+res[1]);    //Resolucion predeterminada = Resolucion Guardada
    }//GEN-LAST:event_cmb_jugadorRenderActionPerformed

    /**
     * Records the pressed key as the binding for the row stored in x by the last click. The cell
     * shows the key text, with the down arrow written as Abajo, and the switch stores the raw key
     * code into the matching field of P, which reaches disk only when aceptar calls guardar.
     */
    private void tablaKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tablaKeyPressed
        if (y!=2) return;       //Solo la columna Actual (tras pulsar sobre ella) cambia una tecla
        if (evt.getKeyCode()==KeyEvent.VK_DOWN) {
            tablaControl.setValueAt("Abajo",x,y);
        } else {
            tablaControl.setValueAt(KeyEvent.getKeyText(evt.getKeyCode()),x,y);
            String temp=tablaControl.getValueAt(x,y).toString();
            if(temp.length()<=1)
                tablaControl.setValueAt("",x,y);
            // Focus leaves the table after each binding except the down arrow, so the keys that
            // follow go to another component.
            tablaControl.transferFocus();
        }
        // Cases follow the row order of the Atributos array in cargarTablaControl; a row with no
        // case stores nothing.
        switch(x) {
            case 0:
                P.adelante=evt.getKeyCode();
                break;//Adelante
            case 1:
                P.atras=evt.getKeyCode();
                break;//Atras
            case 2:
                P.giroIzq=evt.getKeyCode();
                break;//G. izq
            case 3:
                P.giroDer=evt.getKeyCode();
                break;//G. der
            case 4:
                P.giroArr=evt.getKeyCode();
                break;//G. arr
            case 5:
                P.giroAba=evt.getKeyCode();
                break;//G. aba
            case 6:
                P.strafe=evt.getKeyCode();
                break;//Strafe
            case 7:
                P.estabilizar=evt.getKeyCode();
                break;//Estabilizar
            case 8:
                P.disparoBala=evt.getKeyCode();
                break;//Bala
            case 9:
                P.disparoMisil=evt.getKeyCode();
                break;//Misil
            case 10:
                P.chat=evt.getKeyCode();
                break;//Chat
        }
    }//GEN-LAST:event_tablaKeyPressed

    /**
     * Remembers the clicked cell for tablaKeyPressed. A click in column 2 also blanks that cell so
     * the next key fills it; a click in column 0 or 1 leaves y away from 2, and key presses then
     * change nothing.
     */
    private void tablaMousePressed(MouseEvent evt) {//GEN-FIRST:event_tablaMousePressed
        x=0;
        y=0;
        x=tablaControl.getSelectedRow();
        y=tablaControl.getSelectedColumn();
        if (y==2) tablaControl.setValueAt("",x,y);

    }//GEN-LAST:event_tablaMousePressed

    /**
     * Each color handler only updates the label and idc; P receives the color when aceptar runs.
     */
    private void btn_jugadorAmarilloMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorAmarilloMouseReleased
        lbl_jugadorEquipo.setText("Amarillo");
        idc=5;
    }//GEN-LAST:event_btn_jugadorAmarilloMouseReleased

    private void btn_jugadorBlancoMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorBlancoMouseReleased
        lbl_jugadorEquipo.setText("Blanco");
        idc=4;

    }//GEN-LAST:event_btn_jugadorBlancoMouseReleased

    private void btn_jugadorVerdeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorVerdeMouseReleased
        lbl_jugadorEquipo.setText("Verde");
        idc=3;

    }//GEN-LAST:event_btn_jugadorVerdeMouseReleased

    private void btn_jugadorAzulMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorAzulMouseReleased
        lbl_jugadorEquipo.setText("Azul");
        idc=2;

    }//GEN-LAST:event_btn_jugadorAzulMouseReleased

    /**
     * Rojo is code 1, the same value idc holds before any saved color is loaded.
     */
    private void btn_jugadorRojoMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorRojoMouseReleased
        lbl_jugadorEquipo.setText("Rojo");
        idc=1;

    }//GEN-LAST:event_btn_jugadorRojoMouseReleased

    /**
     * Every tab's Aceptar saves the settings of all tabs through the same aceptar, not only its
     * own.
     */
    private void btn_controlAceptarMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_controlAceptarMouseReleased
        aceptar();
    }//GEN-LAST:event_btn_controlAceptarMouseReleased

    private void btn_jugadorAceptarMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_jugadorAceptarMouseReleased
        aceptar();
    }//GEN-LAST:event_btn_jugadorAceptarMouseReleased

    private void btn_videoAceptarMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_videoAceptarMouseReleased
        aceptar();
    }//GEN-LAST:event_btn_videoAceptarMouseReleased

    private void btn_netAceptarMouseReleased(MouseEvent evt) {//GEN-FIRST:event_btn_netAceptarMouseReleased
        aceptar();
    }//GEN-LAST:event_btn_netAceptarMouseReleased

    /**
     * Copies nickname, color, resolution, host and port into P and saves once; the render and key
     * bindings were already written into P by their handlers.
     */
    private void aceptar() {
        P.setColor(idc);
        // An empty nickname is saved as Jugador.
        if(txt_jugadorNick.getText().compareTo("")==0) {
            P.setNickname("Jugador");
        } else
            P.setNickname(txt_jugadorNick.getText());

        if(cmb_jugadorResolucion.getSelectedItem()!=null) {    //Sin resoluciones en la lista se deja la guardada
            // Splits the item text on x, so 1024x768 gives width 1024 and height 768; every item
            // is built in that form by the render handler.
            StringTokenizer separador=new StringTokenizer(""+cmb_jugadorResolucion.getSelectedItem(),"x");
            P.setResolucion(Integer.parseInt(separador.nextToken()),Integer.parseInt(separador.nextToken()));
        }

        // Host and port are stored exactly as typed.
        P.host=txt_host.getText();
        P.puerto=txt_puerto.getText();

        P.guardar();
        Confirmacion C=new Confirmacion(this,false);
        C.setBounds(100,100,280,300);
        C.show();
        // Once saved, all four Aceptar buttons stay disabled, since nothing in this class enables
        // them again.
        btn_jugadorAceptar.setEnabled(false);
        btn_videoAceptar.setEnabled(false);
        btn_controlAceptar.setEnabled(false);
        btn_netAceptar.setEnabled(false);
    }

    /** Exit the Application */
    private void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        // Ends the JVM, so any other window of the same process closes too.
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // Lets the settings window run on its own as a program.
        new Configuracion().show();
    }

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private javax.swing.JTabbedPane jTabbedPane1;
    private javax.swing.JPanel pnl_Video;
    private javax.swing.JButton btn_videoAceptar;
    /**
     * Its selection drives both P's render and the items of cmb_jugadorResolucion.
     */
    private javax.swing.JComboBox<String> cmb_jugadorRender;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JComboBox<String> cmb_jugadorResolucion;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel pnl_Jugador;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JButton btn_jugadorAceptar;
    private javax.swing.JTextField txt_jugadorNick;
    private javax.swing.JButton btn_jugadorBlanco;
    private javax.swing.JButton btn_jugadorVerde;
    private javax.swing.JButton btn_jugadorRojo;
    private javax.swing.JButton btn_jugadorAzul;
    private javax.swing.JButton btn_jugadorAmarillo;
    /**
     * Shows the name of the color held in idc.
     */
    private javax.swing.JLabel lbl_jugadorEquipo;
    private javax.swing.JPanel pnl_Control;
    private javax.swing.JButton btn_controlAceptar;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JPanel pnl_network;
    private javax.swing.JLabel lbl_imagenNET;
    private javax.swing.JLabel lbl_puerto;
    /**
     * Port kept as text, matching the String field puerto of P.
     */
    private javax.swing.JTextField txt_puerto;
    private javax.swing.JButton btn_netAceptar;
    private javax.swing.JLabel lbl_host;
    private javax.swing.JTextField txt_host;
    // End of variables declaration//GEN-END:variables

}
