package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JButton;

/***********************************************************************************/
/***********************************************************************************/

/**
 * The ButtonList creates and sets up the Buttons of the command frame.
 */


public class ButtonList {
    
    /***************************** Fields *********************************/
    
    protected JButton load_cy3_gallery_button_ = new JButton("Load Cy3 Gallery");
    
    /**
     * The buttons are made when the object is built but stay unwired and enabled until setButtons
     * runs.
     */
    protected JButton load_cy5_gallery_button_ = new JButton("Load Cy5 Gallery");
    
    protected JButton display_punches_button_ = new JButton("Display chosen Punches");
    
    
    protected TMAFrame frame_;
    
    /***************************** Constructors *********************************/
    
    
    public ButtonList(TMAFrame frame) {
        
        // CommandAction gets the frame through getTMAFrame, so this must be set before any button
        // is pressed.
        this.frame_ = frame;
        
    }
    
    /***************************** Methods *********************************/
    
    
    /**
     * <code>setButtons</code> adds mnemonics, alignment and the action listener
     * to the buttons and disables them.
     *
     * @exception   NullPointerException used if any button is null
     */
    
    public void setButtons() throws NullPointerException {
        
        if( (this.load_cy3_gallery_button_ == null) ||
        (this.load_cy5_gallery_button_ == null) ||
        (this.display_punches_button_ == null) ) {
            throw new NullPointerException("ButtonList: setButtons - any button null");
        }
        
        // A single listener serves all three buttons; CommandAction tells them apart by comparing
        // the event source with these getters.
        TMAListener button_listener = new TMAListener(this);
        
        this.load_cy3_gallery_button_.setMnemonic(KeyEvent.VK_3);
        this.load_cy3_gallery_button_.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.load_cy3_gallery_button_.addActionListener(button_listener);
        // All buttons start disabled; other code has to enable them once the applet is ready.
        this.load_cy3_gallery_button_.setEnabled(false);
        
        this.load_cy5_gallery_button_.setMnemonic(KeyEvent.VK_5);
        this.load_cy5_gallery_button_.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.load_cy5_gallery_button_.addActionListener(button_listener);
        this.load_cy5_gallery_button_.setEnabled(false);
        
        this.display_punches_button_.setMnemonic(KeyEvent.VK_D);
        this.display_punches_button_.setAlignmentX(Component.CENTER_ALIGNMENT);
        this.display_punches_button_.addActionListener(button_listener);
        // Display is only enabled again after a gallery has been loaded in CommandAction.
        this.display_punches_button_.setEnabled(false);
        
        return;
        
    }
    
    
    /**
     * <code>getLoadCy3GalleryButton</code> only returns the load_cy3_gallery_button_ member.
     * It is used for the actionlistener of the button.
     *
     * @exception   NullPointerException used if load_cy3_gallery_button_ is null
     * @return  JButton
     */
    
    public JButton getLoadCy3GalleryButton() throws NullPointerException {
        
        // The fields are built at construction, so this check only trips if a subclass or caller
        // has set a field to null.
        if(this.load_cy3_gallery_button_ == null) {
            throw new NullPointerException("ButtonList: getLoadCy3GallerButton - load_cy3_gallery_button_ is null");
        }
        
        return this.load_cy3_gallery_button_;
    }
    
    
    /**
     * <code>getLoadCy5GalleryButton</code> only returns the load_cy5_gallery_button_ member.
     * It is used for the actionlistener of the button.
     *
     * @exception   NullPointerException used if load_cy5_gallery_button_ is null
     * @return  JButton
     */
    
    public JButton getLoadCy5GalleryButton() throws NullPointerException {
        
        if(this.load_cy5_gallery_button_ == null) {
            throw new NullPointerException("ButtonList: getLoadCy3GallerButton - load_cy5_gallery_button_ is null");
        }
        
        return this.load_cy5_gallery_button_;
    }
    
    
    /**
     * <code>getDisplayPunchesButton</code> only returns the display_punches_button_ member.
     * It is used for the actionlistener of the button.
     *
     * @exception   NullPointerException used if display_punches_button_ is null
     * @return  JButton
     */
    
    public JButton getDisplayPunchesButton() throws NullPointerException {
        
        if(this.display_punches_button_ == null) {
            throw new NullPointerException("ButtonList: getDisplayPunchesButton - display_punches_button_ is null");
        }
        
        return this.display_punches_button_;
    }
    
    
    /**
     * <code>getTMAFrame</code> returns the TMAFrame to the CommandAction class.
     *
     * @return  TMAFrame
     */
    
    public TMAFrame getTMAFrame() {
        
        return this.frame_;
        
    }
    
    
    
} // class ButtonList

/***********************************************************************************/
/***********************************************************************************/
