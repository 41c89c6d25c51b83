/*
 * A modal dialog with a message, a text field and OK and Cancel buttons. setVisible at the end of
 * the constructor blocks until actionPerformed disposes the dialog; the caller then reads
 * getReturnValue and getText.
 */
package at.ixdavan.genome.util.swing;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A modal dialog that asks for a text. The constructor shows it; getReturnValue() is 1 if the
 * user pressed OK and 0 otherwise, getText() the text entered.
 */
public class TextInputDialog extends JDialog implements ActionListener {

    private JTextField textField;

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    /**
     * Stays 0 if the window is closed from its title bar, since only actionPerformed changes it.
     */
    private int returnValue = 0;

    public TextInputDialog(Frame parent, String title, String message, String text) {
        super(parent, title, true);
        textField = new JTextField(text, 30);
        JPanel center = new JPanel(new BorderLayout(5, 5));
        center.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        center.add(new JLabel(message), BorderLayout.NORTH);
        center.add(textField, BorderLayout.CENTER);
        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // Enter in the text field counts as OK, because any source other than the cancel button
        // sets the return value to 1.
        textField.addActionListener(this);
        getContentPane().add(center, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(parent);
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        returnValue = e.getSource() == cancelButton ? 0 : 1;
        dispose();
    }

    public int getReturnValue() {
        return returnValue;
    }

    /**
     * The field outlives the disposed dialog, so the text can still be read after the constructor
     * returns.
     */
    public String getText() {
        return textField.getText();
    }
}
