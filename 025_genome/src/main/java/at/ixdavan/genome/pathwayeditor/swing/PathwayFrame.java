/*
 * Main window of the Pathway Editor, built once by the constructor through jbInit and
 * createMenuBar. Pathways come from files (openPathway) or from the pathway database through
 * ConnectionManager (downloadPathwayFromDataBase, gotoPathway, showQueryDetails), and each one
 * reaches the desktop through showPathway and addInternalFrame, which also adds its Window menu
 * entry. Shared fields tie the features together: loggedIn switches the database panel and the
 * upload, update, share and ranking items; dataset holds the loaded expression data used by
 * mapping and ranking; thisOrganism picks the organism for the tree and searches; treeDetails is
 * filled by loadTree and read by the ranking table. Saving writes the graphics XML, the gene info
 * XML, their DTDs and a PNG, JPEG or SVG picture sharing one file stem.
 */
package at.ixdavan.genome.pathwayeditor.swing;

import at.ixdavan.genome.pathwaydb.connection.ConnectionManager;
import at.ixdavan.genome.pathwaydb.vo.ExtendedPathwayVO;
import at.ixdavan.genome.pathwaydb.vo.GeneInfoObject;
import at.ixdavan.genome.pathwaydb.vo.LeafInfoVO;
import at.ixdavan.genome.pathwaydb.vo.OrganismObject;
import at.ixdavan.genome.pathwaydb.vo.QueryDetailsVO;
import at.ixdavan.genome.pathwayeditor.PathwayConstants;
import at.ixdavan.genome.pathwayeditor.ProgramProperties;
import at.ixdavan.genome.pathwayeditor.dialogs.DatasetFilterOptionsDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.DrawOptionsDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.ExperimentSelectionPanel;
import at.ixdavan.genome.pathwayeditor.dialogs.GeneDetailsDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.MessageDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.PathwayFrame_AboutBox;
import at.ixdavan.genome.pathwayeditor.dialogs.PathwayLiteratureDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.QueryDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.SearchDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.SearchResultPanel;
import at.ixdavan.genome.pathwayeditor.dialogs.ServerConnectionDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.UpdatePathwayDialog;
import at.ixdavan.genome.pathwayeditor.dialogs.UploadPathwayDialog;
import at.ixdavan.genome.pathwayeditor.file.PathwayFileChooser;
import at.ixdavan.genome.pathwayeditor.utils.ExperimentTableModel;
import at.ixdavan.genome.pathwayeditor.utils.ExpressionDatasetObject;
import at.ixdavan.genome.pathwayeditor.utils.FilterProperties;
import at.ixdavan.genome.pathwayeditor.utils.GeneObject;
import at.ixdavan.genome.pathwayeditor.utils.PathwayData;
import at.ixdavan.genome.pathwayeditor.utils.PathwayProgressListener;
import at.ixdavan.genome.pathwayeditor.utils.PathwayTreeCellRenderer;
import at.ixdavan.genome.pathwayeditor.utils.RankingTableModel;
import at.ixdavan.genome.pathwayeditor.xml.CreateGenInfoDTD;
import at.ixdavan.genome.pathwayeditor.xml.CreateGraphicDTD;
import at.ixdavan.genome.progress.ProgressDialog;
import at.ixdavan.genome.utils.JpegPngEncoder;
import at.ixdavan.genome.utils.swing.JPGFileFilter;
import at.ixdavan.genome.utils.swing.SVGFileFilter;
import at.ixdavan.genome.utils.swing.WaitingPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Hashtable;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.batik.dom.GenericDOMImplementation;
import org.apache.batik.svggen.SVGGraphics2D;
import org.w3c.dom.Document;

/**
 * Main window of the Pathway Editor: an MDI desktop with one internal frame per pathway (plain
 * or mapped with expression data), the pathway tree of the pathway database beside it and the
 * experiment selection of the loaded expression dataset below. Menu items, the popup menus of
 * the pathway frames and the buttons of the draw options dialog all come to actionPerformed,
 * which dispatches on the text of the source button.
 */
public class PathwayFrame extends JFrame implements ActionListener, PropertyChangeListener, PathwayProgressListener
{
    /** Draw options (element, connection and text tools); its tab is kept in selectedOptionsTab. */
    public DrawOptionsDialog elementDialog;

    /** 0 elements, 1 connections, 2 texts: the tab of the draw options dialog. */
    public int selectedOptionsTab = 0;

    /** Left part of the window: the pathway tree of the database, or the search results. */
    public JPanel pathwaysPanel;

    /** Status line; both names are used for the same label. */
    public JLabel statusLabel;
    public JLabel statusBar;

    /** Running number shown in the titles of new internal frames. */
    public int windowCounter = 1;

    private JDesktopPane desktop;
    /**
     * Top part is the desktop split pane, bottom part the experiment panel; a divider at 1.0 hides
     * the experiments and 0.75 shows them.
     */
    private JSplitPane mainSplitPane;
    /**
     * Divider at 0 hides the database panel; setLoggedIn moves it to 250 pixels on login and back
     * to 0 on logout.
     */
    private JSplitPane desktopSplitPane;
    private ExperimentSelectionPanel experimentPanel;
    private WaitingPanel waitPanel;
    /**
     * Set only between startProgress and stopProgress; setProgress ignores calls while it is null.
     */
    private ProgressDialog progressDialog;

    /**
     * The loaded expression dataset, null until one is loaded; the mapping and ranking items are
     * enabled only while it is set.
     */
    private ExpressionDatasetObject dataset;
    /**
     * Changed only through setLoggedIn, which also switches the menu items and panels that depend
     * on it.
     */
    private boolean loggedIn = false;
    /**
     * Primary key of the organism used when the tree is loaded and when searching; chooseOrganism
     * changes it.
     */
    private Long thisOrganism = PathwayConstants.defaultOrganism;

    private JTree pathwayTree;
    private DefaultTreeModel treeModel;
    private DefaultMutableTreeNode treeRoot;
    /**
     * Result of the last listAllAvailableSections call made by loadTree; the ranking table reads
     * it, so loadTree must run before a RankingTableModel is built.
     */
    private Hashtable treeDetails;
    /**
     * Non-null while search results take the tree's place in pathwaysPanel; "Remove
     * SearchResultPanel" puts the tree back.
     */
    private SearchResultPanel searchResultPanel;

    /**
     * One check box per internal frame, added by setWindowMenuEntry.
     */
    private JMenu menuWindow = new JMenu("Window");
    private JMenuItem saveItem = new JMenuItem("Save Pathway", new ImageIcon(PathwayFrame.class.getResource("/at/ixdavan/genome/pathwayeditor/images/Save16.gif")));
    private JMenuItem saveAsItem = new JMenuItem("Save Pathway As...");
    private JMenuItem closePathwayItem = new JMenuItem("Close Pathway");
    private JCheckBoxMenuItem gridItem = new JCheckBoxMenuItem("Grid");
    private JCheckBoxMenuItem compoundNamesItem = new JCheckBoxMenuItem("Compound Names");
    private JCheckBoxMenuItem elementNamesItem = new JCheckBoxMenuItem("Element Names");
    private JMenuItem drawOptionsItem = new JMenuItem("Draw Options");
    private JMenuItem addElementItem = new JMenuItem("Add Element");
    private JMenuItem addConnectionItem = new JMenuItem("Add Connection");
    private JMenuItem addTextItem = new JMenuItem("Add Text");
    private JCheckBoxMenuItem showDatasetItem = new JCheckBoxMenuItem("Show Dataset");
    private JMenuItem primaryDatasetItem = new JMenuItem("Map Dataset...", new ImageIcon(PathwayFrame.class.getResource("/at/ixdavan/genome/pathwayeditor/images/Mapping16.gif")));
    private JMenuItem secondaryDatasetItem = new JMenuItem("Pathway Ranking...");
    private JMenuItem uploadItem = new JMenuItem("Upload Pathway...");
    private JMenuItem searchItem = new JMenuItem("Search...", new ImageIcon(PathwayFrame.class.getResource("/at/ixdavan/genome/pathwayeditor/images/Search16.gif")));
    private JMenuItem literatureItem = new JMenuItem("Pathway Literature...");
    private JMenuItem queryLinksItem = new JMenuItem("Query Links...");
    private JMenuItem updateIdsItem = new JMenuItem("Update Accession Numbers...");
    private JMenuItem updatePathwayItem = new JMenuItem("Update Pathway");
    private JMenuItem sharePathwayItem = new JMenuItem("Share Pathway");

