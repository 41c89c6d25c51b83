/*
 * Action listener for the Cancel button that forwards each event to the dialog's package-private
 * cancel handler.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPathwayDialog_cancel_actionAdapter
   implements ActionListener
{
    NewPathwayDialog adaptee;

    NewPathwayDialog_cancel_actionAdapter(NewPathwayDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.cancel_actionPerformed(e);
    }
}
