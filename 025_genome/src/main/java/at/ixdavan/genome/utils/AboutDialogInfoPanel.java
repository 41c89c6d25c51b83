/*
 * A panel that shows an optional image centred in a single label filling the whole panel; with no
 * image the label stays empty.
 */
package at.ixdavan.genome.utils;

import java.awt.BorderLayout;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AboutDialogInfoPanel extends JPanel
{
    BorderLayout borderLayout1 = new BorderLayout();
    private ImageIcon image_ = null;
    JLabel infoLabel_ = new JLabel();

    private AboutDialogInfoPanel( ) { //should never be used
	    try {
    	    jbInit();
	    } catch(Exception ex) {
	        ex.printStackTrace();
	    }
    }

    public AboutDialogInfoPanel(ImageIcon image) {
	image_ = image;

	try {
	    jbInit();
	} catch(Exception ex) {
	    ex.printStackTrace();
	}
    }

    void jbInit() throws Exception {
        this.setLayout(borderLayout1);
        infoLabel_.setHorizontalAlignment(SwingConstants.CENTER);
        infoLabel_.setHorizontalTextPosition(SwingConstants.CENTER);
        infoLabel_.setIconTextGap(0);
	    // A null image, as with the private constructor, leaves the label without an icon, while
	    // the layout stays the same.
	    if(image_ != null)
            infoLabel_.setIcon(image_);

        this.add(infoLabel_, BorderLayout.CENTER);
    }
}
