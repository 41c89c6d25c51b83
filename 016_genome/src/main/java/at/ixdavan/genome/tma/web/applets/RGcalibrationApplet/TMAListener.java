package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * One class serves several sources; each constructor fills only its own fields, and the handlers
 * use null checks to decide which branch applies.
 */
public class TMAListener implements ChangeListener, ActionListener 
{  
    
  //Holder for slider pane.
  protected SliderPane slider_;
  
  //Action handler for slider events.
  protected SliderAction slider_action_;
  
  //Holder for main frame.
  protected TMAFrame frame_;
  
  //Holder for command frame.
  protected CommandFrame command_frame_;
  
  protected ButtonList button_list_;
  
  protected JButton button_;
  
  protected CommandAction command_action_;
 
  
  
  /**
  *  Class's constructor.
  *  @param slider Instance of a slider pane.
  */
  public TMAListener(SliderPane slider) throws IllegalArgumentException  
  {
    if(slider==null)
    {
      throw new IllegalArgumentException("TMAListener: slider null");
    }
    slider_ = slider;
    slider_action_ = new SliderAction(slider_);
  }
  
  
  /**
  * Class' constructor - constructs a generic TMAListener.
  * The given parameter holds the instance of the frame it has to listen to.
  * @param frame
  * @throws IllegalArgumentException
  */
  public TMAListener(TMAFrame frame) throws IllegalArgumentException
  {
    if(frame==null)
    {
      throw new IllegalArgumentException("TMAListener: frame is null");
    }
    frame_ = frame;
  }
  
  
  
  /**
  * Class' constructor - constructs a generic TMAListener.
  * The given parameter holds the instance of the frame it has to listen to.
  * @param frame
  * @throws IllegalArgumentException
  */
  public TMAListener(CommandFrame frame) throws IllegalArgumentException
  {
    if(frame==null)
    {
      throw new IllegalArgumentException("TMAListener: frame is null");
    }
    command_frame_ = frame;
  }
  
  
  /**
  * Class' constructor - listens to the buttons of the given button list.
  * @param button_list
  * @throws IllegalArgumentException
  */
  public TMAListener(ButtonList button_list) throws IllegalArgumentException
  {
    if(button_list==null)
    {
      throw new IllegalArgumentException("button_list null");
    }
    button_list_ = button_list;
    command_action_ = new CommandAction(button_list_);
  }
  
  
  /**
   * Delegate to load action what to do if a <code>stateChanged</code> event occurs.
   * @param event The <code>ChangeEvent</code> that has been passed by the <code>Slider</code>,
   * which's state changed.
   * @see #actionPerformed(ActionEvent)
   */
  public void stateChanged(ChangeEvent event) 
  {
    // Only the slider constructor sets slider_, so change events reach SliderAction only from a
    // listener built for a slider.
    if(slider_ != null) 
    {
      slider_action_.handleSliderState(event); 
    }
  }
  
 
  /**
   Delegate to load action what to do if an <code>actionPerformed</code> event occurs.
   
   @param event 
       * The <code>ActionEvent</code> that has been passed by the <code>MenuItem</code>
       * or <code>Button</code>.
   @see #stateChanged(ChangeEvent)
   */
  public void actionPerformed(ActionEvent event) 
  {
    // A new MenuBarAction is created per event; no state is kept between menu events.
    if(frame_ != null) 
    {
      MenuBarAction menu_bar_action = new MenuBarAction(frame_);
      menu_bar_action.handleMenuBar(event);
    }
    
    /*change state of button's*/
    if(button_list_ != null)
    {
      command_action_.handleButtonList(event);
    }
    if(slider_ != null)
    {
      slider_action_.handleSliderAction(event);
    }
    
  }
}
