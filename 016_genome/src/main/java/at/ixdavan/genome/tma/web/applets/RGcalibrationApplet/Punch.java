package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.image.BufferedImage;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* Class Punch consists of a punch object with a BufferedImage variable and a State variable.
* <BR> A state of 0 means deselected, any other state means selected.
*/
public class Punch
	implements TMAConstants{
 
	/**
	 * Set once in the constructor and never null.
	 */
	protected BufferedImage buff_image_;       
	/**
	 * 0 means deselected; any other value means selected.
	 */
	protected int state_;                      // surface state of each punch
	/**
	 * Called on every setState; it must be set before setState is first used.
	 */
	protected ChangeListener change_listener_; 
  
  /**
   * Constructor
   *
   * @param BufferedImages
   *           buff_image (from CreateImages.getImages)
   */
	public Punch(BufferedImage buff_image) throws  IllegalArgumentException {

      if( buff_image == null )
        throw new  IllegalArgumentException( "Punch: buff_image null" );
		    
      buff_image_ = buff_image;                     // construct punch
      // A new punch always starts deselected.
      state_ = 0;                                   // set state of punch surface to off
  }   
  
  
  /**                                 
   * This method sets state of each punch selected or deselected.
   *
   */
  
  public void setState(int state){
    
    state_ = state;
    // The listener is told after the field changes, so getState in the handler already reads the
    // new value.
    change_listener_.stateChanged(new ChangeEvent(this));
  }
  
  
  /**
   * This method gets the state of the actual punch.
   *@return  state_
   */
  
  public int getState(){    
    return state_;
  }
  
  
   /**
    * Sets the changeListener.
    * @param ChangeListener change_listener
    */
  
  public void setChangeListener(ChangeListener change_listener){   
      
    change_listener_ = change_listener;
  }
  
  /**
   * This method return punch image
   *@return BufferedImage buff_image_
   */
  
  public BufferedImage getBufferedImage(){
    return buff_image_;
  }
  
  /**
   * This method returns if punch selected or deselected; returns boolean.
   */
  public boolean isSelected(){

    // Any non-zero state counts as selected, not only 1.
    if(state_==0) 
      return false;
    else return true;  
  }	
}
