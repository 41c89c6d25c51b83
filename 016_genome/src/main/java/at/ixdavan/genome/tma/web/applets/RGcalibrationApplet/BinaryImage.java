package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/***********************************************************************************/
/***********************************************************************************/

/**
 * This class generates a binary image
 * that can be used to define a mask for the extraction of pixels
 * around a spot. A threshold must be set to have a filter for distinguishing
 * between noise and real spots. All pixel values below that are
 * zero, pixel values at or above it whose whole neighbourhood is also at or
 * above it are set to the maximum 16 bit value, so that getBinaryImage will return
 * a binary representation of the spot.
 */


public class BinaryImage implements TMAConstants {
    
    /***************************** Fields *********************************/
    
    protected int threshold_;
    
    /**
     * Stays null until setPunchImage is called; getBinaryImage fails before that.
     */
    protected BufferedImage punch_image_ = null;
    
    /***************************** Methods *********************************/
    
    /**
     * <code>setThreshold</code> sets a limit for a threshold to distinguish
     * between noise and real spots.
     *
     * @param   threshold an integer
     */
    
    public void setThreshold(int threshold) {
        
        // Accepts 0 to 65535, the full unsigned 16 bit range (Short.MAX_VALUE*2+1 = 32767*2+1).
        if((threshold < 0) || (threshold > Short.MAX_VALUE*2+1)) {
            throw new IllegalArgumentException("BinaryImage: setThreshold - invalid threshold");
        }
        
        threshold_ = threshold;
        
    }
    
    
    /**
     * <code>setPunchImage</code>
     *
     * @param   punch_image a buffered image
     */
    
    public void setPunchImage(BufferedImage punch_image) {
		
		// Rejecting null here keeps getBinaryImage from failing later on a missing image.
		if(punch_image == null) {
			throw new IllegalArgumentException("BinaryImage: setPunchImage - punch image null");
		}
		
		this.punch_image_ = punch_image;
		
    }
    
    
    /**
     * <code>getBinaryImage</code> converts the image data of the original
     * Punch image into a binary image. This works with all values above
     * or equal to a threshold done with setThreshold( int threshold).
     * All values below this limit are set to zero. A while-loop
     * is used to search in the 3x3-neighbourhood of the pixel,
     * to check if there are pixel values below the threshold
     * to create a binary representation of the spot.
     *
     * @return  buffered image
     */
    
    public BufferedImage getBinaryImage() {
		
		WritableRaster writable_raster = null;
        
        // copyData with a null raster makes a new raster, so the result is written into a copy and
        // the source punch image is left as it was.
        BufferedImage clone = new BufferedImage(this.punch_image_.getColorModel(),
			this.punch_image_.copyData(writable_raster), false, null);
		// getData gives a separate copy, so the neighbourhood test reads the original samples
		// while writable_raster is changed; otherwise pixels already set to 0 or 65535 would
		// affect later ones.
		Raster raster = clone.getData();
		writable_raster = clone.getRaster();
		
		int x_count = 0;
		int y_count = 0;
		int sample = 0;
		
		while(x_count < raster.getWidth()) {
			y_count = 0;
			while(y_count < raster.getHeight()) {
				// Only band 0 is read and written, so this is meant for single-band grey images.
				sample = raster.getSample(x_count,y_count,0);
				if(sample >= this.threshold_) {
					// A pixel only becomes 65535 when all of its 3x3 neighbours also reach the
					// threshold, so lone bright pixels and spot edges are set to 0.
					if(this.isInNeighbourhood(raster,x_count,y_count)) {
						// set image to 16 bit binary
						writable_raster.setSample(x_count,y_count,0,65535.0);
					} else {
						writable_raster.setSample(x_count,y_count,0,0.0);	
					}
				} else {
					writable_raster.setSample(x_count,y_count,0,0.0);	
				}
				y_count++;
			}
			x_count++;
		}
		
        return clone;
		
    }
    
    
    /**
     * <code>isInNeighbourhood</code> searches the 3x3-neighbourhood of
     * a pixel. Positions outside the raster count as above the threshold.
     * All nine values must be at or above the threshold to give
     * true in return.
     *
     * @param   raster as Raster
     * @param   x_count as int
     * @param   y_count as int
     * @return  boolean
     */
    
    private boolean isInNeighbourhood(Raster raster, int x_count, int y_count) {
        
        boolean has_neighbours = false;
		int count = 0;
		int h_count = -1;
		int sample = 0;
		
		while(h_count <= 1) {
			int v_count = -1;
			while(v_count <= 1) {
				try {
					// Pixels at the image border reach outside the raster; that throws and is
					// counted as passing below.
					sample = raster.getSample(x_count + h_count,y_count + v_count,0);
					if(sample >= this.threshold_) {
						count++;
					}
				} catch(IndexOutOfBoundsException bounds_exc) {
					// if index out of bounds then fill this value with 1
					count++;
				}
				
				v_count++;
			}
			h_count++;
		}
		
		// Nine means the centre and all eight neighbours passed; for example a corner pixel has
		// four real samples and five out-of-range ones that always count.
		if(count >= 9) {
			has_neighbours = true;
		}
		
		return has_neighbours;
		
    }
    
} // class BinaryImage



/***********************************************************************************/
/***********************************************************************************/
