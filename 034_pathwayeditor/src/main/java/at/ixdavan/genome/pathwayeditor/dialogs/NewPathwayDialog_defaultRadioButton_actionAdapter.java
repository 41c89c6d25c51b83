/*
 * Action listener for the default-size radio button; it keeps the dialog it was built with and
 * forwards every event to its handler.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPathwayDialog_defaultRadioButton_actionAdapter
   implements ActionListener
{
    NewPathwayDialog adaptee;

    NewPathwayDialog_defaultRadioButton_actionAdapter(NewPathwayDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.defaultRadioButton_actionPerformed(e);
    }
}
