/*
 * Shows the second of five overview pages as a dialog and collects free-text answers for items O19
 * to O23, plus a pick-list answer for O22. Each question's wording comes from an OverViewXMLParser
 * built on the Document passed to the constructor. Each button stores a code in buttonvalue and
 * the cancel flag, then hides the dialog. The caller reads the outcome with getPressedButton and
 * wasCancel, each of which resets its value after reading. It then calls storeData to copy each
 * question and answer into an Overviews object. Choosing the fourth O22 option enables the O23
 * editor; any other choice disables it.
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

public class Overview_II_Dialog
    extends JDialog {
  /**
   * Single listener instance that keeps the O23 editor's enabled state in step with the O22 combo.
   */
  protected O_22_Listener o_22_Listener = new O_22_Listener();
  protected Font subHeadFont = new Font("Helvetica", Font.BOLD, 14);

  protected JLabel promptLabel;
  protected static boolean allow_exit = false;
  /**
   * Preferred size given to the O22 combo.
   */
  protected Dimension d_full = new Dimension(250, 20);
  /**
   * Size shared by every answer scroll pane and by every question text area passed through
   * setAreaProp.
   */
  protected Dimension area_full = new Dimension(350, 70);

  protected JPanel jPanelCenter = new JPanel();
  protected BorderLayout borderLayout = new BorderLayout();
  /**
   * Logs to the console whenever a field it is attached to enters the invalid state; only the O22
   * combo is attached.
   */
  protected InvalidListener invalidListener = new InvalidListener();

  /**ENVIRONMENTAL CONTEXT AND POSSIBLE PRECIPITANTS OF PRESENT ILLNESS OR
   * EXACERBATION
   */
  // What was life like when this began/became worse?
  protected JTextArea o_19_Label = new JTextArea();
  protected JEditorPane o_19_jEditorPane = new JEditorPane();
  // Anything else happened?
  protected JTextArea o_20_Label = new JTextArea();
  protected JEditorPane o_20_jEditorPane = new JEditorPane();

  /**COURSE OF PRESENT ILLNES OR EXACERBATION
   */
  // What happened next?
  protected JTextArea o_21_Label = new JTextArea();
  protected JEditorPane o_21_jEditorPane = new JEditorPane();
  // When did you feel the worst?
  protected JTextArea o_22_Label = new JTextArea();
  /**
   * Created in jbInit, so it is null until the constructor has run.
   */
  protected JCComboField o_22_Combo;
  // What happened, year?
  protected JTextArea o_23_Label = new JTextArea();
  protected JEditorPane o_23_jEditorPane = new JEditorPane();
  private Overviews overviewdata;
  /**
   * Outcome code set by the button listeners: -1 for Prev, 0 for Cancel or nothing pressed, 1 for
   * Next.
   */
  private int buttonvalue = 0;
  private boolean cancel = false;
  /**
   * Must be assigned before jbInit runs, because the parser that supplies every question label is
   * built from it.
   */
  private Document doc;

  public Overview_II_Dialog(Frame frame, String title, boolean modal, Document adoc) {
    super(frame, title, modal);
    // Assigned before jbInit, which reads doc when it builds the parser.
    this.doc = adoc;
    try {
      jbInit();
      // pack runs before getSize so the centering uses the laid-out size; for a 1280x1024 screen
      // and a 600x700 window, the location is (340, 162).
      pack();
      // Center the app in the middle of the screen.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension WindowSize = getSize();

      setLocation( (screenSize.width - WindowSize.width) / 2,
                   (screenSize.height - WindowSize.height) / 2);

    }
    catch (Exception ex) {
      // Any exception while building is only printed, so the dialog can still be shown with only
      // part of its form built.
      ex.printStackTrace();
    }
  }

  /** Initialize the App. */
  private void jbInit()
  {

    // Create a parser.
    OverViewXMLParser overviewParser = new OverViewXMLParser(doc);
    // jPanelMain-----------------
    // bounding panel
    JPanel panelMain = new JPanel();
    panelMain.setLayout(borderLayout);
    getContentPane().add(panelMain);
    panelMain.add(jPanelCenter);
    // Prompt-----------------
    // Create the Prompt Label. This component is used by JCPromptHelper
    // to display input prompts and error messages at run-time.
    promptLabel = new JLabel("0");

    // Create a JCPromptHelper object for the jPanelCenter (and add promptLabel).
    // With this statement, the JCPromptHelper has been linked to  jPanelCenter
    // and all JCFieldComponent fields added to jPanelCenter
    // are now under its control.
    new JCPromptHelper(jPanelCenter, promptLabel);

    // Set the preferred width to 300; the preferred height will be
    // set based on the desired number of lines.
    Dimension size = promptLabel.getPreferredSize();
    size.width = 300;
    promptLabel.setPreferredSize(size);
    promptLabel.setText("");

    // General Layout-----------------
    jPanelCenter.setLayout(new JCColumnLayout(0));
    // Heading-----------------
    JLabel heading = new JLabel("Overview 2/5");
    heading.setFont(new Font("Helvetica", Font.BOLD, 18));
    jPanelCenter.add(heading);
    // Blank label that adds a spacer row under the heading.
    jPanelCenter.add(new JLabel(""));

    // Internal Layout-----------------
    JCAlignLayout aligner_layout = new JCAlignLayout(2, 5, 5);
    JPanel aligner = new JPanel();
    aligner.setLayout(aligner_layout);

    jPanelCenter.add(aligner);

    // Subsection 1 label
    JTextArea subHead_1 = new JTextArea();
    subHead_1 =
        setAreaProp(subHead_1,
                    "ENVIRONMENTAL CONTEXT AND POSSIBLE PRECIPITANTS OF PRESSENT ILLNESS OR EXACERBATION"
                    );
    subHead_1.setFont(subHeadFont);
    aligner.add(subHead_1);

    // add empty field

    aligner.add(new JLabel(""));

    // What was life like when this began/became worse?
    //-----------------
    String lifeWhenBeganLabel =
        overviewParser.getOViewById("O19").getDescription();
    o_19_Label = setAreaProp(o_19_Label, lifeWhenBeganLabel);
    aligner.add(o_19_Label);
    // create scrollPane
    JScrollPane o_19_jsp = new JScrollPane();
    aligner.add(o_19_jsp);
    // The editor is placed in the viewport so long answers scroll inside the fixed area_full size.
    o_19_jsp.getViewport().add(o_19_jEditorPane);
    o_19_jsp.setPreferredSize(area_full);
    // Giving the same minimum as preferred size keeps the layout from shrinking the answer box.
    o_19_jsp.setMinimumSize(area_full);

    // Anything else happened?
    //-----------------
    String anythingHappenLabel =
        overviewParser.getOViewById("O20").getDescription();
    o_20_Label = setAreaProp(o_20_Label, anythingHappenLabel);
    aligner.add(o_20_Label);
    // create scrollPane
    JScrollPane o_20_jsp = new JScrollPane();
    aligner.add(o_20_jsp);
    o_20_jsp.getViewport().add(o_20_jEditorPane);
    o_20_jsp.setPreferredSize(area_full);
    o_20_jsp.setMinimumSize(area_full);

    // add empty fields
    aligner.add(new JLabel(""));
    aligner.add(new JLabel(""));

    // Subsection 2 label
    JTextArea subHead_2 = new JTextArea();
    subHead_2 =
        setAreaProp(subHead_2, "COURSE OF PRESENT ILLNES OR EXACERBATION");
    subHead_2.setFont(subHeadFont);
    aligner.add(subHead_2);
    // add empty field
    aligner.add(new JLabel(""));

    // What happened next?
    //-----------------
    String whatNextLabel =
        overviewParser.getOViewById("O21").getDescription();
    o_21_Label = setAreaProp(o_21_Label, whatNextLabel);
    aligner.add(o_21_Label);
    // create scrollPane
    JScrollPane o_21_jsp = new JScrollPane();
    aligner.add(o_21_jsp);
    o_21_jsp.getViewport().add(o_21_jEditorPane);
    o_21_jsp.setPreferredSize(area_full);
    o_21_jsp.setMinimumSize(area_full);

    // When did you feel the worst?
    //-----------------
    String sinceWhenWorstLabel =
        overviewParser.getOViewById("O22").getDescription();

    o_22_Label = setAreaProp(o_22_Label, sinceWhenWorstLabel);
    aligner.add(o_22_Label);
    // Display strings match the pick-list values by position, so value 1 shows "less than 1 Month
    // ago" and value 4 shows "more than 1 year ago".
    String[] o_22_ = new String[] {
        "less than 1 Month ago", "2-6 month ago", "6-12 month ago",
        "more than 1 year ago"};
    Integer[] o_22_Values = new Integer[] {
        new Integer(1), new Integer(2), new Integer(3), new Integer(4)};
    JCIntegerValidator o_22_iv = new JCIntegerValidator();
    o_22_iv.setDefaultValue(new Integer(1));
    o_22_iv.setPickList(new JCListModel(o_22_Values));
    o_22_iv.setDisplayList(o_22_);
    // Restricts accepted input to the values in the pick list.
    o_22_iv.setMatchPickList(true);
    o_22_Combo = new JCComboField(Integer.class, o_22_iv);
    o_22_Combo.setInvalidInfo(new JCInvalidInfo(2));
    o_22_Combo.addPropertyChangeListener(invalidListener);

    o_22_Combo.setToolTipText("Enter Patients current treatment status ");
    o_22_Combo.setName("currentTreatmentStatus");
    // Starting at 1 matches the disabled O23 editor set below, since only value 4 enables it.
    o_22_Combo.setValue(new Integer(1));
    o_22_Combo.setPreferredSize(d_full);
    aligner.add(o_22_Combo);
    // The listener is registered after the initial setValue, so that first value never reaches it;
    // the O23 editor is disabled explicitly instead.
    o_22_Combo.addValueListener(o_22_Listener);

    // What happened, year? (enabled only for "more than 1 year ago")
    //-----------------
    String yearWhenWorstLabel =
        overviewParser.getOViewById("O23").getDescription();
    o_23_Label = setAreaProp(o_23_Label, yearWhenWorstLabel);
    aligner.add(o_23_Label);

    // create scrollPane
    JScrollPane o_23_jsp = new JScrollPane();
    aligner.add(o_23_jsp);
    o_23_jsp.getViewport().add(o_23_jEditorPane);
    o_23_jsp.setPreferredSize(area_full);
    o_23_jsp.setMinimumSize(area_full);
    o_23_jEditorPane.setEnabled(false);

    // The prompt helper shows input prompts and errors in this label, below the form.
    jPanelCenter.add(promptLabel);

    JPanel buttons = new JPanel();
    // Create button listeners and enter button arrangement
    buttons.setLayout(new FlowLayout());

    jPanelCenter.add(buttons);

    // Buttons appear left to right as Prev, Cancel and Next; each gets its own listener class.
    JButton prevbutton = new JButton("Prev");
    prevbutton.addActionListener(new Prev());
    prevbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
    buttons.add(prevbutton);

    JButton cancelbutton = new JButton("Cancel");
    cancelbutton.addActionListener(new Cancel());
    cancelbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
    buttons.add(cancelbutton);

    JButton okbutton = new JButton("Next");
    okbutton.addActionListener(new Ok());
    okbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
    buttons.add(okbutton);

  }

  /**
   * setAreaProp
   *
   * @param area JTextArea
   * @param text String
   * @return JTextArea
   */
  private JTextArea setAreaProp(JTextArea area, String text) {
    // Turns a JTextArea into a wrapping, read-only label that sizes itself to area_full, and
    // returns the same instance it was given.
    area.setText(text);
    area.setEnabled(true);
    area.setSize(area_full);
    area.setEditable(false);
    area.setWrapStyleWord(true);
    area.setLineWrap(true);
    // A fresh JLabel supplies the current look-and-feel background, font and foreground, so the
    // area blends in with real labels.
    area.setBackground(new JLabel().getBackground());
    area.setFont(new JLabel().getFont());
    area.setForeground(new JLabel().getForeground());
    return area;
  }

  /**
   * Returns the last button code and resets it to 0, so a second call without a new button press
   * returns 0.
   */
  public int getPressedButton() {
    int pressedButton = buttonvalue;
    buttonvalue = 0;
    return pressedButton;
  }

  /**
   * Same read-and-reset pattern as getPressedButton, applied to the cancel flag.
   */
  public boolean wasCancel() {
    boolean wasCancelled = cancel;
    cancel = false;
    return wasCancelled;
  }

  /**
   * Writes each item as id, question text and answer into the Overviews object passed in.
   */
  public void storeData(Overviews overviewdata) {
    overviewdata.add("O19",o_19_Label.getText(),o_19_jEditorPane.getText());
    overviewdata.add("O20",o_20_Label.getText() , o_20_jEditorPane.getText());
    overviewdata.add("O21",o_21_Label.getText() , o_21_jEditorPane.getText());
    // The O22 answer is the combo value formatted by its own validator, not the raw Integer.
    overviewdata.add("O22",o_22_Label.getText() , o_22_Combo.getValidator().format(o_22_Combo.getValue()));
    overviewdata.add("O23",o_23_Label.getText() , o_23_jEditorPane.getText());
}

  private void sendToConsole(String console) {
    System.out.println(console);
  }

  /**
   * Sets code 0 and the cancel flag, so the caller can tell Cancel apart from no button being
   * pressed.
   */
  class Cancel
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      sendToConsole("Cancel button pressed; exiting");
      buttonvalue = 0;
      cancel = true;
      setVisible(false);
    }
  }

  /**
   * Code -1 tells the caller to go back a page; the cancel flag stays unchanged.
   */
  class Prev
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      buttonvalue = -1;
      setVisible(false);
    }
  }

  /**
   * Hides the dialog with code 1 only when the form is complete; otherwise the dialog stays open
   * and the missing fields are listed on the console.
   */
  class Ok
      implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String incomplete_fields = null;

      if (JCFormUtil.isFieldComponentContainerComplete(Overview_II_Dialog.this))
      {
        buttonvalue = 1;
        setVisible(false);
      }
      else {
        // Notify user
        sendToConsole("FORM INCOMPLETE");
        sendToConsole("Incomplete Field(s) are:");
        Set fields =
            JCFormUtil.getInvalidRequiredFieldComponents(Overview_II_Dialog.this);
        Iterator it = fields.iterator();
        while (it.hasNext()) {
          // The field is cast to Component so its name can be printed; the O22 combo reports as
          // "currentTreatmentStatus".
          JCFieldComponent field = (JCFieldComponent) it.next();
          sendToConsole("\t" +
                        String.valueOf( ( (Component) field).getName()));
        }
      }
      return;
    }
  }

  /**
   * Each committed O22 value either enables or disables the O23 editor; any text already typed
   * there is left in place.
   */
  class O_22_Listener
      implements JCValueListener {
    public void valueChanged(JCValueEvent event) {
      // Only value 4, "more than 1 year ago", lets the user enter the year text.
      if ( ( (Integer) o_22_Combo.getValue()).intValue() == 4) {
        o_23_jEditorPane.setEnabled(true);
      }
      else {
        o_23_jEditorPane.setEnabled(false);
      }
    }

    public void valueChanging(JCValueEvent event) {

    }
  }

  /**
   * Watches the "state" property changes fired by the field it is attached to.
   */
  class InvalidListener
      implements PropertyChangeListener {

    /**
     * Invoked when a bound property is changed.
     *
     * @param evt A PropertyChangeEvent object describing the event source
     *   and the property that has changed.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      // state 3 marks the field as invalid
      if ( (evt.getPropertyName().compareTo("state") == 0) &&
          (((Integer) evt.getNewValue()).intValue() == 3)) {
        // String.valueOf prints "null" for a component that has no name, rather than failing.
        sendToConsole(String.valueOf(String.valueOf(( (JComponent) evt.
            getSource()).getName())).concat( " field is Invalid"));
      }
    }
  }
}
