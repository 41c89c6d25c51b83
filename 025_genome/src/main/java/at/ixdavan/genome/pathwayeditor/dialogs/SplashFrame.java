/*
 * Splash window without decorations that shows a SplashImagePanel, which callers reach through the
 * public imagePanel field or through setMessage. The constructor creates the components, builds
 * the layout and packs the window, and captureImage renders the panel into an image the size of
 * the window's preferred size.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.BorderLayout;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

public class SplashFrame  extends JWindow
{
    public SplashImagePanel imagePanel;
    JPanel leftPanel = new JPanel();
    JLabel topLabel;
    JLabel bottomLabel;
    ImageIcon splashIcon;
    BorderLayout outerLayout;
    BorderLayout bottomLayout;
    JPanel centerPanel = new JPanel();
    JPanel southPanel = new JPanel();
    GridLayout gridLayout;

    public SplashFrame()
    {
        imagePanel = new SplashImagePanel();
        topLabel = new JLabel();
        bottomLabel = new JLabel();
        outerLayout = new BorderLayout();
        bottomLayout = new BorderLayout();
        gridLayout = new GridLayout();

        try
        {
            buildLayout();
        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }

        pack();

    }


	/**
	 * Paints imagePanel off screen into an RGB image whose width and height are taken from the
	 * window's preferred size, whether or not the window is visible.
	 */
	public ImageIcon captureImage()
	{
		int w = (int) this.getPreferredSize().getWidth();
		int h = (int) this.getPreferredSize().getHeight();
		
		BufferedImage bImg = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g2 = bImg.createGraphics();
		
		this.imagePanel.paint(g2);
		
		return new ImageIcon(bImg);
	}

    private void buildLayout() throws Exception
    {
        // lay out the panels
        centerPanel.setLayout(outerLayout);
        southPanel.setLayout(bottomLayout);
        leftPanel.setLayout(gridLayout);
        centerPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        southPanel.setBorder(new EmptyBorder(10, 0, 0, 0));

        // Two rows by one column stack topLabel above bottomLabel.
        gridLayout.setRows(2);
        gridLayout.setColumns(1);

        leftPanel.add(topLabel, null);
        leftPanel.add(bottomLabel, null);

        southPanel.add(leftPanel, BorderLayout.WEST);

        centerPanel.add(imagePanel, BorderLayout.NORTH);

        // A component can have only one parent, so this add takes imagePanel out of centerPanel,
        // and the window ends up containing imagePanel alone.
        getContentPane().add(imagePanel, null);

        pack();

        // Each time the window loses activation it is brought back to the front, which keeps the
        // splash above other windows.
        addWindowListener(new WindowAdapter()
        {
            public void windowDeactivated(WindowEvent e)
            {
                toFront();
            }
        });

    }

    /**
     * Passes the text to the panel's message label and repaints the whole window.
     */
    public void setMessage(String msg)
    {
        imagePanel.setMessage(msg);
        repaint();
    }

}
