/*
 * Bridges the delete-log-files button to the dialog through a single stored reference, with no
 * checks or logic of its own.
 */
package at.ixdavan.genome.utils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the button's action events to AboutDialog.deleteLogFilesButton__actionPerformed.
 */
class AboutDialog_deleteLogFilesButton__actionAdapter implements ActionListener
{
    AboutDialog adaptee;

    AboutDialog_deleteLogFilesButton__actionAdapter(AboutDialog adaptee)
    {
        this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Runs the handler once for each event.
        adaptee.deleteLogFilesButton__actionPerformed(e);
    }
}
