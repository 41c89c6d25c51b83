package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to PrintPreviewPanel.closeButton_actionPerformed.
 */
class PrintPreviewPanel_closeButton_actionAdapter implements ActionListener
{
    PrintPreviewPanel adaptee;

    PrintPreviewPanel_closeButton_actionAdapter(PrintPreviewPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.closeButton_actionPerformed(e);
    }
}
