/*
 * Shows a modal dialog that refreshes a pathway's gene IDs for a chosen organism, its compound
 * names, or both, for every element or only the selected ones. The constructor lays out
 * fixed-position controls and reads the organism list from a flat file through OrganismParser. It
 * then centres the dialog and shows it, so the constructor returns only once the dialog is closed.
 * actionPerformed shows the organism chooser only while the gene box is ticked and keeps
 * selectedOrganism in step with the combo box. The Update button runs the ticked updates on the
 * PathwayData and then disposes the dialog.
 */
package at.ixdavan.genome.pathwayeditor.dialogs;

import at.ixdavan.genome.pathwaydb.vo.KeggOrganismObject;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.parser.kegg.OrganismParser;
import at.ixdavan.genome.pathwayeditor.swing.PathwayFrame;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;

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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

public class UpdatePathwayDialog extends JDialog implements ActionListener {

	public JButton applyButton=new JButton("Update");
	private JButton cancelButton=new JButton("Cancel");
	private JLabel imageLabel=new JLabel();
	private JLabel headLineLabel=new JLabel(" Update / Change  Pathway Organism");

	private JLabel chooseOrganismLabel = new JLabel("Choose Organism:");
	private JComboBox organisms;
	/**
	 * The organism handed to applyOrganism. It is set from the combo box's first selection and
	 * again on each combo action. It stays null if the list could not be read, because the
	 * fallback combo box is empty.
	 */
	private KeggOrganismObject selectedOrganism;
	
	/**
	 * These two boxes are read only when Update is pressed. Both may be ticked, and then both
	 * updates run; if neither is ticked, Update just closes the dialog.
	 */
	private JCheckBox updateGeneIdBox;
	private JCheckBox updateCompoundIdBox; 

	private JPanel buttonPanel=new JPanel();
	private JPanel wizardPanel=new JPanel();

	private ButtonGroup buttonGroup =new ButtonGroup();
	/**
	 * Its selected state is the boolean passed to both update calls: true means all elements,
	 * false means the "selected elements" choice.
	 */
	private JRadioButton allElementsButton;
	private JRadioButton selectedElementsButton;
	private PathwayData pathway;
	private PathwayFrame parentFrame;

	
	
	
	
