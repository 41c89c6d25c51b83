/*
 * Bridges the send button to the panel; its only state is the panel reference, set once by the
 * constructor.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to AboutDialogEmailLogFilePanel.sendButton__actionPerformed.
 */
class AboutDialogEmailLogFilePanel_sendButton__actionAdapter implements ActionListener
{
    AboutDialogEmailLogFilePanel adaptee;

    AboutDialogEmailLogFilePanel_sendButton__actionAdapter(AboutDialogEmailLogFilePanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Each click reaches the handler with the original event.
        adaptee.sendButton__actionPerformed(e);
    }
}
