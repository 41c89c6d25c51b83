/*
 * Builds and shows a non-modal dialog for editing the parameters of the SVM object passed in,
 * seeding every field and checkbox from that object. The constructor creates all components and
 * nests them into a banner, a file row, a grid of numeric fields and a grid of options. It then
 * packs, centers and shows the dialog, so constructing it is enough to display it. OK is wired to
 * the SVM object, while Cancel and Choose come back to this dialog's actionPerformed. An inner
 * item listener keeps the width-factor and constraint inputs enabled only while their checkboxes
 * are ticked.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

/**
 * Dialog for setting the SVM parameters, like the classification file,
 * Constant, Coefficient, Power, Diagonal factor, Threshold, Normalization,
 * Width factor and the weight constraints.
 * <br>
 * The parameters can either be edited or the default parameters can be accepted.
 */

public class SVMInitDialog extends JDialog implements ActionListener 
{

  /**
   * Supplies the starting values shown in the dialog, receives the chosen classification file and
   * handles the OK button.
   */
  public SVM MySVM;
	
  public JPanel panel1 = new JPanel();
  public JPanel panel2 = new JPanel();
  public JPanel panel3 = new JPanel();
  public JPanel panel4 = new JPanel();	
  public JPanel Parameters1 = new JPanel();
  public JPanel Parameters2 = new JPanel();
  public JPanel Parameters3 = new JPanel();
  public JPanel ClassFilePanel = new JPanel();  
  public JPanel Buttons = new JPanel();
    
  public JPanel insetsPanel    = new JPanel ();

  public JButton button1       = new JButton ();
  public JButton button2       = new JButton ();

  public JLabel label1         = new JLabel ();
  public JLabel label2         = new JLabel ();
	
  /**
   * textField1 shows the chosen file name; 2, 3, 4, 8 and 9 hold Constant, Coefficient, Power,
   * DiagonalFactor and ConvergenceThreshold; 5 holds WidthFactor; 6 and 7 hold the positive and
   * negative constraints.
   */
  public JTextField textField1;
  public JTextField textField2;
  public JTextField textField3;
  public JTextField textField4;
  public JTextField textField5;
  public JTextField textField6;
  public JTextField textField7;  
  public JTextField textField8;
  public JTextField textField9;  
  
  public JComboBox List1;
  public JComboBox List2;
  public JComboBox List3;

  public BorderLayout borderLayout1  = new BorderLayout();
  public BorderLayout borderLayout2  = new BorderLayout();
  public BorderLayout borderLayout3  = new BorderLayout();
  public BorderLayout borderLayout4  = new BorderLayout();
  public BorderLayout borderLayout5  = new BorderLayout();
  public BorderLayout borderLayout6  = new BorderLayout();
  
  public GridLayout gridLayout       = new GridLayout();
  
  public String text1;
  public String text2;

  private JButton chooseButton;
  
  /**
   * CheckBox1 to CheckBox3 mirror Radial, Normalize and ConstrainWeights; CheckBox4 is only
   * created when the server-client property is set, and otherwise stays null.
   */
  public JCheckBox CheckBox1;
  public JCheckBox CheckBox2;
  public JCheckBox CheckBox3;
  public JCheckBox CheckBox4;  

  private JLabel widthFactorLabel;
  private JLabel posConstraintLabel;
  private JLabel negConstraintLabel;
  
  private Frame parentFrame;
    
