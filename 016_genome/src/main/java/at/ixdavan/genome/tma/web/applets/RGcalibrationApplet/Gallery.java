package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Class Gallerry consists of out of the scroll pane and the panel For viewing
 * the images of the Tma.
 * 
 * 
 */
public class Gallery extends JInternalFrame {

	/**
	 * Scrolls the grid panel when the punch grid is larger than the frame.
	 */
	protected JScrollPane scroll_pane_;
  
    protected JPanel panel_;                          
    protected PunchLabel [] punch_label_list_;          // input for internal panel
  
  
    /**
     * Constructor
     */
  	public Gallery(String filename){
        // The frame cannot be resized, closed, maximized or iconified; the title is the given file
        // name.
        super(filename,false,false,false,false);
    }
  
  
    /**
     * This method defines grid layout and scrollable panel .
     * 
     * @param
     *           frame_width and frame_height (number of pixels in pixels) and
     *           tma_size (dimenison of tma to define grid layout of panel)
     */
    public void setGallery(int frame_width, int frame_height, Dimension tma_size) {
         
        setPreferredSize( new Dimension( frame_width, frame_height ) );      

        panel_ = new JPanel();
        // GridLayout takes rows then columns, so the TMA height gives the rows and its width the
        // columns, e.g. 10 x 12 gives 12 rows of 10.
        panel_.setLayout( new GridLayout((int)tma_size.getHeight(), (int)tma_size.getWidth()));        
        panel_.setBackground( Color.black );        
        
        scroll_pane_ = new JScrollPane(panel_);        
        scroll_pane_.setMaximumSize( new Dimension( frame_width, frame_height ) );
        
        
        getContentPane().add( scroll_pane_ );
        
        // pack is called after the scroll pane is added so the preferred size set above is used.
        pack();
        setVisible( true );
    }
  

    /**
     * This method puts PunchLabels into the panel and adds Mouselistener to them
     *
     * @param
     *           PunchLabel[] punch_label_list
     */
    public void addPunchLabels(PunchLabel[] punch_label_list) 
      throws  IllegalArgumentException {
      
      // setGallery must run first, since the labels are added to panel_.
      if( punch_label_list == null )
        throw new  IllegalArgumentException( "Gallery: addPunches - punchlabel list is null" );
      
      punch_label_list_ = new PunchLabel [punch_label_list.length];
      
      // The caller's array is kept, not copied; later changes to it show up in getPunchLabelList.
      punch_label_list_ = punch_label_list;
      
      for (int count=0; count < punch_label_list_.length; count++){
        
        // Each call adds another listener, so passing the same label twice makes it react twice.
        punch_label_list_[count].addMouseListener( new TMAMouseListener());
        panel_.add( punch_label_list_[count] );
      }      
    }
    
    public PunchLabel[] getPunchLabelList(){
      return punch_label_list_;
    }
}
