package at.ixdavan.genome.scid.ui.overview;

import at.ixdavan.genome.scid.XML.LoginXMLParser;
import at.ixdavan.genome.scid.XML.OverViewXMLParser;
import at.ixdavan.genome.scid.XML.TrialXMLParser;
import at.ixdavan.genome.scid.XML.XMLFileLoader;
import at.ixdavan.genome.scid.model.DemographicDataModel;
import at.ixdavan.genome.scid.model.Overviews;

import com.klg.jclass.field.DataProperties;
import com.klg.jclass.field.JCComboField;
import com.klg.jclass.field.JCFieldComponent;
import com.klg.jclass.field.JCFormUtil;
import com.klg.jclass.field.JCInvalidInfo;
import com.klg.jclass.field.JCPopupField;
import com.klg.jclass.field.JCPromptHelper;
import com.klg.jclass.field.JCTextField;
import com.klg.jclass.field.validate.JCDateValidator;
import com.klg.jclass.field.validate.JCIntegerValidator;
import com.klg.jclass.field.validate.JCStringValidator;
import com.klg.jclass.util.swing.JCAlignLayout;
import com.klg.jclass.util.swing.JCColumnLayout;
import com.klg.jclass.util.swing.JCListModel;
import com.klg.jclass.util.swing.JCRowLayout;
import com.klg.jclass.util.value.JCValueEvent;
import com.klg.jclass.util.value.JCValueListener;
import com.klg.jclass.util.value.MutableValueModel;

import java.awt.BorderLayout;
import java.awt.Color;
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
import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.w3c.dom.Document;

/**
 * This dialog collects the Demographic Data of the Subject and the Interviewer
 * together with the rest of the required Demographic Fields
 */
public class DemographicDataDialog extends JDialog {
  /** Document containing the Standard SCID Overview Questionnaire */
  private Document scidDoc;
  /** Document containing the Standard Study Settings Questionnaire */
  private Document trialDoc;
  /** The DateModel of the Overview Questionnaire */
  private Overviews overviewdata;


 /** infoprompt that explains any invalid dialog */
  private JLabel promptLabel;
 /** instance of InvalidListener to listen to the individual inputs */
  private InvalidListener invalidListener = new InvalidListener();
 /** date when interview takes place */
  private JCPopupField interviewDate;
 /** first name of the interviewer */
  private JCTextField interviewerFirstname;
 /** last name of the interviewer */
  private JCTextField interviewerLastname;
 /** selection which study the subject belongs to */
  private JCComboField studyNr;
 /** login name of the interviewer */
  private JCComboField loginName;
 /** title of subject */
  private JCComboField title;
 /** first name of the subject */
  private JCTextField firstname;
 /** last name of the subject */
  private JCTextField lastname;
 /** middle initials of the subject */
  private JCTextField initials;
 /** sex of the subject -> male/female */
  private JCComboField sex;
 /** maritial status of the subject */
  private JCComboField maritalStatus;
 /** work phone number of the subject */
  private JCTextField work;
 /** city that the subject lives in */
  private JCTextField city;
 /** home phone number of the subject */
  private JCTextField home;
 /** street that the subject lives in */
  private JCTextField street;
 /** zip number of the city where the subject lives that */
  private JCTextField zip;
  /** hospital number of the subject */
  private JCTextField hospitalNr;
  /** social security number of the subject */
  private JCTextField ssn;
   /** e-Mail address of the subject */
  private JCTextField mail;
  /** date of birth of the patient */
  private JCPopupField dob;
  /** does the patient have children */
  private JCComboField childrenYN;
 /** where does the patient live */
  private JEditorPane jEditorPaneWhere = new JEditorPane();
 /** who does the patient live with */
  private JEditorPane jEditorPaneWho = new JEditorPane();

  /** standard dimension of the component */
  private Dimension d_full = new Dimension(180, 20);
  /** dimension for a reduced form of the component */
  private Dimension d_small = new Dimension(60, 20);

  /** panel in which all other panels are aligned */
  private JPanel jPanelCenter = new JPanel();
  /** BorderLayout of the main panel */
  private BorderLayout borderLayout = new BorderLayout();
  /** scrollpane to enable vertical scroll of the jpanel */
  private JScrollPane jsp = null;

  /**
   * Borrows the default font of a throwaway combo field, so the text fields use the same font as
   * the combo boxes.
   */
  private Font myFont = new JCComboField().getFont();

  /** possible alternatives for the title of the patient */
  private String[] titles = new String[] {"Mr.", "Mrs.", "Ms.", "Miss", "Dr."};
  /** result values of the title selection */
  private Integer[] titlevalues = new Integer[] {new Integer(0), new Integer(1),
                                                 new Integer(2), new Integer(3),
                                                 new Integer(4)};

  /** possible sex value of the patient */
  private String[] sexes = new String[] {"male", "female"};
  /** result values of the sex selection */
  private Integer[] sexesvalues = new Integer[] {new Integer(1), new Integer(2)};

  /** possible values of the marital status of the patient */
  private String[] marital = new String[] {"married or living as if",
                                           "widowed",
                                           "divorced or annulled",
                                           "separated",
                                           "never married"};
  /** result values of the marital status of the patient */
  private Integer[] maritalvalues = new Integer[] {new Integer(1), new Integer(2),
                                                   new Integer(3), new Integer(4),
                                                   new Integer(5)};

