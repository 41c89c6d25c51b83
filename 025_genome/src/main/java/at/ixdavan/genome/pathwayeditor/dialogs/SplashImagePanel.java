/*
 * JLabel that draws the splash background image, with a fixed set of text labels placed over it at
 * absolute positions and a logo painted at a fixed spot on each repaint. setMessage and
 * setDeveloper replace label text, and flashMessage blinks the message label, using pause to block
 * the calling thread between colour changes.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.PathwayConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class SplashImagePanel  extends JLabel
{
    private JLabel titleLabel;
    private JLabel footerLabel;
    private JLabel developerLabel;
    private JLabel subtitleLabel;
    private JLabel hiddenLabel;
    private JLabel releaseLabel;
    private JLabel messageLabel;

    public SplashImagePanel()
    {
        setIcon(new ImageIcon(getClass().getResource(
                "/at/ixdavan/genome/pathwayeditor/images/PathwayMapper.png")));

        // With a null layout, each label keeps the bounds set here, measured from the label's
        // top-left corner.
        setLayout(null);
        titleLabel = new JLabel("Pathway Mapper");
        titleLabel.setForeground(Color.black);
        titleLabel.setFont(new Font("Dialog", Font.ITALIC, 40));
        titleLabel.setBounds(55, 15, 420, 40);
        add(titleLabel);

        developerLabel = new JLabel("Developed by Alex Sample (c) 2003-2004");
        developerLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        developerLabel.setForeground(Color.black);
        developerLabel.setBounds(75, 45, 300, 30);
        add(developerLabel);

        messageLabel = new JLabel("");
        messageLabel.setForeground(Color.black);
        messageLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        // This is the only line that setMessage and flashMessage change.
        messageLabel.setBounds(50, 235, 200, 30);
        add(messageLabel);

        releaseLabel = new JLabel("Release: 3.0b");
        releaseLabel.setFont(new Font("Dialog", Font.BOLD, 20));
        releaseLabel.setForeground(Color.black);
        releaseLabel.setBounds(170, 255, 200, 30);
        add(releaseLabel);

        footerLabel = new JLabel(PathwayConstants.buildInfo);
        footerLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        footerLabel.setForeground(Color.black);
        footerLabel.setBounds(50, 255, 200, 30);
        add(footerLabel);

        subtitleLabel = new JLabel("KEGG/BioCarta Support & Mapping of Expression Images");
        subtitleLabel.setFont(new Font("Dialog", Font.BOLD, 10));
        subtitleLabel.setForeground(Color.black);
        subtitleLabel.setBounds(50, 275, 350, 30);
        add(subtitleLabel);

    }

    /**
     * Blinks three times, switching between magenta and white with a 500 ms pause after each
     * switch. Six pauses make the call block for about three seconds, and the text is left white.
     */
    public void flashMessage(String msg)
    {
        // A nice flashy message

        for (int i = 0; i < 3; ++i)
        {
            messageLabel.setForeground(Color.magenta);
            messageLabel.setText(msg);
            repaint();
            pause();

            messageLabel.setForeground(Color.white);
            messageLabel.setText(msg);
            repaint();
            pause();

        }

        messageLabel.setForeground(Color.white);
    }

    public void setDeveloper(String dev)
    {
        developerLabel.setText(dev);
        repaint();

    }

    public void setMessage(String msg)
    {
        messageLabel.setText(msg);
        repaint();                
    }

    /**
     * Sleeps for half a second; an interrupt ends the sleep early and is otherwise ignored.
     */
    public void pause()
    {
        try
        {
            Thread.sleep(500);
        }
        catch (InterruptedException ex1)
        {
        }

    }

    /**
     * The base JLabel paint draws the background icon first, so the logo, loaded from the
     * classpath on every paint, is drawn over it, scaled to 82 by 50 pixels with its corner at
     * (320, 220). The child labels are painted after this method returns.
     */
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);

        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        
        g2.drawImage((new ImageIcon(getClass().getResource(
            "/at/ixdavan/genome/pathwayeditor/images/TUG-Logo.gif"))).getImage(),
            320, 220, 82, 50, null);
    }

}
