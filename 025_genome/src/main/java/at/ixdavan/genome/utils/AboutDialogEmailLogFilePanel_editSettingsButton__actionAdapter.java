/*
 * Bridges the edit-settings button to the panel, keeping no state but the panel reference and
 * adding no logic of its own.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to AboutDialogEmailLogFilePanel.editSettingsButton__actionPerformed.
 */
class AboutDialogEmailLogFilePanel_editSettingsButton__actionAdapter implements ActionListener
{
    AboutDialogEmailLogFilePanel adaptee;

    AboutDialogEmailLogFilePanel_editSettingsButton__actionAdapter(AboutDialogEmailLogFilePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Passes the event on as is; a null adaptee fails here.
        adaptee.editSettingsButton__actionPerformed(e);
    }
}
