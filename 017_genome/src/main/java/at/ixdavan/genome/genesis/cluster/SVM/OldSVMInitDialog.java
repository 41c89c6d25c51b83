package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.GenesisFileChooser;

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
 * Dialog for setting the parameters of an SVM calculation.
 */
public class OldSVMInitDialog extends JDialog implements ActionListener
{

  //The main panel of the dialog
  public JPanel panel1 = new JPanel();

  //The lower part of the dialog with the OK and Cancel button
  public JPanel panel2 = new JPanel();

  //The upper part with the header image
  public JPanel panel3 = new JPanel();

  //The central panel of the dialog
  public JPanel panel4 = new JPanel();

  //The top subpanel of the center panel
  public JPanel parameters1 = new JPanel();

  //The left subpanel of the center panel
  public JPanel parameters2 = new JPanel();

  //The right subpanel of the center panel
  public JPanel parameters3 = new JPanel();

  //Contains classification related elements of the center panel
  public JPanel classFilePanel = new JPanel();

  //Contains the buttons for the dialog
  public JPanel buttons = new JPanel();

  //Contains the two info labels
  public JPanel insetsPanel = new JPanel();

  //OK button
  public JButton button1 = new JButton();

  //Cancel button
  public JButton button2 = new JButton();

  //First info label
  public JLabel label1 = new JLabel();

  //Second info label
  public JLabel label2 = new JLabel();

  //The SVM instance which holds all the parameters of the calculation
  public SVM mySVM;

  //Textfield to display the file name of the classification file
  public JTextField textField1;

  //All the parameter fields -----------------
  public JTextField textField2;

  public JTextField textField3;

  public JTextField textField4;

  public JTextField textField5;

  public JTextField textField6;

  public JTextField textField7;

  public JTextField textField8;

  public JTextField textField9;

  //-------------------------------------------

  //DropDown lists ---------
  public JComboBox list1;

  public JComboBox list2;

  public JComboBox list3;

  //-----------------------------------------------------

  //Layouts for the panels
  public BorderLayout borderLayout1 = new BorderLayout();

  public BorderLayout borderLayout2 = new BorderLayout();

  public BorderLayout borderLayout3 = new BorderLayout();

  public BorderLayout borderLayout4 = new BorderLayout();

  public BorderLayout borderLayout5 = new BorderLayout();

  public BorderLayout borderLayout6 = new BorderLayout();

  public GridLayout gridLayout = new GridLayout();

  //The text for the two info labels at the bottom of the dialog
  public String text1;

  public String text2;

  //Button to select a classification file
  private JButton chooseFileButton;

  //Checkbuttons for the various options
  public JCheckBox checkBox1;

  public JCheckBox checkBox2;

  public JCheckBox checkBox3;

  public JCheckBox checkBox4;

  //Is used to enable/disable the negConstraint label
  private JLabel negConstraintLabel;

  //Is used to enable/disable the widthFactor label
  private JLabel widthFactorLabel;

  //Is used to enable/disable the posConstraint label
  private JLabel posConstraintLabel;

  private Frame parentFrame;

  /**
   * Constructs the dialog
   *
   * @parent_param myParent The parent frame of the dialog
   * @parent_param mySVM    The SVM instance which holds all the parameters
   */
  public OldSVMInitDialog( Frame myParent,
                           SVM mySVM )
  {
    //Call the constructor of JDialog
    super(myParent, "SVM Initialization");

    //Set the SVM instance
    this.mySVM = mySVM;

    // Kept so the parent frame stays available after construction; the constructor itself only
    // passes it to super.
    parentFrame = myParent;

    text1 = ProgramProperties.getInstance().getPrimaryInfoText();
    text2 = ProgramProperties.getInstance().getSecondaryInfoText();

    //Enable window events
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);

    setResizable(true);

    //Set the layout for the panels
    panel1.setLayout(borderLayout1);
    panel2.setLayout(borderLayout2);
    panel3.setLayout(borderLayout3);
    panel4.setLayout(borderLayout4);
    insetsPanel.setLayout(gridLayout);

    //Set borders for the main panel and the bottom panel
    panel1.setBorder(new EmptyBorder(10, 10, 10, 10));
    panel2.setBorder(new EmptyBorder(10, 0, 0, 0));

