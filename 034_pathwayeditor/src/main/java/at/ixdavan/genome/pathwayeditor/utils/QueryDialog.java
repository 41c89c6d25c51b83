/*
 * Shows a modal dialog for editing the five link query strings held by a PathwayData: four under
 * an NCBI heading and one under a SWISSPROT heading. The constructor builds every component, then
 * jbInit lays out the panels with createQueryFrame and fills the fields from the pathway with
 * initQueryDialog before the dialog is packed and shown. Only the Ok button writes the trimmed
 * field texts back to the pathway. Both buttons dispose the dialog.
 */
package at.ixdavan.genome.pathwayeditor.utils;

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

/**
 * Window to set the parameters for querying for pathway objects
 */
public class QueryDialog extends JDialog implements ActionListener {
    /**
     * Source of the initial field values and target of the Ok write-back.
     */
    private PathwayData                    pathway;

    /**
     * The NCBI labels sit in column 0 of queryNCBIPanel; proteinQuerySPLabel sits in
     * querySWISSPROTPanel.
     */
    private JLabel     genQueryLabel, proteinQueryLabel, d3QueryLabel, 
                       pmidQueryLabel, proteinQuerySPLabel;
    /**
     * Each text field is created 35 columns wide, which sets its preferred width when the dialog
     * is packed.
     */
    private JTextField genQueryTextField, proteinQueryTextField, d3QueryTextField, 
                       pmidQueryTextField, proteinQuerySPTextField;
    /**
     * queryInputPanel stacks the NCBI panel, the SWISSPROT panel and the button row vertically; it
     * becomes the dialog's content.
     */
    private JPanel     queryInputPanel, queryButtonPanel, queryNCBIPanel, querySWISSPROTPanel;
    private JButton    okQueryButton, cancelQueryButton;
    /**
     * One layout per grid panel, because each layout keeps the constraints registered for its own
     * components.
     */
    private GridBagLayout      gridbagLayoutQuery = new GridBagLayout();
    private GridBagLayout      gridbagLayoutQuery1 = new GridBagLayout();
    private GridBagLayout      gridbagLayoutQuery2 = new GridBagLayout();
    /**
     * One constraints object is reused for every component; GridBagLayout.setConstraints stores a
     * copy, so later changes do not affect components already registered.
     */
    private GridBagConstraints constraints = new GridBagConstraints();
  
