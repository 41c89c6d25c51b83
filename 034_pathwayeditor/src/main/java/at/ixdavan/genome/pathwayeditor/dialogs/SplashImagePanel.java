/*
 * Displays the splash image, loaded from the classpath, as a label icon, with white text labels
 * placed at fixed pixel positions on top of it. Callers update the status line and the edition
 * line through the setters. DisplayErrorText flashes the status line by blocking the calling
 * thread for about three seconds. paintComponent turns on text anti-aliasing on the graphics
 * context after the standard label painting.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

/** This class loads the Image to be displayed on the splash
 *  screen at start up time.
 *
 */

public class SplashImagePanel extends JLabel
{

	// Create Label field for status text
	private JLabel StatusLabel;
	private JLabel EditionLabel;

	// Label fields for text of new features of release
	private JLabel FeatureNewLabel;
	private JLabel FeatureLabel;
    private JLabel DateLabel;
	private JLabel ReleaseLabel;

  public SplashImagePanel() 
  {
    ImageIcon imageIcon = new ImageIcon(SplashImagePanel.class.getResource("/at/ixdavan/genome/pathwayeditor/images/Splash.jpg"));
    setIcon(imageIcon);

	// A null layout lets the child labels keep the absolute bounds set below, measured in pixels
	// from the image's top-left corner.
	this.setLayout(null);
	
	// init StatusLabel with empty text
	StatusLabel = new JLabel();
	StatusLabel.setForeground(Color.white);
	// The status line spans x from 20 to 480 and y from 300 to 330.
	StatusLabel.setBounds(20,300,460, 30);
	this.add(StatusLabel);

	ReleaseLabel = new JLabel("Release: 2.3.0");
	ReleaseLabel.setFont(new Font("Dialog", Font.BOLD, 16));
	ReleaseLabel.setForeground(Color.white);
	ReleaseLabel.setBounds(145, 145, 200, 30);
	this.add(ReleaseLabel);

	DateLabel = new JLabel("22 February 2004");
	DateLabel.setFont(new Font("Dialog", Font.BOLD, 10));
	DateLabel.setForeground(Color.white);
	DateLabel.setBounds(153, 165, 200, 30);
	this.add(DateLabel);

	FeatureLabel = new JLabel("KEGG KGML_v0.3 Support &");
	FeatureLabel.setFont(new Font("Dialog", Font.BOLD, 14));
	FeatureLabel.setForeground(Color.white);
	FeatureLabel.setBounds(110, 190, 200, 30);
	this.add(FeatureLabel);

	FeatureNewLabel = new JLabel("Mapping of Expression Images");
	FeatureNewLabel.setFont(new Font("Dialog", Font.BOLD, 14));
	FeatureNewLabel.setForeground(Color.white);
	FeatureNewLabel.setBounds(90, 210, 250, 30);
	this.add(FeatureNewLabel);

	String EditionText = "";

	// The edition label starts empty and is filled in later through SetEditionText.
	EditionLabel = new JLabel(EditionText);
	EditionLabel.setFont(new Font("Dialog", Font.BOLD, 14));
	EditionLabel.setForeground(Color.white);
	EditionLabel.setBounds(210, 240, 200, 30);
	this.add(EditionLabel);
	
  }
  
  /**
   * Alternates the status text between magenta and white three times, with a 500 ms Wait after
   * each colour: 3 × 2 × 500 ms = 3000 ms during which the calling thread is blocked.
   */
  public void DisplayErrorText(String Text)
  {
  	for (int i=0; i<3; i++)
  	{
  		this.StatusLabel.setForeground(Color.magenta);
  		this.StatusLabel.setText(Text);
  		this.repaint();
  		this.Wait();
  	    this.StatusLabel.setForeground(Color.white);
  		this.StatusLabel.setText(Text);
  		this.repaint();
  		this.Wait();
  	}
  	// The loop already ends on white; this line ensures the text is left white and still showing.
  	this.StatusLabel.setForeground(Color.white);	
  }

  public void SetEditionText(String Text)
  {
  	this.EditionLabel.setText(Text);
  	this.repaint();
  }
  
  public void SetStatusText(String Text)
  {
  	this.StatusLabel.setText(Text);
  	this.repaint();
  }

	/** Wait for half a second 
	 */
	public void Wait()
	{
    	try 
    	{
        	// An interrupt ends the pause early. Because the exception is swallowed, the thread's
        	// interrupted status stays cleared.
        	Thread.sleep(500);
    	}
     	catch (InterruptedException e) 
     	{
     	}
  	}
	
	protected void paintComponent(Graphics g)
	{
		// The hint is set after super.paintComponent has drawn the icon.
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint
		(
			RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON
		);
	}
}
