package at.ixdavan.genome.util.swing;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A memory and cpu monitor dialog.
 *
 */
public class Monitor extends JDialog  implements ActionListener {
    private boolean antialiasing;
    private double offset = 0, factor;
    private int topMargin = 30, leftMargin = 10, currentIndex = 0,
            stepX = 1;
    /**
     * This is a ring buffer of plotted y-offsets. Its length equals the 245-pixel width of the
     * plot clip.
     */
    private int samples[] = new int[245];
    private JPanel graphPanel;

    /**
     * Constructs a Monitor with the specified parent frame, title and location and the factor to multiply the values with.
     *
     * @param parent The parent frame for this dialog.
     * @param text The title of the dialog.
     * @param x The x location of the dialog.
     * @param y The y location of the dialog.
     * @param factor The factor to multiply values to display in the graph field
     */

    public Monitor(Frame parent, String text, int x, int y, double factor) {
        super(parent, text);
        this.factor=factor;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        this.setResizable(true);

        graphPanel = new JPanel() {
            /**
             * Calls the onPaint method.
             *
             * @param g the Graphics Object to paint
             */
            @Override
			protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                onPaint(g);
            }
        };
        graphPanel.setPreferredSize(new Dimension(275, 275));
        graphPanel.setOpaque(false);
        for (int i = 1; i < 200; i++) {
            samples[i] = 0;
        }
        this.getContentPane().add(graphPanel, null);
        ((JPanel) this.getContentPane()).setOpaque(false);
        // The background image sits in the lowest layer of the layered pane. The content pane and
        // graphPanel are not opaque, so it shows behind the trace.
        ImageIcon backgroundImage = new ImageIcon(Monitor.class.getResource("/at/ixdavan/genome/util/swing/Monitor.jpg"));
        JLabel backgoundLabel = new JLabel(backgroundImage);
        graphPanel.add(backgoundLabel);
        // Adding the label here moves it out of graphPanel, because a component has only one
        // parent.
        this.getLayeredPane().add(backgoundLabel, new Integer(Integer.MIN_VALUE));
        // The layered pane has no layout manager, so the label needs explicit bounds.
        backgoundLabel.setBounds(0, 0, backgroundImage.getIconWidth(), backgroundImage.getIconHeight());
        this.pack();
        Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension barSize = this.getSize();

        // The dialog is placed at the given coordinates, not centered.
        this.setLocation(x,y);
    }


    /**
     * Paints the graphic monitor.
     *
     * @param g The Graphics to paint into.
     */
    public void onPaint(Graphics g) {
         Graphics2D g2d = (Graphics2D)g;
        // The plot area is 245 by 210 pixels starting at (15, 28). Stored samples are y-offsets
        // within it, 0 at the top.
        g2d.clipRect(15, 28,245,210);
        if (antialiasing) {
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        }

        g2d.setColor(new Color(118,243,254));
        // Only samples before currentIndex are joined. Once the index wraps to 0, the trace
        // restarts from the left edge.
        for (int pos = 1; pos < currentIndex; pos++) {
            // With stepX above 1, points past x = 260 fall outside the clip and are not visible.
            g2d.drawLine(15+(pos - 1) * stepX,
                         28+ samples[pos - 1],
                         15+pos * stepX, 28+ samples[pos]);
        }
    }

    /**
     * Returns an image displaying the current monitor values.
     *
     * @return The image;
     */
    public BufferedImage getImage() {
        // graphPanel must already be laid out. A zero width or height makes the BufferedImage
        // constructor throw.
        BufferedImage bi = new BufferedImage(graphPanel.getWidth(),graphPanel.getHeight(),BufferedImage.TYPE_3BYTE_BGR);
        Graphics2D g  = (Graphics2D) bi.getGraphics();
        ImageIcon backgroundImage = new ImageIcon(Monitor.class.getResource("/at/ixdavan/genome/util/swing/Monitor.jpg"));
        g.drawImage(backgroundImage.getImage(),0,0,this);
        onPaint(g);
        return bi;
    }

    /** Adds another value to the monitor. */
    public void update(double Value) {
        // The value is scaled, capped at 210 and then inverted, because y grows downward. For
        // example, factor 100 and value 0.5 give V = 50, which is stored as 160 and drawn at y =
        // 188. Results below 0 are not capped and fall below the clip.
        long V = Math.round(Value * factor);
        if (V > 210)
            V = (long) 210;
        samples[currentIndex] = 210 - (int) V;
        currentIndex++;
        // The index wraps so that the buffer is overwritten from the start.
        if (currentIndex >= 245)
            currentIndex = 0;
        graphPanel.repaint();
    }


    /**
     * Process Window events. Disposes the dialog on window closing events.
     *
     * @param e Specifies events from the java.awt.event package.
     */
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            dispose();
        }
        super.processWindowEvent(e);
    }


    /**
     * Handles  the action events.
     *
     * @param e Specifies events from the java.awt.event package.
     */
    public void actionPerformed(ActionEvent e) {
    }


    /**
     * Returns whether antialiasing is enabled.
     *
     * @return whether antialiasing is enabled.
     */
    public boolean isAntialiasingEnabled() {
        return antialiasing;
    }

    /**
     * Sets whether antialiasing is enabled.
     *
     * @param antialiasing Whether to enable antialiasing.
     */
    public void setAntialiasing(boolean antialiasing) {
        this.antialiasing = antialiasing;
    }

    /**
     * Gets the horizontal step in pixels between two values.
     *
     * @return the horizontal step in pixels between two values.
     */
    public int getStepXFactor() {
        return stepX;
    }

    /**
     * Sets the horizontal step in pixels between two values in the graph field
     *
     * @param stepXFactor the horizontal step in pixels between two values.
     */
    public void setStepXFactor(int stepXFactor) {
        this.stepX = stepXFactor;
    }

}
