/*
 * Modal dialog that reads a minimum coefficient of variation from a text field, passes it to the
 * matrix's filterCV and keeps the vector that comes back for the caller. The constructor shows the
 * dialog and, because it is modal, returns only after the dialog has closed, so getFilter() is
 * read afterwards.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Filters the genes by their coefficient of variation (standard deviation over the absolute
 * mean): only genes with at least the given value pass. Test shows how many pass, Apply keeps
 * them. getFilter() returns the indexes of the genes that pass, or null if the dialog was
 * cancelled.
 */
public class CVFilterDialog extends JDialog implements ActionListener {

    private ExpressionMatrix matrix;

    private JTextField valueField = new JTextField("0.5", 8);

    private JLabel resultLabel = new JLabel(" ");

    private JButton testButton = new JButton("Test");

    private JButton applyButton = new JButton("Apply");

    private JButton cancelButton = new JButton("Cancel");

    /**
     * Last vector from filterCV. It is set to null on Cancel, on closing by the window frame and
     * on unparsable input, so a caller sees null unless the dialog ended with a valid Apply.
     */
    private Vector result;

    public CVFilterDialog(Frame frame, ExpressionMatrix matrix) {
        super(frame, " Coefficient of variation filter", true);
        this.matrix = matrix;
        JPanel fields = new JPanel(new GridLayout(3, 1, 5, 5));
        fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        fields.add(new JLabel("Minimum coefficient of variation:"));
        fields.add(valueField);
        fields.add(resultLabel);
        JPanel buttons = new JPanel();
        buttons.add(testButton);
        buttons.add(applyButton);
        buttons.add(cancelButton);
        testButton.addActionListener(this);
        applyButton.addActionListener(this);
        cancelButton.addActionListener(this);
        getContentPane().add(fields, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        setLocationRelativeTo(frame);
        // Modal, so this call blocks until dispose() runs; the constructor does not return before
        // the user has finished.
        setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == cancelButton) {
            result = null;
            dispose();
            return;
        }
        // Test and Apply share this path and both recompute from the field's current text, so
        // Apply after Test uses whatever the field holds then, not the tested value.
        try {
            result = matrix.filterCV(Float.parseFloat(valueField.getText().trim()));
        } catch (NumberFormatException ex) {
            // On bad input such as "abc" the label reads "Not a number: abc" and the dialog stays
            // open, even for Apply.
            resultLabel.setText("Not a number: " + valueField.getText());
            result = null;
            return;
        }
        // If 120 of 500 genes pass, this shows "120 passed out of 500".
        resultLabel.setText(result.size() + " passed out of " + matrix.getGeneCount());
        if (e.getSource() == applyButton) {
            dispose();
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            // Closing by the window frame counts as cancel, so a result left from an earlier Test
            // is dropped before the window closes.
            result = null;
        }
        super.processWindowEvent(e);
    }

    public Vector getFilter() {
        return result;
    }
}
