/*
 * Paints a header banner. It draws a white 40-pixel strip with faint horizontal rules, then
 * one-pixel blue lines at rows 41–51 that darken toward the top, then blue gradients down to the
 * bottom. Last comes the title in 18-point Dialog with a light-gray shadow. setTitle only stores
 * the text, so a new title shows at the next repaint.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class BluePanel extends JPanel {

    private String title;
    
    public BluePanel(){
        title = "";
        setSize(new Dimension(900,800));
    }
    @Override
    protected void paintComponent(Graphics g){
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
	g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
	  g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	g2.setColor(Color.white);

	g2.fillRect(0, 0, getWidth(), 40);
	g2.setColor(new Color(240, 240, 240));
	// Draws 13 rules 3 pixels apart, on rows 1 through 37.
	for(int i = 0; i < 13; i++)
	  g2.drawLine(0, 0+1 + i*3, getWidth(), 0+1 + i*3);

	int Width = getWidth();
	g2.setColor(new Color(35, 58, 108));
	g2.drawLine(0, 41, Width, 41);

	g2.setColor(new Color(37, 63, 114));
	g2.drawLine(0, 42, Width, 42);

	g2.setColor(new Color(41, 68, 121));
	g2.drawLine(0, 43, Width, 43);

	g2.setColor(new Color(43, 72, 128));
	g2.drawLine(0, 44, Width, 44);

	g2.setColor(new Color(44, 76, 135));
	g2.drawLine(0, 45, Width, 45);

	g2.setColor(new Color(45, 79, 142));
	g2.drawLine(0, 46, Width, 46);

	g2.setColor(new Color(47, 82, 146));
	g2.drawLine(0, 47, Width, 47);

	g2.setColor(new Color(47, 85, 150));
	g2.drawLine(0, 48, Width, 48);

	g2.setColor(new Color(49, 86, 154));
	g2.drawLine(0, 49, Width, 49);

	g2.setColor(new Color(50, 87, 155));
	g2.drawLine(0, 50, Width, 50);

	g2.setColor(new Color(52, 91, 158));
	g2.drawLine(0, 51, Width, 51);


	GradientPaint gp = new GradientPaint(0,52,new Color(54, 93, 162), 0, 70, new Color(55, 95, 165));
	g2.setPaint(gp);
	// This fill is 70 pixels tall, but the next fill starts at row 70 and paints over its lower
	// part, so only rows 52–69 keep this gradient.
	g2.fillRect(0,52, getWidth(), 70);

	gp = new GradientPaint(0,52,new Color(55, 95, 165), 0, getHeight(), new Color(65, 112, 194));
	g2.setPaint(gp);
	g2.fillRect(0,70, getWidth(), getHeight());

	g2.setFont(new Font("Dialog", Font.PLAIN, 18));
	g2.setColor(Color.lightGray);
	// The shadow is drawn first, one pixel right and down, so the black text lands on top of it.
	g2.drawString(title, 41, 28);
	g2.setColor(Color.black);
	g2.drawString(title, 40, 27);
    }

    public void setTitle(String  title){
        this.title = title;
    }

}
