/*
 * Action listener for the define-size radio button, forwarding every event to the dialog handler
 * that enables the size fields.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPathwayDialog_specialRadioButton_actionAdapter
   implements ActionListener
{
    NewPathwayDialog adaptee;

    NewPathwayDialog_specialRadioButton_actionAdapter(NewPathwayDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.specialRadioButton_actionPerformed(e);
    }
}
