/*
 * Builds an applet that shows a server-backed folder tree with a toolbar and right-click menus for
 * upload, download, new folder, delete, refresh and an about box. init first reads the page
 * parameters, which either configure the service and its user data or open an account dialog. It
 * then fetches the tree from MFUServiceFacade, wires listeners and lays out the panels. Selecting
 * a node runs valueChanged, which authenticates, forwards the selection to the service and retries
 * login on connection errors. It then calls onTreeEvent, which enables buttons by permission and
 * sets the find and popupMenuAvailable flags that the mouse listener reads. Buttons and menu items
 * all route to actionPerformed, which hands the selected nodes or paths to the replaceable action
 * hook.
 */
package at.ixdavan.genome.mfu;

import at.ixdavan.genome.mfu.access.AccesslevelManager;
import at.ixdavan.genome.mfu.action.AppletActionHook;
import at.ixdavan.genome.mfu.action.MultiplefileUploaderActionHook;
import at.ixdavan.genome.mfu.browsetree.CustomTreeNodeImplementation;
import at.ixdavan.genome.mfu.config.ConfigurationDefinitionManager;
import at.ixdavan.genome.mfu.config.HTMLParameterSource;
import at.ixdavan.genome.mfu.exception.ConnectionManagerException;
import at.ixdavan.genome.mfu.service.MFUServiceException;
import at.ixdavan.genome.mfu.service.MFUServiceFacade;
import at.ixdavan.genome.mfu.service.MFUServiceInterface;
import at.ixdavan.genome.mfu.transfer.CustomTreeNode;
import at.ixdavan.genome.util.swing.GenesisTheme;
import at.ixdavan.genome.util.swing.MessageDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.ScrollPaneLayout;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ExplorerMFUApplet extends JApplet implements ActionListener,
        TreeSelectionListener {

    private static final long serialVersionUID = 1L;

    /**
     * Owner passed to the account, about and message dialogs and to the action hook's upload and
     * download calls.
     */
    private static JFrame parentFrame;

    private JToolBar toolBar;

    private JButton uploadButton;

    private JButton downloadButton;

    private JButton addButton;

    private JButton deleteButton;

    private JButton refreshButton;

    private JButton aboutButton;

    private JTree tree;

    private JLabel uploadLabel;

    /**
     * Border for the control panel: a one-pixel white frame with a one-pixel shadow line along the
     * bottom.
     */
    private Border standardBorder;

    /**
     * Border for each toolbar button except the last, drawing a right-hand separator plus 2,4,2,2
     * padding.
     */
    private Border buttonBorder;

    /**
     * Same padding as buttonBorder but with zero-width mattes, so the last button (about) gets no
     * trailing separator.
     */
    private Border lastButtonBorder;

    private Color shadowColor = new Color(172, 168, 153);

    private Color highlightColor = Color.white;

    private String userName_;

    private String password_;

    private String serverName_;

    private String url_;

    private JScrollPane treePanel;

    /**
     * Set by onTreeEvent: true after a node passes permission 17 and false after permission 9; it
     * picks the download popup over the upload popup on right-click.
     */
    private boolean find = false;

    /**
     * True while the selected node has passed neither the 17 nor the 9 check; while true the mouse
     * listener shows no popup.
     */
    private boolean popupMenuAvailable = false;

    /**
     * Counts connection failures in valueChanged and relogin; relogin retries only while it is
     * below 3. It is only incremented, so the limit spans the applet's whole lifetime.
     */
    private int connectionsTry = 0;

    /**
     * Receives every upload, download, add, delete and refresh request; defaults to
     * AppletActionHook and can be replaced through setActionHook.
     */
    private MultiplefileUploaderActionHook action_hook_ = new AppletActionHook();

    PopupMenu folderPopup;

    PopupMenu uploadPopup;

    PopupMenu downloadPopup;

    PopupMenu filePopup;

    public MultiplefileUploaderActionHook getActionHook() {
        return action_hook_;
    }

    public void setActionHook( MultiplefileUploaderActionHook action_hook_ ) {
        this.action_hook_ = action_hook_;
    }

    @Override
    public void init() {
        parentFrame = parentFrame;

        // Runs before the tree is fetched so the service already has its configuration and user
        // data when getTreeStructure is called.
        getHtmlParameters();

        setSize( 600, 300 );

        uploadLabel = new JLabel();
        uploadLabel.setText( "Multiple Files Upload : " );

        uploadButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/up.gif" ) ) );
        uploadButton
                .setDisabledIcon( new ImageIcon( ExplorerMFUApplet.class
                        .getResource( "/at/ixdavan/genome/mfu/images/up-disabled.gif" ) ) );
        uploadButton.setToolTipText( "Upload" );
        uploadButton.setFocusPainted( false );
        uploadButton.addActionListener( this );

        downloadButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/down.gif" ) ) );
        downloadButton
                .setDisabledIcon( new ImageIcon( ExplorerMFUApplet.class
                        .getResource( "/at/ixdavan/genome/mfu/images/down-disabled.gif" ) ) );
        downloadButton.setToolTipText( "Download" );
        downloadButton.setFocusPainted( false );
        downloadButton.addActionListener( this );

        addButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/new.png" ) ) );
        addButton
                .setDisabledIcon( new ImageIcon( ExplorerMFUApplet.class
                        .getResource( "/at/ixdavan/genome/mfu/images/new-disabled.png" ) ) );
        addButton.setToolTipText( "Add new folder" );
        addButton.setFocusPainted( false );
        addButton.addActionListener( this );

        deleteButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/delete.gif" ) ) );
        deleteButton
                .setDisabledIcon( new ImageIcon( ExplorerMFUApplet.class
                        .getResource( "/at/ixdavan/genome/mfu/images/delete-disabled.gif" ) ) );
        deleteButton.setToolTipText( "Delete folder" );
        deleteButton.setFocusPainted( false );
        deleteButton.addActionListener( this );

        refreshButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/Refresh24.gif" ) ) );
        refreshButton.setToolTipText( "Refresh folder" );
        refreshButton.setFocusPainted( false );
        refreshButton.addActionListener( this );

        aboutButton = new JButton( new ImageIcon( ExplorerMFUApplet.class
                .getResource( "/at/ixdavan/genome/mfu/images/Information24.gif" ) ) );
        aboutButton.setToolTipText( "About MFU" );
        aboutButton.setFocusPainted( false );
        aboutButton.addActionListener( this );

        // On a service error the tree falls back to a single empty root, so the listener wiring
        // and layout below still have a tree to work on.
        try {
            tree = MFUServiceFacade.getInstance().getTreeStructure();
        } catch( MFUServiceException e1 ) {
            e1.printStackTrace();
            tree = new JTree( new DefaultMutableTreeNode() );
        }

        tree.setRootVisible( true );

        // Discontiguous selection lets download and delete act on several selected paths at once
        // through getSelectionPaths.
        tree.getSelectionModel().setSelectionMode(
                TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION );

        // Registering with the tooltip manager is what lets tooltips set by the cell renderer
        // appear over tree rows.
        ToolTipManager.sharedInstance().registerComponent( tree );

        tree.addTreeSelectionListener( this );
        tree.setCellRenderer( new MFUCellRenderer() );
        // Popups open on mouse release, where isPopupTrigger reports the platform's context-menu
        // gesture; nothing opens without a selection.
        tree.addMouseListener( new MouseAdapter() {
            @Override
            public void mouseReleased( MouseEvent ev ) {

                if( tree.isSelectionEmpty() )
                    return;

            if( ev.isPopupTrigger() && popupMenuAvailable ) {
                
            }
                
                // A node granting permission 17 sets find, so it gets the Download/Refresh menu.
                if( ev.isPopupTrigger() && find && !popupMenuAvailable ) {
                    downloadPopup.show( ev.getComponent(), ev.getX(), ev.getY() );
                }

                // A node granting permission 9 clears find, so it gets the Upload/Refresh menu.
                if( ev.isPopupTrigger() && !find && !popupMenuAvailable ) {
                    uploadPopup.show( ev.getComponent(), ev.getX(), ev.getY() );
                }

            }
        } );

        // Only when the active look and feel is not Motif is the tree UI treated as a BasicTreeUI
        // and given custom expand and collapse icons.
        if( UIManager.getLookAndFeel()
                .toString()
                .compareTo(
                        "[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]" ) != 0 ) {
            BasicTreeUI basicTreeUI = (BasicTreeUI) tree.getUI();
            basicTreeUI
                    .setCollapsedIcon( new ImageIcon(
                            ExplorerMFUApplet.class
                                    .getResource( "/at/ixdavan/genome/mfu/images/TreeCollapsedIcon.gif" ) ) );
            basicTreeUI.setExpandedIcon( new ImageIcon( ExplorerMFUApplet.class
                    .getResource( "/at/ixdavan/genome/mfu/images/TreeExpandedIcon.gif" ) ) );
        }

        // Mac OS X uses the system look and feel, and any other system uses Metal with
        // GenesisTheme. A failure is ignored, so the applet keeps its current look and feel.
        try {
            if( System.getProperty( "os.name" ).startsWith( "Mac OS X" ) ) {

                UIManager.setLookAndFeel( UIManager
                        .getSystemLookAndFeelClassName() );

            } else {
                MetalLookAndFeel.setCurrentTheme( new GenesisTheme() );
                UIManager.setLookAndFeel( UIManager
                        .getCrossPlatformLookAndFeelClassName() );
            }
        } catch( Exception e ) {
        }

        JPanel controlPanel = new JPanel(); 
        JPanel bigPanel = new JPanel();
        treePanel = new JScrollPane( tree );
        treePanel
                .setBorder( BorderFactory.createEmptyBorder( 10, 10, 0, 0 ) );
        toolBar = new JToolBar();
        toolBar.setLayout( new FlowLayout( FlowLayout.CENTER, 1, 1 ) );
        toolBar.setFloatable( false );

        standardBorder = new CompoundBorder( BorderFactory.createMatteBorder( 1,
                1, 1, 1, highlightColor ), BorderFactory.createMatteBorder( 0,
                0, 1, 0, shadowColor ) );
        buttonBorder = BorderFactory.createCompoundBorder( BorderFactory
                .createCompoundBorder( BorderFactory.createMatteBorder( 0, 0,
                        0, 1, highlightColor ), BorderFactory.createMatteBorder(
                        0, 0, 0, 1, shadowColor ) ), BorderFactory
                .createEmptyBorder( 2, 4, 2, 2 ) );
        // The nested compound structure mirrors buttonBorder so every button has identical insets
        // and the toolbar stays evenly spaced.
        lastButtonBorder = BorderFactory.createCompoundBorder( BorderFactory
                .createCompoundBorder( BorderFactory.createMatteBorder( 0, 0,
                        0, 0, highlightColor ), BorderFactory.createMatteBorder(
                        0, 0, 0, 0, shadowColor ) ), BorderFactory
                .createEmptyBorder( 2, 4, 2, 2 ) );

        uploadButton.setBorder( buttonBorder );
        downloadButton.setBorder( buttonBorder );
        addButton.setBorder( buttonBorder );
        deleteButton.setBorder( buttonBorder );
        refreshButton.setBorder( buttonBorder );
        aboutButton.setBorder( lastButtonBorder );

        toolBar.add( uploadButton );
        toolBar.add( downloadButton );
        toolBar.add( addButton );
        toolBar.add( deleteButton );
        toolBar.add( refreshButton );
        toolBar.add( aboutButton );
        
        controlPanel.add( toolBar );
        controlPanel.setLayout( new FlowLayout( FlowLayout.LEFT ) );
        controlPanel.setBorder( standardBorder );

        treePanel.setLayout( new ScrollPaneLayout() );
        // The popups are created here because they attach themselves to both tree and treePanel,
        // which must already exist.
        getUploadFilePopupMenu();
        getDownloadFilePopupMenu();
        bigPanel.setBackground( Color.WHITE );
        toolBar.setBackground( Color.WHITE );
        controlPanel.setBackground( Color.WHITE );
        treePanel.setBackground( Color.WHITE );
        setBackground( Color.WHITE );
        bigPanel.setLayout( new BorderLayout() );
        bigPanel.add( controlPanel, BorderLayout.PAGE_START );
        bigPanel.add( treePanel, BorderLayout.CENTER );
        
        getContentPane().add( bigPanel );
    }

    /**
     * Opens the account dialog owned by parentFrame; used when the page does not supply every
     * connection parameter.
     */
    public void checkInitialParameters() {
        UserAccountDialog userAccountDialog = new UserAccountDialog(
                parentFrame );
        userAccountDialog.toString();
    }

    /**
     * All four page parameters must be present. If any one is null the account dialog opens
     * instead, and neither the configuration nor the service user data is set here.
     */
    public void getHtmlParameters() {
        userName_ = getParameter( "username" );
        password_ = getParameter( "password" );
        serverName_ = getParameter( "servername" );
        url_ = getParameter( "url" );

        if( userName_ == null || password_ == null || serverName_ == null
                || url_ == null ) {
            checkInitialParameters();
        } else {
            // Supplies the parameter source to the configuration manager's getInstance before the
            // service is used, so later service calls see these values.
            HTMLParameterSource source = new HTMLParameterSource(
                    this.userName_, this.password_, this.serverName_, this.url_ );
            ConfigurationDefinitionManager
                    .getInstance( source );
            // The log line lists username, server and URL but leaves the password out.
            System.out.println( "Connection parameters: \n\tUsername:\t"
                    + userName_ + "\n\tServer:\t" + serverName_ + "\n\tURL:\t"
                    + url_ + "\n" );
            MFUServiceInterface mfu_service = MFUServiceFacade.getInstance();
            mfu_service.setGlobalUserData( this.userName_, this.password_ );
        }

    }

    /**
     * Derives toolbar and popup state from the node's permissions. All four action buttons are
     * first disabled and popupMenuAvailable is set, then the checks run in order 17, 9, 13, 11,
     * each passing check overwriting the button states before it. For example, a node passing 9
     * and 11 ends with add, delete and upload enabled and find false. Refresh and about are never
     * touched.
     */
    public void onTreeEvent( CustomTreeNode customNode ) {

        if( customNode == null )
            return;

        if( customNode instanceof CustomTreeNodeImplementation ) {

            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation) customNode;
           
            popupMenuAvailable = true;
            addButton.setEnabled( false );
            deleteButton.setEnabled( false );
            uploadButton.setEnabled( false );
            downloadButton.setEnabled( false );

            if( AccesslevelManager.checkPermission( casted_node, 17 ) ) {
                find = true;
                popupMenuAvailable = false;
                addButton.setEnabled( false );
                deleteButton.setEnabled( false );
                uploadButton.setEnabled( false );
                downloadButton.setEnabled( true );
            }

            if( AccesslevelManager.checkPermission( casted_node, 9 ) ) {
                find = false;
                popupMenuAvailable = false;
                addButton.setEnabled( false );
                deleteButton.setEnabled( false );
                uploadButton.setEnabled( true );
                downloadButton.setEnabled( false );
            }

            // Checks 13 and 11 change only buttons, so find and popupMenuAvailable keep what the
            // 17 and 9 checks left. A node passing only 13 therefore enables add and upload but
            // still shows no popup.
            if( AccesslevelManager.checkPermission( casted_node, 13 ) ) {
                addButton.setEnabled( true );
                deleteButton.setEnabled( false );
                uploadButton.setEnabled( true );
                downloadButton.setEnabled( false );
            }

            if( AccesslevelManager.checkPermission( casted_node, 11 ) ) {
                addButton.setEnabled( true );
                deleteButton.setEnabled( true );
                uploadButton.setEnabled( true );
                downloadButton.setEnabled( false );
            }

        }
    }

    /**
     * Handles every selection change but acts only on the last selected node, and only when it is
     * a CustomTreeNodeImplementation; other nodes are ignored.
     */
    public void valueChanged( TreeSelectionEvent event ) {

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
                .getLastSelectedPathComponent();

        if( node == null )
            return;

        if( node instanceof CustomTreeNodeImplementation ) {

            CustomTreeNodeImplementation casted_node = (CustomTreeNodeImplementation) node;
            MFUServiceInterface mfu_service = MFUServiceFacade.getInstance();

            // Without global user data, for instance after missing page parameters, the account
            // dialog opens before any service call.
            if( !mfu_service.isGlobalUserDataInitialized() ) {
                UserAccountDialog userAccountDialog = new UserAccountDialog(
                        parentFrame );
                userAccountDialog.toString();
            }

            try {
                // Access level 0 triggers authentication first, so the service call that follows
                // runs on an authenticated node.
                if( casted_node.getAccessLevel() == 0 ) {
                    mfu_service.authenticate( casted_node );
                }
                mfu_service.valueChanged( event, casted_node );

            } catch( MFUServiceException e ) {
                e.printStackTrace();
            } catch( ConnectionManagerException e ) {
                connectionsTry++;
                getLoginFailedMessage();
                relogin( event, mfu_service, casted_node );
                onTreeEvent( casted_node );
            }

            // Runs after success and after either exception, so the buttons always reflect the
            // node's permissions once handling finishes.
            onTreeEvent( casted_node );
        }
    }

    /**
     * Builds a folder menu with Upload, Add, Refresh and Delete. Each item's label becomes its
     * action command, which actionPerformed matches by text.
     */
    public void getPopupFolderMenu() {
        folderPopup = new PopupMenu( "Add" );
        MenuItem mi = new MenuItem( "Upload" );
        mi.addActionListener( this );
        folderPopup.add( mi );
        folderPopup.addSeparator();
        mi = new MenuItem( "Add" );
        mi.addActionListener( this );
        folderPopup.add( mi );
        folderPopup.addSeparator();
        MenuItem reItem = new MenuItem( "Refresh" );
        reItem.addActionListener( this );
        folderPopup.add( reItem );
        folderPopup.addSeparator();
        mi = new MenuItem( "Delete" );
        mi.addActionListener( this );
        folderPopup.add( mi );

        // An AWT PopupMenu must have a parent component before show can place it; here it is added
        // to both the tree and its scroll pane.
        tree.add( folderPopup );
        treePanel.add( folderPopup );
    }

    /**
     * Upload menu for nodes in upload mode; init builds it, and the mouse listener shows it when
     * find is false.
     */
    public void getUploadFilePopupMenu() {
        uploadPopup = new PopupMenu( "Add" );
        MenuItem uploadItem = new MenuItem( "Upload" );
        uploadItem.addActionListener( this );
        uploadPopup.add( uploadItem );
        uploadPopup.addSeparator();
        MenuItem reItem = new MenuItem( "Refresh" );
        reItem.addActionListener( this );
        uploadPopup.add( reItem );
        tree.add( uploadPopup );
        treePanel.add( uploadPopup );
    }

    /**
     * Download menu for nodes in download mode, shown when find is true; its Download and Refresh
     * items route to the matching actionPerformed branches.
     */
    public void getDownloadFilePopupMenu() {
        downloadPopup = new PopupMenu( "Add" );
        MenuItem mi = new MenuItem( "Download" );
        mi.addActionListener( this );
        downloadPopup.add( mi );
        downloadPopup.addSeparator();
        MenuItem reItem = new MenuItem( "Refresh" );
        reItem.addActionListener( this );
        downloadPopup.add( reItem );
        tree.add( downloadPopup );
        treePanel.add( downloadPopup );
    }

    /**
     * Builds a file menu with Download, Refresh and Delete, wired to actionPerformed the same way
     * as the other menus.
     */
    public void getPopupFileMenu() {
        filePopup = new PopupMenu( "Add" );
        MenuItem mi = new MenuItem( "Download" );
        mi.addActionListener( this );
        filePopup.add( mi );
        filePopup.addSeparator();
        MenuItem reItem = new MenuItem( "Refresh" );
        reItem.addActionListener( this );
        filePopup.add( reItem );
        filePopup.addSeparator();
        mi = new MenuItem( "Delete" );
        mi.addActionListener( this );
        filePopup.add( mi );
        tree.add( filePopup );
        treePanel.add( filePopup );
    }

    /**
     * No work is done when the page starts or stops the applet; all setup happens in init.
     */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    /**
     * Opens the account dialog, then repeats authentication and the service selection call for the
     * node and scrolls its first child into view. Each connection failure shows a warning and
     * recurses while connectionsTry is below 3. Example: the first failure in valueChanged makes
     * 1, a failure here makes 2 and retries, and the next makes 3 and stops.
     */
    public void relogin( TreeSelectionEvent event,
            MFUServiceInterface mfu_service,
            CustomTreeNodeImplementation casted_node ) {
        UserAccountDialog userAccountDialog = new UserAccountDialog(
                parentFrame );
        userAccountDialog.toString();

        try {
            mfu_service.authenticate( casted_node );
            mfu_service.valueChanged( event, casted_node );

            // The first child is cast to CustomTreeNodeImplementation, so the node's children are
            // expected to be of that type.
            CustomTreeNodeImplementation child_node = (CustomTreeNodeImplementation) casted_node
                    .getFirstChild();

            if( child_node != null ) {
                TreePath childPath = new TreePath( child_node.getPath() );
                tree.scrollPathToVisible( childPath );
            }
        } catch( MFUServiceException e1 ) {
            e1.printStackTrace();
        } catch( ConnectionManagerException e ) {
            connectionsTry++;
            MessageDialog messageDialog = new MessageDialog(
                    null,
                    "Login error! You can try once more.\nIn case of error, your account will be disabled.\nFor enabling it, you have to contact the system administrator.",
                    "Input Error", "Input Error", 10 );
            messageDialog.toString();
            if( connectionsTry < 3 )
                relogin( event, mfu_service, casted_node );
        }
    }

    /**
     * Shows the parameter warning with no owner frame; valueChanged calls it before starting
     * relogin.
     */
    public void getLoginFailedMessage() {
        MessageDialog messageDialog = new MessageDialog( null,
                "Please check the connection parameters!", "Input Error",
                "Input Error", 10 );
        messageDialog.toString();
    }

    /**
     * Buttons match by source and menu items by action command text. Every branch except about
     * returns early on an empty selection. Upload, add and refresh pass only the last selected
     * node, while download and delete pass all selected paths.
     */
    public void actionPerformed( ActionEvent e ) {

        // Upload action
        if( e.getSource() == uploadButton || e.getActionCommand() == "Upload" ) {

            if( tree.isSelectionEmpty() )
                return;

            // Only the last selected node is uploaded, even when several rows are selected.
            action_hook_.uploadTreeNode( parentFrame, (DefaultMutableTreeNode) tree.getLastSelectedPathComponent() );
            System.out.println( "Upload done!" );
        }

        // Download action
        if( e.getSource() == downloadButton
                || e.getActionCommand() == "Download" ) {

            if( tree.isSelectionEmpty() )
                return;

            TreePath[] selectedNodes = tree.getSelectionPaths();

            action_hook_.downloadTreeNode( parentFrame, selectedNodes );

            System.out.println( "SaveDialog done!" );
        }

        // Add new folder action
        if( e.getSource() == addButton || e.getActionCommand() == "Add" ) {

            if( tree.isSelectionEmpty() )
                return;
            
            action_hook_.addTreeNode( tree, (DefaultMutableTreeNode) tree.getLastSelectedPathComponent() );
        }

        // Delete selection action
        if( e.getSource() == deleteButton || e.getActionCommand() == "Delete" ) {

            if( tree.isSelectionEmpty() )
                return;

            action_hook_.deleteTreeNode( tree.getSelectionPaths() );
        }

        // Refresh tree action
        if( e.getSource() == refreshButton
                || e.getActionCommand() == "Refresh" ) {

            if( tree.isSelectionEmpty() )
                return;
            
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
            // The path is rebuilt from the node so the hook can address the same row it reloads.
            action_hook_.reloadTreeNode( tree, node, new TreePath( node.getPath() ) );
        }

        // About action
        if( e.getSource() == aboutButton ) {
            // The about dialog needs no selection, which is why this branch has no empty-selection
            // guard.
            AboutDialog aboutDialog = new AboutDialog( parentFrame );
            aboutDialog.toString();
        }
    }
}
