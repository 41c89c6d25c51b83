/*
 * Creates the fixed button window: titled, not resizable, closable, maximizable or iconifiable,
 * placed at the top left and sized from the screen.
 */
package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Dimension;

import javax.swing.JInternalFrame;

public class ButtonInternalFrame extends JInternalFrame
{
    private static final int X_LOCATION = 0;
    private static final int Y_LOCATION = 0;
    public int button_frame_width_ = 0;
    public int button_frame_height_= 0;

    public ButtonInternalFrame()
    {
        super( "Button Bar", false, false, false, false );
        Dimension screen_size = this.getToolkit().getScreenSize();

        try
        {
            // Integer percentages of the screen size, so a 1920 by 1080 screen gives 288 by 918.
            this.button_frame_width_ = (screen_size.width * 15)/100;
            this.button_frame_height_ = (screen_size.height * 85)/100;
            this.setSize( this.button_frame_width_, this.button_frame_height_);
            this.setLocation( X_LOCATION, Y_LOCATION );
        }
        catch( Exception exc )
        {
            System.err.println("Exception in constructor ButtonInternalFrame");
            exc.printStackTrace();
        }
    }
}
