/*
 * Shows a Throwable's stack trace as an overlay: a translucent black backdrop carrying a title
 * label, a scrollable read-only trace and a help line. displayException writes the trace into the
 * text area, copies it to the system clipboard, sizes the three parts from the main frame's
 * current size and makes the overlay visible. The overlay starts hidden. Its mouse listener hides
 * it again on the first mouse-button release, whether that happens over the backdrop or over the
 * trace.
 */
package at.ixdavan.genome.util.swing;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.MouseInputAdapter;

public class GenesisGlassPane extends JComponent {

    private JTextArea textArea;

    private Window myParentWindow;

    private JScrollPane scrollPane;

    private JLabel errorLabel;

    private JLabel helpLabel;

    public GenesisGlassPane() {
        JPanel background = new JPanel() {
            protected void paintComponent( Graphics g ) {

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON );
                g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_ON );
                super.paintComponent( g );
            }
        };
        // An alpha of 150 out of 255 makes the backdrop about 59% opaque, so the window behind
        // stays faintly visible.
        background.setBackground( new Color( 0, 0, 0, 150 ) );
        
        errorLabel = new JLabel( "An Error occured!" );
        errorLabel.setFont( new Font( "Dialog", Font.BOLD, 20 ) );
        // These bounds hold only until displayException recomputes the width from the frame size.
        errorLabel.setBounds( 200, 200, 800, 50 );
        errorLabel.setForeground( Color.white );
        errorLabel.setBackground( new Color( 0, 0, 52 ) );
        errorLabel.setOpaque( true );
        errorLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        

        // No bounds are set here, so this label has zero size until displayException places it.
        helpLabel = new JLabel( "Press the left mouse button to continue. " +
        		"The error message has been copied to the clipboard." );
        helpLabel.setFont( new Font( "Dialog", Font.BOLD, 11 ) );
        helpLabel.setForeground( Color.white );
        helpLabel.setBackground( new Color( 0, 0, 52 ) );
        helpLabel.setOpaque( true );
        helpLabel.setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );
        

        // the actual text area
        textArea = new JTextArea() {
            // Both anti-aliasing hints are turned off, so the trace is drawn without smoothing,
            // unlike the backdrop.
            protected void paintComponent( Graphics g ) {

                Graphics2D g2 = (Graphics2D) g;
                g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_OFF );
                g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING,
                        RenderingHints.VALUE_TEXT_ANTIALIAS_OFF );
                super.paintComponent( g );
            }
        };
        textArea.setForeground( Color.white );
        textArea.setFont( new Font( "Dialog", Font.PLAIN, 11 ) );
        textArea.setBackground( new Color( 0, 0, 52 ) );
        textArea.setMargin( new Insets( 10, 10, 10, 10 ) );
        textArea.setOpaque( true );
        textArea.setEditable( false );

        // the scrollpane
        scrollPane = new JScrollPane();
        scrollPane.setViewportView( textArea );
        scrollPane.setBounds( 200, 250, 800, 400 );
        scrollPane.setBorder( BorderFactory.createEmptyBorder() );
        // The backdrop has no layout manager, so the labels and the scroll pane appear only at the
        // bounds set on them explicitly.
        background.setLayout( null );
        background.add( errorLabel );
        background.add( scrollPane );
        background.add( helpLabel );

        setLayout( new BorderLayout() );
        add( background, BorderLayout.CENTER );
        setVisible( false );

        // Registering listeners makes this component receive mouse events over its area. The text
        // area gets its own mouse listener, so a release over the trace also hides the overlay.
        CBListener listener = new CBListener();
        this.addMouseListener( listener );
        this.addMouseMotionListener( listener );
        textArea.addMouseListener( listener );
    }

    public void displayException( Throwable t ) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintWriter pw = new PrintWriter( buf );
        t.printStackTrace( pw );
        // Closing the PrintWriter flushes its buffered text into buf. Without that step, toString
        // could return a partial trace. The bytes are decoded with the platform's default charset.
        pw.close();
        String trace;
        trace = buf.toString();

        // Resets the main frame to the normal arrow cursor, so a busy cursor set earlier does not
        // stay while the error is shown.
        ProgramProperties.getInstance().getFrame().setCursor(
                Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

        textArea.setText( trace );

        // copy the message to clipboard
        Clipboard cb = getToolkit().getSystemClipboard();

        // Transfer a string containing the trace to the clipboard.
        StringSelection ss = new StringSelection( trace );
        // The StringSelection serves both as the clipboard contents and as their owner.
        cb.setContents( ss, ss );

        int frameWidth = ProgramProperties.getInstance().getFrame().getWidth();
        int frameHeight = ProgramProperties.getInstance().getFrame().getHeight();
        int imageWidth = frameWidth - 400;
        int imageHeight = frameHeight - 450;

        errorLabel.setBounds( 200, 200, imageWidth, 50 );
        scrollPane.setBounds( 200, 250, imageWidth, imageHeight );
        helpLabel.setBounds( 200, 250 + imageHeight, imageWidth, 30 );

        // The bounds are set before the overlay is shown, so it first appears at its final size.
        setVisible( true );
    }

    /**
     * Attached both to the glass pane itself and to the text area. Only the release handler
     * changes state, and every other handler just calls redispatchMouseEvent.
     */
    class CBListener extends MouseInputAdapter {

        public CBListener() {
        }

        /** Invoked when the mouse moves over a component. */
        public void mouseMoved( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /**
         * Invoked when a mouse button is pressed on a component and then
         * dragged.
         */
        public void mouseDragged( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /** Invoked when the mouse has been clicked on a component. */
        public void mouseClicked( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /**
         * Invoked when the mouse enters a component.
         */
        public void mouseEntered( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /** Invoked when the mouse exits a component. */
        public void mouseExited( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /** Invoked when a mouse button has been pressed on a component. */
        public void mousePressed( MouseEvent e ) {
            redispatchMouseEvent( e, false );
        }

        /** Invoked when a mouse button has been released on a component. */
        public void mouseReleased( MouseEvent e ) {
            // The overlay is hidden before redispatchMouseEvent is called with repaint set to
            // true.
            GenesisGlassPane.this.setVisible( false );
            redispatchMouseEvent( e, true );
        }

        // Events are currently not passed on to the underlying components.
        private void redispatchMouseEvent( MouseEvent e, boolean repaint ) {
        }
    }

}
