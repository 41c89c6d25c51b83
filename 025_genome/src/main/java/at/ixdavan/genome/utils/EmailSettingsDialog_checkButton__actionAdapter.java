/*
 * Bridges the settings dialog's check button to its handler, adding no logic between the click and
 * the dialog method.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to EmailSettingsDialog.checkButton__actionPerformed.
 */
class EmailSettingsDialog_checkButton__actionAdapter implements ActionListener
{
    EmailSettingsDialog adaptee;

    EmailSettingsDialog_checkButton__actionAdapter(EmailSettingsDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // A null adaptee would throw here, not at construction.
        adaptee.checkButton__actionPerformed(e);
    }
}
