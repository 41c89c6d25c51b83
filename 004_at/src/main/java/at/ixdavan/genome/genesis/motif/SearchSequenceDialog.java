package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.AboutBox;
import at.ixdavan.genome.genesis.ProgramProperties;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/** The dialog for a sequence search */
public class SearchSequenceDialog extends JDialog implements ActionListener 
{	 
	/** The apply button */
	public JButton ApplyButton = new JButton("Search");
	
	/** The cancel button */
	private JButton CancelButton = new JButton("Cancel");
	
	/** The icon displayed at the wizard page */
	private JLabel IconLabel = new JLabel();
	
	/** The title of this dialog */
	private JLabel TitleLabel;
	
	/** The label of the MismatchField field */
	private JLabel MismatchLabel;
	
	/** The label of the sequence area */
	private JLabel SequenceLabel;
	
	/** The panel which contains the apply button */
	private JPanel ButtonPanel = new JPanel();
	
	/** The panel which contains the wizard itself */
	private JPanel WizardPanel = new JPanel();
	
	/** The field/input with the allowed mismatches*/
	private JTextField MismatchField = new JTextField("0");
	
	/** The text area which contains the sequence */
	private JTextArea sequenceArea;
	
	/** Result is filled with the sequence */
	public String Result;
	
	/** The amount of alowed Mismatches */
	public int Score = 0;
	
