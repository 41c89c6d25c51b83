/*
 * Builds and runs a Swing administration window for a server. The constructor first starts a
 * background thread that loads images, then builds the menu, toolbar, headline, status bar,
 * navigation tree and a split pane, showing splash text between the steps. Selecting a tree node
 * drives the window through OnTreeEvent, which stops the running panels, checks the shared
 * GenesisServerConnection singleton and swaps the right-hand component through SetPanel or
 * SetDatabasePanel. DrawingMode records which view is shown so that SetHeadLine can set the
 * headline text. Menu items, radio items and the Connect button share one actionPerformed that
 * dispatches on each source's label text, while the connection, database and account methods
 * enable and disable buttons and actions together. Look-and-feel switches rebuild the component
 * UIs and then reapply colors and borders through SetBorders and the ProgramProperties singleton.
 */
package at.ixdavan.genome.applicationserver.genesis.Server;

import at.ixdavan.genome.applicationserver.genesis.swing.AccountDialog;
import at.ixdavan.genome.applicationserver.genesis.swing.AdminAccountDialog;
import at.ixdavan.genome.applicationserver.genesis.swing.BrowserControl;
import at.ixdavan.genome.applicationserver.genesis.swing.DatabasePanel;
import at.ixdavan.genome.applicationserver.genesis.swing.DatabasePropertiesDialog;
import at.ixdavan.genome.applicationserver.genesis.swing.GenesisBlueTheme;
import at.ixdavan.genome.applicationserver.genesis.swing.InformationPanel;
import at.ixdavan.genome.applicationserver.genesis.swing.LeafInfo;
import at.ixdavan.genome.applicationserver.genesis.swing.MyTreeCellRenderer;
import at.ixdavan.genome.applicationserver.genesis.swing.ProcessTable;
import at.ixdavan.genome.applicationserver.genesis.swing.ProgressPanel;
import at.ixdavan.genome.applicationserver.genesis.swing.ServerConnectionDialog;
import at.ixdavan.genome.applicationserver.genesis.swing.ServerInformationPanel;
import at.ixdavan.genome.applicationserver.genesis.swing.ServerSplashFrame;
import at.ixdavan.genome.applicationserver.genesis.swing.UserTable;
import at.ixdavan.genome.genesis.Genesis;
import at.ixdavan.genome.util.swing.GenesisTheme;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Vector;

import javax.naming.Context;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The frame is its own ActionListener for every menu item, every radio item and the Connect
 * button; the other toolbar buttons and the Action objects use anonymous listeners that call the
 * same methods directly.
 */
public class AdministratorClient extends JFrame implements ActionListener
{
  /** True while no server connection is established. */
  private boolean serverDisconnected = true;

  private int unusedMode = 0;

  /** Currently selected theme. */
  private int currentTheme = THEME_GENESIS;

  /** Job Information mode */
  public static final int JOB = 2009;

  /** User Information mode */
  public static final int MODE_USER_INFO = 8;

  /** Client Information mode */
  public static final int MODE_CLIENT_INFO = 1;

  /** Master Information mode */
  public static final int MODE_MASTER_INFO = 24;

  /** Task Manager mode */
  public static final int MODE_TASK_MANAGER = 32;

  /** Database mode */
  public static final int MODE_DATABASE = 2001;

  /** Genesis Look and Feel */
  public static final int THEME_GENESIS = 1;

  /** Genesis Blue Look and Feel */
  public static final int THEME_GENESIS_BLUE = 2;

  /** Cluster mode */
  public static final int MODE_CLUSTER_INFO = 2005;

  /** Job Information mode */
  public static final int MODE_JOB_INFO = 2002;

  /** Server Information mode */
  public static final int SERVER = 2004;

  //Drawing Modes
  public int DrawingMode = 0;

  /** Screen size */
  private Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

  /** Naming Context of Masternode */
  private Context context;  

  //Buttons
  public JButton ConnectDBButton;
  /**
   * Despite its label "Save", this button writes through DatabasePane.Save(); it is enabled only
   * while setTabbedPane(true) has opened the database view, so DatabasePane is set when it can be
   * pressed.
   */
  public JButton DisconnectDBButton;
  public JButton FileSaveButton;
  public JButton ExitButton;
  public JButton AboutButton;
  /**
   * ConnectServerButton triggers EstablishConnection through actionPerformed; StopButton stays
   * disabled until EstablishDatabaseConnection finds a reachable database.
   */
  public JButton ConnectServerButton, StopButton;

  //Actions
  public Action AccessDB, SaveDB, Save, Exit, CancelJob;

  /** The label which displays the headline. */
  private JLabel headLineLabel;

  /** Label which displays information of the application's status. */
  public JLabel StatusLabel;  

   //Menus
  private JMenu settingsMenu, displayMenu, windowMenu, helpMenu;
  /**
   * Kept disabled from CreateMenu until EstablishServerConnection succeeds, so account actions are
   * offered only after a server connection.
   */
  private JMenu accountsMenu;

  /** The menu bar of the application. */
  private JMenuBar menuBar;
     
  /** Border to use in buttons. */
  private Border buttonBorder;

  /** Contains links to popup menues that may be created within the program. */
  private JPopupMenu treePopupMenu;

  /** Contains links to popup menues that may be created within the program. */
  private JPopupMenu databasePopup;  

  /** Contains links to popup menues that may be created within the program. */
  private JPopupMenu jobPopup;  

  /** Contains links to popup menues that may be created within the program. */
  private JPopupMenu folderPopup;

  /**
   * Shown by the tree mouse listener for a node whose LeafName is "Cluster Info"; CreatePopups
   * adds no items to it.
   */
  private JPopupMenu clusterPopup;

  /** Stores a reference to the currently shown panel. */
  private Component currentPanel;

  /** Panel where the program name is displayed. */
  private JPanel headLinePanel;

  /** Nothing special, just a container for headLinePanel. */
  private JPanel headLineWrapper;

  /** Panel that displays information about the client application. */
  private InformationPanel informationPanel;

  /** Panel that displays information about the server. */
  private ServerInformationPanel serverInfoPanel;

  /** Panel that displays the database. */
  public DatabasePanel DatabasePane;  

  /** A panel showing the current progress of an action. */
  public ProgressPanel MyProgressPanel;
   
  /** Manages the client's tabbed pane. */
  JTabbedPane tabbedPane;

  /**
   * rightScrollPane hosts every right-hand view except the database panel, which SetDatabasePanel
   * puts directly into the split pane in its place.
   */
  private JScrollPane treeScrollPane, rightScrollPane;
  private JSplitPane splitPane;
  
  /** Splash Frame */
  ServerSplashFrame splashFrame;

  /** Tree model */
  private DefaultTreeModel treeModel;

  /** TreePath */
  private TreePath selectedPath;

  /** The user interface-tree. */
  JTree tree;  

  //Tables
  private UserTable userTable;
  private ProcessTable processTable;

  /**
   * All seven nodes are built by CreateTreeNodes, but only client, server, database, task manager
   * and user nodes are attached to the tree; jobInfoNode and clusterInfoNode stay detached.
   */
  private DefaultMutableTreeNode
    jobInfoNode = null
    , serverInfoNode = null    
    , databaseNode = null    
    , clusterInfoNode = null
    , clientInfoNode = null
    , userInfoNode = null
    , taskManagerNode = null    
    , rootNode = null;

  /**
   * Holds the most recent MessageDialog that an error or success path has built; each new message
   * replaces the reference.
   */
  private MessageDialog messageDialog;

