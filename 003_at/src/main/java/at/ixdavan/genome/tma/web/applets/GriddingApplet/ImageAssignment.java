package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import com.sun.media.jai.codec.SeekableStream;

import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;

/**
 *  This class managed the image that should be shown. It can take different
 *  images at different times and provides those to the ImageInternalFrame.<br>
 *
 */
public class ImageAssignment {
    public SeekableStream input_stream_;
    public static BufferedImage buffered_image_ = null;
    public static BufferedImage buffered_colored_ = null;
    /**
     *  The Constructor of the class
     *
     * @param  input_stream  The input-SeekableStream the image should be
     *      constructed from.
     */
    public ImageAssignment(SeekableStream input_stream) {
        try {
            // The stream is only stored here. It is read in the workOn methods.
            this.input_stream_ = input_stream;
        } catch (Exception exc) {
            System.err.println("No image from database");
            exc.printStackTrace();
        }
    }

    /**
     *  Shows the two colored image in the ImagePanel of the ImageInternalFrame,
     *  take care of enabling the orientation list and select the button frame
     *  - with all the different cases how to show the image.
     *
     */
    public void workOnColoredImageAssignment() {
        CreateImage image = new CreateImage(this.input_stream_);

        image.readImage();

        // This static field is shared by every instance. ImagePanel reads it on each repaint.
        buffered_colored_ = image.getImageAsBufferedImage();
        MainClass.getFrame().getButtonBar();
        // The orientation list is enabled only after an image has been read.
        ButtonBar.getOrientationList().setEnabled(true);
        try {
            MainClass.getFrame().getButtonFrame().setSelected(true);
        } catch (PropertyVetoException exc) {
            System.err.println("It was not possible to select the button frame after the colored image was chosen");
            exc.printStackTrace();
        }

        MainClass.getFrame().getImageInternalFrame().repaint();
    }

    /**
     *  Shows the normal image in the ImagePanel of the ImageInternalFrame, take
     *  care of enabling the orientation list and select the button frame - with
     *  all the different cases how to show the image.
     *
     */
    public void workOnImageAssignment() {
        CreateImage image = new CreateImage(this.input_stream_);

        image.readImage();

        // Only one of the two static images is set here. ImagePanel gives this normal image
        // priority over the coloured one when both exist.
        buffered_image_ = image.getImageAsBufferedImage();
        MainClass.getFrame().getButtonBar();
        ButtonBar.getOrientationList().setEnabled(true);
        try {
            MainClass.getFrame().getButtonFrame().setSelected(true);
        } catch (PropertyVetoException exc) {
            System.err.println("It was not possible to select the button frame after the image was chosen");
            exc.printStackTrace();
        }

        MainClass.getFrame().getImageInternalFrame().repaint();
    }

    /**
     *  Gets the normal image as BufferedImage
     *
     * @return    BufferedImage
     */
    public static BufferedImage getBufferedImage() {
        return buffered_image_;
    }

    /**
     *  Gets the colored image as BufferedImage
     *
     * @return    BufferedImage
     */
    public static BufferedImage getBufferedColoredImage() {
        return buffered_colored_;
    }

    /**
     *  Resets BufferedImage named buffered_colored_ if any with set it to null.
     *  Resets BufferedImage named buffered_image_ if any with set it to null.
     *
     */
    public static void resetImage() {
        // Clearing both images leaves ImagePanel with nothing new to pick on its next repaint.
        if (buffered_colored_ != null) {
            buffered_colored_ = null;
        }
        if (buffered_image_ != null) {
            buffered_image_ = null;
        }
    }
}
