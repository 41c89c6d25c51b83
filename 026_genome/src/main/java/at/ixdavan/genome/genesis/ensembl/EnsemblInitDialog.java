/*
 * Collects the settings for annotating a dataset with Ensembl: an input file, an output directory,
 * an input-file column and a start line. The constructor wires Ok and Cancel, also bound to Enter
 * and Escape, to actionPerformed and then builds the form. actionPerformed sets returnValue to -1
 * on Cancel, or to 1 once all four fields are non-blank, and then closes the dialog. The Choose
 * buttons fill the path fields from a file chooser. Callers read the entered values through the
 * getters once the dialog is closed.
 */
package at.ixdavan.genome.genesis.ensembl;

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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EnsemblInitDialog extends GenesisDialog implements ActionListener
{

	private JButton outputDirButton;
    private JButton inputFileButton;
    private JButton cancelButton = new JButton("Cancel");
    private JButton okButton = new JButton("Ok");
    
    private JTextField inputFileField;
    private JTextField outputDirField;
    private JTextField inputColumnField;
    private JTextField startLineField;

    
    private Font boldFont = new Font("Dialog", Font.BOLD, 11);
    private Font plainFont = new Font("Dialog", Font.PLAIN, 11);
    /**
     * Parent of the validation message dialogs.
     */
    private Frame parentFrame;

    public EnsemblInitDialog(Frame parent)
    {
    	
        // The cast requires parent to be a JFrame; any other Frame throws a ClassCastException
        // here.
        super((JFrame)parent);
        this.parentFrame = parent;
        setHeadLineText("Ensembl Processor");
        setSubHeadLineText("Anotate a dataset unsing Ensembl");
        setHeadLineIcon(new ImageIcon(EnsemblInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/Ensembl.gif")));
        setHeadLineIconBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        // The rigid area leaves a 5-pixel gap before the Ok button in the button row.
        addButton(Box.createRigidArea(new Dimension(5,0)));
        addButton(okButton);
        addButton(cancelButton);
        addKeyboardAction(okButton, KeyEvent.VK_ENTER);
        addKeyboardAction(cancelButton, KeyEvent.VK_ESCAPE);
        createContent();
    }

    private void createContent()
    {
        JPanel panel = new JPanel();
        panel.setPreferredSize(new Dimension(500, 300));
        // With no layout manager, each component is placed by setBounds inside the fixed 500x300
        // panel.
        panel.setLayout(null);

        // Rows begin at y = 25 and move down 30 pixels each, giving rows at 25, 55, 85 and 115.
        // Labels start at x = 25, fields at 130 and Choose buttons at 395.
        int y = 25;
        JLabel inputFileLabel = new JLabel("Input File:");
        inputFileLabel.setBounds(25, y, 200, 20);
        inputFileLabel.setFont(boldFont);

        inputFileField = new JTextField();
        inputFileField.setBounds(130, y, 250, 20);
        inputFileField.setFont(plainFont);
        // Pressing Enter in a text field fires an event whose source matches no branch of
        // actionPerformed, so the event has no effect there.
        inputFileField.addActionListener(this);

        inputFileButton = new JButton("Choose");
        inputFileButton.setBounds(395, y, 80, 20);
        inputFileButton.setFont(boldFont);
        inputFileButton.addActionListener(this);
        
        y += 30;

        JLabel outputDirectoryLabel = new JLabel("Output Directory:");
        outputDirectoryLabel.setBounds(25, y, 200, 20);
        outputDirectoryLabel.setFont(boldFont);

        outputDirField = new JTextField();
        outputDirField.setBounds(130, y, 250, 20);
        outputDirField.setFont(plainFont);
        outputDirField.addActionListener(this);

        outputDirButton = new JButton("Choose");
        outputDirButton.setBounds(395, y, 80, 20);
        outputDirButton.setFont(boldFont);
        outputDirButton.addActionListener(this);

        y += 30;
        JLabel inputColumnLabel = new JLabel("Input File Column:");
        inputColumnLabel.setBounds(25, y, 200, 20);
        inputColumnLabel.setFont(boldFont);

        // Default column 2; getInputColumn parses this text as an int.
        inputColumnField = new JTextField("2");
        // With no Choose button in this row, the field spans 345 pixels and ends at 130 + 345 =
        // 475, the same right edge as the buttons (395 + 80).
        inputColumnField.setBounds(130, y, 345, 20);
        inputColumnField.setFont(plainFont);
        inputColumnField.addActionListener(this);
        
        y += 30;
        JLabel startLineLabel = new JLabel("Line to Start:");
        startLineLabel.setBounds(25, y, 200, 20);
        startLineLabel.setFont(boldFont);

        startLineField = new JTextField("1");
        startLineField.setBounds(130, y, 345, 20);
        startLineField.setFont(plainFont);
        startLineField.addActionListener(this);
        
        
        panel.add(inputFileLabel);
        panel.add(inputFileField);
        panel.add(inputFileButton);
        
        panel.add(outputDirectoryLabel);
        panel.add(outputDirField);
        panel.add(outputDirButton);
        
        panel.add(inputColumnLabel);
        panel.add(inputColumnField);
        
        panel.add(startLineLabel);
        panel.add(startLineField);
        
        setContent(panel);
    }
    @Override
    public void actionPerformed(ActionEvent e)
    {
    	// Each event comes from a single source, so at most one of these independent ifs does
    	// anything.
    	if (e.getSource() == cancelButton)
        {
            returnValue = -1;
            dispose();
        }
        if (e.getSource() == okButton)
        {
        	// Fields are checked in order, and the first blank one (empty or whitespace only)
        	// shows a message and leaves the dialog open. The two number fields are only checked
        	// for being blank, not for being numeric.
        	if(inputFileField.getText()==null||inputFileField.getText().trim().length()==0)
        	{
                MessageDialog msg = new MessageDialog(parentFrame, "An input file path is required!", "Error", 
                        "Input File", 10);
                return;
        	}
        	if(outputDirField.getText()==null||outputDirField.getText().trim().length()==0)
        	{
                MessageDialog msg = new MessageDialog(parentFrame, "An output directory path is required!", "Error", 
                        "Output Directory", 10);
                return;
        	}
        	if(inputColumnField.getText()==null||inputColumnField.getText().trim().length()==0)
        	{
                MessageDialog msg = new MessageDialog(parentFrame, "An input line column!", "Error", 
                        "Input File Column", 10);
                return;
        	}
        	if(startLineField.getText()==null||startLineField.getText().trim().length()==0)
        	{
                MessageDialog msg = new MessageDialog(parentFrame, "A line to start is required!", "Error", 
                        "Line to Start", 10);
                return;
        	}
            // Reached only after all four checks have passed.
            returnValue = 1;
            dispose();
        }

        if (e.getSource() == inputFileButton)
        {
            // Opens in the last used directory; on approval, the parent of the chosen file becomes
            // the new last directory.
            GenesisFileChooser c = new GenesisFileChooser(ProgramProperties.getInstance().getLastDirectory());
            c.setPreferredSize(new Dimension(600, 500));
            c.setFileView(new ClassificationFileView());
            // The save variant of the chooser is used, so a path may be typed for a file that does
            // not exist yet.
            if (c.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            {
            	ProgramProperties.getInstance().setLastDirectory(c.getSelectedFile().getParent());
            	inputFileField.setText(c.getSelectedFile().getPath());
            }
        }
        if (e.getSource() == outputDirButton)
        {
            GenesisFileChooser c = new GenesisFileChooser(ProgramProperties.getInstance().getLastDirectory());
            // Only directories can be picked, and the stored last directory is the chosen
            // directory's parent, so the next chooser opens one level above it.
            c.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            c.setPreferredSize(new Dimension(600, 500));
            c.setFileView(new ClassificationFileView());
            if (c.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
            {
            	ProgramProperties.getInstance().setLastDirectory(c.getSelectedFile().getParent());
            	outputDirField.setText(c.getSelectedFile().getPath());
            }
        }
    }
	public String getOutputDirectory() {
		return outputDirField.getText();
	}

	public String getInputFile() {
		return inputFileField.getText();
	}

	/**
	 * Throws NumberFormatException when the text is not an integer, and that includes surrounding
	 * spaces, because the text is not trimmed.
	 */
	public int getInputColumn() {		
		return Integer.parseInt(inputColumnField.getText());
	}

	/**
	 * Follows the same parsing rule as getInputColumn.
	 */
	public int getStartLine() {
		return Integer.parseInt(startLineField.getText());	
	}
}
