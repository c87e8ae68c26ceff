/*
 * Shows a fixed-size modal dialog that ends the configuration step by offering to start the game
 * or quit. Pressing Jugar hides and disposes the dialog, then runs FMInicio.main, which reloads
 * the saved parameters and builds the game loop. Pressing Salir disposes the dialog and ends the
 * process. Closing the window only disposes the dialog, without starting or exiting anything.
 */
package PelriLia.FMCliente.sistema;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public class Confirmacion extends JDialog{

    private JButton btn_salir;
    private JButton btn_jugar;
    private JTextArea jTextArea1;
    private JLabel jLabel1;

    public Confirmacion(java.awt.Frame parent,boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
        btn_salir = new JButton();
        btn_jugar = new JButton();
        jTextArea1 = new JTextArea();
        jLabel1 = new JLabel();

        // With a null layout, only the setBounds calls place each component, and pack() needs
        // the size that holds them all.
        getContentPane().setLayout(null);
        getContentPane().setPreferredSize(new Dimension(280, 240));

        // Closing through the title bar takes neither button path, so no game starts and
        // System.exit is not called.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        btn_salir.setText("Salir");
        // The handlers hang on mouse release rather than on an action listener, so only a mouse
        // click runs them and keyboard activation of the button does nothing here.
        btn_salir.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                btn_salirMouseReleased(evt);
            }
        });

        getContentPane().add(btn_salir);
        btn_salir.setBounds(150, 200, 70, 26);

        btn_jugar.setText("Jugar");
        btn_jugar.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                btn_jugarMouseReleased(evt);
            }
        });

        getContentPane().add(btn_jugar);
        btn_jugar.setBounds(60, 200, 70, 26);

        jTextArea1.setText(" Ha terminado de configurar las opciones\n de  Flier Match.  Si  desea iniciar el juego\n haga  click  en  el  boton  \"jugar\", si  hace\n click en salir la configuracion se guardara\n pero no se iniciara el juego.\n\n Para jugar  puede  hacerlo ejecutando el\n archivo llamado \"Flier Match\".");
        jTextArea1.setBorder(new EtchedBorder());
        getContentPane().add(jTextArea1);
        jTextArea1.setBounds(20, 50, 240, 140);

        jLabel1.setFont(new Font("Bookman Old Style", 1, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Flier Match");
        jLabel1.setBorder(new EtchedBorder());
        getContentPane().add(jLabel1);
        jLabel1.setBounds(20, 10, 240, 30);

        pack();
    } 

    /**
     * Ends the whole JVM with status 0, so any other window of the program closes too.
     */
    private void btn_salirMouseReleased(MouseEvent evt) { 
        setVisible(false);
        dispose();
        System.exit(0);
    }

    /**
     * This runs on the event dispatch thread, so GameLoop's texture and model loading blocks that
     * thread until its render and bullet threads are started.
     */
    private void btn_jugarMouseReleased(MouseEvent evt) { 
        setVisible(false);
        dispose();
        FMInicio juego=new FMInicio();
        // main is static and never reads its arguments, so the one-element array, which holds
        // null, has no effect.
        juego.main(new String[1]);
    }

    private void closeDialog(WindowEvent evt) { 
        setVisible(false);
        dispose();
    }

   
    /**
     * Because the dialog is modal, show() blocks until the dialog is hidden, and the owning JFrame
     * is never made visible.
     */
    public static void main(String args[]) {
        new Confirmacion(new JFrame(), true).show();
    }

}
