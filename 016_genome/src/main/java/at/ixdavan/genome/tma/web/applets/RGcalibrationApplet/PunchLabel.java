package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* Class PunchLabel consists of a JLabel with a punch object and a Listener for its state.
*/

public class PunchLabel 
  extends JLabel 
  implements TMAConstants, ChangeListener{ 
  
  /**
   * Declared but not set by this class; the border follows the punch's state instead.
   */
  protected int state_;                                 // state (of the punch) of the buttons
  protected Punch punch_;                               // each PunchLabel is linked with an punch of the punchlist
  
  
  /**
   * Constructor
   */
  public PunchLabel(Punch punch){
    
    if( punch == null )
        throw new IllegalArgumentException( "PunchLabel: punch null" );
    
    punch_ = punch;
    
    // The icon shares the punch's image, so later changes to the image's pixels show up on
    // repaint.
    setIcon(new ImageIcon( punch_.getBufferedImage()));    
  }



  /**
   * Listens to the state of the punch.
   * @param ChangeEvent event 
   */
  public void stateChanged(ChangeEvent event){
    
    // The event source must be a Punch; any other source causes a ClassCastException.
    Punch current_punch = (Punch)event.getSource();
    
    // Only states 1 (red) and 0 (gray) change the border; other selected values leave it
    // unchanged.
    if(current_punch.getState() == 1) 
      this.setBorder(BorderFactory.createLineBorder( Color.red ));    
      
    else if(current_punch.getState() == 0) 
    this.setBorder(BorderFactory.createLineBorder( Color.gray ));
    
  }  
  
  
  /**
   * Returns the punch linked with this PunchLabel.   
   * @return Punch punch
   */

  public Punch getPunch(){
    return punch_;
  }  
}
