package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to PrintPreviewPanel.printButton_actionPerformed.
 */
class PrintPreviewPanel_printButton_actionAdapter implements ActionListener
{
    PrintPreviewPanel adaptee;

    PrintPreviewPanel_printButton_actionAdapter(PrintPreviewPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.printButton_actionPerformed(e);
    }
}
