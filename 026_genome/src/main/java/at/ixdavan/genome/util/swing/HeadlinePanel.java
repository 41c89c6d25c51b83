package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * The dark blue title bar above a part of the Genesis window (program tree, view): a gradient
 * from dark blue to the panel colour, with white labels on it.
 */
public class HeadlinePanel extends JPanel {

    public HeadlinePanel() {
        setOpaque(true);
    }

    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(new GradientPaint(0, 0, new Color(0, 0, 128), getWidth(), 0, new Color(102, 102, 153)));
        g2.fillRect(0, 0, getWidth(), getHeight());
    }
}
