/*
 * Shows a server-held hierarchy in a dialog as a tree that fills itself as nodes are selected:
 * experiments under the root, then subexperiments, then experiment classes, then the raw bioassays
 * of each class. Selecting a node runs onTreeEvent, which shows the node's content in the right
 * pane and, if the node has no children yet, starts a loader. Each loader fetches data through the
 * ServerConnection singleton on a low-priority thread and inserts the new nodes on the event
 * thread. The load button then fetches raw data for every dataset under the selected subexperiment
 * and hands that node to the parent frame. The loaders share the tree model, the root, currentNode
 * and the status widgets.
 */
package at.ixdavan.genome.marsclient;

import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentClassRawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.ExperimentDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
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
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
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
 * MARS Explorer main class.<BR>
 *
 *
 */
public class Explorer extends JDialog implements ActionListener
{

	//MODES
	private int mode = 0;

	//private
	private Border standardBorder;
	private Border standardInverseBorder;
	/**
	 * Paired with the white highlight to draw the raised and sunken edges: light on the top and
	 * left with shadow on the bottom and right looks raised, and the reverse looks sunken.
	 */
	private Color shadowColor = new Color(172,168,153);
	private Color highlightColor = Color.white;
	/**
	 * Every insertion goes through this model on the event thread, so the JTree is told about each
	 * new node.
	 */
	DefaultTreeModel treeModel;
	DefaultMutableTreeNode root = null;
	/**
	 * The last non-null node passed to onTreeEvent; getSubexperimentData walks its children when
	 * the load button is pressed.
	 */
	DefaultMutableTreeNode currentNode = null;
	/**
	 * Owner of the about and server connection dialogs and the receiver of onMarsDataImport; it
	 * must implement MarsConnectionListener for the dataset hand-over to work.
	 */
	Frame parentFrame;

	/**
	 * Enabled only while a subexperiment node is selected, because its action reads the children
	 * of currentNode as experiment classes holding raw bioassays.
	 */
	private JButton loadDatasetButton;

	/**
	 * Shows its disabled icon until getAllExperiments runs for the first time and enables it.
	 */
	JLabel connectionLabel;
	JLabel statusLabel;

	private JPanel emptyPanel;

	private JSplitPane splitPane;
	/**
	 * The tree is read by MyTreeListener through this package-level field.
	 */
	JTree tree;

	/**
	 * Logs at info level for start-up and each pane change, and at debug level for each node
	 * added.
	 */
	Log log = LogFactory.getLog(this.getClass());

	private JPanel progressPanel;
	/**
	 * Started by startWaiting and stopped by stopWaiting; it sits at the east end of the status
	 * bar inside progressPanel.
	 */
	private WaitingPanel waitingPanel;

	private JScrollPane scrollPane1;
	/**
	 * The right-hand pane; setPanel swaps its view to show the selected node.
	 */
	private JScrollPane scrollPane2;

	private String homeDirectory;

	/**
	 * Type codes kept in each TreeNodeContent; onTreeEvent switches on them to choose the pane and
	 * the next loader.
	 */
	public static final int MARS_ROOT 						   = 1;
	public static final int MARS_EXPERIMENT 			   = 10;
	public static final int MARS_SUBEXPERIMENT 			   = 20;
	public static final int MARS_EXPERIMENTCLASS	 	   = 30;
	public static final int MARS_EXPERIMENTCLASSRAWBIOASSAY 	 = 40;
	/**
	 * onTreeEvent has no case for this code, so selecting such a node only disables the load
	 * button and records currentNode.
	 */
	public static final int MARS_EXPERIMENTCLASSRAWBIOASSAY_DYESWAPPED = 41;



