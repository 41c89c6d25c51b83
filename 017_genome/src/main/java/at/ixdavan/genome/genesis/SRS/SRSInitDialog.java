/*
 * Collects four strings for an SRS query: an input file path, an output file path, a query and a
 * view. The constructor sets the headline, attaches Ok and Cancel to actionPerformed and then
 * calls init, which lays out the labelled fields at fixed coordinates. actionPerformed closes with
 * the inherited returnValue set to 1 only when all four fields are non-blank, and Cancel closes
 * with -1. The two Choose buttons open a file chooser rooted at the shared ProgramProperties
 * saving path and write the picked path into their field. The getters expose the raw field text,
 * and setQuery and setView can pre-fill two of the fields.
 */
package at.ixdavan.genome.genesis.SRS;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.SVM.ClassificationFileView;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.swing.GenesisDialog;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog to specify the input and output files, query and view of an SRS query.
 */
public class SRSInitDialog extends GenesisDialog implements ActionListener
{
    /**
     * Assigned in init, which the constructor calls last, so actionPerformed can compare event
     * sources against them by identity.
     */
    private JButton chooseOutputFileButton;
    private JButton chooseInputFileButton;

    /**
     * Created during field initialization, before the constructor body runs, so the constructor
     * can attach listeners and add them to the button bar before init builds the panel.
     */
    private JButton cancelButton = new JButton("Cancel");
    private JButton okButton = new JButton("Ok");

    /**
     * Input and output file paths, filled by typing or by the matching Choose button.
     */
    private JTextField inputFileTextField;
    private JTextField outputFileTextField;

    /**
     * Free-text SRS query and view. Both must be non-blank for Ok to close the dialog.
     */
    private JTextField queryTextField;
    private JTextField viewTextField;

    /**
     * Bold is used for labels and Choose buttons, plain for the editable fields, both at 11 point.
     */
    private Font labelFont = new Font("Dialog", Font.BOLD, 11);
    private Font textFieldFont = new Font("Dialog", Font.PLAIN, 11);

    /**
     * Kept so validation errors can be shown through MessageDialog with the same owner the dialog
     * was built on.
     */
    private Frame parentFrame;

