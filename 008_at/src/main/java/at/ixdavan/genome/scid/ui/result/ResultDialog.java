/*
 * Builds a modal Swing dialog in which the user scores each sub-module of one ModuleObject on a
 * grid of radio buttons and writes the choices back into that module. The constructor first walks
 * the sub-modules to size per-row arrays (buttons per row, text fields, past-month and child
 * flags). It then creates all buttons and their groups in one flat row-major array, and jbInit
 * lays them onto a GridBagLayout grid. Clicking a button calls disable_pastMonth or
 * get_subQuestion, which set manual values, toggle the past-month pair and text field, and may
 * open a SubResultDialog for sub-questions. Next and Previous leave their outcome in the static
 * nextStep, and setCheckedDiagnose restores earlier selections after construction. Every handler
 * finds a row's first button by summing buttonsInRow over earlier rows, and its text field by
 * counting earlier rows that have one.
 */
package at.ixdavan.genome.scid.ui.result;

import at.ixdavan.genome.scid.model.scoring.LongTermObject;
import at.ixdavan.genome.scid.model.scoring.ModuleObject;
import at.ixdavan.genome.scid.model.scoring.PastMonthObject;
import at.ixdavan.genome.scid.model.scoring.SubModuleObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Some fields are static and so shared by all instances; each new dialog's constructor replaces
 * jRadioGes and both subDiagnose vectors.
 */
public class ResultDialog extends JDialog{
  private JPanel panel1 = new JPanel();
  private BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Grid panel holding the column header row (grid row 1), then one grid row per sub-module, each
   * followed by an extra row when that sub-module has a text field.
   */
  private JPanel jPanel1 = new JPanel();
  /**
   * Bottom panel holding the Previous and Next buttons.
   */
  private JPanel jPanel2 = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Dialog heading above the grid, filled by jbInit and replaced by setHeading.
   */
  private JLabel jLabel1 = new JLabel();
  private JLabel jLabel2 = new JLabel();
  private JLabel jLabel3 = new JLabel();
  /**
   * jLabel4 to jLabel9 head grid columns 4, 3, 2, 1, 6 and 7 with "3", "2", "1", "?", "Abs." and
   * "Pres."; jLabel10 is a blank spacer in column 5 between the long-term and past-month buttons.
   */
  private JLabel jLabel4 = new JLabel();
  private JLabel jLabel5 = new JLabel();
  private JLabel jLabel6 = new JLabel();
  private JLabel jLabel7 = new JLabel();
  private JLabel jLabel8 = new JLabel();
  private JLabel jLabel9 = new JLabel();
  private JLabel jLabel10 = new JLabel();
  private static JButton previous = new JButton();
  private JButton next = new JButton();

  // for Module
  public static boolean nextStep;
  /**
   * Set through setModuleNumber; static, so the last value set is seen by every instance.
   */
  private static int moduleNumber;

  // for Sub-Module
  private static Vector subDiagnose;
  /**
   * The constructor refills both vectors with one null entry per sub-module.
   */
  private static Vector subDiagnosePM;

  // Jradiobuttons and textfields.......
  private static JRadioButton[] jRadioGes;
  /**
   * One field per row whose mode ends in T, in row order; a row's field index is the number of
   * earlier rows with hasTextField set.
   */
  private JTextField[] jTextFields;
  /**
   * Labels shown beside the text fields, with the same indexing as jTextFields.
   */
  private JLabel[] jTextFieldLabel;
  /**
   * One heading label per sub-module row; get_subQuestion also reuses its text as the
   * SubResultDialog heading.
   */
  private JLabel[] jLabelGes;
  /**
   * One group per row for its long-term buttons, followed directly by a second group when the row
   * has past-month buttons; a row's first group index is 2 for each earlier past-month row plus 1
   * for each other row.
   */
  private ButtonGroup[] buttonGroup;

  // Mode
  private static final int QUESTIONMARK = 0;

  private boolean[] hasTextField;

  private int numberOfButtons;

  /**
   * Per row, whether the sub-module has a past-month part and so two extra Abs./Pres. buttons.
   */
  private boolean[] hasPastMonth;

  /**
   * Buttons per row: 4 for ?123 modes or 3 for ?13 modes, plus 2 with a past month, giving 3, 4, 5
   * or 6. Odd counts mean the row has no "2" button.
   */
  private int[] buttonsInRow;

  private int numberOfTextFields;
  /**
   * Indexed by row, not by text-field index; it holds the label text for rows with a text field.
   */
  private String[] textOfTextFields;

  /**
   * Child mode of the long-term part, mapped from "0" to 0, "3" to 3 and "23" to 2; any other
   * number leaves the default 0.
   */
  private int[] actionLT;
  /**
   * True only when the past month has button groups and its child mode is "3".
   */
  private boolean[] actionPM;

