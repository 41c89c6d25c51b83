/*
 * Shows a modal dialog for editing the server definitions held by the
 * ConfigurationDefinitionManager singleton. A combo box lists the configured server names. Picking
 * one copies its name and URL into two text fields, and Add clears those fields. Save stores a
 * definition built from the fields, while Delete passes a definition carrying the typed name to
 * the manager; both then reload the combo through refreshCombo. Add, Delete, Save and Ok each have
 * two action listeners, the dialog itself and an anonymous class, and both run on a click. The
 * constructor ends with setVisible(true), so it returns only after the dialog is disposed by Ok,
 * Cancel or closing the window.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.config.ServerDefinition;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;

/**
 * Server connection definition dialog.
 */
public class ServerDefinitionDialog extends JDialog implements ActionListener
{
	private static final long serialVersionUID = 1L;
	
    // Variables declaration
    public JButton applyButton                = new JButton( "Ok");
    private JButton cancelButton              = new JButton( "Cancel");
    private JButton addButton                 = new JButton( "Add");
    private JButton deleteButton              = new JButton( "Delete");
    private JButton saveButton                = new JButton( "Save");
    private JLabel imageLabel                 = new JLabel();
    private JLabel headLineLabel              = new JLabel( " Server connection definition");
    private JLabel serverNameLabel            = new JLabel("server name");
    private JLabel serverURLLabel             = new JLabel("url");
    private JLabel serverConnectionLabel      = new JLabel("server");
    /**
     * These are only the initial combo entries; the constructor replaces the model with the
     * configured names before the dialog is shown.
     */
    private String[] serverName               = { "smile", "server2", "server3" };
    private JComboBox serverNameComboBox      = new JComboBox( serverName);
    private JPanel buttonPanel                = new JPanel();
    private JPanel wizardPanel                = new JPanel();
    private JTextField serverURLTextField; 
    private JTextField serverNameTextField;
    /**
     * shadowColor and highlightColor feed standardBorder: highlight on the top and left edges,
     * shadow on the bottom and right, which gives a raised edge.
     */
    private Color shadowColor=new Color(172, 168, 153);
    private Color highlightColor= Color.white;
    private Border standardBorder;
    // End of variables declaration
    public Vector result;
    /**
     * Holds the MessageDialog most recently created by actionPerformed for an empty URL field.
     */
    private MessageDialog messageDialog;
	