	/** Constructor, which will create the wizard and set the wizard modal/visible */
	public SearchSequenceDialog(Frame aFrame)   
	{	
		 // This dialog is modal like the PWM search dialog. The constructor returns only after
		 // Search succeeds or the dialog is cancelled or closed; the caller then reads Result and
		 // Score, and Result is null after Cancel.
		 super(aFrame, " Search");
		 
		 ImageIcon MyImageIcon;
		 
		 //Sets the resizable attribute
		 this.setResizable(true);
		
		 //Enable the events needed which will be needed to handle actions in the dialog
	     this.enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	         	 
		 //Sets dialog to modal	 
		 this.setModal(true);
		 	 
		//We create the Icon for the wizard page	 
		MyImageIcon  = new ImageIcon(AboutBox.class.getResource("/at/ixdavan/genome/genesis/images/Search-02.jpg"));		 
		 
		IconLabel.setIcon(MyImageIcon);
		IconLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20)); 
		
		//Sets the color of the wizard page		 	 
		Border Border1 = new MatteBorder(0, 0, 1, 0, Color.white);
		Border Border2 = new MatteBorder(0, 0, 1, 0, Color.gray);
		
		CompoundBorder WizardBorder = new CompoundBorder(Border1, Border2); 		
	
		WizardPanel.setLayout(new BorderLayout());
		
		WizardPanel.setBorder(WizardBorder); 		 	 
		WizardPanel.add(IconLabel,"West");
		 	 		
		//Creates the TitleLabel
		TitleLabel = new JLabel(" Search sequence") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};	
		TitleLabel.setFont(new Font("Dialog", Font.BOLD, 14));
		TitleLabel.setOpaque(true);		
		//Sets the background and foreground color
		TitleLabel.setBackground(new Color(0,0,128));
		TitleLabel.setForeground(Color.white);
		TitleLabel.setBounds(0,10,300,20);
		
		//Creates the label for the MismatchField input field
		MismatchLabel = new JLabel("Allowed mismatches") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		MismatchLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		//Sets the color for the labels which is stored in the ProgramProperties
		MismatchLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		MismatchLabel.setBounds(0,50,150,20);
		
		//Places the MismatchField input field
		MismatchField.setBounds(130,50,170,20);

		SequenceLabel = new JLabel("Sequence:") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		SequenceLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		SequenceLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		SequenceLabel.setBounds(0,80,150,20);
		
		//Adds a large text for the sequence to be entered
		sequenceArea = new JTextArea();
		sequenceArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
		sequenceArea.setBorder(BorderFactory.createEtchedBorder());		
		// The text area is added without a scroll pane, so it keeps a fixed height of the icon
		// height minus 95, e.g. 205 pixels for a 300-pixel icon.
		sequenceArea.setBounds(0,105,300,MyImageIcon.getIconHeight()-95);
		// Tabs render three columns wide.
		sequenceArea.setTabSize(3);
		sequenceArea.setEditable(true);
		sequenceArea.setAutoscrolls(true);
			 	 	
		JPanel InformationPanel = new JPanel();
		InformationPanel.setLayout(null);
		InformationPanel.setPreferredSize(new Dimension(320, 200));	
		
		InformationPanel.add(TitleLabel);
		InformationPanel.add(MismatchLabel);
		InformationPanel.add(sequenceArea);
		InformationPanel.add(MismatchField);
		InformationPanel.add(SequenceLabel);
			 	 	
		WizardPanel.add(InformationPanel,"Center");
			 	 
		//Sets the buttons
		ApplyButton.setFocusPainted(false);
		ApplyButton.addActionListener(this);
			 	 
		CancelButton.setFocusPainted(false);
		CancelButton.addActionListener(this);

		ButtonPanel.setLayout(new BorderLayout());
		ButtonPanel.add(ApplyButton,"Center");
		ButtonPanel.add(CancelButton,"East");
		ButtonPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
			 	 	
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize(); 
			 	 	
		getContentPane().add(WizardPanel, "North");
		getContentPane().add(ButtonPanel, "East");			 	 	
			 	 	
		// pack() comes before the focus request and getSize(), which need a realized, sized
		// window.
		pack();

		//Set the focus to the sequence area
		sequenceArea.requestFocus();
		
		Dimension barSize = getSize();
			 	 	
		// Centers the dialog on screen from its packed size. The show() call after this blocks
		// until hide() or dispose().
		setLocation((screenSize.width-barSize.width)/2,(screenSize.height-barSize.height)/2);
			 	 	
		//Makes the dialog visible
		show();
	}

	/** Handle the WINDOWS_CLOSING event from the Frame. */
	protected void processWindowEvent(WindowEvent e) {

	    //Close the dialog on a window close event
	    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
	        // Closing the window leaves Result as it was: null, unless an earlier Search attempt
	        // stopped on a later check.
	        dispose();
	    }

	    super.processWindowEvent(e);
	}
	 
	 /** Invoked by swing if an action event happens on of the wizards buttons */
	 public void actionPerformed(ActionEvent e)
	 {
		//The search was cancelled
		if (e.getSource() == CancelButton) {

			//In this case there is no result
			Result = null;

			//And we release the dialog
			dispose(); 
		}
		
		if (e.getSource() == ApplyButton) {
			// trim() drops only leading and trailing whitespace and line breaks; inner spaces and
			// newlines stay in the sequence.
			Result = this.sequenceArea.getText().trim();

			//If no sequence was entered, show an error message
			if ((Result == null) || (Result.length() <= 0))
			{
				// Input made only of whitespace counts as empty.
				JOptionPane.showMessageDialog(this,"Sequence is empty!","",JOptionPane.ERROR_MESSAGE);	  
				// Result is left as the empty string and the dialog stays open.
				return;	
			}
			
			// Integer.parseInt does not trim, so " 2" fails, and values beyond the int range fail
			// as not a number. Negative counts pass. The sequence check runs first, so Result is
			// already set when this fails.
			try {
				//Read out the allowed mismatches
				this.Score = Integer.parseInt(this.MismatchField.getText());			
			} catch (Exception ex) {
					//If it isn't a valid number, show an error message
					JOptionPane.showMessageDialog(this,
					 "Allowed mismatches"+": Input \""+this.MismatchField.getText()+"\" is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);	  				
					 // The dialog stays open and Score keeps its prior value.
					 return;
			}
			 	 	 	
			//Hide the dialog so the caller can read the result
			hide();
		}
	 }
}
