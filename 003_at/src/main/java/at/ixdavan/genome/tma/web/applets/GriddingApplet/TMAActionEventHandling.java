package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * TMAActionEventHandling Class.
 * <p>
 * This class handles action events. This means that the MenuBarAction will be
 * generated if a menu item in the top menubar is chosen. The ComboAction will
 * be generated if an orientation number is selected in the chooser. Moreover
 * also the ButtonAction will be generated. 
 * If a button in the button-menubar on the right side is clicked, it is
 * determined which of the buttons was selected.
 * There is one constructor for each event source: the main frame, the
 * button bar and the buttons.
 * </p>
 */
public class TMAActionEventHandling implements ActionListener {

	/** Instance of TMAFrame */
	public TMAFrame frame_;
	
	/** Instance of TMAHelpFrame */
	public TMAHelpFrame help_frame_;	
	
	/** Instance of the TMAButtons class */
	public TMAButtons tma_buttons_;
	
	/** Instance of the ButtonBar class */
	public ButtonBar button_bar_;
	
	/**
	 * Not read or written by any method of this class.
	 */
	private int chosen_ = -1;
	
	/**
	 * We initialize everything here.
	 * 
	 * @param frame is an instance of TMAFrame class.
	 * @throws IllegalArgumentException if frame is null.
	 */
	public TMAActionEventHandling (TMAFrame frame) throws IllegalArgumentException {
		
		if (frame == null) {
			
			throw new IllegalArgumentException ("frame is null");
		}
		
		this.frame_ = frame;
	}
	
	/**
	 * We initialize the button panel here.
	 * 
	 * @param button_bar is an instance of ButtonBar class.
	 * @throws IllegalArgumentException if button_bar is null.
	 */
	public TMAActionEventHandling (ButtonBar button_bar) throws IllegalArgumentException {
		
		if (button_bar == null) {
			
			throw new IllegalArgumentException ("button_bar is null");
		}
		
		this.button_bar_ = button_bar;
	}	
	
	/**
	 * We initialize the button panel here.
	 * 
	 * @param tma_buttons is an instance of TMAButtons class.
	 * @throws IllegalArgumentException if tma_buttons is null.
	 */
	public TMAActionEventHandling (TMAButtons tma_buttons) throws IllegalArgumentException {
	
		if (tma_buttons == null) {
			
			// The message says button_row, although the parameter is named tma_buttons.
			throw new IllegalArgumentException ("button_row is null");
		}

		this.tma_buttons_ = tma_buttons;
	}
	
	/**
	 * ActionListener will be implemented. We check if there is a menubar on the top 
	 * (in the image frame) or if there is a menubar on the right side (in the button frame).
	 * If so, the user has choosen a menu item or clicked on of the buttons.
	 * The user has to know about the right orientation of the tissue spot. Because of that fact
	 * we take over the chosen orientation number.
	 * We will create a MenuBarAction object if there is a menubar in the image frame
	 * and we will create a ButtonAction object if there is a button_row and
	 * we will create a ComboAction object if there is a chooser in the button frame.
	 * 
	 * @param event The event which was made.
	 */
 	public void actionPerformed(ActionEvent event) {
 		
 		// Each instance is built with exactly one non-null source, so only one of these three
 		// branches runs per instance.
 		if (frame_ != null) {
 			
 			MenuBarAction menu_bar_action = new MenuBarAction(frame_, event);
 			menu_bar_action.handleMenuBar();
 		}
 		
 		if (button_bar_ != null) {
 			
 			// The result is discarded; the chosen orientation is read back from ComboAction's
 			// static state. frame_ is always null in this branch, because only the ButtonBar
 			// constructor sets button_bar_.
 			new ComboAction(event, frame_);
 			int orientation_num = ComboAction.getChosenOrientation();
 			
 			// -1 means no orientation has been chosen yet; drawing corners becomes possible only
 			// after a choice is made.
 			if (orientation_num != -1) {
 				
 				button_bar_.getTMAButtons().getDrawCornersButton().setEnabled(true);
 			}
 		}
 		
 		if (tma_buttons_ != null) {
 			
	 		ButtonAction button_action = new ButtonAction(tma_buttons_, event);
	 		button_action.actOnButtons();		
 		}
	}
 	
}
