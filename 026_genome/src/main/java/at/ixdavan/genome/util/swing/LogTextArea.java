/*
 * A read-only text area, white on dark blue, that collects log text: print appends as is, println
 * adds a line break, clear empties it, and scrollToBottom brings the newest text into view.
 */
package at.ixdavan.genome.util.swing;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTextArea;

/**
 * The read-only text area of the log panel: light text on the panel's dark background.
 */
public class LogTextArea extends JTextArea {

    public LogTextArea() {
        setEditable(false);
        setBackground(new Color(0, 0, 64));
        setForeground(Color.white);
        setCaretColor(Color.white);
        setFont(new Font("Dialog", Font.PLAIN, 11));
    }

    public void setMonospaced() {
        setFont(new Font("Monospaced", Font.PLAIN, 11));
    }

    public void print(String text) {
        append(text);
    }

    public void println(String text) {
        append(text + "\n");
    }

    public void clear() {
        setText("");
    }

    /**
     * Putting the caret at the document length makes an enclosing scroll pane show the last line.
     */
    public void scrollToBottom() {
        setCaretPosition(getDocument().getLength());
    }
}