    /**
	 * Create a new modal dialog.
	 */
    public ServerDefinitionDialog( Frame parentFrame)
	{
        super( parentFrame, " Server connection definition");

        setResizable(true);
        // Enabling window events lets processWindowEvent receive the closing event even though no
        // WindowListener is registered.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        // Modality must be set before the setVisible call at the end of the constructor; it is
        // what makes that call block.
        setModal(true);

        // ImageIcon and image
        ImageIcon image1 = new ImageIcon( ExplorerMFUApplet.class.getResource("/at/ixdavan/genome/mfu/images/Server.jpg"));
        imageLabel.setIcon(image1);
        imageLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 20));
        // An outer white line under an inner gray line along the bottom edge draws an etched
        // separator below the header area.
        MatteBorder matteBorder1=new MatteBorder(0, 0, 1, 0, Color.white);
        MatteBorder matteBorder2=new MatteBorder(0, 0, 1, 0, Color.gray);
        CompoundBorder compoundBorder=new CompoundBorder(matteBorder1,matteBorder2);
        wizardPanel.setLayout(new BorderLayout());
        wizardPanel.setBorder(compoundBorder);
        wizardPanel.add(imageLabel, BorderLayout.WEST);

        // Font style 1 is Font.BOLD; the style 0 used for the field labels is Font.PLAIN.
        headLineLabel.setFont(new Font("Dialog", 1, 14));
        headLineLabel.setOpaque(true);
        headLineLabel.setBackground(new Color( 0, 0, 128));
        headLineLabel.setForeground(Color.white);
        // Absolute bounds are needed because informationPanel uses no layout manager.
        headLineLabel.setBounds(new Rectangle(0, 10, 480, 20));
        serverConnectionLabel.setFont(new Font("Dialog", 0, 11));
        serverConnectionLabel.setBounds(new Rectangle(0,80, 80, 20));
        
        standardBorder = new CompoundBorder(BorderFactory.createMatteBorder( 1, 1, 0, 0, highlightColor), 
        BorderFactory.createMatteBorder(0, 0, 1, 1, shadowColor));
        if (standardBorder==null) System.exit(-1);
        if (messageDialog == null) ;
        
        //read in possible servers 
        ConfigurationDefinitionManager connectionManager = ConfigurationDefinitionManager.getInstance();
       	//create HashMap
        HashMap conMap = connectionManager.getAllDefinitions();
        // The server names read here fill the model set below.
        ArrayList servers = connectionManager.getServerNames(conMap);
        servers.toString();
        //start with the configured server names
        ComboBoxModel model = new DefaultComboBoxModel( servers.toArray());
        serverNameComboBox.setModel( model);
        
        serverNameComboBox.setBounds(new Rectangle(100,80, 100,20));
        serverNameComboBox.setPreferredSize(new Dimension(100, 20));

        serverNameComboBox.addItemListener(
        	new java.awt.event.ItemListener()
        	{
        		// JComboBox fires this once for the deselected item and once for the newly
        		// selected one, so it runs twice per change. Each run reads the current selection,
        		// looks up its definition by name and copies the name and URL into the fields.
        		public void itemStateChanged(ItemEvent e)
		        {
		        	System.out.println("itemStateChanged()");
					String serverName = (String)serverNameComboBox.getSelectedItem();
					//read in all information of that server itemName
					ConfigurationDefinitionManager connectionManager = ConfigurationDefinitionManager.getInstance();
					ServerDefinition selectedDef = connectionManager.getServerDefinitionByName(serverName);
					serverNameTextField.setText(selectedDef.getName());
					serverURLTextField.setText(selectedDef.getUrl());
                }
            }
        );
    
    addButton.setFocusPainted(false);
    addButton.setLocation( new java.awt.Point(410, 110));
    addButton.setSize( new java.awt.Dimension(70, 20));
    addButton.addActionListener(this);
    addButton.setFont(new Font("Dialog", 1, 11));
    addButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        	System.out.println("actionPerformed()");
        	// Add only empties both fields; nothing is stored until Save is pressed.
        	if ( e.getSource() == addButton )
			{	
				// Clean the value on the textfields;
			    
				serverNameTextField.setText(null);
				serverURLTextField.setText(null);
			}
        }
    });

    deleteButton.setFocusPainted(false);
    deleteButton.setLocation( new java.awt.Point(410, 140));
    deleteButton.setSize( new java.awt.Dimension(70, 20));
    deleteButton.addActionListener(this);
    deleteButton.setFont(new Font("Dialog", 1, 11));
    deleteButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        	System.out.println("actionPerformed()");
			if ( e.getSource() == deleteButton )
			{
				//build a definition holding the name to delete
				ConfigurationDefinitionManager conMan = ConfigurationDefinitionManager.getInstance();
		       	// The definition carries only the name from the text field, not the URL, when it
		       	// is passed to deleteServerDefinition.
		       	ServerDefinition deletedDef = new ServerDefinition();
		       	deletedDef.setName(serverNameTextField.getText());
		       	//delete the definition
                conMan.deleteServerDefinition(deletedDef);
                serverNameComboBox.removeItem(deletedDef);
                serverNameTextField.setText(null);
				serverURLTextField.setText(null);
				// Rebuilding the model from the manager makes the combo match the stored
				// definitions after the delete.
				refreshCombo();	
			}
        }
    });

    saveButton.setFocusPainted(false);
    saveButton.setLocation( new java.awt.Point(410, 170));
    saveButton.setSize( new java.awt.Dimension(70, 20));
    saveButton.addActionListener(this);
    saveButton.setFont(new Font("Dialog", 1, 11));
    saveButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        	ConfigurationDefinitionManager connectionManager = ConfigurationDefinitionManager.getInstance();
        	// Built from whatever the two fields hold at click time, including empty text right
        	// after Add.
        	ServerDefinition newServerDefinition = new ServerDefinition();
        	newServerDefinition.setName(serverNameTextField.getText());
        	newServerDefinition.setUrl(serverURLTextField.getText());
        	//Add the new server definition to the definition manager
        	connectionManager.addServerDefinition(newServerDefinition);
        	// The combo is rebuilt after the add, so the new name appears among its entries.
        	refreshCombo();
        	System.out.println("actionPerformed()");;
        }
    });

    serverURLLabel.setFont(new Font("Dialog", 0, 11));
    serverURLLabel.setBounds(new Rectangle(0, 170, 80, 20));

    serverURLTextField =  new JTextField()
    {
    	private static final long serialVersionUID = 1L;

        // Text antialiasing is switched off on the field's Graphics before the superclass paints,
        // so the field text is drawn without smoothing.
        @Override
        protected void paintComponent(Graphics g)
		{
		    Graphics2D g2=(Graphics2D)g;
		    g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		    super.paintComponent(g);
        }
    };
    
    serverURLTextField.setBounds(new Rectangle(100, 170, 280, 20));
    serverNameLabel.setFont(new Font("Dialog", 0, 11));
    serverNameLabel.setBounds(new Rectangle(0, 140, 80, 20));

    serverNameTextField =  new JTextField()
    {
    	private static final long serialVersionUID = 1L;

        @Override
        protected void paintComponent(Graphics g)
		{
		    Graphics2D g2=(Graphics2D)g;
		    g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
		    super.paintComponent(g);
        }
    };
    
    
    serverNameTextField.setBounds(new Rectangle(100, 140, 280, 20));

    // Panel holding the server definition fields.
    JPanel informationPanel = new JPanel()
    {
    	private static final long serialVersionUID = 1L;
        @Override
        protected void paintComponent(Graphics g)
		{
		    Graphics2D g2=(Graphics2D)g;
		    // The panel, unlike the fields, turns text antialiasing on before it paints itself.
		    g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		    super.paintComponent(g);
        }
    };
    
    
    // With no layout manager, every child keeps the bounds set on it above. The 500 by 200
    // preferred size is then what pack uses for this panel.
    informationPanel.setLayout(null);
    informationPanel.setPreferredSize(new Dimension(500,200));
    informationPanel.add(headLineLabel, null);
    informationPanel.add(serverConnectionLabel, null);
    informationPanel.add(serverNameComboBox, null);
    informationPanel.add(addButton, null);
    informationPanel.add(deleteButton, null);
    informationPanel.add(saveButton, null);
    informationPanel.add(serverURLLabel, null);
    informationPanel.add(serverURLTextField, null);
    informationPanel.add(serverNameLabel, null);
    informationPanel.add(serverNameTextField, null);
    wizardPanel.add(informationPanel, java.awt.BorderLayout.CENTER);

    applyButton.setFocusPainted(false);
    applyButton.addActionListener(this);
    applyButton.setFont(new Font("Dialog", 1, 11));
    applyButton.setFont(new Font("Dialog", 1, 11));
    applyButton.addActionListener(new java.awt.event.ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
        	if ( e.getSource() == applyButton )
			{
				// On Ok this listener disposes the dialog; the dialog's own actionPerformed also
				// runs for the same click.
				result = null;
				dispose();
			}
		}
	});

    cancelButton.setFocusPainted(false);
    cancelButton.addActionListener(this);
    cancelButton.setFont(new Font("Dialog", 1, 11));
    cancelButton.setFont(new Font("Dialog", 1, 11));
    // BorderLayout puts Ok in the center and Cancel at the east, inside a 5-pixel empty margin.
    buttonPanel.setLayout(new BorderLayout());
    buttonPanel.add(applyButton, java.awt.BorderLayout.CENTER);
    buttonPanel.add(cancelButton, java.awt.BorderLayout.EAST);
    buttonPanel.setBorder(BorderFactory.createEmptyBorder( 5, 5, 5, 5));

    // Position the frame into the center of the screen
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    getContentPane().add(wizardPanel, BorderLayout.NORTH);
    getContentPane().add(buttonPanel, BorderLayout.EAST);
    // pack must run before getSize so that the centering uses the real dialog size. For example, a
    // 1920x1080 screen and a 600x300 dialog give the location (660, 390).
    pack();
    Dimension barSize = getSize();
    setLocation(( screenSize.width - barSize.width) / 2,
        	    ( screenSize.height - barSize.height) / 2);
    // Because the dialog is modal, this call blocks until dispose, so the constructor returns only
    // after the dialog closes.
    setVisible(true);
	}