  /**
   * Constructor
   * @param MyParent Frame 
   * @param mySVM contains which file can be read from the local drive
   * and the parameters
   */
  public SVMInitDialog(Frame MyParent, SVM mySVM) {

	// This two-argument JDialog constructor makes a non-modal dialog owned by the frame, so the
	// show call at the end of this constructor returns at once.
	super (MyParent, "SVM Initialization");

	MySVM = mySVM;
	parentFrame = MyParent;
	
    text1 = ProgramProperties.GetInstance().DialogLabelText1;
    text2 = ProgramProperties.GetInstance().DialogLabelText2;

    // Enable window events
    enableEvents (AWTEvent.WINDOW_EVENT_MASK);
                
    // Layout
    this.setResizable (true);
    // panel1 holds panel3 (banner and parameters) to the north and panel2 (labels and buttons) to
    // the south; panel4 inside panel3 splits into Parameters1, Parameters2 and Parameters3.
    panel1.setLayout (borderLayout1);
    panel2.setLayout (borderLayout2);
    panel3.setLayout (borderLayout3);
    panel4.setLayout (borderLayout4);
    insetsPanel.setLayout (gridLayout);
                
    panel1.setBorder (new EmptyBorder (10, 10, 10, 10));
    panel2.setBorder (new EmptyBorder (10, 0, 0, 0));

    // The compound border draws the white bottom-right matte outside a gray one-pixel frame.
    MatteBorder MyPanelBorder1 = new MatteBorder (1,1,1,1, Color.gray);
    MatteBorder MyPanelBorder2 = new MatteBorder (0,0,1,1, Color.white);
    CompoundBorder MyPanelBorder = new CompoundBorder (MyPanelBorder2, MyPanelBorder1);

    panel3.setBorder (MyPanelBorder);

    Parameters1.setBorder (new EmptyBorder (20, 20, 0, 20));
    Parameters1.setBackground (Color.white);
    Parameters1.setForeground (Color.black);
    Parameters1.setLayout (borderLayout5);
    borderLayout5.setHgap (10);
    borderLayout6.setHgap (10);    
    // In this BorderLayout the label sits west and the button east, and the text field in the
    // center takes the remaining width.
    Parameters1.add (new JLabel ("Classification"), BorderLayout.WEST);
    chooseButton = new JButton ("Choose");

    chooseButton.addActionListener (this);
    chooseButton.setFocusPainted (false);        
    Parameters1.add (chooseButton, BorderLayout.EAST);

    textField1 = new JTextField ();

    // Pressing Enter here reaches actionPerformed but matches neither of its branches, and the
    // same holds for the other text fields.
    textField1.addActionListener (this);
    Parameters1.add (textField1, BorderLayout.CENTER);
  
    Parameters2.setBorder (BorderFactory.createEmptyBorder (10, 20, 20, 10));
    Parameters2.setBackground (Color.white);
    Parameters2.setForeground (Color.black);
    // A GridLayout with zero rows and two columns fills cells row by row and adds rows as needed,
    // so each label added below pairs with the field added after it.
    Parameters2.setLayout (new GridLayout (0, 2, 10, 10));
    
    Parameters2.add (new JLabel ("Constant"));

    // Shows the SVM's current value through Float.toString, so 0.5 appears as 0.5; the 7 only sets
    // the preferred column count.
    textField2 = new JTextField (Float.toString (MySVM.Constant), 7);
    textField2.addActionListener (this);    
    Parameters2.add (textField2);

    Parameters2.add (new JLabel ("Coefficient  "));
    
    textField3 = new JTextField (Float.toString (MySVM.Coefficient), 7);
    textField3.addActionListener (this);    
    Parameters2.add (textField3);

    Parameters2.add (new JLabel ("Power  "));

    textField4 = new JTextField (Float.toString (MySVM.Power), 7);
    textField4.addActionListener (this);    
    Parameters2.add (textField4);

    Parameters2.add (new JLabel ("Diag. factor"));

    textField8 = new JTextField (Float.toString (MySVM.DiagonalFactor), 7);
    textField8.addActionListener (this);    
    Parameters2.add (textField8);

    Parameters2.add (new JLabel ("Threshold"));

    textField9 = new JTextField (Float.toString (MySVM.ConvergenceThreshold), 7);
    textField9.addActionListener (this);    
    Parameters2.add (textField9);
    
    Parameters3.setBorder (BorderFactory.createEmptyBorder (10, 20, 20, 20));
    Parameters3.setBackground (Color.white);
    Parameters3.setForeground (Color.black);
    Parameters3.setLayout (new GridLayout (0, 2, 10, 10)); 

    // One listener instance serves every checkbox and tells them apart by their source.
    CheckBoxListener MyListener = new CheckBoxListener ();
        
    CheckBox1 = new JCheckBox ("Radial");
    // The if and else together just copy Radial into the checkbox state; the same pattern repeats
    // for Normalize and ConstrainWeights.
    if (MySVM.Radial) {
      CheckBox1.setSelected (true);
    }
    else {
      CheckBox1.setSelected (false);
    }
    CheckBox1.setFocusPainted (false);
    CheckBox1.setBackground (Color.white);
    CheckBox1.setForeground (Color.black);
    CheckBox1.addItemListener (MyListener);
    Parameters3.add (CheckBox1);
    
    CheckBox2 = new JCheckBox ("Normalize");
    if (MySVM.Normalize) {
      CheckBox2.setSelected (true);
    }
    else {
      CheckBox2.setSelected (false);
    }
    CheckBox2.setFocusPainted (false);
    CheckBox2.setBackground (Color.white);
    CheckBox2.setForeground (Color.black);
    CheckBox2.addItemListener (MyListener);    
    Parameters3.add (CheckBox2);

    widthFactorLabel = new JLabel ("Widht factor");

    textField5 = new JTextField (Float.toString (MySVM.WidthFactor), 7);
    textField5.addActionListener (this);
    // Sets the starting enabled state from Radial; after that, CheckBoxListener keeps it in step
    // with CheckBox1.
    if (MySVM.Radial) {
      widthFactorLabel.setEnabled (true);
      textField5.setEnabled (true);
    }
    else {
      widthFactorLabel.setEnabled (false);
      textField5.setEnabled (false);
    }        
    Parameters3.add (widthFactorLabel);
        
    Parameters3.add (textField5);

    CheckBox3 = new JCheckBox ("Constraints");
    if (MySVM.ConstrainWeights) {
      CheckBox3.setSelected (true);
    }
    else {
      CheckBox3.setSelected (false);
    }
    CheckBox3.setFocusPainted (false);
    CheckBox3.setBackground (Color.white);
    CheckBox3.setForeground (Color.black);
    CheckBox3.addItemListener (MyListener);    
    Parameters3.add (CheckBox3);
   
    // The empty label fills the cell to the right of Constraints, so the constraint rows start in
    // the left column.
    Parameters3.add (new JLabel (""));
    
    posConstraintLabel = new JLabel ("Pos. constraint"); 
    posConstraintLabel.setEnabled (false);
    
    // Both constraint fields start at 1 rather than at an SVM value, and the block below enables
    // them when ConstrainWeights is set.
    textField6 = new JTextField (Float.toString (1f), 7);
    textField6.addActionListener (this);
    textField6.setEnabled (false);
        
    negConstraintLabel = new JLabel ("Neg. constraint");
    negConstraintLabel.setEnabled (false);
    Parameters3.add (negConstraintLabel);

    textField7 = new JTextField (Float.toString (1f), 7);
    textField7.addActionListener (this);
    textField7.setEnabled (false);
    if (MySVM.ConstrainWeights) {
      posConstraintLabel.setEnabled (true);
      negConstraintLabel.setEnabled (true);
      textField6.setEnabled (true);
      textField7.setEnabled (true);
    }
    else {
      posConstraintLabel.setEnabled (false);
      negConstraintLabel.setEnabled (false);
      textField6.setEnabled (false);
      textField7.setEnabled (false);
    }    
    
    // Adding negConstraintLabel a second time first removes it from its earlier slot in this
    // container, so the grid ends up as positive label, positive field, negative label, negative
    // field.
    Parameters3.add (posConstraintLabel);
    Parameters3.add (textField6);
    Parameters3.add (negConstraintLabel);
    Parameters3.add (textField7);

    // CheckBox4 gets the shared listener, but its state changes match no branch there.
    if (ProgramProperties.GetInstance().ServerClient) {

      CheckBox4 = new JCheckBox ("Calc. on Server");
      CheckBox4.setFocusPainted (false);    
      CheckBox4.setBackground (Color.white);
      CheckBox4.setForeground (Color.black);
      CheckBox4.addItemListener (MyListener);    
      Parameters3.add (CheckBox4);
    }
    // Two rows and one column stack label1 above label2.
    gridLayout.setRows (2);
    gridLayout.setColumns (1);        
    label1.setText(text1);
    label2.setText(text2);
    button1.setText("OK");

    // OK is dispatched to the SVM object, so SVM has to be an ActionListener; this dialog's own
    // actionPerformed never sees OK and does not dispose the dialog for it.
    button1.addActionListener (MySVM); 
    button1.setFocusPainted (false);
    button2.setText("Cancel");
    button2.addActionListener (this);
    button2.setFocusPainted (false);
                        
    panel1.add (panel2, BorderLayout.SOUTH);
    
    panel2.add (insetsPanel, BorderLayout.WEST);
    insetsPanel.add(label1, null);
    insetsPanel.add(label2, null);
    Buttons.setLayout (new GridLayout (0, 2, 10, 10));
    Buttons.add (button1);
    Buttons.add (button2);        

    JLabel imageControl1=new JLabel();
    ImageIcon imageIcon=new ImageIcon(SVMInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar2.gif"));
    imageControl1.setIcon(imageIcon);

    panel2.add (Buttons, BorderLayout.EAST);
    panel1.add (panel3, BorderLayout.NORTH);
    panel3.add (imageControl1, BorderLayout.NORTH);
    panel3.setBackground (new Color (0,0,128));
    panel3.add (panel4, BorderLayout.CENTER);
    panel4.add (Parameters1, BorderLayout.NORTH);
    panel4.add (Parameters2, BorderLayout.WEST);
    panel4.add (Parameters3, BorderLayout.CENTER);

    this.getContentPane().add(panel1, BorderLayout.CENTER);
    // pack must run before the size is read, so that the centering below uses the laid-out size.
    this.pack (); 
    
    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension barSize = this.getSize();
    // On a 1280 by 1024 screen, a 400 by 300 dialog is placed at (440, 362).
    this.setLocation((screenSize.width - barSize.width) / 2, (screenSize.height - barSize.height) / 2);
    this.show();
    
  }
    
  /**
   * Overridden so the dialog is disposed when the window is closed
   * @param e WindowEvent
   */
  protected void processWindowEvent(WindowEvent e) {
    // Disposes on closing and still passes the event to super, so the default close handling and
    // any window listeners also run.
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      dispose ();                        
    }
    super.processWindowEvent(e);
  }

