package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to PrintPreviewPanel.printDialogButton_actionPerformed.
 */
class PrintPreviewPanel_printDialogButton_actionAdapter implements ActionListener
{
    PrintPreviewPanel adaptee;

    PrintPreviewPanel_printDialogButton_actionAdapter(PrintPreviewPanel adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        adaptee.printDialogButton_actionPerformed(e);
    }
}