    //Set border for teh header panel
    MatteBorder panelBorder1 = new MatteBorder(1, 1, 1, 1, Color.gray);
    MatteBorder panelBorder2 = new MatteBorder(0, 0, 1, 1, Color.white);
    CompoundBorder panelBorder = new CompoundBorder(panelBorder2, panelBorder1);
    panel3.setBorder(panelBorder);

    //Set border and colors for the classification panel
    parameters1.setBorder(new EmptyBorder(20, 20, 0, 20));
    parameters1.setBackground(Color.white);
    parameters1.setForeground(Color.black);
    //Set the layout for the panel,
    //set the horizontal gap to 10 pixels
    parameters1.setLayout(borderLayout5);
    // Setting the gap after setLayout still works because the layout reads its gap each time it
    // lays out the panel.
    borderLayout5.setHgap(10);

    //Set the horizontal gap of the spacer layout to 10 pixels
    borderLayout6.setHgap(10);

    //Add the classification label
    parameters1.add(new JLabel("Classification"), BorderLayout.WEST);

    //Add the choose file button to the classification panel
    chooseFileButton = new JButton("Choose");
    chooseFileButton.addActionListener(this);
    chooseFileButton.setFocusPainted(false);
    parameters1.add(chooseFileButton, BorderLayout.EAST);

    //Create the classification file text field
    textField1 = new JTextField();
    textField1.addActionListener(this);
    //And add to the center
    parameters1.add(textField1, BorderLayout.CENTER);

