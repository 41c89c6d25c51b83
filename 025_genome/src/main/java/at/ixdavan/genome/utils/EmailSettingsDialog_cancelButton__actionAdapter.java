/*
 * Bridges the settings dialog's cancel button to its handler; the dialog reference set in the
 * constructor is its only state.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to EmailSettingsDialog.cancelButton__actionPerformed.
 */
class EmailSettingsDialog_cancelButton__actionAdapter implements ActionListener
{
    EmailSettingsDialog adaptee;

    EmailSettingsDialog_cancelButton__actionAdapter(EmailSettingsDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Delegates with the original event.
        adaptee.cancelButton__actionPerformed(e);
    }
}
