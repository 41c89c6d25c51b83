/*
 * Builds a modal, wizard-style dialog with three parts: a white header strip holding a headline, a
 * sub-headline and an icon on the right, a central content area, and a right-aligned row of
 * buttons. Callers fill it through setContent and the add*Button methods, then call showDialog,
 * which packs the dialog, centers it and blocks until it is disposed. The approve and cancel
 * buttons, the Enter and Escape keys, and the window's close button all set returnValue before
 * calling dispose, so showDialog can read the outcome as soon as setVisible returns.
 */
package at.ixdavan.genome.util.swing;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class GenesisDialog extends JDialog implements ActionListener {

    public final static int APPROVE_OPTION = 1;

    public final static int CANCEL_OPTION = -1;

    private JLabel imageLabel = new JLabel();

    private JLabel headLineLabel = new JLabel();

    private JLabel subHeadLineLabel = new JLabel();

    private JPanel headLinePanel = new JPanel();

    private JPanel mainPanel = new JPanel();

    private JPanel buttonPanel = new JPanel();

    private JPanel informationPanel = null;

    private JButton cancelButton;

    private JButton approveButton;

    /**
     * Shared by the headline label and by every component passed to addButton.
     */
    private Font labelFont = new Font("Dialog", Font.BOLD, 11);

    /**
     * Set by the approve and cancel buttons; closing with the window button sets CANCEL_OPTION.
     */
    protected int returnValue;

    public GenesisDialog( Frame parentFrame ) {
        super( parentFrame );

        setResizable( true );
        // Makes processWindowEvent run for window events even when no WindowListener is
        // registered, which the close-to-cancel handling below relies on.
        enableEvents( AWTEvent.WINDOW_EVENT_MASK );

        setModal( true );

        ImageIcon imageIcon = new ImageIcon( GenesisDialog.class.getResource(
                "/at/ixdavan/genome/genesis/images/Wizard-01.png" ) );
        imageLabel.setIcon( imageIcon );

        imageLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );

        // create a border
        MatteBorder border1 = new MatteBorder( 0, 0, 1, 0, Color.white );
        // In the compound border, border1 is the outer border and border2 the inner one, so the
        // bottom edge shows a one-pixel gray line directly above a one-pixel white line.
        MatteBorder border2 = new MatteBorder( 0, 0, 1, 0, Color.gray );
        // Wrap up the 2 borders into a compound border
        CompoundBorder mainBorder = new CompoundBorder( border1, border2 );

        mainPanel.setLayout( new BorderLayout() );
        mainPanel.setBorder( mainBorder );

        // The 70-pixel height here is what sizes the header, because the labels sit in a
        // null-layout panel and add nothing to its preferred size. The width of 1 keeps the header
        // from driving the packed dialog's width, and BorderLayout.NORTH stretches it across the
        // dialog anyway.
        headLinePanel.setPreferredSize( new Dimension( 1, 70 ) );
        headLinePanel.setBackground( Color.white );
        headLinePanel.setBorder( mainBorder );
        headLinePanel.setLayout( new BorderLayout() );

        headLinePanel.add( imageLabel, BorderLayout.EAST );

        final JPanel headLineLabelPanel = new JPanel();
        // With no layout manager, the labels keep their absolute bounds. The sub-headline spans y
        // 30 to 50, which fits inside the 70-pixel header.
        headLineLabelPanel.setLayout( null );
        headLineLabelPanel.setBackground( Color.white );

        // head line label
        headLineLabel.setFont( labelFont );
        headLineLabel.setBounds( 15, 10, 300, 20 );

        headLineLabel.setText( "Headline Label" );

        // sub head line label
        subHeadLineLabel.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
        subHeadLineLabel.setBounds( 25, 30, 500, 20 );
        subHeadLineLabel.setText( "Sub Headline Label" );

        headLineLabelPanel.add( headLineLabel );
        headLineLabelPanel.add( subHeadLineLabel );

        headLinePanel.add( headLineLabelPanel, BorderLayout.CENTER );

        informationPanel = new JPanel() {
            protected void paintComponent( Graphics g ) {
                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON );

                super.paintComponent( g );

            }
        };

        informationPanel.setLayout( new BorderLayout() );

        mainPanel.add( informationPanel, BorderLayout.CENTER );

        buttonPanel.setBorder( BorderFactory.createEmptyBorder( 5, 5, 5, 8 ) );
        ( (FlowLayout) buttonPanel.getLayout() ).setHgap( 0 );

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout( new BorderLayout() );

        // The empty filler panel takes the CENTER slot, so buttonPanel in EAST is pushed to the
        // right edge.
        bottomPanel.add( new JPanel(), BorderLayout.CENTER );
        bottomPanel.add( buttonPanel, BorderLayout.EAST );

        getContentPane().add( headLinePanel, BorderLayout.NORTH );
        getContentPane().add( mainPanel, BorderLayout.CENTER );
        getContentPane().add( bottomPanel, BorderLayout.SOUTH );
    }

    public void addApproveButton( String text ) {
        approveButton = new JButton( text );
        approveButton.addActionListener( this );
        // The Enter binding fires with approveButton as its event source, so actionPerformed
        // handles it exactly like a click on that button.
        approveButton.registerKeyboardAction( this, KeyStroke.getKeyStroke(
                KeyEvent.VK_ENTER, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );

        addButton( approveButton );
    }

    public void addCancelButton( String text ) {
        cancelButton = new JButton( text );
        cancelButton.addActionListener( this );

        cancelButton.registerKeyboardAction( this, KeyStroke.getKeyStroke(
                KeyEvent.VK_ESCAPE, 0 ), JComponent.WHEN_IN_FOCUSED_WINDOW );
        addButton( cancelButton );
    }

    /**
     * The button becomes the event source, but actionPerformed reacts only to approveButton and
     * cancelButton. A key bound to any other button therefore does nothing here.
     */
    public void addKeyboardAction( JButton button, int key ) {
        button.registerKeyboardAction( this, KeyStroke.getKeyStroke( key, 0 ),
                JComponent.WHEN_IN_FOCUSED_WINDOW );
    }

    public int showDialog() {
        pack();
        // Example: on a 1920x1080 screen, a packed dialog of 600x400 is placed at (660, 340). A
        // dialog larger than the screen gets negative coordinates.
        Dimension barSize = this.getSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation( ( screenSize.width - barSize.width ) / 2,
                ( screenSize.height - barSize.height ) / 2 );

        setVisible( true );

        // The modal setVisible call returns only after dispose. The result is whatever value was
        // last set, and it is 0 if nothing has set it yet.
        return returnValue;
    }

    public void actionPerformed( ActionEvent e ) {
        if ( e.getSource() instanceof JButton ) {
            // returnValue is assigned before dispose, because dispose releases the blocked
            // showDialog, which then reads the field.
            if ( e.getSource() == approveButton ) {
                returnValue = APPROVE_OPTION;
                dispose();
            }

            if ( e.getSource() == cancelButton ) {
                returnValue = CANCEL_OPTION;
                dispose();
            }
        }
    }

    public void setHeadLineText( String text ) {
        this.headLineLabel.setText( text );
    }

    public void setHeadLineIcon( ImageIcon imageIcon ) {
        this.imageLabel.setIcon( imageIcon );
    }

    public void setHeadLineSize( Dimension dimension ) {
        // Replaces the default height of 70. Change it together with the label bounds, which are
        // fixed.
        this.headLinePanel.setPreferredSize( dimension );
    }

    public void setHeadLineIconBorder( Border border ) {
        this.imageLabel.setBorder( border );
    }

    public void setSubHeadLineText( String text ) {
        this.subHeadLineLabel.setText( text );
    }

    /**
     * Components appear left to right in the order they are added, and each one gets labelFont.
     */
    public void addButton( Component component ) {
        component.setFont( labelFont );
        buttonPanel.add( component );
    }

    /**
     * To swap the content, call clean() first, which removes every child of the information panel.
     */
    public void setContent( JComponent contentPanel ) {
        this.informationPanel.add( contentPanel, BorderLayout.CENTER );
    }

    public void clean() {
        this.informationPanel.removeAll();
    }

    /**
     * Process window events occurring on this component. Disposes of the
     * dialog when the window is closing. param: e the window event
     */
    protected void processWindowEvent( WindowEvent e ) {
        if ( e.getID() == WindowEvent.WINDOW_CLOSING ) {
            // A close is a cancel, so a reused dialog does not return its previous result.
            returnValue = CANCEL_OPTION;
            dispose();
        }
        // The superclass still receives the event, so registered window listeners and the dialog's
        // default close handling run as well.
        super.processWindowEvent( e );
    }
}