    /**
     * The dialog is modal and show() is called at the end, so the constructor does not return
     * until the dialog has been disposed.
     */
    public QueryDialog(Frame frame, PathwayData pathway) {
        super(frame, "Query Links Dialog", true);
        queryInputPanel = new JPanel(gridbagLayoutQuery);
        queryNCBIPanel = new JPanel(gridbagLayoutQuery1);
        querySWISSPROTPanel = new JPanel(gridbagLayoutQuery2);
        queryButtonPanel = new JPanel(new FlowLayout());
        genQueryLabel = new JLabel("Gene querystring");
        proteinQueryLabel = new JLabel("Protein querystring");
        d3QueryLabel = new JLabel("3D querystring");
        pmidQueryLabel = new JLabel("PMID querystring");
        proteinQuerySPLabel = new JLabel("Protein querystring");
        genQueryTextField = new JTextField(35);
        proteinQueryTextField = new JTextField(35);
        d3QueryTextField = new JTextField(35);
        pmidQueryTextField = new JTextField(35);
        proteinQuerySPTextField = new JTextField(35);
        okQueryButton = new JButton("Ok");
        cancelQueryButton = new JButton("Cancel");

        this.pathway = pathway;

        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screenSize.width - getSize().width) / 2,(screenSize.height - getSize().height) / 2);
        // Any exception from building or showing the dialog is printed and not rethrown, so the
        // caller gets an object back even if setup failed.
        try {
            jbInit();
            pack();
            show();
        } catch(Exception ex) {ex.printStackTrace();}
    }

     /**
      * Only the Ok and Cancel buttons are registered with this listener, so the cast to
      * AbstractButton holds for every event that arrives here.
      */
     public void actionPerformed(ActionEvent e) {
        AbstractButton source = (AbstractButton) e.getSource();
        if (source.equals(okQueryButton)) {
            // Leading and trailing spaces are removed from each field before it is stored.
            pathway.setGenQueryNCBI(genQueryTextField.getText().trim());
            pathway.setProteinQueryNCBI(proteinQueryTextField.getText().trim());
            pathway.setD3QueryNCBI(d3QueryTextField.getText().trim());
            pathway.setPmidQueryNCBI(pmidQueryTextField.getText().trim());
            pathway.setProteinQuerySWISSPROT(proteinQuerySPTextField.getText().trim());
            // The dialog is closed only after all five setters have run.
            dispose();
        }
        // Cancel closes without writing anything, so the pathway keeps its previous query strings.
        if (source.equals(cancelQueryButton)) {
            dispose();
        }
     }

    /**
     * Overwrites the grid position, span, weight, anchor and fill of the given constraints; insets
     * are not touched and keep their last value.
     */
    public void buildConstraints(GridBagConstraints constraints, int gx, int gy, int gw, int gh, int wx, int wy, int anc, int fill) {
        constraints.gridx = gx;
        constraints.gridy = gy;
        constraints.gridwidth = gw;
        constraints.gridheight = gh;
        constraints.weightx = wx;
        constraints.weighty = wy;
        constraints.anchor = anc;
        constraints.fill = fill;
    }
    
     /**
      * Constraints are registered with each layout before the components are added, so the add
      * order does not decide placement. Each component's cell comes from its gridx and gridy.
      */
     public JPanel createQueryFrame() {
        okQueryButton.addActionListener(this);
        cancelQueryButton.addActionListener(this);
        queryButtonPanel.add(okQueryButton);
        queryButtonPanel.add(cancelQueryButton);
        queryNCBIPanel.setBorder(BorderFactory.createTitledBorder(" NCBI "));
        querySWISSPROTPanel.setBorder(BorderFactory.createTitledBorder(" SWISSPROT "));
        
        // Outer stack: extra height goes to the rows in proportion to weighty 80:10:10, so the
        // NCBI panel takes most of it. Rows 1 and 2 reuse weightx 0, but row 0's 100 sets the
        // column weight.
        Insets insets0 = new Insets(10, 10, 10, 10);
        buildConstraints(constraints, 0, 0, 1, 1, 100, 80, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        constraints.insets = insets0;
        gridbagLayoutQuery.setConstraints(queryNCBIPanel, constraints);
        buildConstraints(constraints, 0, 1, 1, 1, 0, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery.setConstraints(querySWISSPROTPanel, constraints);
        buildConstraints(constraints, 0, 2, 1, 1, 0, 10, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery.setConstraints(queryButtonPanel, constraints);
        
        Insets insets1 = new Insets(10, 10, 10, 10);
        // NCBI grid: labels in column 0 with weightx 10 and fields in column 1 with weightx 90, so
        // extra width is shared 10:90 and goes mostly to the fields. Each row has weighty 25 for
        // even vertical spread.
        buildConstraints(constraints, 0, 0, 1, 1, 10, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets1;
        gridbagLayoutQuery1.setConstraints(genQueryLabel, constraints);
        buildConstraints(constraints, 0, 1, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        gridbagLayoutQuery1.setConstraints(proteinQueryLabel, constraints);
        buildConstraints(constraints, 0, 2, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        gridbagLayoutQuery1.setConstraints(d3QueryLabel, constraints);
        buildConstraints(constraints, 0, 3, 1, 1, 0, 25, GridBagConstraints.WEST, GridBagConstraints.NONE);
        gridbagLayoutQuery1.setConstraints(pmidQueryLabel, constraints);
        buildConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery1.setConstraints(genQueryTextField, constraints);
        buildConstraints(constraints, 1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery1.setConstraints(proteinQueryTextField, constraints);
        buildConstraints(constraints, 1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery1.setConstraints(d3QueryTextField, constraints);
        buildConstraints(constraints, 1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery1.setConstraints(pmidQueryTextField, constraints);
        
        Insets insets2 = new Insets(10, 10, 10, 10);
        // SWISSPROT grid uses the same 10:90 column split on a single row.
        buildConstraints(constraints, 0, 0, 1, 1, 10, 100, GridBagConstraints.WEST, GridBagConstraints.NONE);
        constraints.insets = insets2;
        gridbagLayoutQuery2.setConstraints(proteinQuerySPLabel, constraints);
        buildConstraints(constraints, 1, 0, 1, 1, 90, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
        gridbagLayoutQuery2.setConstraints(proteinQuerySPTextField, constraints);
        
        queryNCBIPanel.add(genQueryTextField);
        queryNCBIPanel.add(genQueryLabel);
        queryNCBIPanel.add(proteinQueryLabel);
        queryNCBIPanel.add(d3QueryLabel);
        queryNCBIPanel.add(pmidQueryLabel);
        queryNCBIPanel.add(proteinQueryTextField);
        queryNCBIPanel.add(d3QueryTextField);
        queryNCBIPanel.add(pmidQueryTextField);
        querySWISSPROTPanel.add(proteinQuerySPTextField);
        querySWISSPROTPanel.add(proteinQuerySPLabel);
        queryInputPanel.add(queryNCBIPanel);
        queryInputPanel.add(querySWISSPROTPanel);
        queryInputPanel.add(queryButtonPanel);
        return queryInputPanel;
     }
    
    /**
     * Copies the pathway's current query strings into the fields so that the dialog opens with the
     * existing values.
     */
    private void initQueryDialog() {
    	genQueryTextField.setText(pathway.getGenQueryNCBI());
    	// Moving the caret to 0 keeps the start of a long query visible instead of its end.
    	genQueryTextField.setCaretPosition(0);
        proteinQueryTextField.setText(pathway.getProteinQueryNCBI());
        proteinQueryTextField.setCaretPosition(0);
        d3QueryTextField.setText(pathway.getD3QueryNCBI());
        d3QueryTextField.setCaretPosition(0);
        pmidQueryTextField.setText(pathway.getPmidQueryNCBI());
        pmidQueryTextField.setCaretPosition(0);
        proteinQuerySPTextField.setText(pathway.getProteinQuerySWISSPROT());
        proteinQuerySPTextField.setCaretPosition(0);
    }
    
    /**
     * Layout has to be built and attached before pack() in the constructor, because pack sizes the
     * dialog from the content's preferred size.
     */
    private void jbInit() throws Exception {
        getContentPane().add(createQueryFrame());
        initQueryDialog();
   }
}
