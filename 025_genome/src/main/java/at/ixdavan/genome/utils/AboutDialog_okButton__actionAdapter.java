/*
 * Bridges the dialog's OK button to its handler, holding only the dialog reference given to the
 * constructor.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to AboutDialog.okButton__actionPerformed.
 */
class AboutDialog_okButton__actionAdapter implements ActionListener
{
    AboutDialog adaptee;

    AboutDialog_okButton__actionAdapter(AboutDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // No filtering: every event is delegated.
        adaptee.okButton__actionPerformed(e);
    }
}
