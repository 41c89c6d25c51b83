package at.ixdavan.genome.scid.ui.overview;

import at.ixdavan.genome.scid.XML.OverViewXMLParser;
import at.ixdavan.genome.scid.model.Overviews;

import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCFormUtil;
import com.klg.jclass.field.JCPromptHelper;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCColumnLayout;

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
public class Overview_V_Dialog extends JDialog  {
  protected Font  subHeadFont = new Font("Helvetica", Font.BOLD, 14);
  protected JLabel  promptLabel;
  protected static boolean allow_exit = false;
  protected Dimension d_full      = new Dimension(250,20);
  protected Dimension area_full   = new Dimension(350,140);
  protected JPanel  jPanelCenter  = new JPanel();
  protected BorderLayout borderLayout  = new BorderLayout();
  protected InvalidListener invalidListener = new InvalidListener();


  protected JTextArea  o_38_Label = new JTextArea();
  protected JEditorPane  o_38_jEditorPane  = new JEditorPane();
  protected JTextArea  o_39_Label = new JTextArea();
  protected JEditorPane  o_39_jEditorPane  = new JEditorPane();
  private Overviews overviewdata;
  private int buttonvalue = 0;
  private boolean cancel = false;
  private Document doc;

  /**
   * Standard constructor.
   */
  public Overview_V_Dialog(Frame frame, String title, boolean modal, Document doc) {
    // Same setup as the first overview page: build, pack, then centre, and print any exception so
    // a partly built dialog may still be returned.
    super(frame, title, modal);
    this.doc = doc;
    try {
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension WindowSize = getSize();
      // Uses the size computed by pack(), so it must stay after pack().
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
    // Labels come from the parser by id, so the document must contain O38 and O39.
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
    JLabel heading = new JLabel("Overview 5/5");
    heading.setFont(new Font("Helvetica",Font.BOLD,18));
    jPanelCenter.add(heading);
    jPanelCenter.add(new JLabel(""));
    // Two columns pair each prompt with its editor. This page has no sub headings, so no filler
    // labels are needed.
    JCAlignLayout aligner_layout = new JCAlignLayout(2 /*columns*/, 5 /*hgap*/, 5 /*vgap*/);
    JPanel aligner =new JPanel();
    aligner.setLayout(aligner_layout);
    jPanelCenter.add(aligner);

    String mostLikelyLabel = overviewParser.getOViewById("O38").getDescription();
    o_38_Label = setAreaProp(o_38_Label, mostLikelyLabel);
    aligner.add(o_38_Label);
    JScrollPane o_38_jsp = new JScrollPane();
    aligner.add(o_38_jsp);
    o_38_jsp.getViewport().add(o_38_jEditorPane);
    // area_full is 140 high on this page, taller than the first page, because only two free text
    // fields are shown.
    o_38_jsp.setPreferredSize(area_full);
    o_38_jsp.setMinimumSize(area_full);

    String diagnoseRuledOutLabel = overviewParser.getOViewById("O39").getDescription();
    o_39_Label = setAreaProp(o_39_Label, diagnoseRuledOutLabel);
    aligner.add(o_39_Label);
    JScrollPane o_39_jsp = new JScrollPane();
    aligner.add(o_39_jsp);
    o_39_jsp.getViewport().add(o_39_jEditorPane);
    o_39_jsp.setPreferredSize(area_full);
    o_39_jsp.setMinimumSize(area_full);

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
    // This is the last page, so Ok is labelled Finish but still returns 1 like Next.
    JButton okbutton = new JButton( "Finish" );
    okbutton.addActionListener( new Ok() );
    okbutton.setFont(new Font("Helvetica",Font.PLAIN,14));
    buttons.add(okbutton);
  }

  /**
   * Sets the display properties for the label text areas,
   * so that a wrapping, read-only JTextArea looks like a JLabel.
   */
  private JTextArea setAreaProp(JTextArea area, String text){
    area.setText(text);
    area.setEnabled(true);
    area.setSize(area_full);
    area.setEditable(false);
    area.setWrapStyleWord(true);
    area.setLineWrap(true);
    area.setBackground(new JLabel().getBackground());
    area.setFont(new JLabel().getFont());
    area.setForeground(new JLabel().getForeground());
    return area;
  }

  /**
   * Look at which button was pressed to close
   * the dialog, and reset it to 0.
   * 1 = Finish or Cancel (see wasCancel())
   * 0 = no button pressed
   * -1 = Prev (Prev. Overview)
   */
  public int getPressedButton(){
    // Reading the value resets it to 0, so only the first call after a close sees the button.
    int pressedButton = buttonvalue;
    buttonvalue = 0;
    return pressedButton;
  }

  /**
   * Tells us if Cancel button was
   * pressed when the dialog was closed.
   */
  public boolean wasCancel(){
    // Reading the flag clears it, so call it once per close, after a 1 from getPressedButton().
    boolean wasCancelled = cancel;
    cancel = false;
    return wasCancelled;
  }

  /**
   * Stores all data entered in this
   * dialog in the given overview data.
   */
  public void storeData(Overviews overviewdata){
    // Only free text is stored here, as id, prompt and entered text.
    overviewdata.add("O38", o_38_Label.getText(), o_38_jEditorPane.getText());
    overviewdata.add("O39", o_39_Label.getText(), o_39_jEditorPane.getText());
  }



  /**
   * Listens for invalid data.
   */
  class InvalidListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt){
    // Reports a field only when its "state" changes to 3, using the name set on the component.
    if ((evt.getPropertyName().compareTo( "state") == 0)){
      if ((((Integer)evt.getNewValue()).intValue() == 3 )){
	sendToConsole(((JComponent)evt.getSource()).getName() + " field is Invalid");
      }
    }
  }
  }
  /**
   * Listener for the O.K. button. Closes the dialog, if inputs are correct
   */
  class Ok implements ActionListener {
    public void actionPerformed(ActionEvent e)  {
      String incomplete_fields = null;
      // Closes with 1 only when all required fields are complete. Otherwise the dialog stays open
      // and the names are printed to the console.
      if (JCFormUtil.isFieldComponentContainerComplete(Overview_V_Dialog.this )) {
	    // All required fields are valid
	    buttonvalue = 1;
	    setVisible(false);
      }
      else{
	    // Form is incomplete - inform user
        sendToConsole("FORM INCOMPLETE" );
        sendToConsole("Incomplete Field(s) are:" );
        Set fields = JCFormUtil.getInvalidRequiredFieldComponents(Overview_V_Dialog.this );
        JCFieldComponent field=null;
        Iterator it = fields.iterator();
        while(it.hasNext()){
          field = (JCFieldComponent)it.next();
          sendToConsole( "\t" + ((Component)field).getName() );
        }
      }
    }
  }

  /**
   * Prev action.
   */
  class Prev implements ActionListener  {
    public void actionPerformed(ActionEvent e)  {
      // Goes back without checking the fields.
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
      sendToConsole( "Cancel button pressed; exiting" );
      // Cancel gives the same 1 as Finish, and only the cancel flag tells them apart.
      buttonvalue = 1;
      cancel = true;
      setVisible(false);
    }
  }


  /** *************************** UTILITY *************************************** */

  /**
   * Sends information/error messages to the console.
   **/
  private void sendToConsole( String console )  {
    System.out.println( console );
  }
}
