package at.ixdavan.genome.scid.ui.result;

import at.ixdavan.genome.scid.model.scoring.GafScoreModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The dialog to input the GAF score used as part of the scoring procedure
 */
public class GafScoreDialog extends JDialog{
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    private JPanel jPanel2 = new JPanel();
    private GridBagLayout gridBagLayout2 = new GridBagLayout();
    private JScrollPane jScrollPane1 = new JScrollPane();
    private JTextArea jTextArea1 = new JTextArea();
    private JPanel jPanel1 = new JPanel();
    private JSlider jSliderGaf = new JSlider();
    private JLabel jLabelGafSlider = new JLabel();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private GafScoreModel gafModel;
    private JLabel jLabelInfo = new JLabel();
    private JButton jButtonNext = new JButton();

    /**
     * Dialog constructor, same as the normal JDialog constructor
     * @param frame The parent frame of the dialog
     * @param title The title of the dialog
     * @param modal true if the dialog blocks parent window
     * @param gafModel the gaf score model that is shown and updated by the dialog
     */
    public GafScoreDialog(Frame frame, String title, boolean modal, GafScoreModel gafModel) {
        super(frame, title, modal);
        this.gafModel = gafModel;
        // A failure during building is only printed, and the dialog may then be shown incomplete.
        try {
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


    public GafScoreDialog(GafScoreModel gafModel) {
        // Modal with no parent, so setVisible(true) blocks until the Next button hides the dialog.
        this(null, "", true, gafModel);
    }

    /**
     * The central building method of the class
     * @throws Exception if something gets wrong
     */
    private void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jPanel2.setLayout(gridBagLayout2);
        jTextArea1.setEnabled(false);
        jTextArea1.setMinimumSize(new Dimension(400, 150));
        jTextArea1.setPreferredSize(new Dimension(400, 150));
        jTextArea1.setEditable(false);
        jTextArea1.setLineWrap(true);
        jTextArea1.setWrapStyleWord(true);
        jPanel1.setLayout(gridBagLayout1);
        jSliderGaf.setMajorTickSpacing(10);
        jSliderGaf.setPaintTicks(true);
        jSliderGaf.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                jSliderGaf_stateChanged(e);
            }
        });
        jSliderGaf.setMaximum(100);
        jSliderGaf.setMinimum(0);
        jSliderGaf.setOrientation(JSlider.VERTICAL);
        jSliderGaf.setMinorTickSpacing(1);
        jButtonNext.setActionCommand("jButtonNext");
        jButtonNext.setText("Next >>");
        jButtonNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButtonNext_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel2, BorderLayout.CENTER);
        jPanel2.add(jScrollPane1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabelGafSlider, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(jSliderGaf, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 9, 0));
        jPanel2.add(jLabelInfo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jButtonNext, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(jTextArea1, null);
        // Setting the value here fires the change listener added above, so the label and text are
        // updated a second time by the lines below.
        jSliderGaf.setValue(gafModel.getGAFLevel());
        jLabelGafSlider.setText(jSliderGaf.getValue() + "");
        // The text is looked up by the scale number converted to a string, not by the raw slider
        // level.
        jTextArea1.setText(gafModel.getGafText(getGafScale(jSliderGaf.getValue()) + ""));
        this.setTitle(gafModel.getHeader());
    }


    /**
     * Is called whenever the state of the jSliderGaf changes.
     * @param e ChangeEvent that is thrown automatically by Java
     */
    void jSliderGaf_stateChanged(ChangeEvent e) {
        jLabelGafSlider.setText(jSliderGaf.getValue() + "");
        jTextArea1.setText(gafModel.getGafText(getGafScale(jSliderGaf.getValue()) + ""));
    }


    private int getGafScale(int sliderLevel) {
        // Maps the slider level 0..100 onto a scale of 0..10 in steps of ten: 1-10 give 1, 11-20
        // give 2, 91-100 give 10. The -1 before dividing puts the upper boundary into the lower
        // step, so 10 maps to 1 and not 2.
        int gafscore = (sliderLevel - 1) / 10;
        gafscore ++;
        // Level 0 would otherwise give (0-1)/10 = 0, plus 1 = 1, because integer division
        // truncates toward zero; this forces it to scale 0.
        if (sliderLevel == 0)
            gafscore = 0;
        return gafscore;
    }


    /**
     * Click on next button function. Writes result in the GAF score model.
     * @param e ActionEvent thrown if next was pushed
     */
    void jButtonNext_actionPerformed(ActionEvent e) {
        // The level and the scale derived from it are written to the model only here, so closing
        // the dialog any other way leaves the model unchanged.
        gafModel.setGAFLevel(jSliderGaf.getValue());
        gafModel.setGAFScale(getGafScale(jSliderGaf.getValue()));
        // Hiding releases the modal setVisible(true) call in the caller; the dialog is not
        // disposed, so the same instance can be shown again.
        this.setVisible(false);
    }
}
