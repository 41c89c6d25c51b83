package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.KeyEvent;

import javax.swing.JButton;

/**
 * TMAButtons Class.
 * <p>
 * This class initialize the button-menubar on the right side (below the combobox).
 * For each button we provide the "handle..." and "get..." method.
 * The handle-method sets up the button and registers its action listener.
 * The get-method returns the button.
 * All buttons start out disabled.
 * </p>
 */
public class TMAButtons {

	/** Draw corners button */
	public JButton draw_corners_button_ = new JButton("Draw Corners");
	
	/** Confirm corners button */
	public JButton confirm_corners_button_ = new JButton("Confirm Corners");
	
	/** Set grid button*/	
	public JButton set_grid_button_;
	
	/**
	 * Write-to-database button, created in the constructor together with the set grid button.
	 */
	public JButton write_in_database_button_;
	
	
	public TMAButtons( ) {
		
		this.set_grid_button_ = new JButton("Set Grid");
		this.write_in_database_button_ = new JButton("Write In Database");
	}

	/**
	 * Handles the draw corner button. 
	 * 
	 * @throws IllegalArgumentException if draw_corner_button_ is null.
	 */	
	public void handleDrawCornersButton () throws IllegalArgumentException {
		
		// The fields are initialised when declared or in the constructor, so these null checks
		// fail only if a caller reassigns a public field to null.
		if (draw_corners_button_ == null) {
			
			throw new IllegalArgumentException ("draw_corner_button_ is null");
		}
		
		draw_corners_button_.setMnemonic(KeyEvent.VK_L);
		// Each handle call adds another listener, so calling it twice would make one click fire
		// the action twice.
		draw_corners_button_.addActionListener(new TMAActionEventHandling (this));
		// Buttons stay disabled until the workflow enables them; draw corners becomes enabled once
		// an orientation is chosen.
		draw_corners_button_.setEnabled(false);
	}	
	
	
	/**
	 * Handles the confirm corner button.
	 * 
	 * @throws IllegalArgumentException if confirm_corners_button_ is null.
	 */	
	public void handleConfirmCornersButton () throws IllegalArgumentException {
		
		if (confirm_corners_button_ == null) {
			
			throw new IllegalArgumentException ("confirm_corners_button_ is null");
		}
		
		confirm_corners_button_.setMnemonic(KeyEvent.VK_C);
		confirm_corners_button_.addActionListener(new TMAActionEventHandling (this));
		confirm_corners_button_.setEnabled(false);
	}
	
	
	/**
	 * Handles the set grid button.
	 * 
	 * @throws IllegalArgumentException if set_grid_button_ is null.
	 */
	public void handleSetGridButton () throws IllegalArgumentException {
		
		if (set_grid_button_ == null) {
			
			throw new IllegalArgumentException ("set_grid_button_ is null");
		}
		
		set_grid_button_.setMnemonic(KeyEvent.VK_S);
		set_grid_button_.addActionListener(new TMAActionEventHandling(this));
		set_grid_button_.setEnabled(false);
	}
	
	/**
	 * Sets up the write-to-database button with mnemonic W and a listener, and leaves it disabled.
	 */
	public void handleWriteInDatabaseButton () throws IllegalArgumentException {
		
		if (write_in_database_button_ == null) {
			
			throw new IllegalArgumentException ("write_in_database_button_ is null");
		}
		
		write_in_database_button_.setMnemonic(KeyEvent.VK_W);
		write_in_database_button_.addActionListener(new TMAActionEventHandling(this));
		write_in_database_button_.setEnabled(false);
	}	
	
	/**
	 * Returns the draw_corners_button_.
	 * 
	 * @return the draw corner button, declared as JButton.
	 * @throws IllegalArgumentException if draw_corner_button_ is null.
	 */
	public JButton getDrawCornersButton () throws IllegalArgumentException {
		
		if (draw_corners_button_ == null) {
			
			throw new IllegalArgumentException ("draw_corner_button_ is null");
		}
		
		return draw_corners_button_;
	}
	
	/**
	 * Returns the confirm_corners_button_.
	 * 
	 * @return the confirm corner button, declared as JButton.
	 * @throws IllegalArgumentException if confirm_corners_button_ is null.
	 */
	public JButton getConfirmCornersButton () throws IllegalArgumentException {
		
		if (confirm_corners_button_ == null) {
			
			throw new IllegalArgumentException ("confirm_corners_button_ is null");
		}
		
		return confirm_corners_button_;
	}
	
	/**
	 * Returns the set_grid_button_.
	 * 
	 * @return the set grid button, declared as JButton.
	 * @throws IllegalArgumentException if set_grid_button_ is null.
	 */
	public JButton getSetGridButton () throws IllegalArgumentException {
		
		if (set_grid_button_ == null) {
			
			throw new IllegalArgumentException ("set_grid_button_ is null");
		}
		
		return set_grid_button_;
	}
	
	/**
	 * Returns the write-to-database button; it throws only if the public field was set to null.
	 */
	public JButton getWriteInDatabaseButton () throws IllegalArgumentException {
		
		if (write_in_database_button_ == null) {
			
			throw new IllegalArgumentException ("write_in_database_button_ is null");
		}
		
		return write_in_database_button_;
	}	
}
