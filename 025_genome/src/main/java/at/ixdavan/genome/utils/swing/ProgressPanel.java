/*
 * Draws a gradient progress bar with a percentage label, or only the background while the value is
 * negative. The increment, set and reset methods change the value and repaint, and painting scales
 * it against the unit count.
 */
package at.ixdavan.genome.utils.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class ProgressPanel extends JPanel {
    /**
     * Full-scale value: a Value of 50 fills a quarter of the bar and reads 25%.
     */
    private int Units = 200;
    private int Value = 0;
    private Color BarColor1 = new Color(0,0,128);
    private Color BarColor2 = new Color(0,128,255);
    private Color TextColor = Color.black;

    public ProgressPanel() { Value=-1; }

    protected void paintComponent(Graphics g) {
        // paint background
        super.paintComponent(g);
        // A negative Value means idle, so neither the bar nor the text is drawn.
        if(Value<0) return; // stop here

        Graphics2D g2 = (Graphics2D) g;

        // Turn on anti-aliasing so our text looks nice.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        // draw bar
        GradientPaint gp = new GradientPaint(0,0, BarColor1, 200,10, BarColor2);
        g2.setPaint(gp);
        // With width 404 and Value 100, the fill is 100*400/200 = 200 pixels.
        g2.fillRect(4,4, (Value * (getWidth()-4)) / Units, getHeight()-7);

        // draw text
        g2.setColor(TextColor);
        g2.setFont(new Font("Dialog",0,10));
        // Integer division truncates the percentage, and the text starts at the centre rather than
        // being centred on it.
        g2.drawString(""+(Value*100/Units)+"%", getWidth()/2, getHeight()/2 + 5);
    }
    public void increment(int increment) {
        Value += increment;
        repaint();
    }
    public void set(int newvalue) {
        Value = newvalue;
        repaint();
    }
    public void reset() {
        Value = -1;
        repaint();
    }
}
