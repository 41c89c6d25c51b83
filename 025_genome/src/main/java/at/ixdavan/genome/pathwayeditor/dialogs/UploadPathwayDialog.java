/*
 * Shows a modal dialog that collects a pathway name, a pathway ID, an organism and a share flag
 * before an upload. The constructor asks the server, through ConnectionManager with the JNDI
 * properties and the logged-in user, for the subsection's existing pathway names and for all
 * organisms. If a request fails, an error message is shown and an empty combo box is used instead.
 * The caller reads result and the getters once show() returns. Ok sets result only after both text
 * fields pass a non-blank check, and it hides the dialog rather than disposing it. Cancel leaves
 * result false and disposes the dialog.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwaydb.connection.ConnectionManager;
import at.ixdavan.genome.pathwaydb.vo.OrganismObject;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class UploadPathwayDialog extends JDialog implements ActionListener {

	public JButton applyButton=new JButton("Ok");
	private JButton cancelButton=new JButton("Cancel");
	private JLabel imageLabel=new JLabel();
	private JLabel headLineLabel=new JLabel(" Pathway upload ");
	private JLabel newPathwayLabel = new JLabel("New pathway");
	private JLabel pathwayIDLabel = new JLabel("Pathway ID");
	private JLabel existingPathwaysLabel = new JLabel("Existing pathways");
	private JLabel organismsLabel = new JLabel("Available organisms");
	private JLabel sharePathway = new JLabel("Share pathway");

	private JPanel buttonPanel=new JPanel();
	private JPanel wizardPanel=new JPanel();

	private JTextField newPathwayTextField;
	private JTextField pathwayIDTextField;
	private JComboBox existingPathways;
	private JComboBox organisms;
	private JCheckBox isSharedBox;

	/**
	 * This is true only after Ok passes validation. Cancel or closing the window leaves it false.
	 */
	public boolean result=false;
	/**
	 * Holds the most recent validation message dialog.
	 */
	private MessageDialog messageDialog;

	/**
	 * The primary key of the chosen organism. It is set from the first combo entry and on every
	 * combo change, and stays null if the organism list could not be loaded.
	 */
	private Long organismPk;
	
	

	/**
	 * Constructor of Dialog
	 * @param parentFrame parent frame
	 * @param subsectionPk PK of subsection
	 */
	public UploadPathwayDialog(Frame parentFrame, Long subsectionPk) {
		super(parentFrame, " Upload pathway");
		setResizable(true);
		// Enabling window events lets processWindowEvent see the close request without a
		// registered listener.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Being modal makes the show() at the end of the constructor block until the dialog is
		// hidden or disposed.
		setModal(true);
		ImageIcon imageIcon=new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Server.jpg"));
		imageLabel.setIcon(imageIcon);
		imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,20));

		MatteBorder border1=new MatteBorder(0,0,1,0,Color.white);
		MatteBorder border2=new MatteBorder(0,0,1,0, Color.gray);
		CompoundBorder wizardBorder=new CompoundBorder(border1,border2);
		wizardPanel.setLayout(new BorderLayout());
		wizardPanel.setBorder(wizardBorder);
		wizardPanel.add(imageLabel,BorderLayout.WEST);

	
		headLineLabel.setFont(new java.awt.Font("Dialog", 1, 14));
		headLineLabel.setOpaque(true);
		headLineLabel.setBackground(new Color(0,0,128));
		headLineLabel.setForeground(Color.white);
		// All bounds in this panel are absolute because informationPanel uses a null layout.
		headLineLabel.setBounds(0,10,300,20);

		
		newPathwayLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		newPathwayLabel.setBounds(0,50,130,20);
		newPathwayTextField=new JTextField(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};
		newPathwayTextField.setText("");
		newPathwayTextField.setBounds(130,50,250,20);

		existingPathwaysLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		existingPathwaysLabel.setBounds(0,80,130,20);
		try{
			// Existing pathway names are those of the given subsection as seen by the logged-in
			// user. On failure an empty list is shown instead.
			String[] names = ConnectionManager.getInstance().getConnection().findUniquePathwayNamesForSubSection(subsectionPk, ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath), ConnectionManager.getInstance().getLoggedinUser());
		
			existingPathways = new JComboBox(names){
				protected void paintComponent(Graphics g) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
					super.paintComponent(g);
				}
			};
			existingPathways.setBounds(130,80,250,20);
			// Picking an existing name copies it into the new-pathway field through
			// actionPerformed.
			existingPathways.addActionListener(this);
		}catch(Exception ex){
			ex.printStackTrace();
			new MessageDialog((Frame)getOwner(), "[uploadPathwayToDataBase]: No access granted!", "No Server Connection!", "There is no connection to the server!", MessageDialog.TYPE_ERROR);
			// The fallback still gets bounds so the null-layout panel can place it.
			existingPathways = new JComboBox();
			existingPathways.setBounds(130,80,250,20);
		}
		
		pathwayIDLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		pathwayIDLabel.setBounds(0,110,130,20);
		pathwayIDTextField=new JTextField(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};
		pathwayIDTextField.setText("");
		pathwayIDTextField.setBounds(130,110,250,20);

		/*Organisms*/
		organismsLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		organismsLabel.setBounds(0,140,130,20);
        try{
			organisms = new JComboBox(ConnectionManager.getInstance().getConnection().getAllOrganisms(ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath), ConnectionManager.getInstance().getLoggedinUser())){
				protected void paintComponent(Graphics g) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
					super.paintComponent(g);
				}
			};
			organisms.setBounds(130,140,250,20);
			// If this line throws, the combo box is already assigned but gets no listener, and the
			// catch below shows the error.
			organismPk = ((OrganismObject)organisms.getSelectedItem()).getOrganismPk();
			organisms.addActionListener(this);

        }catch(Exception ex){
        	ex.printStackTrace();
			new MessageDialog((Frame)getOwner(), "No database connection", "", "Upload pathway", MessageDialog.TYPE_ERROR);
		}
		
		// organisms is still null only when fetching the list or building the combo box threw. The
		// empty placeholder keeps the later add call working.
		if(organisms==null){
			organisms = new JComboBox();
			organisms.setBounds(130,140,250,20);
		}
        sharePathway.setFont(new java.awt.Font("Dialog", 0, 11));
        sharePathway.setBounds(0,170,130,20);
        try{
			isSharedBox = new JCheckBox(){
				protected void paintComponent(Graphics g) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
					super.paintComponent(g);
				}
			};
			isSharedBox.setBounds(130,170,250,20);
        }catch(Exception ex){
        	ex.printStackTrace();
			new MessageDialog((Frame)getOwner(), "No database connection", "", "Upload pathway", MessageDialog.TYPE_ERROR);
		}

		JPanel informationPanel = new JPanel(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
			};
		informationPanel.setLayout(null);
		// This is the size pack() uses, since the null-layout panel cannot compute its own.
		informationPanel.setPreferredSize(new Dimension(420,200));
		informationPanel.add(headLineLabel);
		informationPanel.add(newPathwayLabel);
		informationPanel.add(newPathwayTextField);
		informationPanel.add(existingPathwaysLabel);
		informationPanel.add(existingPathways);
		informationPanel.add(pathwayIDLabel);
		informationPanel.add(pathwayIDTextField);
		informationPanel.add(organismsLabel);
		informationPanel.add(organisms);
		informationPanel.add(isSharedBox);
		informationPanel.add(sharePathway);
		
		wizardPanel.add(informationPanel,BorderLayout.CENTER);
		applyButton.setFocusPainted(false);
		applyButton.addActionListener(this);
		cancelButton.setFocusPainted(false);
		cancelButton.addActionListener(this);
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(applyButton,BorderLayout.CENTER);
		buttonPanel.add(cancelButton,BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		getContentPane().add(wizardPanel,BorderLayout.NORTH);
		getContentPane().add(buttonPanel,BorderLayout.EAST);
		pack();
		Dimension barSize = this.getSize();
		this.setLocation((screenSize.width - barSize.width) / 2,
		(screenSize.height - barSize.height) / 2);
		// show() blocks here because the dialog is modal. Afterwards the caller inspects result
		// and the getters.
		this.show();
	}

	protected void processWindowEvent(WindowEvent e) {
		if(e.getID()==WindowEvent.WINDOW_CLOSING)
			this.dispose();
		super.processWindowEvent( e );
	}

	public void actionPerformed(ActionEvent e) {
		// This check is not in the else chain, so after dispose the later source tests still run;
		// none of them matches the cancel button.
		if(e.getSource()==cancelButton) {
			result=false;
			this.dispose();
		}
		// Selecting an existing name, for example "Glycolysis", overwrites the text field with it,
		// and the user may still edit it afterwards.
		if(e.getSource()==existingPathways)
			newPathwayTextField.setText((String)existingPathways.getSelectedItem());
		if(e.getSource()==organisms)
			this.organismPk = ((OrganismObject)organisms.getSelectedItem()).getOrganismPk();
		else{
			if(e.getSource()==applyButton) {
				// Text is trimmed first, so an input of "   " counts as empty and blocks Ok.
				if(newPathwayTextField.getText().trim().length()==0) {
					messageDialog=new MessageDialog(null, "Please enter a pathway name!", "Input Error", "Pathway name required", MessageDialog.TYPE_ERROR);
					return;
				}
				if(pathwayIDTextField.getText().trim().length()==0) {
					messageDialog=new MessageDialog(null, "Please enter a pathway id!", "Input Error", "Pathway id required", MessageDialog.TYPE_ERROR);
					return;
				}
				result=true;
				// Hiding instead of disposing keeps the dialog's fields readable by the caller
				// through the getters after show() returns.
				this.hide();
			}
		}
	}
	
	/**
	 * These return the live components, so the caller reads getText() or isSelected() itself.
	 */
	public JTextField getPathwayIDTextField() { return pathwayIDTextField;}
	public JTextField getNewPathwayTextField() { return newPathwayTextField;}
	public Long getOrganismPk() { return organismPk;}
	public JCheckBox getIsSharedBox() { return isSharedBox;}
	
}
