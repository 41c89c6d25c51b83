package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.io.ByteArrayOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.media.jai.JAI;

/**
 *  This class performs the connection to the database. It writes the
 *  punchimages into the database.<br>
 *
 */
public class DatabaseConnection {
    public Vector neighbour_vector_;
    public Vector punch_vector_;
    public Vector red_punch_vector_;
    public Vector green_punch_vector_;
    public Vector row_col_vector_;
    public BufferedImage subimage_;
    public BufferedImage punch_image_;
    private static final int BLACK = 0;
    private static final int WHITE = 65533;
    private boolean DEBUG = false;

    /**
     *  The constructor of the class
     *
     */
    public DatabaseConnection() {
        // The normal subimage is preferred. The coloured one is used only when no normal subimage
        // exists.
        this.subimage_ = ButtonAction.getSubimage();

        if (this.subimage_ == null) {
            this.subimage_ = ButtonAction.getColoredSubimage();
        }



        this.neighbour_vector_ = LocalSearch.getNeighbourVector();
        this.punch_vector_ = new Vector();
        this.row_col_vector_ = new Vector();
    }

    /**
     *  Copies the punch image and sets every pixel outside an ellipse, inset by
     *  5 pixels from the border of the punch, to white if a normal subimage is
     *  present and to black otherwise.
     *
     * @param  punch_image  The image of a single punch
     * @return              The masked copy of the punch image
     */
    public BufferedImage spotMask(BufferedImage punch_image) {
        // The ellipse is inset 5 pixels on every side, so a 100x80 punch keeps the ellipse at
        // (5,5) with size 90x70, and everything outside it is overwritten.
        int x_diam = punch_image.getWidth();
        int y_diam = punch_image.getHeight();
        BufferedImage punch_size_buff = new BufferedImage(x_diam, y_diam, punch_image.getType());
        /* new BufferedImage with size of punch */
        WritableRaster punch_size_raster = punch_size_buff.getRaster();
        // getSubimage returns an image that shares pixel data with its parent. Copying the data
        // first lets the masking below change only this copy, leaving the subimage intact.
        WritableRaster writable = punch_image.copyData(punch_size_raster);

        punch_image = new BufferedImage(punch_image.getColorModel(), writable, true, new Hashtable());

        Ellipse2D mask = new Ellipse2D.Float(5, 5, x_diam - 10, y_diam - 10);

        for (int x_count = 0; x_count < x_diam; x_count++) {
            for (int y_count = 0; y_count < y_diam; y_count++) {
                // the edge-region of the spots and the rectangle
                // is now useless
                if (!mask.contains(x_count, y_count)) {
                    WritableRaster raster = punch_image.getRaster();

                    // white for the normal subimage, black for the colored one
                    if (ButtonAction.getSubimage() != null) {
                        raster.setSample(x_count, y_count, 0, WHITE);
                    } else {
                        raster.setSample(x_count, y_count, 0, BLACK);
                    }
                }
            }
        }
        return punch_image;
    }

    /**
     *  Fils the contents of a buff_image, cut according to the information in
     *  the neighbour_vector into the punchvector.
     *
     */
    public void fillPunchVector() {
        if (this.subimage_ != null) {
            for (int neighbour_count = 0; neighbour_count < this.neighbour_vector_.size(); neighbour_count++) {
                int[] neighbour_array = (int[]) this.neighbour_vector_.get(neighbour_count);
                // In each neighbour entry, indices 0 and 1 are the row (y) bounds and indices 2
                // and 3 are the column (x) bounds. Abs makes the width and height independent of
                // the order of each pair.
                BufferedImage punch_image = this.subimage_.getSubimage(neighbour_array[2], neighbour_array[0],
                        Math.abs(neighbour_array[3] - neighbour_array[2]),
                        Math.abs(neighbour_array[0] - neighbour_array[1]));
                byte[] cut_punch = getBufferedImageAsByteArray(this.spotMask(punch_image));
                // Inserting at neighbour_count keeps punch_vector_ in the same order as
                // neighbour_vector_. If subimage_ is null, the vector stays empty.
                this.punch_vector_.add(neighbour_count, cut_punch);
            }
        }

    }

    /**
     *  Writes the content of the punch_vector into the database together with
     *  the column/row information.
     *
     */
    public void writeInDatabase() {
        int[] cut_punches_array = LocalSearch.getCutPunchesArray();

        if (this.subimage_ != null) {
            try {
                // Any failure is printed and passed on to the caller as an unchecked exception.
                MainClass.getGriddingAppletService().insertPunchimages(punch_vector_, cut_punches_array);
            } catch (Exception exc) {
                System.out.println("Exception in WriteInDatabase");
                exc.printStackTrace();
                throw new RuntimeException("Inserting punch images failed", exc);
            }
        }
    }

    /**
     *  Encodes a BufferedImage as TIFF and returns its bytes.
     *
     * @param  buff_image  BufferedImage to be converted to a byte array
     * @return             the TIFF-encoded image as byte array
     */
    public byte[] getBufferedImageAsByteArray(BufferedImage buff_image) {
        if (buff_image != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            // The JAI "encode" operation writes the image into baos as TIFF.
            JAI.create("encode", buff_image, baos, "TIFF", null);

            return baos.toByteArray();
        }
        System.out.println("buff_image was null");
        return new byte[0];
    }

}