/**
 * Process events on this window.
 *
 * Disposes the dialog when it is closing.
 *
 * @param e
 *          the WindowEvent.
 * @see java.awt.Window#processWindowEvent(WindowEvent)
 */
@Override
protected void processWindowEvent(WindowEvent e)
{
    // Disposing on WINDOW_CLOSING closes the dialog from the title bar without touching result;
    // the event is still passed on to the superclass.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
		dispose();
    super.processWindowEvent(e);
}

/**
 * Asks the manager for all definitions on each call and installs a new model of their names. The
 * old model and its selection are discarded, and a DefaultComboBoxModel built from a nonempty
 * array selects its first entry.
 */
public void refreshCombo()
{
	//Replace the combobox entries with the configured server names.
	ConfigurationDefinitionManager connectionManager = ConfigurationDefinitionManager.getInstance();
	ComboBoxModel model = new DefaultComboBoxModel( connectionManager.getServerNames(connectionManager.getAllDefinitions()).toArray());
	serverNameComboBox.setModel( model);
	
}

/**
 * Process button events.
 *
 * @param e
 *          the ActionEvent.
 */
public void actionPerformed(ActionEvent e)
{
    // Server connection cancelled?
    if (e.getSource() == cancelButton)
    {
        // Cancel leaves result null and closes the dialog.
        result = null;
        dispose();
    }

    // Server definition chosen?
    if (e.getSource() == applyButton)
    {
	result = null;
	// An empty URL field, text "" of length 0, creates a MessageDialog and returns; a nonempty URL
	// does nothing further in this method.
	if( serverURLTextField.getText().length() == 0 )
	{
		messageDialog = new MessageDialog( null, "Please enter a login name!", "Input Error", "Login name required", 10);
		return;
	}
    }
}
}
