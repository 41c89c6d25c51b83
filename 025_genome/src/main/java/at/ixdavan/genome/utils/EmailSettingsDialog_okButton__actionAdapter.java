/*
 * Bridges the settings dialog's OK button to its handler; it keeps the dialog reference and
 * forwards without inspecting the event.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to EmailSettingsDialog.okButton__actionPerformed.
 */
class EmailSettingsDialog_okButton__actionAdapter implements ActionListener
{
    EmailSettingsDialog adaptee;

    EmailSettingsDialog_okButton__actionAdapter(EmailSettingsDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Called once per click, on the thread that delivers the event.
        adaptee.okButton__actionPerformed(e);
    }
}
