/*
 * Builds the first page ("Overview 1/5") of the overview form. Question texts O11 to O17 are read
 * from the XML document through OverViewXMLParser. The page has two integer combo fields with
 * fixed pick lists and five free-text editor panes. Each button listener records how the dialog
 * closed in buttonvalue and cancel, then hides it. The caller reads getPressedButton and
 * wasCancel, both of which reset their flag, and can then copy the labels and entries into an
 * Overviews object with storeData. Changing the treatment status enables or disables the duration
 * combo, and invalid-state events from both combos are printed to the console.
 */
package at.ixdavan.genome.scid.ui.overview;

import at.ixdavan.genome.scid.XML.OverViewXMLParser;
import at.ixdavan.genome.scid.model.Overviews;

import com.klg.jclass.field.JCComboField;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCFormUtil;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCPromptHelper;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCListModel;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Document;

/**
 * The main dialog class for editing the Overview.
 * This class opens the dialog and displays all
 * fields for edit. After the dialog is closed
 * the data can be stored with storeData().
 */
public class Overview_I_Dialog extends JDialog  { 
  /**
   * Attached to o_11_Combo at the end of the O11 block so that status changes toggle o_12_Combo.
   */
  protected O_11_Listener o_11_Listener = new O_11_Listener();
  protected Font  subHeadFont = new Font("Helvetica", Font.BOLD, 14);
  protected JLabel  promptLabel;
  protected static boolean allow_exit = false;
  /**
   * Preferred size of both combo fields, 250 by 20 pixels.
   */
  protected Dimension d_full      = new Dimension(250,20);
  /**
   * Preferred and minimum size of every editor scroll pane, and the initial size of every label
   * area set in setAreaProp.
   */
  protected Dimension area_full   = new Dimension(350,70);
  protected JPanel  jPanelCenter  = new JPanel();
  protected BorderLayout borderLayout  = new BorderLayout();
  /**
   * One shared listener serves both combo fields, so the event source's name identifies the field.
   */
  protected InvalidListener invalidListener = new InvalidListener();

  /**
   * setAreaProp returns the same instance it is given, so these initialised areas are the ones
   * placed in the layout.
   */
  protected JTextArea o_11_Label = new JTextArea();
  protected JCComboField o_11_Combo;
  protected JTextArea o_12_Label = new JTextArea();
  protected JCComboField o_12_Combo;
  protected JTextArea  o_13_Label = new JTextArea();
  protected JEditorPane o_13_jEditorPane  = new JEditorPane();

  protected JTextArea  o_14_Label = new JTextArea();
  protected JEditorPane  o_14_jEditorPane  = new JEditorPane();

  protected JTextArea  o_15_Label = new JTextArea();
  protected JEditorPane  o_15_jEditorPane  = new JEditorPane();

  protected JTextArea  o_16_Label = new JTextArea();
  protected JEditorPane  o_16_jEditorPane  = new JEditorPane();

  protected JTextArea  o_17_Label = new JTextArea();
  protected JEditorPane  o_17_jEditorPane  = new JEditorPane();

  private Overviews overviewdata;
  /**
   * Close code: -1 for Prev, 1 for Next or Cancel, 0 before any close or after getPressedButton
   * has read it.
   */
  private int buttonvalue = 0;
  /**
   * True only after Cancel closed the dialog, until wasCancel reads and clears it.
   */
  private boolean cancel = false;
  /**
   * Read only by jbInit to build the parser that supplies the question labels.
   */
  private Document doc;