	/**
	 * Constructor of Dialog
	 * @param parentFrame Parent Frame
	 * @param pathway Pathway Data
	 */
	public UpdatePathwayDialog(PathwayFrame parentFrame, PathwayData pathway) {
		// The owner frame is also kept in parentFrame, because the result and error messages are
		// opened on it.
		super(parentFrame, " Update properites");
		this.pathway = pathway;
		this.parentFrame = parentFrame;
		setResizable(true);
		// Enabling window events lets processWindowEvent receive them even though no
		// WindowListener is registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);

		// Because the dialog is modal, the show() at the end of the constructor blocks the caller
		// until the dialog is disposed.
		setModal(true);
		ImageIcon imageIcon=new ImageIcon(this.getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Sort-01.jpg"));
		imageLabel.setIcon(imageIcon);
		imageLabel.setBorder(BorderFactory.createEmptyBorder(10,10,10,20));

		// The outer white bottom line and the inner gray one draw a two-tone separator under the
		// upper panel.
		MatteBorder border1=new MatteBorder(0,0,1,0,Color.white);
		MatteBorder border2=new MatteBorder(0,0,1,0, Color.gray);
		CompoundBorder wizardBorder=new CompoundBorder(border1,border2);
		wizardPanel.setLayout(new BorderLayout());
		wizardPanel.setBorder(wizardBorder);
		wizardPanel.add(imageLabel,BorderLayout.WEST);

	
		// Style 1 is Font.BOLD and style 0, used below, is Font.PLAIN.
		headLineLabel.setFont(new java.awt.Font("Dialog", 1, 14));
		headLineLabel.setOpaque(true);
		headLineLabel.setBackground(new Color(0,0,128));
		headLineLabel.setForeground(Color.white);
		// Explicit bounds are required because informationPanel uses a null layout.
		headLineLabel.setBounds(0,10,480,20);

		JLabel updateCompoundIdBoxLabel = new JLabel("Update Compound IDs");
		updateCompoundIdBoxLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		updateCompoundIdBoxLabel.setBounds(0,50,130,20);
		
		// Each anonymous control subclass turns text antialiasing off for its own painting, while
		// the panel that holds them turns it on for itself.
		updateCompoundIdBox=new JCheckBox(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
			};
		updateCompoundIdBox.setFont(new java.awt.Font("Dialog", 0, 11));
		updateCompoundIdBox.setBounds(130,50,150,20);

		JLabel selectAllRadioLabel = new JLabel("Update all elements");
		selectAllRadioLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		selectAllRadioLabel.setBounds(320,50,460,20);
		
		allElementsButton=new JRadioButton(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};
		allElementsButton.setFont(new java.awt.Font("Dialog", 0, 11));
		allElementsButton.setBounds(460,50,480,20);
		
		JLabel updateGeneIdBoxLabel = new JLabel("Update Gene IDs");
		updateGeneIdBoxLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		updateGeneIdBoxLabel.setBounds(0,80,130,20);
		
		updateGeneIdBox=new JCheckBox(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
			};
		// Only the gene box gets a listener, because ticking it must show or hide the organism row
		// at once. The compound box is read only on Update.
		updateGeneIdBox.addActionListener(this);
		updateGeneIdBox.setBounds(130,80,150,20);

		JLabel selectSpecialRadioLabel = new JLabel("Update selected elements");
		selectSpecialRadioLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		selectSpecialRadioLabel.setBounds(320,80,460,20);
		
		selectedElementsButton=new JRadioButton(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paintComponent(g);
			}
		};
		selectedElementsButton.setFont(new java.awt.Font("Dialog", 0, 11));
		selectedElementsButton.setBounds(460,80,480,20);
		
		/*Organisms*/
		chooseOrganismLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		chooseOrganismLabel.setBounds(0,110,100,20);
		
        try{
			// The organism list is read from the flat file when the dialog is built. If reading
			// fails, a message is shown and organisms is set to an empty combo box, so the later
			// calls on organisms (add, setVisible) still work.
			organisms = new JComboBox((new OrganismParser(new File(PathwayConstants.organismsFilePath)).getOrganisms())){
				protected void paintComponent(Graphics g) {
					Graphics2D g2 = (Graphics2D)g;
					g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
					super.paintComponent(g);
				}
			};
			organisms.setBounds(100,110,380,20);
			// The first item is captured here because the combo box fires an action only when the
			// user changes the choice.
			selectedOrganism = (KeggOrganismObject)organisms.getSelectedItem();
			organisms.addActionListener(this);
        }catch(Exception ex){
        	ex.printStackTrace();
			organisms = new JComboBox();
			new MessageDialog((Frame)getOwner(), "Cannot find specified File " + PathwayConstants.organismsFilePath, "", "Update pathway", MessageDialog.TYPE_ERROR);
		}
		
		JPanel informationPanel = new JPanel(){
			protected void paintComponent(Graphics g) {
				Graphics2D g2 = (Graphics2D)g;
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
				super.paintComponent(g);
			}
			};
		// The group makes the two radio buttons mutually exclusive.
		buttonGroup.add(allElementsButton);
		buttonGroup.add(selectedElementsButton);
		informationPanel.setLayout(null);
		// A null-layout panel has no computed size, so this preferred size is what pack() uses for
		// it.
		informationPanel.setPreferredSize(new Dimension(490,100));
		informationPanel.add(headLineLabel);
		informationPanel.add(organisms);
		informationPanel.add(chooseOrganismLabel);
		informationPanel.add(updateCompoundIdBox);
		informationPanel.add(updateGeneIdBox);
		informationPanel.add(updateGeneIdBoxLabel);
		informationPanel.add(updateCompoundIdBoxLabel);
		informationPanel.add(selectedElementsButton);
		informationPanel.add(allElementsButton);
		informationPanel.add(selectSpecialRadioLabel);
		informationPanel.add(selectAllRadioLabel);
		// The default is to update all elements. The organism row starts hidden to match the
		// unticked gene box.
		allElementsButton.setSelected(true);
		organisms.setVisible(false);
		chooseOrganismLabel.setVisible(false);
		
		
		wizardPanel.add(informationPanel,BorderLayout.CENTER);
		applyButton.setFocusPainted(false);
		applyButton.addActionListener(this);
		cancelButton.setFocusPainted(false);
		cancelButton.addActionListener(this);
		buttonPanel.setLayout(new BorderLayout());
		buttonPanel.add(applyButton,BorderLayout.CENTER);
		buttonPanel.add(cancelButton,BorderLayout.EAST);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
		// The dialog is centred after pack(). For example, a 1280x1024 screen and a 700x160 dialog
		// give a location of (290, 432).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		getContentPane().add(wizardPanel,BorderLayout.NORTH);
		getContentPane().add(buttonPanel,BorderLayout.EAST);
		pack();
		Dimension barSize = this.getSize();
		this.setLocation((screenSize.width - barSize.width) / 2,
		(screenSize.height - barSize.height) / 2);
		this.show();
	}

	/**
	 * Closing from the window frame disposes the dialog, and super still runs so normal event
	 * handling continues.
	 */
	protected void processWindowEvent(WindowEvent e) {
	if(e.getID()==WindowEvent.WINDOW_CLOSING)
		this.dispose();
		super.processWindowEvent( e );
	}

	public void actionPerformed(ActionEvent e){
		// This check does not return, so the source is then tested against the other branches
		// below, none of which match the gene box.
		if(e.getSource()==updateGeneIdBox){
			if(updateGeneIdBox.isSelected()){
				organisms.setVisible(true);
				chooseOrganismLabel.setVisible(true);
			}else{
				organisms.setVisible(false);
				chooseOrganismLabel.setVisible(false);
			}
		}
		
		if(e.getSource()==organisms){
			this.selectedOrganism = (KeggOrganismObject)organisms.getSelectedItem();
		}else if(e.getSource()==applyButton){
			try{
				if(updateGeneIdBox.isSelected()){
					// The gene update runs before the compound update. If it throws, the compound
					// update is skipped and the dialog stays open showing the error.
					pathway.applyOrganism(selectedOrganism, allElementsButton.isSelected());
					new MessageDialog(this.parentFrame, "GeneIds for '" + this.selectedOrganism.getName() + "' updated!" , "Pathway updated", MessageDialog.TYPE_INFORMATION);
				}
				if(updateCompoundIdBox.isSelected()){
					pathway.loadCompoundNames(allElementsButton.isSelected());
					new MessageDialog(this.parentFrame, "Compounds updated!" , "Pathway updated", MessageDialog.TYPE_INFORMATION);
				}
				// The dialog is disposed only after every ticked update has finished without an
				// exception.
				dispose();
			}catch(Exception ex){
				new MessageDialog(this.parentFrame, ex.getMessage() , "", "Could not update Pathway Organism!", MessageDialog.TYPE_ERROR);
			}
		}else if(e.getSource()==cancelButton){
			this.dispose();
		}
	}
}
