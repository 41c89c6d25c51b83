package at.ixdavan.genome.util.swing;

import java.awt.Font;
import java.awt.Frame;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows the text log of an analysis (its parameters and results).
 */
public class LogDialog extends JDialog {

    public JTextArea Log;

    public LogDialog(Frame parent, String title) {
        // Default size: 25 rows by 60 columns.
        this(parent, title, 25, 60);
    }

    /**
     * @param rows rows of the text area
     * @param columns columns of the text area
     */
    public LogDialog(Frame parent, String title, int rows, int columns) {
        // Not modal, so the main window stays usable.
        super(parent, title, false);
        Log = new JTextArea(rows, columns);
        Log.setEditable(false);
        Log.setFont(new Font("Monospaced", Font.PLAIN, 11));
        getContentPane().add(new JScrollPane(Log));
        // Sized from the rows and columns, then centred; the caller still has to show it.
        pack();
        setLocationRelativeTo(parent);
    }

    public void AppendText(String text) {
        Log.append(text);
    }
}
