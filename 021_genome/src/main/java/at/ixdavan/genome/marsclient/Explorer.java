/*
 * Builds a Swing dialog that browses a MARS database server as a tree filled on demand:
 * experiments under the root, subexperiments under each experiment, experiment classes under each
 * subexperiment, and rawbioassays under each class. Every server call goes through the
 * ServerConnection singleton, which the constructor first points at a local configuration it
 * locates or creates. Selecting a node runs onTreeEvent, which shows the node in the right pane
 * and starts a loader for any missing children. Loaders fetch off the event thread and insert
 * nodes on it, and uploads and dataset loads report back to the parent frame through
 * MarsConnectionListener.
 */
package at.ixdavan.genome.marsclient;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.FileUploadDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.WaitingDialog;
import at.ixdavan.genome.util.swing.WaitingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The dialog is its own ActionListener only for the menu items, while each toolbar button gets its
 * own anonymous listener.
 */
public class Explorer extends JDialog  implements ActionListener
{

	/**
	 * Node type codes stored in each TreeNodeContent and switched on in onTreeEvent; a code with
	 * no case there, such as MARS_ROOT_DISABLED, leaves the right pane unchanged when selected.
	 */
	public static final int MARS_EXPERIMENT = 10;
	public static final int MARS_EXPERIMENTCLASS = 30;
	public static final int MARS_EXPERIMENTCLASSRAWBIOASSAY = 40;
	public static final int MARS_EXPERIMENTCLASSRAWBIOASSAY_DYESWAPPED = 41;
	/**
	 * MARS_ROOT and MARS_ROOT_DISABLED mark the root while connected and disconnected; connect and
	 * disconnect swap the root's content between them, so only a connected root triggers loading.
	 */
	public static final int MARS_ROOT = 1;
	public static final int MARS_ROOT_DISABLED = 2;
	public static final int MARS_SUBEXPERIMENT = 20;
	
	// cached class reference used for resource lookups
	static Class explorerClass;

	private JButton connectButton;
	private JLabel connectionLabel;

	/**
	 * Set by onTreeEvent on each non-null selection and read later by getSubexperimentData on a
	 * background thread, which walks its children and grandchildren.
	 */
	DefaultMutableTreeNode currentNode;

	private JButton disconnectButton;
	private JPanel emptyPanel;
	/**
	 * highlightColor and shadowColor are the light and dark edges of the hand-built bevel borders,
	 * white on top and left, grey on bottom and right, or swapped for the sunken look.
	 */
	private Color highlightColor = Color.white;

	private String homeDirectory;

	private JButton loadDatasetButton;

	Log log = LogFactory.getLog(this.getClass());
	/**
	 * Records the type code of the last selected node; the subexperiment case stores
	 * MARS_EXPERIMENT.
	 */
	private int mode = 0;
	Frame parentFrame;

	private JPanel progressPanel;

	/**
	 * Its user object's type decides whether selecting it loads experiments, and after
	 * getAllExperiments its content holds the experiment Vector shown as a table.
	 */
	DefaultMutableTreeNode root = null;
	private JScrollPane scrollPane1;

	private JScrollPane scrollPane2;
	private Color shadowColor = new Color(172,168,153);

	private JSplitPane splitPane;

	private Border standardBorder;
	private Border standardInverseBorder;
	JLabel statusLabel;

	JTree tree;

	/**
	 * All inserts go through this model, not the nodes directly, so the JTree gets the events it
	 * needs to repaint and expand.
	 */
	DefaultTreeModel treeModel;
	private WaitingPanel waitingPanel;