	/**
	 * Constructor.<BR>
	 *
	 * @param aParentFrame
	 * @param aHomeDirectory
	 */
	public Explorer(JFrame aParentFrame, String aHomeDirectory)
	{
		super(aParentFrame);

		log.info("Initializing MARS Explorer");
		parentFrame = aParentFrame;
		// The singleton is given the home directory, the owner frame and this dialog before the
		// server properties are read.
		ServerConnection.GetInstance().setHomeDirectory(aHomeDirectory);
		ServerConnection.GetInstance().setParentFrame(aParentFrame);
		ServerConnection.GetInstance().setParent(this);

		ServerConnection.GetInstance().readServerPropertiesFile();

		setTitle("MARS Database Explorer");

		//Get the screen dimension and center the dialog on the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(800, 600);
		// Centres the 800 by 600 dialog; on a 1280 by 1024 screen, x is (1280 - 800) / 2 = 240 and
		// y is (1024 - 600) / 2 = 212.
		setLocation((int)(screenSize.getWidth() - 800) / 2, (int)(screenSize.getHeight() - 600) / 2);

		//create menu
		createMenu();

		// Raised look: white on the top and left edges, shadow on the bottom and right.
		standardBorder = new CompoundBorder(BorderFactory.createMatteBorder(1,1,0,0,highlightColor),
																							 BorderFactory.createMatteBorder(0,0,1,1,shadowColor));

		// Sunken look: the same two lines with their colours swapped.
		standardInverseBorder = new CompoundBorder(BorderFactory.createMatteBorder(1,1,0,0,shadowColor),
																							 BorderFactory.createMatteBorder(0,0,1,1,highlightColor));

		//create menu
		createMenu();

		//create the toolbar
		createToolBar();

		//Create status panel
		statusLabel = new JLabel("Ready");
		statusLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
		statusLabel.setForeground(Color.black);
		statusLabel.setBorder(BorderFactory.createEmptyBorder(0,5,0,0));

		JPanel statusPanel = new JPanel();
		statusPanel.setLayout(new BorderLayout());
		statusPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3,2,2,0),
																						 new CompoundBorder(new MatteBorder(1,1,0,0, shadowColor),
																						 new MatteBorder(0,0,1,1, Color.white))));
		statusPanel.add(statusLabel, BorderLayout.WEST);

		// The icons are loaded as classpath resources.
		connectionLabel = new JLabel(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/Connection16.gif")));
		connectionLabel.setDisabledIcon(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/ConnectionDisabled16.gif")));
		connectionLabel.setEnabled(false);
		connectionLabel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3,3,2,0),
																						 new CompoundBorder(new MatteBorder(1,1,0,0, shadowColor),
																						 new MatteBorder(0,0,1,1, Color.white))));


		waitingPanel = new WaitingPanel(0,0);

		progressPanel = new JPanel();
		progressPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3,3,3,3),
																										new CompoundBorder(new MatteBorder(1,1,0,0, shadowColor),
																										new MatteBorder(0,0,1,1, Color.white))));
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


		// The toolbar takes the north side (see createToolBar) and the split pane takes the
		// centre, so the status bar stays at the bottom.
		getContentPane().add(statusBar, BorderLayout.SOUTH);

		//create the left part
		JPanel treeTopPanel = new JPanel();
		treeTopPanel.setBorder(standardBorder);
		// In the north slot of a BorderLayout only the height counts, so this gives a 20-pixel
		// strip that lines up with the one above the right pane.
		treeTopPanel.setPreferredSize(new Dimension(1,20));

		//Create the root
		root = new DefaultMutableTreeNode(new TreeNodeContent("MARS", MARS_ROOT, null));

		//Creates a new TreeModel with the root as its root node
		treeModel = new DefaultTreeModel(root);

		//Creates a new JTree using treeModel
		tree = new JTree(treeModel);

		//Do the necessary tree settings
		tree.setRootVisible(true);
		// With single selection, getLastSelectedPathComponent always returns the one selected
		// node.
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		//Display Tooltips
		ToolTipManager.sharedInstance().registerComponent(tree);

		//Set the treeCellRenderer
		tree.setCellRenderer(new MyTreeCellRenderer());

		//Add treeSelectionListener
		tree.addTreeSelectionListener(
			new TreeSelectionListener()
        	{
				public void valueChanged(TreeSelectionEvent e)
				{
					// This is null when the selection is cleared, and onTreeEvent returns early in
					// that case.
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
					onTreeEvent(node);
				}
        	}
		);

		//If not using the Motif look and feel exchange the tree's triangles
		if (UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0)
		{
			((BasicTreeUI)tree.getUI()).setCollapsedIcon(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/TreeCollapsedIcon.gif")));
			((BasicTreeUI)tree.getUI()).setExpandedIcon(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/TreeExpandedIcon.gif")));
		}

		//Do not allow editing the tree
		tree.setEditable(false);
		// A right click selects the row under the pointer, which fires the selection listener
		// above.
		tree.addMouseListener(new MyTreeListener(this));

		scrollPane1 = new JScrollPane(tree);
		scrollPane1.setBorder(standardBorder);

		//create the right part of the frame
		emptyPanel = new JPanel();
		emptyPanel.setLayout(new BorderLayout());
		emptyPanel.setBackground(Color.white);

		//create the top panel
		JPanel emptyTopPanel = new JPanel();
		emptyTopPanel.setBorder(new CompoundBorder(BorderFactory.createMatteBorder(1,1,0,0,highlightColor),
																							 BorderFactory.createMatteBorder(0,0,1,0,shadowColor)));
		// Same 20-pixel height as treeTopPanel, so both halves of the split start at the same
		// line.
		emptyTopPanel.setPreferredSize(new Dimension(1,20));
		emptyPanel.add(emptyTopPanel, BorderLayout.NORTH);

		//Add ScrollPane
		scrollPane2 = new JScrollPane(emptyPanel);
		// The viewport is white so that the area outside a smaller view matches the panels.
		scrollPane2.getViewport().setBackground(Color.white);
		scrollPane2.setBorder(new CompoundBorder(new CompoundBorder(
                                          	 	      BorderFactory.createEmptyBorder(3,0,3,3), standardInverseBorder),
                                              BorderFactory.createMatteBorder(0,0,1,1,shadowColor)));


		//Create a panel for left side of SplitPane
		JPanel treePanel = new JPanel();
		treePanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3,3,3,0), standardInverseBorder));
		treePanel.setLayout(new BorderLayout());
		treePanel.add(treeTopPanel, BorderLayout.NORTH);
		treePanel.add(scrollPane1, BorderLayout.CENTER);

		//Create splitPane and put the components in place
		splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, scrollPane2);
		// Puts the divider 200 pixels from the left, giving the tree about a quarter of the
		// 800-pixel width.
		splitPane.setDividerLocation(200);
		splitPane.setBorder(standardBorder);
		splitPane.setOneTouchExpandable(true);
		splitPane.setDividerSize(8);

		//Add Split Panel to the frame
		getContentPane().add(splitPane, BorderLayout.CENTER);

		// Shows the dialog only after every component has been added.
		show();
	}



	/**
	 * Creates the menu.<BR>
	 */
	public void createMenu()
	{
		//Create the menubar
		JMenuBar menuBar = new JMenuBar();

		//Create the Menues
		JMenu menu = new JMenu("Server");
		menu.getAccessibleContext().setAccessibleDescription("Server propperties");
		menuBar.add(menu);

		JMenuItem menuItem = new JMenuItem("Server connection...");
		menuItem.getAccessibleContext().setAccessibleDescription("Server connection properties");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menu = new JMenu("Help");
		menu.getAccessibleContext().setAccessibleDescription("Server propperties");

		menuItem = new JMenuItem("About MARS Explorer...");
		menuItem.getAccessibleContext().setAccessibleDescription("About MARS database explorer");
		menuItem.addActionListener(this);
		menu.add(menuItem);

		menuBar.add(menu);

		setJMenuBar(menuBar);
	}



	/**
	 * Creates the toolbar.<BR>
	 */
	public void createToolBar()
	{
		JToolBar toolBar = new JToolBar();

		//create the border
		toolBar.setMargin(new Insets(-2,-2,-2,-2));

		MatteBorder toolBarBorder1 = new MatteBorder(1,1,0,0, Color.white);
		MatteBorder toolBarBorder2 = new MatteBorder(0,0,1,0, new Color(172,168,153));
		// The toolbar's own default border is kept inside the new white and shadow lines.
		CompoundBorder toolBarBorder = new CompoundBorder(new CompoundBorder(toolBarBorder1,toolBarBorder2), toolBar.getBorder());

		toolBar.setBorder(toolBarBorder);

		// Each button gets a highlight line and a shadow line on its right as a separator, plus
		// 2,4,2,2 padding.
		Border buttonBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,highlightColor),BorderFactory.createMatteBorder(0,0,0,1,shadowColor)),BorderFactory.createEmptyBorder(2,4,2,2));

		//Connection Button
		final JButton ConnectButton = new JButton(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/Connection24-3.gif")));
		ConnectButton.setToolTipText("Open an Dataset");
		ConnectButton.setFocusPainted(false);
		ConnectButton.setBorder(buttonBorder);
		ConnectButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Fetches the experiment list again; getAllExperiments clears the root first,
					// so repeated clicks replace the nodes rather than adding duplicates.
					getAllExperiments();
				}
			}
		);
		toolBar.add(ConnectButton);

		loadDatasetButton = new JButton(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/LoadDataset24.gif")));
		loadDatasetButton.setDisabledIcon(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/LoadDataset24-gray.gif")));
		loadDatasetButton.setToolTipText("Load dataset from database");
		loadDatasetButton.setFocusPainted(false);
		loadDatasetButton.setBorder(buttonBorder);
		// Starts off; onTreeEvent enables it only for a subexperiment node.
		loadDatasetButton.setEnabled(false);
		loadDatasetButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					 getSubexperimentData();
				}
			}
		);
		toolBar.add(loadDatasetButton);

		// The same separator, but with 2 pixels of left padding for the remaining buttons.
		buttonBorder = BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0,0,0,1,highlightColor),BorderFactory.createMatteBorder(0,0,0,1,shadowColor)),BorderFactory.createEmptyBorder(2,2,2,2));

		//Refresh Button
		JButton refreshButton = new JButton(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/Refresh24.gif")));
		refreshButton.setToolTipText("Refresh tree");
		refreshButton.setFocusPainted(false);
		refreshButton.setBorder(buttonBorder);
		refreshButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					 refresh();
				}
			}
		);
		toolBar.add(refreshButton);

		//About Button
		JButton aboutButton = new JButton(new ImageIcon(Explorer.class.getResource("/at/ixdavan/genome/marsclient/images/Information24.gif")));
		aboutButton.setToolTipText("About MARS explorer");
		aboutButton.setFocusPainted(false);
		aboutButton.setBorder(buttonBorder);
		aboutButton.addActionListener(
			new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					new AboutDialog(parentFrame);
				}
			}
		);
		toolBar.add(aboutButton);

		// Both tool bars are added to the content pane; the status bar was added to the south
		// side.
		getContentPane().add(toolBar, BorderLayout.NORTH);
	}



	/**
	 * Occurs if something get selected in the tree.<BR>
	 *
	 * @param aNode
	 */
	public void onTreeEvent(DefaultMutableTreeNode aNode)
	{

			// The button is disabled before any checks, so every selection other than a
			// subexperiment, including a cleared one, leaves it off.
			loadDatasetButton.setEnabled(false);

			if (aNode == null) return;
			currentNode = aNode;
			TreeNodeContent treeNodeContent = (TreeNodeContent)aNode.getUserObject();

		switch (((TreeNodeContent)aNode.getUserObject()).getType())
		{

			case MARS_ROOT :
				mode = MARS_ROOT;
				// The tree is filled lazily: the root fetches experiments only while it has no
				// children, for example on first use or after refresh.
				if (aNode.getChildCount() == 0) getAllExperiments();
				log.info("Displaying mars root");
				// Until the experiment loader has set the root's content, the empty panel is shown.
				if (treeNodeContent.getContent() == null)
				{
					setPanel(emptyPanel);
					break;
				}
				// The root's content is the Vector of ExperimentDTOs stored by getAllExperiments.
				setPanel(new DatabaseTable((Vector)treeNodeContent.getContent()));
				break;
			case MARS_EXPERIMENT:
				mode = MARS_EXPERIMENT;

				log.info("Displaying experiment information");
				// The content of an experiment node is its ExperimentDTO, whose id selects the
				// subexperiments to fetch.
				if (aNode.getChildCount() == 0) getAllSubexperiments(aNode,((ExperimentDTO)treeNodeContent.getContent()).getId());
				setPanel(new DatabaseTableListing(treeNodeContent.getContent()));
				break;
			case MARS_SUBEXPERIMENT:
				mode = MARS_EXPERIMENT;

				loadDatasetButton.setEnabled(true);

				log.info("Displaying experiment information");
				// Fetching experiment classes also fetches each class's raw bioassays, so the load
				// button finds the full two-level subtree under this node.
				if (aNode.getChildCount() == 0) getAllExperimentClasses(aNode, ((SubexperimentDTO)treeNodeContent.getContent()).getId());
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


		}


	}

	/**
	 * Returns the home directory.<BR>
	 *
	 * @return String
	 */
	public String getHomeDirectory()
	{
		return(homeDirectory);
	}



	/**
	 * Exchanges the right panel within the main window of MARS Explorer.<BR>
	 *
	 * @param aPanel
	 */
	public void setPanel(Component aPanel)
	{
		// Replaces whatever view the right scroll pane showed before.
		scrollPane2.setViewportView(aPanel);
	}



	/**
	 * Starts the waitingPanel.<BR>
	 */
	public void startWaiting()
	{
		// This shows the busy state: the animation, the wait cursor and the status text.
		// stopWaiting undoes all three. The loaders call it from their own threads, so the
		// change is handed to the event thread.
		SwingUtilities.invokeLater(new Runnable()
			{ public void run()
				{
					waitingPanel.start();
					setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );
					statusLabel.setText("Retrieving data from database");
				}
			});
	}



	/**
	 * Stops the waitingPanel.<BR>
	 */
	public void stopWaiting()
	{
		// Because it is queued with invokeLater, it runs after any tree updates the same loader
		// queued earlier, since the event queue keeps the order of posting.
		SwingUtilities.invokeLater(new Runnable()
			{ public void run()
				{
					// Clearing the text ends the "Retrieving" message set by startWaiting.
					statusLabel.setText("");
					waitingPanel.stop();
					setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );
				}
			});
	}

	/**
	 * Refreshes the Treepanel.<BR>
	 */
	public void refresh()
	{
		// The root's content keeps its earlier Vector. Selecting the root again therefore shows
		// the old table while getAllExperiments fetches a new list, because the child count is now
		// zero.
		root.removeAllChildren();
		treeModel.reload();
		// The previous detail view may describe a node that was just removed, so the blank panel
		// is shown.
		setPanel(emptyPanel);
	}

	/**
	 * Loads the raw data of all datasets of the selected subexperiment in a background thread
	 * and hands the node over to the parent frame.<BR>
	 */
	public void getSubexperimentData()
	{
	  // The raw data is loaded on its own thread so the dialog stays responsive during the server
	  // calls.
	  Thread thread = new Thread()
			{ public void run()
				{
					startWaiting();
					DefaultMutableTreeNode dummyNode;
					TreeNodeContent subexperimentClassContent;
					TreeNodeContent treeNodeContent;
					

					  // Children of the subexperiment are experiment class nodes, and their
					  // children are raw bioassay nodes. For 2 classes with 3 datasets each, this
					  // makes 6 sequential server calls.
					  for (int i=0;i<currentNode.getChildCount();i++)
						{
							dummyNode = (DefaultMutableTreeNode)currentNode.getChildAt(i);
							subexperimentClassContent = (TreeNodeContent)dummyNode.getUserObject();

							for (int j=0;j<dummyNode.getChildCount();j++)
							{
								treeNodeContent = (TreeNodeContent)((DefaultMutableTreeNode)dummyNode.getChildAt(j)).getUserObject();
								// The variable is final so the Runnable below can capture it, and
								// a new one is made per dataset so each status message stays
								// correct.
								final String status = "Loading dataset \"" + ((RawbioassayDTO)treeNodeContent.getContent()).getName() + "\" of Class \"" + 
																				((ExperimentClassDTO)subexperimentClassContent.getContent()).getName()+ "\" ...";
								SwingUtilities.invokeLater(new Runnable()
									{ public void run()
										{
											statusLabel.setText(status);
										}
									});
			 					// The raw bioassay id and the experiment class id select the data.
			 					// The third argument is passed through unchanged.
			 					Object attachment = ServerConnection.GetInstance().getSpotRawdataDataHandler(((RawbioassayDTO)treeNodeContent.getContent()).getId(), ((ExperimentClassDTO)subexperimentClassContent.getContent()).getId(),
																																																																		 "Mean (FG) - Mean (BG)");
								// The result is stored on the node's content, so the parent frame
								// receives the data inside the tree it is given.
								treeNodeContent.setAttachment(attachment);
							}
						}

					
					// The wait state's end is handed to the event thread before the hand-over, and
					// onMarsDataImport runs on this background thread. If the parent frame does not
					// implement MarsConnectionListener, the cast throws ClassCastException.
					stopWaiting();
					((MarsConnectionListener)parentFrame).onMarsDataImport(currentNode);
				}
    	};
	  // Minimum priority lets the event thread win the CPU while the loader waits on the server.
	  thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
  }

	


	/**
	 * Requests all experiments and creates leafs in the tree.<BR>
	 */
	public void getAllExperiments()
	{
		Thread thread = new Thread()
			{ public void run()
				{
					// The wait state is queued first, so it appears before the connection icon and
					// the tree change.
					startWaiting();
					// The tree and the labels change on the event thread only, never while it paints.
					SwingUtilities.invokeLater(new Runnable()
						{ public void run()
							{
							 	// After the first request the connection icon stays enabled.
							 	connectionLabel.setEnabled(true);
							}
						});
					// This blocks only the background thread. Every later use of the Vector is on
					// the event thread.
					final Vector experiments = ServerConnection.GetInstance().getAllExperiments();

					SwingUtilities.invokeLater(new Runnable()
						{ public void run()
							{
								// Clearing the root first makes a repeated connect or refresh
								// replace the list instead of adding to it.
								root.removeAllChildren();

							 	for (int i=0;i<experiments.size();i++)
								{
									ExperimentDTO experimentDTO = (ExperimentDTO)experiments.get(i);
									log.debug("Adding experimentDTO: " + experimentDTO);

									DefaultMutableTreeNode dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(experimentDTO.getName(), MARS_EXPERIMENT, experimentDTO));
					 				// Each new node is added at the end, so the tree shows
					 				// experiments in the order the server returned them.
					 				treeModel.insertNodeInto(dummyNode, root, root.getChildCount());
								}

							 	// Sends one structure change for the whole tree after the batch of
							 	// inserts.
							 	treeModel.reload();
								((TreeNodeContent)root.getUserObject()).setContent(experiments);
							}
						});

					// Queued after the insertion Runnable, so the busy state ends only once the
					// tree has been filled.
					stopWaiting();
				}
    	};
	  thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
  }



	/**
	 * Gets all Subexperiments of an selected experiment.<BR>
	 *
	 * @param aNode
	 * @param aExperimentId
	 */
	public void getAllSubexperiments(final DefaultMutableTreeNode aNode, final Long aExperimentId)
	{
		Thread thread = new Thread()
			{ public void run()
				{
					startWaiting();

					// An empty Vector inserts nothing, leaves dummyNode null and skips the scroll.
					final Vector subexperiments = ServerConnection.GetInstance().getAllSubexperiments(aExperimentId);
					// The tree changes on the event thread only, never while it paints.
					SwingUtilities.invokeLater(new Runnable()
						{ public void run()
							{
								DefaultMutableTreeNode dummyNode = null;

								for (int i=0;i<subexperiments.size();i++)
								{
									SubexperimentDTO subexperimentDTO = (SubexperimentDTO)subexperiments.get(i);
									log.debug("Adding subexperimentDTO: " + subexperimentDTO);

									dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(subexperimentDTO.getName(), MARS_SUBEXPERIMENT, subexperimentDTO));
					 				// Nodes are inserted under the experiment node that was
					 				// selected, not under currentNode, so a later selection change
					 				// does not redirect them.
					 				treeModel.insertNodeInto(dummyNode, aNode, aNode.getChildCount());
								}

								// Scrolls to the last inserted child so the new branch is visible
								// below its parent.
								if (dummyNode != null) tree.scrollPathToVisible(new TreePath(dummyNode.getPath()));
							}
						});

					stopWaiting();
				}
    	};
	  thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
  }

	/**
	 * Gets all experiment classes of an selected subexperiment.<BR>
	 *
	 * @param aNode
	 * @param aSubexperimentId
	 */
	public void getAllExperimentClasses(final DefaultMutableTreeNode aNode, final Long aSubexperimentId)
	{
		Thread thread = new Thread()
		{ public void run()
			{
				startWaiting();

				// The classes are fetched on this thread, and each class's raw bioassays are
				// fetched through another blocking call inside the loop.
				Vector experimentClasses = ServerConnection.GetInstance().getAllExperimentClasses(aSubexperimentId);
				DefaultMutableTreeNode dummyNode = null;

				for (int i=0;i<experimentClasses.size();i++)
				{
					ExperimentClassDTO experimentClassDTO = (ExperimentClassDTO)experimentClasses.get(i);
					log.debug("Adding experimentClassDTO: " + experimentClassDTO);

					dummyNode = new DefaultMutableTreeNode(new TreeNodeContent(experimentClassDTO.getName(), MARS_EXPERIMENTCLASS, experimentClassDTO));
					// The tree changes on the event thread only, never while it paints.
					final DefaultMutableTreeNode classNode = dummyNode;
					SwingUtilities.invokeLater(new Runnable()
						{ public void run()
							{
				 				treeModel.insertNodeInto(classNode, aNode, aNode.getChildCount());
							}
						});

					// This runs on the current background thread. Its node insertions are queued
					// after the class node's own insertion, so a class is always in the tree
					// before its children.
					getAllExperimentClassRawbioassays(dummyNode, experimentClassDTO.getId());
				}

				if (dummyNode != null)
				{
					// Only the last class is scrolled into view, once all classes and their raw
					// bioassay fetches have been queued.
					final DefaultMutableTreeNode lastNode = dummyNode;
					SwingUtilities.invokeLater(new Runnable()
						{ public void run()
							{
								tree.scrollPathToVisible(new TreePath(lastNode.getPath()));
							}
						});
				}

				// Runs once for the whole class load, after every per-class fetch has returned.
				stopWaiting();
			}
  	};
		thread.setPriority(Thread.MIN_PRIORITY);
	thread.start();
}

	/**
	 * Gets all experiment class rawbioassays of an selected experiment class.<BR>
	 *
	 * @param aNode
	 * @param aExperimentClassId
	 */
	public void getAllExperimentClassRawbioassays(final DefaultMutableTreeNode aNode, Long aExperimentClassId)
	{

		// This runs on the caller's thread and blocks it for the server round trip; the nodes are
		// added on the event thread. Each node's content is the RawbioassayDTO itself, not the
		// link DTO, which is the type getSubexperimentData casts to.
		final Vector experimentClassRawbioassays = ServerConnection.GetInstance().getAllExperimentClassRawbioassays(aExperimentClassId);
		SwingUtilities.invokeLater(new Runnable()
			{ public void run()
				{
					DefaultMutableTreeNode dummyNode = null;

					for (int i=0;i<experimentClassRawbioassays.size();i++)
					{
						// Each element is a link DTO that carries a pair index and the raw
						// bioassay.
						ExperimentClassRawbioassayDTO experimentClassRawbioassayDTO = (ExperimentClassRawbioassayDTO)experimentClassRawbioassays.get(i);
							log.debug("Adding experimentClassRawbioassayDTO: " + experimentClassRawbioassayDTO);


						// Labels read "[index] name"; a pair index of 2 with a bioassay named X
						// gives "[2] X".
						dummyNode = new DefaultMutableTreeNode(new TreeNodeContent("[" + experimentClassRawbioassayDTO.getPairsindex().toString()+ "] " + experimentClassRawbioassayDTO.getRawbioassayDTO().getName(),
																																			 MARS_EXPERIMENTCLASSRAWBIOASSAY, experimentClassRawbioassayDTO.getRawbioassayDTO()));

						// Adds the node to the class node passed in, at the end of its current
						// children.
						treeModel.insertNodeInto(dummyNode, aNode, aNode.getChildCount());
					}
				}
			});
}


	/**
	 * Handles the events of the buttons.<BR>
	 *
	 * @param e
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Only the two menu items built in createMenu register this dialog as listener, so the
		// source is always a menu item, and each label opens its own dialog owned by the parent
		// frame.
		AbstractButton source = (AbstractButton)e.getSource();

		if (source.getText() == "Server connection...") new ServerConnectionDialog(parentFrame);
		if (source.getText() == "About MARS Explorer...") new AboutDialog(parentFrame);
	}



	/**
	 * The TreeListener.<BR>
	 */
	private static class MyTreeListener extends MouseInputAdapter
	{
	  /**
	   * Gives the listener access to the dialog's tree.
	   */
	  private final Explorer explorer;

		MyTreeListener(Explorer aExplorer)
		{
			this.explorer = aExplorer;
	  }




		/**
		 * Gets called if user released the mouse button.<BR>
		 *
		 * @param e
		 */
		public void mouseReleased(MouseEvent e)
		{
			// Both the platform's popup trigger and a plain right-button release are accepted.
			if ((e.isPopupTrigger()) || (SwingUtilities.isRightMouseButton(e)))
			{

				int x = e.getX();
		    int y = e.getY();
		    // The path is null when the pointer is not over any row, and the selection then stays
		    // unchanged.
		    TreePath path = explorer.tree.getPathForLocation(x, y);
		    if (path != null)
		    {
		      // Setting the selection fires the tree's selection listener, which runs onTreeEvent
		      // for that node.
		      explorer.tree.setSelectionPath(path);
		      DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) explorer.tree.getLastSelectedPathComponent();
		      TreeNodeContent treeNodeContent = (TreeNodeContent)parentNode.getUserObject();
				}
			}
		}
	}
}
