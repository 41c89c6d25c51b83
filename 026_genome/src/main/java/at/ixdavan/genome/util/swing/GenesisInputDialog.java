package at.ixdavan.genome.util.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Asks the user for one line of text.
 */
public class GenesisInputDialog {

    /**
     * @return the text entered, or null if the dialog was cancelled
     */
    public static String showInputDialog(Component parent, String message) {
        // No initial text and the title "Input".
        return showInputDialog(parent, message, null, "Input");
    }

    /**
     * @param parent the parent window
     * @param message the question
     * @param initialValue the text shown at first, or null
     * @param title the title of the dialog
     * @return the text entered, or null if the dialog was cancelled
     */
    public static String showInputDialog(Component parent, String message, String initialValue, String title) {
        // With no selection values JOptionPane offers a free text field.
        Object value = JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, null, null, initialValue);
        // null on cancel or close; anything else is turned into a String.
        return value == null ? null : value.toString();
    }
}
