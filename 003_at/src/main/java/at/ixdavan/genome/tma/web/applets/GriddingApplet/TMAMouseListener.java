package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * TMAMouseListener Class.
 * <p>
 * Mouse Listener is implemented here. While the "Confirm Corners"
 * button is enabled, we determine what happens if someone clicks with the
 * mouse. 
 * </p>
 */
class TMAMouseListener implements MouseListener {
	
	/** The x coordinate of the first point */
	public static int first_x_coord_ = 0;
	
	/** The y coordinate of the first point */
	public static int first_y_coord_ = 0;
	
	/** The x coordinate of the second point */
	public static int second_x_coord_ = 0;
	
	/** The y coordinate of the second point */
	public static int second_y_coord_ = 0;
	
	/** The x coordinate of the third point */
	public static int third_x_coord_ = 0;
	
	/** The y coordinate of the third point */
	public static int third_y_coord_ = 0;
	
	/** The x coordinate of the fourth point */
	public static int fourth_x_coord_ = 0;
	
	/** The y coordinate of the fourth point */
	public static int fourth_y_coord_ = 0;

	/** The counter for the corner points */
	public static int corner_count_ = 0;
	
	private boolean DEBUG = false;
	
	/**
	 * Stores the clicked point as the next corner.
	 * The amount of corner-clicks are limited to four because we only have four corners.
	 * Also the undo-functionality is only allowed after drawing the first corner. 
	 * 
	 * @param event The event which was made.
	 */
	public void mouseClicked(MouseEvent event) {
		
		// Clicks count only while confirm corners is enabled, so corners can be placed only at
		// that stage of the workflow.
		if (MainClass.getFrame().getButtonBar().getTMAButtons().getConfirmCornersButton().isEnabled()) {
			
			// The corner count is the index of the next corner to store. From 4 upward the default
			// branch ignores clicks, and a negative count stores nothing until a reset.
			switch (corner_count_) {
				case 0:
					first_x_coord_ = event.getX();
					first_y_coord_ = event.getY();	
					
					// Undo becomes available from the first corner onward.
					MainClass.getFrame().getUndoMenuItem().setEnabled(true);
					// A repaint makes the image frame draw the newly stored point.
					MainClass.getFrame().getImageInternalFrame().repaint();	
					corner_count_++;
					
					if (DEBUG) {
						
						System.out.println("first_x_coord_ in ML: " + first_x_coord_);
						System.out.println("first_y_coord_ in ML: " + first_y_coord_);	
					}
					
					break;
					
				case 1:
					second_x_coord_ = event.getX();
					second_y_coord_ = event.getY();
					
					MainClass.getFrame().getImageInternalFrame().repaint();
					corner_count_++;
					
					if (DEBUG) {
						
						System.out.println("second_x_coord_ in ML: " + second_x_coord_);
						System.out.println("second_y_coord_ in ML: " + second_y_coord_);	
					}
					
					break;
					
				case 2:
					third_x_coord_ = event.getX();
					third_y_coord_ = event.getY();
					
					MainClass.getFrame().getImageInternalFrame().repaint();
					corner_count_++;
					
					if (DEBUG) {
						
						System.out.println("third_x_coord_ in ML: " + third_x_coord_);
						System.out.println("third_y_coord_ in ML: " + third_y_coord_);	
					}
					
					break;
					
				case 3:
					fourth_x_coord_ = event.getX();
					fourth_y_coord_ = event.getY();
					
					MainClass.getFrame().getImageInternalFrame().repaint();
					corner_count_++;
					
					if (DEBUG) {
						
						System.out.println("fourth_x_coord_ in ML: " + fourth_x_coord_);
						System.out.println("fourth_y_coord_ in ML: " + fourth_y_coord_);	
					}
					
					break;
					
					default:break;
			}
		}	
	}
	

	public void mouseEntered(MouseEvent   event) {}	
	public void mouseExited(MouseEvent    event) {}
	public void mousePressed(MouseEvent	  event) {} 
	public void mouseReleased(MouseEvent  event) {}
	
	/**
	 * Decreases corner counter (by 1). If the counter drops to -1, the undo
	 * menu item will be disabled.
	 */	
	public static void reduceCornerCount() {
		
		// Nothing here clears the undone point's coordinates; callers use the resetXPoint methods
		// for that.
		corner_count_--;
		
		// Undo is disabled only at -1, not at 0, so one extra undo past the first corner is
		// allowed before the menu item turns off.
		if (corner_count_ == -1) {
			
			MainClass.getFrame().getUndoMenuItem().setEnabled(false);
		}
	}
	
	/**
	 * Returns the x value of the first point.
	 * @return the x coordinate of the first point.
	 */
	public static int getFirstXCoord() {
		
		return first_x_coord_;
	}
	
	/**
	 * Returns the y value of the first point.
	 * @return the y coordinate of the first point.
	 */	
	public static int getFirstYCoord() {
		
		return first_y_coord_;
	}
	
	/**
	 * Returns the x value of the second point.
	 * @return the x coordinate of the second point.
	 */	
	public static int getSecondXCoord() {
		
		return second_x_coord_;
	}
	
	/**
	 * Returns the y value of the second point.
	 * @return the y coordinate of the second point.	
	 */
	public static int getSecondYCoord() {
		
		return second_y_coord_;
	}
	
	/**
	 * Returns the x value of the third point.
	 * @return the x coordinate of the third point.
	 */	
	public static int getThirdXCoord() {
			
		return third_x_coord_;
	}
	
	/**
	 * Returns the y value of the third point.
	 * @return the y coordinate of the third point.	
	 */
	public static int getThirdYCoord() {
			
		return third_y_coord_;
	}
	
	/**
	 * Returns the x value of the fourth point.
	 * @return the x coordinate of the fourth point.
	 */	
	public static int getFourthXCoord() {
			
		return fourth_x_coord_;
	}
	
	/**
	 * Returns the y value of the fourth point.
	 * @return the y coordinate of the fourth point.	
	 */
	public static int getFourthYCoord() {
			
		return fourth_y_coord_;
	}	
	
	
	/**
	 * Resets the coordinates of the first corner to zero.
	 */
	public static void resetFirstPoint() {
		
		first_x_coord_ = 0;
		first_y_coord_ = 0;
	}
	
	/**
	 * Resets the coordinates of the second corner to zero.
	 */
	public static void resetSecondPoint() {
		
		second_x_coord_ = 0;
		second_y_coord_ = 0;
	}
	
	/**
	 * Resets the coordinates of the third corner to zero.
	 */
	public static void resetThirdPoint() {
		
		third_x_coord_ = 0;
		third_y_coord_ = 0;
	}
	
	/**
	 * Resets the coordinates of the fourth corner to zero.
	 */
	public static void resetFourthPoint() {
		
		fourth_x_coord_ = 0;
		fourth_y_coord_ = 0;
	}
	
	
	/**
	 * Sets the corner counter back to zero, for example after
	 * confirming the four corners.
	 */	
	public static void resetCornerCount() {
		
		// The stored coordinates are left as they are; only the counter is cleared.
		corner_count_ = 0;
	}
}
