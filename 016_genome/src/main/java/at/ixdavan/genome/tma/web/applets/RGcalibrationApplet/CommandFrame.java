package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;

/***********************************************************************************/
/***********************************************************************************/

/**
 * <code>CommandFrame</code> extends JInternalFrame
 * and contains the buttons and the slider pane of the applet.
 */


public class CommandFrame extends JInternalFrame implements TMAConstants {
	
	/***************************** Fields *********************************/
	
	private int command_frame_width_;
	
	private int command_frame_height_;
	
	protected ButtonList button_list_;
	
	protected SliderPane slider_pane_;
	
	protected TMAFrame tma_frame_;
	
	/***************************** Constructors *********************************/
	
	
	public CommandFrame() {
		
		// command frame that cannot be resized, closed, maximized or iconified
		super("Command Frame",false,false,false,false);
		
	}
	
	/***************************** Methods *********************************/
	
	
	/**
	 * This method sets the command frame according to its width and height.
	 *
	 * @param frame_width width of the frame
     * @param frame_height height of the frame
	 */

	public void setCommandFrame(int frame_width, int frame_height) {

    	// set the size of this frame
    	setPreferredSize(new Dimension(frame_width, frame_height));
    	
    	// set layout of the content pane - Y-axis layout - vertically stacked
    	getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));
    	
    	// size the frame to its preferred size
    	pack();
    	
    	// make the frame visible
    	setVisible(true);
    	
    }
    
	
	/**
	 * Adds the button list to the command frame.
	 *
	 * @param button_list ButtonList (Widget)
	 * @throws IllegalArgumentException if button list is null
	 */

    public void addButtonList(ButtonList button_list) throws IllegalArgumentException {
		
    	// The button list must be added before getButtonList is used or that getter throws.
    	if(button_list == null) {
    		throw new IllegalArgumentException("CommandFrame: addButtonList - button_list null");
    	}
    	
    	this.button_list_ = button_list;
    	
    	// Buttons are stacked top to bottom in the order added, because setCommandFrame gives the
    	// content pane a Y-axis BoxLayout.
    	getContentPane().add(this.button_list_.getLoadCy3GalleryButton());
    	
    	getContentPane().add(this.button_list_.getLoadCy5GalleryButton());
    	
    	getContentPane().add(this.button_list_.getDisplayPunchesButton());
    	
    }
    
	
	/**
	 * Adds the slider_pane to the command frame
	 *
	 * @param slider_pane SliderPane (Widget)
	 * @throws IllegalArgumentException if slider_pane is null
	 */
	
	public void addSliderPane(SliderPane slider_pane) throws IllegalArgumentException {
		
		if(slider_pane == null) {
			throw new IllegalArgumentException("CommandFrame: addSliderPane - slider_pane null");
		}
		
		this.slider_pane_ = slider_pane;
		
		// The slider pane is expected to be added after the buttons so it sits below them.
		this.slider_pane_.setAlignmentY(Component.BOTTOM_ALIGNMENT);
		
		getContentPane().add(this.slider_pane_);
		
	}
	
    
	/**
	 * Returns button list to CommandAction.
	 *
	 * @return button_list_ ButtonList (Widget)
	 * @throws NullPointerException if button_list_ is null
	 */
	
	public ButtonList getButtonList() throws NullPointerException {
		
		if(this.button_list_ == null) {
			throw new NullPointerException("CommandFrame: getButtonList - button_list_ null");
		}
		
		return this.button_list_;
		
	}
	
	
	/**
	 * Returns slider_pane_ to CommandAction.
	 *
	 * @return slider_pane_
	 * @throws NullPointerException if slider_pane_ is null
	 */
	
	public SliderPane getSliderPane() throws NullPointerException {
		
		// CommandAction calls this after Display, so addSliderPane must have run before then.
		if(this.slider_pane_ == null) {
			throw new NullPointerException("CommandFrame: getSliderPane - slider_pane_");
		}
		
		return this.slider_pane_;
		
	}
	
}
/***********************************************************************************/
/***********************************************************************************/
