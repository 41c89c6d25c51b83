/*
 * Gathers the parameters for adding a UCSC alignment: an input directory, a RefSeq file path, an
 * alignment name and whether to create indices. The constructor sets the headline, attaches Ok and
 * Cancel and calls init, which places pre-filled fields on an absolutely positioned panel.
 * actionPerformed requires the three text fields to be non-blank before it sets the inherited
 * returnValue to 1 and disposes, while Cancel sets -1. Two Choose buttons fill the directory and
 * file fields from a file chooser and record the chosen parent folder in ProgramProperties. The
 * getters expose the raw field text and the checkbox state.
 */
package at.ixdavan.genome.genesis.UCSC;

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
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Acts as the listener for both dialog buttons, both Choose buttons and all three text fields, so
 * every event from them passes through actionPerformed.
 */
public class AddUCSCAlignmentDialog extends GenesisDialog implements ActionListener
{
    /**
     * Created in init and compared by identity against the event source in actionPerformed.
     */
    private JButton chooseInputDirectoryButton;

    private JButton cancelButton = new JButton("Cancel");
    private JButton okButton = new JButton("Ok");

    /**
     * The three required text inputs. Each starts with a default value from init, so Ok succeeds
     * without any typing unless one of them is cleared.
     */
    private JTextField inputDirectoryTextField;
    private JTextField refSeqFileTextField;
    private JTextField nameTextField;
    /**
     * Starts selected. Ok never checks it, and its state is read through getParsing.
     */
    private JCheckBox parseCheckBox;

    private JButton chooseRefSeqFileButton;

    private Font labelFont = new Font("Dialog", Font.BOLD, 11);
    private Font textFieldFont = new Font("Dialog", Font.PLAIN, 11);

    /**
     * Used as the owner of the MessageDialog error messages shown during validation.
     */
    private Frame parentFrame;

    /**
     * The parent must be a JFrame, because the cast in the super call throws ClassCastException
     * for any other Frame.
     */
    public AddUCSCAlignmentDialog(Frame parent)
    {
        super((JFrame)parent);
        parentFrame = parent;

        setHeadLineText("Add UCSC Alignment");
        setSubHeadLineText("Specify the parameters to add an UCSC alignment");
        setHeadLineIcon(new ImageIcon(GenesisDialog.class.getResource("/at/ixdavan/genome/genesis/images/UCSC-3.png")));
        setHeadLineIconBorder(BorderFactory.createEmptyBorder());

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);

        // A 5-pixel rigid gap precedes Ok and Cancel in the button bar.
        addButton(Box.createRigidArea(new Dimension(5, 0)));
        addButton(okButton);
        addButton(cancelButton);
        
        addKeyboardAction(okButton, KeyEvent.VK_ENTER);
        addKeyboardAction(cancelButton, KeyEvent.VK_ESCAPE);
        
