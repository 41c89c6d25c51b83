/*
 * Derives figures for one punch image. getPosRegion collects the positive region, which feeds
 * getPosArea and getMeanValueOfPosRegion. getPunchArea counts pixels at or above a threshold that
 * ThresholdCalculator takes from the image's histogram.
 */
package at.ixdavan.genome.tma.qc;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.util.Iterator;
import java.util.Vector;

public class PunchValues
{
  /**
   * Number of cells in the 3x3 block that must pass for a pixel to stay positive; 9 means every
   * cell. Overlap reads this value too.
   */
  public static final int NEIGHBOURHOOD_CONSTANT = 9;
  
  protected BufferedImage image_;
  
    
  public PunchValues (BufferedImage image) throws IllegalArgumentException
  {
    if (image == null)
    {
      throw new IllegalArgumentException("PunchValues: images null");
    }
    image_ = image;
    
  }
  
  
  /**
   * Sums and divides as int before widening, so the values 3 and 4 give 3.0, not 3.5. An empty
   * vector gives -1.0. A null vector is caught and gives 0.0.
   */
  public double getMeanValueOfPosRegion (Vector pos_region_vec)
  {
    double mean_value = 0;
   
    try
    {
      Iterator iter = pos_region_vec.iterator();
      
      int sum = 0;
      
      Integer int_ob;
      while (iter.hasNext())
      {
        int_ob = (Integer)iter.next();
        
        sum = sum + int_ob.intValue();
      }
      
      if (pos_region_vec.size() != 0)
      {
        mean_value = sum / pos_region_vec.size();
      }
      else
      {
        mean_value = -1.0;
      }
    }
    catch(NullPointerException null_exc)
    {
      null_exc.printStackTrace();
    }
    
    return mean_value;
  }
  
  
  
  public int  getPosArea (Vector pos_region_vec)
  {
       
    return pos_region_vec.size();
  }
  
  
  
  
  /**
   * Holds Integer sample values, not coordinates, in column-major order (x outer, y inner).
   */
  public Vector getPosRegion (int threshold)
  {
    Raster raster = image_.getData();
    Vector pos_region_vec = new Vector();
    
    for (int x_count = 0; x_count < raster.getWidth(); x_count++)
    {
      for (int y_count = 0; y_count < raster.getHeight(); y_count++)
      {
        int sample = raster.getSample(x_count, y_count, 0);
        
        if (sample >= threshold)
        {
          if (isInNeighbourhood(raster, x_count, y_count, threshold))
          {          
            pos_region_vec.add(new Integer(sample));           
          }         
        }
      }
    }
    return pos_region_vec;
  }
    
  
  /**
   * Unlike getPosRegion, this applies no neighbourhood check, so isolated bright pixels count
   * toward the area.
   */
  public int getPunchArea ()
  {
    Raster raster = image_.getData();
    int num_pixel = 0;
    // If the calculator returns -1, every pixel counts toward the area.
    int threshold = getPunchThreshold();
    
    for (int x_count = 0; x_count < raster.getWidth(); x_count++)
    {
      for (int y_count = 0; y_count < raster.getHeight(); y_count++)
      {
        int sample = raster.getSample(x_count, y_count, 0);
        
        if (sample >= threshold)
        {
          num_pixel++;
        }
      }
    }
    return num_pixel;
  }
  
  
  
  private int getPunchThreshold ()
  {
    int threshold = -1;
    
    ThresholdCalculator threshold_calc = new ThresholdCalculator(image_);
    threshold = threshold_calc.getThreshold();
    
    return threshold; 
  }
  
  
  /**
   * Same rule as in Overlap: all nine cells must pass, and a cell whose read throws
   * IndexOutOfBoundsException counts as passing.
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
