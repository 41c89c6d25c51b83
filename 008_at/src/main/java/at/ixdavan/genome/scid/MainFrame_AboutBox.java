/*
 * Shows a fixed-size dialog with the name SCID and the version from Constants, laid out as two
 * stacked labels above an Ok button that disposes the dialog.
 */
package at.ixdavan.genome.scid;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * About dialog of SCID: product name and version. The caller places and shows it.
 */
public class MainFrame_AboutBox extends JDialog implements ActionListener
{
    JPanel panel1 = new JPanel();
    JPanel insetsPanel = new JPanel();
    JPanel buttonPanel = new JPanel();
    JLabel label1 = new JLabel();
    JLabel label2 = new JLabel();
    JButton button1 = new JButton();

    /**
     * Errors while building the components are only printed; pack then sizes the dialog to
     * whatever was added.
     */
    public MainFrame_AboutBox( Frame parent )
    {
        super( parent );
        try
        {
            jbInit();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        pack();
    }

    private void jbInit() throws Exception
    {
        this.setTitle( "About" );
        setResizable( false );
        panel1.setLayout( new BorderLayout() );
        // Two rows, so label1 sits above label2.
        insetsPanel.setLayout( new GridLayout( 2, 1 ) );
        // Empty border of 10 pixels at top, bottom and right and 60 at the left.
        insetsPanel.setBorder( BorderFactory.createEmptyBorder( 10, 60, 10, 10 ) );
        label1.setText( "SCID" );
        label2.setText( "Version " + Constants.VERSION_NUMBER );
        button1.setText( "Ok" );
        button1.addActionListener( this );
        insetsPanel.add( label1, null );
        insetsPanel.add( label2, null );
        buttonPanel.add( button1, null );
        panel1.add( insetsPanel, BorderLayout.CENTER );
        panel1.add( buttonPanel, BorderLayout.SOUTH );
        this.getContentPane().add( panel1, null );
    }

    public void actionPerformed( ActionEvent e )
    {
        // Only the Ok button closes the dialog.
        if ( e.getSource() == button1 )
        {
            dispose();
        }
    }
}
