/*
 * Builds a form of seven overview questions, O30 to O37, whose label texts are read by id from an
 * XML document, and lets the user step back, cancel or move on. The constructor runs jbInit to lay
 * out the widgets, then packs the dialog and centres it on the screen. The Prev, Cancel and Next
 * handlers record the choice in buttonvalue and cancel, then hide the dialog. The caller then
 * reads the choice through getPressedButton and wasCancel, which reset it, and copies the answers
 * out with storeData. The O33 yes/no combo enables or disables the O34 editor through
 * O_33_Listener, and storeData leaves O34 out while it is disabled.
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
 * This dialog is the 4th of the 5 overview windows. It appears on the screen for the user to
 * store data.
 */
public class Overview_IV_Dialog extends JDialog
{
        // GUI data
        protected O_33_Listener o_33_Listener = new O_33_Listener();

        /**
         * Bold 14 point font shared by both section subheadings built in jbInit.
         */
        protected Font subHeadFont = new Font("Helvetica", Font.BOLD, 14);

        protected JLabel promptLabel;
        protected static boolean allow_exit = false;
        /**
         * Preferred size given to the O33 combo field.
         */
        protected Dimension d_full = new Dimension(250, 20);
        /**
         * Size given to each label text area by setAreaProp, and the preferred and minimum size of
         * every answer scroll pane.
         */
        protected Dimension area_full = new Dimension(350, 70);
        protected JPanel jPanelCenter = new JPanel();

        protected BorderLayout borderLayout = new BorderLayout();

        /**
         * Attached only to the O33 combo, so only that field's state changes are reported on the
         * console.
         */
        protected InvalidListener invalidListener = new InvalidListener();

        protected JTextArea o_30_Label = new JTextArea();
        protected JEditorPane o_30_jEditorPane = new JEditorPane();
        protected JTextArea o_31_Label = new JTextArea();
        protected JEditorPane o_31_jEditorPane = new JEditorPane();
        protected JTextArea o_32_Label = new JTextArea();
        protected JEditorPane o_32_jEditorPane = new JEditorPane();
        protected JTextArea o_33_Label = new JTextArea();
        protected JCComboField o_33_Combo;
        protected JTextArea o_34_Label = new JTextArea();
        protected JEditorPane o_34_jEditorPane = new JEditorPane();
        protected JTextArea o_35_Label = new JTextArea();
        protected JEditorPane o_35_jEditorPane = new JEditorPane();
        protected JTextArea o_36_Label = new JTextArea();
        protected JEditorPane o_36_jEditorPane = new JEditorPane();
        protected JTextArea o_37_Label = new JTextArea();
        protected JEditorPane o_37_jEditorPane = new JEditorPane();

        private Overviews overviewdata;
        /**
         * Set by the button handlers: -1 for Prev, 1 for Next, 0 for Cancel or no press;
         * getPressedButton returns it and sets it back to 0.
         */
        private int buttonvalue = 0;
        /**
         * Set to true only by the Cancel handler and cleared again by wasCancel.
         */
        private boolean cancel = false;
        
        /**
         * Must be set before jbInit runs, because jbInit builds its parser from it to look up
         * every label text.
         */
        private Document doc;

        /**
         * Constructor for the Overview_IV window
         *
         * @param frame owner frame
         * @param title dialog title
         * @param modal whether the dialog is modal
         * @param doc_in document the field descriptions are read from
         */
        public Overview_IV_Dialog(Frame frame, String title, boolean modal, Document doc_in)
        {
                super(frame, title, modal);
                // Assigned before the try block because jbInit, called next, reads doc.
                doc = doc_in;
                

                try
                {
                        // Any exception from building, packing or centring is only printed, so the
                        // dialog object is still returned, possibly with a partly built form.
                        jbInit();
                        pack();
                        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
                        Dimension WindowSize = getSize();
                        // Centres the packed window: on a 1280x1024 screen a 600x800 dialog is
                        // placed at ((1280-600)/2, (1024-800)/2) = (340, 112).
                        setLocation((screenSize.width - WindowSize.width) / 2, (screenSize.height - WindowSize.height) / 2);
                }
                catch (Exception ex)
                {
                        ex.printStackTrace();
                }
        }

