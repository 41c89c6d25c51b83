/*
 * Action listener for the OK button; each event goes straight to the dialog's handler, which
 * parses and clamps the size fields.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewPathwayDialog_ok_actionAdapter
   implements ActionListener
{
    NewPathwayDialog adaptee;

    NewPathwayDialog_ok_actionAdapter(NewPathwayDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.ok_actionPerformed(e);
    }
}
