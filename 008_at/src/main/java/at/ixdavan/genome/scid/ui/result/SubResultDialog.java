package at.ixdavan.genome.scid.ui.result;

import at.ixdavan.genome.scid.model.scoring.ButtonGroupObject;
import at.ixdavan.genome.scid.model.scoring.SubscoreObject;
import at.ixdavan.genome.scid.model.scoring.TermObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Sub result dialog class, if recursive structures exist, this class steers the subsequent dialog windows
 */
public class SubResultDialog extends JDialog {
    private JPanel panel1 = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JLabel jLabel1 = new JLabel();
    private JButton next = new JButton();
    private JLabel[] jLabelGes;
    private JRadioButton jRadioGes[];
    private ButtonGroup jButtonGroup[];
    private static final boolean SELECTED = true;
    private static final boolean NOT_SELECTED = false;
    private boolean[] hasChild;
    private int[] buttonGroupNumber;
    private int numberOfSubScores;
    private int[] numberOfBoxesInGroup;

    private TermObject termObject;

    Vector subresult = new Vector(3);
    Vector subdiagnose;

    /**
     * Constructor of the Subresult Dialog
     * @param frame The parent frame of this dialog
     * @param title The title string for the dialog
     * @param modal true if other dialog window calling should be blocked
     * @param input The input TermObject
     */
    public SubResultDialog(Frame frame, String title, boolean modal, TermObject input) {

        // Create the scoring dialog
        super(frame, title, modal);
        SubscoreObject subscore;
        ButtonGroupObject buttonGroup;
        termObject = input;

        // Get number of subscores
        numberOfBoxesInGroup = new int[termObject.getNrOfButtonGroups()];
        numberOfSubScores = 0;
        // Stores each group's subscore count and the running total; numberOfBoxesInGroup[i] is
        // first set to 0 and then increased, so it equals that one group's count.
        for (int i = 0; i != termObject.getNrOfButtonGroups(); i++) {
            buttonGroup = termObject.getButtonGroup(i);
            numberOfBoxesInGroup[i] = 0;
            numberOfSubScores += buttonGroup.getNrOfSubscores();
            numberOfBoxesInGroup[i] += buttonGroup.getNrOfSubscores();
        }

        //Fill in the subscores
        hasChild = new boolean[numberOfSubScores];
        buttonGroupNumber = new int[numberOfSubScores];
        subdiagnose = new Vector(numberOfSubScores);
        try {
            jLabelGes = new JLabel[numberOfSubScores];
            jButtonGroup = new ButtonGroup[termObject.getNrOfButtonGroups()];
            jRadioGes = new JRadioButton[numberOfSubScores];
            int count = 0;
            // Copies each index into its own final variable so that every listener captures its
            // own flat row index. For groups of sizes 2 and 3, the rows are 0-1 and 2-4.
            final int my_l[] = new int[numberOfSubScores];
            for (int m = 0; m != numberOfSubScores; m++)
                my_l[m] = m;
            for (int k = 0; k != termObject.getNrOfButtonGroups(); k++) {
                buttonGroup = termObject.getButtonGroup(k);
                jButtonGroup[k] = new ButtonGroup();
                for (int l = 0; l != numberOfBoxesInGroup[k]; l++) {
                    subscore = buttonGroup.getSubScoreObject(l);
                    final int line = my_l[count];
                    jRadioGes[count] = new JRadioButton();
                    jRadioGes[count].addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            setAnswer(e, line);
                        }
                    });
                    jLabelGes[count] = new JLabel();
                    jLabelGes[count].setText(subscore.getText());
                    jButtonGroup[k].add(jRadioGes[count]);
                    // Records the owning group for each flat row; setAnswer and jbInit rely on
                    // rows being ordered group by group.
                    buttonGroupNumber[count] = k;
                    if (subscore.hasButtonGroups()) {
                        hasChild[count] = true;
                    } else {
                        hasChild[count] = false;
                        // Leaf subscores have their values cleared when the dialog is built, so
                        // answers from a previous opening are not kept.
                        SubScoreUtils subUtils = new SubScoreUtils();
                        subUtils.deleteSubScoreValues(subscore);
                    }
                    count++;
                }
            }
            jbInit();
            pack();
            //Center the window
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension WindowSize = getSize();
            this.setLocation((screenSize.width - WindowSize.width) / 2, (screenSize.height - WindowSize.height) / 2);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public SubResultDialog(TermObject input) {
        this(null, "", false, input);
    }


    /**
     * The central method of the class. Each jLabel of a subscore is placed in front of its
     * corresponding jRadioGes; button groups are separated by an empty line.
     * @throws Exception if there is something wrong that cannot be prevented
     */
    private void jbInit() throws Exception {
        setTitle("Diagnosis");
        panel1.setLayout(borderLayout1);
        // Modal whatever the constructor argument was, so setVisible(true) in setAnswer blocks
        // until the child dialog closes.
        setModal(true);
        panel1.setLayout(borderLayout1);
        jLabel1.setFont(new Font("Dialog", 0, 16));
        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("What kind of illness does the                          patient have? ");
        jPanel1.setLayout(gridBagLayout1);
        getContentPane().add(panel1);
        panel1.add(jLabel1, BorderLayout.NORTH);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // Adding jLabel1 here moves it from the NORTH region into the grid, because a component
        // can have only one parent.
        jPanel1.add(jLabel1,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

        for (int i = 0; i != (numberOfSubScores); i++) {
            // A blank spacer row goes before each new group. The spacer is placed at row i +
            // group, and each subscore row at i + 1 + group, so every group shifts down one row.
            // For example, with groups of sizes 2 and 2, rows are 1, 2, then the spacer at 3, then
            // 4 and 5.
            if ((i != 0) && (buttonGroupNumber[i] != buttonGroupNumber[i - 1])) {
                JLabel jLabel = new JLabel();
                jLabel.setText(" ");
                jPanel1.add(jLabel,
                        new GridBagConstraints(0, i + buttonGroupNumber[i], 2, 1, 0.0, 0.0
                        ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            }
            jPanel1.add(jLabelGes[i],
                    new GridBagConstraints(0, i + 1 + buttonGroupNumber[i], 1, 1, 0.0, 0.0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
            jPanel1.add(jRadioGes[i],
                    new GridBagConstraints(1, i + 1 + buttonGroupNumber[i], 1, 1, 0.0, 0.0
                    ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        }

        // jPanel2 is added directly to the content pane, not to panel1, so the OK button sits
        // below panel1.
        getContentPane().add(jPanel2, BorderLayout.SOUTH);
        next.setText(" O K ");
        next.setToolTipText("Finished");
        next.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                next_actionPerformed(e);
            }
        });
        jPanel2.add(next, null);
    }


    /**
     * Closes this dialog.
     * @param e The ActionEvent that is thrown when executed
     */
    final void next_actionPerformed(ActionEvent e) {
        this.setVisible(false);
        this.dispose();
    }


    /**
     * Sets the heading over this result window.
     * @param heading The heading String
     */
    public void setHeading(String heading) {
        jLabel1.setText(heading);
    }


    /**
     * Return the actual TermObject
     * @return the actual TermObject
     */
    public TermObject getSubDiagnose() {
        return termObject;
    }


    /**
     * Sets the answer to the selected radio button in the window list. Takes care whether
     * further subresult is necessary based on the selection.
     * @param e Command
     * @param line The specific radio button that was clicked
     */
    public void setAnswer(ActionEvent e, int line) {
        int number = buttonGroupNumber[line];
        int formerElements = 0;

        // Sums the sizes of the earlier groups to turn the flat row index into an index within the
        // group. For example, line 3 in group 1, after a first group of size 2, becomes index 1.
        for (int k = 0; k != number; k++)
            formerElements = formerElements + numberOfBoxesInGroup[k];
        // Records whether this subscore was already selected before the group is cleared, so that
        // its child dialog can restore earlier answers.
        boolean isSubScore = termObject.getButtonGroup(number).getSubScoreObject(line - formerElements).
                getBooleanManualValue();

        // Make sure only one score of the group is chosen
        for (int i = 0; i != numberOfSubScores; i++) {
            if (buttonGroupNumber[line] == buttonGroupNumber[i]) {
                termObject.getButtonGroup(number).getSubScoreObject(i - formerElements).setManualValue(NOT_SELECTED);
            }
        }

        // If selected subscore has further decisions to make, open a new dialog
        if (hasChild[line] == true) {
            int count = 0;
            for (int j = 0; j != buttonGroupNumber[line]; j++)
                count = count + numberOfBoxesInGroup[j];
            SubscoreObject subscore = termObject.getButtonGroup(buttonGroupNumber[line]).getSubScoreObject(line - count);
            // The child dialog is modal, so this blocks here; the selection below is written only
            // after the child closes.
            SubResultDialog subResultDialog = new SubResultDialog(subscore);
            subResultDialog.setHeading(jLabelGes[line].getText());

            if (isSubScore == true) {
                subResultDialog.setCheckedSubDiagnose(termObject.getButtonGroup(number).getSubScoreObject(line - formerElements));
            }
            subResultDialog.setVisible(true);
        }
        // Set last, after the group was cleared above.
        termObject.getButtonGroup(number).getSubScoreObject(line - formerElements).setManualValue(SELECTED);
    }


    /**
     * Sets checked subdiagnosis for this result dialog.
     * @param input contains the corresonding term object
     */
    public void setCheckedSubDiagnose(TermObject input) {
        this.termObject = input;
        int count = 0;
        // Walks the groups in the same order as the constructor, so count lines up with the
        // jRadioGes indices.
        for (int i = 0; i != termObject.getNrOfButtonGroups(); i++) {
            ButtonGroupObject buttonGroup = termObject.getButtonGroup(i);
            for (int j = 0; j != buttonGroup.getNrOfSubscores(); j++) {
                SubscoreObject subscore = buttonGroup.getSubScoreObject(j);
                if (subscore.getBooleanManualValue() == SELECTED)
                    jRadioGes[count].setSelected(true);
                count++;
            }
        }
    }
}