    /** The organisms of the pathway database; the chosen one is the organism of the tree and the search. */
    private JComboBox organismBox = new JComboBox();
    /**
     * Holds the organism box above pathwaysPanel; it is visible only while logged in.
     */
    private JPanel databasePanel;

    /** what the last Copy took: "Element" or "Text" */
    private String copiedTarget = null;

    public PathwayFrame()
    {
        super(PathwayConstants.appName + " " + PathwayConstants.versionNumber);
        setIconImage(new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Pathway-Editor-16.gif")).getImage());
        // Closing the window does nothing by itself, so the listener below routes every close
        // through exit(), which deals with unsaved pathway frames and logs out first.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                exit();
            }
        });

        // The components must exist before sizing and before the divider calls below.
        jbInit();

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // 90% of the screen, centred: on a 1920x1080 screen the window is 1728x972 at (96, 54).
        setSize((int) (screen.width * 0.9), (int) (screen.height * 0.9));
        setLocation(screen.width / 20, screen.height / 20);
        // Shown before the dividers are set, because JSplitPane ignores a proportional divider
        // location until the pane has been laid out; 1.0 then hides the experiment panel and 0
        // hides the database panel.
        setVisible(true);
        mainSplitPane.setDividerLocation(1.0);
        desktopSplitPane.setDividerLocation(0);
    }

    private void jbInit()
    {
        desktop = new JDesktopPane();
        desktop.setBackground(new Color(240, 240, 240));

        pathwaysPanel = new JPanel(new BorderLayout());
        // TreeListener and upload cast each node's user object to LeafInfoVO, so every node in
        // this tree, the root included, must carry one.
        treeRoot = new DefaultMutableTreeNode(new LeafInfoVO("PathwayDB", 0));
        treeModel = new DefaultTreeModel(treeRoot);
        pathwayTree = new JTree(treeModel);
        pathwayTree.setCellRenderer(new PathwayTreeCellRenderer());
        pathwayTree.addMouseListener(new TreeListener());
        pathwaysPanel.add(new JScrollPane(pathwayTree), BorderLayout.CENTER);
        // Adding, removing or selecting items in the box can fire this listener, so chooseOrganism
        // has to tolerate a null selection or an unchanged organism.
        organismBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chooseOrganism();
            }
        });
        databasePanel = new JPanel(new BorderLayout());
        databasePanel.add(organismBox, BorderLayout.NORTH);
        databasePanel.add(pathwaysPanel, BorderLayout.CENTER);
        // Stays hidden until setLoggedIn(true).
        databasePanel.setVisible(false);

        desktopSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, databasePanel, desktop);
        desktopSplitPane.setOneTouchExpandable(true);

        experimentPanel = new ExperimentSelectionPanel(this);
        mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, desktopSplitPane, new JScrollPane(experimentPanel));
        mainSplitPane.setOneTouchExpandable(true);
        // Extra height goes to the desktop; the experiment panel keeps its size when the window
        // grows.
        mainSplitPane.setResizeWeight(1.0);

        statusLabel = new JLabel("Ready");
        statusBar = statusLabel;
        // Animated by startWaitPanel and stopWaitPanel during long database calls.
        waitPanel = new WaitingPanel(0, 0);
        JPanel statusPanel = new JPanel(new BorderLayout());
        statusPanel.add(statusLabel, BorderLayout.CENTER);
        statusPanel.add(waitPanel, BorderLayout.EAST);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainSplitPane, BorderLayout.CENTER);
        getContentPane().add(statusPanel, BorderLayout.SOUTH);

        setJMenuBar(createMenuBar());

        elementDialog = new DrawOptionsDialog(this);
        elementDialog.setVisible(false);

        // Starting state: no pathway window, no dataset, not logged in. setLoggedIn touches the
        // panels, tree and organism box, so these calls must come after they are created above.
        enableButtonItems(false);
        enableGrid(false);
        enableShowCompoundNames(false);
        enableShowElementNames(false);
        setMenuSaveEnabled(false);
        showDatasetItem.setEnabled(false);
        primaryDatasetItem.setEnabled(false);
        secondaryDatasetItem.setEnabled(false);
        setLoggedIn(false);
    }

    /**
     * Every item reports to actionPerformed, which picks its branch by the item's text, so
     * changing an item's text changes which command it runs.
     */
    private JMenuItem item(JMenu menu, JMenuItem item)
    {
        item.addActionListener(this);
        menu.add(item);
        return item;
    }

    private JMenuItem item(JMenu menu, String text)
    {
        return item(menu, new JMenuItem(text));
    }

    private JMenuBar createMenuBar()
    {
        JMenuBar bar = new JMenuBar();

        JMenu file = new JMenu("File");
        // Opening a pathway and loading a dataset are never disabled, so their items are not kept
        // in fields.
        item(file, new JMenuItem("Open Pathway...", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/LoadPathway16.gif"))));
        item(file, saveItem);
        item(file, saveAsItem);
        item(file, closePathwayItem);
        file.addSeparator();
        item(file, "Load Expression Dataset...");
        file.addSeparator();
        item(file, "Exit");
        bar.add(file);

        JMenu edit = new JMenu("Edit");
        item(edit, drawOptionsItem);
        item(edit, addElementItem);
        item(edit, addConnectionItem);
        item(edit, addTextItem);
        bar.add(edit);

        JMenu view = new JMenu("View");
        item(view, gridItem);
        item(view, compoundNamesItem);
        item(view, elementNamesItem);
        view.addSeparator();
        item(view, showDatasetItem);
        bar.add(view);

        JMenu data = new JMenu("Dataset");
        item(data, primaryDatasetItem);
        item(data, secondaryDatasetItem);
        bar.add(data);

        JMenu db = new JMenu("PathwayDB");
        item(db, new JMenuItem("Connect...", new ImageIcon(getClass().getResource("/at/ixdavan/genome/pathwayeditor/images/Download16.gif"))));
        item(db, searchItem);
        item(db, uploadItem);
        item(db, updatePathwayItem);
        item(db, sharePathwayItem);
        db.addSeparator();
        item(db, literatureItem);
        item(db, queryLinksItem);
        item(db, updateIdsItem);
        bar.add(db);

        // Filled by setWindowMenuEntry as internal frames are added.
        bar.add(menuWindow);

        JMenu help = new JMenu("Help");
        item(help, "About");
        item(help, "What's new");
        bar.add(help);

        return bar;
    }

    // ------------------------------------------------------------------ accessors

    public JDesktopPane getDesktop()
    {
        return desktop;
    }

    public JDesktopPane getDesktopPane()
    {
        return desktop;
    }

    public JSplitPane getMainSplitPane()
    {
        return mainSplitPane;
    }

    public JMenu getMenuWindow()
    {
        return menuWindow;
    }

    public JCheckBoxMenuItem getShowDatasetItem()
    {
        return showDatasetItem;
    }

    public JMenuItem getPrimaryDatasetItem()
    {
        return primaryDatasetItem;
    }

    public JMenuItem getSecondaryDatasetItem()
    {
        return secondaryDatasetItem;
    }

    public ExpressionDatasetObject getDataset()
    {
        return dataset;
    }

    public int getNumberOfInternalFrames()
    {
        // Counts the desktop's child components, not only pathway frames.
        return desktop.getComponentCount();
    }

    public boolean isDatabaseAvailable()
    {
        // Reflects the last setLoggedIn call; the connection itself is not checked.
        return loggedIn;
    }

    /** The pathway frame in front, or null when none is selected. */
    public PathwayInternalFrame getSelectedPathwayFrame()
    {
        JInternalFrame selected = desktop.getSelectedFrame();
        // The front frame may also be a ranking list or a statistics chart, and then this returns
        // null, so pathway commands do nothing.
        return (selected instanceof PathwayInternalFrame) ? (PathwayInternalFrame) selected : null;
    }

    // ------------------------------------------------------------------ state of menus and tools

    public void setLoggedIn(boolean loggedIn)
    {
        this.loggedIn = loggedIn;
        // loggedIn is assigned first because the later steps (enableButtonItems, loadOrganisms)
        // read the field.
        searchItem.setEnabled(loggedIn);
        // Upload needs both a login and a pathway in front; update and share copy its state.
        uploadItem.setEnabled(loggedIn && getSelectedPathwayFrame() != null);
        updatePathwayItem.setEnabled(uploadItem.isEnabled());
        sharePathwayItem.setEnabled(uploadItem.isEnabled());
        secondaryDatasetItem.setEnabled(loggedIn && dataset != null);
        pathwaysPanel.setVisible(loggedIn);
        databasePanel.setVisible(loggedIn);
        // Cleared in both cases so that a new login refills the box from the server; the emptied
        // box has no selection, so chooseOrganism returns at once.
        organismBox.removeAllItems();
        if (loggedIn) {
            loadOrganisms();
            desktopSplitPane.setDividerLocation(250);
        } else {
            // The tree is emptied on logout, and reload makes the JTree drop the nodes it is
            // showing.
            treeRoot.removeAllChildren();
            treeModel.reload();
            desktopSplitPane.setDividerLocation(0);
        }
    }

    public void setMenuSaveEnabled(boolean enabled)
    {
        saveItem.setEnabled(enabled);
    }

    public void setSaveEnabled(boolean enabled)
    {
        PathwayInternalFrame frame = getSelectedPathwayFrame();
        // Enabling also marks the front pathway unsaved; disabling only greys out the menu item
        // and leaves the frame's saved flag as it is.
        if (frame != null && enabled) {
            frame.setPathwaySaved(false);
        }
        setMenuSaveEnabled(enabled);
    }

    /** Draw tools: the element and connection buttons of the draw options. */
    public void setToolsEnabled(boolean enabled)
    {
        // These four buttons are public fields of the draw options dialog.
        elementDialog.connectButton.setEnabled(enabled);
        elementDialog.updateButton.setEnabled(enabled);
        elementDialog.removeButton.setEnabled(enabled);
        elementDialog.detailsButton.setEnabled(enabled);
    }

    public void enableGrid(boolean enabled)
    {
        gridItem.setEnabled(enabled);
    }

    public void enableShowCompoundNames(boolean enabled)
    {
        compoundNamesItem.setEnabled(enabled);
    }

    public void enableShowElementNames(boolean enabled)
    {
        elementNamesItem.setEnabled(enabled);
    }

    /** Items that need a pathway window: save as, close, draw tools, mapping, literature. */
    public void enableButtonItems(boolean enabled)
    {
        saveAsItem.setEnabled(enabled);
        closePathwayItem.setEnabled(enabled);
        drawOptionsItem.setEnabled(enabled);
        addElementItem.setEnabled(enabled);
        addConnectionItem.setEnabled(enabled);
        addTextItem.setEnabled(enabled);
        literatureItem.setEnabled(enabled);
        queryLinksItem.setEnabled(enabled);
        updateIdsItem.setEnabled(enabled);
        // Upload, update and share also need a login, and mapping needs a dataset, so the enabled
        // flag alone does not switch these items on.
        uploadItem.setEnabled(enabled && loggedIn);
        updatePathwayItem.setEnabled(enabled && loggedIn);
        sharePathwayItem.setEnabled(enabled && loggedIn);
        primaryDatasetItem.setEnabled(enabled && dataset != null);
    }

    public void updateParentFrameGrid(boolean on)
    {
        // Keeps the View menu check box and the draw options grid check box in step with the
        // frame.
        gridItem.setSelected(on);
        elementDialog.gridCheckBox.setSelected(on);
    }

    public void updateParentFrameCompoundText(boolean on)
    {
        compoundNamesItem.setSelected(on);
    }

    public void updateParentFrameElemetText(boolean on)
    {
        elementNamesItem.setSelected(on);
    }

    public void startWaitPanel()
    {
        waitPanel.start();
    }

    public void stopWaitPanel()
    {
        waitPanel.stop();
    }

    /** Progress of loading and saving pathways: 0 to 200. */
    public void setProgress(int progress)
    {
        if (progressDialog != null) {
            progressDialog.setProgress(progress);
        }
    }

    private void startProgress(String title)
    {
        // The maximum of 200 matches the range of the progress values passed to setProgress.
        progressDialog = new ProgressDialog(this, title, 200);
    }

    private void stopProgress()
    {
        // The null check makes a second stop harmless; resetting to null makes later progress
        // calls do nothing.
        if (progressDialog != null) {
            progressDialog.dispose();
            progressDialog = null;
        }
    }

    // ------------------------------------------------------------------ window menu

    /** Adds a check box for the internal frame with this title (its component name). */
    public void setWindowMenuEntry(String title)
    {
        // The title serves as both text and component name; the listener finds its frame by
        // comparing names, so it matches the name addInternalFrame gives the frame.
        JCheckBoxMenuItem entry = new JCheckBoxMenuItem(title);
        entry.setName(title);
        entry.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JInternalFrame[] frames = desktop.getAllFrames();
                for (int i = 0; i < frames.length; i++) {
                    // When several frames share a name, each one is restored and raised in turn,
                    // and the last one ends up in front.
                    if (((AbstractButton) e.getSource()).getName().equals(frames[i].getName())) {
                        try {
                            // Restores an iconified frame before selecting it; a vetoed change is
                            // ignored and the frame is still raised.
                            frames[i].setIcon(false);
                            frames[i].setSelected(true);
                        } catch (PropertyVetoException ex) {
                        }
                        frames[i].toFront();
                    }
                }
            }
        });
        // Unchecks the older entries so only the newest frame's entry stays checked; getItem
        // returns null for separators, hence the check.
        for (int i = 0; i < menuWindow.getItemCount(); i++) {
            if (menuWindow.getItem(i) != null) {
                menuWindow.getItem(i).setSelected(false);
            }
        }
        entry.setSelected(true);
        menuWindow.add(entry);
    }

    private void addInternalFrame(JInternalFrame frame)
    {
        // The name links the frame to its Window menu entry.
        frame.setName(frame.getTitle());
        setWindowMenuEntry(frame.getTitle());
        // Counts every frame added, including ranking lists and charts.
        windowCounter++;
        desktop.add(frame);
        // Sized to the desktop and then maximised; a vetoed selection or maximise is ignored.
        frame.setSize(desktop.getSize());
        frame.setVisible(true);
        try {
            frame.setSelected(true);
            frame.setMaximum(true);
        } catch (PropertyVetoException e) {
        }
        // Also runs for list and chart frames, so the pathway items are enabled whenever any frame
        // has been added.
        enableButtonItems(true);
    }

    // ------------------------------------------------------------------ pathways

    /**
     * Opens a pathway file: the graphics file stem.xml and the gene info file stemInfo.xml
     * beside the chosen file (any four-letter extension, e.g. the saved picture stem.png).
     */
    public PathwayInternalFrame openPathway(File file) throws Exception
    {
        PathwayData data;
        startProgress("Loading pathway");
        try {
            data = new PathwayData(this, file.getPath(), false);
        } finally {
            // The progress dialog closes even when reading fails; the exception then reaches the
            // caller (actionPerformed shows it).
            stopProgress();
        }
        // Remembering the file lets a later "Save Pathway" write back to it without a file
        // chooser.
        data.setPathwayFile(file.getPath());
        // The next open dialog starts in this directory.
        ProgramProperties.getInstance().setFileOpeningPath(file.getParent());
        return showPathway(data, null, true);
    }

    /** Shows the pathway in a new internal frame, mapped with the dataset when one is given. */
    public PathwayInternalFrame showPathway(PathwayData data, ExpressionDatasetObject expressionData, boolean saved)
    {
        // Always a new frame: mapping a pathway that is already open gives a second frame over the
        // same PathwayData object.
        PathwayInternalFrame frame = new PathwayInternalFrame(this, data, expressionData);
        frame.setPathwaySaved(saved);
        frame.setEnabledMenuButtons(true);
        addInternalFrame(frame);
        return frame;
    }

    /** Downloads a pathway of the pathway database by its primary key and shows it. */
    public PathwayInternalFrame downloadPathwayFromDataBase(Long pathwayPk)
    {
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            statusLabel.setText("Download pathway ...");
            // Downloads by primary key with the server properties and the logged-in user, so it
            // works only after a login.
            ExtendedPathwayVO vo = ConnectionManager.getInstance().getConnection().downloadPathway(pathwayPk,
                    ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                    ConnectionManager.getInstance().getLoggedinUser());
            // A downloaded pathway counts as saved until it is edited.
            return showPathway(new PathwayData(this, vo), null, true);
        } catch (Exception e) {
            // Errors are shown and return null; showQueryDetails checks for that null.
            new MessageDialog(this, e.getMessage(), "", "Cannot download pathway", MessageDialog.TYPE_ERROR);
            return null;
        } finally {
            // Runs on both success and failure, so the cursor and status line are always restored.
            statusLabel.setText("Ready");
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /** Loads a pathway of a search result. */
    public void loadPathway(Long pathwayPk)
    {
        downloadPathwayFromDataBase(pathwayPk);
    }

    /** Opens the pathway a search hit lies in, if needed, and marks the hit's element. */
    public void showQueryDetails(QueryDetailsVO query)
    {
        PathwayInternalFrame frame = null;
        JInternalFrame[] frames = desktop.getAllFrames();
        // Pathways loaded from files have no primary key and never match; when several frames hold
        // the pathway, the last one found is used.
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof PathwayInternalFrame) {
                PathwayData data = ((PathwayInternalFrame) frames[i]).getPathway();
                if (data.getPathwayPk() != null && data.getPathwayPk().equals(query.getPathwayPk())) {
                    frame = (PathwayInternalFrame) frames[i];
                }
            }
        }
        if (frame == null) {
            // A download happens only when no open frame holds the pathway.
            frame = downloadPathwayFromDataBase(query.getPathwayPk());
        }
        if (frame != null) {
            // Earlier marks are cleared so that only this query's hits stay marked.
            frame.getPathway().unmarkAllElements();
            frame.getPathway().markElementsByQuery(query);
            try {
                frame.setSelected(true);
            } catch (PropertyVetoException e) {
            }
            frame.getCanvas().repaint();
        }
    }

    /** Opens the pathway that an element links to, by its pathway id, from the pathway database. */
    public void gotoPathway(String pathwayId)
    {
        // A null or blank id does nothing.
        if (pathwayId == null || pathwayId.trim().equals("")) {
            return;
        }
        try {
            // This downloadPathway overload takes the pathway id string rather than the primary
            // key.
            ExtendedPathwayVO vo = ConnectionManager.getInstance().getConnection().downloadPathway(pathwayId,
                    ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                    ConnectionManager.getInstance().getLoggedinUser());
            showPathway(new PathwayData(this, vo), null, true);
        } catch (Exception e) {
            new MessageDialog(this, e.getMessage(), "", "Cannot load pathway " + pathwayId, MessageDialog.TYPE_ERROR);
        }
    }

    /**
     * Saves the pathway of the frame: a picture of it (PNG, JPEG or SVG, as chosen) and beside it
     * the graphics file stem.xml and the gene info file stemInfo.xml with their DTDs. Without a
     * file of its own, or with saveAs, a file chooser asks for the name.
     */
    public void savePathway(PathwayInternalFrame frame, boolean saveAs)
    {
        PathwayData data = frame.getPathway();
        String imagePath = data.getPathwayFile();
        String stem;
        String format = "png";
        // A chooser is needed for Save As, for a pathway without a file, for a path too short to
        // hold a name plus a dot and three-letter extension ("a.png" is the shortest, 5
        // characters), and for a file that no longer exists.
        if (saveAs || imagePath == null || imagePath.trim().length() < 5 || !new File(imagePath).isFile()) {
            PathwayFileChooser chooser = new PathwayFileChooser(JFileChooser.SAVE_DIALOG,
                    new File(ProgramProperties.getInstance().getFileSavingPath()));
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }
            // The chooser gives the path without extension; the format comes from the chosen
            // filter and stays PNG unless the JPEG or SVG filter is active.
            stem = chooser.getExtensionFreeImagePath();
            if (chooser.getFileFilter() instanceof JPGFileFilter) {
                format = "jpg";
            } else if (chooser.getFileFilter() instanceof SVGFileFilter) {
                format = "svg";
            }
        } else {
            // Drops the last four characters, a dot and three letters: "/data/glyco.png" gives
            // stem "/data/glyco" and extension "png".
            stem = imagePath.substring(0, imagePath.length() - 4);
            String ext = imagePath.substring(imagePath.length() - 3).toLowerCase();
            // Only jpg and svg keep their format; a file with any other extension is saved as PNG,
            // as stem.png.
            if (ext.equals("jpg") || ext.equals("svg")) {
                format = ext;
            }
        }
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            // The file path, modified flag and saved state change only after writePathway
            // succeeds; on failure the pathway stays unsaved and the error is shown.
            writePathway(frame, stem, format);
            data.setPathwayFile(stem + "." + format);
            data.setModified(false);
            frame.setPathwaySaved(true);
            setMenuSaveEnabled(false);
            // The next save dialog starts in this directory.
            ProgramProperties.getInstance().setFileSavingPath(new File(stem).getParent());
            statusLabel.setText("Saved " + stem + ".xml");
        } catch (Exception e) {
            new MessageDialog(this, e.getMessage(), "", "Cannot save pathway", MessageDialog.TYPE_ERROR);
        } finally {
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /** Writes stem.format (picture), stem.xml, stemInfo.xml, Graphic.dtd and GenInfo.dtd. */
    void writePathway(PathwayInternalFrame frame, String stem, String format) throws Exception
    {
        // The XML files are written before the picture, so a failing picture still leaves the XML
        // files on disk.
        writePathwayFiles(frame.getPathway(), stem, this);
        writeImage(frame.getCanvas(), stem + "." + format, format);
    }

    /** The pathway files: graphics stem.xml, gene info stemInfo.xml and the two DTDs they name. */
    public static void writePathwayFiles(PathwayData data, String stem, PathwayProgressListener listener)
    {
        // The stem is made absolute so that a bare stem such as "glyco" still has a parent
        // directory for the DTDs; without it getParent would return null.
        String dir = new File(stem).getAbsoluteFile().getParent();
        data.writeGraphicXml(listener, stem + ".xml");
        data.writeGenInfoXml(listener, stem + "Info.xml");
        new CreateGraphicDTD(dir + File.separator + "Graphic.dtd");
        new CreateGenInfoDTD(dir + File.separator + "GenInfo.dtd");
    }

    private void writeImage(DrawPanel canvas, String path, String format) throws Exception
    {
        // The preferred size covers the whole diagram, not only the visible part of the canvas.
        Dimension size = canvas.getPreferredSize();
        if (format.equals("svg")) {
            // Batik's SVGGraphics2D records the drawing calls into this SVG DOM document instead
            // of onto pixels.
            Document document = GenericDOMImplementation.getDOMImplementation().createDocument("http://www.w3.org/2000/svg", "svg", null);
            SVGGraphics2D svg = new SVGGraphics2D(document);
            svg.setSVGCanvasSize(size);
            canvas.paintDiagram(svg, null);
            Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            try {
                // The second argument makes Batik write styles as CSS style attributes; the writer
                // is closed even when streaming fails.
                svg.stream(out, true);
            } finally {
                out.close();
            }
        } else {
            // At least 1x1, because BufferedImage refuses a zero width or height; RGB without
            // alpha serves both the JPEG and the PNG writer.
            BufferedImage image = new BufferedImage(Math.max(size.width, 1), Math.max(size.height, 1), BufferedImage.TYPE_INT_RGB);
            Graphics2D g2 = image.createGraphics();
            canvas.paintDiagram(g2, null);
            // Graphics disposed before the image is encoded.
            g2.dispose();
            // The chosen format "jpg" is passed to ImageIO as "jpeg"; everything else is written
            // as PNG.
            ImageIO.write(image, format.equals("jpg") ? "jpeg" : "png", new File(path));
        }
    }

    // ------------------------------------------------------------------ expression data

    /**
     * Reads a tab-delimited expression file: a header line (unique id column, name column, one
     * column per experiment) and one line per gene with its unique id (the accession number the
     * pathway genes are matched by), its name and its values. Empty or non-numeric values are
     * missing values.
     */
    public static ExpressionDatasetObject readExpressionDataset(File file) throws IOException
    {
        ExpressionDatasetObject data = new ExpressionDatasetObject();
        data.setDatasetName(file.getName());
        data.setDatasetTitle(file.getName());
        data.setDatasetDescription(file.getPath());
        // The owner field holds the export header: the fixed first two column names, the
        // experiment names and a newline. Header "ID\tName\tt0\tt1" gives
        // "UNIQID\tNAME\tt0\tt1\n".
        data.setOwner("UNIQID\tNAME");
        BufferedReader in = new BufferedReader(new FileReader(file));
        try {
            String line = in.readLine();
            if (line == null) {
                throw new IOException("Empty expression file " + file);
            }
            // Limit -1 keeps trailing empty fields, so a line ending in tabs keeps its columns and
            // its empty values count as missing.
            String[] header = line.split("\t", -1);
            // Needs the id column, the name column and at least one experiment column.
            if (header.length < 3) {
                throw new IOException("No experiment columns in " + file);
            }
            for (int i = 2; i < header.length; i++) {
                // Experiment columns are numbered from 0: file column 2 becomes time point 0.
                data.addTimePoint(header[i], i - 2);
                data.setOwner(data.getOwner() + "\t" + header[i]);
            }
            data.setOwner(data.getOwner() + "\n");
            while ((line = in.readLine()) != null) {
                // Blank lines are skipped, not read as genes.
                if (line.trim().length() == 0) {
                    continue;
                }
                String[] cells = line.split("\t", -1);
                // The id is trimmed; a line with a single cell gets an empty name.
                GeneObject gene = new GeneObject(cells[0].trim(), cells.length > 1 ? cells[1] : "");
                // Each gene gets exactly one value per experiment column in the header: short rows
                // are padded with NaN and extra cells are ignored. With header "ID\tName\tt0\tt1"
                // the row "g1\tA\t1.5" gives values [1.5, NaN].
                for (int i = 2; i < header.length; i++) {
                    float value = Float.NaN;
                    if (i < cells.length) {
                        try {
                            value = Float.parseFloat(cells[i].trim());
                        } catch (NumberFormatException e) {
                            value = Float.NaN;
                        }
                    }
                    gene.addValue(value);
                }
                data.addGene(cells[0].trim(), gene);
            }
        } finally {
            // The reader is closed even when the file is rejected.
            in.close();
        }
        return data;
    }

    /** Loads an expression dataset file and shows its experiments below the desktop. */
    public void loadExpressionDataset(File file) throws IOException
    {
        // The dataset is set first because the status text below reads the dataset field.
        setExpressionDataset(readExpressionDataset(file));
        ProgramProperties.getInstance().setDatasetPath(file.getParent());
        statusLabel.setText("Dataset " + file.getName() + ": " + dataset.getGeneCount() + " genes, "
                + dataset.countTimePoints() + " experiments");
    }

    public void setExpressionDataset(ExpressionDatasetObject expressionDataset)
    {
        this.dataset = expressionDataset;
        if (expressionDataset != null) {
            experimentPanel.setExpressionDataset(expressionDataset);
            showDatasetItem.setEnabled(true);
            showDatasetItem.setSelected(true);
            // Shows the experiment panel on the bottom quarter of the window.
            mainSplitPane.setDividerLocation(0.75);
            // Mapping needs a pathway in front and ranking needs a login, in addition to the
            // dataset.
            primaryDatasetItem.setEnabled(getSelectedPathwayFrame() != null);
            secondaryDatasetItem.setEnabled(loggedIn);
        } else {
            // Without a dataset, mapping and ranking are both disabled.
            primaryDatasetItem.setEnabled(false);
            secondaryDatasetItem.setEnabled(false);
        }
    }

    /** Takes the experiments checked in the experiment table as the selected ones. */
    private void applyExperimentSelection()
    {
        // Only an ExperimentTableModel can apply the checks; with any other model the dataset's
        // selection stays as it is.
        if (dataset != null && experimentPanel.getTable().getModel() instanceof ExperimentTableModel) {
            ((ExperimentTableModel) experimentPanel.getTable().getModel()).applySelection(dataset);
        }
    }

    /** Maps the dataset onto the pathway of the frame: a new frame colours its elements. */
    public PathwayInternalFrame mapDataset(PathwayInternalFrame frame)
    {
        // The checked experiments are applied first, so the mapping uses the current checks.
        applyExperimentSelection();
        // Runs before the new frame is built, so the new frame starts with the used genes cleared.
        dataset.clearUsedGenes();
        // The new frame shares the PathwayData of the given frame, so an edit in either frame
        // shows in both.
        return showPathway(frame.getPathway(), dataset, true);
    }

    /**
     * Ranks the pathways of the pathway database by the genes of the dataset that passed the
     * filter and shows the ranking list.
     */
    private void rankPathways()
    {
        applyExperimentSelection();
        // The Vector holds the unique ids that passed the filter at index 0 and those that did not
        // at index 1.
        Vector filtered = dataset.filter(FilterProperties.getInstance());
        try {
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            startWaitPanel();
            statusLabel.setText("Ranking pathways ...");
            // The tree must be loaded first: the ranking table is built from the treeDetails this
            // call stores.
            loadTree((String[]) filtered.get(0), (String[]) filtered.get(1));
            ListingsInternalFrame listing = new ListingsInternalFrame(this, new RankingTableModel(dataset, treeDetails), dataset);
            addInternalFrame(listing);
        } catch (Exception e) {
            new MessageDialog(this, e.getMessage(), "", "Cannot rank pathways", MessageDialog.TYPE_ERROR);
        } finally {
            // The wait panel, status and cursor are restored whether ranking succeeds or fails.
            stopWaitPanel();
            statusLabel.setText("Ready");
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /** Saves the rows of a table, tab-delimited, to a text file the user chooses. */
    public void saveList(JTable table)
    {
        PathwayFileChooser chooser = new PathwayFileChooser(4, new File(ProgramProperties.getInstance().getFileSavingPath()));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            BufferedWriter out = new BufferedWriter(new FileWriter(chooser.getSelectedFile()));
            try {
                for (int c = 0; c < table.getColumnCount(); c++) {
                    // Header row of column names, tab-separated with a newline after the last
                    // column; three columns give "A\tB\tC\n".
                    out.write(table.getColumnName(c) + (c < table.getColumnCount() - 1 ? "\t" : "\n"));
                }
                for (int r = 0; r < table.getRowCount(); r++) {
                    for (int c = 0; c < table.getColumnCount(); c++) {
                        // String.valueOf writes an empty cell as the text "null".
                        out.write(String.valueOf(table.getValueAt(r, c)) + (c < table.getColumnCount() - 1 ? "\t" : "\n"));
                    }
                }
            } finally {
                // The file is closed even when a write fails; the IOException then reaches the
                // message dialog.
                out.close();
            }
        } catch (IOException e) {
            new MessageDialog(this, e.getMessage(), "", "Cannot save list", MessageDialog.TYPE_ERROR);
        }
    }

    private void saveText(String text)
    {
        PathwayFileChooser chooser = new PathwayFileChooser(6, new File(ProgramProperties.getInstance().getFileSavingPath()));
        if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            FileWriter out = new FileWriter(chooser.getSelectedFile());
            try {
                // The text is written as one block; closing in finally releases the file on
                // failure.
                out.write(text);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            new MessageDialog(this, e.getMessage(), "", "Cannot save genes", MessageDialog.TYPE_ERROR);
        }
    }

    /** All genes of the pathway: element number, symbol, gene name and accession numbers. */
    private String pathwayGenesText(PathwayData data)
    {
        // Header of the gene list; each line holds one gene's element number, symbol, name and
        // NCBI nucleotide accession numbers.
        StringBuffer b = new StringBuffer("ElementNr\tSymbol\tGene\tNucleotideAccNrs\n");
        GeneInfoObject[] genes = data.getGenInfoArray();
        // Only the first getGenInfoIndex entries of the array are written, not its whole length.
        for (int i = 0; i < data.getGenInfoIndex(); i++) {
            b.append(genes[i].getNumber()).append('\t').append(genes[i].getSymbolname()).append('\t')
             .append(genes[i].getGenename()).append('\t').append(genes[i].getNucleotideAccNrNcbi()).append('\n');
        }
        return b.toString();
    }

    // ------------------------------------------------------------------ pathway database tree

    /**
     * Fills the pathway tree from the pathway database. With the unique ids of a dataset (those
     * that passed the filter and those that did not) the pathways are ranked by them; with null
     * all pathways are listed.
     */
    public void loadTree(String[] uniqIDs, String[] notPassedUniqIDs) throws Exception
    {
        // The old nodes are removed first because listAllAvailableSections adds the new ones
        // directly under the root it is given.
        treeRoot.removeAllChildren();
        treeDetails = ConnectionManager.getInstance().getConnection().listAllAvailableSections(pathwayTree, treeModel, treeRoot,
                thisOrganism, uniqIDs, notPassedUniqIDs,
                ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                ConnectionManager.getInstance().getLoggedinUser());
        // reload makes the JTree show the nodes added under the root.
        treeModel.reload();
        pathwaysPanel.setVisible(true);
    }

    /** Lists the organisms of the pathway database; the one of the tree and the search stays chosen. */
    private void loadOrganisms()
    {
        try {
            Object[] organisms = ConnectionManager.getInstance().getConnection().getAllOrganisms(
                    ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                    ConnectionManager.getInstance().getLoggedinUser());
            // Kept in a local because adding items and selecting an index fire the box's listener,
            // and chooseOrganism then overwrites thisOrganism; the assignment after the loop
            // restores it.
            Long chosen = thisOrganism;
            for (int i = 0; i < organisms.length; i++) {
                organismBox.addItem(organisms[i]);
                // Selects the entry whose primary key matches the organism that was chosen before
                // the refresh.
                if (((OrganismObject) organisms[i]).getOrganismPk().equals(chosen)) {
                    organismBox.setSelectedIndex(i);
                }
            }
            thisOrganism = chosen;
        } catch (Exception e) {
            // On failure the box stays empty and thisOrganism keeps its old value.
            new MessageDialog(this, e.getMessage(), "", "Cannot list organisms", MessageDialog.TYPE_ERROR);
        }
    }

    /** A chosen organism: its pathways in the tree (when it is loaded) and in the searches. */
    private void chooseOrganism()
    {
        OrganismObject organism = (OrganismObject) organismBox.getSelectedItem();
        // Returns when the box is empty or the organism is unchanged, which also covers the events
        // fired while loadOrganisms fills the box.
        if (organism == null || organism.getOrganismPk().equals(thisOrganism)) {
            return;
        }
        thisOrganism = organism.getOrganismPk();
        // The tree is reloaded only if it has already been loaded; otherwise the new organism is
        // used only by the next search or tree load.
        if (treeRoot.getChildCount() > 0) {
            try {
                loadTree(null, null);
            } catch (Exception e) {
                new MessageDialog(this, e.getMessage(), "", "Cannot load tree", MessageDialog.TYPE_ERROR);
            }
        }
    }

    private class TreeListener extends MouseAdapter
    {
        public void mousePressed(MouseEvent e)
        {
            // Clicks that do not hit a node are ignored.
            TreePath path = pathwayTree.getPathForLocation(e.getX(), e.getY());
            if (path == null) {
                return;
            }
            // Any button selects the node, including the right one; upload reads this selection to
            // find the subsection.
            pathwayTree.setSelectionPath(path);
            final DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
            final LeafInfoVO leaf = (LeafInfoVO) node.getUserObject();
            // Only a double click on a type 5 node with a primary key downloads a pathway.
            if (e.getClickCount() == 2 && leaf.getPrimaryKey() != null && leaf.getType() == 5) {
                downloadPathwayFromDataBase(leaf.getPrimaryKey());
            } else if (SwingUtilities.isRightMouseButton(e) && node.getChildCount() > 0) {
                JPopupMenu menu = new JPopupMenu();
                JMenuItem chart = new JMenuItem("Statistics");
                chart.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        addInternalFrame(new ChartInternalFrame(PathwayFrame.this, node));
                    }
                });
                menu.add(chart);
                menu.show(pathwayTree, e.getX(), e.getY());
            }
        }
    }

    // ------------------------------------------------------------------ events

    /** The experiment table changed: the checked experiments become the selected ones. */
    public void propertyChange(PropertyChangeEvent evt)
    {
        // Each change of the experiment table applies the checks to the dataset at once.
        applyExperimentSelection();
    }

    public void actionPerformed(ActionEvent e)
    {
        // The text of the source button is the command, so every source must be an AbstractButton;
        // the organism box has its own listener.
        String command = ((AbstractButton) e.getSource()).getText();
        PathwayInternalFrame frame = getSelectedPathwayFrame();
        // Null when no pathway frame is in front; the branches below that use it check frame or
        // canvas first.
        DrawPanel canvas = (frame != null) ? frame.getCanvas() : null;
        try {
            if (command.equals("Open Pathway...")) {
                PathwayFileChooser chooser = new PathwayFileChooser(JFileChooser.OPEN_DIALOG,
                        new File(ProgramProperties.getInstance().getFileOpeningPath()));
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    openPathway(chooser.getSelectedFile());
                }
            } else if (command.equals("Save Pathway") && frame != null) {
                savePathway(frame, false);
            } else if (command.equals("Save Pathway As...") && frame != null) {
                savePathway(frame, true);
            } else if (command.equals("Close Pathway") && frame != null) {
                frame.doDefaultCloseAction();
            } else if (command.equals("Load Expression Dataset...")) {
                // The chooser opens in the last dataset directory, with a text file filter added.
                JFileChooser chooser = new JFileChooser(ProgramProperties.getInstance().getDatasetPath());
                chooser.addChoosableFileFilter(new at.ixdavan.genome.utils.swing.TXTFileFilter());
                if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                    loadExpressionDataset(chooser.getSelectedFile());
                }
            } else if (command.equals("Exit")) {
                exit();
            } else if (command.equals("Show Dataset")) {
                mainSplitPane.setDividerLocation(showDatasetItem.isSelected() ? 0.75 : 1.0);
            } else if (command.equals("Map Dataset...")) {
                new DatasetFilterOptionsDialog(this, false).setVisible(true);
            } else if (command.equals("Apply expression data to single Pathway") && frame != null) {
                mapDataset(frame);
            } else if (command.equals("Apply expression data to all Pathways") || command.equals("Pathway Ranking...")) {
                if (loggedIn) {
                    rankPathways();
                } else if (frame != null) {
                    mapDataset(frame);
                }
            } else if (command.equals("Grid") && frame != null) {
                // Toggles the grid, then copies its new state into the menu and the draw options
                // check box.
                frame.toggleGridOn();
                updateParentFrameGrid(frame.isGridOn());
                canvas.repaint();
            } else if (command.equals("Compound Names") && frame != null) {
                frame.toggleShowCompoundText();
                canvas.repaint();
            } else if (command.equals("Element Names") && frame != null) {
                frame.toggleShowElementText();
                canvas.repaint();
            } else if (command.equals("Draw Options") || command.equals("Edit")) {
                elementDialog.setVisible(true);
                // When the popup was opened over a text, the draw options open on the texts tab
                // (2).
                if (canvas != null && "Text".equals(canvas.popupTarget)) {
                    elementDialog.mainTabs.setSelectedIndex(2);
                }
            } else if (command.equals("Add Element")) {
                elementDialog.mainTabs.setSelectedIndex(0);
                elementDialog.setVisible(true);
            } else if (command.equals("Add Connection")) {
                elementDialog.mainTabs.setSelectedIndex(1);
                elementDialog.setVisible(true);
            } else if (command.equals("Add Text")) {
                elementDialog.mainTabs.setSelectedIndex(2);
                elementDialog.setVisible(true);
                if (canvas != null) {
                    // Adds a default "Text" label at the place where the canvas's last popup menu
                    // opened.
                    canvas.addText(canvas.popupX, canvas.popupY, "Text", "black", "Normal", 10, 30, 15, 0);
                    canvas.repaint();
                }
            } else if (canvas != null) {
                // Any command not matched above goes to the canvas commands; canvasAction returns
                // without changes for texts it does not know.
                canvasAction(command, frame, canvas);
            }

            // Checked for every command, also after the chain above; no command text appears in
            // both chains, so at most one branch of each chain runs.
            if (command.equals("Connect to PathwayDB")) {
                setLoggedIn(true);
            } else if (command.equals("Disconnect from PathwayDB")) {
                setLoggedIn(false);
            } else if (command.equals("Connect...")) {
                new ServerConnectionDialog(this);
            } else if (command.equals("Search...")) {
                search();
            } else if (command.equals("Remove SearchResultPanel") && searchResultPanel != null) {
                // Replaces the search results with the tree in a new scroll pane.
                pathwaysPanel.removeAll();
                searchResultPanel = null;
                pathwaysPanel.add(new JScrollPane(pathwayTree), BorderLayout.CENTER);
                pathwaysPanel.revalidate();
            } else if (command.equals("Upload Pathway...") && frame != null) {
                upload(frame);
            } else if (command.equals("Update Pathway") && frame != null) {
                update(frame);
            } else if (command.equals("Share Pathway") && frame != null) {
                share(frame);
            } else if (command.equals("Pathway Literature...") && frame != null) {
                new PathwayLiteratureDialog(this, frame.getPathway());
            } else if (command.equals("Query Links...") && frame != null) {
                new QueryDialog(this, frame.getPathway());
            } else if (command.equals("Update Accession Numbers...") && frame != null) {
                new UpdatePathwayDialog(this, frame.getPathway());
            } else if (command.equals("About") || command.equals("What's new")) {
                PathwayFrame_AboutBox about = new PathwayFrame_AboutBox(this, command.equals("What's new"));
                about.pack();
                about.setLocationRelativeTo(this);
                about.setVisible(true);
            }
        } catch (Exception ex) {
            // Every failure is printed and shown in a dialog titled with the command;
            // String.valueOf covers a null message.
            ex.printStackTrace();
            new MessageDialog(this, String.valueOf(ex.getMessage()), "", command, MessageDialog.TYPE_ERROR);
        }
    }

    /** The commands of the draw options and of the popup menus of a pathway frame. */
    private void canvasAction(String command, PathwayInternalFrame frame, DrawPanel canvas)
    {
        // True when the popup menu was opened over a text rather than an element.
        boolean text = "Text".equals(canvas.popupTarget);
        if (command.equals("Connect")) {
            canvas.connectMarkedElements();
        } else if (command.equals("Split Connection")) {
            canvas.insertElementBetweenMarked();
        } else if (command.equals("Change Direction")) {
            canvas.reverseConnectionArrow();
        } else if (command.equals("Update")) {
            // Update follows the draw options tab: 2 updates the text, 0 the element, and 1
            // (connections) changes nothing but still marks the pathway unsaved.
            if (selectedOptionsTab == 2) {
                canvas.updateSelectedText();
            } else if (selectedOptionsTab == 0) {
                canvas.updateSelectedElement();
            }
        } else if (command.equals("Remove") || command.equals("Remove selected")) {
            // On the connections tab "Remove" deletes the connection between the marked elements;
            // "Remove selected", and "Remove" on the other tabs, delete the marked elements and
            // texts.
            if (selectedOptionsTab == 1 && !command.equals("Remove selected")) {
                canvas.removeConnectionBetweenMarked();
            } else {
                canvas.deleteMarkedElements();
                canvas.deleteMarkedTexts();
            }
        } else if (command.equals("Details")) {
            new GeneDetailsDialog(this, frame.getPathway());
        } else if (command.equals("Copy") || command.equals("Cut")) {
            if (text) {
                canvas.loadSelectedText();
            } else {
                canvas.loadSelectedElement();
            }
            // Remembered so that Paste knows which kind of object to add.
            copiedTarget = text ? "Text" : "Element";
            if (command.equals("Cut")) {
                if (text) {
                    canvas.deleteMarkedTexts();
                } else {
                    canvas.deleteSelectedElement();
                }
            }
        } else if (command.equals("Paste")) {
            // Before any Copy or Cut, Paste takes the element branch.
            if ("Text".equals(copiedTarget)) {
                canvas.addSelectedText();
            } else {
                canvas.addSelectedElement();
            }
        } else if (command.equals("Show Text")) {
            if (!text) {
                canvas.addTooltipText(canvas.selectedElementIndex);
            }
        } else if (command.equals("Save Image")) {
            // Saving a picture or a gene list does not change the pathway, so these branches
            // return before it is marked unsaved.
            new JpegPngEncoder(this, canvas);
            return;
        } else if (command.equals("Save Mapped Genes") && dataset != null) {
            saveText(dataset.getExportText());
            return;
        } else if (command.equals("Save All Pathway Genes")) {
            saveText(pathwayGenesText(frame.getPathway()));
            return;
        } else {
            return;
        }
        // After an edit the frame is unsaved and "Save Pathway" is enabled again.
        frame.setPathwaySaved(false);
        setMenuSaveEnabled(true);
        canvas.repaint();
    }

    private void search() throws Exception
    {
        SearchDialog dialog = new SearchDialog(this);
        // A cancelled dialog leaves the current tree or results in place.
        if (dialog.isCancelled()) {
            return;
        }
        // The search is limited to the organism chosen in the organism box.
        java.util.Collection result = ConnectionManager.getInstance().getConnection().getQueryInformation(
                dialog.getSearchField().getText(), thisOrganism, dialog.getQueryOption(),
                Boolean.valueOf(dialog.getCaseSensitiveBox().isSelected()),
                ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                ConnectionManager.getInstance().getLoggedinUser());
        if (searchResultPanel != null) {
            pathwaysPanel.remove(searchResultPanel);
        }
        // Clears the whole panel, the tree's scroll pane included; "Remove SearchResultPanel" puts
        // the tree back.
        pathwaysPanel.removeAll();
        searchResultPanel = new SearchResultPanel(this);
        searchResultPanel.addSearchResults(dialog.getSearchField().getText(), new Vector(result));
        pathwaysPanel.add(new JScrollPane(searchResultPanel), BorderLayout.CENTER);
        pathwaysPanel.setVisible(true);
        pathwaysPanel.revalidate();
    }

    private void upload(PathwayInternalFrame frame) throws Exception
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) pathwayTree.getLastSelectedPathComponent();
        // A pathway can only be uploaded into a subsection, a type 3 node selected in the tree.
        if (node == null || ((LeafInfoVO) node.getUserObject()).getType() != 3) {
            new MessageDialog(this, "Please select a subsection in the pathway tree!", "Upload pathway", "Subsection required", MessageDialog.TYPE_ERROR);
            return;
        }
        Long subsectionPk = ((LeafInfoVO) node.getUserObject()).getPrimaryKey();
        UploadPathwayDialog dialog = new UploadPathwayDialog(this, subsectionPk);
        if (!dialog.result) {
            return;
        }
        PathwayData data = frame.getPathway();
        // The pathway name, id, organism and shared flag come from the dialog; the subsection is
        // the selected node.
        ExtendedPathwayVO vo = data.createExtendedVo(dialog.getNewPathwayTextField().getText().trim(),
                dialog.getPathwayIDTextField().getText().trim(), dialog.getOrganismPk(), subsectionPk,
                Boolean.valueOf(dialog.getIsSharedBox().isSelected()));
        ConnectionManager.getInstance().getConnection().uploadPathway(vo,
                ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                ConnectionManager.getInstance().getLoggedinUser());
        statusLabel.setText("Pathway uploaded");
        dialog.dispose();
        // Reloads the whole tree without ranking, so the new pathway shows up.
        loadTree(null, null);
    }

    /** The pathway of the frame, downloaded from the pathway database and edited, stored there as its new version. */
    private void update(PathwayInternalFrame frame) throws Exception
    {
        PathwayData data = frame.getPathway();
        // Only a pathway downloaded from the database has a primary key to update.
        if (data.getPathwayPk() == null) {
            new MessageDialog(this, "Please load the pathway from PathwayDB first!", "Update pathway", "Pathway of PathwayDB required", MessageDialog.TYPE_ERROR);
            return;
        }
        // Keeps the pathway's name and id, sets the current organism, passes no subsection and
        // sends shared as false.
        ExtendedPathwayVO vo = data.createExtendedVo(data.getPathwayName(), data.getPathwayId2(), thisOrganism, null, Boolean.FALSE);
        ConnectionManager.getInstance().getConnection().updatePathway(vo, data.getPathwayPk(),
                ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                ConnectionManager.getInstance().getLoggedinUser());
        statusLabel.setText("Pathway updated");
        // The tree is reloaded without ranking after the update.
        loadTree(null, null);
    }

    /** Shares the pathway of the frame, loaded from the pathway database, with all its users. */
    private void share(PathwayInternalFrame frame) throws Exception
    {
        Long pathwayPk = frame.getPathway().getPathwayPk();
        // Only a pathway downloaded from the database has a primary key that can be shared.
        if (pathwayPk == null) {
            new MessageDialog(this, "Please load the pathway from PathwayDB first!", "Share pathway", "Pathway of PathwayDB required", MessageDialog.TYPE_ERROR);
            return;
        }
        ConnectionManager.getInstance().getConnection().sharePathway(pathwayPk, Boolean.TRUE,
                ConnectionManager.getInstance().getJNDIProperties(PathwayConstants.serverPropertiesPath),
                ConnectionManager.getInstance().getLoggedinUser());
        statusLabel.setText("Pathway shared");
        loadTree(null, null);
    }

    private void exit()
    {
        JInternalFrame[] frames = desktop.getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            // Only unsaved pathway frames get their default close action before shutdown; saved
            // frames and other windows just end with the program.
            if (frames[i] instanceof PathwayInternalFrame && !((PathwayInternalFrame) frames[i]).isPathwaySaved()) {
                frames[i].doDefaultCloseAction();
            }
        }
        if (loggedIn) {
            try {
                // A failed logout is ignored so that exiting always goes on.
                ConnectionManager.getInstance().logoutUser(PathwayConstants.serverPropertiesPath);
            } catch (Exception e) {
            }
        }
        dispose();
        // Ends the JVM, since the window's own close operation is set to do nothing.
        System.exit(0);
    }
}
