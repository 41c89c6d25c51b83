package at.ixdavan.genome.utils.swing;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * WaitingPanel displays an own "are you waiting" bar
 * by scrolling a PNG image loaded through an ImageIcon.
 **/

public class WaitingPanel extends JPanel
{
	private ImageIcon spinBarIcon;
	private BufferedImage spinBarImage;
	private int x=0;
	private int offsetx = 0;
	private int offsety = 0;
  public boolean stop = true;

  public WaitingPanel(int x, int y)
  {
  	super();
  	this.setPreferredSize(new Dimension(180, 12));
  	offsety = y;
    this.x = x;
    // The icon is copied once into an opaque RGB image, which every frame then draws.
    spinBarIcon = new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/SpinBar.png"));
    
    // Create BufferedImage from ImageIcon
    spinBarImage = new BufferedImage(spinBarIcon.getIconWidth(), spinBarIcon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
    // Get Graphics so we can draw on the image
    Graphics2D spinBarContext = spinBarImage.createGraphics();
    // draw image
    spinBarContext.drawImage(spinBarIcon.getImage(), 0, 0, null);
  }
  
  protected void paintComponent(Graphics g)
  {
    super.paintComponent(g);
    
    Graphics2D  g2 = (Graphics2D)g;
    
    if (stop)
    {
      // paint background
      g2.setColor(SystemColor.control);
      g2.fillRect(0,0,getWidth(),getHeight());
    }
    else
    {
    	
      // draw image
      g2.drawImage(spinBarImage, offsetx, offsety, this);
      // The offset cycles from -16 up to -1, shifting the image one pixel per frame with a
      // 16-pixel period.
      offsetx++;
      if(offsetx>=0) offsetx = -16;
      try
      {
        // The sleep runs inside painting, so it holds the painting thread for 25 ms per frame.
        Thread.sleep(25);
      }
      catch(Exception ex)
      {
        // ignore exception
      }
      // Each paint queues the next one, so animation continues until stop is set.
      repaint();
    }
  }
  
  public void start()
  {
    this.stop = false;
    repaint();
  }
  
  public void stop()
  {
    this.stop = true;
    repaint();    
  }
  
}
