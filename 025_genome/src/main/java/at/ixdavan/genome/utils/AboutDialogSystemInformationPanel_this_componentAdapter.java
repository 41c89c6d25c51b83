/*
 * Forwards the panel's component show and hide events to its package-private handlers, so the
 * panel starts its heap-refresh worker when shown and interrupts it when hidden.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class AboutDialogSystemInformationPanel_this_componentAdapter extends ComponentAdapter
{
    AboutDialogSystemInformationPanel adaptee;

    AboutDialogSystemInformationPanel_this_componentAdapter(AboutDialogSystemInformationPanel adaptee)
    {
        this.adaptee = adaptee;
    }


    public void componentHidden(ComponentEvent e)
    {
        adaptee.this_componentHidden(e);
    }


    public void componentShown(ComponentEvent e)
    {
        adaptee.this_componentShown(e);
    }

}