        init();
    }

    /**
     * Builds a 500 by 300 panel with a null layout. Rows are placed at fixed y values of 25, 55,
     * 85 and 115, 30 pixels apart, with labels at x=25.
     */
    private void init()
    {
        JPanel parameterPanel = new JPanel();
        parameterPanel.setPreferredSize(new Dimension(500, 300));
        parameterPanel.setLayout(null);

        // Build panel for the alignment parameters

        JLabel inputDirectoryLabel = new JLabel("Input Directory:");
        inputDirectoryLabel.setBounds(25, 25, 200, 20);
        inputDirectoryLabel.setFont(labelFont);

        inputDirectoryTextField = new JTextField("D:/Data/UCSC/mm7");
        // The directory and RefSeq fields span x=130 to 380, ahead of their Choose buttons at 395
        // to 475. The name field has no button and is 345 wide, so it also ends at 475.
        inputDirectoryTextField.setBounds(130, 25, 250, 20);
        inputDirectoryTextField.setFont(textFieldFont);
        // Enter in a text field reaches actionPerformed with the field as source, which matches no
        // branch, so nothing happens.
        inputDirectoryTextField.addActionListener(this);

        chooseInputDirectoryButton = new JButton("Choose");
        chooseInputDirectoryButton.setBounds(395, 25, 80, 20);
        chooseInputDirectoryButton.setFont(labelFont);
        chooseInputDirectoryButton.addActionListener(this);

        JLabel refSeqFileLabel = new JLabel("RefSeq File:");
        refSeqFileLabel.setBounds(25, 55, 200, 20);
        refSeqFileLabel.setFont(labelFont);

        refSeqFileTextField = new JTextField("D:/Data/UCSC/mm7/refFlat.txt");
        refSeqFileTextField.setBounds(130, 55, 250, 20);
        refSeqFileTextField.setFont(textFieldFont);
        refSeqFileTextField.addActionListener(this);

        chooseRefSeqFileButton = new JButton("Choose");
        chooseRefSeqFileButton.setBounds(395, 55, 80, 20);
        chooseRefSeqFileButton.setFont(labelFont);
        chooseRefSeqFileButton.addActionListener(this);

        JLabel nameLabel = new JLabel("Alignment Name:");
        nameLabel.setBounds(25, 85, 200, 20);
        nameLabel.setFont(labelFont);

        nameTextField = new JTextField("mm7.hg17");
        nameTextField.setBounds(130, 85, 345, 20);
        nameTextField.setFont(textFieldFont);
        nameTextField.addActionListener(this);

        JLabel parseLabel = new JLabel("Create Indices:");
        parseLabel.setBounds(25, 115, 200, 20);
        parseLabel.setFont(labelFont);

        parseCheckBox = new JCheckBox();
        // The checkbox sits at x=127, three pixels left of the text fields' x=130.
        parseCheckBox.setBounds(127, 115, 50, 20);
        parseCheckBox.setFont(labelFont);
        // Selected by default, so getParsing returns true unless the user unticks it.
        parseCheckBox.setSelected(true);

        parameterPanel.add(inputDirectoryLabel);
        parameterPanel.add(inputDirectoryTextField);
        parameterPanel.add(chooseInputDirectoryButton);
        parameterPanel.add(refSeqFileLabel);
        parameterPanel.add(refSeqFileTextField);
        parameterPanel.add(chooseRefSeqFileButton);
        parameterPanel.add(nameLabel);
        parameterPanel.add(nameTextField);
        parameterPanel.add(parseLabel);
        parameterPanel.add(parseCheckBox);

        setContent(parameterPanel);
    }

    /**
     * Each branch is a separate if, but one event has a single source, so at most one branch runs
     * per event.
     */
    public void actionPerformed(ActionEvent e)
    {
        // Cancel sets the inherited returnValue to -1 and disposes without validating anything.
        if (e.getSource() == cancelButton)
        {
            returnValue = -1;
            this.dispose();
        }

        // Checks run in the order directory, RefSeq file, name. The first blank field shows an
        // error and returns with the dialog still open. Whitespace-only text counts as blank
        // because of trim. The checkbox is not validated.
        if (e.getSource() == okButton)
        {
            if((inputDirectoryTextField.getText() == null) || (inputDirectoryTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "An input directory is required!",
                                  "Error", "Input Directory", 10);

                return;
            }            

            if((refSeqFileTextField.getText() == null) || (refSeqFileTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "An RefSeq file is required!",
                                  "Error", "RefSeq File", 10);

                return;
            }
            
            if((nameTextField.getText() == null) || (nameTextField.getText().trim().length() == 0))
            {
                new MessageDialog(parentFrame, "An alignment name is required!",
                                  "Error", "Alignment Name", 10);

                return;
            }           
            
            // Reached only when all three fields are non-blank. A returnValue of 1 marks
            // confirmation.
            returnValue = 1;
            this.dispose();
        }

        // The chooser is limited to directories, opened as an open dialog and started from the
        // file-saving path. On approval, the parent of the chosen directory is saved as the
        // file-opening path and the directory's own full path goes into the field; for example,
        // choosing /data/ucsc/mm7 stores /data/ucsc and shows /data/ucsc/mm7.
        if (e.getSource() == chooseInputDirectoryButton)
        {
            GenesisFileChooser fc = new GenesisFileChooser(((ProgramProperties.getInstance()).getFileSavingPath()));

            fc.setPreferredSize(new Dimension(600, 500));
            fc.setFileView(new ClassificationFileView());
            fc.setFileSelectionMode(GenesisFileChooser.DIRECTORIES_ONLY);

            int returnVal = fc.showOpenDialog(this);

            if (returnVal == GenesisFileChooser.APPROVE_OPTION)
            {
                (ProgramProperties.getInstance()).setFileOpeningPath((fc.getSelectedFile()).getParent());
                (inputDirectoryTextField).setText((fc.getSelectedFile()).getPath());
            }
        }
        
        // No selection mode is set here, unlike the directory chooser. On approval, the parent
        // folder is stored back as the file-saving path and the file's full path goes into the
        // RefSeq field.
        if (e.getSource() == chooseRefSeqFileButton)
        {
            GenesisFileChooser fc = new GenesisFileChooser(((ProgramProperties.getInstance()).getFileSavingPath()));

            fc.setPreferredSize(new Dimension(600, 500));
            fc.setFileView(new ClassificationFileView());

            int returnVal = fc.showSaveDialog(this);

            if (returnVal == GenesisFileChooser.APPROVE_OPTION)
            {
                (ProgramProperties.getInstance()).setFileSavingPath((fc.getSelectedFile()).getParent());
                (refSeqFileTextField).setText((fc.getSelectedFile()).getPath());
            }
        }
    }

    /**
     * Returns the field text untrimmed, exactly as typed or chosen.
     */
    public String getInputDirectoryPath()
    {
        return inputDirectoryTextField.getText();
    }

    public String getRefSeqFilePath()
    {
        return refSeqFileTextField.getText();
    }
    
    public String getAlignmentName()
    {
        return nameTextField.getText();
    }    
    
    /**
     * Reports whether the Create Indices checkbox is ticked, which is true by default.
     */
    public boolean getParsing()
    {
        return parseCheckBox.isSelected();
        
    }    
}
