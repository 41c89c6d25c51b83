package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.AboutBox;
import at.ixdavan.genome.genesis.MyTreeCellRenderer;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.util.swing.LeafInfo;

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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Modal search dialog for picking a position weight matrix, a method and a score threshold. The
 * constructor shows the dialog and, being modal, returns only after Search succeeds (hide) or the
 * dialog is cancelled or closed (dispose). The caller then reads Result, Score and MethodList.
 * Result stays null unless a factor was taken.
 */
public class SearchPWMDialog extends JDialog implements ActionListener 
{	 
	/** The apply button */
	public JButton ApplyButton = new JButton("Search");
	
	/** The cancel button */
	private JButton CancelButton = new JButton("Cancel");
	
	/** The icon displayed at the wizard page */
	private JLabel IconLabel = new JLabel();
	
	/** The title of this dialog */
	private JLabel TitleLabel;
	
	/** The label of the score threshold field */
	private JLabel ThresholdLabel;
	
	/** The label of the tree */
	private JLabel MatrixLabel;
	
	/** The panel which contains the apply button */
	private JPanel ButtonPanel = new JPanel();
	
	/** The panel which contains the wizard itself */
	private JPanel WizardPanel = new JPanel();
	
	/** The field/input with the score threshold */
	private JTextField ThresholdField = new JTextField("0.85");
		
	/** Result is filled with the selected transcription factor */
	public TranskriptionFactor Result;
	
	/** The threshold Score*/
	public float Score = 0;
	
	/** The folder which stands for the transcription factor folder */
	public DefaultMutableTreeNode TranscriptionFactorFolder;
	
	/** The selected TranscriptionFactor */
	private TranskriptionFactor selectedFactor;
	
	/** The tree view of the wizard */
	private JTree TreeView;
	
	/** The owner frame */
	private Frame ownerFrame;
	
	/** The sequence handler */
	private SequenceHandler sequenceHandler;
	
	/** The combo box for the method selection */
	public JComboBox MethodList;
	