  /** possible values of the children selection */
  private String[] children =  new String[] {"No", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                                             "more"};
  /** result values of the children selection */
  private Integer[] childrenvalues = new Integer[] {new Integer(0), new Integer(1),
                                                    new Integer(2), new Integer(3),
                                                    new Integer(4), new Integer(5),
                                                    new Integer(6), new Integer(7),
                                                    new Integer(8), new Integer(9),
                                                    new Integer(10)};

  /** table to store the first names of the interviewers */
  private String[] interviewerFirstNames;
  /** table to store the logins of the interviewers */
  private String[] interviewerLogins;
  /** table to store the last names of the interviewers */
  private String[] interviewerLastNames;

  /**
   * Cached copy of the chosen interviewer. jbInit sets it to entry 0 and saveCurrentInterviewer
   * refreshes it, so it always matches the loginName selection.
   */
  private String selectedLogin;
  private String selectedInterviewerFirstName;
  private String selectedInterviewerLastName;

  /** this is the number of the button that was pressed */
  private int buttonvalue = 0;
  /** was the action canceled */
  private boolean cancel = false;


  /**
   * constructor
   *
   * @param frame parent frame of the dialog
   * @param title this sets the title of the dialog
   * @param modal convenient way to make the dialog modal
   * @param scidDoc DOM document object of the current standard SCID questionnaire
   * @param trialDoc DOM document object of the current standard trial settings questionnaire
   */
  public DemographicDataDialog(Frame frame, String title, boolean modal,
                          Document scidDoc,
                          Document trialDoc) {
    super(frame, title, modal);
    this.scidDoc = scidDoc;
    this.trialDoc = trialDoc;

    // Any exception during setup is only printed, so the dialog can still be shown with only part
    // of its fields built.
    try {
      jbInit();
      pack();
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension WindowSize = this.getSize();
      // Centres the dialog on the screen. This has to follow pack(), because only then does
      // getSize() return the real size.
      setLocation((screenSize.width - WindowSize.width) / 2, (screenSize.height - WindowSize.height) / 2);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Initialising function, that sets all elements and listener etc.
   *
   * @throws Exception
   */
  void jbInit() throws Exception{
	  
	// encapsulates interaction with overview questionnaire
	OverViewXMLParser overviewParser = new OverViewXMLParser(scidDoc);
	  
    System.out.println("Demographic JB Init");
    JPanel panelMain = new JPanel();
    panelMain.setLayout(borderLayout);
    // adds panel to the frame
    this.getContentPane().add(panelMain);
    // adds center panel to the main panel
    panelMain.add(jPanelCenter);

    // The label starts with the placeholder text "0" so that its preferred size gets a real text
    // height. Only the width is then forced to 300, and the text is cleared afterwards.
    promptLabel = new JLabel("0");
    // adds dynamic prompt to the two related components
    new JCPromptHelper(jPanelCenter, promptLabel);
    Dimension size = promptLabel.getPreferredSize();
    size.width = 300;
    promptLabel.setPreferredSize(size);
    promptLabel.setText("");

    // set layout of the central panel
    jPanelCenter.setLayout(new JCColumnLayout(0));

    // adds heading to the central panel
    JLabel heading = new JLabel("SCID Interviewer and Patient Demographic Data");
    heading.setFont(new java.awt.Font("Helvetica", Font.BOLD, 18));
    jPanelCenter.add(heading);

    // adds description to interviewer data to the central panel
    JLabel interviewer = new JLabel("Interviewer Data");
    interviewer.setFont(new java.awt.Font("Helvetica", Font.BOLD, 14));
    jPanelCenter.add(interviewer);

    // sets align layout for the elements of the interviewer data
    JCAlignLayout alignerI_layout = new JCAlignLayout(2, 5, 5);
    JPanel alignerI = new JPanel();
    alignerI.setLayout(alignerI_layout);
    jPanelCenter.add(alignerI);

    // read all avaliable interviewer data
    XMLFileLoader loginXMLFile = new XMLFileLoader(new File("Login.xml"));
    LoginXMLParser loginParser = new LoginXMLParser(loginXMLFile.getDocument());
    Vector all = loginParser.getLogins();

    // adds it to corresponding tables
    interviewerLogins = (String[]) all.elementAt(0);
    interviewerFirstNames = (String[]) all.elementAt(1);
    interviewerLastNames = (String[]) all.elementAt(2);
    Integer[] loginValues = new Integer[interviewerLogins.length];
    // set selected values for the interviewer to the first element of each table
    selectedLogin = interviewerLogins[0];
    selectedInterviewerFirstName = interviewerFirstNames[0];
    selectedInterviewerLastName = interviewerLastNames[0];

    // collecting possible values for the jcombobox
    for (int b = 0; b != interviewerLogins.length; b++) {
      loginValues[b] = new Integer(b);
    }

    // adding login name jcombobox component
    alignerI.add(new JLabel("Login Name:"));
    JCIntegerValidator logIntV = new JCIntegerValidator();
    logIntV.setPickList(new JCListModel(loginValues));
    logIntV.setDisplayList(interviewerLogins);
    logIntV.setMatchPickList(true);
    loginName = new JCComboField(Integer.class, logIntV);
    loginName.setEditable(false);
    loginName.setInvalidInfo(new JCInvalidInfo(2));
    loginName.addPropertyChangeListener(invalidListener);
    loginName.setToolTipText("Select Login");
    loginName.setName("Login Name");
    // The value listener is added only after this line, so selecting entry 0 here does not call
    // saveCurrentInterviewer. The selected* fields were set by hand above for that reason.
    loginName.setValue(new Integer(0));
    loginName.setPreferredSize(d_full);
    loginName.setFont(myFont);
    loginName.addValueListener(new JCValueListener() {
      public void valueChanging(JCValueEvent evt) {
        // do nothing
      }

      public void valueChanged(JCValueEvent evt) {
        saveCurrentInterviewer();
      }
    });
    alignerI.add(loginName);

    // adding interviewer first name jctextfield component
    alignerI.add(new JLabel("Interviewer First Name:"));
    interviewerFirstname = new JCTextField(String.class);
    interviewerFirstname.setText(interviewerFirstNames[0]);
    interviewerFirstname.setRequired(false);
    interviewerFirstname.setEditable(false);
    interviewerFirstname.addPropertyChangeListener(invalidListener);
    interviewerFirstname.setToolTipText("Enter Interviwer\'s First Name");
    interviewerFirstname.setName("Interviewer\'s First Name");
    interviewerFirstname.setPreferredSize(d_full);
    interviewerFirstname.setFont(myFont);

    alignerI.add(interviewerFirstname); ;

    // adding interviewer last name jctextfield component
    alignerI.add(new JLabel("Interviewer Last Name:"));
    interviewerLastname = new JCTextField(String.class);
    interviewerLastname.setText(interviewerLastNames[0]);
    interviewerLastname.setRequired(false);
    interviewerLastname.setEditable(false);
    interviewerLastname.addPropertyChangeListener(invalidListener);
    interviewerLastname.setToolTipText("Enter Interviewer\'s Last Name");
    interviewerLastname.setName("Interviewer\'s Last Name");
    interviewerLastname.setPreferredSize(d_full);
    interviewerLastname.setFont(myFont);
    alignerI.add(interviewerLastname);

   
    // Date of interview
    String dateOfInterviewLabel= overviewParser.getOViewById("P4").getDescription();
    alignerI.add(new JLabel(dateOfInterviewLabel));
    interviewDate = new JCPopupField();
    JCDateValidator jcdv = new JCDateValidator(null, "dd.MM.yyyy", "",
                                              new String[] {
                                              "EEEE, d. MMMM yyyy",
                                              "d. MMMM yyyy",
                                              "dd.MM.yyyy", "dd.MM.yy"},
                                              true
                                              , 2
                                              , false
                                              , new GregorianCalendar(2002, 5, 12, 6, 27, 46)
);
    JCInvalidInfo jcii = new JCInvalidInfo(true
                                          , 1
                                          , new Color(255, 0, 0, 255)
                                          , new Color(255, 255, 255, 255)
    );
    // The value model holds java.sql.Date and starts as null until setValue below puts in the
    // current date.
    DataProperties dataProp = new DataProperties(jcdv, new MutableValueModel(java.sql.Date.class, null), jcii);
    interviewDate.setDataProperties(dataProp);
    interviewDate.addPropertyChangeListener(invalidListener);
    interviewDate.setToolTipText("Enter  Date of Interview");
    interviewDate.setName("Interview Date");

    Calendar sdate = Calendar.getInstance();
    interviewDate.setValue(sdate);
    interviewDate.setPreferredSize(d_full);
    alignerI.add(interviewDate);

    // adding trial name jcombobox component
    
    String studyLabel = overviewParser.getOViewById("P1").getDescription();
    alignerI.add(new JLabel(studyLabel));
    
    // Builds the study list so that a "<NONE>" choice always exists exactly once. Example: trials
    // {A, B} give number 2 and the list [<NONE>, A, B] with values 0..2. Trials {<NONE>, A} give
    // number 1 and are copied unchanged. A null trialDoc gives only [<NONE>].
    String[] realTrials = {""};
    int number = 0;
    boolean existsNone = false;
    if (trialDoc != null) {
      TrialXMLParser trialXMLParser = new TrialXMLParser(trialDoc);
      realTrials = trialXMLParser.getTrialNames();
      for (int i = 0; i != realTrials.length; i++) {
        if (realTrials[i].equalsIgnoreCase("<NONE>")) {
          existsNone = true;
        }
      }
      // When the document already has "<NONE>", number is one less than the length, so that number
      // + 1 below equals the original length.
      if (existsNone == true) {
        number = realTrials.length - 1;
      }
      else {
        number = realTrials.length;
      }

    }

    String trial[] = new String[number + 1];
    Integer trialvalues[] = new Integer[number + 1];

    // prepend a "<NONE>" entry if the trial list does not already contain one
    if (existsNone != true) {
      trial[0] = "<NONE>";
      trialvalues[0] = new Integer(0);
    }

    if (trialDoc != null) {
      // The list is copied in its original order, so "<NONE>" keeps whatever position it had in
      // the document and may not be at index 0.
      if (existsNone == true) {
        for (int i = 0; i != number + 1; i++) {
          trial[i] = realTrials[i];
          trialvalues[i] = new Integer(i);

        }
      }
      else {
        // Without "<NONE>" in the document, every trial moves up one slot behind the prepended
        // entry, and its value moves up with it.
        for (int i = 0; i != number; i++) {
          trial[i + 1] = realTrials[i];
          trialvalues[i + 1] = new Integer(i + 1);

        }
      }

    }

    JCIntegerValidator stv = new JCIntegerValidator();
    // Value 0 is the first list entry, which is "<NONE>" whenever the entry was prepended.
    stv.setDefaultValue(new Integer(0));
    stv.setPickList(new JCListModel(trialvalues));
    stv.setDisplayList(trial);
    stv.setMatchPickList(true);
    studyNr = new JCComboField(Integer.class, stv);
    studyNr.setEditable(false);
    studyNr.setInvalidInfo(new JCInvalidInfo(2));
    studyNr.addPropertyChangeListener(invalidListener);
    studyNr.setToolTipText("Select Study");
    studyNr.setName("Study Name");
    studyNr.setValue(new Integer(0));
    studyNr.setPreferredSize(d_full);
    studyNr.setFont(myFont);

    alignerI.add(studyNr);

    // adds description of patient data to the central panel
    JLabel patient = new JLabel("Patient Data");
    patient.setFont(new java.awt.Font("Helvetica", Font.BOLD, 14));
    jPanelCenter.add(patient);
    // alignes all subject data elements horizontal
    JCRowLayout aligners_layout = new JCRowLayout();
    // A row layout that places the left and right label/field columns side by side.
    JPanel aligners = new JPanel();
    aligners.setLayout(aligners_layout);
    jPanelCenter.add(aligners);

    JCAlignLayout aligner1_layout = new JCAlignLayout(2, 5, 5);
    JPanel alignerL = new JPanel();
    alignerL.setLayout(aligner1_layout);
    aligners.add(alignerL);
    JCAlignLayout aligner2_layout = new JCAlignLayout(2, 5, 5);
    JPanel alignerR = new JPanel();
    alignerR.setLayout(aligner2_layout);
    aligners.add(alignerR);


    // add a Hospital Nr field
    
    String hospNrLabel= overviewParser.getOViewById("P5").getDescription();
    alignerL.add(new JLabel(hospNrLabel));
    hospitalNr = new JCTextField(String.class);
    hospitalNr.addPropertyChangeListener(invalidListener);
    hospitalNr.setToolTipText("Enter Hospital Nr");
    hospitalNr.setName("HospitalNr");
    hospitalNr.setPreferredSize(d_full);
    hospitalNr.setFont(myFont);
    hospitalNr.setEnabled(true);
    alignerL.add(hospitalNr);

    // adding social security number field
    alignerR.add(new JLabel("Social Security Number :"));
    ssn = new JCTextField(String.class);
    ssn.addPropertyChangeListener(invalidListener);
    ssn.setToolTipText("Enter SocialSecurity Number");
    ssn.setName("SSN");
    ssn.setRequired(false);
    ssn.setPreferredSize(d_full);
    alignerR.add(ssn);

    alignerL.add(new JLabel("Title:"));
    JCIntegerValidator iv = new JCIntegerValidator();
    // Title values are 0..4, in the same order as titles. changeSex and getInt both rely on value
    // equalling index.
    iv.setDefaultValue(new Integer(1));
    iv.setPickList(new JCListModel(titlevalues));
    iv.setDisplayList(titles);
    title = new JCComboField(Integer.class, iv);
    title.setInvalidInfo(new JCInvalidInfo(2));
    title.addPropertyChangeListener(invalidListener);
    title.setToolTipText("Enter Patients Title");
    title.setName("Title");
    // Preselects "Ms.". The title listener is added only afterwards, so this does not change sex;
    // sex is set to female on its own further down.
    title.setValue(new Integer(2));
    title.setPreferredSize(d_full);
    alignerL.add(title);

    // Choosing a title updates the sex field (see changeSex).
    title.addValueListener(new JCValueListener() {
      public void valueChanged(JCValueEvent evt) {
        changeSex();
      }

      public void valueChanging(JCValueEvent evt) {
        // do nothing
      }
    });

    alignerL.add(new JLabel("First Name:"));
    firstname = new JCTextField(String.class);
    firstname.addPropertyChangeListener(invalidListener);
    firstname.setToolTipText("Enter Patients\'s First Name");
    firstname.setName("First Name");
    firstname.setPreferredSize(d_full);
    firstname.setFont(myFont);
    alignerL.add(firstname); ;
   
    alignerL.add(new JLabel("Last Name:"));
    lastname = new JCTextField(String.class);
    lastname.addPropertyChangeListener(invalidListener);
    lastname.setToolTipText("Enter Patients\'s Last Name");
    lastname.setName("Last Name");
    lastname.setPreferredSize(d_full);
    lastname.setFont(myFont);
    alignerL.add(lastname); ;
   
    alignerL.add(new JLabel("M.I. :"));
    initials = new JCTextField(String.class);
    initials.addPropertyChangeListener(invalidListener);
    initials.setToolTipText("Enter Patients\'s Middle Initial");
    initials.setName("Middle");
    initials.setPreferredSize(d_small);
    initials.setRequired(false);
    initials.setFont(myFont);
    alignerL.add(initials);


    // work phone field
    alignerR.add(new JLabel("Work Phone:"));
    JCStringValidator sv = new JCStringValidator();
    // "@" marks a position for one entered character. Example: "(@@@) @@@-@@@@ Ext. @@@" has 13
    // such positions, 3 of them for the extension.
    sv.setMask("(@@@) @@@-@@@@ Ext. @@@");
    sv.setAllowNull(true);
    // A match needs 10 mask positions, which is the area code plus the number. The extension
    // positions come after them.
    sv.setNumMaskMatch(10);
    sv.setMaskChars("!@HULA*^\\");
    sv.setPlaceHolderChars("(___) ___-____ Ext. ___");

    work = new JCTextField(String.class, sv);
    work.addPropertyChangeListener(invalidListener);
    work.setToolTipText("Enter Patient\'s Work Phone Number");
    work.setName("Work Phone");
    work.setPreferredSize(d_full);
    work.setRequired(false);
    alignerR.add(work); ;
   
    // home phone field
    alignerR.add(new JLabel("Home Phone:"));
    sv = new JCStringValidator();
    sv.setMask("(@@@) @@@-@@@@");
    sv.setMaskChars("!@HULA*^\\");
    sv.setPlaceHolderChars("(___) ___-____");
    home = new JCTextField(String.class, sv);
    home.addPropertyChangeListener(invalidListener);
    home.setToolTipText("Enter Patients\'s Home Phone Number");
    home.setName("Home Phone");
    home.setPreferredSize(d_full);
    home.setRequired(false);
    alignerR.add(home); ;
   
    // city field
    alignerR.add(new JLabel("City:"));
    JCStringValidator scv = new JCStringValidator();
    scv.setAllowNull(true);
    city = new JCTextField(String.class, scv);
    city.addPropertyChangeListener(invalidListener);
    city.setToolTipText("Enter the City where the Patient lives");
    city.setName("City");
    city.setPreferredSize(d_full);
    city.setRequired(false);
    alignerR.add(city); ;

    //  street field
    alignerR.add(new JLabel("Street:"));
    JCStringValidator srv = new JCStringValidator();
    srv.setAllowNull(true);
    street = new JCTextField(String.class, srv);
    street.addPropertyChangeListener(invalidListener);
    street.setToolTipText("Enter Patient\'s Street");
    street.setName("Street");
    street.setPreferredSize(d_full);
    street.setRequired(false);
    alignerR.add(street); ;
   
    //  Zip field
    alignerR.add(new JLabel("Zip:"));
    JCIntegerValidator szv = new JCIntegerValidator();
    // A zip must be present; setRequired(true) below also makes the Ok check reject an empty zip.
    szv.setAllowNull(false);
    szv.getDisplayFormat().setGroupingSize(10); // no grouping
    zip = new JCTextField(Integer.class, szv);
    zip.addPropertyChangeListener(invalidListener);
    zip.setToolTipText("Enter Patient\'s Zip:");
    zip.setName("Zip");
    zip.setPreferredSize(d_full);
    zip.setRequired(true);
    alignerR.add(zip); ;
   
    // e-mail field
    alignerR.add(new JLabel("e-Mail:"));
    JCStringValidator smv = new JCStringValidator();
    smv.setAllowNull(true);
    mail = new JCTextField(String.class, smv);
    mail.addPropertyChangeListener(invalidListener);
    mail.setToolTipText("Enter Patient\'s e-Mail:");
    mail.setName("e-Mail");
    mail.setPreferredSize(d_full);
    mail.setRequired(false);
    alignerR.add(mail);

    // Date of Birth        
    String dateOfBirthLabel= overviewParser.getOViewById("O2").getDescription();
    alignerL.add(new JLabel(dateOfBirthLabel));
    dob = new JCPopupField();
    JCDateValidator dobjcdv = new JCDateValidator(null, "dd.MM.yyyy", "",
                                              new String[] {
                                              "EEEE, d. MMMM yyyy",
                                              "d. MMMM yyyy",
                                              "dd.MM.yyyy", "dd.MM.yy"},
                                              true
                                              , 2
                                              , false
                                              , new GregorianCalendar(2002, 5, 12, 6, 27, 46)
);
    JCInvalidInfo dobjcii = new JCInvalidInfo(true
                                          , 1
                                          , new Color(255, 0, 0, 255)
                                          , new Color(255, 255, 255, 255)
    );
    DataProperties dob_dataProp = new DataProperties(dobjcdv, new MutableValueModel(java.sql.Date.class, null), dobjcii);
    dob.setDataProperties(dob_dataProp);
    dob.addPropertyChangeListener(invalidListener);
    dob.setToolTipText("Enter Patients\'s Date of Birth");
    dob.setName("Date of Birth");

    Calendar bdate = Calendar.getInstance();
    // Calendar months start at 0, so 6 here is July.
    bdate.set(1974, 6, 15);
    dob.setValue(bdate);
    dob.setPreferredSize(d_full);
    alignerL.add(dob); ;

    // sex selection
    
    String sexLabel= overviewParser.getOViewById("O1").getDescription();
    alignerL.add(new JLabel(sexLabel));
    JCIntegerValidator siv = new JCIntegerValidator();
    siv.setDefaultValue(new Integer(1));
    siv.setPickList(new JCListModel(sexesvalues));
    siv.setDisplayList(sexes);
    siv.setMatchPickList(true);
    // Sex values are 1 for male and 2 for female. isMale compares against 1.
    sex = new JCComboField(Integer.class, siv);
    sex.setInvalidInfo(new JCInvalidInfo(2));
    sex.addPropertyChangeListener(invalidListener);
    sex.setToolTipText("Enter Patients Sex");
    sex.setName("Sex");
    sex.setValue(new Integer(2));
    sex.setPreferredSize(d_full);
    alignerL.add(sex); ;

    // adding maritial status jcomboboxcomponent
    
    String maritialStatusLabel= overviewParser.getOViewById("O3").getDescription();
    alignerL.add(new JLabel(maritialStatusLabel));
    JCIntegerValidator miv = new JCIntegerValidator(); // declare integer validator
    miv.setDefaultValue(new Integer(1));
    miv.setPickList(new JCListModel(maritalvalues));
    miv.setDisplayList(marital);
    miv.setMatchPickList(true);
    maritalStatus = new JCComboField(Integer.class, miv);
    maritalStatus.setInvalidInfo(new JCInvalidInfo(2));
    maritalStatus.addPropertyChangeListener(invalidListener);
    maritalStatus.setToolTipText("Enter Patients marital status");
    maritalStatus.setName("Marital Status");
    maritalStatus.setValue(new Integer(1));
    maritalStatus.setPreferredSize(d_full);
    alignerL.add(maritalStatus); ;

    // adding has_children jcboxcomponent
    
    String childrenLabel= overviewParser.getOViewById("O4").getDescription();
    alignerL.add(new JLabel(childrenLabel));
    JCIntegerValidator civ = new JCIntegerValidator();
    civ.setDefaultValue(new Integer(0));
    civ.setPickList(new JCListModel(childrenvalues));
    civ.setDisplayList(children);
    civ.setMatchPickList(true);
    childrenYN = new JCComboField(Integer.class, civ);
    childrenYN.setInvalidInfo(new JCInvalidInfo(2));
    childrenYN.addPropertyChangeListener(invalidListener);
    childrenYN.setToolTipText("Enter if patients have Children");
    childrenYN.setName("Children");
    childrenYN.setValue("No");
    childrenYN.setPreferredSize(d_full);
    alignerL.add(childrenYN);

    // A separate two-column block holds the free-text answers to "where" and "who with".
    JCAlignLayout alignerWW_layout = new JCAlignLayout(2, 5, 5);
    JPanel alignerWW = new JPanel();
    alignerWW.setLayout(alignerWW_layout);

    jPanelCenter.add(alignerWW);
    
    String liveLabel= overviewParser.getOViewById("O5").getDescription();
    alignerWW.add(new JLabel(liveLabel));
    JScrollPane jsp1 = new JScrollPane();
    jsp1.setPreferredSize(new Dimension(500, 100));
    jsp1.setMaximumSize(new Dimension(500, 100));
    jsp1.getViewport().add(jEditorPaneWhere);
    alignerWW.add(jsp1);

    
    String liveWithLabel= overviewParser.getOViewById("O6").getDescription();
    alignerWW.add(new JLabel(liveWithLabel));
    JScrollPane jsp2 = new JScrollPane();
    jsp2.setPreferredSize(new Dimension(500, 100));
    jsp2.setMaximumSize(new Dimension(500, 100));
    jsp2.getViewport().add(jEditorPaneWho);
    alignerWW.add(jsp2);
    // The prompt label sits below all fields so that JCPromptHelper messages appear under the
    // form.
    jPanelCenter.add(promptLabel);
    JPanel buttons = new JPanel();
    buttons.setLayout(new FlowLayout());
    jPanelCenter.add(buttons);

    JButton cancelbutton = new JButton("Cancel");
    cancelbutton.addActionListener(new Cancel());
    cancelbutton.setFont(new java.awt.Font("Helvetica", Font.PLAIN, 14));
    buttons.add(cancelbutton);
    JButton okbutton = new JButton("Next");
    okbutton.addActionListener(new Ok());
    okbutton.setFont(new java.awt.Font("Helvetica", Font.PLAIN, 14));
    buttons.add(okbutton);
  }

  /**
   * Returns the combo's displayed item, meaning the title text rather than its numeric value.
   */
  private String getSubjectTitle() {
    return (String)title.getSelectedItem();
  }

  /**
   * Example: "John", "Q", "Smith" gives "John Q. Smith". Without initials it gives "John Smith". A
   * null first name appears as the text "null".
   */
  private String getSubjectFullName() {
    if (initials.getValue() == null) {
      return String.valueOf((new StringBuffer(String.valueOf(String.valueOf(firstname.
          getValue()))))
          .append(" ")
          .append(lastname.getValue())
          );
    }
    else {
      return String.valueOf( (new StringBuffer(String.valueOf(String.valueOf(firstname.getValue()))))
                            .append(" ")
                            .append(initials.getValue())
                            .append(". ")
                            .append(lastname.getValue())
                            );
    }
  }

  private String getSubjectFirstName() {
    return (String)firstname.getValue();
  }
  
  /**
   * Returns an empty string instead of null when no initial was entered.
   */
  private String getSubjectMiddleName() {
    if(initials.getValue() == null) {
      return "";
    } else {
    return (String)initials.getValue();
    }
  }

  private String getSubjectLastName() {
    return (String)lastname.getValue();
  }

  /**
   * Returns the Hospital Nr of the subject
   *
   * @return Hospital Nr
   */
  private String getHospitalNr() {
    return  (String)hospitalNr.getValue();

  }

  /**
   * Formats with the validator, so the result uses that field's display pattern ("dd.MM.yyyy").
   */
  private String getDateOfBirth() {
    return dob.getValidator().format(dob.getValue());
  }

  /**
   *gets the date of interview from the date field
   */
  private String getDateOfInterview() {
    return interviewDate.getValidator().format(interviewDate.getValue());
  }

  /**
   * Only value 1 counts as male. Every other value, including 2, counts as female in isFemale.
   */
  private boolean isMale() {
    if (((Integer)sex.getValue()).intValue() == 1) {
      return true;
    }
    else {
      return false;
    }
  }

  private String getSex() {
    return sex.getValidator().format(sex.getValue());
  }
  
  private boolean isFemale() {
    return !isMale();
  }

  /**
   * Built from the cached selection, not from the read-only text fields.
   */
  private String getInterviewerName() {
    return String.valueOf((new StringBuffer(String.valueOf(String.valueOf
                          (selectedInterviewerFirstName))))
                          .append(" ")
                          .append(selectedInterviewerLastName)
                          );
  }

  /**
   * Returns an empty string when no number was entered. Otherwise it returns the field value as
   * text.
   */
  private String getTelNrWork() {
    if (work.getValue() == null) {
      return "";
    }
    else {
      return work.getValue().toString();
    }
  }

  private String getTelNrHome() {
    if (home.getValue() == null) {
      return "";
    }
    else {
      return home.getValue().toString();
    }
  }

  /**
   * These getters read the raw field text instead of the validated value.
   */
  private String getSocSecNr() {
    return ssn.getText();
  }

  private String getCity() {
    return city.getText();
  }

  private String getStreet() {
    return street.getText();
  }

  private String getZip() {
    return zip.getText();
  }

  private String getMail() {
    return mail.getText();
  }

  private String getLogin(){
    return selectedLogin;
  }
  
  private String getInterviewerFirstName(){
     return selectedInterviewerFirstName; 
  }
  
  private String getInterviewerLastName(){
     return selectedInterviewerLastName; 
  }


  /**
   * Stores the data in the fields into the given data model
   *
   * @param demographicOverviewData data model that receives the overview data of the current session
   */
  public void storeData(DemographicDataModel demographicOverviewData) {
    interviewerFirstname.setEditable(true);

    demographicOverviewData.setSubjectTitle(getSubjectTitle());
    demographicOverviewData.setSubjectFullName(getSubjectFullName());
    demographicOverviewData.setSubjectFirstName(getSubjectFirstName());
    demographicOverviewData.setSubjectLastName(getSubjectLastName());
    demographicOverviewData.setSubjectMiddleName(getSubjectMiddleName());
    demographicOverviewData.setDateOfBirth(getDateOfBirth());
    demographicOverviewData.setHospitalNr(getHospitalNr());
    demographicOverviewData.setDateOfInterview(getDateOfInterview());
    demographicOverviewData.setMale(isMale());
    demographicOverviewData.setSex(getSex());
    demographicOverviewData.setTelNrHome(getTelNrHome());
    demographicOverviewData.setTelNrWork(getTelNrWork());
    demographicOverviewData.setSocSecNr(getSocSecNr());
    demographicOverviewData.setStreet(getStreet());
    demographicOverviewData.setZip(getZip());
    demographicOverviewData.setCity(getCity());
    demographicOverviewData.setMail(getMail());
    demographicOverviewData.setStudyName(studyNr.getValidator().format(studyNr.getValue()));
    demographicOverviewData.setLogin(getLogin());
    demographicOverviewData.setInterviewerName(getInterviewerName());

    
    //Fill the overviewdata model with the answers to the demographic initial screen.
    demographicOverviewData.add("P1","P123","Study Nr", studyNr.getValidator().format(studyNr.getValue()));
    demographicOverviewData.add("P2","P123","Subject Name","Subject Name");
    demographicOverviewData.add("P3","P123","Interviewer",String.valueOf( (new StringBuffer(String.valueOf(String.valueOf
                          (selectedInterviewerFirstName))))
                          .append(" ")
                          .append(selectedInterviewerLastName)));
    demographicOverviewData.add("P4","P123","Date of Interview",interviewDate.getValidator().format(interviewDate.getValue()));
    demographicOverviewData.add("P5","P123","Hospital Nr",(String) hospitalNr.getValue());
    // Stores the displayed text together with the numeric code, e.g. "female" and "2".
    demographicOverviewData.add("O1","P123","Sex",sex.getValidator().format(sex.getValue()),((Integer)sex.getValue()).toString());
    demographicOverviewData.add("O2","P124","Date of Birth",dob.getValidator().format(dob.getValue()));
    demographicOverviewData.add("O3","P123","Maritial Status",maritalStatus.getValidator().format(maritalStatus.getValue()),((Integer)maritalStatus.getValue()).toString());
    demographicOverviewData.add("O4","Any Children",childrenYN.getValidator().format(childrenYN.getValue()));
    demographicOverviewData.add("O5","P123","Where do you live?",jEditorPaneWhere.getText());
    demographicOverviewData.add("O6","P123","Who do you live with?",jEditorPaneWho.getText());

  }

  /**
   * fills all fields of the dialog with the data given as the argument
   * when it is called. Using the data model of the transferred overview
   * questionnaire data
   *
   * @param demographicOverviewData data model of an existing overview questionnaire item
   */
  public void setData(DemographicDataModel demographicOverviewData) {
    // get data and fill fields
    title.setValue(getInt(titles, demographicOverviewData.getSubjectTitle()));
    // getInt maps the title text back to its index, which equals its combo value. An unknown title
    // falls back to 0 ("Mr."). Setting the title also fires changeSex, which may change the sex
    // field.
    lastname.setValue(demographicOverviewData.getSubjectLastName());
    firstname.setValue(demographicOverviewData.getSubjectFirstName());
    initials.setValue(demographicOverviewData.getSubjectMiddleName());
    dob.setValue(demographicOverviewData.getDateOfBirth());
    hospitalNr.setValue(demographicOverviewData.getHospitalNr());
    interviewDate.setValue(demographicOverviewData.getDateOfInterview());
  }

  /**
   * sends the string that is transferred to the console command line for debugging issues.
   *
   * @param console The String of the information that will be displayed on the
   *   commandline
   */
  private void sendToConsole(String console) {
    System.out.println(console);
  }

  /**
   * Write all information about the interviewer onto the screen
   */
  final void saveCurrentInterviewer() {

    // The login combo value is an index into the three parallel interviewer arrays (see the loop
    // in jbInit).
    int interviewerNumber = Integer.parseInt(loginName.getValue().toString());
    // The name fields are read-only. They are opened only long enough to write the new names and
    // then locked again.
    interviewerFirstname.setEditable(true);
    interviewerLastname.setEditable(true);
    interviewerFirstname.setText(interviewerFirstNames[interviewerNumber]);
    interviewerLastname.setText(interviewerLastNames[interviewerNumber]);

    selectedLogin = interviewerLogins[interviewerNumber];
    selectedInterviewerFirstName = interviewerFirstNames[interviewerNumber];
    selectedInterviewerLastName = interviewerLastNames[interviewerNumber];

    interviewerFirstname.setEditable(false);
    interviewerLastname.setEditable(false);

  }

  /**
   * Converts the string of the title drop-down field into the string fot he related sex.
   * It is also used as a listener, if the other field is changed.
   */
  final void changeSex() {
    // The cases follow the order of the titles array. Changing that array requires changing these
    // cases.
    int titleNr = Integer.parseInt(title.getValue().toString());
    switch (titleNr) {
      case 0:  // Mr.
      {
        sex.setValue(new Integer(1)); // male
        break;
      }
      case 1: // Mrs.
      case 2: // Ms.
      case 3: // Miss
      {
        sex.setValue(new Integer(2)); // female
        break;
      }
      // "Dr." says nothing about sex, so the current choice is kept.
      case 4: // Dr.
      {
        // keeps the current setting
        break;
      }
      default:
        break;
    }
  }

  /**
   * When this method is called it returns the number of the button that was pressed previously
   *
   * @return Number of button pressed recently
   */
  public int getPressedButton() {
    // Read-and-reset: a second call without a new button press returns 0.
    int pressedButton = buttonvalue; // get the recent button pressed
    buttonvalue = 0; // reset the button value
    return pressedButton;
  }

  /**
   * Returns if the area has been canceled by pressing the cancel button
   *
   * @return true, if the action has been canceled
   */
  public boolean wasCancel() {
    // Read-and-reset, like getPressedButton. A second call returns false.
    boolean wasCancelled = cancel;
    cancel = false;
    return wasCancelled;
  }

  /**
   * converts the String value into integer one of the choices that
   * are beeing uased for the item.
   *
   * @param valuearray string array containg the previous string values
   * @param value string value of the value that will be converted into a
   * Integer value
   *
   * @return integer value that gets set as the value of a jcombobox
   */
  public Integer getInt(String valuearray[], String value) {
    // The comparison ignores case and the first match wins. A null value matches nothing and so
    // yields 0. The result is an index, so it works only for combos whose values equal their
    // indices.
    for (int i = 0; i < valuearray.length; i++) {
      if (valuearray[i].equalsIgnoreCase(value)) {
        return new Integer(i);
      }
    }
    return new Integer(0);
  }

  class Cancel implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      // Sets buttonvalue to 0 and cancel to true, then hides the dialog. A caller waiting on a
      // modal dialog continues after this.
      sendToConsole("Cancel button pressed; exiting");
      buttonvalue = 0;
      cancel = true;
      setVisible(false);
    }
  }

