/*
 * Shows a modal Swing dialog that asks for a login and password for one hospital and blocks the
 * calling thread inside the constructor until the dialog is hidden. The Ok button sends the
 * entered values and the hospital id to the server through ServerConversation.comparePswd, and it
 * hides the dialog only on a true answer. Cancel hides the dialog with the flag false. Callers
 * read the outcome through isOk once construction returns.
 */
package at.ixdavan.genome.scid.ui.server;

import at.ixdavan.genome.scid.server.ServerConversation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal login for the registration of a hospital. Ok asks the server whether login and password
 * belong to a user of that hospital; only then does the dialog close with isOk() true. Cancel
 * closes it with isOk() false. The constructor returns once the dialog is closed.
 */
public class LoginDialog extends JDialog
{
    /**
     * Read by isOk. It stays false unless the server accepted the last Ok, which includes the case
     * where building the dialog failed.
     */
    private boolean ok = false;
    private String hospitalId;

    JPanel jPanelFields = new JPanel( new GridLayout( 2, 2, 5, 5 ) );
    JPanel jPanelButtons = new JPanel();
    JTextField jTextFieldLogin = new JTextField( 15 );
    JPasswordField jPasswordField = new JPasswordField( 15 );
    JButton jButtonOk = new JButton();
    JButton jButtonCancel = new JButton();

    public LoginDialog( String hospitalId )
    {
        // The cast picks the Frame-owner constructor, because a bare null would match several
        // JDialog constructors. The true argument makes the dialog modal, which is what makes
        // setVisible below block.
        super( ( java.awt.Frame ) null, "Login", true );
        this.hospitalId = hospitalId;
        try
        {
            jbInit();
            pack();
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension size = getSize();
            // Centres the packed dialog: on a 1280x1024 screen a 300x120 dialog is placed at (490,
            // 452).
            setLocation( ( screenSize.width - size.width ) / 2, ( screenSize.height - size.height ) / 2 );
            setVisible( true );
        }
        catch( Exception ex )
        {
            // A failure here is only printed, so the constructor returns without having shown the
            // dialog and isOk stays false.
            ex.printStackTrace();
        }
    }

    void jbInit() throws Exception
    {
        jPanelFields.add( new JLabel( "Login:" ) );
        jPanelFields.add( jTextFieldLogin );
        jPanelFields.add( new JLabel( "Password:" ) );
        jPanelFields.add( jPasswordField );
        jButtonOk.setText( "Ok" );
        jButtonOk.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                jButtonOk_actionPerformed( e );
            }
        } );
        jButtonCancel.setText( "Cancel" );
        jButtonCancel.addActionListener( new ActionListener()
        {
            public void actionPerformed( ActionEvent e )
            {
                ok = false;
                setVisible( false );
            }
        } );
        jPanelButtons.add( jButtonOk );
        jPanelButtons.add( jButtonCancel );
        getContentPane().add( new JLabel( "Login for Hospital " + hospitalId ), BorderLayout.NORTH );
        getContentPane().add( jPanelFields, BorderLayout.CENTER );
        getContentPane().add( jPanelButtons, BorderLayout.SOUTH );
        // Pressing Enter in either field then runs the Ok handler.
        getRootPane().setDefaultButton( jButtonOk );
    }

    void jButtonOk_actionPerformed( ActionEvent e )
    {
        ServerConversation serverConversation = new ServerConversation();
        ok = serverConversation.comparePswd( jTextFieldLogin.getText(),
                new String( jPasswordField.getPassword() ), hospitalId );
        if ( ok )
        {
            setVisible( false );
        }
        else
        {
            // The login dialog stays open after this message, so the user can correct the entries
            // and press Ok again.
            JOptionPane.showConfirmDialog( this, "Login or password is wrong for this hospital",
                    "Login Error", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE );
        }
    }

    public boolean isOk()
    {
        return ok;
    }
}
