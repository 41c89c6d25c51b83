/*
 * Gathers the parameters for adding a UCSC alignment: an input directory, a RefSeq file, an
 * alignment name and whether to create indices. It uses a GenesisDialog with absolutely positioned
 * rows. The three text fields open with preset values, and the checkbox starts selected. OK
 * requires the three text fields to be non-blank, then sets b to 1 and disposes the dialog; Cancel
 * sets b to -1 and disposes it. Callers read the results through the getters once the dialog has
 * closed.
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AddUCSCAlignmentDialog extends GenesisDialog
      implements ActionListener
{
   private JButton cancelButton = new JButton("Cancel");
   private JButton okButton = new JButton("Ok");

   private JTextField inputDirField;
   private JTextField refSeqField;
   private JTextField alignmentNameField;
   /**
    * The only input that OK does not validate; it is read directly by isCreateIndices.
    */
   private JCheckBox createIndicesCheckBox;

   private JButton inputBrowseButton;
   private JButton refSeqBrowseButton;

   private Font boldFont = new Font("Dialog", Font.BOLD, 11);
   private Font plainFont = new Font("Dialog", Font.PLAIN, 11);

   private Frame parentFrame;

   public AddUCSCAlignmentDialog(Frame owner)
   {
      // The owner must be a JFrame, because it is cast before being passed on; any other Frame
      // subclass throws ClassCastException.
      super((JFrame) owner);
      this.parentFrame = owner;

      setHeadLineText("Add UCSC Alignment");
      setSubHeadLineText("Specify the parameters to add an UCSC alignment");
      // The icon path starts with a slash, so it resolves from the classpath root.
      setHeadLineIcon(new ImageIcon(GenesisDialog.class.getResource("/at/ixdavan/genome/genesis/images/UCSC-3.png")));
      setHeadLineIconBorder(BorderFactory.createEmptyBorder());

      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      addButton(Box.createRigidArea(new Dimension(5, 0)));//space between
      addButton(okButton);
      addButton(cancelButton);

      // Enter is bound to OK and Escape to Cancel.
      addKeyboardAction(okButton, KeyEvent.VK_ENTER);
      addKeyboardAction(cancelButton, KeyEvent.VK_ESCAPE);

      buildLayout();
   }

   private void buildLayout()
   {
      JPanel optionsPanel = new JPanel();
      optionsPanel.setPreferredSize(new Dimension(500, 300));
      // With a null layout, every component needs explicit bounds inside the 500 by 300 panel.
      optionsPanel.setLayout(null);

      // Rows start at y=25 and step down 30 pixels, placing the four rows at 25, 55, 85 and 115.
      int currentPos = 25;

      JLabel inputDirLabel = new JLabel("Input Directory:");
      inputDirLabel.setBounds(25, currentPos, 200, 20);
      inputDirLabel.setFont(boldFont);

      // This preset path is only a starting value and can be overwritten or replaced through the
      // chooser.
      inputDirField = new JTextField("D:/Data/UCSC/mm7");
      // Fields start at x=130, ten pixels further right than in the SRS dialog, to fit the longer
      // labels. A 250-wide field ends at 380, before the button at 395.
      inputDirField.setBounds(130, currentPos, 250, 20);
      inputDirField.setFont(plainFont);
      inputDirField.addActionListener(this);

      inputBrowseButton = new JButton("Choose");
      inputBrowseButton.setBounds(395, currentPos, 80, 20);
      inputBrowseButton.setFont(boldFont);
      inputBrowseButton.addActionListener(this);

      currentPos += 30;

      JLabel refSeqLabel = new JLabel("RefSeq File:");
      refSeqLabel.setBounds(25, currentPos, 200, 20);
      refSeqLabel.setFont(boldFont);

      refSeqField = new JTextField("D:/Data/UCSC/mm7/refFlat.txt");
      refSeqField.setBounds(130, currentPos, 250, 20);
      refSeqField.setFont(plainFont);
      refSeqField.addActionListener(this);

      refSeqBrowseButton = new JButton("Choose");
      refSeqBrowseButton.setBounds(395, currentPos, 80, 20);
      refSeqBrowseButton.setFont(boldFont);
      refSeqBrowseButton.addActionListener(this);

      currentPos += 30;

      JLabel alignmentNameLabel = new JLabel("Alignment Name:");
      alignmentNameLabel.setBounds(25, currentPos, 200, 20);
      alignmentNameLabel.setFont(boldFont);

      alignmentNameField = new JTextField("mm7.hg17");
      // At 345 wide the field ends at x=475, matching the right edge of the Choose buttons (395 +
      // 80).
      alignmentNameField.setBounds(130, currentPos, 345, 20);
      alignmentNameField.setFont(plainFont);
      alignmentNameField.addActionListener(this);

      currentPos += 30;

      JLabel createIndicesLabel = new JLabel("Create Indices:");
      createIndicesLabel.setBounds(25, currentPos, 200, 20);
      createIndicesLabel.setFont(boldFont);

      createIndicesCheckBox = new JCheckBox();
      // Placed at x=127 rather than 130, which shifts the box left to line up visually with the
      // text fields above.
      createIndicesCheckBox.setBounds(127, currentPos, 50, 20);
      createIndicesCheckBox.setFont(boldFont);
      // Starts selected, so isCreateIndices returns true unless the user clears it.
      createIndicesCheckBox.setSelected(true);

      optionsPanel.add(inputDirLabel);
      optionsPanel.add(inputDirField);
      optionsPanel.add(inputBrowseButton);
      optionsPanel.add(refSeqLabel);
      optionsPanel.add(refSeqField);
      optionsPanel.add(refSeqBrowseButton);
      optionsPanel.add(alignmentNameLabel);
      optionsPanel.add(alignmentNameField);
      optionsPanel.add(createIndicesLabel);
      optionsPanel.add(createIndicesCheckBox);

      setContent(optionsPanel);
   }

   @Override
   public void actionPerformed(ActionEvent a)
   {

      // Separate ifs, each tied to a distinct component, so at most one branch runs per event.
      // Events from the text fields and checkbox match none.
      if(a.getSource() == cancelButton)
      {
         b = -1;
         dispose();
      }

      if(a.getSource() == okButton)
      {
         // Checks stop at the first blank field and keep the dialog open. Whitespace-only text
         // counts as blank.
         if(inputDirField.getText() == null || inputDirField.getText().trim().length() == 0)
         {
            MessageDialog.showMessageDialog(this.parentFrame, "An input directory is required!",
                                            "Error", "Input Directory",
                                            10);
            return;
         }

         if(refSeqField.getText() == null || refSeqField.getText().trim().length() == 0)
         {
            MessageDialog.showMessageDialog(this.parentFrame, "An RefSeq file is required!",
                                            "Error", "RefSeq File",
                                            10);
            return;
         }

         if(alignmentNameField.getText() == null || alignmentNameField.getText().trim().length() == 0)
         {
            MessageDialog.showMessageDialog(this.parentFrame, "An alignment name is required!",
                                            "Error", "Alignment Name", 10);
            return;
         }

         // Reached only when directory, RefSeq file and name are all non-blank.
         b = 1;
         dispose();
      }

      if(a.getSource() == inputBrowseButton)
      {
         GenesisFileChooser chooser = new GenesisFileChooser(ProgramProperties.w().c());
         chooser.setPreferredSize(new Dimension(600,500));
         chooser.setFileView(new ClassificationFileView());
         // Limits selection to directories, so getSelectedFile returns a folder, and its parent is
         // what gets passed on.
         chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

         if(chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
         {
            // For the directory chooser the parent path goes to e; the RefSeq chooser below passes
            // its parent to i instead.
            ProgramProperties.w().e(chooser.getSelectedFile().getParent());
            inputDirField.setText(chooser.getSelectedFile().getPath());
         }
      }

      if(a.getSource() == refSeqBrowseButton)
      {
         GenesisFileChooser chooser = new GenesisFileChooser(ProgramProperties.w().c());
         chooser.setPreferredSize(new Dimension(600,500));
         chooser.setFileView(new ClassificationFileView());

         // On approval the path replaces the field text; cancelling the chooser leaves the preset
         // or typed value in place.
         if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
         {
            ProgramProperties.w().i(chooser.getSelectedFile().getParent());
            refSeqField.setText(chooser.getSelectedFile().getPath());
         }
      }
   }

   /**
    * Returns the untrimmed text. It is non-blank only if the dialog closed through OK.
    */
   public String getInputDir()
   {
      return this.inputDirField.getText();
   }

   public String getRefSeqFile()
   {
      return refSeqField.getText();
   }

   public String getAlignmentName()
   {
      return alignmentNameField.getText();
   }

   /**
    * Reflects the checkbox at the time of the call, which is selected by default.
    */
   public boolean isCreateIndices()
   {
      return createIndicesCheckBox.isSelected();
   }
}