        private void jbInit()
        {
            // Every question label below takes its text from this parser through
            // getOViewById(id).getDescription().
            OverViewXMLParser overviewParser = new OverViewXMLParser(doc);
            
            JPanel panelMain = new JPanel();
            panelMain.setLayout(borderLayout);
            getContentPane().add(panelMain);
    
            panelMain.add(jPanelCenter);
    
            //This creates a prompt help
            promptLabel = new JLabel("0");
            new JCPromptHelper(jPanelCenter, promptLabel);
            // The label was created with the text "0" so that its preferred size has the height of
            // one text line; the width is then fixed at 300 and the text cleared.
            Dimension size = promptLabel.getPreferredSize();
            size.width = 300;
            promptLabel.setPreferredSize(size);
            promptLabel.setText("");
    
            jPanelCenter.setLayout(new JCColumnLayout(0));
            JLabel heading = new JLabel("Overview 4/5");
            heading.setFont(new Font("Helvetica", Font.BOLD, 18));
            jPanelCenter.add(heading);
            jPanelCenter.add(new JLabel(""));
    
            // Two-column aligner: components are added in pairs, label text on the left and input
            // on the right, so each subheading is followed by an empty JLabel to keep later pairs
            // aligned.
            JCAlignLayout aligner_layout = new JCAlignLayout(2, 5, 5);
            JPanel aligner = new JPanel();
            aligner.setLayout(aligner_layout);
            jPanelCenter.add(aligner);
    
            //Creates O30
            JTextArea subHead_1 = new JTextArea();
            subHead_1 = setAreaProp(subHead_1, "OTHER CURRENT PROBLEMS");
            subHead_1.setFont(subHeadFont);
            aligner.add(subHead_1);
            aligner.add(new JLabel(""));
    
            // Label text for O30 comes from the XML entry with that id; storeData later stores
            // this same text next to the answer.
            String otherProblemsLabel = overviewParser.getOViewById("O30").getDescription();
            o_30_Label = this.setAreaProp(o_30_Label, otherProblemsLabel);
            aligner.add(o_30_Label);
            JScrollPane o_30_jsp = new JScrollPane();
            aligner.add(o_30_jsp);
            o_30_jsp.getViewport().add(o_30_jEditorPane);
            o_30_jsp.setPreferredSize(this.area_full);
            o_30_jsp.setMinimumSize(this.area_full);
    
    
            //Creates O31
            String moodLabel = overviewParser.getOViewById("O31").getDescription();
            o_31_Label = this.setAreaProp(o_31_Label, moodLabel);
            aligner.add(o_31_Label);
            JScrollPane o_31_jsp = new JScrollPane();
            aligner.add(o_31_jsp);
            o_31_jsp.getViewport().add(o_31_jEditorPane);
            o_31_jsp.setPreferredSize(this.area_full);
            o_31_jsp.setMinimumSize(this.area_full);
    
    
            //Creates O32
            String physHealthLabel = overviewParser.getOViewById("O32").getDescription();
            o_32_Label = this.setAreaProp(o_32_Label, physHealthLabel);
            aligner.add(o_32_Label);
            JScrollPane o_32_jsp = new JScrollPane();
            aligner.add(o_32_jsp);
            o_32_jsp.getViewport().add(o_32_jEditorPane);
            o_32_jsp.setPreferredSize(this.area_full);
            o_32_jsp.setMinimumSize(this.area_full);
    
    
            //Creates O33
            String medicationLabel = overviewParser.getOViewById("O33").getDescription();
            o_33_Label = this.setAreaProp(o_33_Label, medicationLabel);
            aligner.add(o_33_Label);
            // The display strings and the values below are parallel arrays: "no" at index 0 maps
            // to 0, "yes" at index 1 maps to 1.
            String[] o_33 = { "no", "yes"};
            Integer[] o_33_Values = { new Integer(0), new Integer(1)};
            
            JCIntegerValidator o_33_iv = new JCIntegerValidator();
            // A value of 0 means "no", which matches the disabled state given to the O34 editor
            // further down.
            o_33_iv.setDefaultValue(new Integer(0));
    
            o_33_iv.setPickList(new JCListModel(o_33_Values));
            o_33_iv.setDisplayList(o_33);
            // Values typed into the field are matched against the 0/1 pick list.
            o_33_iv.setMatchPickList(true);
            o_33_Combo = new JCComboField(Integer.class, o_33_iv);
            o_33_Combo.setInvalidInfo(new JCInvalidInfo(2));
            o_33_Combo.addPropertyChangeListener(invalidListener);
            o_33_Combo.setToolTipText("Enter If Patient has other medication ");
            // This name is what the Next handler prints for an incomplete field and what
            // InvalidListener prints, e.g. "other medication field is Invalid".
            o_33_Combo.setName("other medication");
            // Set before the value listener is added on the next lines, so this initial value does
            // not trigger O_33_Listener; O34 is disabled explicitly instead.
            o_33_Combo.setValue(new Integer(0));
            o_33_Combo.setPreferredSize(d_full);
    
            aligner.add(o_33_Combo);
            // From here on each committed change of O33 toggles the O34 editor.
            o_33_Combo.addValueListener(o_33_Listener);
    
    
            //Creates O34
            String howMuchMedicationLabel = overviewParser.getOViewById("O34").getDescription();
            o_34_Label = this.setAreaProp(o_34_Label, howMuchMedicationLabel);
            aligner.add(o_34_Label);
            JScrollPane o_34_jsp = new JScrollPane();
            aligner.add(o_34_jsp);
            o_34_jsp.getViewport().add(o_34_jEditorPane);
            o_34_jsp.setPreferredSize(this.area_full);
            o_34_jsp.setMinimumSize(this.area_full);
            // Starts disabled to match O33's initial "no"; while disabled it is left out by
            // storeData.
            o_34_jEditorPane.setEnabled(false);
    
    
            //Creates O35
            String drugsLabel = overviewParser.getOViewById("O35").getDescription();
            o_35_Label = this.setAreaProp(o_35_Label, drugsLabel);
            aligner.add(o_35_Label);
            JScrollPane o_35_jsp = new JScrollPane();
            aligner.add(o_35_jsp);
            o_35_jsp.getViewport().add(o_35_jEditorPane);
            o_35_jsp.setPreferredSize(this.area_full);
            o_35_jsp.setMinimumSize(this.area_full);
    
    
            //Creates O36
            JTextArea subHead_2 = new JTextArea();
            subHead_2 = setAreaProp(subHead_2, "CURRENT SOCIAL FUNCTIONING");
            subHead_2.setFont(subHeadFont);
            aligner.add(subHead_2);
            aligner.add(new JLabel(""));
    
            String spendingTimeLabel = overviewParser.getOViewById("O36").getDescription();
            o_36_Label = this.setAreaProp(o_36_Label, spendingTimeLabel);
            aligner.add(o_36_Label);
            JScrollPane o_36_jsp = new JScrollPane();
            aligner.add(o_36_jsp);
            o_36_jsp.getViewport().add(o_36_jEditorPane);
            o_36_jsp.setPreferredSize(this.area_full);
            o_36_jsp.setMinimumSize(this.area_full);
    
    
            //Creates O37
            String spendingWithLabel = overviewParser.getOViewById("O37").getDescription();
            o_37_Label = this.setAreaProp(o_37_Label, spendingWithLabel);
            aligner.add(o_37_Label);
            JScrollPane o_37_jsp = new JScrollPane();
            aligner.add(o_37_jsp);
            o_37_jsp.getViewport().add(o_37_jEditorPane);
            o_37_jsp.setPreferredSize(this.area_full);
            o_37_jsp.setMinimumSize(this.area_full);
    
    
            //finish building
            jPanelCenter.add(promptLabel);
    
            JPanel buttons = new JPanel();
            buttons.setLayout(new FlowLayout());
            jPanelCenter.add(buttons);
    
            // Buttons appear left to right as Prev, Cancel, Next; each handler only records its
            // result and hides the dialog.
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
         * Makes a JTextArea look like a wrapping label: read-only, wrapping at word boundaries,
         * with the background, font and foreground of a fresh JLabel. It returns the same object
         * it was given, so assigning the result back leaves the field unchanged.
         */
        private JTextArea setAreaProp(JTextArea area, String text)
        {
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
         * Returns button value and resets it.
         *
         * @return -1 for Prev, 1 for Next, 0 otherwise
         */
        public int getPressedButton()
        {
                // Read-and-reset: after Next, the first call returns 1 and a second call returns 0
                // until another button is pressed.
                int pressedButton = this.buttonvalue;
                this.buttonvalue = 0;
                return pressedButton;
        }

        /**
         * Return true if Cancel button was clicked
         *
         * @return whether the dialog was cancelled
         */
        public boolean wasCancel()
        {
                // Also read-and-reset, so only the first call after a Cancel press returns true.
                boolean wasCancelled = this.cancel;
                this.cancel = false;
                return wasCancelled;
        }

        /**
         * Stores data.
         *
         * @param overviewdata target the entered values are added to
         */
        public void storeData(Overviews overviewdata)
        {
                // Each entry is stored as id, the label text shown to the user and the typed
                // answer, in the order O30 to O37.
                overviewdata.add("O30", o_30_Label.getText(), o_30_jEditorPane.getText());
                overviewdata.add("O31", o_31_Label.getText(), o_31_jEditorPane.getText());
                overviewdata.add("O32", o_32_Label.getText(), o_32_jEditorPane.getText());
                // The combo value is an Integer, so it is passed through the field's validator
                // format to store text rather than the raw number.
                overviewdata.add("O33", o_33_Label.getText(), (o_33_Combo.getValidator().format(o_33_Combo.getValue())));

                // The enabled state stands for the last O33 choice: O34 is stored only while O33
                // was last changed to "yes".
                if (o_34_jEditorPane.isEnabled())
                {
                    overviewdata.add("O34", o_34_Label.getText(), o_34_jEditorPane.getText());
                }

                overviewdata.add("O35", o_35_Label.getText(), o_35_jEditorPane.getText());
                overviewdata.add("O36", o_36_Label.getText(), o_36_jEditorPane.getText());
                overviewdata.add("O37", o_37_Label.getText(), o_37_jEditorPane.getText());
        }

        /**
        * This method is used by the event handlers below to print messages
        *
        * @param console message to print
        */
       private void sendToConsole(String console)
       {
               // Only console output; nothing is shown in the dialog itself.
               System.out.println(console);
       }

        //Events

        /**
         * Cancel event handler
         *
         *
         */
        class Cancel implements ActionListener
        {
                public void actionPerformed(ActionEvent e)
                {
                        sendToConsole("Cancel button pressed; exiting");
                        // Clears any earlier Prev or Next value so the caller sees 0 together with
                        // a true cancel flag.
                        buttonvalue = 0;
                        cancel = true;
                        setVisible(false);
                }
        }

        /**
         * Prev button event handler
         *
         */
        class Prev implements ActionListener
        {
                public void actionPerformed(ActionEvent e)
                {
                        // Prev hides the dialog without the completeness check that Next performs,
                        // so incomplete answers can still be left behind.
                        buttonvalue = -1;
                        setVisible(false);
                }
        }

        /**
         * Next button event handler
         *
         */
        class Ok implements ActionListener
        {
                public void actionPerformed(ActionEvent e)
                {
                        String incomplete_fields = null;

                        // Next closes the dialog only when the form utility reports every field
                        // component in the dialog complete; otherwise the dialog stays open and
                        // buttonvalue is not changed.
                        if (JCFormUtil.isFieldComponentContainerComplete(Overview_IV_Dialog.this))
                        {
                                buttonvalue = 1;
                                setVisible(false);
                        }
                        else
                        {
                                sendToConsole("FORM INCOMPLETE");

                                sendToConsole("Incomplete Field(s) are:");

                                // The set holds the required field components that are invalid,
                                // and their setName values are printed one per line, indented with
                                // a tab.
                                Set fields = JCFormUtil.getInvalidRequiredFieldComponents(Overview_IV_Dialog.this);
                                Iterator it = fields.iterator();

                                while (it.hasNext())
                                {
                                        JCFieldComponent field = (JCFieldComponent) it.next();

                                        sendToConsole("\t" + ((Component) field).getName());
                                }
                        }
                }
        }

        /**
         * O_33_field listener
         *
         */
        class O_33_Listener implements JCValueListener
        {
                public void valueChanging(JCValueEvent event)
                {
                }

                /**
                 * Enables the O34 field only when O33 is "yes".
                 *
                 * @param event value change event
                 */
                public void valueChanged(JCValueEvent event)
                {
                        // The combo holds an Integer from the pick list, where 1 is "yes"; any
                        // other value, including 0 for "no", disables the O34 editor.
                        if (((Integer) (o_33_Combo.getValue())).intValue() == 1)
                        {
                            o_34_jEditorPane.setEnabled(true);
                        }
                        else
                        {
                            o_34_jEditorPane.setEnabled(false);
                        }
                }
        }

        //Listener that reports fields whose state becomes invalid
        class InvalidListener implements PropertyChangeListener
        {
                public void propertyChange(PropertyChangeEvent evt)
                {
                        // Reacts only to a change of the "state" property whose new value is 3,
                        // and prints the source component's name with " field is Invalid".
                        if ((evt.getPropertyName().compareTo("state") == 0)
                                && (((Integer) (evt.getNewValue())).intValue() == 3))
                        {
                                sendToConsole(((JComponent) evt.getSource()).getName() + " field is Invalid");
                        }
                }
        }
}