  /**
   * Listener to check if all required fields are set.
   * If not it prompts a requiest to complete the fields
   */
  class Ok implements ActionListener {
    public void actionPerformed(ActionEvent e) {
      String incomplete_fields = null;
      // Only a complete form sets buttonvalue to 1 and closes the dialog. Otherwise the dialog
      // stays open and lists the missing fields.
      if (JCFormUtil.isFieldComponentContainerComplete(DemographicDataDialog.this)) {

        buttonvalue = 1;
        setVisible(false);
      }
      else {
        String missingfields = new String();
        sendToConsole("FORM INCOMPLETE");
        sendToConsole("Incomplete Field(s) are:");
        Set fields = JCFormUtil.getInvalidRequiredFieldComponents(DemographicDataDialog.this);
        Iterator it = fields.iterator();
        while (it.hasNext()) {
          JCFieldComponent field = (JCFieldComponent)it.next();

          // Each entry uses the component name set with setName in jbInit, one per line.
          missingfields =  String.valueOf( (new StringBuffer(String.valueOf(String.valueOf(missingfields))))
                                          .append(((Component)field).getName())
                                          .append("\n"));

        }
        JOptionPane.showMessageDialog(null, String.valueOf( (new StringBuffer(
            "Form Incomplete : \n")).append(missingfields).append("(is) are missing")),
                                      "Information", JOptionPane.INFORMATION_MESSAGE);
      }
    }
  }

  class InvalidListener implements PropertyChangeListener {
    public void propertyChange(PropertyChangeEvent evt) {
      // Logs only changes of the "state" property to the value 3. Any other property or state is
      // ignored.
      if ( (evt.getPropertyName().compareTo("state") == 0) && ( ((Integer)evt.getNewValue()).intValue() == 3))
        sendToConsole(String.valueOf(String.valueOf((
            (JComponent)evt.getSource()).getName())).concat(" field is Invalid"));
    }

  }

}