    //------------------------------------------------------------------------------------
    //Add a panel with empty space around it
    parameters2.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 10));
    parameters2.setBackground(Color.white);
    parameters2.setForeground(Color.black);
    // Zero rows with two columns makes the grid grow one row per label/field pair, so fields can
    // be added without fixing the row count.
    parameters2.setLayout(new GridLayout(0, 2, 10, 10));

    //The constant label and field
    parameters2.add(new JLabel("Constant"));
    textField2 = new JTextField(Float.toString(mySVM.Constant), 7);
    textField2.addActionListener(this);
    parameters2.add(textField2);

    //The coefficient label and field
    parameters2.add(new JLabel("Coefficient  "));
    textField3 = new JTextField(Float.toString(mySVM.Coefficient), 7);
    textField3.addActionListener(this);
    parameters2.add(textField3);

    //The power label and field
    parameters2.add(new JLabel("Power  "));
    textField4 = new JTextField(Float.toString(mySVM.Power), 7);
    textField4.addActionListener(this);
    parameters2.add(textField4);

    //The diagonal factor label and field
    parameters2.add(new JLabel("Diag. factor"));
    textField8 = new JTextField(Float.toString(mySVM.DiagonalFactor), 7);
    textField8.addActionListener(this);
    parameters2.add(textField8);

    //The threshold label and field
    parameters2.add(new JLabel("Threshold"));
    textField9 = new JTextField(Float.toString(mySVM.ConvergenceThreshold), 7);
    textField9.addActionListener(this);
    parameters2.add(textField9);

    //The right options panel------------------------------------------------------------
    //Add a panel with empty space around it
    parameters3.setBorder(BorderFactory.createEmptyBorder(10, 20, 20, 20));
    parameters3.setBackground(Color.white);
    parameters3.setForeground(Color.black);
    // Same two-column growing grid as the left panel; the empty label below fills the second cell
    // beside the Constraints checkbox so the constraint pairs start on a fresh row.
    parameters3.setLayout(new GridLayout(0, 2, 10, 10));

    //Create a new CheckBoxListener
    CheckBoxListener myListener = new CheckBoxListener();

    //Radial
    checkBox1 = new JCheckBox("Radial");
    if( mySVM.Radial )
    {
      checkBox1.setSelected(true);
    }
    else
    {
      checkBox1.setSelected(false);
    }
    checkBox1.setFocusPainted(false);
    checkBox1.setBackground(Color.white);
    checkBox1.setForeground(Color.black);
    checkBox1.addItemListener(myListener);
    parameters3.add(checkBox1);

    //Normalize
    checkBox2 = new JCheckBox("Normalize");
    if( mySVM.Normalize )
    {
      checkBox2.setSelected(true);
    }
    else
    {
      checkBox2.setSelected(false);
    }
    checkBox2.setFocusPainted(false);
    checkBox2.setBackground(Color.white);
    checkBox2.setForeground(Color.black);
    checkBox2.addItemListener(myListener);
    parameters3.add(checkBox2);

    //the widht factor label and field
    widthFactorLabel = new JLabel("Widht factor");
    textField5 = new JTextField(Float.toString(mySVM.WidthFactor), 7);
    textField5.addActionListener(this);
    // The width factor only applies to a radial kernel, so its label and field start enabled
    // exactly when the SVM is radial, the same rule CheckBoxListener applies later.
    if( mySVM.Radial )
    {
      widthFactorLabel.setEnabled(true);
      textField5.setEnabled(true);
    }
    else
    {
      widthFactorLabel.setEnabled(false);
      textField5.setEnabled(false);
    }
    parameters3.add(widthFactorLabel);
    parameters3.add(textField5);

    //Constraints check button
    checkBox3 = new JCheckBox("Constraints");
    if( mySVM.ConstrainWeights )
    {
      checkBox3.setSelected(true);
    }
    else
    {
      checkBox3.setSelected(false);
    }
    checkBox3.setFocusPainted(false);
    checkBox3.setBackground(Color.white);
    checkBox3.setForeground(Color.black);
    checkBox3.addItemListener(myListener);
    parameters3.add(checkBox3);

    //Am empty label
    parameters3.add(new JLabel(""));

    //The positive constraint field
    posConstraintLabel = new JLabel("Pos. constraint");
    posConstraintLabel.setEnabled(false);
    // The constraint fields always start at 1.0 rather than a value read from the SVM instance, so
    // reopening the dialog shows 1.0 whatever was used before.
    textField6 = new JTextField(Float.toString(1.0f), 7);
    textField6.addActionListener(this);
    textField6.setEnabled(false);

    //The negative constraint field
    negConstraintLabel = new JLabel("Neg. constraint");
    negConstraintLabel.setEnabled(false);
    // negConstraintLabel is added here and again below; Swing moves an already added component, so
    // it ends up in the later slot, after the positive constraint field.
    parameters3.add(negConstraintLabel);
    textField7 = new JTextField(Float.toString(1.0f), 7);
    textField7.addActionListener(this);
    textField7.setEnabled(false);

    //If enabled change that now
    if( mySVM.ConstrainWeights )
    {
      posConstraintLabel.setEnabled(true);
      negConstraintLabel.setEnabled(true);
      textField6.setEnabled(true);
      textField7.setEnabled(true);
    }
    else
    {
      posConstraintLabel.setEnabled(false);
      negConstraintLabel.setEnabled(false);
      textField6.setEnabled(false);
      textField7.setEnabled(false);
    }

    //Add to the panel
    parameters3.add(posConstraintLabel);
    parameters3.add(textField6);
    parameters3.add(negConstraintLabel);
    parameters3.add(textField7);

    //The server check button
    if( ProgramProperties.getInstance().isServerClient() )
    {
      checkBox4 = new JCheckBox("Calc. on Server");
      checkBox4.setFocusPainted(false);
      checkBox4.setBackground(Color.white);
      checkBox4.setForeground(Color.black);
      checkBox4.addItemListener(myListener);
      parameters3.add(checkBox4);
    }
    //-----------------------------------------------------------------------------------

    // 2x1 layout of the two info labels
    gridLayout.setRows(2);
    gridLayout.setColumns(1);

    //The info labels and the OK and Cancel button
    label1.setText(text1);
    label2.setText(text2);
    button1.setText("OK");
    // OK is handled by the SVM instance itself, not by this dialog, so reading the field values
    // and closing the dialog on OK happen outside this class; actionPerformed here never sees
    // button1.
    button1.addActionListener(mySVM);
    button1.setFocusPainted(false);
    button2.setText("Cancel");
    button2.addActionListener(this);
    button2.setFocusPainted(false);

    //Add the botom panel
    panel1.add(panel2, BorderLayout.SOUTH);

    //Add the info labels
    panel2.add(insetsPanel, BorderLayout.WEST);
    insetsPanel.add(label1, null);
    insetsPanel.add(label2, null);

    //Add the OK and Cancel buttons
    buttons.setLayout(new GridLayout(0, 2, 10, 10));
    buttons.add(button1);
    buttons.add(button2);

    //The header image
    JLabel imageLabel = new JLabel();
    // The header image is loaded through SVMInitDialog's class loader, so this dialog depends on
    // that class and on the image resource sitting on the same classpath.
    ImageIcon imageIcon = new ImageIcon(SVMInitDialog.class.getResource("/at/ixdavan/genome/genesis/images/GeneBar.gif"));
    imageLabel.setIcon(imageIcon);

    //Add the OK and Cancel buttons to the bottom panel
    panel2.add(buttons, BorderLayout.EAST);

    //Add the header panel
    panel1.add(panel3, BorderLayout.NORTH);

    //Add the header image
    panel3.add(imageLabel, BorderLayout.NORTH);
    panel3.setBackground(new Color(0,0,128));

    //Add the centerPanel
    panel3.add(panel4, BorderLayout.CENTER);

    //Add the classification panel
    panel4.add(parameters1, BorderLayout.NORTH);

    //Add the left parameter panel
    panel4.add(parameters2, BorderLayout.WEST);

    //Add the right parameter panel
    panel4.add(parameters3, BorderLayout.CENTER);

    //Add the main panel to the content pane
    getContentPane().add(panel1, BorderLayout.CENTER);

    //Pack the window
    pack();

    //Get the zize of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    //Get the size of the window
    Dimension barSize = this.getSize();

    //Set the location in the middle of the screen
    this.setLocation( (screenSize.width - barSize.width) / 2,
                      (screenSize.height - barSize.height) / 2);

    //Show the dialog
    setVisible(true);
  }

  /**
   * This class listenes for clicks on the item checkboxes
   * and manipulates some fields and labels if necessary
   */
  class CheckBoxListener implements ItemListener
  {

    /**
     * Handles clicks on the checkboxes
     *
     * @parent_param e The ItemEvent which caused the listener to act
     */
    public void itemStateChanged(ItemEvent e)
    {
      //Get the checkbox which spawned the event
      Object source = e.getItemSelectable();

      //When clicked
      if( source == checkBox1 )
      {
        //And it was made checked
        if( checkBox1.isSelected() )
        {
          //enable the width factor label and field
          widthFactorLabel.setEnabled(true);
          textField5.setEnabled(true);
        }
        else
        {
          //Otherwise disable it
          widthFactorLabel.setEnabled(false);
          textField5.setEnabled(false);
        }
      }
      //Same for the constraint weights
      else if( source == checkBox3 )
      {
        if( checkBox3.isSelected() )
        {
          posConstraintLabel.setEnabled(true);
          negConstraintLabel.setEnabled(true);
          textField6.setEnabled(true);
          textField7.setEnabled(true);
        }
        else
        {
          posConstraintLabel.setEnabled(false);
          negConstraintLabel.setEnabled(false);
          textField6.setEnabled(false);
          textField7.setEnabled(false);
        }
      }
    }
  }

  /**
   * Listenes to window events and closes the dialog if
   * necessary
   *
   * @parent_param e The WindowEvent which spawned this event
   */
  protected void processWindowEvent(WindowEvent e)
  {
    //If the dialog was closed
    if( e.getID() == WindowEvent.WINDOW_CLOSING )
    {
      //Close the dialog
      dispose();
    }
    //Call the parent processWindowEvent()-method
    super.processWindowEvent(e);
  }

  /**
   * Listens to button and textfield action events
   *
   * @parent_param e The ActionEvent which spawned the event
   */
  public void actionPerformed(ActionEvent e)
  {
    //If the Cancel button has been clicked
    if( e.getSource() == button2 )
    {
      //Close the dialog
      dispose();
    }
    //If the "Choose" button of classification file has been clicked
    if( e.getSource() == chooseFileButton )
    {
      //Open a file chooser
      GenesisFileChooser fc = new GenesisFileChooser(ProgramProperties.getInstance().getFileOpeningPath());
      // The chooser opens at the program's stored file opening path and shows classification files
      // through their own filter and file view.
      fc.setPreferredSize(new Dimension(600, 500));
      fc.addChoosableFileFilter(new ClassificationFileFilter());
      fc.setFileView(new ClassificationFileView());
      int returnVal = fc.showOpenDialog(this);

      //If a file was selected
      if( returnVal == JFileChooser.APPROVE_OPTION )
      {
        //Set the new classification file in the SVM instance
        mySVM.ClassificationFile = fc.getSelectedFile();
        //And make the name appear in the textfield
        textField1.setText(mySVM.ClassificationFile.getName());
      }
    }
  }
}
