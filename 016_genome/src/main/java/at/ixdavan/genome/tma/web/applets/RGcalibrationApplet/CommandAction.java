/*
 * Handles clicks on the three command buttons of the red/green calibration applet. Each click
 * first refreshes the array size and the red and green punch image lists from the remote service
 * for the applet's section. A Cy3 or Cy5 click wraps every image of the red or green list in a
 * Punch and PunchLabel and shows them as a gallery in the slot at a quarter of the screen width. A
 * display click then takes exactly four selected punches from that gallery and replaces it with a
 * SelectedPunchFrame. The load buttons disable themselves and enable the display button, which in
 * turn disables itself once four punches are shown.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;
import at.ixdavan.genome.tma.ejb.vos.ArrayblockVO;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

/***********************************************************************************/
/***********************************************************************************/

/**
 * <code>CommandAction</code> handles the incoming command events.
 *
 */


public class CommandAction implements TMAConstants {

	/***************************** Fields *********************************/

	protected ButtonList button_list_;
	
	/**
	 * Taken from the ButtonList in the constructor; it holds the internal frames, which are looked
	 * up by screen position.
	 */
	protected TMAFrame tma_frame_;

	protected Vector punch_image_vo_;
	
	/**
	 * Refreshed at the start of every click and passed to each new gallery as the array size.
	 */
	protected Dimension tma_size_;
	
	/**
	 * Read once at construction. On a 1280x1024 screen a gallery is 960x921 (1280*3/4, 1024*9/10
	 * with integer division) and sits at x = 320, y = 0.
	 */
	protected Dimension screen_size_;
	
	/**
	 * The red list feeds the Cy3 gallery and the green list the Cy5 gallery.
	 */
	protected ArrayList red_punch_images_;
	
	protected ArrayList green_punch_images_;
	
	/**
	 * Copied once from the static TMAApplet field, so a later change to that field does not reach
	 * this instance.
	 */
	protected AlgorithmPunchService algorithmPunchService_;

	/***************************** Constructors *********************************/

	// constructor
	
	public CommandAction(ButtonList button_list) throws IllegalArgumentException {

		if(button_list == null) {
			throw new IllegalArgumentException("CommandAction: button_list null");
		}
		
		this.button_list_ = button_list;

		// The ButtonList must already hold the frame, because the screen size is read from it
		// next.
		this.tma_frame_ = this.button_list_.getTMAFrame();
		
		// take the service from TMAApplet
		this.algorithmPunchService_ = TMAApplet.algorithmPunchService_;
		
		// get Toolkit for screen size
		this.screen_size_ = this.tma_frame_.getToolkit().getScreenSize();
		
	}
	
	
	/**
	 * <code>handleButtonList</code> checks which button was pressed and
	 * executes the suitable action
	 *
	 * @param  event the user-defined action event
	 * @throws IllegalArgumentException if event null
	 */