	/**
	 * The ServerConnection singleton is given the home directory, the frame and this dialog before
	 * any dialog or loader can use it; the home directory passed in here is overwritten further
	 * down by the directory found by the template search.
	 */
	public Explorer(final JFrame parentFrame, String homeDirectory)
	{
		// Note:
		// here, we call super(parentdialog) because it's a JDialog, not a JFrame
		super(parentFrame);
		log.info("Initializing MARS Explorer");

		// SET ROOT FRAME/PARENT FRAME
		this.parentFrame = parentFrame;
		// Later replaced by setHomeDirectory(marsClientHomePath) once the template directory is
		// known.
		ServerConnection.getInstance().setHomeDirectory(homeDirectory);

		ServerConnection.getInstance().setParentFrame(parentFrame);
		ServerConnection.getInstance().setParent(this);

		// SETTING TITLE
		setTitle("MARS Database Explorer");

		//FETCHING SCREEN SIZE
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// SETTING WINDOW SIZE
		setSize(800, 600);

		// SETTING DEFAULT LOCATION
		setLocation((int)(screenSize.getWidth() - 800) / 2, (int)(screenSize.getHeight() - 600) / 2);

		// CREATE MENU
		createMenu();

		// ######## DO STUFF FOR LOCAL .mars CONFIGFILE #############
		// SET DIRECTORY PATH FOR SERVER PROPERTIES FILE
		// *** define path to MarsClient home
		String marsClientHomePath = System.getProperty("user.dir");
		// *** determine local userhome
		String marsClientUserHomePath = System.getProperty("user.home") + System.getProperty("file.separator") + ".mars";

		// walk up from the working directory until the properties template is found
		File dummyFile = new File(marsClientHomePath + "/mars.properties.template");
		// Walks up from the working directory one segment at a time until a directory holds
		// mars.properties.template; Math.max of both separator positions lets it cut at either "/"
		// or "\". From "/opt/mars/bin" it tries "/opt/mars/bin", then "/opt/mars".
		while (!dummyFile.exists())
		{
			marsClientHomePath = marsClientHomePath.substring(0, Math.max(marsClientHomePath.lastIndexOf("/"), marsClientHomePath.lastIndexOf("\\")));
			dummyFile = new File(marsClientHomePath + "/mars.properties.template");
		}

		// The per-user .mars directory is required, so failing to create it ends the process,
		// while failing to hide it is only logged.
		if (!FileUtils.exists(marsClientUserHomePath))
		{
			log.info("Creating directory " + marsClientUserHomePath);
			if (!FileUtils.createDirectory(marsClientUserHomePath))
			{
				log.error("Could not create mandatory directory " + marsClientUserHomePath);
				System.exit(-1);
			}
			log.info("Hiding directory " + marsClientUserHomePath);
			if (!FileUtils.makeHidden(marsClientUserHomePath))
			{
				log.error("Could not hide directory " + marsClientUserHomePath);
			}
		}

		// The template is copied only when no mars.properties exists yet, so settings a user
		// already saved are never overwritten.
		if (!FileUtils.exists(marsClientUserHomePath + "/mars.properties"))
		{
			log.info("Copy " + marsClientHomePath + "/mars.properties.template" + " to " + marsClientUserHomePath + "/mars.properties");
			FileUtils.copyFile(marsClientHomePath + "/mars.properties.template", marsClientUserHomePath + "/mars.properties");
		}
		// *** set home
		log.info("MarsClient home: " + marsClientHomePath);
		log.info("MarsClient user home: " + marsClientUserHomePath);

		// Both paths must be set before readServerPropertiesFile, which reads from them.
		ServerConnection.getInstance().setHomeDirectory(marsClientHomePath);
		ServerConnection.getInstance().setUserHomeDirectory(marsClientUserHomePath);
		// read properties from file
		ServerConnection.getInstance().readServerPropertiesFile();

		// ################# GUI PART #########################
		// CREATE STANDARD BORDER
		standardBorder = new CompoundBorder(
			BorderFactory.createMatteBorder(1, 1, 0, 0, highlightColor),
			BorderFactory.createMatteBorder(0, 0, 1, 1, shadowColor));

		// standardBorder draws a raised bevel and standardInverseBorder a sunken one by swapping
		// which sides get the highlight and shadow colours.
		standardInverseBorder = new CompoundBorder(
			BorderFactory.createMatteBorder(1, 1, 0, 0, shadowColor),
			BorderFactory.createMatteBorder(0, 0, 1, 1, highlightColor));

		//// CREATE MENU
		createMenu();

		////// CREATE TOOLBAR
		createToolBar();

		//////////////////// CREATE STATUS BAR 1
		// CREATE LEABEL AND LABEL RIGHT PANEL
		statusLabel = new JLabel("Ready");
		// Style 0 is Font.PLAIN, giving an 11 point plain status text.
		statusLabel.setFont(new java.awt.Font("Dialog", 0, 11));
		statusLabel.setForeground(Color.black);
		statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		statusPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 2, 2, 0),
						new CompoundBorder(new MatteBorder(1, 1, 0, 0, shadowColor),
						new MatteBorder(0, 0, 1, 1, Color.white))));

		statusPanel.add(statusLabel, BorderLayout.WEST);

		// The connection icon starts disabled, showing the greyed image; connect and disconnect
		// toggle it to show whether the server is reachable.
		connectionLabel = new JLabel(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Connection16.gif")));
		connectionLabel.setDisabledIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/ConnectionDisabled16.gif")));
		connectionLabel.setEnabled(false);
		connectionLabel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0),
						new CompoundBorder(new MatteBorder(1, 1, 0, 0, shadowColor),
						new MatteBorder(0, 0, 1, 1, Color.white))));

		// The spinner in the status bar, started and stopped only through startWaiting and
		// stopWaiting.
		waitingPanel = new WaitingPanel(0, 0);

		progressPanel = new JPanel();
		progressPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3),
						new CompoundBorder(new MatteBorder(1, 1, 0, 0, shadowColor),
						new MatteBorder(0, 0, 1, 1, Color.white))));

		progressPanel.setLayout(new BorderLayout());
		progressPanel.add(waitingPanel, BorderLayout.CENTER);

		JToolBar statusBar = new JToolBar();
		JPanel statusPanel2 = new JPanel();
		statusPanel2.setLayout(new BorderLayout());
		statusPanel2.add(connectionLabel, BorderLayout.CENTER);
		statusPanel2.add(progressPanel, BorderLayout.EAST);
		statusBar.setBorder(standardBorder);
		statusBar.setLayout(new BorderLayout());
		statusBar.add(statusPanel, BorderLayout.CENTER);
		statusBar.add(statusPanel2, BorderLayout.EAST);
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		///////////////////// CREATE LEFT PANEL
		// CREATE TREEPANEL(TOP)
		JPanel treeTopPanel = new JPanel();
		treeTopPanel.setBorder(standardBorder);
		treeTopPanel.setPreferredSize(new Dimension(1, 20));

		// CREATE TREEPANEL(CENTER)
		root = new DefaultMutableTreeNode(new TreeNodeContent("MARS", MARS_ROOT_DISABLED, null));
		treeModel = new DefaultTreeModel(root);
		tree = new JTree(treeModel);
		tree.setRootVisible(true);
		// Single selection keeps getLastSelectedPathComponent unambiguous, and currentNode always
		// refers to one node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(tree);
		tree.setCellRenderer(new MyTreeCellRenderer());

		// SET TREE LISTENER
		tree.addTreeSelectionListener(new TreeSelectionListener()
				{
					public void valueChanged(TreeSelectionEvent e)
					{
						// getLastSelectedPathComponent returns null when the selection is cleared,
						// for example when the model reloads; onTreeEvent returns early for null.
						DefaultMutableTreeNode node = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
						onTreeEvent(node);
					}
				});

		// Compares the look and feel's description string with Motif's exact text; for any other
		// look and feel the tree UI is cast to BasicTreeUI to swap in the custom expand and
		// collapse icons.
		if (UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0)
		{
			BasicTreeUI basicTreeUI = (BasicTreeUI)tree.getUI();
			basicTreeUI.setCollapsedIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/TreeCollapsedIcon.gif")));
			basicTreeUI.setExpandedIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/TreeExpandedIcon.gif")));
		}

		tree.setEditable(false);

		// SET MOUSE LISTENER
		tree.addMouseListener(new MyTreeListener(this));

		scrollPane1 = new JScrollPane(tree);
		scrollPane1.setBorder(standardBorder);

		////////// EMPTY RIGHT PANEL (WHEN PROGRAM IS STARTED)
		emptyPanel = new JPanel();
		emptyPanel.setLayout(new BorderLayout());
		emptyPanel.setBackground(Color.white);

		JPanel emptyTopPanel = new JPanel();
		emptyTopPanel.setBorder(new CompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, highlightColor),
						BorderFactory.createMatteBorder(0, 0, 1, 0, shadowColor)));

		emptyTopPanel.setPreferredSize(new Dimension(1, 20));
		emptyPanel.add(emptyTopPanel, BorderLayout.NORTH);

		scrollPane2 = new JScrollPane(emptyPanel);
		scrollPane2.getViewport().setBackground(Color.white);
		// The nested borders give the right pane outer padding, a sunken bevel and an extra shadow
		// line on its bottom and right.
		scrollPane2.setBorder(new CompoundBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 0, 3, 3), standardInverseBorder), BorderFactory.createMatteBorder(0, 0, 1, 1, shadowColor)));

		//////ADD TREE PANEL
		JPanel treePanel = new JPanel();
		treePanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 3, 0), standardInverseBorder));
		treePanel.setLayout(new BorderLayout());
		treePanel.add(treeTopPanel, BorderLayout.NORTH);
		treePanel.add(scrollPane1, BorderLayout.CENTER);

		/////// CREATE SPLITPANE
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, scrollPane2);
		// 200 pixels is the starting width of the tree pane; one-touch arrows let it collapse
		// either side.
		splitPane.setDividerLocation(200);
		splitPane.setBorder(standardBorder);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerSize(8);

		getContentPane().add(splitPane, BorderLayout.CENTER);
	}


	public void actionPerformed(final ActionEvent e)
	{
		AbstractButton source = (AbstractButton) e.getSource();
		// == compares references, and this matches only because createMenu uses the same
		// compile-time literals, which Java interns; the labels here and in createMenu must stay
		// identical constants.
		if (source.getText() == "Server connection...")
		{
			new ServerConnectionDialog(parentFrame);
		}
		if (source.getText() == "Account properties...")
		{
			new AccountDialog(parentFrame);
		}
		if(source.getText() == "About MARS Explorer...")
		{
			new AboutDialog(parentFrame);
		}
	}


	/**
	 * Uploads a file to the server in the background; if either argument is null the user picks a
	 * file and type in UploadFileChooser and the DTO is built from it, so given values skip the
	 * chooser.
	 */
	public void addFile(DataHandler dataHandler, FileUploadDTO dto)
	{
		if (dataHandler == null || dto == null)
		{
			UploadFileChooser fc = new UploadFileChooser(this.getFileUploadTypes());
			fc.setVisible(true);
			// Any return option other than 1 ends the upload with nothing sent.
			if (fc.getReturnOption() != 1)
			{
				return;
			}
			File file = fc.getSelectedFile();
			dataHandler = new DataHandler(new FileDataSource(file));
			try
			{
				// The DTO gets the connected user name, the file's name, two fixed values, the
				// chosen upload type and the file's size in bytes; any exception while building it
				// is printed and the upload is dropped.
				dto = new FileUploadDTO(ServerConnection.getInstance().getUserName(),file.getName(),"","FALSE",fc.getUploadType(),new Long(file.length()));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				return;
			}
		}

		final DataHandler threadDataHandler = dataHandler;
		final FileUploadDTO threadDTO = dto;
		final WaitingDialog waitingDialog = new WaitingDialog(parentFrame, "Submitting file ...");

		// The upload runs at minimum priority so the interface stays responsive; once the server
		// call returns, the waiting dialog is closed and the parent frame, which must implement
		// MarsConnectionListener, is told the export is done.
		Thread thread = new Thread()
		{
			public void run()
			{
				ServerConnection.getInstance().addFile(threadDataHandler, threadDTO);
				waitingDialog.stop();
				waitingDialog.dispose();
				((MarsConnectionListener)parentFrame).onMarsDataExportDone();
			}

		};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}


	/**
	 * Sends a transformed dataset plus its descriptive fields and the linked rawbioassay and class
	 * ids; a null handler makes the user pick a file, and cancelling the chooser returns without
	 * sending anything.
	 */
	public void addTransformedRawdataset(DataHandler dataHandler, final String applicationName, final String applicationVersion, final String methodLog, final String description, final Vector rawbioassayids, final Long experimentclassid)
	{
		if (dataHandler == null)
		{
			JFileChooser fc = new JFileChooser();
			fc.setPreferredSize(new Dimension(600, 500));
			int returnVal = fc.showOpenDialog(this);
			if (returnVal != JFileChooser.APPROVE_OPTION)
				return;
			File file = fc.getSelectedFile();
			dataHandler = new DataHandler(new FileDataSource(file));
		}

		final DataHandler threadDataHandler = dataHandler;
		final WaitingDialog waitingDialog = new WaitingDialog(parentFrame, "Submitting data ...");

		// Same pattern as addFile: upload off the event thread, then close the waiting dialog and
		// call onMarsDataExportDone on the parent frame.
		Thread thread = new Thread()
		{
			public void run()
			{
				ServerConnection.getInstance().addTransformedRawdataset(threadDataHandler, applicationName, applicationVersion, methodLog, description, rawbioassayids, experimentclassid);
				waitingDialog.stop();
				waitingDialog.dispose();
				((MarsConnectionListener)parentFrame).onMarsDataExportDone();
			}

		};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}


	// resolves a class by name, rethrowing a missing class as an error
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			// Turning the checked exception into an unchecked error lets the inline icon lookups
			// call this without a try block.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


	/**
	 * The UI only changes when the singleton reports a live connection afterwards; a failed
	 * connect leaves buttons, icon and root as they were.
	 */
	public void connect()
	{
		ServerConnection.getInstance().connect();
		if (ServerConnection.getInstance().isConnected())
		{
			connectionLabel.setEnabled(true);
			connectButton.setEnabled(false);
			disconnectButton.setEnabled(true);

			// Switching the root to MARS_ROOT with null content both enables root loading in
			// onTreeEvent and makes a root selection show the empty panel until getAllExperiments
			// sets the list.
			root.setUserObject(new TreeNodeContent("MARS", MARS_ROOT, null));
			treeModel.nodeChanged(root);

			// DISPLAY EXPERIMENTS
			getAllExperiments();
		}
	}


	/**
	 * setJMenuBar replaces any bar already set, so a repeated call rebuilds the menus rather than
	 * adding a second set; every item routes to actionPerformed, which matches on its label.
	 */
	public void createMenu()
	{
		JMenuBar mb = new JMenuBar();

		// MENUE SERVER
		JMenu menu = new JMenu("Server");
		menu.getAccessibleContext().setAccessibleDescription("Server propperties");
		mb.add(menu);

		JMenuItem mi = new JMenuItem("Account properties...");
		mi.getAccessibleContext().setAccessibleDescription("Account properties");
		mi.addActionListener(this);
		menu.add(mi);

		mi = new JMenuItem("Server connection...");
		mi.getAccessibleContext().setAccessibleDescription("Server connection properties");
		mi.addActionListener(this);
		menu.add(mi);


		// MENUE HELP
		menu = new JMenu("Help");
		menu.getAccessibleContext().setAccessibleDescription("Server propperties");

		mi = new JMenuItem("About MARS Explorer...");
		mi.getAccessibleContext().setAccessibleDescription("About MARS database explorer");
		mi.addActionListener(this);
		menu.add(mi);

		mb.add(menu);

		setJMenuBar(mb);
	}


	/**
	 * Builds the toolbar: connect, disconnect and load dataset share a button border with 4 pixels
	 * of left padding, while refresh and about use 2.
	 */
	public void createToolBar()
	{
		JToolBar toolBar = new JToolBar();
		// Negative insets pull the buttons tight against the toolbar edges.
		toolBar.setMargin(new Insets(-2, -2, -2, -2));

		MatteBorder toolBarBorder1 = new MatteBorder(1, 1, 0, 0, Color.white);
		MatteBorder toolBarBorder2 = new MatteBorder(0, 0, 1, 0, new Color(172, 168, 153));
		CompoundBorder toolBarBorder = new CompoundBorder(new CompoundBorder(toolBarBorder1,toolBarBorder2), toolBar.getBorder());
		toolBar.setBorder(toolBarBorder);

		//////////////////// ESTABLISH PROGRAMM WIDE BUTTONBORDER
		Border buttonBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, highlightColor),BorderFactory.createMatteBorder(0, 0, 0, 1, shadowColor)),BorderFactory.createEmptyBorder(2, 4, 2, 2));

		connectButton = new JButton(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Connect24.gif")));
		connectButton.setDisabledIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Connect24-Disabled.gif")));
		connectButton.setToolTipText("Connect to database");
		connectButton.setFocusPainted(false);
		connectButton.setBorder(buttonBorder);
		connectButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						connect();
					}
				});
		toolBar.add(connectButton);

		disconnectButton = new JButton(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Disconnect24.gif")));
		disconnectButton.setDisabledIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Disconnect24-Disabled.gif")));
		disconnectButton.setToolTipText("Disconnect from database");
		disconnectButton.setFocusPainted(false);
		disconnectButton.setBorder(buttonBorder);
		// Disabled until connect succeeds, the reverse of the connect button.
		disconnectButton.setEnabled(false);
		disconnectButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						disconnect();
					}
				});
		toolBar.add(disconnectButton);

		loadDatasetButton = new JButton(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/LoadDataset24.gif")));
		loadDatasetButton.setDisabledIcon(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/LoadDataset24-gray.gif")));
		loadDatasetButton.setToolTipText("Load dataset from database");
		loadDatasetButton.setFocusPainted(false);
		loadDatasetButton.setBorder(buttonBorder);
		// Enabled only while a subexperiment node is selected, since onTreeEvent clears it on
		// every selection and only the subexperiment case turns it back on.
		loadDatasetButton.setEnabled(false);
		loadDatasetButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						getSubexperimentData();
					}
				});
		toolBar.add(loadDatasetButton);

		//// ESTABLISH NEW BORDER FOR DEFAULT BUTTONS
		buttonBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 0, 1, highlightColor),BorderFactory.createMatteBorder(0, 0, 0, 1, shadowColor)),BorderFactory.createEmptyBorder(2, 2, 2, 2));


		// FURTHER BUTTONS
		JButton refreshButton = new JButton(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Refresh24.gif")));
		refreshButton.setToolTipText("Refresh tree");
		refreshButton.setFocusPainted(false);
		refreshButton.setBorder(buttonBorder);
		refreshButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						refresh();
					}
				});
		toolBar.add(refreshButton);


		JButton aboutButton = new JButton(new ImageIcon((explorerClass == null? explorerClass = classForName("at.ixdavan.genome.marsclient.Explorer"): explorerClass).getResource("/at/ixdavan/genome/marsclient/images/Information24.gif")));
		aboutButton.setToolTipText("About MARS explorer");
		aboutButton.setFocusPainted(false);
		aboutButton.setBorder(buttonBorder);
		aboutButton.addActionListener(new ActionListener()
				{
					public void actionPerformed(final ActionEvent e)
					{
						new AboutDialog(parentFrame);
					}
				});
		toolBar.add(aboutButton);

		getContentPane().add(toolBar, BorderLayout.NORTH);
	}


	/**
	 * On a confirmed disconnect the tree collapses to a bare root marked MARS_ROOT_DISABLED, so
	 * selecting it no longer triggers a reload.
	 */
	public void disconnect()
	{
		ServerConnection.getInstance().disconnect();
		if (!ServerConnection.getInstance().isConnected())
		{
			connectionLabel.setEnabled(false);
			connectButton.setEnabled(true);
			disconnectButton.setEnabled(false);
			root.removeAllChildren();
			root.setUserObject(new TreeNodeContent("MARS", MARS_ROOT_DISABLED, null));
			treeModel.nodeChanged(root);
		}
	}


	/**
	 * Fetches on the caller's thread, here the class-loading thread, and adds the nodes on the
	 * event thread. Labels look like "[2] name", where 2 is the pairs index. Nodes are appended
	 * in the order the server returned them.
	 */
	public void getAllExperimentClassRawbioassays(final DefaultMutableTreeNode node, final Long experimentClassId)
	{
		// Fetched before invokeLater so only the tree insertion runs on the event thread.
		final Vector experimentClassRawbioassays = ServerConnection.getInstance().getAllExperimentClassRawbioassays(experimentClassId);
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				DefaultMutableTreeNode dummyNode = null;
				for(int i = 0; i < experimentClassRawbioassays.size(); i++)
				{
					ExperimentClassRawbioassayDTO experimentClassRawbioassayDTO = (ExperimentClassRawbioassayDTO)experimentClassRawbioassays.get(i);
					log.debug("Adding experimentClassRawbioassayDTO: " + experimentClassRawbioassayDTO);
					// The node keeps the RawbioassayDTO itself as content, which
					// getSubexperimentData later reads for its id and name.
					dummyNode = new DefaultMutableTreeNode(new TreeNodeContent("[" + experimentClassRawbioassayDTO.getPairsindex().toString() + "] " + experimentClassRawbioassayDTO.getRawbioassayDTO().getName(),
							MARS_EXPERIMENTCLASSRAWBIOASSAY, experimentClassRawbioassayDTO.getRawbioassayDTO()));
					treeModel.insertNodeInto(dummyNode, node, node.getChildCount());
				}
			}
		});
	}


	/**
	 * Fetches on one background thread and adds the nodes on the event thread. Each class node is
	 * filled with its rawbioassays right away, so the two-level structure that
	 * getSubexperimentData walks exists as soon as the event thread has added the nodes.
	 */
	public void getAllExperimentClasses(final DefaultMutableTreeNode node, final Long subexperimentId)
	{
			// One thread per subexperiment expansion; startWaiting and stopWaiting bracket all the
			// fetches of this run.
			Thread thread = new Thread()
			{
				public void run()
				{
					startWaiting();
					Vector experimentClasses = ServerConnection.getInstance().getAllExperimentClasses(subexperimentId);
					DefaultMutableTreeNode dummyNode = null;
					for(int i = 0; i < experimentClasses.size(); i++)
					{
						ExperimentClassDTO experimentClassDTO = (ExperimentClassDTO)experimentClasses.get(i);
						log.debug("Adding experimentClassDTO: " + experimentClassDTO);
						dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(experimentClassDTO.getName(), MARS_EXPERIMENTCLASS, experimentClassDTO));
						// The tree changes on the event thread only, never while it paints.
						final DefaultMutableTreeNode classNode = dummyNode;
						// The class node insert is queued before getAllExperimentClassRawbioassays
						// queues its own inserts, and the event queue runs tasks in order, so the
						// parent is already in the tree when its children are added.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								treeModel.insertNodeInto(classNode, node, node.getChildCount());
							}
						});
						// Runs the rawbioassay fetch synchronously on this same thread, so with 3
						// classes this thread makes 1 + 3 server calls in turn.
						getAllExperimentClassRawbioassays(dummyNode, experimentClassDTO.getId());
					}
					// dummyNode is still null when no classes came back, so nothing is scrolled.
					if (dummyNode != null)
					{
						final DefaultMutableTreeNode lastNode = dummyNode;
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								tree.scrollPathToVisible(new TreePath(lastNode.getPath()));
							}
						});
					}
					stopWaiting();
				}

			};
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
	}


	public void getAllExperiments()
	{
		// Replaces the whole first level of the tree: fetches every experiment, then rebuilds the
		// root's children on the event thread.
		Thread thread = new Thread()
		{
			public void run()
			{
				startWaiting();
				final Vector experiments = ServerConnection.getInstance().getAllExperiments();
				// The tree changes on the event thread only, never while it paints.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// Clearing first makes repeated calls, such as after connect and again on
						// a root selection, leave one copy of each experiment.
						root.removeAllChildren();
						for(int i = 0; i < experiments.size(); i++)
						{
							ExperimentDTO experimentDTO = (ExperimentDTO)experiments.get(i);
							log.debug("Adding experimentDTO: " + experimentDTO);
							DefaultMutableTreeNode dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(experimentDTO.getName(), MARS_EXPERIMENT, experimentDTO));
							treeModel.insertNodeInto(dummyNode, root, root.getChildCount());
						}
						// reload after the inserts makes the JTree rebuild its view of the whole
						// model from the root.
						treeModel.reload();
						((TreeNodeContent)root.getUserObject()).setContent(experiments);
					}
				});
				// Queued after the rebuild task, so the spinner stops only after the tree has been
				// filled.
				stopWaiting();
			}

		};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}


	/**
	 * Appends the subexperiments of one experiment under its node; onTreeEvent calls it only while
	 * that node has no children, so it runs once per experiment until a refresh.
	 */
	public void getAllSubexperiments(final DefaultMutableTreeNode node, final Long experimentId)
	{
			Thread thread = new Thread()
			{
				public void run()
				{
					startWaiting();
					final Vector subexperiments = ServerConnection.getInstance().getAllSubexperiments(experimentId);
					// The tree changes on the event thread only, never while it paints.
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							DefaultMutableTreeNode dummyNode = null;
							for(int i = 0; i < subexperiments.size(); i++)
							{
								SubexperimentDTO subexperimentDTO = (SubexperimentDTO)subexperiments.get(i);
								log.debug("Adding subexperimentDTO: " + subexperimentDTO);
								dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(subexperimentDTO.getName(), MARS_SUBEXPERIMENT, subexperimentDTO));
								treeModel.insertNodeInto(dummyNode, node, node.getChildCount());
							}
							// Scrolling to the last new child opens the parent and brings its
							// children into view.
							if (dummyNode != null)
								tree.scrollPathToVisible(new TreePath(dummyNode.getPath()));
						}
					});
					stopWaiting();
				}

			};
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.start();
	}


	/**
	 * Supplies the upload type list that addFile passes to UploadFileChooser.
	 */
	public Vector getFileUploadTypes()
	{
		return ServerConnection.getInstance().getFileUploadTypes();
	}


	/**
	 * @return the home directory
	 */
	public String getHomeDirectory()
	{
		return homeDirectory;
	}


	/**
	 * Loads raw spot data for every rawbioassay under currentNode, which must be a subexperiment
	 * with class nodes beneath it; the load button is only enabled for such a node. The casts rely
	 * on that two-level shape built by getAllExperimentClasses.
	 */
	public void getSubexperimentData()
	{
		Thread thread = new Thread()
		{
			public void run()
			{
				startWaiting();
				Object attachment = null;
				// With 2 classes of 3 rawbioassays each, this makes 6 fetches, updates the status
				// label 6 times and attaches a result to each of the 6 leaf nodes.
				for(int i = 0; i < currentNode.getChildCount(); i++)
				{
					DefaultMutableTreeNode dummyNode = (DefaultMutableTreeNode)currentNode.getChildAt(i);
					TreeNodeContent subexperimentClassContent = (TreeNodeContent)dummyNode.getUserObject();
					for(int j = 0; j < dummyNode.getChildCount(); j++)
					{
						TreeNodeContent treeNodeContent = (TreeNodeContent)((DefaultMutableTreeNode)dummyNode.getChildAt(j)).getUserObject();
						final String status = "Loading dataset \"" + ((RawbioassayDTO)treeNodeContent.getContent()).getName() + "\" of Class \"" + ((ExperimentClassDTO)subexperimentClassContent.getContent()).getName() + "\" ...";
						// The label text is captured in a final local so the event-thread task
						// shows this item's name even after the loop has moved on.
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								statusLabel.setText(status);
							}
						});
						ServerConnection.getInstance().getAvailableSpotRawdataFields(((RawbioassayDTO)treeNodeContent.getContent()).getId());

						// Called with the rawbioassay id, the class id, null, an empty Vector and
						// a fixed field expression; the result is kept on the leaf node as its
						// attachment.
						attachment = ServerConnection.getInstance().getSpotRawdata(((RawbioassayDTO)treeNodeContent.getContent()).getId(), ((ExperimentClassDTO)subexperimentClassContent.getContent()).getId(), null, new Vector(), "Mean (FG) - Mean (BG)");

						treeNodeContent.setAttachment(attachment);
					}
				}
				// The wait indicator's stop is handed to the event thread before either the
				// listener callback or the error dialog runs.
				stopWaiting();
				// attachment holds only the last fetch's result, so success is judged by the last
				// rawbioassay, and a node without class children also reaches the error dialog.
				if (attachment != null)
					((MarsConnectionListener)parentFrame).onMarsDataImportDone(currentNode);
				else
					new MessageDialog(parentFrame, "Could not fetch dataset from MARS!\n" + "Result = null", "Error", "MARS Query problem", MessageDialog.ERROR_MESSAGE);
			}

		};
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}


	/**
	 * Routes every selection change: the load button is cleared, the node is remembered in
	 * currentNode, and the node's type code picks both the right-pane view and whether children
	 * must be fetched.
	 */
	public void onTreeEvent(DefaultMutableTreeNode node)
	{
		loadDatasetButton.setEnabled(false);
		if (node == null)
			return;
		currentNode = node;
		TreeNodeContent treeNodeContent = (TreeNodeContent)node.getUserObject();
		switch(treeNodeContent.getType())
		{
			case MARS_ROOT:
				mode = MARS_ROOT;
				// UPDATE MARS TREE e.g. after connection to server
				if (node.getChildCount() == 0)
					getAllExperiments();
				log.info("Displaying mars root");
				// Until the experiment loader has set the root's content, the empty panel is shown.
				if (treeNodeContent.getContent() == null)
				{
					setPanel(emptyPanel);
					return;
				}
				// An empty experiment list shows a dialog and returns, leaving the previous panel
				// in place.
				if (((Vector)treeNodeContent.getContent()).size() == 0)
				{
					new MessageDialog(parentFrame, "Dataset is empty!", "MARS", MessageDialog.INFORMATION_MESSAGE);
					return;
				}

				setPanel(new DatabaseTable((Vector)treeNodeContent.getContent()));
				break;

			case MARS_EXPERIMENT:
				mode = MARS_EXPERIMENT;
				log.info("Displaying experiment information");
				// Children are fetched only when none exist yet; the details panel is shown at
				// once, before the background load finishes.
				if (node.getChildCount() == 0)
					getAllSubexperiments(node, ((ExperimentDTO)treeNodeContent.getContent()).getId());
				setPanel(new DatabaseTableListing(treeNodeContent.getContent()));

				break;

			case MARS_EXPERIMENTCLASS:
				mode = MARS_EXPERIMENTCLASS;
				log.info("Displaying experiment class information");
				setPanel(new DatabaseTableListing(treeNodeContent.getContent()));
				break;

			case MARS_EXPERIMENTCLASSRAWBIOASSAY:
				mode = MARS_EXPERIMENTCLASSRAWBIOASSAY;
				log.info("Displaying experiment class rawbioassay information");
				setPanel(new DatabaseTableListing(treeNodeContent.getContent()));
				break;
			case MARS_SUBEXPERIMENT:
				mode = MARS_EXPERIMENT;
				loadDatasetButton.setEnabled(true);
				log.info("Displaying experiment information");
				// Loading the classes here also loads their rawbioassays, which is what
				// getSubexperimentData needs once the load button is pressed.
				if (node.getChildCount() == 0)
					getAllExperimentClasses(node, ((SubexperimentDTO)treeNodeContent.getContent()).getId());
				setPanel(new DatabaseTableListing(treeNodeContent.getContent()));
				break;

			default:
				break;
		}
	}


	/**
	 * Clears the tree and the right pane without contacting the server; the root keeps its type
	 * and content, and onTreeEvent refetches experiments when a MARS_ROOT node is selected while
	 * it has no children.
	 */
	public void refresh()
	{
		root.removeAllChildren();
		treeModel.reload();
		setPanel(emptyPanel);
	}


	/**
	 * Replaces whatever is in the right pane's viewport; each caller builds a new view per
	 * selection.
	 */
	public void setPanel(final Component component)
	{
		scrollPane2.setViewportView(component);
	}


	/**
	 * Called from the background loaders, so the change is handed to the event thread. Each
	 * startWaiting is paired with a stopWaiting, which also clears the status text.
	 */
	public void startWaiting()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				waitingPanel.start();
				// The wait cursor is set on this dialog only, and stopWaiting restores the default
				// one.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				statusLabel.setText("Retrieving data from database");
			}
		});
	}


	public void stopWaiting()
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Runs on the event thread like startWaiting, so a start and stop queued from one
				// loader take effect in order.
				statusLabel.setText("");
				waitingPanel.stop();
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}
		});
	}

	/**
	 * Listener for mouse events on the JTree object.
	 */
	private static class MyTreeListener extends MouseInputAdapter
	{
		/**
		 * The listener reaches the tree through this reference, since it is a static nested class.
		 */
		private final Explorer explorer;
	  
		private MyTreeListener(Explorer explorer)
		{
			  this.explorer = explorer;
		}
	  
		/**
		 * A right-click or popup trigger selects the node under the pointer, which fires the
		 * tree's selection listener and so onTreeEvent, just as a left-click would; a click on
		 * empty space gives a null path and changes nothing.
		 */
		public void mouseReleased(MouseEvent e)
		{
	    		if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
	   		{
	        		int x = e.getX();
	        		int y = e.getY();
	        		TreePath path = explorer.tree.getPathForLocation(x, y);
	        		if (path != null)
	        		{
	           			explorer.tree.setSelectionPath(path);
	           			DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)explorer.tree.getLastSelectedPathComponent();
	           			TreeNodeContent treeNodeContent = (TreeNodeContent)selectedNode.getUserObject();
	        		}
	    		}
		}
	}
}
