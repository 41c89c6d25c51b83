package at.ixdavan.genome.util.swing;

import javax.swing.JList;
import javax.swing.ListModel;

/**
 * A list of Genesis views, in the Genesis colours of its selection.
 */
public class GenesisList extends JList {

    public GenesisList(ListModel model) {
        super(model);
        // Fixed colours, independent of the look-and-feel.
        setSelectionBackground(new java.awt.Color(61, 123, 218));
        setSelectionForeground(java.awt.Color.white);
    }
}
