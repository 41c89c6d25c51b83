/*
 * Reacts to the threshold slider and the confirm button of the calibration panel. Each time the
 * slider settles, handleSliderState thresholds the originals held by the selected-punch frame with
 * createBinaryImages and redisplays that frame. handleSliderAction records the value on confirm:
 * the first confirmed value becomes the red threshold and the second the green. Both are then sent
 * to the remote analysis service and the frame is closed. slider_changed_ and threshold_vec_ carry
 * state between the two handlers.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import at.ixdavan.genome.tma.ejb.service.AlgorithmPunchService;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;

public class SliderAction 
  implements TMAConstants{
    
    protected SliderPane slider_pane_;    
    /**
     * Stays -1 until the first settled slider event; after that it holds a value in the slider's 0
     * to 65535 range.
     */
    protected int threshold_;
    protected boolean slider_changed_;
    protected Dimension screen_size_;
    /**
     * Confirmed thresholds in confirmation order: index 0 is red, index 1 is green.
     */
    protected Vector threshold_vec_;
    protected AlgorithmPunchService algorithmPunchService;
  	  
	
    public SliderAction(SliderPane slider_pane) {
      
        if( slider_pane == null )
            throw new  IllegalArgumentException( "SliderAction: slider_pane is null" );

        slider_pane_ = slider_pane;
        threshold_ = -1;
        slider_changed_ = false;
        
        // A quarter of the screen width locates the selected-punch frame: TMAApplet places the
        // command frame, a quarter-screen wide, at (0,0), so on a 1280 pixel screen this frame
        // sits at x = 320, just to its right.
        screen_size_ = slider_pane_.getTMAFrame().getToolkit().getScreenSize();
        threshold_vec_ = new Vector(); 
        // Reads the static field once at construction, so later changes to TMAApplet's field, such
        // as stop setting it to null, are not seen here.
        algorithmPunchService = TMAApplet.algorithmPunchService_;
    }      
    
	
	  /**
     * This method handles the state of the slider.    
     * @param ChangeEvent event
     */     
    public void handleSliderState( ChangeEvent event ){         
      
      JSlider source = ( JSlider ) event.getSource();
      TMAFrame tma_frame = slider_pane_.getTMAFrame();      
      slider_pane_.getConfirmThresholdButtton().setEnabled(true);
      
      // Intermediate drag events are ignored, so the images are thresholded once per released
      // value rather than on every step.
      if ( !source.getValueIsAdjusting() ) { 
        threshold_ = source.getValue();
        
        try{          
          // The cast fails when the frame at that position is not a SelectedPunchFrame, which
          // leads to the warning below.
          SelectedPunchFrame selected_punch_frame = ( SelectedPunchFrame ) tma_frame.getInternalFrame( screen_size_.width/4 ,0 );
          
          Vector selected_images = new Vector();          
          selected_images = selected_punch_frame.getBufferedImages();
          
          Vector binary_images = new Vector();
          binary_images = createBinaryImages( threshold_, selected_images );          
          
          // Removing and re-adding the frame makes it show the new labels.
          tma_frame.removeInternalFrame( screen_size_.width/4, 0 ); 
          
          if (threshold_>0){                                        
            selected_punch_frame.addPunchLabels( binary_images,selected_images); 
            tma_frame.addInternalFrame( selected_punch_frame, screen_size_.width/4, 0);            
          }
           
          
          // A value of 0 shows the originals in both columns instead of a binary image.
          if (threshold_==0){                       
            selected_punch_frame.addPunchLabels( selected_images,selected_images); 
            tma_frame.addInternalFrame( selected_punch_frame, screen_size_.width/4, 0);            
          }
         
          
          // Set only after a successful redisplay; confirmation is refused until then.
          slider_changed_=true;                   
        }
        catch (ClassCastException cast_exc){
          
          JOptionPane.showMessageDialog( slider_pane_.getTMAFrame(),
              "You hava to load Gallery \nand select 4 punches first " + "\n \n", "Select Punches Error",
                JOptionPane.WARNING_MESSAGE );
          // Disabling the button after the failure stops a confirm while nothing valid is shown.
          slider_pane_.getConfirmThresholdButtton().setEnabled(false);
        }
      }      
    }


    /**
     * This method handles the confirm threshhold button. After confirmation
     * the Gallery- and SelectedPunchFrame loses legitimation and the
     * CommandFrame gets legitimation.
     * @param ActionEvent event
     */
    public void handleSliderAction( ActionEvent event ){
       
      if ( event.getSource() == slider_pane_.getConfirmThresholdButtton() ){
        
        if ( !slider_changed_ ){
          
          JOptionPane.showMessageDialog( slider_pane_.getTMAFrame(),
              "Choose Threshold first!", "Choose Threshold Error",
                JOptionPane.ERROR_MESSAGE );          
        }
        
        else {
          
          slider_pane_.getSlider().setEnabled(false);
        	// Example: confirming 30000 and then 12000 gives [30000, 12000], so red = 30000 and
        	// green = 12000.
        	threshold_vec_.add( new Integer( threshold_ ) );                   
          TMAFrame tma_frame = slider_pane_.getTMAFrame();          
          // The selected-punch frame is removed on every confirm, so the next pass starts from a
          // newly loaded gallery.
          tma_frame.removeInternalFrame( screen_size_.width / 4, 0 );
          CommandFrame command_frame = ( CommandFrame ) tma_frame.getInternalFrame( 0, 0 );
          // Switches the buttons from the Cy3 gallery to the Cy5 gallery for the second pass.
          command_frame.getButtonList().getLoadCy3GalleryButton().setEnabled( false );
          command_frame.getButtonList().getDisplayPunchesButton().setEnabled( false );
          command_frame.getButtonList().getLoadCy5GalleryButton().setEnabled( true );
          slider_pane_.getConfirmThresholdButtton().setEnabled( false );            
               
           
          // Reached only on the second confirm; after a failed submit the size drops back to 1, so
          // the next confirm brings it to 2 and tries again.
          if (threshold_vec_.size()==2){                       	
            Integer red_threshold = (Integer)threshold_vec_.get(0);
            Integer green_threshold = (Integer)threshold_vec_.get(1);          
          
           	Hashtable hashtable= new Hashtable();          		
           	hashtable.put("red_threshold", red_threshold );
           	hashtable.put("green_threshold", green_threshold );
            
            try{
               // On a remote failure the user is told, the green threshold is dropped so it can be
               // confirmed again, and the frame stays open.
               algorithmPunchService.startAnalysisOnSection(TMAApplet.section_id_, "RGcalibration", hashtable);
            }catch(Exception rem_exc){
                rem_exc.printStackTrace();
                threshold_vec_.remove(1);
                JOptionPane.showMessageDialog( slider_pane_.getTMAFrame(),
                    "Algorithm \"RGcalibration\" could not be started!", "Threshold Submit Error",
                      JOptionPane.ERROR_MESSAGE );
                return;
            }
           

           	System.out.println("red: " + hashtable.get("red_threshold")
           	+ "green: " + hashtable.get("green_threshold"));
                        
           	JOptionPane.showMessageDialog( slider_pane_.getTMAFrame(),
           	"Algorithm \"RGcalibration\" has been started with \n red threshold = " + red_threshold + ", green threshold = " + green_threshold +"\n on chosen section! \n \n " +
           	"The Applet will be closed!\n \n ", "Threshold Submit Information", JOptionPane.INFORMATION_MESSAGE );        
                
           	// Runs only after a successful start.
           	slider_pane_.getTMAFrame().dispose();
			}
         }
      }
    }
                    
	
	
	/**
     * This method creates the Binary Images.    
     * @param int threshold
     * @param Vector buff_images
     * @return binary images fpr each punch 
     */
    public Vector createBinaryImages( int threshold, Vector buff_images){
      
      // Yields one binary image per input in the same order; an empty input gives an empty Vector.
      Vector binary_images = new Vector();
      Iterator iter = buff_images.iterator();             
      
      while (iter.hasNext()){
        
        BinaryImage bin_image = new BinaryImage();
        // Each punch gets its own BinaryImage, and the threshold is set before the image is
        // supplied.
        bin_image.setThreshold(threshold);
        bin_image.setPunchImage( (BufferedImage) iter.next());        
        binary_images.add(bin_image.getBinaryImage());
      }      
      
      return binary_images;     
    }
}