 	 public void handleButtonList(ActionEvent event) throws IllegalArgumentException {

		Punch[] punch_list;
		PunchLabel[] punch_label_list;
		Vector cy3_images;
		Vector cy5_images;


		
		if(event == null) {
			throw new IllegalArgumentException("CommandAction: handleButtonList - event null");
		}
		
		// Cleared first so that a failed fetch never leaves lists from an earlier click in place.
		this.red_punch_images_ = null;
		this.green_punch_images_ = null;
		
		// ask the service which images are available
		try{	

        	ArrayblockVO arrayblockVO = this.algorithmPunchService_.getArrayblockVOBySectionID(TMAApplet.section_id_);
        	this.tma_size_ = this.algorithmPunchService_.getArrayDimension(arrayblockVO);
    		
			this.red_punch_images_ = this.algorithmPunchService_.getPunchImagesBySectionimageID(TMAApplet.redimage_id_);
	  		this.green_punch_images_ = this.algorithmPunchService_.getPunchImagesBySectionimageID(TMAApplet.greenimage_id_);		

		} catch(Exception rem_exc){
        	// A failure is only logged; the button handling below still runs with whatever values
        	// were set.
        	System.err.println("It was not possible to get the images");
        	rem_exc.printStackTrace();
		}
		

		try {

			// Buttons are matched by object identity, so only the instances held by this
			// ButtonList trigger a branch.
			if(event.getSource() == this.button_list_.getLoadCy3GalleryButton()) {
			
				Gallery cy3_gallery = new Gallery("Cy3 Gallery");
				
				// try to get images
				CreateImages create_images = null;	
				try{
					create_images = new CreateImages(this.red_punch_images_);
				} catch(IllegalArgumentException ex) {
					JOptionPane.showMessageDialog(this.tma_frame_, "\n \n There are no images available!\n The RG-Calibration Applet will be closed automatically! \n \n ", "No Images Error", JOptionPane.ERROR_MESSAGE);
					this.tma_frame_.dispose();	
			}			
				// display images
				cy3_gallery.setGallery(screen_size_.width*3/4, screen_size_.height*9/10, this.tma_size_);
				
				cy3_images = create_images.getImages();
				
				if((cy3_images.size() == 0)) {
					JOptionPane.showMessageDialog(this.tma_frame_, "\n \n There are no images available!\n The RG-Calibration Applet will be closed automatically! \n \n ", "No Images Error", JOptionPane.ERROR_MESSAGE);
					this.tma_frame_.dispose();
				}
				
				// Each element of the image Vector must be a BufferedImage; any other type fails
				// the cast and ends in the outer catch.
				int num_punches = cy3_images.size();
				
				punch_list = new Punch[num_punches];
				
				for(int count=0; count < num_punches; count++) {
					punch_list[count] = new Punch((BufferedImage) cy3_images.get(count));
				}
				
				// create punch labels
				punch_label_list = new PunchLabel[num_punches];
				
				for(int count = 0; count < num_punches; count++) {
					punch_label_list[count] = new PunchLabel(punch_list[count]);
					punch_label_list[count].setBorder(BorderFactory.createLineBorder(Color.gray));
				}
				
				// Every label must exist before its punch registers it as change listener, which
				// is why this is a separate loop.
				for(int count = 0; count < num_punches; count++) {	
					punch_list[count].setChangeListener(punch_label_list[count]);
				}			
				
				cy3_gallery.addPunchLabels(punch_label_list);
				
				// Removing the frame at this slot first lets the new gallery replace the previous
				// gallery or selected-punch frame, and the display branch looks up the gallery at
				// the same position.
				this.tma_frame_.removeInternalFrame(this.screen_size_.width/4,0);
				this.tma_frame_.addInternalFrame(cy3_gallery,this.screen_size_.width/4,0);
					
				try {
					cy3_gallery.setSelected(true);
				} catch (PropertyVetoException veto_exc) {
					veto_exc.printStackTrace();
				}

				// Only the button just used is disabled, so the other colour can still be loaded
				// into the same slot.
				this.button_list_.getLoadCy3GalleryButton().setEnabled(false);
				this.button_list_.getDisplayPunchesButton().setEnabled(true);			
				
			}
			
			
			// Mirrors the Cy3 branch with the green list and its own button; the Gallery is
			// created only after the images were converted.
			if(event.getSource() == this.button_list_.getLoadCy5GalleryButton()) {
				
				// try to get images
				CreateImages create_images = null;	
				try{
					create_images = new CreateImages(this.green_punch_images_);
				} catch(IllegalArgumentException ex) {
					JOptionPane.showMessageDialog(this.tma_frame_, "\n \n There are no images available!\n The RG-Calibration Applet will be closed automatically! \n \n ", "No Images Error", JOptionPane.ERROR_MESSAGE);
					this.tma_frame_.dispose();	
				}
				Gallery cy5_gallery = new Gallery("Cy5 Gallery");
				
				// display images
				cy5_gallery.setGallery(screen_size_.width*3/4, screen_size_.height*9/10, this.tma_size_);
				
				cy5_images = create_images.getImages();
				
				if((cy5_images.size() == 0)) {
					JOptionPane.showMessageDialog(this.tma_frame_, "\n \n There are no images available!\n  The RG-Calibration Applet will be closed automatically! \n \n ", "No Images Error", JOptionPane.ERROR_MESSAGE);
					this.tma_frame_.dispose();
				}
				
				int num_punches = cy5_images.size();
				
				punch_list = new Punch[num_punches];
				
				for(int count=0; count < num_punches; count++) {
					punch_list[count] = new Punch((BufferedImage) cy5_images.get(count));
				}
			
				// create punch labels
				punch_label_list = new PunchLabel[num_punches];
				
				for(int count = 0; count < num_punches; count++) {
					punch_label_list[count] = new PunchLabel(punch_list[count]);
					punch_label_list[count].setBorder(BorderFactory.createLineBorder(Color.gray));
				}
				
				for(int count = 0; count < num_punches; count++) {	
					punch_list[count].setChangeListener(punch_label_list[count]);
				}			
				
				cy5_gallery.addPunchLabels(punch_label_list);	
				
				this.tma_frame_.removeInternalFrame(this.screen_size_.width/4,0);
				this.tma_frame_.addInternalFrame(cy5_gallery,this.screen_size_.width/4,0);
				
				try {
					cy5_gallery.setSelected(true);
				} catch (PropertyVetoException veto_exc) {
					veto_exc.printStackTrace();
				}
				
				this.button_list_.getLoadCy5GalleryButton().setEnabled(false);
				this.button_list_.getDisplayPunchesButton().setEnabled(true);			
				
			}
			
			
			if(event.getSource() == this.button_list_.getDisplayPunchesButton()) {
				
		    	// Precondition: the frame in the quarter-width slot must be a Gallery; otherwise
		    	// the cast fails and the outer catch only logs it.
		    	Gallery gallery = (Gallery) this.tma_frame_.getInternalFrame(this.screen_size_.width/4,0);
				
				PunchLabel[] punch_labels = gallery.getPunchLabelList();
				
				int selected_count = this.getNumSelectedPunches(punch_labels);
				
				// Exactly four selected punches are needed; with 3 or 5 selected, only the
				// matching error dialog is shown.
				if(selected_count == 4) {
					
					Vector selected_punches = this.getSelectedPunches(punch_labels);
				
					Vector buff_images = new Vector();
			
					for(int count = 0; count < selected_punches.size(); count++) {
						Punch punch = (Punch) selected_punches.get(count);
						buff_images.add(count,punch.getBufferedImage());
					}
				
					// Only the BufferedImage of each selected punch is handed on, in label order.
					SelectedPunchFrame punch_frame = new SelectedPunchFrame("CY3");
				
					// display images
					punch_frame.setSelectedPunchFrame(this.screen_size_.width*3/4, this.screen_size_.height*9/10);
					punch_frame.addPunchLabels(buff_images,buff_images);
				
					this.tma_frame_.removeInternalFrame(this.screen_size_.width/4,0);
					this.tma_frame_.addInternalFrame(punch_frame,this.screen_size_.width/4,0);
				
					this.button_list_.getDisplayPunchesButton().setEnabled(false);
				} else {
					if(selected_count < 4) {
						JOptionPane.showMessageDialog(this.tma_frame_, "\n You must select 4 punches!\n", "Select Punches Error", JOptionPane.ERROR_MESSAGE);
					}
					if(selected_count > 4) {
						JOptionPane.showMessageDialog(this.tma_frame_, "\n Just 4 punches are allowed to be selected! \n Deselect some of them!\n", "Select Punches Error", JOptionPane.ERROR_MESSAGE);
					}
				}
				
				// The command frame must sit at (0, 0); the slider is enabled after every display
				// click, even when the selection count was rejected.
				CommandFrame comm_frame = (CommandFrame) this.tma_frame_.getInternalFrame(0,0);
				comm_frame.getSliderPane().getSlider().setEnabled(true);
			}			
	
			
		} catch(Exception null_exc) {
			// Any exception from the three branches ends here and is only printed, so the GUI
			// stays open in whatever partial state it reached.
			null_exc.printStackTrace();
			System.out.println("null pointer exception in CommandAction");
		}	
	
			

	}
	
