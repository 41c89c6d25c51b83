/*
 * Routes menu events for the TMA frame: handleMenuBar compares the event source with the frame's
 * quit item and disposes the frame on a match, ignoring every other source.
 */
package at.ixdavan.genome.tma.web.applets.RGcalibrationApplet;

import java.awt.event.ActionEvent;

public class MenuBarAction
  implements TMAConstants {

	protected TMAFrame frame_;

    public MenuBarAction(TMAFrame frame) throws  IllegalArgumentException {
        if( frame == null )
            throw new  IllegalArgumentException( "MenuBarAction: frame is null" );
	    
	    frame_ = frame;
    }

    /**
     * Handles the TMA menu and decides what method to be called.
     */
    public void handleMenuBar( ActionEvent event ) throws  IllegalArgumentException {       
        if( event == null )
            throw new  IllegalArgumentException( "MenuBarAction: handleMenuBar - event null" );
        
        // An identity comparison, so only the exact item object returned by the frame closes it.
        if( event.getSource() == frame_.getQuitMenuItem() )
            frame_.dispose();                   
    }
}
