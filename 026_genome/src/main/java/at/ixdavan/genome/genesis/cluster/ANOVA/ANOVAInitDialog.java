package at.ixdavan.genome.genesis.cluster.ANOVA;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Asks for the parameters of a one-way ANOVA: the number of groups, the p-value threshold and
 * the group of each experiment. An experiment in the last choice ("excluded", the index equal to
 * the number of groups) takes no part. The constructor shows the dialog; after Cancel
 * getGroupAssignment() is null.
 */
public class ANOVAInitDialog extends JDialog implements ActionListener {

    /**
     * Starts at 2 groups and allows 2 to 50 in steps of 1.
     */
    private JSpinner groupCountSpinner = new JSpinner(new SpinnerNumberModel(2, 2, 50, 1));

    private JTextField pValueField = new JTextField("0.01", 8);

    private JComboBox[] assignmentBoxes;

    private JButton okButton = new JButton("OK");

    private JButton cancelButton = new JButton("Cancel");

    private int[] groupAssignment = null;

    public ANOVAInitDialog(Frame frame, ExpressionMatrix expressionMatrix) {
        super(frame, " One-way ANOVA", true);
        JPanel parameters = new JPanel(new GridLayout(2, 2, 5, 5));
        parameters.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        parameters.add(new JLabel("Number of groups:"));
        parameters.add(groupCountSpinner);
        parameters.add(new JLabel("p-value threshold:"));
        parameters.add(pValueField);

        int experiments = expressionMatrix.getExperimentCount();
        assignmentBoxes = new JComboBox[experiments];
        JPanel assignment = new JPanel(new GridLayout(experiments, 2, 5, 2));
        for (int i = 0; i < experiments; i++) {
            assignmentBoxes[i] = new JComboBox();
            assignment.add(new JLabel(expressionMatrix.getSampleName(i)));
            assignment.add(assignmentBoxes[i]);
        }
        // Filled before the listener is attached, so the first fill triggers no change event.
        fillAssignmentBoxes();
        groupCountSpinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // Any change in the number of groups rebuilds every box, which drops the choices
                // made so far.
                fillAssignmentBoxes();
            }
        });

        JPanel buttons = new JPanel();
        buttons.add(okButton);
        buttons.add(cancelButton);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        getContentPane().add(parameters, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(assignment), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        // Many experiments would make the packed dialog too tall, so the height is capped at 600.
        // The scroll pane takes the rest.
        setSize(getWidth(), Math.min(getHeight(), 600));
        setLocationRelativeTo(frame);
        // The dialog is modal, so this call returns only after OK or Cancel has disposed of it.
        setVisible(true);
    }

    /**
     * Offers groups 1 to n and "excluded" for each experiment; the experiments are dealt to the
     * groups in turn at first.
     */
    private void fillAssignmentBoxes() {
        int groups = getGroupCount();
        for (int i = 0; i < assignmentBoxes.length; i++) {
            assignmentBoxes[i].removeAllItems();
            for (int g = 1; g <= groups; g++) {
                assignmentBoxes[i].addItem("Group " + g);
            }
            assignmentBoxes[i].addItem("excluded");
            // Experiments are dealt round-robin. With 3 groups, experiments 0 to 4 go to groups 1,
            // 2, 3, 1, 2, which are indices 0, 1, 2, 0, 1.
            assignmentBoxes[i].setSelectedIndex(i % groups);
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            try {
                // Only checks that the text is a number. Its range is not tested.
                Double.parseDouble(pValueField.getText().trim());
            } catch (NumberFormatException ex) {
                // On bad input the text is selected and the dialog stays open.
                pValueField.selectAll();
                return;
            }
            groupAssignment = new int[assignmentBoxes.length];
            for (int i = 0; i < assignmentBoxes.length; i++) {
                // The index is 0-based. "excluded" has index equal to the number of groups.
                groupAssignment[i] = assignmentBoxes[i].getSelectedIndex();
            }
        }
        // Cancel reaches here without setting groupAssignment, which stays null.
        dispose();
    }

    public int getGroupCount() {
        return ((Integer) groupCountSpinner.getValue()).intValue();
    }

    public String getPValue() {
        return pValueField.getText().trim();
    }

    /**
     * The group of each experiment (the number of groups for "excluded"), or null after Cancel.
     */
    public int[] getGroupAssignment() {
        return groupAssignment;
    }
}
