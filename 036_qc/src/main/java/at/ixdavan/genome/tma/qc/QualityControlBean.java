package at.ixdavan.genome.tma.qc;

import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterBean;
import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterPunchData;
import at.ixdavan.genome.tma.AlgorithmAdapter.AlgorithmAdapterResult;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.awt.image.BufferedImage;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.SessionContext;
import javax.jms.ObjectMessage;

import org.apache.log4j.Logger;

public class QualityControlBean extends AlgorithmAdapterBean {

  Logger log = Logger.getLogger(getClass());

  SessionContext sessionContext;
  
  public void ejbActivate() {
  }

  public void ejbCreate() throws CreateException {
  }
  
  public void ejbPassivate() {
  }

  public void ejbRemove() {
  }

  /** Calculates the positive regions of the Cy3 and Cy5 images and their overlap.
  *  @param data contains the images and their IDs
  *  @param parameters userdefined parameters with the thresholds
  *  @return collection with result objects AlgorithmAdapterResult
  */
  
  protected Collection executeAlgorithm (AlgorithmAdapterPunchData data, Hashtable parameters) 
    throws TmaGlobalException
  {   
    ArrayList results = new ArrayList();
    
    // retrieve the thresholds from userdefined parameter
    Integer cy3_threshold_obj = (Integer)parameters.get("red_threshold");
    // Both parameters must be present Integers. Otherwise unboxing throws NullPointerException or
    // the cast throws ClassCastException.
    int cy3_threshold = cy3_threshold_obj.intValue();
    Integer cy5_threshold_obj = (Integer)parameters.get("green_threshold");
    int cy5_threshold = cy5_threshold_obj.intValue();
   
    // retrieve the IDs of the images and the images itself 
    Hashtable image_table = data.getBufferedImages();  
    Long cy3_image_id = (Long)image_table.get("Cy3ID");
    Long cy5_image_id = (Long)image_table.get("Cy5ID");
    BufferedImage cy3_image = (BufferedImage)image_table.get("Cy3image");
    BufferedImage cy5_image = (BufferedImage)image_table.get("Cy5image");
	      
    // if Cy3 image is not null then calculate the percentage of the positive region of the Cy3 image
    if (cy3_image != null)
    {
      AlgorithmAdapterResult cy3_result = null;
      // Each single-image result is stored only against that image's ID.
      Long[] imageIds = {cy3_image_id};  // all results belong to the Cy3 image
      cy3_result = new AlgorithmAdapterResult( data, imageIds, "Cy3 Positive Region(%) ", 
           getSingleImageResultValue(cy3_image, cy3_threshold));
      results.add(cy3_result); 
    }
    
    // if Cy5 image is not null then calculate the percentage of the positive region of the Cy5 image
    if (cy5_image != null)
    {
      AlgorithmAdapterResult cy5_result = null;
      Long[] imageIds = {cy5_image_id}; // all results belong to the Cy5 image
      cy5_result = new AlgorithmAdapterResult( data, imageIds, "Cy5 Positive Region(%) ", 
          getSingleImageResultValue(cy5_image, cy5_threshold));
      results.add(cy5_result); 
    }
    
    // if both images are not null then calculate the overlap
    if ((cy3_image != null) && (cy5_image != null)) 
    {
      AlgorithmAdapterResult result = null;
      Long[] imageIds = {cy3_image_id, cy5_image_id}; // this result does not belong to only one image
      result = new AlgorithmAdapterResult(data, imageIds, "Overlap (%) ", 
          getOverlapResultValue(cy3_image, cy5_image, cy3_threshold, cy5_threshold));
      results.add(result);
    }
    
    // return the results of this AlgorithmAdapter
    return results;
  }
  
  
  /**
   * Result text meanings: "-1" when the image sizes differ, "0" when neither image has a positive
   * pixel, otherwise the percent with at most three decimals.
   */
  private String getOverlapResultValue (BufferedImage cy3_image, BufferedImage cy5_image,
      int cy3_threshold, int cy5_threshold)
  {
    Overlap overlap_obj = new Overlap(cy3_image, cy5_image);
    double overlap_percent = 0.0;
    
    try
    {
      overlap_percent = overlap_obj.getOverlapPercentBasedOnPosRegions(cy3_threshold, cy5_threshold);
    }
    catch(ArithmeticException arith_exc)
    {
      overlap_percent = 0.0;
    }
    
    catch(IllegalArgumentException ex)
    {
      overlap_percent = -1.0;
    }
    
    DecimalFormat df = new DecimalFormat ("#.###");
    df.applyPattern ("#.###");
    DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    df.setDecimalFormatSymbols(symbols);
    String strOverlap_percent = df.format (overlap_percent);
    
    return strOverlap_percent;  
  }
    
  

  /**
   * Positive area is a percentage of the punch area. Example: 150 positive of 600 punch pixels
   * gives "25"; an empty punch gives "-1".
   */
  private String getSingleImageResultValue (BufferedImage buff_image, int threshold)
  {
    PunchValues punch_values = new PunchValues(buff_image);
    
    Vector pos_reg_vec = punch_values.getPosRegion(threshold);
    int pos_area = punch_values.getPosArea(pos_reg_vec);
   
    int punch_area = punch_values.getPunchArea();
     
    double pos_area_percent = 0.0;
    
    if (punch_area != 0)
    {
      pos_area_percent = ((double)pos_area * (double)100) / (double)punch_area;
    }
    else
    {
      pos_area_percent = -1.0;
    }
    
    DecimalFormat df = new DecimalFormat ("#.###");
    df.applyPattern ("#.###");
    DecimalFormatSymbols symbols = df.getDecimalFormatSymbols();
    symbols.setDecimalSeparator('.');
    df.setDecimalFormatSymbols(symbols);
    String strPos_area_percent = df.format (pos_area_percent);
    
    // The mean is computed here but is not part of the returned string.
    double mean_value = 0.0;  // if the positive pixel area is 0 then positive mean value is also 0
    if (pos_area != 0)
    {
      mean_value = punch_values.getMeanValueOfPosRegion(pos_reg_vec);
    }
    System.out.println("resultvalue" + strPos_area_percent);
    return strPos_area_percent;  
  }
  
  public String getVersion() {
        return "1.3";
    }
  
  public Boolean isStartable(){
      return true;
  }

  public void setSessionContext(final javax.ejb.SessionContext sessionContext) {
  }

  public String start (ObjectMessage inputmsg) {
      // Delegates to AlgorithmAdapterBean.start.
      return super.start(inputmsg);
  }

}