		/**
	 * <code>getNumSelectedPunches</code> finds out how many punches
	 * are selected.
	 *
	 * @param punch_label_list Array[PunchLabel]
	 * @return selected_count Integers
	 */
	
	private int getNumSelectedPunches(PunchLabel[] punch_label_list) {
		
		int selected_count = 0;
		
		// An empty label array gives 0, which the caller reports as too few selected punches.
		for(int count = 0; count < punch_label_list.length; count++) {
			
			// state 1 marks a selected punch
			if(punch_label_list[count].getPunch().getState() == 1) {
				selected_count++;
			}
			
		}
			
		return selected_count;
		
	}
	
	
		/**
	 * <code>getSelectedPunches</code> stores the selected punches into a
	 * Vector. It is called from the handleButtonList method.
	 *
	 * @param punch_label_list Array[PunchLabel]
	 * @return selected_punches Vector
	 */
	
	private Vector getSelectedPunches(PunchLabel[] punch_label_list) {
		
		// Uses the same state test as getNumSelectedPunches, so with unchanged states the Vector
		// holds exactly as many punches as were counted there, in label order.
		Vector selected_punches = new Vector();
		
		for(int count = 0; count < punch_label_list.length; count++) {
			
			if(punch_label_list[count].getPunch().getState() == 1) {
				selected_punches.add(punch_label_list[count].getPunch());
			}
			
		}
			
		return selected_punches;
		
	}
	
	

	
} // class CommandAction

/***********************************************************************************/
/***********************************************************************************/