	/** Constructor, which will create the wizard and set the wizard modal/visible */
	public SearchPWMDialog(Frame aFrame, DefaultMutableTreeNode TranscriptionFactorFolder, SequenceHandler mySequenceHandler)   
	{	
		 super(aFrame, " Search");
		 
		 this.sequenceHandler = mySequenceHandler;
		 // The caller's folder becomes the tree root directly. Factors cached into its leaves'
		 // LeafInfo therefore stay there for later dialogs that share the same nodes.
		 this.TranscriptionFactorFolder = TranscriptionFactorFolder;
		 this.ownerFrame = aFrame;
		 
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
		TitleLabel = new JLabel(" Search with PWM") {
			// Text antialiasing is switched off before the label paints; the other labels below do
			// the same.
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
		// InformationPanel has no layout manager, so every child needs explicit bounds. The rows
		// sit at y 10, 50, 80, 110 and 135.
		TitleLabel.setBounds(0,10,300,20);
		
		//Creates the label for the score threshold input field
		ThresholdLabel = new JLabel("Score threshold") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		ThresholdLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		//Sets the color for the labels which is stored in the ProgramProperties
		ThresholdLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		ThresholdLabel.setBounds(0,50,150,20);
		
		//Places the input field for the threshold
		ThresholdField.setBounds(130,50,170,22);

		JLabel MethodLabel = new JLabel("Method") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		MethodLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		MethodLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		MethodLabel.setBounds(0,80,150,20);
		
		//Adds all available methods to the combo box and places it
		MethodList = new JComboBox(SequenceHandler.METHODS);
		MethodList.setFont(new Font("Dialog", Font.PLAIN, 12));    
		MethodList.setBackground(Color.white);
		MethodList.setRequestFocusEnabled(false);         	 
		MethodList.setBounds(130,80,170,22);	
			 	 
		MatrixLabel = new JLabel("Position Weight Matrix:") {
			public void paint(Graphics g) {
				((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
				super.paint(g);
			}
		};
		MatrixLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		MatrixLabel.setForeground(ProgramProperties.GetInstance().PanelFontColor);
		MatrixLabel.setBounds(0,110,150,20);
			 	 
		DefaultMutableTreeNode AvailableData = new DefaultMutableTreeNode("Available Data");
		DefaultTreeModel treeModel = new DefaultTreeModel(TranscriptionFactorFolder); 
			 	 
		TreeView = new JTree(treeModel);
		// Single selection means OnTreeEvent always gets one node, the last one picked.
		TreeView.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);		
		//Enables tooltips on the tree
		ToolTipManager.sharedInstance().registerComponent(TreeView);			 
		//Setup the tree cell renderer to create the special icons and displays
		TreeView.setCellRenderer(new MyTreeCellRenderer());			 		
		//Creates this method as listener for all tree events 
		TreeView.addTreeSelectionListener(new TreeSelectionListener() {

												//We take it in the dialog
												private SearchPWMDialog dialog = SearchPWMDialog.this;

												/** Gets called by an action on the tree view */		
												public void valueChanged(TreeSelectionEvent e)
												 {
													 //We get the last object selected
												     DefaultMutableTreeNode node = (DefaultMutableTreeNode)dialog.TreeView.getLastSelectedPathComponent();						    
													 //And pass the information to the parent method
												     dialog.OnTreeEvent(node);
												 }
										   });		
		
		TreeView.setEditable(false);
		// The folder node itself is hidden, and its children show as top-level entries.
		TreeView.setRootVisible(false);					
		TreeView.setBorder(new EmptyBorder(5, 5, 5, 5));		
			 	 
		JScrollPane TreeScrollPane = new JScrollPane(TreeView); 
		TreeScrollPane.setBackground(Color.white);
		// The height follows the icon: a 300-pixel icon gives 205 pixels, ending at y 340.
		TreeScrollPane.setBounds(0,135,300,MyImageIcon.getIconHeight()-95);
			 	 
		JPanel InformationPanel = new JPanel();
		InformationPanel.setLayout(null);
		// With a null layout the panel reports no useful preferred size of its own, so pack()
		// relies on this one.
		InformationPanel.setPreferredSize(new Dimension(320, 200));	
		
		InformationPanel.add(TitleLabel);
		InformationPanel.add(ThresholdLabel);
		InformationPanel.add(ThresholdField);
		InformationPanel.add(MethodLabel);
		InformationPanel.add(MethodList);
		InformationPanel.add(TreeScrollPane);
		InformationPanel.add(MatrixLabel);
			 	 	
		WizardPanel.add(InformationPanel,"Center");
			 	 
		//Sets the buttons
		ApplyButton.setFocusPainted(false);
		// Both buttons share actionPerformed, which tells them apart by event source.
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
			 	 	
		// pack() must run before getSize(), or the centering below would use a zero size.
		pack();
			 	 	
		Dimension barSize = getSize();
			 	 	
		// Centers the dialog, so a 500-pixel-wide dialog on a 1280-pixel screen starts at x 390.
		// The show() call after this blocks until the dialog is hidden or disposed.
		setLocation((screenSize.width-barSize.width)/2,(screenSize.height-barSize.height)/2);			   
			 	 	
		//Makes the dialog visible
		show();
	}
	
	/** Called on any tree event */
	public void OnTreeEvent(DefaultMutableTreeNode node)
	{
		// Null arrives when the selection is cleared.
		if (node == null) return;
		 
		// The cast runs before the leaf test, so every node under the folder, folders included,
		// must carry a LeafInfo user object.
		LeafInfo nodeInfo = (LeafInfo)node.getUserObject(); 
		 
		//If it isn't a leaf we have nothing to do
		if (!node.isLeaf()) return;
		 
		// Only type 10 leaves change selectedFactor. Any other selection leaves the previous
		// factor in place, and Search still uses it.
		switch (nodeInfo.GetType())
		{
			// The first selection builds the factor from the file path in SystemInfo[0] and caches
			// it as Contens[0].
			case 10:
		 	{		 
		 		//If we haven't load the data yet then do so
		 		if (nodeInfo.Contens.size() == 0)
		 		{
		 			//We create the transcription factor
		 			selectedFactor = new TranskriptionFactor(ownerFrame);
		 			//We read the transcription data from the file and store it inside
		 			selectedFactor.ReadFile((String)nodeInfo.SystemInfo.get(0)); 
		 			//But we also add it to the content of the tree	
		 			nodeInfo.Contens.add(selectedFactor);			
		 		} else 
				 {
				 	// Later selections reuse the cached object but read its file again each time.
				 	selectedFactor = (TranskriptionFactor)nodeInfo.Contens.get(0);
				 	
				 	// ReadFastaFile is chosen only when the cached factor's FastaFile flag is set.
				 	if ((selectedFactor).FastaFile)
				 	{
						selectedFactor.ReadFastaFile((String)(nodeInfo.SystemInfo.get(0)));				 				
				 	} else selectedFactor.ReadFile((String)(nodeInfo.SystemInfo.get(0)));				 						 					 													
				 }		
		 		
				break;					
		 	}
			 
			default:
			{				
				break;
			}
		}					
	}		
	
	/** Handle the WINDOWS_CLOSING event from the Frame. */
	protected void processWindowEvent(WindowEvent e) {

	    //Close the dialog on a window close event
	    if (e.getID() == WindowEvent.WINDOW_CLOSING) {	    	
	        dispose();
	    }

	    // The superclass call still passes the event on to any registered window listeners.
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
		
		//We take over the selected transcription factor and the threshold
		if (e.getSource() == ApplyButton) {

			//If no transcription factor was selected yet we can't continue
			if (selectedFactor == null)
			{
				// Returning keeps the dialog open so a matrix can still be chosen.
				JOptionPane.showMessageDialog(this,"No transcription factor selected!","",JOptionPane.ERROR_MESSAGE);	  
				return;	
			}
			
			//We take the chosen transcription factor
			this.Result = this.selectedFactor;
			
			// Float.parseFloat ignores surrounding whitespace and accepts forms like "1e-1", "NaN"
			// or "-2". No range is checked, so any float becomes the threshold; empty text fails.
			try {
				//Read out the score threshold
				this.Score = Float.parseFloat(this.ThresholdField.getText());			
			} catch (Exception ex) {
				
					//If it isn't a valid number, show an error message
					JOptionPane.showMessageDialog(this,
					 "Score threshold"+": Input \""+this.ThresholdField.getText()+"\" is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);	  				
					 // The dialog stays open and Score keeps its previous value, while Result
					 // is cleared until a valid threshold is given.
					 this.Result = null;
					 return;
			}
			
			//Hide the dialog so the caller can read the result
			hide();
		}
	 }
}
