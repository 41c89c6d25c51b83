package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
* Class SliderPane consists of out of the choose threshold slider
* as well as the confirm threshold button.  
*
*/

public class SliderPane extends JPanel
  implements TMAConstants{

  /**
   * Label shown above the slider.
   */
  protected JLabel choose_threshold_label_;
  protected JButton confirm_threshold_button_;  
  protected JSlider slider_;
  protected TMAFrame tma_frame_;   
  
  
  /**
   * Constructor
   */
  public SliderPane(TMAFrame tma_frame) throws  IllegalArgumentException {
    
    if( tma_frame == null )
      throw new  IllegalArgumentException( "SliderPane: tma_frame null" );
    
    // The range 0 to 65535 matches 16-bit pixel values; the slider starts at 30000.
    slider_ = new JSlider( JSlider.VERTICAL, 0, 65535, 30000);
    choose_threshold_label_ = new JLabel( "Choose Threshold", JLabel.CENTER );
    confirm_threshold_button_ = new JButton( "Confirm Threshold" );
    tma_frame_ = tma_frame;
            
  }
  
  
  
  /**
   * This method does all the settings for the slider panel.
   * For example the positions of the buttons etc.
   */
  public void setSliderPane(){
    
    choose_threshold_label_.setAlignmentX( 0.5f );
    confirm_threshold_button_.setAlignmentX( 0.5f );
    confirm_threshold_button_.setAlignmentY( 1.0f );
    // Enabled only once the slider has moved.
    confirm_threshold_button_.setEnabled(false);           
        
    // One listener handles both the button and the slider, sorting events by source.
    TMAListener threshold_listener = new TMAListener(this);
    confirm_threshold_button_.addActionListener(threshold_listener);
    slider_.addChangeListener(threshold_listener);    
    
    // Ticks every 10000, e.g. 0, 10000 ... 60000, with minor ticks every 1000.
    slider_.setMajorTickSpacing( 10000 );
    slider_.setMinorTickSpacing( 1000 );

    slider_.setPaintTicks(true);
    slider_.setPaintLabels(true);
    // Disabled at start; it must be enabled from elsewhere before a threshold can be picked.
    slider_.setEnabled(false);
    
    add(choose_threshold_label_);
    add(slider_);        
    add(confirm_threshold_button_);
    setBorder( BorderFactory.createEmptyBorder( 10, 10, 10, 10 ) );  
    
    setVisible(true);    
  }
  
  
  /**
   * This method returns confirm threshold button
   * @return JButton confirm_threshhold_button_
   */
  public JButton getConfirmThresholdButtton(){
    return confirm_threshold_button_;    
  }
	
	
	/**
   * This method returns slider threshold slider
   * @return JSlider slider_
   */
  public JSlider getSlider(){
    return slider_;    
  }
	
	
	/**
   * This method returns TMAFrame
   * @return TMAFrame tma_frame_
   */
  public TMAFrame getTMAFrame(){
    return tma_frame_;    
  }

   /**
   * This method returns choose threshold label
   * @return JLabel choose_threshold_label_
   */
  public JLabel getChooseThresholdLabel(){
    return choose_threshold_label_;
  }
}