    /**
     * The parent must actually be a JFrame, because the cast in the super call throws
     * ClassCastException for any other Frame subclass.
     */
    public SRSInitDialog(Frame parent)
    {
        super((JFrame)parent);
        parentFrame = parent;

        setHeadLineText("SRS Query Processor");
        setSubHeadLineText("Specify the parameters to query SRS");
        // The leading slash makes getResource resolve the image from the classpath root rather
        // than relative to this class's package.
        setHeadLineIcon(new ImageIcon(SRSInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/SRS.png")));
        setHeadLineIconBorder(BorderFactory.createEmptyBorder());

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // A 5-pixel rigid gap goes into the button bar ahead of the buttons, then Ok and Cancel in
        // that order.
        addButton(Box.createRigidArea(new Dimension(5, 0)));
        addButton(okButton);
        addButton(cancelButton);
        
        addKeyboardAction(okButton, KeyEvent.VK_ENTER);
        addKeyboardAction(cancelButton, KeyEvent.VK_ESCAPE);
        
        // init has to run after super so that setContent has a dialog to install the panel into.
        // It also creates the text fields that actionPerformed and the getters read.
        init();
    }

    /**
     * Builds a 500 by 300 panel with a null layout, so every component is placed by an explicit
     * setBounds call and nothing resizes with the dialog.
     */
    private void init()
    {
        JPanel parameterPanel = new JPanel();
        parameterPanel.setPreferredSize(new Dimension(500, 300));
        parameterPanel.setLayout(null);

        // Build panel for the query parameters
        int currenty = 25;

        // Each row sits 30 pixels below the previous one through currenty: input at y=25, output
        // at 55, query at 85 and view at 115. Labels start at x=25 and fields at x=120.
        JLabel inputFileLabel = new JLabel("Input File:");
        inputFileLabel.setBounds(25, currenty, 200, 20);
        inputFileLabel.setFont(labelFont);

        inputFileTextField = new JTextField();
        // The field spans x=120 to 380, leaving a 15-pixel gap before the Choose button, which
        // spans 395 to 475.
        inputFileTextField.setBounds(120, currenty, 260, 20);
        inputFileTextField.setFont(textFieldFont);
        // Pressing Enter in a text field fires actionPerformed with the field as its source. That
        // source matches none of the branches there, so the event does nothing.
        inputFileTextField.addActionListener(this);

        chooseInputFileButton = new JButton("Choose");
        chooseInputFileButton.setBounds(395, currenty, 80, 20);
        chooseInputFileButton.setFont(labelFont);
        chooseInputFileButton.addActionListener(this);

        currenty += 30;

        JLabel outputFileLabel = new JLabel("Output File:");
        outputFileLabel.setBounds(25, currenty, 200, 20);
        outputFileLabel.setFont(labelFont);

        outputFileTextField = new JTextField();
        outputFileTextField.setBounds(120, currenty, 260, 20);
        outputFileTextField.setFont(textFieldFont);
        outputFileTextField.addActionListener(this);

        chooseOutputFileButton = new JButton("Choose");
        chooseOutputFileButton.setBounds(395, currenty, 80, 20);
        chooseOutputFileButton.setFont(labelFont);
        chooseOutputFileButton.addActionListener(this);

        currenty += 30;

        JLabel queryLabel = new JLabel("SRS Query:");
        queryLabel.setBounds(25, currenty, 200, 20);
        queryLabel.setFont(labelFont);

        queryTextField = new JTextField();
        // Query and view have no Choose button, so their fields are 355 wide and end at x=475, in
        // line with the buttons' right edge.
        queryTextField.setBounds(120, currenty, 355, 20);
        queryTextField.setFont(textFieldFont);
        queryTextField.addActionListener(this);

        currenty += 30;

        JLabel viewLabel = new JLabel("SRS View:");
        viewLabel.setBounds(25, currenty, 200, 20);
        viewLabel.setFont(labelFont);
        
        viewTextField = new JTextField();
        viewTextField.setBounds(120, currenty, 355, 20);
        viewTextField.setFont(textFieldFont);
        viewTextField.addActionListener(this);

        // With a null layout the order of these add calls does not decide where components appear;
        // their bounds do.
        parameterPanel.add(inputFileLabel);
        parameterPanel.add(inputFileTextField);
        parameterPanel.add(chooseInputFileButton);
        parameterPanel.add(outputFileLabel);
        parameterPanel.add(outputFileTextField);
        parameterPanel.add(chooseOutputFileButton);
        parameterPanel.add(queryLabel);
        parameterPanel.add(queryTextField);
        parameterPanel.add(viewLabel);
        parameterPanel.add(viewTextField);
        setContent(parameterPanel);
    }

    /**
     * The branches are separate if statements rather than else-if, but a single event has only one
     * source, so at most one of them runs.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Cancel sets the inherited returnValue to -1 and disposes without looking at the fields.
        if (e.getSource() == cancelButton)
        {
            returnValue = -1;
            this.dispose();
        }

        // Ok checks the fields in the order input, output, query, view. The first blank one shows
        // an error and returns, which leaves the dialog open and returnValue unchanged. A value of
        // only spaces counts as blank because of trim, e.g. "   " trims to length 0.
        if (e.getSource() == okButton)
        {
            if((inputFileTextField.getText() == null) || (inputFileTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "An input file path is required!",
                                  "Error", "Input File", 10);

                return;
            }            
            
            if((outputFileTextField.getText() == null) || (outputFileTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "An output file path is required!",
                                  "Error", "Output File", 10);

                return;
            }           

            if((queryTextField.getText() == null) || (queryTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "A SRS query is required!",
                                  "Error", "NCBI query", 10);

                return;
            }

            if((viewTextField.getText() == null) || (viewTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "A SRS view is required!",
                                  "Error", "NCBI query", 10);

                return;
            }           
                        
            // Reached only when all four checks pass. A returnValue of 1 marks a confirmed dialog.
            returnValue = 1;
            this.dispose();
        }

        // The chooser starts in the program-wide file-saving path. On approval, the chosen file's
        // parent directory is stored back there, so the next Choose in this dialog opens in the
        // same folder, and the full path goes into the input field.
        if (e.getSource() == chooseInputFileButton)
        {
            GenesisFileChooser fc = new GenesisFileChooser(((ProgramProperties.getInstance()).getFileSavingPath()));

            fc.setPreferredSize(new Dimension(600, 500));
            fc.setFileView(new ClassificationFileView());

            // APPROVE_OPTION is returned only when the user confirms. On cancel or close, both the
            // field and the saved path stay as they were.
            int returnVal = fc.showSaveDialog(this);

            if (returnVal == GenesisFileChooser.APPROVE_OPTION)
            {
                (ProgramProperties.getInstance()).setFileSavingPath((fc.getSelectedFile()).getParent());
                (inputFileTextField).setText((fc.getSelectedFile()).getPath());
            }
        }
        
        // Follows the same flow as the input chooser but writes into the output field.
        if (e.getSource() == chooseOutputFileButton)
        {
            GenesisFileChooser fc = new GenesisFileChooser(((ProgramProperties.getInstance()).getFileSavingPath()));

            fc.setPreferredSize(new Dimension(600, 500));
            fc.setFileView(new ClassificationFileView());

            int returnVal = fc.showSaveDialog(this);

            if (returnVal == GenesisFileChooser.APPROVE_OPTION)
            {
                (ProgramProperties.getInstance()).setFileSavingPath((fc.getSelectedFile()).getParent());
                (outputFileTextField).setText((fc.getSelectedFile()).getPath());
            }
        }
    }

    /**
     * Returns the text as typed, not trimmed, so leading or trailing spaces around a path that
     * passed validation are kept.
     */
    public String getOutputFilePath()
    {
        return outputFileTextField.getText();
    }
    
    public String getInputFilePath()
    {
        return inputFileTextField.getText();
    }    
    
    public String getQuery()
    {
        return queryTextField.getText();
    }
    
    /**
     * Pre-fills the query field. A value set here still has to pass the blank check when Ok is
     * pressed.
     */
    public void setQuery(String query)
    {
        queryTextField.setText(query);
    }
    
    public String getView()
    {
        return viewTextField.getText();
    }

    /**
     * Pre-fills the view field in the same way as setQuery.
     */
    public void setView(String view)
    {
        viewTextField.setText(view);
    }

}
