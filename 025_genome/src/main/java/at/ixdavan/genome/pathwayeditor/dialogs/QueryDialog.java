/*
 * Shows a modal form for editing five query strings held by a PathwayData object: four in an NCBI
 * group and one in a SWISSPROT group, each a label beside a 35-column text field, above Ok and
 * Cancel. The constructor creates the components, then initLayout builds the GridBag panels
 * through buildPanel and fills the fields from PathwayData through populateFields. pack and show()
 * follow, and show() blocks until a button disposes the dialog. Ok writes all five trimmed values
 * back; Cancel leaves PathwayData untouched.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class QueryDialog extends JDialog implements ActionListener {

    private JButton cancelButton;
    /**
     * A single constraints object is reused for every component. GridBagLayout.setConstraints
     * stores a copy, so changing it afterwards does not move components that were already placed.
     */
    private GridBagConstraints constraints;
    private JLabel geneLabel;
    private JTextField field3D;
    private JLabel label3D;
    private JTextField geneField;
    private GridBagLayout outerLayout = new GridBagLayout();
    private GridBagLayout ncbiLayout = new GridBagLayout();
    private GridBagLayout swissprotLayout = new GridBagLayout();
    private JButton okButton;
    private PathwayData pathwayData;
    private JLabel pmidLabel;
    private JTextField pmidField;
    private JLabel proteinLabel;
    private JLabel swissprotLabel;
    private JTextField swissprotField;
    private JTextField proteinField;
    private JPanel buttonPanel;
    private JPanel mainPanel;
    private JPanel ncbiPanel;
    private JPanel swissprotPanel;

    public QueryDialog(Frame parent, PathwayData data) {

        super(parent, "Query Links Dialog", true);
        constraints = new GridBagConstraints();
        mainPanel = new JPanel(outerLayout);
        ncbiPanel = new JPanel(ncbiLayout);
        swissprotPanel = new JPanel(swissprotLayout);
        buttonPanel = new JPanel(new FlowLayout());

        // Labels and fields are paired by grid row in buildPanel, not by name. label3D, which
        // reads "Gene querystring", shares row 0 with geneField, and geneLabel, which reads "3D
        // querystring", shares row 2 with field3D.
        label3D = new JLabel("Gene querystring");
        proteinLabel = new JLabel("Protein querystring");
        geneLabel = new JLabel("3D querystring");
        pmidLabel = new JLabel("PMID querystring");
        swissprotLabel = new JLabel("Protein querystring");
        geneField = new JTextField(35);
        proteinField = new JTextField(35);
        field3D = new JTextField(35);
        pmidField = new JTextField(35);
        swissprotField = new JTextField(35);
        okButton = new JButton("Ok");
        cancelButton = new JButton("Cancel");
        pathwayData = data;
        Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((d.width - getSize().width) / 2, (d.height - getSize().height) / 2);
        try {
            // initLayout must run before pack so that pack sees the components' preferred sizes;
            // any exception is printed and the dialog is not shown.
            initLayout();
            pack();
            show();
        }

        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast holds because only the Ok and Cancel buttons register this listener. Ok stores each
     * field trimmed, so "  abc " becomes "abc" and a blank field becomes "".
     */
    public void actionPerformed(ActionEvent evt) {
        AbstractButton currentButton = (AbstractButton) evt.getSource();
        if (currentButton.equals(okButton)) {
            pathwayData.setNucleotideQuery(geneField.getText().trim());
            pathwayData.setProteinQuery(proteinField.getText().trim());
            pathwayData.set3dQuery(field3D.getText().trim());
            pathwayData.setPmidQuery(pmidField.getText().trim());
            pathwayData.setSwissprotQuery(swissprotField.getText().trim());
            dispose();
        }
        if (currentButton.equals(cancelButton)) {
            dispose();
        }

    }

    /**
     * Overwrites position, span, weights, anchor and fill, but not insets, so the insets set last
     * carry over to each later component. The int weights widen to double.
     */
    public void setGridConstraints(GridBagConstraints constraints, int x, int y, int gridwidth, int gridheight, int weightx, int weighty, int anchor, int fill) {
        constraints.gridx = x;
        constraints.gridy = y;
        constraints.gridwidth = gridwidth;
        constraints.gridheight = gridheight;
        constraints.weightx = weightx;
        constraints.weighty = weighty;
        constraints.anchor = anchor;
        constraints.fill = fill;

    }

    /**
     * Registers listeners and adds components, so it must be called once per dialog. Each
     * component's constraints are registered before it is added, because add without constraints
     * uses the ones already stored for it.
     */
    public JPanel buildPanel() {
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        ncbiPanel.setBorder(BorderFactory.createTitledBorder(" NCBI "));
        swissprotPanel.setBorder(BorderFactory.createTitledBorder(" SWISSPROT "));

        // All three Insets objects give a 10-pixel margin on every side of each cell.
        Insets ins1 = new Insets(10, 10, 10, 10);

        // Outer row weights of 80, 10 and 10 give the NCBI group most of any extra height.
        setGridConstraints(constraints, 0, 0, 1, 1, 100, 80, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        constraints.insets = ins1;
        outerLayout.setConstraints(ncbiPanel, constraints);

        setGridConstraints(constraints, 0, 1, 1, 1, 0, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        outerLayout.setConstraints(swissprotPanel, constraints);

        setGridConstraints(constraints, 0, 2, 1, 1, 0, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        outerLayout.setConstraints(buttonPanel, constraints);
        Insets ins2 = new Insets(10, 10, 10, 10);

        // Column 0 weight 10 against column 1 weight 90 splits extra width 10:90 between labels
        // and fields, so 100 spare pixels add 10 to the label column and 90 to the field column.
        setGridConstraints(constraints, 0, 0, 1, 1, 10, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = ins2;
        ncbiLayout.setConstraints(label3D, constraints);

        setGridConstraints(constraints, 0, 1, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        ncbiLayout.setConstraints(proteinLabel, constraints);

        setGridConstraints(constraints, 0, 2, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        ncbiLayout.setConstraints(geneLabel, constraints);

        setGridConstraints(constraints, 0, 3, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        ncbiLayout.setConstraints(pmidLabel, constraints);

        setGridConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        ncbiLayout.setConstraints(geneField, constraints);

        setGridConstraints(constraints, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        ncbiLayout.setConstraints(proteinField, constraints);

        setGridConstraints(constraints, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        ncbiLayout.setConstraints(field3D, constraints);

        setGridConstraints(constraints, 1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        ncbiLayout.setConstraints(pmidField, constraints);

        Insets ins3 = new Insets(10, 10, 10, 10);

        setGridConstraints(constraints, 0, 0, 1, 1, 10, 100, GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = ins3;
        swissprotLayout.setConstraints(swissprotLabel, constraints);

        setGridConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        swissprotLayout.setConstraints(swissprotField, constraints);

        // Add order does not matter, because each component's grid cell comes from the constraints
        // registered above.
        ncbiPanel.add(geneField);
        ncbiPanel.add(label3D);
        ncbiPanel.add(proteinLabel);
        ncbiPanel.add(geneLabel);
        ncbiPanel.add(pmidLabel);
        ncbiPanel.add(proteinField);
        ncbiPanel.add(field3D);
        ncbiPanel.add(pmidField);
        swissprotPanel.add(swissprotField);
        swissprotPanel.add(swissprotLabel);
        mainPanel.add(ncbiPanel);
        mainPanel.add(swissprotPanel);
        mainPanel.add(buttonPanel);

        return mainPanel;

    }

    /**
     * The caret goes back to position 0 after each setText so that long strings show from their
     * start in the 35-column fields.
     */
    private void populateFields() {
        geneField.setText(pathwayData.getNucleotideQuery());
        geneField.setCaretPosition(0);
        proteinField.setText(pathwayData.getProteinQuery());
        proteinField.setCaretPosition(0);
        field3D.setText(pathwayData.get3dQuery());
        field3D.setCaretPosition(0);
        pmidField.setText(pathwayData.getPmidQuery());
        pmidField.setCaretPosition(0);
        swissprotField.setText(pathwayData.getSwissprotQuery());
        swissprotField.setCaretPosition(0);
    }

    /**
     * The content pane gets the finished main panel before the fields are filled from PathwayData.
     */
    private void initLayout() throws Exception {
        getContentPane().add(buildPanel());
        populateFields();
    }

}