  /**
   * Whether the long-term part has button groups; get_subQuestion opens a SubResultDialog only
   * when this is set.
   */
  private boolean[] hasChildLT;
  /**
   * Same as hasChildLT, for the past-month part.
   */
  private boolean hasChildPM[];

  // for text Inputs
  private boolean[] hasText;

  // selected module
  private ModuleObject resultModule;

  // Variables für Subscoring
  private boolean[] isSubScore;
  /**
   * Per row, whether a SubResultDialog already filled the long-term (isSubScore) or past-month
   * (isSubScorePM) values, so a later opening pre-checks them; disable_pastMonth clears both.
   */
  private boolean[] isSubScorePM;

  /**
   * Any exception in the sizing or layout steps is printed, and the dialog is left partly built.
   */
  public ResultDialog(Frame frame, String title, boolean modal, ModuleObject module){
    super(frame,title,modal);
    // Local count of radio buttons over all rows; it sizes jRadioGes.
    int numberOfButtons = 0;

        // set resultModules
    resultModule = module;

        // determine number of text fields (if there are any)
    hasTextField = new boolean[resultModule.nrOfSubModules()];
    numberOfButtons = 0;

        // determine if the there are Pastmonth values
    hasPastMonth = new boolean[resultModule.nrOfSubModules()];
    buttonsInRow = new int [resultModule.nrOfSubModules()];
    numberOfTextFields = 0;

    // One group per row plus one more per past-month row, matching how the button loop advances
    // countGroup.
    int numberOfButtonGroups = 0;

    actionLT = new int [resultModule.nrOfSubModules()];
    actionPM = new boolean [resultModule.nrOfSubModules()];

    hasChildLT = new boolean[resultModule.nrOfSubModules()];
    hasChildPM = new boolean[resultModule.nrOfSubModules()];

        // for text Inputs
    hasText = new boolean[resultModule.nrOfSubModules()];

    subDiagnose = new Vector(resultModule.nrOfSubModules());
    subDiagnosePM = new Vector(resultModule.nrOfSubModules());

    isSubScore = new boolean[resultModule.nrOfSubModules()];
    isSubScorePM = new boolean[resultModule.nrOfSubModules()];

    // Every row starts with no text value and no sub-score, and gets one null placeholder in each
    // vector.
    for(int i = 0; i!= resultModule.nrOfSubModules(); i++){
            // for text Inputs
      hasText[i] = false;

      subDiagnose.addElement(null);
      subDiagnosePM.addElement(null);

      isSubScore[i] = false;
      isSubScorePM[i] = false;
    }

    try{
      jLabelGes = new JLabel[resultModule.nrOfSubModules()];
      textOfTextFields = new String[resultModule.nrOfSubModules()];

      // Sizing pass: for each row it records the heading, the past-month flags, the child flags,
      // the button count and any text field.
      for (int i=0;i!=resultModule.nrOfSubModules(); i++){
        numberOfButtonGroups++;
        buttonsInRow[i] = 0;

        JLabel jLabel = new JLabel();
        jLabelGes[i] = jLabel;
        SubModuleObject subModule = resultModule.getSubModule(i);

        jLabel.setText(subModule.getHeading());

        // set number of rows
        // first look for past month values

        LongTermObject longTerm = subModule.getLongTerm();

        // A past month adds the Abs./Pres. pair and a group of its own, so choosing it never
        // clears the long-term choice.
        if(subModule.hasPastMonth()){
          hasPastMonth[i] = true;
          numberOfButtons = numberOfButtons + 2;
          buttonsInRow[i] = buttonsInRow[i] + 2;

           // increment alone at PastMonth
          numberOfButtonGroups++;


          if(longTerm.hasButtonGroups()){
            hasChildLT[i] = true;
          } else {
            hasChildLT[i] = false;
          }

              // getToChildMode must parse as an int, or parseInt throws NumberFormatException; the
              // outer catch prints it and construction stops.
              if (Integer.parseInt(longTerm.getToChildMode()) == 0){
                actionLT[i] = 0;
              } else if (Integer.parseInt(longTerm.getToChildMode()) == 3){
                actionLT[i] = 3;
              } else if (Integer.parseInt(longTerm.getToChildMode()) == 23){
                actionLT[i] =  2;
              }

          // The past-month child flags are set only in this branch; rows without a past month keep
          // both false.
          if(subModule.getPastMonth().hasButtonGroups()){
              hasChildPM[i] = true;
             // for link to sub-questions. ONLY the Item Present is checked
              if (subModule.getPastMonth().getToChildMode().equalsIgnoreCase("3")){
                actionPM[i] = true;
              } else {
                actionPM[i] = false;
              }
          } else {
            hasChildPM[i] = false;
            actionPM[i] = false;
          }
        } else {
          hasPastMonth[i] = false;

          if(longTerm.hasButtonGroups()){
            hasChildLT[i] = true;
          } else {
            hasChildLT[i] = false;
          }

              if (Integer.parseInt(longTerm.getToChildMode()) == 0){
                actionLT[i] = 0;
              } else if (Integer.parseInt(longTerm.getToChildMode()) == 3){
                actionLT[i] = 3;
              } else if (Integer.parseInt(longTerm.getToChildMode()) == 23){
                actionLT[i] =  2;
              }
        }

            // evaluate mode
        if (longTerm.getMode().equalsIgnoreCase("?123")||longTerm.getMode().equalsIgnoreCase("?123T")){
          // ?123 rows get four long-term buttons (?, 1, 2, 3); a T suffix adds a text field whose
          // label text comes from the sub-module's text.
          numberOfButtons = numberOfButtons + 4;
          buttonsInRow[i] = buttonsInRow[i] + 4;
        if (longTerm.getMode().equalsIgnoreCase("?123T")){
          numberOfTextFields++;
          hasTextField[i] = true;
          textOfTextFields[i] = subModule.getText().getText();
        } else {
          hasTextField[i] = false;
        }
      }else if (longTerm.getMode().equalsIgnoreCase("?13")|| longTerm.getMode().equalsIgnoreCase("?13T")){
        // ?13 rows get three (?, 1, 3). A mode matching neither branch leaves the row with no
        // long-term buttons, only a possible past-month pair.
        numberOfButtons = numberOfButtons + 3;
        buttonsInRow[i] = buttonsInRow[i] + 3;
        if (longTerm.getMode().equalsIgnoreCase("?13T")){
          numberOfTextFields++;
          hasTextField[i] = true;
          textOfTextFields[i] = subModule.getText().getText();
        } else {
          hasTextField[i] = false;
        }
      }

    }

        // create the JComponents

    jRadioGes = new JRadioButton[numberOfButtons];

    // The groups are created before the button loop, which indexes into them through countGroup.
    buttonGroup = new ButtonGroup[numberOfButtonGroups];

        // fill the ButtonGroup
    for (int l=0; l!=numberOfButtonGroups; l++){
      buttonGroup[l] = new ButtonGroup();
    }

        // fill JArray of RadioButtons and proceed action
    int count = 0;
    // Index of the group receiving the next buttons; it moves on after each row's long-term
    // buttons and again after its past-month pair.
    int countGroup = 0;

        // localize
    int[] my_int = new int[resultModule.nrOfSubModules()];

    // Row and column are copied into fresh per-iteration locals so each anonymous listener
    // captures its own fixed values.
    for(int n =0; n !=resultModule.nrOfSubModules(); n++){
      my_int[n] = n;
    }

    for (int j=0; j != resultModule.nrOfSubModules(); j++){
      // line and column are handed to the handlers as row/questionNumber and column/checkedItem.
      int line = my_int[j];

         // localize
      int[] my_column = new int[buttonsInRow[j]];
      for(int o =0; o != buttonsInRow[j]; o++){
        my_column[o] = o;
      }

      for (int k = 0; k != buttonsInRow[j]; k++){
        int column = my_column[k];

        // count runs over all rows, so jRadioGes is row-major and a row's buttons start at the sum
        // of earlier buttonsInRow values.
        jRadioGes[count] = new JRadioButton();
        buttonGroup[countGroup].add(jRadioGes[count]);

        // In ?123 rows, k is passed straight through as the column: 0 to 3 score the long term,
        // and 4 and 5 are the past-month pair, disabled until get_subQuestion enables it.
        if (buttonsInRow[j] == 4 || buttonsInRow[j] == 6){
          switch(k){
            case 0:{
              jRadioGes[count].setToolTipText("Inadequate info.");

              jRadioGes[count].addActionListener(
                new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                    // "?" and "1" reset the row through disable_pastMonth, which also disables and
                    // clears the past-month pair.
                    disable_pastMonth(e, line, column);
                }});
              break;
              }
            case 1:{
              jRadioGes[count].setToolTipText("Absent");

              jRadioGes[count].addActionListener(
                new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                    disable_pastMonth(e, line, column);
                }});
              break;
              }
            case 2:{
              jRadioGes[count].setToolTipText("SubTreshold");

              // Column 2 ("2") opens sub-questions, where the row has them, when the child mode is
              // "23". Otherwise it clears the row like ? and 1 do.
              if (actionLT[j] != 2){
                jRadioGes[count].addActionListener(
                  new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                      disable_pastMonth(e, line, column);
                  }});
                }
                if (actionLT[j] == 2){
                    jRadioGes[count].addActionListener(
                      new ActionListener(){
                        public void actionPerformed(ActionEvent e){
                          get_subQuestion(e, line, column);
                        }});
                }
              break;
              }
            case 3:{
              jRadioGes[count].setToolTipText("Treshold");

              // Column 3 records the score whatever the child mode; sub-questions open only where the row has them.
                jRadioGes[count].addActionListener(
                  new ActionListener(){
                    public void actionPerformed(ActionEvent e){
                      get_subQuestion(e, line, column);
                  }});
              break;
              }
            // Disabled at creation; only get_subQuestion or setCheckedDiagnose enables it.
            case 4: {
              jRadioGes[count].setToolTipText("Absent");
              jRadioGes[count].setEnabled(false);

                  jRadioGes[count].addActionListener(
                    new ActionListener(){
                      public void actionPerformed(ActionEvent e){
                        get_subQuestion(e, line, column);
                      }});

              break;
              }
            case 5: {
              jRadioGes[count].setToolTipText("Present");
              jRadioGes[count].setEnabled(false);

                  jRadioGes[count].addActionListener(
                    new ActionListener(){
                      public void actionPerformed(ActionEvent e){
                        get_subQuestion(e, line, column);
                      }});

              break;
              }
            default:break;
            }

          // Switching group after k 3 and after k 5 keeps the long-term set and the past-month
          // pair mutually exclusive only within themselves. Example: a 6-button row using groups 2
          // and 3 leaves countGroup at 4.
          if (k==3||k==5){
           countGroup++;
          }
      }

      // ?13 rows have no "2" button, so buttons from index 2 up report column + 1: the "3" button
      // reports 3 and the pair reports 4 and 5, the same columns ?123 rows use.
      if (buttonsInRow[j] == 3 || buttonsInRow[j] == 5){
         switch(k){
           case 0:{
             jRadioGes[count].setToolTipText("Inadequate info.");

             jRadioGes[count].addActionListener(
               new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                   disable_pastMonth(e, line, column);
               }});
             break;
             }
           case 1:{
             jRadioGes[count].setToolTipText("Absent");

             jRadioGes[count].addActionListener(
               new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                   disable_pastMonth(e, line, column);
               }});
             break;
             }
           case 2:{
             jRadioGes[count].setToolTipText("Treshold");

               jRadioGes[count].addActionListener(
                 new ActionListener(){
                   public void actionPerformed(ActionEvent e){
                     get_subQuestion(e, line, column + 1);
                 }});
             break;
             }
           case 3:{
             jRadioGes[count].setToolTipText("Absent");
             jRadioGes[count].setEnabled(false);

             jRadioGes[count].addActionListener(
               new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                   get_subQuestion(e, line, column + 1);
               }});
             break;
             }
           case 4: {
             jRadioGes[count].setToolTipText("Present");
             jRadioGes[count].setEnabled(false);
             jRadioGes[count].addActionListener(
               new ActionListener(){
                 public void actionPerformed(ActionEvent e){
                   get_subQuestion(e, line, column + 1);
               }});
             break;
             }
           default: break;
           }

         // Group switches after the "3" button (k 2) and after the pair (k 4), mirroring k 3 and 5
         // in ?123 rows.
         if (k==2||k==4){
           countGroup++;
         }
      }

        // increment count
        count++;
      }
    }
        // create the text fields
    jTextFields = new JTextField[numberOfTextFields];
    jTextFieldLabel = new JLabel[numberOfTextFields];

    for(int m = 0; m != numberOfTextFields; m++){
      // Each text field is 14 columns wide and starts disabled; a qualifying score enables it, and
      // next_actionPerformed saves only enabled fields.
      jTextFields[m] = new JTextField(14);

      jTextFields[m].setEnabled(false);

      jTextFieldLabel[m] = new JLabel();
    }

    jbInit();
    // pack fixes the window size first, so getSize below returns the real size used for centering.
    pack();

        // center the dialog on the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension WindowSize = this.getSize();
    // Centers the window. Example: on a 1920x1080 screen a 600x400 window goes to (660, 340).
    this.setLocation((screenSize.width - WindowSize.width) / 2, (screenSize.height - WindowSize.height) / 2);
    }  catch(Exception ex) {
        ex.printStackTrace();
    }
  }

  public ResultDialog(ModuleObject module){
    this(null, "",false, module);
  }

  /**
   * Lays out the heading, column headers, one grid row per sub-module (plus a row below for any
   * text field) and the Previous/Next buttons. It reads the arrays the constructor built, so it
   * must run after them.
   */
  private void jbInit() throws Exception{
    this.setTitle("Diagnosis");
    panel1.setLayout(borderLayout1);

    // This overrides the constructor's modal flag, so setVisible(true) in the caller blocks until
    // Next or Previous hides the dialog; the caller then reads nextStep.
    this.setModal(true);


    panel1.setLayout(borderLayout1);
    jLabel1.setFont(new Font("Dialog", 0, 16));
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("  What kind of illness does the patient have?   ");
    jPanel1.setLayout(gridBagLayout1);
    jLabel4.setToolTipText(
      "the patient has definitely that illness");
    jLabel4.setText("3");
    jLabel5.setToolTipText(
      "the patient has probaply that illness");
    jLabel5.setText("2");
    jLabel6.setToolTipText("the Patient has not that Illness");
    jLabel6.setText("1");
    jLabel7.setToolTipText("not enough informations");
    jLabel7.setText("?");
    jLabel8.setText("Abs.");
    jLabel8.setToolTipText("Past Month: Absent");
    jLabel9.setText("Pres.");
    jLabel9.setToolTipText("Past Month: Present");
    jLabel10.setText("   ");

    // Header row 1; anchor 10 is GridBagConstraints.CENTER and fill 0 is NONE.
    jPanel1.add(
      jLabel4,
      new GridBagConstraints(
        4,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    jPanel1.add(
      jLabel5,
      new GridBagConstraints(
        3,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    jPanel1.add(
      jLabel6,
      new GridBagConstraints(
        2,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    jPanel1.add(
      jLabel7,
      new GridBagConstraints(
        1,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    jPanel1.add(
      jLabel8,
      new GridBagConstraints(
        6,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    jPanel1.add(
      jLabel9,
      new GridBagConstraints(
        7,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));
    this.getContentPane().add(panel1);
    panel1.add(jLabel1, BorderLayout.NORTH);
    panel1.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(
      jLabel10,
      new GridBagConstraints(
        5,
        1,
        1,
        1,
        0.0,
        0.0,
        10,
        0,
        new Insets(0, 0, 0, 0),
        0,
        0));

    int count = 0;
    int textFields = 0;
    // gridy is i + 2 + textFields: row 1 holds the headers, and each earlier text field adds a
    // grid row. Example: if row 0 has a field, row 0 sits at 2, its field at 3, and row 1 at 4.
    // Anchor 17 is WEST.
    for (int i = 0; i != jLabelGes.length; i++){
      jPanel1.add(
        jLabelGes[i],
        new GridBagConstraints(
          0,
          i+2 + textFields,
          1,
          1,
          0.0,
          0.0,
          17,
          0,
          new Insets(0, 0, 0, 0),
          0,
          0));
        jPanel1.add(
          jLabel10,
          new GridBagConstraints(
            5,
            i+2+textFields,
            1,
            1,
            0.0,
            0.0,
            10,
            0,
            new Insets(0, 0, 0, 0),
            0,
            0));
             // count walks jRadioGes in the same order the constructor filled it, so the positions
             // must follow the same per-row button counts.
             for(int j = 0; j != buttonsInRow[i]; j++){
          // ?123 rows: j 0 to 3 go to columns 1 to 4, and j 4 and 5 skip the spacer to columns 6
          // and 7.
          if (buttonsInRow[i] == 4 || buttonsInRow[i] == 6){
            if (j > 3) {
              jPanel1.add(
                jRadioGes[count],
                new GridBagConstraints(
                  j + 2,
                  i + 2 + textFields,
                  1,
                  1,
                  0.0,
                  0.0,
                  10,
                  0,
                  new Insets(0, 0, 0, 0),
                  0,
                  0));
                  count++;
                } else {
                  jPanel1.add(
                    jRadioGes[count],
                    new GridBagConstraints(
                    j + 1,
                    i + 2+ textFields,
                    1,
                    1,
                    0.0,
                    0.0,
                    10,
                    0,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
                  count++;
                }
          }

          // ?13 rows: j 0 and 1 go to columns 1 and 2, j 2 (the "3" button) goes to column 4 and
          // leaves the "2" column empty, and j 3 and 4 go to 6 and 7.
          if (buttonsInRow[i] == 3 || buttonsInRow[i] == 5){
              if (j > 1){
               if (j > 2) {
                 jPanel1.add(
                    jRadioGes[count],
                    new GridBagConstraints(
                      j + 3,
                      i + 2 + textFields,
                      1,
                      1,
                      0.0,
                      0.0,
                      10,
                      0,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
                 count++;
                 } else {
                   jPanel1.add(
                     jRadioGes[count],
                     new GridBagConstraints(
                       j + 2,
                       i + 2 + textFields,
                       1,
                       1,
                       0.0,
                       0.0,
                       10,
                       0,
                       new Insets(0, 0, 0, 0),
                       0,
                       0));
                    count++;
                  }
            } else {
                jPanel1.add(
                  jRadioGes[count],
                  new GridBagConstraints(
                    j + 1,
                    i + 2 + textFields,
                    1,
                    1,
                    0.0,
                    0.0,
                    10,
                    0,
                    new Insets(0, 0, 0, 0),
                    0,
                    0));
                  count++;
            }
          }
      }

          // the text fields
      if (hasTextField[i]){
        jTextFieldLabel[textFields].setText(textOfTextFields[i]);

        jPanel1.add(jTextFieldLabel[textFields],
          new GridBagConstraints(0, i+3+textFields, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE,
              new Insets(0,0,0,0), 0, 0));
            jPanel1.add(jTextFields[textFields],
              new GridBagConstraints(1, i+3+textFields, 7, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE,
                  new Insets(0,0,0,0), 0, 0));

        textFields++;
      }
    }


    // Previous and Next sit in the bottom panel; both close the dialog.
    this.getContentPane().add(jPanel2, BorderLayout.SOUTH);
    next.setText("    Next >>  ");
    next.setToolTipText("diagnose next illness");
    next.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent evt){
        next_actionPerformed(evt);
      }
    });

    previous.addActionListener(new java.awt.event.ActionListener(){
      public void actionPerformed(ActionEvent e)
      {
        previous_actionPerformed(e);
      }
    });
    previous.setToolTipText("return to previous illness");
    previous.setText("<< Previous");
    jPanel2.add(previous,null);
    jPanel2.add(next, null);
  }

  /**
   * Hides the dialog and sets nextStep true for the caller. It copies each enabled text field into
   * its sub-module's text value, stores "" for a disabled field, then disposes the dialog.
   */
  final void next_actionPerformed(ActionEvent evt){
    this.setVisible(false);

    nextStep = true;

    for (int i = 0; i != resultModule.nrOfSubModules(); i++){
      SubModuleObject subModule = resultModule.getSubModule(i);

      // get text
      if (hasTextField[i]){
        // set count
        int countTextField = 0;
        // The field index is the number of earlier rows with a text field. Example: hasTextField
        // {true, false, true} gives index 1 for row 2.
        for (int j = 0; j!= i; j++){
          if (hasTextField[j]) countTextField++;
        }

                    if (jTextFields[countTextField].isEnabled()){
          hasText[i] = true;
          resultModule.getSubModule(i).getText().setTextValue(jTextFields[countTextField].getText());
        } else {
          hasText[i] = false;
          resultModule.getSubModule(i).getText().setTextValue("");
        }
      }
    }

    this.dispose();
  }

  /**
   * Sets nextStep false and closes the dialog without copying any text field into the module.
   */
  final void previous_actionPerformed(ActionEvent e){
    this.setVisible(false);

        // set false
    nextStep = false;

    this.dispose();
  }


  /**
   * Handles "?" and "1", and "2" in rows whose child mode is not 23. It deletes the row's
   * sub-score values, resets the past-month pair to unselected, disabled and value 4, and finally
   * stores column as the long-term manual value.
   */
  final void disable_pastMonth(ActionEvent e, int row, int column){
    isSubScore[row] = false;
    isSubScorePM[row] = false;

    SubScoreUtils subscoreUtils = new SubScoreUtils();

    if(resultModule.getSubModule(row).hasPastMonth()){
      subscoreUtils.deleteSubScoreValues(resultModule.getSubModule(row).getPastMonth());
    }

    subscoreUtils.deleteSubScoreValues(resultModule.getSubModule(row).getLongTerm());

     // Only a column 2 choice enables the text field; any other choice here disables it and
     // empties its text.
     if (hasTextField[row]){
       if (column == 2){
          //roll back: textfield aktivieren
         int countTextField = 0;
         for (int j = 0; j!= row; j++){
           if (hasTextField[j]) countTextField++;
         }
         jTextFields[countTextField].setEnabled(true);
       } else {
        //roll back: textfield deaktivieren

         int countTextField = 0;
         for (int j = 0; j!= row; j++){
           if (hasTextField[j]) countTextField++;
         }
         jTextFields[countTextField].setEnabled(false);
         jTextFields[countTextField].setText("");
       }
     }

     if (hasPastMonth[row]) {
        // count becomes the row's first index in jRadioGes.
        int count = 0;

            // localize
        for(int i = 0; i != row; i++){
          count = count + buttonsInRow[i];
        }

        // countGroup becomes the row's long-term group; its pair is in countGroup + 1. Example:
        // earlier rows of 6 and 3 buttons give count 9 and countGroup 3 for the third row.
        int countGroup = 0;

        for(int j = 0; j != row; j++){
          if (hasPastMonth[j]){
           //doppelt
           countGroup = countGroup +2;
         } else {
           countGroup++;
         }
        }

      // Each button is removed from its group before being unselected, because a button inside a
      // ButtonGroup cannot be set unselected. Re-adding it keeps the pair mutually exclusive.
      if (buttonsInRow[row] == 5){
        //cleare Jradiobuttons

        buttonGroup[countGroup + 1].remove(jRadioGes[count + 3]);
        buttonGroup[countGroup + 1].remove(jRadioGes[count + 4]);

        jRadioGes[count + 3].setSelected(false);
        jRadioGes[count + 3].setEnabled(false);

        jRadioGes[count + 4].setSelected(false);
        jRadioGes[count + 4].setEnabled(false);

        buttonGroup[countGroup + 1].add(jRadioGes[count + 3]);
        buttonGroup[countGroup + 1].add(jRadioGes[count + 4]);

        // Past-month value 4 marks the pair as unset; get_subQuestion writes 1 for absent and 3
        // for present.
        resultModule.getSubModule(row).getPastMonth().setManualValue(4);
      }

      if (buttonsInRow[row] == 6){
        buttonGroup[countGroup + 1].remove(jRadioGes[count + 4]);
        buttonGroup[countGroup + 1].remove(jRadioGes[count + 5]);

        jRadioGes[count + 4].setSelected(false);
        jRadioGes[count + 4].setEnabled(false);

        jRadioGes[count + 5].setSelected(false);
        jRadioGes[count + 5].setEnabled(false);

        buttonGroup[countGroup + 1].add(jRadioGes[count + 4]);
        buttonGroup[countGroup + 1].add(jRadioGes[count + 5]);

        resultModule.getSubModule(row).getPastMonth().setManualValue(4);
      }
    }

    // Written last, after the sub-score deletions, so the row keeps the chosen long-term column.
    resultModule.getSubModule(row).getLongTerm().setManualValue(column);
  }



  /**
   * Handles choices that may open sub-questions: checkedItem 0 to 3 is a long-term score, 4 is
   * past-month absent and 5 is past-month present; ?13 rows already shifted their columns to
   * match.
   */
  final void get_subQuestion(ActionEvent e, int questionNumber, int checkedItem){
    // Enables the past-month pair without selecting either button; clicks on the pair also pass
    // through here and simply re-enable it.
    if (hasPastMonth[questionNumber]){
        int count = 0;
        for(int i = 0; i != questionNumber; i++){
          count = count + buttonsInRow[i];
        }
     // Do not select an radiobutton....
      if (buttonsInRow[questionNumber] == 5){
           jRadioGes[count + 3].setEnabled(true);
           jRadioGes[count + 4].setEnabled(true);
      }

      if (buttonsInRow[questionNumber] == 6){
        jRadioGes[count + 4].setEnabled(true);
        jRadioGes[count + 5].setEnabled(true);
      }
    }

    // enable textfield and veranlasse LongTerm-entscheidung
    if (hasTextField[questionNumber]){
      // The field index is the number of earlier rows with a text field, as in
      // next_actionPerformed.
      int countTextField = 0;
      for (int j = 0; j!= questionNumber; j++){
        if (hasTextField[j]) countTextField++;
      }
      //set textfield enabled
      jTextFields[countTextField].setEnabled(true);
    }

        // important: not delete here!
    SubScoreUtils subUtils = new SubScoreUtils();

        // LongTerm
    if (checkedItem < 4){
      // The long-term value is stored before any sub-dialog opens, so the score is kept even when
      // the row has no child questions.
      resultModule.getSubModule(questionNumber).getLongTerm().setManualValue(checkedItem);

      if (hasChildLT[questionNumber]){
        // The SubResultDialog edits the long term; its getSubDiagnose result replaces the
        // sub-module's long term, and isSubScore makes the next opening pre-check it through
        // setCheckedSubDiagnose.
        SubResultDialog subResultDialog = new SubResultDialog(resultModule.getSubModule(questionNumber).getLongTerm());

        subResultDialog.setHeading(jLabelGes[questionNumber].getText());

                // check, if the module already had got values
                if (isSubScore[questionNumber]){
                    subResultDialog.setCheckedSubDiagnose(resultModule.getSubModule(questionNumber).getLongTerm());
                }

        subResultDialog.setVisible(true);

                resultModule.getSubModule(questionNumber).setLongTerm((LongTermObject) subResultDialog.getSubDiagnose());

                // tell, they have got values
                isSubScore[questionNumber] = true;
            }

        } else {
            // PastMonth
            if (checkedItem == 4){
                // Past-month absent stores 1 and drops any past-month sub-scores, so the next
                // present choice opens the sub-dialog unchecked.
                resultModule.getSubModule(questionNumber).getPastMonth().setManualValue(1);
                isSubScorePM[questionNumber] = false;

                subUtils.deleteSubScoreValues(resultModule.getSubModule(questionNumber).getPastMonth());
            } else {
                // Past-month present stores 3 and opens the past-month sub-dialog when the past
                // month has button groups.
                resultModule.getSubModule(questionNumber).getPastMonth().setManualValue(3);

                if (hasChildPM[questionNumber]){
                    PastMonthObject pastMonth = resultModule.getSubModule(questionNumber).getPastMonth();

                    SubResultDialog subResultDialog = new SubResultDialog(pastMonth);

                    // The suffix marks the heading as the past-month sub-dialog for this row.
                    subResultDialog.setHeading(jLabelGes[questionNumber].getText() + "(past month)");

                    // check, if the module already had got values
                    if (isSubScorePM[questionNumber]){
                        subResultDialog.setCheckedSubDiagnose(resultModule.getSubModule(questionNumber).getPastMonth());
                    }

                    subResultDialog.setVisible(true);

                        // The returned past month replaces the old one, and isSubScorePM makes the
                        // next opening pre-check it.
                        resultModule.getSubModule(questionNumber).setPastMonth((PastMonthObject) subResultDialog.getSubDiagnose());

                    isSubScorePM[questionNumber] = true;
                }
            }
        }
    }

    public void setModuleNumber(int module){
        // Stores the value in the static moduleNumber.
        moduleNumber = module;
    }

    public void setLastQuestion(){
        // Only the label changes; the button still runs next_actionPerformed.
        next.setText("   Finish   ");
    }

    public void setHeading(String heading){
        // Replaces the question text set in jbInit.
        jLabel1.setText(heading);
    }

  public ModuleObject getModuleDiagnose(){
    // Returns the module object the handlers wrote into, or the one passed to setCheckedDiagnose.
    return resultModule;
  }

    // checks the buttons that have been created in the former run
  public void setCheckedDiagnose(ModuleObject module){
    // Call this after construction with a module of the same shape, because the per-row arrays,
    // buttons and fields were sized from the constructor's module.
    resultModule = module;

    // set, if they have been already processed.....
    for (int i = 0; i != resultModule.nrOfSubModules(); i++){
      // set TextFields
      if (resultModule.getSubModule(i).getText() != null){
        // A non-null text restores and enables the row's field, indexed by the number of earlier
        // rows with a text field.
        int countTextField = 0;
        for (int j = 0; j!= i; j++){
          if (hasTextField[j]) countTextField++;
        }

                jTextFields[countTextField].setEnabled(true);
        jTextFields[countTextField].setText(resultModule.getSubModule(i).getText().getTextValue());
      }

      // now set Buttons
            if (resultModule.getSubModule(i).getLongTerm().getManualValue() != 4){
              // A long-term value of 4 counts as unscored and leaves the row untouched; otherwise
              // count locates the row's first button.
              int count = 0;

        for(int j = 0; j != i; j++){
          count = count + buttonsInRow[j];
        }

        // set isSubScore
                if (hasChildLT[i]){
                    // isSubScore is restored for the same cases where get_subQuestion opens a
                    // sub-dialog: "23" with value 2 or 3, and "3" with value 3.
                    if (resultModule.getSubModule(i).getLongTerm().getToChildMode().equalsIgnoreCase("23")){
                        if (resultModule.getSubModule(i).getLongTerm().getManualValue() == 3 || resultModule.getSubModule(i).getLongTerm().getManualValue() == 2){
                            isSubScore[i] = true;
                        }
                    }

                    if (resultModule.getSubModule(i).getLongTerm().getToChildMode().equalsIgnoreCase("3")){
                        if (resultModule.getSubModule(i).getLongTerm().getManualValue() == 3){
                            isSubScore[i] = true;
                        }
                    }
                }

                // ?13 rows have no "2" button, so value 3 selects index count + 2. Example: a row
                // starting at 9 selects 11 for value 3 and 10 for value 1.
                if (buttonsInRow[i] == 3 || buttonsInRow[i] == 5){
                    if (resultModule.getSubModule(i).getLongTerm().getManualValue() == 3){
                        jRadioGes[count + resultModule.getSubModule(i).getLongTerm().getManualValue() - 1].setSelected(true);
                    } else {
                        jRadioGes[count + resultModule.getSubModule(i).getLongTerm().getManualValue()].setSelected(true);
                    }
                } else {
                    jRadioGes[count + resultModule.getSubModule(i).getLongTerm().getManualValue()].setSelected(true);
                }

                // The pair is restored only for the long-term choices that enable it in
                // get_subQuestion: 3, or 2 with child mode 23.
                if (hasPastMonth[i]){
                    //disable, enable past month button

                    if ((resultModule.getSubModule(i).getLongTerm().getManualValue() == 2 && actionLT[i] == 2) || resultModule.getSubModule(i).getLongTerm().getManualValue() == 3){
                         //set values
                        if (resultModule.getSubModule(i).getPastMonth().getManualValue() == 1) {
                            // The pair is always the last two buttons of the row: absent at
                            // buttonsInRow - 2 and present at buttonsInRow - 1.
                            jRadioGes[count + buttonsInRow[i] - 2].setSelected(true);
                        }

                        if (resultModule.getSubModule(i).getPastMonth().getManualValue() == 3) {
                            jRadioGes[count + buttonsInRow[i] - 1].setSelected(true);

                            if (resultModule.getSubModule(i).getPastMonth().hasButtonGroups()){
                                isSubScorePM[i] = true;
                            }
                        }

                        // Both buttons are enabled whatever the past-month value, matching the
                        // state get_subQuestion leaves.
                        jRadioGes[count + buttonsInRow[i] - 1].setEnabled(true);
                        jRadioGes[count + buttonsInRow[i] - 2].setEnabled(true);
                    }
                }
            }
    }
    }
}
