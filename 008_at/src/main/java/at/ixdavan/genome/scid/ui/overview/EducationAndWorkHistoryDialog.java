/*
 * Builds a modal form about schooling and work. The question texts are read by id (O7 through
 * O10_3) from an XML document, and the answers are entered in integer-valued combo fields and
 * free-text editor panes. The constructor lays out the form through jbInit and centres it. Prev,
 * Cancel and Next each record a button code and hide the dialog, but Next stays open while
 * required fields are incomplete. A caller reads the outcome once through getPressedButton and
 * wasCancel, both of which reset their state, and then copies the answers into an Overviews model
 * with storeData. Value listeners show the follow-up pane when the O10_2 answer is Yes and reword
 * the O10_1 question to match the O10 answer.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.w3c.dom.Document;

public class EducationAndWorkHistoryDialog extends JDialog {
    protected JLabel promptLabel;
    /**
     * Preferred size given to every combo field in the form.
     */
    protected Dimension d_full = new Dimension(250, 20);
    /**
     * Preferred and minimum size for every scroll pane around an editor pane, and the size
     * setAreaProp sets on each wrapped question label.
     */
    protected Dimension area_full = new Dimension(350, 70);
    protected JPanel jPanelCenter = new JPanel();
    protected BorderLayout borderLayout = new BorderLayout();

    protected static boolean allow_exit = false;

    /**
     * One instance is registered on all three combo fields, so its console message names the field
     * through the component name set on each.
     */
    protected InvalidListener invalidListener = new InvalidListener();
    protected YesNoListener yesNoListener = new YesNoListener();
    protected O_10_Listener o_10_Listener = new O_10_Listener();

    protected JLabel o_7_Label = new JLabel();
    protected JCComboField o_7_Combo;

    /**
     * A text area rather than a label so that the long question text can wrap; setAreaProp makes
     * it read-only and styles it like a JLabel.
     */
    protected JTextArea o_8_Label = new JTextArea();
    protected JEditorPane o_8_jEditorPane = new JEditorPane();

    protected JLabel o_9_Label = new JLabel();
    protected JEditorPane o_9_jEditorPane = new JEditorPane();

    protected JLabel o_10_Label = new JLabel();
    protected JCComboField o_10_Combo;

    /**
     * Its text is first the O10_1 description from the document, then O_10_Listener replaces it
     * each time the O10 answer changes.
     */
    protected JTextArea o_10_1_Label = new JTextArea();
    protected JEditorPane o_10_1_jEditorPane = new JEditorPane();

    protected JTextArea o_10_2_Label = new JTextArea();
    protected JCComboField o_10_2_Combo;

    /**
     * Hidden, along with its editor pane, until the O10_2 answer is Yes; see YesNoListener.
     */
    protected JLabel o_10_3_Label = new JLabel();
    protected JEditorPane o_10_3_jEditorPane = new JEditorPane();

    private Overviews overviewdata;

    /**
     * -1 after Prev, 1 after a complete Next, and 0 after Cancel or once it has been read;
     * OverviewManager adds it to its page index.
     */
    private int buttonvalue = 0;
    /**
     * Set only by Cancel, and cleared when wasCancel reads it.
     */
    private boolean cancel = false;

    /**
     * Question source that jbInit reads through OverViewXMLParser, so it must be assigned before
     * jbInit runs, as the constructor does.
     */
    private Document doc;

    public EducationAndWorkHistoryDialog(Frame frame, String title, boolean modal, Document doc) {
        super(frame, title, modal);
        this.doc = doc;
        try {
            jbInit();
            // pack must come before the size is read, because getSize would not reflect the
            // laid-out form otherwise and the centring would be off.
            pack();
            // Centres the dialog: for a 1920x1080 screen and a 600x500 dialog, the top-left corner
            // lands at (660, 290).
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            Dimension WindowSize = this.getSize();
            setLocation((screenSize.width - WindowSize.width) / 2, (screenSize.height - WindowSize.height) / 2);
        } catch (Exception ex) {
            // A failure while the form is being built is only printed, so the dialog still exists,
            // possibly with rows missing.
            ex.printStackTrace();
        }
    }

    /**
     * Builds the whole form in display order inside jPanelCenter; the aligner panel receives
     * components strictly as question/input pairs, so an unpaired add would shift every later row.
     */
    void jbInit() throws Exception {
        OverViewXMLParser overviewParser = new OverViewXMLParser(doc);
        JPanel panelMain = new JPanel();
        panelMain.setLayout(borderLayout);
        getContentPane().add(panelMain);

        panelMain.add(jPanelCenter);
        // The temporary text "0" gives the label a non-zero preferred height; the width is then
        // fixed at 300 and the text blanked, so the prompt line keeps its space while empty.
        promptLabel = new JLabel("0");
        new JCPromptHelper(jPanelCenter, promptLabel);
        Dimension size = promptLabel.getPreferredSize();
        size.width = 300;
        promptLabel.setPreferredSize(size);
        promptLabel.setText(" ");

        /**
         * Center Panel
         */

        jPanelCenter.setLayout(new JCColumnLayout(0));

        JLabel heading = new JLabel("Education and Work History");
        heading.setFont(new Font("Helvetica", Font.BOLD, 18));
        jPanelCenter.add(heading);

        JLabel space = new JLabel(" ");
        jPanelCenter.add(space);

        JCAlignLayout aligner_layout = new JCAlignLayout(2, 5, 5);
        JPanel aligner = new JPanel();
        aligner.setLayout(aligner_layout);
        jPanelCenter.add(aligner);

        // Question texts come from the document entry with each id rather than from the code, so
        // whatever wording the document holds is what is shown and later stored by storeData.
        String schoolLabel = overviewParser.getOViewById("O7").getDescription();
        o_7_Label.setText(schoolLabel);
        aligner.add(o_7_Label);
        String[] o_7 = new String[]{"Grade 6 or less", "grade 7 to 12", "graduated high school or equivalent", "part college",
                "graduated 2 year college", "graduated 4 year college", "part graduate/professional school",
                "completed graduate / professional school"};
        // The codes 1 to 8 pair by position with the eight display strings above, so editing one
        // array without the other misaligns every answer.
        Integer[] o_7_values = new Integer[]{new Integer(1), new Integer(2), new Integer(3), new Integer(4), new Integer(5), new Integer(6), new Integer(7), new Integer(8)};

        JCIntegerValidator o_7_iv = new JCIntegerValidator();
        o_7_iv.setDefaultValue(new Integer(1));
        o_7_iv.setPickList(new JCListModel(o_7_values));
        o_7_iv.setDisplayList(o_7);
        o_7_iv.setMatchPickList(true);
        // The Integer class is looked up once through classForName, cached in integerClass and
        // reused by the later combos; the value type is therefore Integer, which storeData relies
        // on when it casts getValue().
        o_7_Combo = new JCComboField((integerClass == null) ? (integerClass = EducationAndWorkHistoryDialog.classForName("java.lang.Integer")) : integerClass, o_7_iv);
        o_7_Combo.setInvalidInfo(new JCInvalidInfo(2));
        o_7_Combo.addPropertyChangeListener(invalidListener);
        o_7_Combo.setToolTipText("Enter Educational status");
        o_7_Combo.setName("Educational Status");
        // Starts at code 1, the first pick-list entry, which matches the validator default.
        o_7_Combo.setValue(new Integer(1));
        o_7_Combo.setPreferredSize(d_full);
        aligner.add(o_7_Combo);

        String schoolFinishLabel = overviewParser.getOViewById("O8").getDescription();
        // setAreaProp returns the same text area it receives, so the field still points at the
        // component that is added to the layout.
        o_8_Label = setAreaProp(o_8_Label, schoolFinishLabel);
        aligner.add(o_8_Label);
        JScrollPane jsp_o_8 = new JScrollPane();
        aligner.add(jsp_o_8);
        jsp_o_8.getViewport().add(o_8_jEditorPane);
        jsp_o_8.setPreferredSize(area_full);
        jsp_o_8.setMinimumSize(area_full);


        String workLabel = overviewParser.getOViewById("O9").getDescription();
        o_9_Label.setText(workLabel);
        aligner.add(o_9_Label);
        JScrollPane jsp_o_9 = new JScrollPane();
        aligner.add(jsp_o_9);
        jsp_o_9.getViewport().add(o_9_jEditorPane);
        jsp_o_9.setPreferredSize(area_full);
        jsp_o_9.setMinimumSize(area_full);

        String workAreYouLabel = overviewParser.getOViewById("O10").getDescription();
        o_10_Label.setText(workAreYouLabel);
        aligner.add(o_10_Label);

        String[] o_10 = new String[]{"No", "Yes, less than 6 month", "Yes, more than 6 month"};
        // The codes 0, 1 and 2 are the values O_10_Listener switches on to choose the follow-up
        // O10_1 question.
        Integer[] o_10_Values = new Integer[]{new Integer(0), new Integer(1), new Integer(2)};
        JCIntegerValidator o_10_iv = new JCIntegerValidator();
        o_10_iv.setDefaultValue(new Integer(0));
        o_10_iv.setPickList(new JCListModel(o_10_Values));
        o_10_iv.setDisplayList(o_10);
        o_10_iv.setMatchPickList(true);
        o_10_Combo = new JCComboField((integerClass == null) ? (integerClass = EducationAndWorkHistoryDialog.classForName("java.lang.Integer")) : integerClass, o_10_iv);
        o_10_Combo.setInvalidInfo(new JCInvalidInfo(2));
        o_10_Combo.addPropertyChangeListener(invalidListener);
        o_10_Combo.setToolTipText("Enter if patient is Currently working");
        o_10_Combo.setName("Working?");
        o_10_Combo.setValue("No");
        o_10_Combo.setPreferredSize(d_full);
        aligner.add(o_10_Combo);
        // Registered after setValue, so the initial value does not fire the listener, and
        // o_10_1_Label keeps its document text until the user changes the answer.
        o_10_Combo.addValueListener(o_10_Listener);

        // Added before setAreaProp styles it; this works because setAreaProp changes the same
        // object in place.
        aligner.add(o_10_1_Label);
        String workDescrLabel = overviewParser.getOViewById("O10_1").getDescription();
        o_10_1_Label = setAreaProp(o_10_1_Label, workDescrLabel);
        JScrollPane jsp_o_10_1 = new JScrollPane();
        aligner.add(jsp_o_10_1);
        jsp_o_10_1.getViewport().add(o_10_1_jEditorPane);
        jsp_o_10_1.setPreferredSize(area_full);
        jsp_o_10_1.setMinimumSize(area_full);


        String unableSchoolLabel = overviewParser.getOViewById("O10_2").getDescription();
        o_10_2_Label = setAreaProp(o_10_2_Label, unableSchoolLabel);
        aligner.add(o_10_2_Label);

        String[] o_10_2 = new String[]{"No", "Yes"};
        // Code 1 (Yes) is the value that YesNoListener and storeData test to show and to store the
        // O10_3 answer.
        Integer[] o_10_2_Values = new Integer[]{new Integer(0), new Integer(1)};

        JCIntegerValidator o_10_2_iv = new JCIntegerValidator();
        o_10_2_iv.setDefaultValue(new Integer(0));
        o_10_2_iv.setPickList(new JCListModel(o_10_2_Values));
        o_10_2_iv.setDisplayList(o_10_2);
        o_10_2_iv.setMatchPickList(true);
        o_10_2_Combo = new JCComboField((integerClass == null) ? (integerClass = EducationAndWorkHistoryDialog.classForName("java.lang.Integer")) : integerClass, o_10_2_iv);
        o_10_2_Combo.setInvalidInfo(new JCInvalidInfo(2));
        o_10_2_Combo.addPropertyChangeListener(invalidListener);
        o_10_2_Combo.setToolTipText("Enter if patient is Currently working :");
        o_10_2_Combo.setName("Working");
        o_10_2_Combo.setValue("No");
        o_10_2_Combo.setPreferredSize(d_full);
        aligner.add(o_10_2_Combo);
        o_10_2_Combo.addValueListener(yesNoListener);

        String noWorkLabel = overviewParser.getOViewById("O10_3").getDescription();
        o_10_3_Label.setText(noWorkLabel);
        aligner.add(o_10_3_Label);
        JScrollPane jsp_o_10_3 = new JScrollPane();
        aligner.add(jsp_o_10_3);
        jsp_o_10_3.getViewport().add(o_10_3_jEditorPane);
        jsp_o_10_3.setPreferredSize(area_full);
        jsp_o_10_3.setMinimumSize(area_full);

        // Starts hidden to match the default No, because the listener added above is not fired by
        // the initial value.
        o_10_3_jEditorPane.setVisible(false);
        o_10_3_Label.setVisible(false);


        jPanelCenter.add(promptLabel);
        JPanel buttons = new JPanel();
        buttons.setLayout(new FlowLayout());
        jPanelCenter.add(buttons);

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
     * Makes a wrapped, read-only text area look like o_7_Label by copying its font and colours, so
     * multi-line questions blend with the single-line labels; it changes the given area and
     * returns that same object.
     */
    private JTextArea setAreaProp(JTextArea area, String text) {
        area.setText(text);
        area.setEnabled(true);
        area.setSize(area_full);
        area.setEditable(false);
        area.setWrapStyleWord(true);
        area.setLineWrap(true);
        area.setFont(o_7_Label.getFont());
        area.setForeground(o_7_Label.getForeground());
        area.setBackground(o_7_Label.getBackground());
        return area;
    }


    /**
     * Returns the last button code and resets it to 0, so a second read without a new press gives
     * 0, which leaves OverviewManager's page index unchanged.
     */
    public int getPressedButton() {
        int pressedButton = buttonvalue;
        buttonvalue = 0;
        return pressedButton;

    }

    /**
     * Read-once, like getPressedButton: true only on the first call after Cancel.
     */
    public boolean wasCancel() {
        boolean wasCancelled = cancel;
        cancel = false;
        return wasCancelled;
    }

    /**
     * Adds each answer under its question id together with the question text currently shown, so
     * the O10_1 entry carries the wording O_10_Listener chose; combo answers go in as the
     * validator's formatted text of the current code.
     */
    public void storeData(Overviews overviewdata) {

        // Only O7 also passes "P127" and the bare code as a string, for example "3" for the third
        // option.
        overviewdata.add("O7", "P127", o_7_Label.getText(), o_7_Combo.getValidator().format(o_7_Combo.getValue()), ((Integer) o_7_Combo.getValue()).toString());
        overviewdata.add("O8", o_8_Label.getText(), o_8_jEditorPane.getText());
        overviewdata.add("O9", o_9_Label.getText(), o_9_jEditorPane.getText());
        overviewdata.add("O10", o_10_Label.getText(), o_10_Combo.getValidator().format(o_10_Combo.getValue()));
        overviewdata.add("O10_1", o_10_1_Label.getText(), o_10_1_jEditorPane.getText());
        overviewdata.add("O10_2", o_10_2_Label.getText(), o_10_2_Combo.getValidator().format(o_10_2_Combo.getValue()));

        // O10_3 is added only when the O10_2 code is 1; with No, any text typed earlier into the
        // hidden pane is dropped.
        if (((Integer) o_10_2_Combo.getValue()).intValue() == 1) {
            overviewdata.add("O10_3", o_10_3_Label.getText(), o_10_3_jEditorPane.getText());
        }

    }

    private void sendToConsole(String console) {
        System.out.println(console);
    }

    /**
     * Clears the button code so the caller's page index stays put, raises the cancel flag and
     * hides the dialog, which returns control from the modal setVisible(true) call.
     */
    class Cancel implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            sendToConsole("Cancel button pressed; exiting");
            buttonvalue = 0;
            cancel = true;
            setVisible(false);
        }
    }

    /**
     * Code -1 moves the caller back one page; no completeness check is made before leaving.
     */
    class Prev implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            buttonvalue = -1;
            setVisible(false);
        }
    }

    /**
     * Leaves only when every field component in the dialog is complete; otherwise the dialog stays
     * open, prints the invalid required fields and lists them in an information message.
     */
    class Ok implements ActionListener {
        public void actionPerformed(ActionEvent e) {

            String incomplete_fields = null;

            if (JCFormUtil.isFieldComponentContainerComplete(EducationAndWorkHistoryDialog.this)) {
                buttonvalue = 1;
                setVisible(false);
            } else {
                String missingfields = new String();
                sendToConsole("FORM INCOMPLETE");
                sendToConsole("Incomplete Field(s) are:");

                Set fields = JCFormUtil.getInvalidRequiredFieldComponents(EducationAndWorkHistoryDialog.this);
                for (Iterator it = fields.iterator(); it.hasNext();) {
                    JCFieldComponent field = (JCFieldComponent) it.next();
                    sendToConsole("\t".concat(String.valueOf(String.valueOf(((Component) field).getName()))));
                    // Each field name set through setName is appended with a newline; for example,
                    // two missing fields give "Educational Status\nWorking?\n" before the closing
                    // text.
                    missingfields = String.valueOf(String.valueOf(new StringBuffer(String.valueOf(String.valueOf(missingfields))).append(((Component) field).getName()).append("\n")));
                }
                JOptionPane.showMessageDialog(null, String.valueOf(String.valueOf((new StringBuffer("Form Incomplete : \n")).append(missingfields).append("(is) are missing"))), "Information", 1);
            }
        }
    }

    /**
     * Reads the combo's current value rather than the event, and shows the O10_3 label and pane
     * for any code other than 0.
     */
    class YesNoListener implements JCValueListener {
        public void valueChanged(JCValueEvent event) {

            if (((Integer) o_10_2_Combo.getValue()).intValue() == 0) {
                o_10_3_jEditorPane.setVisible(false);
                o_10_3_Label.setVisible(false);
            } else {
                o_10_3_jEditorPane.setVisible(true);
                o_10_3_Label.setVisible(true);
            }

        }

        public void valueChanging(JCValueEvent event) {
        }
    }

    /**
     * Rewrites the O10_1 question text for codes 0, 1 and 2; any other code leaves the previous
     * text in place.
     */
    class O_10_Listener implements JCValueListener {
        public void valueChanged(JCValueEvent event) {

            switch (((Integer) o_10_Combo.getValue()).intValue()) {
                case 0:
                    o_10_1_Label.setText("Why is that ? \n How are you supporting yourself now? ");
                    break;
                case 1:
                    o_10_1_Label.setText("Why did you leave your last job");
                    break;
                case 2:
                    o_10_1_Label.setText("Have you always done that kind of work");
                    break;
            }
        }

        public void valueChanging(JCValueEvent event) {
        }
    }

    /**
     * Reacts only to "state" property changes whose new value is 3, printing the source field's
     * name; other properties and states are ignored.
     */
    class InvalidListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            if (evt.getPropertyName().compareTo("state") == 0) {
                if (((Integer) evt.getNewValue()).intValue() == 3) {
                    sendToConsole(String.valueOf(String.valueOf((((JComponent) evt.getSource()).getName())).concat(" field is Invalid")));
                }
            }
        }
    }

    /**
     * Integer class shared by every combo field built in jbInit, set lazily on first use.
     */
    static Class integerClass;

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
     * inside expressions need no try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
