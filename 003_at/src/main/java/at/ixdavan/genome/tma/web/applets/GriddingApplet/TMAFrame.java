package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyVetoException;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * TMAFrame Class.
 * <p>
 * This is the class to create the main frame, where all the stuff happens.
 * </p>
 */
public class TMAFrame extends JFrame {

	/** The instance of the JMenuBar where the menu and menu items appear */
	protected JMenuBar menu_bar_;
	
	/** The instance of the second JMenuBar */
	protected JMenuBar second_menu_bar_;	
	
	/** The instance of the JMenu */
	protected JMenu menu_;
	
	/** The instance of the JMenuItem */
	protected JMenuItem menu_item_quit_;
	
	/** The instance of the JMenuItem */
	protected JMenuItem menu_item_help_;
	
	/** The instance of the JMenuItem */
	protected JMenuItem menu_item_undo_;	
	
// ---------------------------------------------------------------------------------------
	/** The instance of the image frame class */
	public ImageInternalFrame image_frame_;
	
	/** The instance of the button frame class */
	public ButtonInternalFrame button_frame_;
	
	/** The instance of the button layout class */
	public ButtonBar button_bar_;
// ---------------------------------------------------------------------------------------	
	/** 
	 * DesktopPane for both internal frames (button and image internal frame)
	 */
	public JDesktopPane desktop_ = new JDesktopPane();

	
/**
 * Creates the button and image internal frames, adds them to the desktop
 * and selects them.
 */	
	protected void createFrame() {
		
		//show both frames
		button_frame_ = new ButtonInternalFrame ();
		// The button bar must be built after the button frame exists, because it writes its
		// components into that frame.
		button_bar_ = new ButtonBar (button_frame_);
		button_bar_.writeInButtonFrame();
		image_frame_ = new ImageInternalFrame ();
		// Only IllegalArgumentException is caught, so setup still continues and the frame is shown
		// even if preparation failed.
		try {
			
			image_frame_.prepareNewInternalFrame();
		} catch (IllegalArgumentException exc){
			
			System.err.println("image_frame_ is null");
			exc.printStackTrace();
		}
		button_frame_.setVisible(true);
		image_frame_.setVisible(true);
		
		// Internal frames appear only after being added to the desktop pane; handleTMAFrame must
		// install that pane as the content pane.
		desktop_.add(button_frame_);
		desktop_.add(image_frame_);
		
		try {
			// The image frame is selected last, so it ends up as the active internal frame.
			button_frame_.setSelected(true);
			image_frame_.setSelected(true);
		}catch (PropertyVetoException exc) {
			
			System.err.println("It was not possible to select the button frame in method createFrame");
			exc.printStackTrace();
		}
	}
 
// ---------------------------------------------------------------------------------------	
	/**
	 * Sets the DesktopPane. 
	 * 
	 * @throws IllegalArgumentException if desktop_ is null.
	 */
	public void handleTMAFrame () throws IllegalArgumentException {
		
		if (desktop_ == null) {
			
			throw new IllegalArgumentException ("desktop_ is null");
		}		
		
		Dimension screen_size = this.getToolkit().getScreenSize();
		// Fills the screen width less 10 pixels and 85% of its height, for example 1280x1024 gives
		// 1270x870.
		desktop_.setPreferredSize(new Dimension(screen_size.width-10, (screen_size.height*85)/100));
		desktop_.setBackground(Color.lightGray);	
		this.setContentPane(desktop_);
		
	}
	
// ---------------------------------------------------------------------------------------
	