  /**
   * Standard constructor.
   */
  public Overview_I_Dialog(Frame frame, String title, boolean modal, Document doc) {
    super(frame, title, modal);
    // Must be stored before jbInit runs, because jbInit builds the parser from doc.
    this.doc = doc;
    // If jbInit throws, the stack trace is printed and pack and centering are skipped, which
    // leaves a partly built dialog.
    try {
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension WindowSize = getSize();
      // Centers the packed window; for example, a 1280x1024 screen and a 600x800 window give
      // location (340, 112).
      setLocation((screenSize.width-WindowSize.width)/2, (screenSize.height-WindowSize.height)/2);
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  /**
   * Creates all components.
   */

  //component initialization
  private void jbInit()  {
    // Each getOViewById(id).getDescription() call below supplies one question's label text.
    OverViewXMLParser overviewParser = new OverViewXMLParser(doc);
    //---- build the content pane
    JPanel panelMain = new JPanel();
    panelMain.setLayout(borderLayout);
    getContentPane().add(panelMain);
    panelMain.add(jPanelCenter);
    //---- Build status text
    promptLabel = new JLabel("0" ); // Specify an initial string
    new JCPromptHelper ( jPanelCenter, promptLabel ); // Create helper object
    Dimension size = promptLabel.getPreferredSize();
    size.width = 300;
    promptLabel.setPreferredSize (size);
    promptLabel.setText ("");
    //---- build center panel
    jPanelCenter.setLayout(new JCColumnLayout(0));
    JLabel heading = new JLabel("Overview 1/5");
    heading.setFont(new Font("Helvetica",Font.BOLD,18));
    jPanelCenter.add(heading);
    jPanelCenter.add(new JLabel(" "));
    // Every row holds exactly two cells, a question label and its input. Each subheading is
    // therefore followed by an empty JLabel so that the following pairs stay aligned.
    JCAlignLayout aligner_layout = new JCAlignLayout(2 /*columns*/, 5 /*hgap*/, 5 /*vgap*/);
    JPanel aligner =new JPanel();
    aligner.setLayout(aligner_layout);
    jPanelCenter.add(aligner);
    JTextArea subHead_1 = new JTextArea();
    subHead_1 = setAreaProp(subHead_1, "OVERVIEW OF PRESENT ILLNESS");
    subHead_1.setFont(subHeadFont);
    aligner.add(subHead_1);
    aligner.add(new JLabel(""));
    //---------- o_11
    String inTreatmentLabel = overviewParser.getOViewById("O11").getDescription();
    // storeData later reads this label text back as the stored description.
    o_11_Label = setAreaProp(o_11_Label, inTreatmentLabel);
    aligner.add(o_11_Label);

    // Combo box
    String [] o_11 = {"Current inpatient (incl.residential treat.)",
		      "Current outpatient",
		      "other e.g. 12-step program", "no current treatment"};
    // Values match the display strings by index, so 4 means "no current treatment", the value
    // O_11_Listener checks.
    Integer [] o_11_values = { new Integer(1),
			       new Integer(2),
			       new Integer(3),
			       new Integer(4)};

    JCIntegerValidator o_11_iv = new JCIntegerValidator();
    o_11_iv.setDefaultValue(new Integer(1));
    o_11_iv.setPickList(new JCListModel(o_11_values));
    o_11_iv.setDisplayList(o_11);
    // Restricts the field to the pick-list values, which are shown through the display list.
    o_11_iv.setMatchPickList(true);

    o_11_Combo = new JCComboField(Integer.class, o_11_iv);
    o_11_Combo.setInvalidInfo( new JCInvalidInfo ( 2 ) );
    o_11_Combo.addPropertyChangeListener( invalidListener );
    o_11_Combo.setToolTipText("Enter patients current treatment status ");
    o_11_Combo.setName("currentTreatmentStatus");
    // Starts at 1 so that storeData's Integer cast and the listener always have a value to work
    // with.
    o_11_Combo.setValue(new Integer(1));
    o_11_Combo.setPreferredSize(d_full);
    aligner.add(o_11_Combo);
    // Registered after setValue, and before o_12_Combo exists, which is created further down. No
    // value change happens before then, so the listener never runs against a null duration combo.
    o_11_Combo.addValueListener(o_11_Listener);

    //--- o_12
    String weeksSinceAdmissionLabel = overviewParser.getOViewById("O12").getDescription();
    o_12_Label = setAreaProp(o_12_Label, weeksSinceAdmissionLabel);
    aligner.add(o_12_Label);
    // Combo box
    String [] o_12 = {" < 1 week ", " 1-4 weeks", " > 4 weeks"};
    // Three durations, coded 1 to 3 in display order.
    Integer [] o_12_Values = { new Integer(1),
			      new Integer(2),
			      new Integer(3)};
    JCIntegerValidator tdiv = new JCIntegerValidator();
    tdiv.setDefaultValue(new Integer(1));
    tdiv.setPickList(new JCListModel(o_12_Values));
    tdiv.setDisplayList(o_12);
    tdiv.setMatchPickList(true);
    o_12_Combo = new JCComboField(Integer.class, tdiv);
    o_12_Combo.setInvalidInfo( new JCInvalidInfo ( 2 ) );
    o_12_Combo.addPropertyChangeListener( invalidListener );
    o_12_Combo.setToolTipText("Enter Patients current Treatment Duration ");
    o_12_Combo.setName("currentTreatmentDuration");
    o_12_Combo.setValue(new Integer(1));
    o_12_Combo.setPreferredSize(d_full);
    aligner.add(o_12_Combo);

    //--- o_13
    String whenToClinicLabel = overviewParser.getOViewById("O13").getDescription();
    o_13_Label = setAreaProp(o_13_Label, whenToClinicLabel);
    aligner.add(o_13_Label);
    // Each free-text editor sits in the viewport of a scroll pane sized by area_full, so long
    // answers scroll instead of growing the grid.
    JScrollPane o_13_jsp = new JScrollPane();
    aligner.add(o_13_jsp);
    o_13_jsp.getViewport().add(o_13_jEditorPane);
    o_13_jsp.setPreferredSize(area_full);
    o_13_jsp.setMinimumSize(area_full);
    JTextArea subHead_2 = new JTextArea();
    subHead_2 = setAreaProp(subHead_2, "CHIEF COMPLAINT AND DESCRIPION OF PRESENTING PROBLEM");
    subHead_2.setFont(subHeadFont);
    aligner.add(subHead_2);
    aligner.add(new JLabel(""));

    String whyComeLabel = overviewParser.getOViewById("O14").getDescription();
    o_14_Label = setAreaProp(o_14_Label, whyComeLabel);
    aligner.add(o_14_Label);
    JScrollPane o_14_jsp = new JScrollPane();
    aligner.add(o_14_jsp);
    o_14_jsp.getViewport().add(o_14_jEditorPane);
    o_14_jsp.setPreferredSize(area_full);
    o_14_jsp.setMinimumSize(area_full);

    JTextArea subHead_3 = new JTextArea();
    subHead_3 = setAreaProp(subHead_3, "ONSET OF PRESENT ILLNESS OR EXACERBATION");
    subHead_3.setFont(subHeadFont);
    aligner.add(subHead_3);
    aligner.add(new JLabel(""));

    String whenBeginLabel = overviewParser.getOViewById("O15").getDescription();
    o_15_Label = setAreaProp(o_15_Label, whenBeginLabel);
    aligner.add(o_15_Label);
    JScrollPane o_15_jsp = new JScrollPane();
    aligner.add(o_15_jsp);
    o_15_jsp.getViewport().add(o_15_jEditorPane);
    o_15_jsp.setPreferredSize(area_full);
    o_15_jsp.setMinimumSize(area_full);

    String whenYouOKLabel = overviewParser.getOViewById("O16").getDescription();
    o_16_Label = setAreaProp(o_16_Label, whenYouOKLabel);
    aligner.add(o_16_Label);
    JScrollPane o_16_jsp = new JScrollPane();
    aligner.add(o_16_jsp);
    o_16_jsp.getViewport().add(o_16_jEditorPane);
    o_16_jsp.setPreferredSize(area_full);
    o_16_jsp.setMinimumSize(area_full);

    JTextArea subHead_4 = new JTextArea();
    subHead_4 = setAreaProp(subHead_4, "New SXS OR RECURRENCE");
    subHead_4.setFont(subHeadFont);
    aligner.add(subHead_4);
    aligner.add(new JLabel(""));

    String somethingNewLabel = overviewParser.getOViewById("O17").getDescription();
    o_17_Label = setAreaProp(o_17_Label, somethingNewLabel);
    aligner.add(o_17_Label);
    JScrollPane o_17_jsp = new JScrollPane();
    aligner.add(o_17_jsp);
    o_17_jsp.getViewport().add(o_17_jEditorPane);
    o_17_jsp.setPreferredSize(area_full);
    o_17_jsp.setMinimumSize(area_full);
    // Added after the grid so that prompt text appears below the questions and above the buttons.
    jPanelCenter.add(promptLabel);
    JPanel buttons = new JPanel();
    buttons.setLayout(new FlowLayout());
    jPanelCenter.add(buttons);
    JButton prevbutton = new JButton( "Prev" );
    prevbutton.addActionListener( new Prev() );
    prevbutton.setFont(new Font("Helvetica",Font.PLAIN,14));
    buttons.add(prevbutton);
    JButton cancelbutton = new JButton( "Cancel" );
    cancelbutton.addActionListener( new Cancel() );
    cancelbutton.setFont(new Font("Helvetica",Font.PLAIN,14));
    buttons.add(cancelbutton);
    JButton okbutton = new JButton( "Next" );
    // The "Next" button uses the Ok listener, which validates the form before closing.
    okbutton.addActionListener( new Ok() );
    okbutton.setFont(new Font("Helvetica",Font.PLAIN,14));
    buttons.add(okbutton);
  }

  /**
   * Sets the display properties for the label text areas,
   * so that a wrapping, read-only JTextArea looks like a JLabel.
   */
  private JTextArea setAreaProp(JTextArea area, String text){
    // The area stays enabled but not editable, so its text is not greyed out and cannot be typed
    // into.
    area.setText(text);
    area.setEnabled(true);
    area.setSize(area_full);
    area.setEditable(false);
    area.setWrapStyleWord(true);
    area.setLineWrap(true);
    // Copies the default JLabel background, font and foreground, so the wrapped areas match the
    // real labels.
    area.setBackground(new JLabel().getBackground());
    area.setFont(new JLabel().getFont());
    area.setForeground(new JLabel().getForeground());
    return area;
  }

  /**
   * Look at which button was pressed to close
   * the dialog, and reset it to 0.
   * 1 = Next or Cancel (see wasCancel())
   * 0 = no button pressed
   * -1 = Prev (Prev. Overview)
   */
  public int getPressedButton(){
    // Read-and-reset: a second call returns 0 until a button closes the dialog again.
    int pressedButton = buttonvalue;
    buttonvalue = 0;
    return pressedButton;
  }

  /**
   * Tells us if Cancel button was
   * pressed when the dialog was closed.
   */
  public boolean wasCancel(){
    // Read-and-reset like getPressedButton, so it must be called once per close to tell Cancel
    // from Next.
    boolean wasCancelled = cancel;
    cancel = false;
    return wasCancelled;
  }

  /**
   * Stores all data entered in this
   * dialog in the given overview data.
   */
  public void storeData(Overviews overviewdata){
    // O11 is stored with the extra key "P128", its label, the validator's formatted text for the
    // value, and the raw number. For example, a value of 2 is stored as the string "2".
    overviewdata.add("O11","P128", o_11_Label.getText(), o_11_Combo.getValidator().format (o_11_Combo.getValue()),
                      ((Integer)o_11_Combo.getValue()).toString());
    overviewdata.add("O12","P129",o_12_Label.getText(),o_12_Combo.getValidator().format (o_12_Combo.getValue()),
                      ((Integer)o_12_Combo.getValue()).toString());
    // Free-text answers use the three-argument add: id, label text and whatever the editor pane
    // holds.
    overviewdata.add("O13", o_13_Label.getText(), o_13_jEditorPane.getText());
    overviewdata.add("O14", o_14_Label.getText(), o_14_jEditorPane.getText());
    overviewdata.add("O15", o_15_Label.getText(), o_15_jEditorPane.getText());
    overviewdata.add("O16", o_16_Label.getText(), o_16_jEditorPane.getText());
    overviewdata.add("O17", o_17_Label.getText(), o_17_jEditorPane.getText());
  }

  /* ************************** INNER CLASSES *********************************** */

  /**
   * Prev action.
   */
  class Prev implements ActionListener  {
    public void actionPerformed(ActionEvent e)  {
      // Prev closes the dialog without checking whether the fields are complete.
      buttonvalue = -1;
      setVisible(false);
    }
  }

  /**
   * Listener for the cancel button.
   */
  class Cancel implements ActionListener  {
    public void actionPerformed(ActionEvent e)  {
      sendToConsole( "Cancel button pressed; exiting" );
      // Cancel uses the same code as Next, so callers must call wasCancel to tell the two apart.
      buttonvalue = 1;
      cancel = true;
      setVisible(false);
    }
  }

  /**
   * Listener for the O.K. button. Puts the user in the next dialog, if inputs are correct
   */
  class Ok implements ActionListener {
    public void actionPerformed(ActionEvent e)  {
      String incomplete_fields = null;
      // Only when every required field component in the dialog is complete does Next set 1 and
      // hide the dialog. Otherwise the dialog stays open and the incomplete fields are listed.
      if (JCFormUtil.isFieldComponentContainerComplete(Overview_I_Dialog.this )) {
	    // All required fields are valid
	    buttonvalue = 1;
	    setVisible(false);
      }
      else{
	    // Form is incomplete - inform user
        sendToConsole("FORM INCOMPLETE" );
        sendToConsole("Incomplete Field(s) are:" );
        Set fields = JCFormUtil.getInvalidRequiredFieldComponents(Overview_I_Dialog.this );
        JCFieldComponent field=null;
        Iterator it = fields.iterator();
        while(it.hasNext()){
          field = (JCFieldComponent)it.next();
          // Prints the names given by setName, such as "currentTreatmentStatus".
          sendToConsole( "\t" + ((Component)field).getName() );
        }
      }
    }
  }
  /**
   * Enables/disables the treatment duration combo box,
   * depending on the selected treatment status.
   */
   class O_11_Listener implements JCValueListener {
    public void valueChanged (JCValueEvent event) {
       // Statuses 1 to 3 enable the duration combo and 4 disables it. A disabled combo keeps its
       // last value, and storeData still saves that value.
       int status = ((Integer)o_11_Combo.getValue()).intValue();
       if(status < 4){
          o_12_Combo.setEnabled(true);
          o_12_Combo.setEnabled(true);
       } else{
          o_12_Combo.setEnabled(false);
          o_12_Combo.setEnabled(false);
       }
    }
    public void valueChanging (JCValueEvent event) {
       // Don't care
    }
  }


  /**
   * Listens for invalid data.
   */
  class InvalidListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt){
    // Events for other properties and other state values are ignored; the cast assumes the state
    // value is an Integer.
    if ((evt.getPropertyName().compareTo( "state") == 0)){
      if ((((Integer)evt.getNewValue()).intValue() == 3 )){
	sendToConsole(((JComponent)evt.getSource()).getName() + " field is Invalid");
      }
    }
  }
  }

  /** *************************** UTILITY *************************************** */

  /**
   * Sends information/error messages to the console.
   **/
  private void sendToConsole( String console )  {
    // Every status and validation message goes only to standard output, not to the dialog.
    System.out.println( console );
  }
}
