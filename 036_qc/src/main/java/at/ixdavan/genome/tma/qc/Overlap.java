/*
 * Measures how far two same-sized images agree on which pixels are bright. A pixel is positive in
 * an image when its band-0 sample reaches that image's threshold and isInNeighbourhood accepts its
 * 3x3 block. getOverlap counts pixels positive in both images. getOverlapPercentBasedOnPosRegions
 * relates that count to the union of both positive sets. Both images are fixed at construction and
 * reread on every call.
 */
package at.ixdavan.genome.tma.qc;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;

public class Overlap
{
  protected BufferedImage buff_image_cy3_;
  protected BufferedImage buff_image_cy5_;
    
  /**
   * Rejects null for either image, so the methods can dereference both fields without checks.
   */
  public Overlap (BufferedImage buff_image_cy3, BufferedImage buff_image_cy5) throws IllegalArgumentException
  {   
    if ((buff_image_cy3 != null) && (buff_image_cy5 != null))
    {
      buff_image_cy3_ = buff_image_cy3;
      buff_image_cy5_ = buff_image_cy5;  
    }
    else 
    {
      throw new IllegalArgumentException("Overlap: images null");
    } 
  } 
  
  public int getOverlap (int cy3_threshold, int cy5_threshold) throws IllegalArgumentException
  {
    // BufferedImage.getData returns a copy of the whole image, so each call copies both images
    // before scanning.
    Raster cy3_raster = buff_image_cy3_.getData();
    Raster cy5_raster = buff_image_cy5_.getData();
       
    int overlap = 0;
    
    // The same x,y is read from both rasters, so sizes must match; a mismatch throws rather than
    // returning a partial count.
    if ((cy3_raster.getWidth() == cy5_raster.getWidth())  
    && (cy3_raster.getHeight() == cy5_raster.getHeight()))
    {
      for (int x_count = 0; x_count < cy3_raster.getWidth(); x_count++)
      {
        for (int y_count = 0; y_count < cy3_raster.getHeight(); y_count++)
        {
          if ((cy3_raster.getSample(x_count, y_count, 0) >= cy3_threshold)  
           && (isInNeighbourhood(cy3_raster, x_count, y_count, cy3_threshold))
           && (cy5_raster.getSample(x_count, y_count, 0) >= cy5_threshold)
           && (isInNeighbourhood(cy5_raster, x_count, y_count, cy5_threshold)))
          {
            overlap++;
          }    
        }   
      }
    }
    else
    {
      throw new IllegalArgumentException("Overlap: getOverlap - images not comparable");
    }
       
    return overlap;
  }  
  
  public double getOverlapPercentBasedOnPosRegions (int cy3_threshold, int cy5_threshold) throws IllegalArgumentException, ArithmeticException
  {
    Raster cy3_raster = buff_image_cy3_.getData();
    Raster cy5_raster = buff_image_cy5_.getData();
       
    double overlap_percent = 0.0;
    int overlap = 0;
    int pos_count = 0;
    
    if ((cy3_raster.getWidth() == cy5_raster.getWidth())  
    && (cy3_raster.getHeight() == cy5_raster.getHeight()))
    {
      for (int x_count = 0; x_count < cy3_raster.getWidth(); x_count++)
      {
        for (int y_count = 0; y_count < cy3_raster.getHeight(); y_count++)
        {
          if ((cy3_raster.getSample(x_count, y_count, 0) >= cy3_threshold)
           && (isInNeighbourhood(cy3_raster, x_count, y_count, cy3_threshold)))
          {
            // Both images add to pos_count, so a pixel positive in both is counted twice here.
            pos_count++;
          }
          
          if ((cy5_raster.getSample(x_count, y_count, 0) >= cy5_threshold) 
           && (isInNeighbourhood(cy5_raster, x_count, y_count, cy5_threshold)))
          {
            pos_count++;
          }
          
          if ((cy3_raster.getSample(x_count, y_count, 0) >= cy3_threshold)  
           && (isInNeighbourhood(cy3_raster, x_count, y_count, cy3_threshold))
           && (cy5_raster.getSample(x_count, y_count, 0) >= cy5_threshold)
           && (isInNeighbourhood(cy5_raster, x_count, y_count, cy5_threshold)))
          {
            overlap++;
          }      
        }   
      }
      // Inclusion-exclusion gives the union as the sum minus the shared pixels. Example: 30
      // positive in Cy3, 20 in Cy5 and 10 in both gives a union of 40, and 10*100/40 = 25 percent.
      double union = (double)pos_count - overlap;
      if (union > 0)
      {
        overlap_percent = ((double)overlap * (double)100) / union;
      }
      else
      {
        // Reached only when neither image has a positive pixel, because overlap can never exceed
        // either count.
        throw new ArithmeticException("Division by zero!");
      }
    }
    else
    {
      throw new IllegalArgumentException("Overlap: getOverlap - images not comparable");
    }    
       
    return overlap_percent;
  }
  
  
  
  
    
  /**
   * Counts how many of the nine cells of the 3x3 block around the pixel, centre included, reach
   * the threshold. A cell whose read throws IndexOutOfBoundsException counts as passing, so edge
   * pixels are not penalised. NEIGHBOURHOOD_CONSTANT is 9, so all nine cells must pass.
   */
  private boolean isInNeighbourhood (Raster raster, int x_count, int y_count, int threshold)
  {
    boolean has_neighbours = false;
    int count = 0;
    
    for (int h_count = -1; h_count <= 1; h_count++)
    {
      for (int v_count = -1; v_count <= 1; v_count++)
      {
        try
        {
          int sample = raster.getSample(x_count + h_count, y_count + v_count, 0);
          
          if (sample >= threshold)
          {
            count++;
          }
        }
        catch(IndexOutOfBoundsException bounds_exc)
        {
          count++;
        }      
      }
    }
    
    if (count >= PunchValues.NEIGHBOURHOOD_CONSTANT)
    {
      has_neighbours = true;
    }
    
    return has_neighbours;
  }
  
  
  
    
  
}
