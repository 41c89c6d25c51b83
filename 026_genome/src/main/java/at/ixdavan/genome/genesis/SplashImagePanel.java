/*
 * Paints the start window's picture from three pieces of state: a status text, a demo flag and a
 * server flag. Each setter stores its value and asks for a repaint, so paintComponent redraws the
 * whole gradient and all the text from the current state every time.
 */
package at.ixdavan.genome.genesis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * The picture of the start window: the program name, edition and version on a blue gradient,
 * with the current start-up step, a demo notice and a server note below.
 */
public class SplashImagePanel extends JPanel {

    private String status = "";

    private boolean demoNotice = false;

    private boolean serverConnected = false;

    public SplashImagePanel() {
        // SplashFrame packs to this preferred size, so it sets the window size, and the gradient
        // and the status line follow the panel's actual width and height.
        setPreferredSize(new Dimension(420, 240));
    }

    public void setStatus(String status) {
        this.status = status;
        repaint();
    }

    public void setDemoNotice(boolean demoNotice) {
        this.demoNotice = demoNotice;
        repaint();
    }

    public void setServerConnected(boolean serverConnected) {
        this.serverConnected = serverConnected;
        repaint();
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The gradient runs diagonally from dark blue at the top left corner to light blue at the
        // bottom right one.
        g2.setPaint(new GradientPaint(0, 0, new Color(0, 0, 128), getWidth(), getHeight(), new Color(0, 128, 255)));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(Color.white);
        g2.setFont(new Font("Dialog", Font.BOLD, 40));
        g2.drawString("Genesis", 30, 80);
        g2.setFont(new Font("Dialog", Font.PLAIN, 13));
        g2.drawString(ProgramProperties.getInstance().getEditionName() + "  " + ProgramProperties.getInstance().getVersion(), 32, 105);
        g2.setFont(new Font("Dialog", Font.PLAIN, 11));
        // The status sits 20 pixels above the bottom edge; drawString throws on a null text, so
        // setStatus needs a non-null string.
        g2.drawString(status, 32, getHeight() - 20);
        if (demoNotice) {
            g2.setColor(Color.yellow);
            g2.drawString("Demo license", 32, 140);
        }
        if (serverConnected) {
            // The colour is set back to white here because the demo notice may have left it
            // yellow.
            g2.setColor(Color.white);
            g2.drawString("Connected to the Genesis server", 32, 160);
        }
    }
}
