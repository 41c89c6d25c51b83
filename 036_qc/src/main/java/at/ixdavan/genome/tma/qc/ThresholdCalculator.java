/*
 * Chooses an intensity threshold for an image from its histogram. It builds a 65535-bin histogram
 * with JAI's "histogram" operator. It returns the index of the least populated bin among the
 * lowest two fifteenths of the bins. Helpers turn bin counts into a weighted mean intensity.
 */
package at.ixdavan.genome.tma.qc;

import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.Histogram;
import javax.media.jai.JAI;
import javax.media.jai.RenderedOp;

public class ThresholdCalculator {
    
    protected BufferedImage buff_image_;
    
    public ThresholdCalculator (BufferedImage image) throws IllegalArgumentException {
        if (image == null) {
            throw new IllegalArgumentException("ThresholdCalculator: image null");
        }
        buff_image_ = image;
    }
    
    private Histogram createHistogram(BufferedImage buff_image) {
        // 65535 bins spread over 0 to 65535 make each bin one unit wide. A bin index therefore
        // equals the intensity it counts, which getThreshold relies on.
        int[] bins = {65535};
        // min and max values
        double[] low = { 0.0D }; 
        double[] high = { 65535.0D };
        
        Histogram hist = new Histogram(bins, low, high);

        ParameterBlock pb = new ParameterBlock();
        pb.addSource(buff_image);  //image source
        pb.add(null);  // no ROI
        pb.add(1);     // sampling in x direction
        pb.add(1);     // sampling in y direction
        pb.add(bins);  // bins
        pb.add(low);   // low value
        pb.add(high);  // high value
        // The operator stores its result as the "histogram" property of the rendered op. That
        // object replaces the one built above.
        RenderedOp dst = JAI.create("histogram", pb, null); //calls histogram operator

        hist = (Histogram) dst.getProperty("histogram");   
        return hist;
    }
    
    /**
     * Fills the array with 0 to n-1, the intensity each bin stands for when every bin is one unit
     * wide.
     */
    private int[] getItensityValues (int[] bins) throws IllegalArgumentException {
        int[] itensity_values = null;
        if (bins != null) {
            itensity_values = new int[bins.length];
            for (int count = 0; count < bins.length; count++) {
                itensity_values[count] = count;
            }
        } else {
            throw new IllegalArgumentException("TMAHistogram: bins null"); 
        }
        return itensity_values;
    }

    /**
     * Weighted mean: the sum of value times count, divided by the total count and truncated to
     * int. For example, 2 pixels at 10 and 1 at 40 give 60/3 = 20. Returns -1 when every bin is
     * empty.
     */
    public int getMeanValueOfItensity (int[] bins, int[] intensity_values) throws IllegalArgumentException {
        long sum_intensity = 0;
        int mean_value = 0;
        int total_num_pixel = 0;
        if (bins != null && intensity_values != null) {
            for (int count = 0; count < bins.length; count++) {
                sum_intensity = sum_intensity + ((long) intensity_values[count] * bins[count]);
                total_num_pixel = total_num_pixel + bins[count];
            }
            if (total_num_pixel != 0) {
                mean_value = (int) (sum_intensity / total_num_pixel);
            } else  {
                mean_value = -1;  // don't divide by zero
            }
        } else {
            throw new IllegalArgumentException("TMAHistogram: either bins or intensity_values null");
        }
        return mean_value;
    }
    
    public int getThreshold () {
        Histogram hist = createHistogram(buff_image_);
        int minimum = 1000000000;
        // start with a high number so that any bin size is smaller
        int threshold = -1;
        
        hist.getBins(0);
       
        try {
            // With 65535 bins the bound is 131070/15 = 8738 and is inclusive, so bins 0 to 8738
            // are searched. Because the test is <=, a later bin with an equal count wins a tie.
            for (int count = 0; count <= (hist.getNumBins(0) * 2) / 15; count++)   {  
                // search the smallest bin within the lowest 2/15 of the bins

                if (hist.getBinSize(0,count) <= minimum) {
                    minimum = hist.getBinSize(0,count);
                    threshold = count;
                }
            }

            // When the minimum falls on the last searched bin, 1000 is returned instead. The
            // threshold stays -1 only if no bin holds 1000000000 pixels or fewer.
            if (threshold == (hist.getNumBins(0) * 2) / 15) {
                threshold = 1000; 
            }
        } catch (IllegalArgumentException exc) {
           exc.printStackTrace(); 
          System.out.println("caught IllegalArgumentException in ThresholdCalculator::getThreshold:");
          System.out.println("ThresholdCalculator: bins null");
         
        }
             
        return threshold;
        
    }
    
}