  /**
   * Creates the administrator client frame.
   */
  public AdministratorClient()
  {
    //Get the system's LaF settings started
    UIManager.put("ProgressBar.selectionBackground", Color.black);
    // These defaults are put into UIManager before any component exists, so a progress bar created
    // later picks them up when its UI is installed.
    UIManager.put("ProgressBar.selectionForeground", Color.black);
    UIManager.put("ProgressBar.font", new Font("Dialog", 0, 12));

    //Global
    //Create Splash Frame
    splashFrame = new ServerSplashFrame();

    //Start Loading Images
    Thread SplashThread = new Thread()
    {
      // Loads the fourteen images with keys 0 to 13 into ProgramProperties.ImageMap while the
      // constructor goes on building the frame on the calling thread.
      public void run()
      {
        // Each pass has its own try block, so a failure on one image prints a stack trace and the
        // loop moves on; in that case the map ends with fewer than fourteen entries.
        for(int counter = 0; counter < 14; counter++)
        {
         try
          {
            URL ImageURL = null;
            long size;
            ImageIcon MyImage;

            // The loop counter is both the selector here and the map key below, so other code
            // looking up key 0 gets the banner, key 1 the 16-pixel connect icon, and so on in this
            // order.
            switch(counter)
            {
              // Only entry 0, the background banner, goes through CreateScaledImageForProgress
              // before it is stored; every entry is wrapped with the fixed footprint value 1.
              case 0: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisBg.gif");
                      break;
              case 1: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisConnect16.gif");
                      break;
              case 2: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisConnect24.gif");
                      break;
              case 3: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisServerConnection16.gif");
                      break;
              case 4: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisServerInformation16.gif");
                      break;
              case 5: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisServerInformation24.gif");
                      break;
              case 6: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase16.gif");
                      break;
              case 7: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDelete16-2.gif");
                      break;              
              case 8: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisStop24-2.gif");
                      break;
              case 9: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisPlaceHolder24.gif");
                      break;
              case 10: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisCluster24-2.gif");
                      break;
              case 11: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisUser16.gif");
                      break;
              case 12: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase24-4.gif");
                      break;
              case 13: ImageURL = this.getClass().getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisInformation24.gif");
                      break;
              default: break;
            }

            //Fixed size value
            size = 1;

            //Load image
            MyImage = new ImageIcon(ImageURL, "Loading...");

            //If loaded
            if(MyImage != null)
            {
              //And in case of the Genesis Banner
              if(counter == 0)
              {
                //Create scaled background image icon and split on three pieces
                MyImage = ProgramProperties.GetInstance().CreateScaledImageForProgress(MyImage);
              }
            }

            //Add to Map together with its size
            ProgramProperties.GetInstance().ImageMap.put(new Integer(counter), new ImageIconWithMemoryFootprint(MyImage, size));
          }
          catch(Exception and_now_what_e)
          {
            //Should not get called
            and_now_what_e.printStackTrace();
          }
        }
      }
    };

    //Start loading the images before creating the Genesis frame
    SplashThread.setPriority(Thread.MAX_PRIORITY);
    // The loader runs at maximum priority and starts before the half-second sleep below, which
    // gives it a head start over the frame construction that follows.
    SplashThread.start();

    //Pause execution of the current thread
    try
    {
      // Combined with the seven Wait() calls of 100 ms each, the constructor spends at least 1.2
      // seconds sleeping while the splash status text changes.
      Thread.sleep(500);
    }
    catch(InterruptedException Exception)
    {
      //Should not get caused
    }

    //Update status text
    splashFrame.MySplashImageLabel.SetStatusText("General initialization");

    //Pause execution of the current thread
    Wait();

    System.currentTimeMillis();

    // Closing the window always goes through ShutDown, which writes the server config and then
    // calls System.exit, so the frame's default close operation is never what ends the program.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        ShutDown();
      }
    });

    // Leaving 25 pixels off the screen height matches the "Screen width (windows)" radio item that
    // CreateMenu marks as selected; for example, a 1280 x 1024 screen gives a 1280 x 999 frame.
    setSize(screenSize.width, screenSize.height - 25);
    setTitle("Genesis Server Client");
    setIconImage(new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GeneIcon.gif")).getImage());

    Container ContentPane = getContentPane();
 
    // rootNode must exist before CreateTreeNodes runs, because that method attaches the "Available
    // Data" folder to it; the root itself is hidden when the tree is built.
    rootNode = new DefaultMutableTreeNode(new LeafInfo("Available Data",0,0,0));

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("Reading configuration");

    //Pause execution of the current thread
    Wait();

    //Menu
    splashFrame.MySplashImageLabel.SetStatusText("Creating menu");

    //Pause execution of the current thread
    Wait();

    // Installs the menu bar through setJMenuBar; the accounts menu it creates stays disabled until
    // a server connection exists.
    CreateMenu();

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("Creating toolbar");

    //Pause execution of the current thread
    Wait();

    //Toolbar
    JToolBar MyToolBar = new JToolBar();
    // The toolbar is also stored in ProgramProperties because SetBorders walks it from there by
    // index, so this has to happen before SetBorders runs at the end of the constructor.
    AddButtons(MyToolBar);
    //Finally set in Property Class
    ProgramProperties.GetInstance().ToolBar = MyToolBar;

    //Panel
    JPanel ToolBarPanel = new JPanel();
    headLinePanel = new JPanel()
    {
      public void paintComponent(Graphics g)
      {
        super.paintComponent(g);
      }
    };
    headLineWrapper = new JPanel();

    headLinePanel.setLayout(new BorderLayout());
    headLineWrapper.setLayout(new BorderLayout());
    headLinePanel.setBackground(Color.gray);

    // Initial headline text; SetHeadLine replaces it only for DrawingMode values it lists, so
    // views without a listed mode keep whatever text was shown before.
    headLineLabel = new JLabel("Administration");
    headLineLabel.setForeground(Color.white);
    headLineLabel.setFont(new Font("Dialog", 0, 18));
    headLinePanel.add(headLineLabel, BorderLayout.WEST);
    headLineWrapper.add(headLinePanel, BorderLayout.NORTH);

    ToolBarPanel.setLayout(new BorderLayout());
    ToolBarPanel.add(MyToolBar, BorderLayout.NORTH);
    // The toolbar sits on top and the headline strip below it, and both go into the NORTH area of
    // the content pane as a single panel.
    ToolBarPanel.add(headLineWrapper, BorderLayout.SOUTH);  

    //Finally add
    ContentPane.add(ToolBarPanel, BorderLayout.NORTH);

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("Creating status bar");

    //Pause execution of the current thread
    Wait();

    //Statusbar
    StatusLabel = new JLabel("Ready");;
    StatusLabel.setFont(new Font("Dialog", Font.PLAIN, 11));
    StatusLabel.setForeground(Color.black);
    StatusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

    //Panel
    JPanel StatusPanel = new JPanel();

    //Layout
    StatusPanel.setLayout(new BorderLayout());

    // The empty outer border adds 3 pixels above and 2 below, and the gray top-left line with the
    // white bottom-right line inside it draws a sunken edge around the status text.
    StatusPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0),
                                             new CompoundBorder(new MatteBorder(1, 1, 0, 0, Color.gray),
                                                                new MatteBorder(0, 0, 1, 1, Color.white))));
    //Add to Status Panel
    StatusPanel.add(StatusLabel, BorderLayout.WEST);

    MyProgressPanel = new ProgressPanel();
    MyProgressPanel.setPreferredSize(new Dimension(200, 10));
    MyProgressPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0),
                                                 new CompoundBorder(new MatteBorder(1, 1, 0, 0, Color.gray),
                                                                    new MatteBorder(0, 0, 1, 1, Color.white))));

    JToolBar StatusBar = new JToolBar();
    StatusBar.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0),
                                           new CompoundBorder(new MatteBorder(1, 1, 0, 0, Color.gray),
                                                              new MatteBorder(0, 0, 1, 1, Color.white))));
    // This second call replaces the compound border set on the line above, so the status toolbar
    // ends up with an empty border and only the status panel and progress panel draw edges.
    StatusBar.setBorder(BorderFactory.createEmptyBorder());
    StatusBar.setLayout(new BorderLayout());
    StatusBar.add(StatusPanel, BorderLayout.CENTER);
    // The status panel takes the CENTER and stretches, while the progress panel stays on the EAST
    // at its preferred width of 200 pixels.
    StatusBar.add(MyProgressPanel, BorderLayout.EAST);

    //Finally add
    ContentPane.add(StatusBar, BorderLayout.SOUTH);

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("Creating tree");

    //Pause execution of the current thread
    Wait();

    // Nodes must exist before the model is built on rootNode, and clientInfoNode must exist before
    // the scrollPathToVisible call further down.
    CreateTreeNodes();
    treeModel = new DefaultTreeModel(rootNode);

    tree = new JTree(treeModel);
    // With the root hidden, the "Available Data" folder appears as the top level; single selection
    // guarantees the listener sees one lead path at a time.
    tree.setRootVisible(false);
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    ToolTipManager.sharedInstance().registerComponent(tree);
     tree.setCellRenderer(new MyTreeCellRenderer());

    // Any selection change, whether made by the user, by setTabbedPane or by the popup handler's
    // setSelectionPath, reaches OnTreeEvent through this listener.
    tree.addTreeSelectionListener(new TreeSelectionListener() 
    {
      public void valueChanged(TreeSelectionEvent event) 
      {
        // selectedPath is stored before OnTreeEvent runs, so DeleteNode can tell whether anything
        // has ever been selected.
        selectedPath = event.getNewLeadSelectionPath();
        OnTreeEvent((DefaultMutableTreeNode)event.getNewLeadSelectionPath().getLastPathComponent());
      }
    });

    //Don't take these Icons for Motif
    if(UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0)
    {
      BasicTreeUI UI = (BasicTreeUI)tree.getUI();
      UI.setCollapsedIcon(new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/TreeCollapsedIcon.gif")));
      UI.setExpandedIcon(new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/TreeExpandedIcon.gif")));
    }

    tree.scrollPathToVisible(new TreePath(clientInfoNode.getPath()));
    tree.setEditable(false);

    //Add the listener that will respond to mouse events.
    MyTreeListener myTreeListener = new MyTreeListener();
    // Right clicks on the tree open the context menus through MyTreeListener; left-click selection
    // is handled by the selection listener above.
    tree.addMouseListener(myTreeListener);

    // CreatePopups must follow the tree's creation because it adds a popup to the tree, and it
    // must come before the setEnabled calls below because it creates the AccessDB, SaveDB, Save
    // and Exit actions.
    CreatePopups();

    treeScrollPane = new JScrollPane(tree);
    // The 160-pixel minimum width stops the split pane divider from being dragged past the point
    // where the tree becomes unreadable, except through the one-touch arrows.
    treeScrollPane.setMinimumSize(new Dimension(160, 10));

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("Loading Server Config File");

    //Pause execution of the current thread
    Wait();

    // Loads the saved server settings; ShutDown writes them back through WriteServerConfigFile
    // when the program ends.
    GenesisServerConnection.GetInstance().ReadServerConfigFile();
  
    //Misc components
    serverInfoPanel = new ServerInformationPanel();
    informationPanel = new InformationPanel();
    // The information panel starts running here because it is the first view shown; OnTreeEvent
    // stops it on every selection change and restarts it only for the client information node.
    informationPanel.Start();

    rightScrollPane = new JScrollPane(informationPanel);

    tabbedPane = new JTabbedPane();
    tabbedPane.add("Search Jobs", rightScrollPane); 

    // A Swing component has only one parent, so passing rightScrollPane to the split pane moves it
    // out of the tabbed pane it was added to two lines earlier.
    splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeScrollPane, rightScrollPane);
    splitPane.setDividerLocation(180);
    splitPane.setOneTouchExpandable(true);
    splitPane.setDividerSize(8);

    ContentPane.add(splitPane, BorderLayout.CENTER);

    // SetBorders needs the toolbar, headline panels, both scroll panes and the split pane, so it
    // can only run after all of them exist.
    SetBorders(); //Finally set borders

    // Initial state with no database view open: the save, write and exit controls stay off until
    // setTabbedPane(true) enables them.
    DisconnectDBButton.setEnabled(false);
    FileSaveButton.setEnabled(false);
    SaveDB.setEnabled(false);
    Save.setEnabled(false);
    Exit.setEnabled(false);
    ExitButton.setEnabled(false);

    //Set status text
    splashFrame.MySplashImageLabel.SetStatusText("");

    // The frame is shown before the splash is disposed, so a window stays on screen throughout;
    // currentPanel is set to match the informationPanel already in rightScrollPane.
    setVisible(true);
    splashFrame.dispose();
    currentPanel = informationPanel;   
  }

  /**
   * Sleeps the calling thread, which here is the thread running the constructor, for 100 ms so
   * each splash status text stays visible; an interruption simply ends the pause early.
   */
  public void Wait()
  {
    try
    {
      Thread.sleep(100);
    }
    catch(InterruptedException Exception)
    {
      //Should not get caused
    }
  }

  /**
   * Every item label created here is also the command key matched in actionPerformed, including
   * leading spaces, so changing a label text means changing the matching literal there too.
   */
  public void CreateMenu()
  {
    // first create menu bar
    menuBar = new JMenuBar();
    setJMenuBar(menuBar);

    // create the settings menu
    settingsMenu = new JMenu("Settings");
    // The Settings menu uses mnemonic 'F'; its items open settings dialogs, and Exit is reached
    // through ShutDown.
    settingsMenu.setMnemonic('F');
    settingsMenu.getAccessibleContext().setAccessibleDescription("File handling");
    menuBar.add(settingsMenu);

    // The leading space in " Administrator Account..." is part of the key that actionPerformed
    // compares against.
    JMenuItem AccountMenuItem = new JMenuItem( " Administrator Account...",
        new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisUser16.gif")));
    AccountMenuItem.getAccessibleContext().setAccessibleDescription("Connection Properties");
    AccountMenuItem.addActionListener(this);
    settingsMenu.add(AccountMenuItem);

    JMenuItem serveritem = new JMenuItem( " Server Connection...",
         new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisServerInformation16.gif")));
    serveritem.getAccessibleContext().setAccessibleDescription("Connection Properties");
    serveritem.addActionListener(this);
    settingsMenu.add(serveritem);

    JMenuItem databaseitem = new JMenuItem( " Database Connection...",
        new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase16.gif")));
    databaseitem.getAccessibleContext().setAccessibleDescription("Database Properties");
    databaseitem.addActionListener(this);
    settingsMenu.add(databaseitem);

    settingsMenu.addSeparator();

    JMenuItem menuItem;
    menuItem = new JMenuItem(" Exit", 
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisExit16.gif")));
    // Alt+F4 fires this item, which actionPerformed routes to ShutDown just like closing the
    // window.
    menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, ActionEvent.ALT_MASK));
    menuItem.addActionListener(this);
    settingsMenu.add(menuItem);

    accountsMenu = new JMenu("Accounts");
    accountsMenu.setMnemonic('A');
    accountsMenu.getAccessibleContext().setAccessibleDescription("User account management");
    // Enabled only by EstablishServerConnection after the shared connection reports isConnected().
    accountsMenu.setEnabled(false);
    menuBar.add(accountsMenu);

    menuItem = new JMenuItem(" Add new account...",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisUser16.gif")));
    menuItem.addActionListener(this);
    accountsMenu.add(menuItem);

    accountsMenu.addSeparator();

    menuItem = new JMenuItem(" Change account...",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisUser16.gif")));
    menuItem.addActionListener(this);
    accountsMenu.add(menuItem);

    menuItem = new JMenuItem(" Delete account",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDelete16-2.gif")));
    menuItem.addActionListener(this);
    accountsMenu.add(menuItem);

    accountsMenu.addSeparator();

    menuItem = new JMenuItem(" Refresh table",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisRefresh16.gif")));
    menuItem.addActionListener(this);
    accountsMenu.add(menuItem);

    displayMenu = new JMenu("Display");
    displayMenu.setMnemonic('D');
    displayMenu.getAccessibleContext().setAccessibleDescription("Display properties");
    menuBar.add(displayMenu);

    // The button group keeps exactly one look-and-feel item selected; the Genesis item starts
    // selected because main installs GenesisTheme before the frame is built.
    ButtonGroup group = new ButtonGroup();
    JRadioButtonMenuItem RBMenuItem;

    RBMenuItem = new JRadioButtonMenuItem("Genesis Look & Feel");
    RBMenuItem.setSelected(true);
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("Genesis Blue Look & Feel");    
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("Java Look & Feel");
    RBMenuItem.setMnemonic('J');
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("Current platform");
    RBMenuItem.setMnemonic('O');
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("Windows Look & Feel");
    RBMenuItem.setMnemonic('O');
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("CDE/Motif Look & Feel");
    RBMenuItem.setMnemonic('O');
    group.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    displayMenu.add(RBMenuItem);

    windowMenu = new JMenu("Window");
    windowMenu.setMnemonic('W');
    windowMenu.getAccessibleContext().setAccessibleDescription("Window settings");
    menuBar.add(windowMenu);

    ButtonGroup WindowGroup = new ButtonGroup();

    RBMenuItem = new JRadioButtonMenuItem("Screen width");    
    RBMenuItem.setSelected(false);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("Screen width (windows)");    
    // Preselected because the constructor already sized the frame to the screen minus 25 pixels,
    // the same size this item sets.
    RBMenuItem.setSelected(true);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

    windowMenu.addSeparator();

    RBMenuItem = new JRadioButtonMenuItem("640 x 480 pixels");
    RBMenuItem.setSelected(false);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("800 x 600 pixels");
    RBMenuItem.setSelected(false);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("1024 x 768 pixels");
    RBMenuItem.setSelected(false);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

    RBMenuItem = new JRadioButtonMenuItem("1024 x 795 pixels");
    RBMenuItem.setSelected(false);
    WindowGroup.add(RBMenuItem);
    RBMenuItem.addActionListener(this);
    windowMenu.add(RBMenuItem);

   helpMenu = new JMenu("Help");
    helpMenu.setMnemonic('H');
    helpMenu.getAccessibleContext().setAccessibleDescription("Help");
    menuBar.add(helpMenu);

    // actionPerformed handles this label by passing a fixed home page address to
    // BrowserControl.displayURL.
    menuItem = new JMenuItem("Visit Genesis Home");
    menuItem.getAccessibleContext().setAccessibleDescription("Visit Genesis Home");
    menuItem.addActionListener(this);
    helpMenu.add(menuItem);

    helpMenu.addSeparator();

    menuItem = new JMenuItem(" About Genesis");
    menuItem.getAccessibleContext().setAccessibleDescription("About Genesis");
    menuItem.addActionListener(this);
    helpMenu.add(menuItem);
  }

  /**
   * Opens the database view when s is true; when s is false it closes that view or, if none is
   * open, marks the server as disconnected. Any exception inside is swallowed by the empty catch,
   * which can leave the buttons partly updated.
   */
  public void setTabbedPane(boolean s)
  {
    try
    {
      if(s)
      {
        // Selecting the database node fires the tree listener, and OnTreeEvent then creates and
        // shows a new DatabasePanel when the server is connected. If that node is already
        // selected, the selection does not change and no new panel is built.
        tree.setSelectionPath(new TreePath(databaseNode.getPath()));
        DisconnectDBButton.setEnabled(true);
        FileSaveButton.setEnabled(true);
        SaveDB.setEnabled(true);
        Save.setEnabled(true);
        ExitButton.setEnabled(true);
        Exit.setEnabled(true);

        // indexOfTab returns -1 when no tab has the title "Database", and setSelectedIndex(-1)
        // then just clears the tabbed pane's selection.
        tabbedPane.setSelectedIndex(tabbedPane.indexOfTab("Database"));
      }
      else
      {
        // While a database panel exists the database view is open, so this closes only that view.
        // Otherwise the call is treated as a full disconnect from the server.
        if(DatabasePane != null)
        {
          // Selecting the client node runs OnTreeEvent, which sets DrawingMode to MODE_CLIENT_INFO
          // before calling SetPanel, so rightScrollPane replaces the database panel on the right.
          tree.setSelectionPath(new TreePath(clientInfoNode.getPath()));
          DisconnectDBButton.setEnabled(false);
          FileSaveButton.setEnabled(false);
          SaveDB.setEnabled(false);
          Save.setEnabled(false);
          Exit.setEnabled(false);
          ExitButton.setEnabled(false);

          //If a server is connected
          if(!serverDisconnected)
          {
            ConnectDBButton.setEnabled(true);
            AccessDB.setEnabled(true);
          }

          DatabasePane = null;
        }
        else
        {
          ConnectServerButton.setEnabled(true);
          AccessDB.setEnabled(false);
          
          serverDisconnected = true;

          //Update rightscroll pane
          SetPanel(null);
        }

        //Just to be sure
        System.gc();
      }
    }
    catch (Exception e){}
  }

  /**
   * Requires DatabasePane to have been created by CreateDatabasePanel first. Setting DrawingMode
   * to 2001, the value of MODE_DATABASE, makes later SetPanel calls leave this panel in the split
   * pane.
   */
  public void SetDatabasePanel()
  {
    //Give away Database panel
    splitPane.setRightComponent(DatabasePane);
    DrawingMode = 2001;
    //Set Headline
    SetHeadLine();
  }

  /**
   * The table is created once and then reused, but its data is fetched again on every call, which
   * is why the Refresh menu item and the account methods call this to reload it. The caller is
   * responsible for DrawingMode, which sets the headline.
   */
  public void SetUserTable()
  {
    if(userTable == null)
    {
      userTable = new UserTable();
    }

    //Get user data
    userTable.getUserData();

    SetPanel(userTable);
    SetHeadLine();
  }

  /**
   * Each call builds a fresh DatabasePanel and loads its data, replacing any earlier one; AccessDB
   * is turned off so the view cannot be opened a second time while it is showing.
   */
  public void CreateDatabasePanel()
  {
    AccessDB.setEnabled(false);

    //Create database panel
    DatabasePane = new DatabasePanel(this);

    //Get data from Database
    DatabasePane.getDBData();
  }

  /**
   * Like SetUserTable, this creates the table once and reloads it each time; Start is paired with
   * the Stop that OnTreeEvent calls on every selection change, and CancelSelectedJob calls this
   * again to refresh after a cancel.
   */
  public void SetProcessTable()
  {
    if(processTable == null)
    {
      processTable = new ProcessTable();
    }

    //Get job data
    processTable.getJobData(); 
    processTable.Start();
    SetPanel(processTable);
    SetHeadLine();
  }

  /**
   *
   *  Create Popup menues within the program.
   */
  public void CreatePopups()
  {
    // Builds the Action objects that the toolbar, setTabbedPane and the connection methods enable
    // and disable, and the context menus that MyTreeListener shows for each kind of node.
    treePopupMenu = new JPopupMenu();
    Action DeleteUser = new AbstractAction("Remove JobFolder",
				       new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDelete16.gif"))) 
    {
    	public void actionPerformed(ActionEvent event) 
    	{
    		DeleteJobNode();
    	}
    };   

    // AccessDB and Exit only forward to setTabbedPane, so the popup items and the toolbar buttons
    // share one code path for opening and closing the database view.
    AccessDB = new AbstractAction("Access DB",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/database12.gif")))
    {
      public void actionPerformed(ActionEvent event)
      {
        setTabbedPane(true);
      }
    };  

    // SaveDB and Save call DatabasePane.Save(), which needs an open database view; both actions
    // are enabled only between setTabbedPane(true) and setTabbedPane(false).
    SaveDB = new AbstractAction("Save DB",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/database12.gif")))
    {
      public void actionPerformed(ActionEvent event)
      {
        //Save file
        DatabasePane.Save();
      }
    };

    Exit = new AbstractAction("Exit DB",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/database12.gif")))
    {
      public void actionPerformed(ActionEvent event)
      {
        setTabbedPane(false);
      }
    };

    Save = new AbstractAction("Save",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/Save16.gif")))
    {
      public void actionPerformed(ActionEvent event)
      {
        //Save file
        DatabasePane.Save();
      }
    }; 

    // No items are added to clusterPopup or jobPopup here, so showing them displays an empty menu.
    clusterPopup = new JPopupMenu();

    databasePopup = new JPopupMenu();
    databasePopup.add(AccessDB);
    databasePopup.add(SaveDB);
    databasePopup.add(Exit);
    databasePopup.add(Save);

    folderPopup = new JPopupMenu();
    // The remove action is placed only in folderPopup, which the tree listener shows for
    // MODE_JOB_INFO nodes; it runs DeleteJobNode.
    folderPopup.add(DeleteUser);

    jobPopup = new JPopupMenu();
    // Adds the popup as a child of the tree; this popup is never passed to show() in this class.
    tree.add(treePopupMenu);
  }

  /**
   * Asks for confirmation and removes the selected folder.
   */
  public void DeleteJobNode()
  {
    // A result of 0 is JOptionPane.YES_OPTION; "No" and closing the dialog both skip the deletion.
    if (JOptionPane.showConfirmDialog(this, "Are you sure removing the folder?", "Remove The Folder", JOptionPane.YES_NO_OPTION) == 0)
    {
      DeleteNode();
    }
  }

  /**
   * Adds the buttons to the given toolbar.
   *
   */
  public void AddButtons(JToolBar toolBar)
  {    
    //Connect Button
    ConnectServerButton = new JButton(" Connect ",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisCluster24-2.gif")));
    // Toolbar order matters to SetBorders: index 0 is this Connect button, followed by Stop,
    // Access, Save to database, Save to file and About.
    ConnectServerButton.setToolTipText("Connect To Server");
    ConnectServerButton.setFocusPainted(false);
    ConnectServerButton.addActionListener(this);
    // The " Connect " label, with its spaces, is the key actionPerformed uses to call
    // EstablishConnection.
    toolBar.add(ConnectServerButton);

    //Cancel Button
    StopButton = new JButton(new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisStop24-2.gif")));
    StopButton.setToolTipText("Cancel selected job");
    StopButton.setFocusPainted(false);
    // Stays disabled until EstablishDatabaseConnection finds the database reachable, since
    // cancelling a job needs a working server.
    StopButton.setEnabled(false);
    StopButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        CancelSelectedJob();
      }
    });
    toolBar.add(StopButton);

    ConnectDBButton = new JButton("Access",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase24-4.gif")));
    ConnectDBButton.setToolTipText("Access Database");
    ConnectDBButton.setFocusPainted(false);
    // Enabled by EstablishServerConnection or EstablishDatabaseConnection once a connection
    // exists; pressing it opens the database view through setTabbedPane(true).
    ConnectDBButton.setEnabled(false);
    ConnectDBButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setTabbedPane(true);
      }
    });
    toolBar.add(ConnectDBButton);

    DisconnectDBButton = new JButton("Save",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase24-4.gif")));
    DisconnectDBButton.setToolTipText("Write Data To Database");
    DisconnectDBButton.setFocusPainted(false);
    // Enabled at creation, but the constructor turns it off before the window is shown, so it
    // first becomes usable through setTabbedPane(true).
    DisconnectDBButton.setEnabled(true);
    DisconnectDBButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        //Save file
        DatabasePane.Save();
      }
    });
    toolBar.add(DisconnectDBButton);

    //Not added to the toolbar
    ExitButton = new JButton("Exit",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisDatabase24-4.gif")));
    // Its enabled state is switched together with the Exit action in setTabbedPane and at the end
    // of the constructor.
    ExitButton.setToolTipText("Exit Database");
    ExitButton.setFocusPainted(false);
    ExitButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        setTabbedPane(false);
      }
    });

    FileSaveButton = new JButton("Save",
      new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/Save24.gif")));    
    FileSaveButton.setToolTipText("Save database to a file");
    FileSaveButton.setFocusPainted(false);
    FileSaveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        DatabasePane.Save();
      }
    });
    toolBar.add(FileSaveButton);

    //About Button
    AboutButton = new JButton(new ImageIcon(AdministratorClient.class.getResource("/at/ixdavan/genome/applicationserver/genesis/images/GenesisInformation24.gif")));
    AboutButton.setToolTipText("About");
    AboutButton.setFocusPainted(false);
    AboutButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        // Centers the dialog on the screen; for example, a 400 x 300 dialog on a 1280 x 1024
        // screen is placed at (440, 362).
        AboutBox MyAbout = new AboutBox(AdministratorClient.this);

        //Get current screen dimension
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

        //Get current dimension of client
        Dimension frameSize = MyAbout.getSize();

        //Set frame location to center of screen
        MyAbout.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        MyAbout.setVisible(true);	            
      }
    });
    toolBar.add(AboutButton);
  }

  /**
   * Writes the colors for the current theme into the ProgramProperties singleton, where other
   * components read them. Only THEME_GENESIS_BLUE gets the dark palette, and every other value,
   * including -1 for the platform looks, gets the white and navy palette.
   */
  public void SetColors()
  {
    if(currentTheme == THEME_GENESIS_BLUE)
    {
      Color Background = new Color(0, 0, 52);

      ProgramProperties.GetInstance().PanelBackgroundColor = Background;
      ProgramProperties.GetInstance().PanelFontColor = Color.white;
      ProgramProperties.GetInstance().PanelHeadlineColor = new Color(102, 102, 153);
      ProgramProperties.GetInstance().PanelBorderColor = new Color(102, 102, 153);
      ProgramProperties.GetInstance().TreeFontColor = Color.white;
      ProgramProperties.GetInstance().ProgramBorderColor = new Color(102, 102, 153);
    }
    else
    {
      ProgramProperties.GetInstance().PanelBackgroundColor = Color.white;
      ProgramProperties.GetInstance().PanelFontColor = Color.black;
      ProgramProperties.GetInstance().PanelHeadlineColor = new Color(000, 000, 128);
      ProgramProperties.GetInstance().PanelBorderColor = new Color(000, 000, 128);
      ProgramProperties.GetInstance().TreeFontColor = Color.black;
      ProgramProperties.GetInstance().ProgramBorderColor = Color.black;
    }
  }

  /**
   * Sets the borders of toolbar, headline and scroll panes for the current theme.
   */
  public void SetBorders()
  {
    //Set colors before
    SetColors();

    // Border1 gives a 1-pixel gray line on the right edge and Border2 gives padding of 1 pixel
    // vertically and 3 pixels horizontally; both are reused for the toolbar buttons.
    MatteBorder Border1 = new MatteBorder(0, 0, 0, 1, Color.gray);
    EmptyBorder Border2 = new EmptyBorder(1, 3, 1, 3);

    if(currentTheme == THEME_GENESIS)
    {      
      // Genesis Look & Feel
      buttonBorder = new CompoundBorder(Border1, Border2);
      // In the Genesis theme the Connect button gets only the gray right separator, while the
      // other buttons get the border built just below.
      ConnectServerButton.setBorder(buttonBorder);

      MatteBorder Border3 = new MatteBorder(0, 0, 0, 1, Color.gray);
      Border1 = new MatteBorder(0, 1, 0, 0, Color.white);
      // The remaining buttons get a white left line inside the gray right line, which draws a
      // raised groove between neighboring buttons.
      buttonBorder = new CompoundBorder(new CompoundBorder(Border3, Border1), Border2);
    }
    else
    {
      //Get standard border from system
      buttonBorder = (Border)UIManager.getDefaults().get("Button.border");
      // In both branches the loop that follows starts at index 1 because the Connect button at
      // index 0 was handled above, and it stops when getComponentAtIndex returns null past the
      // last item. Every toolbar item must therefore be an AbstractButton.
      ConnectServerButton.setBorder(buttonBorder);
    }

    //Set borders of the remaining toolbar buttons
    for(int Index = 1; ProgramProperties.GetInstance().ToolBar.getComponentAtIndex(Index) != null; Index++)
    {
      ((AbstractButton)ProgramProperties.GetInstance().ToolBar.getComponentAtIndex(Index)).
        setBorder(buttonBorder);
    }

    //Headline Wrapper
    if(currentTheme == THEME_GENESIS)
    {
      MatteBorder Border3  = new MatteBorder(1, 0, 0, 0, Color.white);
      // In the Genesis theme a white top line separates the headline from the toolbar; both
      // branches keep 3 pixels above and 5 below.
      headLineWrapper.setBorder(new CompoundBorder(Border3, BorderFactory.createEmptyBorder(3, 0, 5, 0)));
    }
    else
    {
      // Outside the Genesis theme, including Genesis Blue, there is no separator line, only the
      // same 3 and 5 pixel spacing.
      headLineWrapper.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));
    }

    //Layout of Headline Panel
    headLinePanel.setBorder(BorderFactory.createEmptyBorder(0, 5, 2, 0));

    // Only THEME_GENESIS gets the custom scroll pane borders: a white bottom and right line
    // outside a full gray frame. All other themes take the borders from the current UIManager
    // defaults.
    if(currentTheme == THEME_GENESIS)
    {      
      //Define Gray Border
      MatteBorder MyScrollPaneBorder1 = new MatteBorder(1, 1, 1, 1,  Color.gray);
      //Define White border inside gray border
      MatteBorder MyScrollPaneBorder2 = new MatteBorder(0, 0, 1, 1, Color.white);
      //Combine both
      CompoundBorder MyScrollPaneBorder = new CompoundBorder(MyScrollPaneBorder2, MyScrollPaneBorder1);

      //Set in both scrollpanes
      treeScrollPane.setBorder(MyScrollPaneBorder);
      rightScrollPane.setBorder(MyScrollPaneBorder);

      //Empty borders for splitpane
      splitPane.setBorder(BorderFactory.createEmptyBorder());
    }
    else
    {
      //Set from current Lookand feel
      treeScrollPane.setBorder((Border)UIManager.getDefaults().get("ScrollPane.border"));
      // Reading these borders from UIManager after a look-and-feel switch picks up the new look's
      // defaults, because actionPerformed calls SetBorders after setLookAndFeel.
      rightScrollPane.setBorder((Border)UIManager.getDefaults().get("ScrollPane.border"));

      //Set from current Lookand feel
      splitPane.setBorder((Border)UIManager.getDefaults().get("SplitPane.border"));
    }
  }

  /**
   * Sets the headline text for the current drawing mode.
   */
  public void SetHeadLine()
  {
    //Set Headline Text and more
    switch(DrawingMode)
    {
      // Each DrawingMode value maps to one headline. MODE_MASTER_INFO and SERVER both show "Server
      // Information", and MODE_JOB_INFO shows "User Information"; any unlisted value leaves the
      // label unchanged.
      case MODE_USER_INFO: headLineLabel.setText("User Account Information");
                           break;
      case MODE_CLIENT_INFO: headLineLabel.setText("Client Information");
                           break;
      case MODE_MASTER_INFO: headLineLabel.setText("Server Information");
                           break;
      case MODE_TASK_MANAGER: headLineLabel.setText("Task Manager");
                           break;
      case MODE_DATABASE: headLineLabel.setText("Database");
                           break;
      case MODE_JOB_INFO: headLineLabel.setText("User Information");
                           break;
      case SERVER: headLineLabel.setText("Server Information");
                           break;
      case MODE_CLUSTER_INFO: headLineLabel.setText("Clusternode Info");
                           break;
      case JOB: headLineLabel.setText("Job Information");
                           break;
    }
  }  


  /**
   * This method writes the configurated server infos to a file for later use
   * and exits the program.
   */
  public void ShutDown()
  {
    // Runs for both the window close and the Exit menu item.
    try
    {      
      //Finally write
      GenesisServerConnection.GetInstance().WriteServerConfigFile();
    }
    catch(Exception ex)
    {
      // showMessageDialog takes the message before the title, so the dialog title shows the
      // exception's message.
      JOptionPane.showMessageDialog(null, "Cannot write to config file", ex.getMessage(), JOptionPane.ERROR_MESSAGE);
    }

    // The exit happens whether or not the config file was written, so a failed write loses the
    // current server settings.
    System.exit(0);
  }

  public void actionPerformed(ActionEvent e)
  {
    // The cast holds because this frame is registered as listener only on menu items, radio menu
    // items and the Connect button, all of which are AbstractButtons.
    AbstractButton source = (AbstractButton)e.getSource();

    // The branches are independent if statements, not else-if, so every label is checked on each
    // event; each one compares the source's text with the same literal used when the item was
    // created.
    if(source.getText() == " Administrator Account...")
    {
      // Builds the dialog with this frame as its owner; the local reference is not used
      // afterwards.
      AdminAccountDialog AcountDialog = new AdminAccountDialog(this);
    }

    if(source.getText() == " Connect ")
    {
      EstablishConnection();
    }

    if(source.getText() == " Add new account...")
    {
      AddAccount();
    }

    if(source.getText() == " Change account...")
    {
      ChangeAccount();  
    }

    if(source.getText() == " Delete account")
    {
      DeleteAccount();
    }

    if(source.getText() == " Refresh table")
    {
      SetUserTable();   
    }

    if(source.getText() == "800 x 600 pixels")
    {
      // Centers the fixed-size window; for example, on a 1280 x 1024 screen, 800 x 600 is placed
      // at (240, 212).
      setLocation((screenSize.width - 800) / 2, (screenSize.height - 600) / 2);
      setSize(800, 600);
      validate();
    }

    if(source.getText() == "640 x 480 pixels")
    {
      setLocation((screenSize.width - 640) / 2, (screenSize.height - 480) / 2);
      setSize(640, 480);
      validate();
    }

    if(source.getText() == "1024 x 768 pixels")
    {
      setLocation((screenSize.width - 1024) / 2, (screenSize.height - 768) / 2);
      setSize(1024, 768);
      validate();
    }

    if(source.getText() == "1024 x 795 pixels")
    {
      setLocation((screenSize.width - 1024) / 2, (screenSize.height - 795) / 2);
      setSize(1024, 795);
      validate();
    }

    if(source.getText() == "Screen width")
    {
      // Reads the screen size again rather than using the field captured at construction, so a
      // changed display resolution is honored here but not in the fixed-size branches above.
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation(0, 0);
      setSize(screenSize.width, screenSize.height);
      validate();
    }

    if(source.getText() == "Screen width (windows)")
    {
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      setLocation(0, 0);
      // Matches the constructor's startup size, with 25 pixels left free at the bottom of the
      // screen.
      setSize(screenSize.width, screenSize.height - 25);
      validate();
    }

    if(source.getText() == " Exit")
    {
      ShutDown();
    }

    if(source.getText() == "Genesis Look & Feel")
    {
      try
      {
        // The Metal theme has to be set before setLookAndFeel so that the cross-platform Metal
        // look installs it; updateComponentTreeUI then re-creates the UIs of existing components.
        MetalLookAndFeel.setCurrentTheme(new GenesisTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(this);
        // currentTheme is updated before SetBorders, which branches on it; if any earlier call
        // throws, the catch skips both and the previous theme values remain.
        currentTheme = THEME_GENESIS;
        SetBorders();
      }
      catch (Exception e1) {}

      // Resets the divider width after the split pane has received its new UI.
      splitPane.setDividerSize(8);

        // updateComponentTreeUI installed a fresh tree UI, so the custom expand and collapse icons
        // set in the constructor have to be applied again.
        BasicTreeUI UI = (BasicTreeUI)tree.getUI();
        UI.setCollapsedIcon(new ImageIcon(AdministratorClient.class
                                              .getResource("/at/ixdavan/genome/applicationserver/genesis/images/TreeCollapsedIcon.gif")));
        UI.setExpandedIcon(new ImageIcon(AdministratorClient.class
                                             .getResource("/at/ixdavan/genome/applicationserver/genesis/images/TreeExpandedIcon.gif")));
    }

    if(source.getText() == "Genesis Blue Look & Feel")
    {
      try
      {
        MetalLookAndFeel.setCurrentTheme(new GenesisBlueTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(this);
        currentTheme = THEME_GENESIS_BLUE;
        SetBorders();
      }
      catch (Exception e1) {}

      splitPane.setDividerSize(8);

      BasicTreeUI UI = (BasicTreeUI)tree.getUI();
      // This branch loads the tree icons from the genesis images folder through Genesis.class,
      // unlike the Genesis branch, which uses this class's images folder.
      UI.setCollapsedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeCollapsedIcon.gif")));
      UI.setExpandedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpandedIcon.gif")));
    }

    if(source.getText() == "Java Look & Feel")
    {
      try
      {
        MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(this);
        // -1 matches neither theme constant, so SetColors picks the light palette and SetBorders
        // uses the look's own borders.
        currentTheme = -1;
        SetBorders();
      }
      catch (Exception e1) {}
    }

    if(source.getText() == "Current platform")
    {
      try
      {
        MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        SwingUtilities.updateComponentTreeUI(this);
        currentTheme = -1;
        SetBorders();
      }
      catch (Exception e1) {}
    }

    if(source.getText() == "Windows Look & Feel")
    {
      try
      {
        // Loads the look and feel by class name; if that class is unavailable, the exception is
        // swallowed and currentTheme keeps its earlier value.
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        SwingUtilities.updateComponentTreeUI(this);
        currentTheme = -1;
        SetBorders();
      }
      catch (Exception e1) {}
    }

    if(source.getText() == "CDE/Motif Look & Feel")
    {
      try
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
        SwingUtilities.updateComponentTreeUI(this);
        currentTheme = -1;
        SetBorders();
      }
      catch (Exception e1) {}
    }

    if(source.getText() == "Mac OS Look & Feel")
    {
      try
      {
        UIManager.setLookAndFeel("com.sun.java.swing.plaf.mac.MacLookAndFeel");
        SwingUtilities.updateComponentTreeUI(this);
        currentTheme = -1;
        SetBorders();
      }
      catch (Exception e1) {}
    }

    if(source.getText() == "Visit Genesis Home")
    {
      // Delegates opening the project's home page to BrowserControl.displayURL.
      BrowserControl.displayURL("http://project-home.example");
    }

    if(source.getText() == " About Genesis")
    {
      // Same centering as the About toolbar button, computed from the dialog's size before it is
      // shown.
      AboutBox MyAbout = new AboutBox(this);
      //Get current screen dimension
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

      //Get current dimension of client
      Dimension frameSize = MyAbout.getSize();

      //Set frame location to center of screen
      MyAbout.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
      MyAbout.setVisible(true);
    }

    if(source.getText() == " Server Connection...")
    {
      // Builds the dialog with this frame as its owner; any settings it changes reach the shared
      // GenesisServerConnection, whose config ShutDown writes back.
      ServerConnectionDialog MyServerDialog = new ServerConnectionDialog(this);
    }

    if(source.getText() == " Database Connection...")
    {
      new DatabasePropertiesDialog(this);
    }
  }

  /**
   * Connect to server and database in one step
   */
  public void EstablishConnection()
  {
    //First server
    EstablishServerConnection();

    //Then check the database
    EstablishDatabaseConnection();

    //Repaint serverinfo panel
    serverInfoPanel.repaint();    
  }

  /**
   * Checks whether the database can be reached and updates the controls.
   */
  public void EstablishDatabaseConnection()
  {
    // Any exception from the test is caught below and reported with the same connection-error
    // message, without changing the button states.
    try
    {      
      //If no server connected, return right here      
      if(!GenesisServerConnection.GetInstance().isConnected())
      {
        // Without a server connection there is nothing to test, so the controls keep the state
        // EstablishServerConnection left them in.
        return;
      }

      //Finally check whether database can be reached
      if(GenesisServerConnection.GetInstance().testDBConnection() == false)
      {
        //Show error
        messageDialog = new MessageDialog(this, "Unable to connect to database!\n" +
                                          "Check your database settings!",
                                          "Database", "Connection Error",
                                          10);
        // A failed database test undoes the connected state: the server is treated as
        // disconnected, Connect stays available and database access is turned off.
        serverDisconnected = true;
        ConnectServerButton.setEnabled(true);
        AccessDB.setEnabled(false);
      }
      else
      {
        // Database access is enabled unless the database view is already open (Save button
        // enabled) while Connect is disabled.
        if(DisconnectDBButton.isEnabled() == false || ConnectServerButton.isEnabled() == true)
        {
          ConnectDBButton.setEnabled(true);
          AccessDB.setEnabled(true);
        }

        // A reachable database is what enables cancelling jobs, which needs the server.
        StopButton.setEnabled(true);
      }
    }
    catch (Exception ex)
    {
      // Failures are reported through the same kind of MessageDialog as a failed test, and the
      // stack trace is printed as well.
      messageDialog = new MessageDialog(this, "Unable to connect to database!" +
                                          "Check your database settings!",
                                          "Database", "Connection Error",
                                          10);
      ex.printStackTrace();
    }
  }

  /**
   * Opens the server connection and enables the account controls.
   */
  public void EstablishServerConnection()
  {    
    //Open server connection
    GenesisServerConnection.GetInstance().SetParentFrame(this);
    // The frame is registered with the shared connection before GetConnection runs; whether a
    // connection exists is then read back through isConnected().
    GenesisServerConnection.GetInstance().GetConnection();

    //Return if no server is connected
    if(!GenesisServerConnection.GetInstance().isConnected())
    {
      // On failure, serverDisconnected and the account menu stay as they were.
      return;
    }

    //Enable account Menu
    accountsMenu.setEnabled(true);

    // Same rule as in EstablishDatabaseConnection: access is offered unless the database view is
    // open while Connect is disabled.
    if(DisconnectDBButton.isEnabled() == false || ConnectServerButton.isEnabled() == true)
    {
      ConnectDBButton.setEnabled(true);
      AccessDB.setEnabled(true);
    }    

    //Set helper variable
    serverDisconnected = false;
  }

  /**
   * If a node is selected.
   *
   * @param NodeInfo selected tree node
   */
  public void OnTreeEvent(DefaultMutableTreeNode NodeInfo)
  {
    //For Repaint
    informationPanel.Stop();
    // The process table exists only after Task Manager has been shown once, hence the null check;
    // every periodic view is stopped so that only the one chosen below restarts.
    if(processTable != null)
    {
      processTable.Stop();
    }
    serverInfoPanel.Stop();   

    //Was it clear?
    if(NodeInfo == null)
    {
      // A null node means the selection was cleared, and after the panels are stopped nothing else
      // changes.
      return;
    }
    
    //Get information about selected node
    LeafInfo nodeInfo = (LeafInfo)NodeInfo.getUserObject();

    //Without a server connection only the client information and the root are available
    if((!GenesisServerConnection.GetInstance().isConnected())
        && nodeInfo.GetType() != MODE_CLIENT_INFO && nodeInfo.GetType() != 0)
    {
      // Without a connection only the client information node and type 0, the "Available Data"
      // folder, get through; any other node shows this message and keeps the current panel.
      messageDialog = new MessageDialog(this, "Please connect first to a server!",
                                        "Connection", "Connection Error",
                                        10);
      return;
    }

    // DrawingMode is assigned before each view is installed because SetPanel reads it: for
    // example, leaving the database view for client information sets mode 1 first, so SetPanel
    // puts rightScrollPane back into the split pane.
    switch(nodeInfo.GetType())
    {
      // The user table path sets its own headline inside SetUserTable.
      case MODE_USER_INFO: DrawingMode = AdministratorClient.MODE_USER_INFO;
                           SetUserTable();
                           break;
      // informationPanel is restarted here because the Stop at the top of this method halted it.
      case MODE_CLIENT_INFO: DrawingMode = AdministratorClient.MODE_CLIENT_INFO;
                           SetPanel(informationPanel);
                           //Set Headline
                           SetHeadLine();
                           //Set info text
                           informationPanel.Start();
                           break;
      // The server panel is started only while it is the visible view, matching the Stop at the
      // top of this method.
      case MODE_MASTER_INFO: DrawingMode = AdministratorClient.MODE_MASTER_INFO;
                           SetPanel(serverInfoPanel);
                           //Set Headline
                           SetHeadLine();
                           //Set info text
                           serverInfoPanel.Start();
                           break;
      // SetProcessTable reloads the job data and restarts the table on every selection of this
      // node.
      case MODE_TASK_MANAGER: DrawingMode = AdministratorClient.MODE_TASK_MANAGER;
                           SetProcessTable();
                           break;
      // The database panel is created, filled and put on screen in place of rightScrollPane.
      case MODE_DATABASE: DrawingMode = AdministratorClient.MODE_DATABASE;
                           // This creates a new DatabasePanel on every selection, so leaving and
                           // returning to the node reloads the data from scratch.
                           CreateDatabasePanel();                           
                           SetDatabasePanel();
                           break;
      // Other types, such as the folder's type 0 and MODE_JOB_INFO or MODE_CLUSTER_INFO, change
      // neither the panel nor DrawingMode.
      default: break;
    }
  }


  /**
   *
   *  Set new panel within the program.
   */
  public void SetPanel(Component NewPanel)
  {
    // currentPanel always follows the viewport content, including null when setTabbedPane clears
    // it.
    currentPanel = NewPanel;
    rightScrollPane.setViewportView(NewPanel);

    // In database mode the split pane keeps DatabasePane on the right, so the new view goes into
    // rightScrollPane without being shown until another mode puts the scroll pane back.
    if(DrawingMode != MODE_DATABASE)
    {
      splitPane.setRightComponent(rightScrollPane);
    }
  }

 
 /**
   * Create tree nodes to be used by the application.
   */
  public void CreateTreeNodes()
  {
    // Requires rootNode to be set already, because the folder built here is attached to it at the
    // end.
    DefaultMutableTreeNode treeNodes;

    // The folder node has type 0, which OnTreeEvent lets through even without a server connection
    // and then ignores.
    treeNodes = new DefaultMutableTreeNode(new LeafInfo("Available Data", 0, 0, 0));

    jobInfoNode = new DefaultMutableTreeNode(new LeafInfo("Job Information",
      MODE_JOB_INFO, 0, 0));
    serverInfoNode = new DefaultMutableTreeNode(new LeafInfo("Server Information",
      MODE_MASTER_INFO, 0, 0));    
    databaseNode = new DefaultMutableTreeNode(new LeafInfo("Database",
      MODE_DATABASE, 0, 0));
     clusterInfoNode = new DefaultMutableTreeNode(new LeafInfo("Cluster Information",
      MODE_CLUSTER_INFO, 0, 0));
    clientInfoNode = new DefaultMutableTreeNode(new LeafInfo("Client Information",
      MODE_CLIENT_INFO, 0, 0));
    userInfoNode = new DefaultMutableTreeNode(new LeafInfo("User Information",
      MODE_USER_INFO, 0, 0));
    taskManagerNode= new DefaultMutableTreeNode(new LeafInfo("Task Manager",
      MODE_TASK_MANAGER, 0, 0));

    // Children are shown in the order they are added here: client, server, database, task manager,
    // user.
    treeNodes.add(clientInfoNode);
    treeNodes.add(serverInfoNode);
    treeNodes.add(databaseNode);
    treeNodes.add(taskManagerNode);
    treeNodes.add(userInfoNode);

    // The folder becomes the only child of the hidden root, so it is the visible top of the tree.
    rootNode.add(treeNodes);
  }

  /**
   * Delete the current selected node in the tree.
   */
  public void DeleteNode()
  {
    // selectedPath stays null until the first tree selection or right click, and in that case
    // nothing happens.
    if(selectedPath != null)
    {
      // The cast to LeafInfo holds because every node built by CreateTreeNodes carries a LeafInfo;
      // the switch below has no type-specific branch.
      DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
      LeafInfo nodeInfo = (LeafInfo)SelectedNode.getUserObject();

      switch(nodeInfo.GetType())
      {
        default: break;
      }
    }
  }  

  /**
   * Cancel the selected job
   */
   public void CancelSelectedJob()
  {
    // The process table exists only after the Task Manager node has been opened at least once, so
    // this is the first precondition for a cancel.
    if(processTable == null)
    {
      messageDialog = new MessageDialog(this, "Please use the task manager to select\n" +
                                        "a job to cancel!", "Error",
                                        "No job selected", 10);
      return;
    }

    //Get selected request id
    if(processTable.getSeletedJobID() != null)
    {
      // A result of 0 is YES_OPTION; the job name in the prompt comes from the same selected row
      // as the job ID.
      if(JOptionPane.showConfirmDialog(this, "Are you sure you want to abort the job \"" +
                                       processTable.getSeletedJobName() + "\" ?",
                                       "Abort Job", JOptionPane.YES_NO_OPTION) == 0)
      {
        //Shoot to server for canceling
        try
        {
          // After a successful cancel, SetProcessTable reloads the job list and also makes the
          // process table the visible panel.
          GenesisServerConnection.GetInstance().cancelJob(processTable.getSeletedJobID());

          //Refresh table
          SetProcessTable();
        }
        catch(Exception ex)
        {
          // Any server-side failure leaves the table as it was and only shows this message.
          messageDialog = new MessageDialog(this, "Could not cancel job!", "Error",
                                            "Server error", 10);
          return;
        }
      }
    }
    else
    {
      //If no row is selected, show error
      messageDialog = new MessageDialog(this, "Please use the task manager to select\n" +
                                        "a job to delete!", "Error",
                                        "No job selected", 10);
      return;
    }
  }

  /**
   * Creates a new account on the server.
   */
  public void AddAccount()
  {
    //Run account creation dialog
    AccountDialog MyAccountDialog = new AccountDialog(this);

    //If transaction ok
    if(MyAccountDialog.Result != null)
    {
      // A null Result from the dialog means nothing was submitted, so no request is sent.
      try
      {
        //Get account data
        Vector AccountInformationVector = MyAccountDialog.Result;

        //Shoot data to server and retrieve new vector from server
        Vector NewAccountInformationVector = GenesisServerConnection.GetInstance().addAccountBySOAP(AccountInformationVector);
        
        // A null vector returned by the server counts as failure even though no exception was
        // thrown.
        if(NewAccountInformationVector != null)
        {
          messageDialog = new MessageDialog(this,
                                            "Account sucessfully created", "Database Message",
                                            "Account Creation", 0);

          //Refresh if user table is shown right now
          if(DrawingMode == MODE_USER_INFO)
          {
            // The table reloads only when it is visible; otherwise the next SetUserTable call
            // fetches the new account anyway.
            SetUserTable();
          }
        }
        else
        {
          messageDialog = new MessageDialog(this, "Could not create account", "Error",
                                            "Database Error", 10);
          return;
        }
      }
      catch(Exception e)
      {
        messageDialog = new MessageDialog(this, "An exception occured!\n" +
                                          "Could not create the account", "Error",
                                          "Database Error", 10);
        return;
      }
    }    
  }

  /**
   * Changes the account selected in the user table.
   */
  public void ChangeAccount()
  {
    //Check selected account       
    try
    {
      // If the user table was never created, this call throws, and the outer catch reports "Can
      // not change selected user!". A null result means no row is selected.
      Vector AccountToChange = userTable.getSeletedAccount();      

      if(AccountToChange != null)
      {
        //Run account creation dialog
        AccountDialog MyAccountDialog = new AccountDialog(this, AccountToChange);

        //If transaction ok
        if(MyAccountDialog.Result != null)
        {
          try
          {
            //Get account data
            Vector AccountInformationVector = MyAccountDialog.Result;

            //Shoot data to server and retrieve new vector from server
            Vector NewAccountInformationVector = GenesisServerConnection.GetInstance().changeAccount(AccountInformationVector);

            // As in AddAccount, a null vector returned by changeAccount counts as a failure.
            if(NewAccountInformationVector != null)
            {
              messageDialog = new MessageDialog(this,
                                                "Account sucessfully changed", "Database Message",
                                                "Account Change", 0);

              //Refresh if user table is shown right now
              if(DrawingMode == MODE_USER_INFO)
              {
                SetUserTable();
              }
            }
            else
            {
              messageDialog = new MessageDialog(this, "Could not change account", "Error",
                                                "Database Error", 10);
              return;
            }
          }
          catch(Exception e)
          {
            messageDialog = new MessageDialog(this, "An exception occured!\n" +
                                              "Could not change the account", "Error",
                                              "Database Error", 10);
            return;
          }
        }
      }
      else
      {
        messageDialog = new MessageDialog(this, "Please select an account to change!", "Error",
                                          "No account selected", 10);
      }
    }
    catch(Exception e)
    {
      // The outer catch covers the selection lookup and building the dialog, while server errors
      // are handled by the inner catch above.
      messageDialog = new MessageDialog(this, "Can not change selected user!", "Error",
                                        "Database Error", 10);
      e.printStackTrace();
      return; 
    }
  }

  /**
   * Deletes the account selected in the user table.
   */
  public void DeleteAccount()
  {
    // Declared outside the try so that the error message in the catch can include the user name,
    // which is still null if the lookup itself failed.
    String UserToDelete = null;

    try
    {
      // Throws when the user table has never been shown, and that goes to the catch below; a null
      // result means no row is selected.
      UserToDelete = userTable.getSeletedUser();

      //Check whether a user is selected
      if(UserToDelete != null)
      {
        //Ask for sure
        if(JOptionPane.showConfirmDialog(this,
                                         "Are you sure you want to remove the account \"" + UserToDelete + "\" ?",
                                         "Delete Account", JOptionPane.YES_NO_OPTION) == 0)
        {          
          //Delete from accounting list on server
          GenesisServerConnection.GetInstance().deleteAccount(UserToDelete);

          //refresh user data
          SetUserTable();
        }
      }
      else
      {
        messageDialog = new MessageDialog(this, "Please select an account to delete!", "Error",
                                          "No account selected", 10);
      }
    }
    catch(Exception e)
    {
      // The same message appears for a failed lookup, a failed server delete and a failed refresh,
      // since all three share this catch.
      messageDialog = new MessageDialog(this, "Can not delete user \"" + UserToDelete + "\"!", "Error",
                                        "Database Error", 10);
    }
  }

  public static void main(String args[])
  {
    try
    {
        // Installing the theme before the frame is built makes the initial UI match the
        // preselected "Genesis Look & Feel" item; if this fails, the exception is ignored and the
        // default look stays.
        MetalLookAndFeel.setCurrentTheme(new GenesisTheme());
        UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
    }
    catch (Exception E) {}

    // The frame is built on the thread running main, so the splash pauses in the constructor block
    // this thread and not a Swing event handler.
    new AdministratorClient();    
  }

 /**
  * Handles right clicks on the tree: the node under the cursor is selected and a context menu
  * chosen by node type or name is shown.
  */
 private class MyTreeListener extends MouseInputAdapter
  {
    /**
     * Left empty on purpose in effect: popups are handled only on release, where right clicks are
     * also matched by button.
     */
    public void mousePressed(MouseEvent e)
    {
    }

    public void mouseReleased(MouseEvent e)
    {
      handlePopup(e);
    }

    private void handlePopup(MouseEvent e)
    {
      // Checking the right button as well as isPopupTrigger covers platforms where the popup
      // trigger arrives on press rather than on release.
      if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
      {
        int x = e.getX();
        int y = e.getY();
        TreePath path = tree.getPathForLocation(x, y);

        if(path != null)
        {
          // Selecting the path fires the selection listener, so OnTreeEvent switches the right
          // panel before the context menu appears.
          tree.setSelectionPath(path);

          DefaultMutableTreeNode SelectedNode = (DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
          LeafInfo nodeInfo;

          nodeInfo = (LeafInfo)SelectedNode.getUserObject();

          // The type picks folder or job popups. Other nodes fall back to an exact match on
          // LeafName, which means renaming a node in CreateTreeNodes changes which popup it gets.
          switch(nodeInfo.GetType())
          {
            case MODE_JOB_INFO: folderPopup.show(tree, x, y); break;
            case JOB: jobPopup.show(tree, x, y); break;
            default:
              // The "Database" node shows the access, save and exit actions, whose enabled states
              // reflect the current connection and view.
              if(nodeInfo.LeafName.compareTo("Database") == 0)
              {
                databasePopup.show(tree, x, y);
              }
              else if(nodeInfo.LeafName.compareTo("Cluster Info") == 0)
              {
                clusterPopup.show(tree, x, y);
              }
              break;
          }
          // Set again after the popup is shown so that DeleteNode, run from the folder popup, sees
          // the right-clicked path.
          selectedPath = path;
        }
      }
    }
  }
}
