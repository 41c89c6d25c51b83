package at.ixdavan.genome.util.swing;

import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A window that shows the text log of a long computation, one line a message, and stays open
 * beside the main window.
 */
public class LogWindow extends JFrame {

    private JTextArea log;

    /**
     * @param title the title of the window
     * @param columns columns of the text area
     * @param rows rows of the text area
     */
    public LogWindow(String title, int columns, int rows) {
        super(title);
        log = new JTextArea(rows, columns);
        log.setEditable(false);
        log.setFont(new Font("Monospaced", Font.PLAIN, 11));
        getContentPane().add(new JScrollPane(log));
        pack();
        // Shown as soon as it is built.
        setVisible(true);
    }

    /**
     * Adds a line to the log and shows it.
     */
    public void AppendText(String text) {
        log.append(text + "\n");
        // Moving the caret to the end scrolls to the newest line.
        log.setCaretPosition(log.getDocument().getLength());
    }
}