  /**
   * Closes the dialog on Cancel, or lets the user choose a classification file
   * @param e ActionEvent contains the Object which is responsible for calling
   * of this method
   */
  public void actionPerformed (ActionEvent e) {
    // Cancel only disposes; this dialog copies no edited value back into the SVM.
    if (e.getSource ()==button2) {
      dispose ();
    }
    if (e.getSource () == chooseButton) {
      // The chooser opens in the configured file-opening path, with the classification filter and
      // file view applied.
      JFileChooser fc = new JFileChooser (ProgramProperties.GetInstance().FileOpeningPath);

      fc.addChoosableFileFilter (new ClassificationFileFilter ());
      fc.setFileView (new ClassificationFileView ());
      int returnVal = fc.showOpenDialog (this);
      // Only an approved choice updates the SVM and the text field; cancelling keeps the previous
      // file, and only its name is shown, not the full path.
      if (returnVal == JFileChooser.APPROVE_OPTION) {
        MySVM.ClassificationFile = fc.getSelectedFile ();
        textField1.setText (MySVM.ClassificationFile.getName ());
      }
    }
  } 

  /**
   * Enables or disables the dependent label and fields whenever Radial or Constraints is toggled.
   */
  class CheckBoxListener implements ItemListener {
    public void itemStateChanged(ItemEvent e) {
      Object source = e.getItemSelectable ();
      // Changes to Normalize or to CheckBox4 fall through both branches and change nothing.
      if (source == CheckBox1) {
        if (CheckBox1.isSelected ())  {
          widthFactorLabel.setEnabled (true);
          textField5.setEnabled (true);                  
        }
        else {
          widthFactorLabel.setEnabled (false);
          textField5.setEnabled (false);
        }
      }
      else if (source == CheckBox3) {
        if (CheckBox3.isSelected ()) {
          posConstraintLabel.setEnabled (true);
          negConstraintLabel.setEnabled (true);
          textField6.setEnabled (true);
          textField7.setEnabled (true);
        }
        else {
          posConstraintLabel.setEnabled (false);
          negConstraintLabel.setEnabled (false);
          textField6.setEnabled (false);
          textField7.setEnabled (false);
        }
      }
    }
  }				
	
}