	/**
	 * Prepares the frame.  
	 */
	public void prepareNewFrame () {

		prepareTMAMenu();
		
		this.setJMenuBar(menu_bar_);
		this.setResizable(true);

		// DISPOSE_ON_CLOSE releases this window without exiting the JVM, which matters when it
		// runs inside a browser applet.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}

	
	
	/**
	 * Prepares the menu and menu items.
	 */
	protected void prepareTMAMenu () {

		// menu_ is shared and reassigned by each builder, so each add must directly follow the
		// builder call that made it.
		menu_bar_ = new JMenuBar();
		try {

			// we build the menus here.
			firstMenuItem();
			menu_bar_.add(menu_);
			
			secondMenuItem();
			menu_bar_.add(menu_);
			
			thirdMenuItem();
			menu_bar_.add(menu_);			
	
			
		} catch (IllegalArgumentException exc) {
			
			System.err.println("Exception while preparing the TMAMenu");
			exc.printStackTrace();
		}
	}

	/**
	 * Creates the first menu item in the menu bar.
	 */
	protected void firstMenuItem () {

		menu_ = new JMenu("File");
		menu_.setMnemonic(KeyEvent.VK_F);
		menu_item_quit_ = new JMenuItem("Quit");
		menu_item_quit_.setMnemonic(KeyEvent.VK_Q);
		menu_item_quit_.setAccelerator(KeyStroke.getKeyStroke(
				                                           KeyEvent.VK_Q, ActionEvent.CTRL_MASK));
		menu_item_quit_.addActionListener(new TMAActionEventHandling (this));
		menu_.add(menu_item_quit_);
	}
	

	
	/**
	 * Creates the second menu item in the menu bar.
	 * This one is for the undo functionality.
	 */	
	protected void secondMenuItem () {

		menu_ = new JMenu("Edit");
		menu_.setMnemonic(KeyEvent.VK_E);
		menu_item_undo_ = new JMenuItem("Undo");
		menu_item_undo_.setMnemonic(KeyEvent.VK_Z);
		menu_item_undo_.setAccelerator(KeyStroke.getKeyStroke(
				                                           KeyEvent.VK_Z, ActionEvent.CTRL_MASK));	
		menu_item_undo_.addActionListener(new TMAActionEventHandling(this));
		// Undo starts disabled; the first corner click enables it.
		menu_item_undo_.setEnabled(false);		
		menu_.add(menu_item_undo_);
		
	}

// --------------------------------------------------------------------------------------------------------------	
	/**
	 * Creates the third menu item in the menu bar.
	 */
	protected void thirdMenuItem () {

		menu_ = new JMenu("Help");
		menu_.setMnemonic(KeyEvent.VK_H);
		menu_item_help_ = new JMenuItem("TMA-Tutorial");
		// F1 is a function key rather than a letter, so it may not display as an underlined
		// mnemonic.
		menu_item_help_.setMnemonic(KeyEvent.VK_F1);
		menu_item_help_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		menu_item_help_.addActionListener(new TMAActionEventHandling (this));
		menu_.add(menu_item_help_);
		
	}

	/**
	 * Sizes the main frame to its contents and shows it.
	 */
	public void showFrame (TMAFrame frame_) {
		
		pack();
		this.setVisible(true);
	}

// ---------------------------------------------------------------------------------------
	
	/**
	 * Returns the desktop.  
	 */	
	public JDesktopPane getDesktop () throws IllegalArgumentException {
		
		if (desktop_ == null) {
			
			throw new IllegalArgumentException ("desktop_ is null");
		}
		
		return desktop_;
	}
	
	/**
	 * Returns the image internal frame.  
	 */
	public ImageInternalFrame getImageInternalFrame () throws IllegalArgumentException {
		
		if (image_frame_ == null) {
			
			throw new IllegalArgumentException ("image_frame_ is null");
		}
		
		return image_frame_;
	}
	
	/**
	 * Returns the button frame.  
	 */	
	public ButtonInternalFrame getButtonFrame () throws IllegalArgumentException {
		
		if (button_frame_ == null) {
			
			throw new IllegalArgumentException ("button_frame_ is null");
		}
		
		return button_frame_;
	}
	
	/**
	 * Returns the button bar.  
	 */	
	public ButtonBar getButtonBar () {
		
		if (button_bar_ == null) {
			
			throw new IllegalArgumentException ("button_bar_ is null");
		}
		
		return button_bar_;
	}
	
// ---------------------------------------------------------------------------------------	
	
	
	/**
	 * Returns the quit menu item.
	 * 
	 * @return the quit menu item, declared as JMenuItem.
	 */
	public JMenuItem getQuitMenuItem () {

		return menu_item_quit_;
	}	
	
	/**
	 * Returns the undo menu item.
	 * 
	 * @return the undo menu item, declared as JMenuItem.
	 */
	public JMenuItem getUndoMenuItem () {

		return menu_item_undo_;
	}
	
	/**
	 * Returns the help menu item.
	 * 
	 * @return the help menu item, declared as JMenuItem.
	 */		
	public JMenuItem getHelpMenuItem () {
		
		return menu_item_help_;
	}
	
}
