/*
 * Bridges the force-GC button to the dialog; it stores the dialog once and does nothing but
 * delegate.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to AboutDialog.forceGCButton__actionPerformed.
 */
class AboutDialog_forceGCButton__actionAdapter implements ActionListener
{
    AboutDialog adaptee;

    AboutDialog_forceGCButton__actionAdapter(AboutDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // The event object is handed on unchanged.
        adaptee.forceGCButton__actionPerformed(e);
    }
}
