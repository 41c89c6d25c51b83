package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.media.jai.JAI;
import javax.media.jai.LookupTableJAI;
import javax.media.jai.RenderedOp;
import javax.swing.JPanel;

/**
 *  This class is an own extension of the JPanel used in the ImageInternalFrame.
 *  It paints the images(colored or not) or a subimage. Furthermore it does
 *  visualize the lines or the punchimages.<br>
 *
 */
public class ImagePanel extends JPanel {
    public BufferedImage image_;
    public static double scale_ = 0;
    private boolean DEBUG = false;

    /**
     *  The constructor of this class adding a MouseListeners for the lines or
     *  the punches of the image.
     *
     */
    public ImagePanel() {
        this.addMouseListener(new TMAMouseListener());
    }

    /**
     *  The method to visualize the image, choose a sub- or a not-local image
     *  and paint the punch-selection or the origin punches.<br>
     *
     * @param  g_old  Graphics
     */
    public void paintChildren(Graphics g_old) {
        Graphics2D g2d = (Graphics2D) g_old;

        // Later checks override earlier ones. The priority is: normal subimage, then coloured
        // subimage, then normal image, then coloured image.
        if (ImageAssignment.getBufferedColoredImage() != null) {
            this.image_ = ImageAssignment.getBufferedColoredImage();
        }
        if (ImageAssignment.getBufferedImage() != null) {
            this.image_ = ImageAssignment.getBufferedImage();
        }

        if (ButtonAction.getColoredSubimage() != null) {
            this.image_ = ButtonAction.getColoredSubimage();
        }

        if (ButtonAction.getSubimage() != null) {
            this.image_ = ButtonAction.getSubimage();
        }

        if (DEBUG) {
            Vector neighbour_vector_test = LocalSearch.getNeighbourVector();

            if (neighbour_vector_test != null) {
                int test_count = 4;
                // The debug view shows only the fifth punch, so at least five neighbour entries
                // are needed.
                int[] neighbour_array = (int[]) neighbour_vector_test.get(test_count);

                this.image_ = ButtonAction.getSubimage().getSubimage(neighbour_array[2], neighbour_array[0],
                        Math.abs(neighbour_array[3] - neighbour_array[2]),
                        Math.abs(neighbour_array[0] - neighbour_array[1]));
            }
        }

        if (this.image_ != null) {
            float draw_width = this.getBounds().width;
            float draw_height = this.getBounds().height;

            // The smaller ratio is used so the whole image fits. For a 800x600 panel and a
            // 1600x1000 image, the ratios are 0.5 and 0.6, so the scale is 0.5.
            if ((draw_width / image_.getWidth()) < (draw_height / image_.getHeight())) {
                // scale_ is static and shared, so the mouse code and other panels read the last
                // value set here.
                this.scale_ = draw_width / image_.getWidth();
            } else {
                this.scale_ = draw_height / image_.getHeight();
            }

            g2d.scale(this.scale_, this.scale_);

            // -----------------------------------------------------------------------
            // Depth of image
            // -----------------------------------------------------------------------
			/*
			 * Images with samples wider than 8 bit are mapped to 8 bit
			 * through a lookup table before they are drawn.
			 */
            if (this.image_.getSampleModel().getSampleSize(0) > 8) {
                RenderedOp f_image = JAI.create("AWTImage", (Object) this.image_);
                RenderedOp op = null;
                // The table keeps the high byte of each 16-bit value, for example 65535 becomes
                // 255 and 300 becomes 1. It needs all 65536 entries to cover every input.
                byte tableData[] = new byte[65536];
    			for (int i = 0; i < 65536; i++) {
                    tableData[i] = (byte) (i >> 8);
                }
                LookupTableJAI table = new LookupTableJAI(tableData);
                op = JAI.create("lookup", f_image, table);
                // The converted image replaces image_, and getScaledImage returns it afterwards.
                this.image_ = op.getRendering().getAsBufferedImage();
            }

            g2d.drawImage(this.image_, null, 0, 0);
        }

        if ((ButtonAction.getSubimage() == null) && (ButtonAction.getColoredSubimage() == null)) {

            g2d.setColor(new Color(255, 0, 0));

            // A coordinate of 0 means the point is not set, so a click exactly on x = 0 or y = 0
            // is not drawn. The graphics are already scaled, so dividing by scale_ turns panel
            // coordinates into image coordinates.
            if (((TMAMouseListener.getFirstXCoord() != 0) && (TMAMouseListener.getFirstYCoord() != 0))) {

                // The 20x20 marker is centred on the point.
                g2d.fillRect((int) (TMAMouseListener.getFirstXCoord() / scale_) - 10,
                        (int) (TMAMouseListener.getFirstYCoord() / scale_) - 10, 20, 20);
            }

            if (((TMAMouseListener.getSecondXCoord() != 0) && (TMAMouseListener.getSecondYCoord() != 0))) {

                g2d.fillRect((int) (TMAMouseListener.getSecondXCoord() / scale_) - 10,
                        (int) (TMAMouseListener.getSecondYCoord() / scale_) - 10, 20, 20);

            }

            if ((TMAMouseListener.getThirdXCoord() != 0) && (TMAMouseListener.getThirdYCoord() != 0)) {

                g2d.fillRect((int) (TMAMouseListener.getThirdXCoord() / scale_) - 10,
                        (int) (TMAMouseListener.getThirdYCoord() / scale_) - 10, 20, 20);
            }

            if (((TMAMouseListener.getFourthXCoord() != 0) && (TMAMouseListener.getFourthYCoord() != 0))) {

                g2d.fillRect((int) (TMAMouseListener.getFourthXCoord() / scale_) - 10,
                        (int) (TMAMouseListener.getFourthYCoord() / scale_) - 10, 20, 20);

            }
        }

        System.out.println("paintChildren: " + LocalSearch.getNeighbourVector());
        if (LocalSearch.getNeighbourVector() != null) {

            g2d.setColor(Color.RED);
            Vector neighbour_vector = LocalSearch.getNeighbourVector();

            for (int vector_index = 0; vector_index < neighbour_vector.size(); vector_index++) {
                int[] neighbour_array = (int[]) neighbour_vector.get(vector_index);

                int width = Math.abs(neighbour_array[2] - neighbour_array[3]);
                int height = Math.abs(neighbour_array[0] - neighbour_array[1]);
                // The 5-pixel inset matches the ellipse that spotMask keeps for each punch.
                g2d.drawOval(neighbour_array[2] + 5, neighbour_array[0] + 5, width - 10, height - 10);
            }
        }

    }

    /**
     *  The paintChildren() method stored the changed image, which we would want
     *  ti get again - this is done by this method.
     *
     * @return    BufferedImage containing the last processed (drawed) image
     */
    public BufferedImage getScaledImage() {
        return this.image_;
    }

    /**
     *  Gets the current scalefactor - calculated by paintChildren().
     *
     * @return    The scale_ attribute
     */
    public static double getScaleFactor() {
        return scale_;
    }

    /**
     *  Sets the scale_ factor to zero.
     *
     */
    public static void resetScaleFactor() {
        scale_ = 0;
    }
}
