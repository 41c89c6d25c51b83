/*
 * Collects four settings for an SRS query: input file, output file, query text and view. They are
 * entered in a GenesisDialog with absolutely positioned fields. OK is accepted only when all four
 * fields hold non-blank text; it then sets b to 1 and disposes the dialog. Cancel sets b to -1 and
 * disposes it. Callers may prefill query and view through the setters before showing the dialog
 * and read every value through the getters afterwards. Each Choose button opens a file chooser and
 * copies the selected path into its row's field.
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
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SRSInitDialog extends GenesisDialog
      implements ActionListener
{
   /**
    * Both buttons are compared by identity in actionPerformed, so these exact instances must be
    * the ones added to the dialog.
    */
   private JButton cancelButton = new JButton("Cancel");
   private JButton okButton = new JButton("Ok");

   private JTextField inputFileField;
   private JTextField outputFileField;
   private JTextField srsQueryField;
   private JTextField srsViewField;

   private JButton inputBrowseButton;
   private JButton outputBrowseButton;

   private Font boldFont = new Font("Dialog", Font.BOLD, 11);
   private Font plainFont = new Font("Dialog", Font.PLAIN, 11);

   /**
    * Kept so validation messages are parented to the owning window.
    */
   private Frame parentFrame;

   public SRSInitDialog(Frame owner)
   {
      // The owner must be a JFrame, because it is cast before being passed on; any other Frame
      // subclass throws ClassCastException here.
      super((JFrame) owner);
      this.parentFrame = owner;

      setHeadLineText("SRS Query Processor");
      setSubHeadLineText("Specify the parameters to query SRS");
      setHeadLineIcon(new ImageIcon(SRSInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/SRS.png")));
      setHeadLineIconBorder(BorderFactory.createEmptyBorder());

      okButton.addActionListener(this);
      cancelButton.addActionListener(this);

      // A 5-pixel rigid strip is added ahead of the OK and Cancel buttons.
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
      // With a null layout, every component needs explicit bounds. The 500 by 300 preferred size
      // sets the area they are placed in.
      optionsPanel.setLayout(null);

      // Rows start at y=25 and move down 30 pixels each, so the four rows sit at 25, 55, 85 and
      // 115.
      int currentPos = 25;

      JLabel inputFileLabel = new JLabel("Input File:");
      inputFileLabel.setBounds(25, currentPos, 200, 20);
      inputFileLabel.setFont(boldFont);

      inputFileField = new JTextField();
      // Labels start at x=25 and fields at x=120. This 260-wide field ends at 380, leaving a
      // 15-pixel gap before the Choose button at 395.
      inputFileField.setBounds(120, currentPos, 260, 20);
      inputFileField.setFont(plainFont);
      inputFileField.addActionListener(this);

      inputBrowseButton = new JButton("Choose");
      inputBrowseButton.setBounds(395, currentPos, 80, 20);
      inputBrowseButton.setFont(boldFont);
      inputBrowseButton.addActionListener(this);

      currentPos += 30;

      JLabel outputFileLabel = new JLabel("Output File:");
      outputFileLabel.setBounds(25, currentPos, 200, 20);
      outputFileLabel.setFont(boldFont);

      outputFileField = new JTextField();
      outputFileField.setBounds(120, currentPos, 260, 20);
      outputFileField.setFont(plainFont);
      outputFileField.addActionListener(this);

      outputBrowseButton = new JButton("Choose");
      outputBrowseButton.setBounds(395, currentPos, 80, 20);
      outputBrowseButton.setFont(boldFont);
      outputBrowseButton.addActionListener(this);

      currentPos += 30;

      JLabel srsQueryLabel = new JLabel("SRS Query:");
      srsQueryLabel.setBounds(25, currentPos, 200, 20);
      srsQueryLabel.setFont(boldFont);

      srsQueryField = new JTextField();
      // At 355 wide the field ends at x=475, the same right edge as the Choose buttons (395 + 80).
      srsQueryField.setBounds(120, currentPos, 355, 20);
      srsQueryField.setFont(plainFont);
      srsQueryField.addActionListener(this);

      currentPos += 30;

      JLabel srsViewLabel = new JLabel("SRS View:");
      srsViewLabel.setBounds(25, currentPos, 200, 20);
      srsViewLabel.setFont(boldFont);

      srsViewField = new JTextField();
      srsViewField.setBounds(120, currentPos, 355, 20);
      srsViewField.setFont(plainFont);
      srsViewField.addActionListener(this);

      // Components only show once added. Adding order does not affect placement, since every bound
      // is fixed.
      optionsPanel.add(inputFileLabel);
      optionsPanel.add(inputFileField);
      optionsPanel.add(inputBrowseButton);
      optionsPanel.add(outputFileLabel);
      optionsPanel.add(outputFileField);
      optionsPanel.add(outputBrowseButton);
      optionsPanel.add(srsQueryLabel);
      optionsPanel.add(srsQueryField);
      optionsPanel.add(srsViewLabel);
      optionsPanel.add(srsViewField);

      setContent(optionsPanel);
   }

   @Override
   public void actionPerformed(ActionEvent a)
   {

      // The branches are separate ifs, not else-ifs. Each compares against a different component,
      // so at most one runs per event. Events from the four text fields match none of them and
      // change nothing here.
      if(a.getSource() == cancelButton)
      {
         b = -1;
         dispose();
      }

      if(a.getSource() == okButton)
      {
         // Checks run in field order and stop at the first blank field. Text made only of spaces
         // counts as blank, and the dialog stays open for correction.
         if(inputFileField.getText() == null || inputFileField.getText().trim().length() == 0)
         {
            new MessageDialog(this.parentFrame, "An input file path is required!", "Error", "Output File", 10);
            return;
         }

         if(outputFileField.getText() == null || outputFileField.getText().trim().length() == 0)
         {
            new MessageDialog(this.parentFrame, "An output file path is required!", "Error", "Output File", 10);
            return;
         }

         if(srsQueryField.getText() == null || srsQueryField.getText().trim().length() == 0)
         {
            new MessageDialog(this.parentFrame, "A SRS query is required!", "Error", "NCBI query", 10);
            return;
         }

         if(srsViewField.getText() == null || srsViewField.getText().trim().length() == 0)
         {
            new MessageDialog(this.parentFrame, "A SRS view is required!", "Error", "NCBI query", 10);
            return;
         }

         // Reached only after all four checks pass.
         b = 1;
         dispose();
      }

      if(a.getSource() == inputBrowseButton)
      {
         // The chooser opens on the directory returned by ProgramProperties.w().c().
         GenesisFileChooser chooser = new GenesisFileChooser(ProgramProperties.w().c());
         chooser.setPreferredSize(new Dimension(600,500));
         chooser.setFileView(new ClassificationFileView());

         if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
         {
            // The chosen file's parent directory is passed to ProgramProperties before the path
            // fills the field. Cancelling the chooser leaves the field unchanged.
            ProgramProperties.w().i(chooser.getSelectedFile().getParent());
            inputFileField.setText(chooser.getSelectedFile().getPath());
         }
      }

      if(a.getSource() == outputBrowseButton)
      {
         GenesisFileChooser chooser = new GenesisFileChooser(ProgramProperties.w().c());
         chooser.setPreferredSize(new Dimension(600,500));
         chooser.setFileView(new ClassificationFileView());

         if(chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
         {
            ProgramProperties.w().i(chooser.getSelectedFile().getParent());
            outputFileField.setText(chooser.getSelectedFile().getPath());
         }
      }
   }

   /**
    * Returns the raw, untrimmed text. Only after OK is it guaranteed non-blank; after Cancel it
    * may hold anything.
    */
   public String getOutputFile()
   {
      return outputFileField.getText();
   }

   public String getInputFile()
   {
      return inputFileField.getText();
   }

   public String getSrsQuery()
   {
      return this.srsQueryField.getText();
   }

   /**
    * Lets a caller prefill the query before the dialog is shown; the OK check still rejects a
    * blank value.
    */
   public void setSrsQuery(String query)
   {
      this.srsQueryField.setText(query);
   }

   public String getSrsView()
   {
      return this.srsViewField.getText();
   }

   /**
    * Lets a caller prefill the view; the same non-blank rule applies on OK.
    */
   public void setSrsView(String view)
   {
      this.srsViewField.setText(view);
   }
}
