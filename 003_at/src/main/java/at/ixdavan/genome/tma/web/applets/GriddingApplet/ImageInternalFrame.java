package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.image.BufferedImage;

import javax.swing.JInternalFrame;

/**
 *  This class manages the image representation inside the frame and prepares it
 *  for a new image being set.<br>
 *
 */
public class ImageInternalFrame extends JInternalFrame {
    private int internal_frame_width_;
    private int internal_frame_height_;
    public BufferedImage image_;
    public ImagePanel image_panel_;
    private int count_ = 0;

    /**
     *  Constructor of the class - calls the super() of JInternalFrame.
     *
     */
    public ImageInternalFrame() {
        // The four flags disable resizing, closing, maximising and iconifying.
        super("Image Frame", false, false, false, false);
    }

    /**
     *  This method prepares the ImageInternalFrame every time a new image has
     *  been read. The JInternalFrame will get a new width and height within
     *  this method, as well as an ImagePanel that can contain the image. So
     *  every time a new ImagePanel is used.
     *
     */
    public void prepareNewInternalFrame() {
        Dimension screen_size = this.getToolkit().getScreenSize();

        // On a 1280x1024 screen, this gives x = 192, width = 1280 - 192 - 10 = 1078 and height =
        // 870.
        int x_location = screen_size.width * 15 / 100;
        int y_location = 0;
        this.internal_frame_width_ = screen_size.width - x_location - 10;
        this.internal_frame_height_ = screen_size.height * 85 / 100;
        this.setSize(internal_frame_width_, internal_frame_height_);
        this.setLocation(x_location, y_location);

        // A fresh panel is created on every call. Callers holding the old panel keep a stale
        // reference.
        this.image_panel_ = new ImagePanel();

        Container image_frame_pane = this.getContentPane();
        image_frame_pane.removeAll();
        image_frame_pane.add(image_panel_);
    }

    /**
     *  Returns the ImagePanel - a getter Method.
     *
     * @return    the ImagePanel of the JInternalFrame
     */
    public ImagePanel getImagePanel() {
        return this.image_panel_;
    }

    /**
     *  Makes the ImagePanel - a JPanel - in the JInternalFrame equal to null.
     *
     */
    public void resetImagePanel() {
        if (this.image_panel_ != null) {
            // This clears only the field. getImagePanel returns null until prepareNewInternalFrame
            // runs again.
            this.image_panel_ = null;
        }
    }

}
