/*
 * Builds one page of a multi-page patient questionnaire for the treatment-history questions O24 to
 * O29, taking each question's label text from an XML document through OverViewXMLParser. Free-text
 * answers go in editor panes and the two count questions use validated combo fields whose value
 * listeners switch the dependent panes on or off. The Prev, Cancel and Next handlers record the
 * choice in buttonvalue or cancel and hide the dialog. The caller then reads getPressedButton and
 * wasCancel, which each reset their flag, and calls storeData to copy the answers into an
 * Overviews object.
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

public class Overview_III_Dialog extends JDialog {

	/**
	 * Created as field initializers, so both listeners exist before the constructor body runs
	 * jbInit, which registers them on the combos.
	 */
	protected O_26_Listener o_26_Listener = new O_26_Listener();
	protected O_28_Listener o_28_Listener = new O_28_Listener();
	protected Font subHeadFont = new Font("Helvetica", Font.BOLD, 14);
	protected JLabel promptLabel;
	protected static boolean allow_exit = false;
	/**
	 * d_full sizes the combo fields; area_full sizes the question labels and the scroll panes
	 * around the editor panes.
	 */
	protected Dimension d_full = new Dimension(250, 20);
	protected Dimension area_full = new Dimension(350, 70);
	protected JPanel jPanelCenter = new JPanel();
	protected BorderLayout borderLayout = new BorderLayout();
	/**
	 * One instance is shared by both combo fields and only logs to the console.
	 */
	protected InvalidListener invalidListener = new InvalidListener();
	
	// O24 Patients treatment history
	protected JTextArea o_24_Label = new JTextArea();
	protected JEditorPane o_24_jEditorPane = new JEditorPane();
	// O25 Patients actual or former medical treatments
	protected JTextArea o_25_Label = new JTextArea();
	protected JEditorPane o_25_jEditorPane = new JEditorPane();
	// O26  Nr of patients hospitalizations
	protected JTextArea o_26_Label = new JTextArea();
	protected JCComboField o_26_Combo;
	// O27  what for had been patient in hospital
	protected JTextArea o_27_Label = new JTextArea();
	protected JEditorPane o_27_jEditorPane = new JEditorPane();
	// O28  has patient received additional treatment
	protected JTextArea o_28_Label = new JTextArea();
	protected JCComboField o_28_Combo;
	// O29  what for patient had received, additional treatments
	protected JTextArea o_29_Label = new JTextArea();
	protected JEditorPane o_29_jEditorPane = new JEditorPane();
	
	private Overviews overviewdata;
	/**
	 * Holds -1 after Prev, 1 after a successful Next and 0 otherwise; getPressedButton resets it
	 * to 0 after reading.
	 */
	private int buttonvalue = 0;
	private boolean cancel = false;
	private Document doc;
	/**
	 * Static and filled lazily on first use, so every dialog instance and both combos share one
	 * Class object for Integer.
	 */
	static Class integerClass;

	/**
	 * doc must be stored before jbInit runs, because jbInit reads every label from it. Any
	 * exception while building is only printed, so the dialog can still be returned partly built.
	 */
	public Overview_III_Dialog(Frame frame, String title, boolean modal, Document doc) {
		super(frame, title, modal);
		this.doc = doc; 
		try {
			jbInit();
			pack();

			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			Dimension WindowSize = this.getSize();
			// Centres the packed window, e.g. a 1280x1024 screen and a 600x500 window give the
			// location (340, 262).
			setLocation((screenSize.width - WindowSize.width) / 2,
					(screenSize.height - WindowSize.height) / 2);
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lays out a two-column JCAlignLayout in which each row pairs a question label with its input,
	 * followed by the prompt label and the button row in the outer column layout.
	 */
	private void jbInit() {
		OverViewXMLParser overviewParser = new OverViewXMLParser(doc);
		
		JPanel panelMain = new JPanel();
		panelMain.setLayout(borderLayout);
		getContentPane().add(panelMain);
		panelMain.add(jPanelCenter);
		// The label starts with the text "0" so its preferred size has the height of one text
		// line; the width is then forced to 300 and the text cleared, keeping that space reserved.
		promptLabel = new JLabel("0");
		new JCPromptHelper(jPanelCenter, promptLabel);

		Dimension size = promptLabel.getPreferredSize();
		size.width = 300;
		promptLabel.setPreferredSize(size);
		promptLabel.setText("");
		jPanelCenter.setLayout(new JCColumnLayout(0));
		
		JLabel heading = new JLabel("Overview 3/5");
		heading.setFont(new Font("Helvetica", Font.BOLD, 18));
		jPanelCenter.add(heading);
		jPanelCenter.add(new JLabel(""));
		
		int colls = 2;
		int inset =5;
		JCAlignLayout aligner_layout = new JCAlignLayout(colls, inset, inset);
				
		JPanel aligner = new JPanel();
		aligner.setLayout(aligner_layout);
		jPanelCenter.add(aligner);

		
		JTextArea subHead_1 = new JTextArea();
		subHead_1 = setAreaProp(subHead_1,"Treatment History");
		subHead_1.setFont(subHeadFont);
		aligner.add(subHead_1);
		// Fills the second column of the subheading row; without it every later label would shift
		// into the input column.
		aligner.add(new JLabel("")); // empty slot
	
		String seeSomebodyLabel = overviewParser.getOViewById("O24").getDescription();
		this.o_24_Label = setAreaProp(o_24_Label,seeSomebodyLabel);
		aligner.add(o_24_Label);
		JScrollPane o_24_jsp = new JScrollPane();
		aligner.add(o_24_jsp);
		o_24_jsp.getViewport().add(o_24_jEditorPane);
		o_24_jsp.setPreferredSize(area_full);
		o_24_jsp.setMinimumSize(area_full);
		
		
		String treatmentDrugsLabel = overviewParser.getOViewById("O25").getDescription();
		this.o_25_Label = setAreaProp(o_25_Label,treatmentDrugsLabel);
		aligner.add(o_25_Label);
		JScrollPane o_25_jsp = new JScrollPane();
		aligner.add(o_25_jsp);
		o_25_jsp.getViewport().add(o_25_jEditorPane);
		o_25_jsp.setPreferredSize(area_full);
		o_25_jsp.setMinimumSize(area_full);
		
		
		
		String inHospitalLabel = overviewParser.getOViewById("O26").getDescription();
		this.o_26_Label = setAreaProp(o_26_Label,inHospitalLabel);
		aligner.add(o_26_Label);
		
		// Display strings and values pair by index, so "2 x" shows for Integer 2 and "5 times or
		// more" for 5.
		String[] o_26 = {"no","1 x","2 x","3 x","4 x","5 times or more"};
		Integer[] o_26_Values = {new Integer(0), new Integer(1),new Integer(2),new Integer(3),new Integer(4),new Integer(5)};
		
		JCIntegerValidator o_26_iv = new JCIntegerValidator();
		o_26_iv.setDefaultValue(new Integer(0));
		o_26_iv.setPickList(new JCListModel(o_26_Values));
		o_26_iv.setDisplayList(o_26);
		o_26_iv.setMatchPickList(true);
		
		this.o_26_Combo =  new JCComboField((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, o_26_iv);
		this.o_26_Combo.setInvalidInfo(new JCInvalidInfo(2));
		o_26_Combo.addPropertyChangeListener(invalidListener);
		this.o_26_Combo.setToolTipText("Enter Patients number of prev hospitalizations ");
		this.o_26_Combo.setName("nr of hostpitalizations");
		// The initial value is set before the value listener is added on the following lines, so
		// O_26_Listener does not fire for it; the O27 pane is instead disabled by hand below to
		// match the value 0.
		this.o_26_Combo.setValue(new Integer(0));
		this.o_26_Combo.setPreferredSize(d_full);
		aligner.add(o_26_Combo);
		o_26_Combo.addValueListener(o_26_Listener);
		

		String whatForLabel = overviewParser.getOViewById("O27").getDescription();
		this.o_27_Label = setAreaProp(o_27_Label,whatForLabel);
		aligner.add(o_27_Label);
		JScrollPane o_27_jsp = new JScrollPane();
		aligner.add(o_27_jsp);
		o_27_jsp.getViewport().add(o_27_jEditorPane);
		o_27_jsp.setPreferredSize(area_full);
		o_27_jsp.setMinimumSize(area_full);
		// Starts disabled to agree with the combo's initial 0; O_26_Listener keeps it in step
		// afterwards.
		o_27_jEditorPane.setEnabled(false);
		
		String forTreatmentLabel = overviewParser.getOViewById("O28").getDescription();
		this.o_28_Label = setAreaProp(o_28_Label,forTreatmentLabel);
		aligner.add(o_28_Label);
		
		String[] o_28 = {"no","yes"};
		Integer[] o_28_Values = {new Integer(0), new Integer(1)};
		
		JCIntegerValidator o_28_iv = new JCIntegerValidator();
		o_28_iv.setDefaultValue(new Integer(0));
		o_28_iv.setPickList(new JCListModel(o_28_Values));
		o_28_iv.setDisplayList(o_28);
		o_28_iv.setMatchPickList(true);
		
		// Reuses the Integer class cached while building the O26 combo.
		this.o_28_Combo =  new JCComboField((integerClass == null) ? (integerClass = classForName("java.lang.Integer")) : integerClass, o_28_iv);
		this.o_28_Combo.setInvalidInfo(new JCInvalidInfo(2));
		o_28_Combo.addPropertyChangeListener(invalidListener);
		this.o_28_Combo.setToolTipText("Enter if Patient has ever been in hospital ");
		this.o_28_Combo.setName("nr of hostpitalizations");
		this.o_28_Combo.setValue(new Integer(0));
		this.o_28_Combo.setPreferredSize(d_full);
		aligner.add(o_28_Combo);
		o_28_Combo.addValueListener(o_28_Listener);
		
		String whatForTreatmentLabel = overviewParser.getOViewById("O29").getDescription();
		this.o_29_Label = setAreaProp(o_29_Label,whatForTreatmentLabel);
		aligner.add(o_29_Label);
		JScrollPane o_29_jsp = new JScrollPane();
		aligner.add(o_29_jsp);
		o_29_jsp.getViewport().add(o_29_jEditorPane);
		o_29_jsp.setPreferredSize(area_full);
		o_29_jsp.setMinimumSize(area_full);
		// Starts disabled to agree with the O28 default of "no"; O_28_Listener enables it on
		// "yes".
		o_29_jEditorPane.setEnabled(false);
		
		
		
		
		
		jPanelCenter.add(promptLabel);
		
		JPanel buttons = new JPanel();
		buttons.setLayout(new FlowLayout());
		jPanelCenter.add(buttons);
		JButton prevbutton;
		prevbutton = new JButton("Prev");
		prevbutton.addActionListener(new Prev());
		prevbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
		buttons.add(prevbutton);
		JButton cancelbutton;
		cancelbutton = new JButton("Cancel");
		cancelbutton.addActionListener(new Cancel());
		cancelbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
		buttons.add(cancelbutton);
		JButton okbutton;
		okbutton = new JButton("Next");
		okbutton.addActionListener(new Ok());
		okbutton.setFont(new Font("Helvetica", Font.PLAIN, 14));
		buttons.add(okbutton);
	}

	/**
	 * Turns a JTextArea into a wrapping, read-only label by copying the background, font and
	 * foreground of a fresh JLabel. It returns the same instance it was given, so the assignments
	 * in jbInit keep the original field objects.
	 */
	private JTextArea setAreaProp(JTextArea area, String text) {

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
	 * Read-and-reset, so a second call without another button press returns 0.
	 */
	public int getPressedButton() {
		
		int pressedButton = buttonvalue;
		buttonvalue = 0;
		return pressedButton;
		
	}
	

	
	public void storeData(Overviews overviewdata) {
		// save different data
		overviewdata.add("O24",o_24_Label.getText(),o_24_jEditorPane.getText());
		overviewdata.add("O25",o_25_Label.getText(),o_25_jEditorPane.getText());
		// O26 is stored with the extra key "P130" and both the display text and the raw number,
		// e.g. value 2 gives "2 x" and "2".
		overviewdata.add("O26","P130",o_26_Label.getText(),o_26_Combo.getValidator().format(o_26_Combo.getValue()), ((Integer) o_26_Combo.getValue()).toString());
		// Answers are only stored while their pane is enabled, so text typed into O27 or O29 is
		// dropped once the controlling combo is set back.
		if (o_27_jEditorPane.isEnabled()){
			overviewdata.add("O27",o_27_Label.getText(),o_27_jEditorPane.getText());
		}
		overviewdata.add("O28",o_28_Label.getText(),o_28_Combo.getValidator().format(o_28_Combo.getValue()));
		if (o_29_jEditorPane.isEnabled()){
			overviewdata.add("O29",o_29_Label.getText(),o_29_jEditorPane.getText());
		}		
		
	}

	/**
	 * Same read-and-reset pattern as getPressedButton, letting the caller tell Cancel apart from
	 * Prev and Next.
	 */
	public boolean wasCancel() {
		
		boolean wasCancelled = cancel;
		cancel = false;
		return wasCancelled;
	}

	// INNER CLASS

	class Cancel implements ActionListener {

		/**
		 * Cancel leaves buttonvalue at 0 and sets cancel, so only wasCancel distinguishes it from
		 * a dialog closed by other means.
		 */
		public void actionPerformed(ActionEvent e) {
			sendToConsole("Cancel button pressed; exiting");
			buttonvalue = 0;
			cancel = true;
			setVisible(false);
		}
	}

	class Prev implements ActionListener {

		public void actionPerformed(ActionEvent e) {
			buttonvalue = -1;
			setVisible(false);
		}
	}
	
	class Ok implements ActionListener {

		/**
		 * The dialog hides only when JCFormUtil reports the form complete. Otherwise it stays open
		 * and prints the name of each invalid required field.
		 */
		public void actionPerformed(ActionEvent e) {
			
			String incomplete_fields = null;
			
			if (JCFormUtil.isFieldComponentContainerComplete(Overview_III_Dialog.this))
			{
				buttonvalue = 1;
				setVisible(false);

			} 
			else 
			{

				sendToConsole("FORM INCOMPLETE");
				sendToConsole("Incomplete Field(s) are:");
				Set fields = JCFormUtil.getInvalidRequiredFieldComponents(Overview_III_Dialog.this);
				Iterator it = fields.iterator();
				while (it.hasNext()) {

					JCFieldComponent field = (JCFieldComponent) it.next();
					// The double String.valueOf turns a null component name into the text "null"
					// instead of failing in concat.
					sendToConsole("\t".concat(String.valueOf(String
							.valueOf(((Component) field).getName()))));
				}
			}
		}
	}
	
	class O_28_Listener implements JCValueListener {

		public void valueChanging(JCValueEvent arg0) {

		}

		public void valueChanged(JCValueEvent arg0) {
			
			// Only the value 1 ("yes") enables the O29 pane; any other value disables it without
			// clearing its text.
			if( ((Integer) o_28_Combo.getValue()).intValue() == 1)
				o_29_jEditorPane.setEnabled(true);
			else
				o_29_jEditorPane.setEnabled(false);
			
			
		}

	}
	
	class O_26_Listener implements JCValueListener {

		public void valueChanging(JCValueEvent arg0) {

		}

		public void valueChanged(JCValueEvent arg0) {
		
			// Any count above zero, e.g. "1 x" giving 1, enables the O27 pane; "no" giving 0
			// disables it.
			if( ((Integer) o_26_Combo.getValue()).intValue() > 0)
				o_27_jEditorPane.setEnabled(true);
			else
			o_27_jEditorPane.setEnabled(false);
			
			
		}

	}

	class InvalidListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			// Reacts only to changes of the "state" property whose new value is 3 and ignores all
			// other events; the new value is cast to Integer.
			if (evt.getPropertyName().compareTo("state") == 0
					&& ((Integer) evt.getNewValue()).intValue() == 3) {
				String obj = (String.valueOf(String
						.valueOf(((JComponent) evt.getSource()).getName())))
						.concat(" field is Invalid");
				sendToConsole(obj);
			}
		}
	}
	
	/**
	 * All diagnostics in this dialog go to standard output only.
	 */
	private void sendToConsole(String console) {
		System.out.println(console);
	}

	/**
	 * Wraps the checked ClassNotFoundException in the unchecked NoClassDefFoundError, so the
	 * inline lookups in jbInit need no try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
