package at.ixdavan.genome.tma.web.applets.GriddingApplet;

import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

/**
 * This class implements the ActionEvent on the combobox and stores the chosen
 * orientation
 *
 */
public class ComboAction {

	/* constants for the orientation */
	protected static final int LEFT =0;
	protected static final int TOP = 1;
	protected static final int RIGHT = 2;
	protected static final int BOTTOM = 3;

	protected TMAFrame frame_;

	/**
	 * This is static, so the last selection from any ComboAction instance is shared by all
	 * callers.
	 */
	public static String combo_item_;
	/**
	 * This stays -1 until an orientation has been chosen or set.
	 */
	public static int orientation_num_ = -1;

	/**
	 * Stores the item chosen in the combobox and the frame.
	 */
	public ComboAction(ActionEvent event, TMAFrame frame) {

//		Get the item which has been chosen from the combobox, 
//		which is the source of the event
		JComboBox combo_box = (JComboBox) event.getSource();
		String combo_item = (String) combo_box.getSelectedItem();

		try {
			combo_item_ = combo_item;
			frame_ = frame;
		} catch (Exception exc) {
			System.err.println("Exception in constructor ComboAction");
			exc.printStackTrace();
		}
	}

	/**
	 * This method returns the user´s chosen orientation as a number
	 * @return the number of the chosen orientation
	 */
	public static int getChosenOrientation() {
		// The warning is only shown; the method still returns the previously stored number.
		if (combo_item_=="Lineorientation") {

			JOptionPane.showMessageDialog(MainClass.getFrame().getImageInternalFrame(),
			"It's necessary to choose an orientation", "Message",
			JOptionPane.WARNING_MESSAGE);
		}

		if (combo_item_=="Left" ) {
			orientation_num_= LEFT;
		}

		if (combo_item_=="Top" ) {
			orientation_num_= TOP;
		}

		if (combo_item_ =="Right" ) {
			orientation_num_= RIGHT;
		}

		if (combo_item_ =="Bottom" ) {
			orientation_num_= BOTTOM;
		}

		// When the item matches none of the names, the last stored value is returned, which is -1
		// if nothing was ever set.
		return orientation_num_;
	}


	/**
	 * This method sets the orientation
	 * @param num number of the orientation
	 */
	public static void setOrientation( int num) {
		orientation_num_ = num;
	}
}
