/*
 * Draws the splash picture itself instead of showing an image: a diagonal blue gradient, the
 * program title and a status line near the bottom. SetStatusText stores a new status and repaints,
 * and paintComponent draws everything again from the current size.
 */
package at.ixdavan.genome.applicationserver.genesis.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

/**
 * The picture of the administrator client's start window and about box: the program name on a
 * blue gradient and the current start-up step.
 */
public class ServerSplashImageLabel extends JLabel {

    /**
     * Starts empty, so the first paint has text to draw.
     */
    private String statusText = "";

    public ServerSplashImageLabel() {
        setPreferredSize(new Dimension(400, 200));
    }

    public void SetStatusText(String statusText) {
        this.statusText = statusText;
        repaint();
    }

    /**
     * The gradient covers the whole label, so the superclass painting is not needed.
     */
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Runs from dark navy at the top left corner to light blue at the bottom right corner, and
        // follows the current size.
        g2.setPaint(new GradientPaint(0, 0, new Color(0, 0, 128), getWidth(), getHeight(), new Color(0, 128, 255)));
        g2.fillRect(0, 0, getWidth(), getHeight());
        g2.setColor(Color.white);
        g2.setFont(new Font("Dialog", Font.BOLD, 26));
        g2.drawString("Genesis Application Server", 20, 60);
        g2.setFont(new Font("Dialog", Font.PLAIN, 14));
        g2.drawString("Administration Tool", 22, 85);
        g2.setFont(new Font("Dialog", Font.PLAIN, 11));
        // Kept 15 px above the bottom edge, so at the preferred height of 200 the baseline is at y
        // 185.
        g2.drawString(statusText, 22, getHeight() - 15);
    }
}
