/*
 * Main window of a gene-expression analysis application. The constructor copies missing settings
 * templates into a per-version user folder, sets up licensing and logging, builds the program tree
 * from the configuration and assembles the toolbar, status bar and nested split panes. Data arrive
 * through the reader callbacks dataImportStarted, dataImportProgress and dataImportComplete;
 * loadDataAsync then copies the reader's values into a new ExpressionMatrix on a background
 * thread, rebuilds the chapter leaves and shows the drawing area. The viewType field is the shared
 * state that refreshView, updateViewTitle, showMainComponent and the menu and toolbar update all
 * branch on. Tree leaves carry LeafInfo objects whose type picks the popup menu and whose content
 * list holds the attached algorithm, file or job objects. Genome, chromosome and server-job nodes
 * are mirrored in XML documents that are saved back to Genesis.xml and ServerJobs.xml after each
 * change.
 */
package at.ixdavan.genome.genesis;

import at.ixdavan.genome.genesis.GenBank.GenBankEntry;
import at.ixdavan.genome.genesis.GenBank.GenBankFile;
import at.ixdavan.genome.genesis.GenBank.GeneTable;
import at.ixdavan.genome.genesis.UCSC.UCSCAlignment;
import at.ixdavan.genome.genesis.cli.GenesisCommandLineProgram;
import at.ixdavan.genome.genesis.cluster.ANOVA.ANOVA;
import at.ixdavan.genome.genesis.cluster.CA.CA;
import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.FOM.FOMGUI;
import at.ixdavan.genome.genesis.cluster.FOM.GenesisFOMContentComponent;
import at.ixdavan.genome.genesis.cluster.FRC.FRC;
import at.ixdavan.genome.genesis.cluster.HCL.GenesisHCL;
import at.ixdavan.genome.genesis.cluster.HCL.HCL;
import at.ixdavan.genome.genesis.cluster.HCL.HCLStatusPanel;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;
import at.ixdavan.genome.genesis.cluster.KMC.KMCStatusPanel;
import at.ixdavan.genome.genesis.cluster.PCA.PCA;
import at.ixdavan.genome.genesis.cluster.SOM.SOM;
import at.ixdavan.genome.genesis.cluster.SOM.SOMStatusPanel;
import at.ixdavan.genome.genesis.cluster.SVM.SVM;
import at.ixdavan.genome.genesis.cluster.SVM.SVMStatusPanel;
import at.ixdavan.genome.genesis.cluster.TRN.TerrainGUI;
import at.ixdavan.genome.genesis.clusterclient.GenesisClusterConnection;
import at.ixdavan.genome.genesis.comparativegenomics.ComparativeGenomicsPanel;
import at.ixdavan.genome.genesis.license.GenesisLicenseMatrix;
import at.ixdavan.genome.genesis.motif.Motif;
import at.ixdavan.genome.genesis.motif.MotifDiagram;
import at.ixdavan.genome.genesis.motif.PWMScanDialog;
import at.ixdavan.genome.genesis.motif.SequenceHandlerOld;
import at.ixdavan.genome.genesis.motif.SequencePanelOld;
import at.ixdavan.genome.genesis.motif.TranscriptionFactor;
import at.ixdavan.genome.genesis.plugins.DataReader;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.genesis.plugins.StanfordFlatfileReader;
import at.ixdavan.genome.genesis.plugins.event.GenesisDataReadProgressListener;
import at.ixdavan.genome.go.GODatabaseConnection;
import at.ixdavan.genome.go.GOMapping;
import at.ixdavan.genome.go.GOPanel;
import at.ixdavan.genome.marsclient.Explorer;
import at.ixdavan.genome.marsclient.MarsConnectionListener;
import at.ixdavan.genome.marsclient.TreeNodeContent;
import at.ixdavan.genome.marsejb.clientconnector.vo.RawbioassayDTO;
import at.ixdavan.genome.marsejb.clientconnector.vo.SubexperimentDTO;
import at.ixdavan.genome.util.GenesisFileChooser;
import at.ixdavan.genome.util.GenesisFileUtils;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.BrowserControl;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.GenesisButton;
import at.ixdavan.genome.util.swing.GenesisGlassPane;
import at.ixdavan.genome.util.swing.GenesisInputDialog;
import at.ixdavan.genome.util.swing.GenesisTable;
import at.ixdavan.genome.util.swing.GenesisTheme;
import at.ixdavan.genome.util.swing.GenesisUncaughtExceptionHandler;
import at.ixdavan.genome.util.swing.HeadlinePanel;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;
import at.ixdavan.genome.util.swing.MessageDialog;
import at.ixdavan.genome.util.swing.ProgressBar;
import at.ixdavan.genome.util.swing.ProgressPanel;
import at.ixdavan.genome.util.swing.SearchPanel;
import at.ixdavan.genome.util.swing.SearchResultActionListener;
import at.ixdavan.genome.util.swing.TextInputDialog;
import at.ixdavan.genome.util.swing.WaitingDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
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
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import jlk.LicenseHandler;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.tigr.microarray.mev.ResultTree;
import org.tigr.microarray.mev.cluster.gui.IViewer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The frame is its own ActionListener, data read progress listener, MARS connection listener and
 * search result listener; SearchPanel receives it in the constructor, and the recent-project menu
 * items use it as their action listener.
 */
public class Genesis extends JFrame implements ActionListener,
        GenesisDataReadProgressListener, MarsConnectionListener,
        SearchResultActionListener, GenesisProject {
        
    
	protected Action undoAction;
	
	protected Action redoAction;
	
	protected Action helpAction;
	
	/**
	 * When set, loadDataAsync hands a finished reader to GenesisIO.handleSkippedImport instead of
	 * replacing the current data set.
	 */
	public boolean skipDataImport = false;
	
	/**
	 * Drawing mode of the drawing area: 1 the expression image with mouse roll-over, 80 and 81 the
	 * whole matrix scaled into the view.
	 */
	public int drawingMode = 1;
	
	public IViewer caViewer;
	
	/**
	 * Set by openSequencePanel when the sequence panel takes over the right side of the main split
	 * pane.
	 */
	public boolean comparativeViewActive = false;
	
	/**
	 * Border given to the toolbar buttons; updateBorders recomputes it for each theme and look and
	 * feel.
	 */
	public Border toolBarBorder;
	
	public ColorConfigDialog colorConfigDialog;
	
	public Container contentPane;
	
	public ComparativeGenomicsPanel comparativeGenomicsPanel;
	
	/**
	 * Two-tone panel border built by updateBorders in theme mode 1 and reused by other panels,
	 * such as the sequence, GO and comparative genomics panels; it stays null while no theme-1
	 * pass has run.
	 */
	public CompoundBorder panelBorder;
	
	/**
	 * Reader whose data loadDataAsync is copying into the matrix; set at the start of the load and
	 * cleared once the display name has been taken.
	 */
	public DataReader currentDataReader;
	
	/**
	 * Reader plugin that runNextTestStep uses to open its test file.
	 */
	public DataReaderSpi readerSpi;	
	
	/**
	 * The folder fields below are bound by buildTreeFromXml from SystemFolder type attributes and
	 * stay null when the configuration has no folder of that type. genesNode is type 1 and holds
	 * one leaf per chapter of genes.
	 */
	public DefaultMutableTreeNode genesNode = null;

	/**
	 * Type 12; rebuildTreeNodes puts the Centroid View and Expression View leaves here.
	 */
	public DefaultMutableTreeNode centroidViewsNode = null;

	/**
	 * Hidden root of treeModel; its children are the top-level folders.
	 */
	public DefaultMutableTreeNode rootNode = null;

	/**
	 * Type 11; parent of the genome nodes created by addGenome, whose LeafInfo XML node receives
	 * the new Genome elements.
	 */
	public DefaultMutableTreeNode genomesNode = null;

	/**
	 * Type 5; holds the Data Table leaf and the info leaves with experiment, gene and data point
	 * counts.
	 */
	public DefaultMutableTreeNode dataTableNode = null;

	public DefaultMutableTreeNode systemFolder20Node = null;

	/**
	 * Node built for the UCSC element of the configuration.
	 */
	public DefaultMutableTreeNode ucscNode = null;

	/**
	 * Type 6; addResultNode appends here.
	 */
	public DefaultMutableTreeNode resultsNode = null;

	/**
	 * Type 7; passed to the sequence panel in openSequencePanel.
	 */
	public DefaultMutableTreeNode sequencesNode = null;

	/**
	 * Type 9; each child normally holds a LeafInfo whose content item 0 is the algorithm object,
	 * which refreshAnalyses and collectClusteringResults read.
	 */
	public DefaultMutableTreeNode clusteringNode = null;

	/**
	 * Type 30; parent of the type-0 groups added by addGroupToTree.
	 */
	public DefaultMutableTreeNode groupsNode = null;

	/**
	 * Type 40; parent of groups of every other type.
	 */
	public DefaultMutableTreeNode groupFolderNode = null;

	public DefaultMutableTreeNode unusedFolderNode = null;

	public DefaultMutableTreeNode transcriptionNode = null;

	/**
	 * Type 8; receives the search result table leaves from runSearch and addGeneTableAsync.
	 */
	public DefaultMutableTreeNode sequenceTableNode = null;

	/**
	 * Type 13; each child's LeafInfo content item 0 is a reader Spi, see getPluginSpi.
	 */
	public DefaultMutableTreeNode pluginsNode = null;

	/**
	 * Set to the node whose title text is "Server Jobs" while the tree is built.
	 */
	public DefaultMutableTreeNode serverJobsNode = null;

	public DefaultTreeModel treeModel;
	
	/**
	 * Parsed Genesis.xml; genome and chromosome edits change this document and save it back.
	 */
	public Document genesisXmlDocument;
	
	public DrawingArea drawingArea;
	
	public Explorer marsExplorer;
	
	/**
	 * Current data set; null until loadDataAsync has built one and again after resetView.
	 */
	public ExpressionMatrix expressionMatrix = null;

	public ExpressionMatrix secondaryMatrix = null;
	
	public File projectFile;
	
	public FindSequenceDialog findSequenceDialog;
	
	public FindPromotorsDialog findPromotorsDialog;
	
	/**
	 * GenBank entry shown in the GenBank view; runSearch and addGeneTableAsync attach its result
	 * leaf.
	 */
	public GenBankEntry currentGenBankEntry;
	
	public GenBankFile genBankFile;

	public GenesisTable currentTable;

	public GenesisToolBar toolBar;
	
	public GOPanel goPanel;
	
	/**
	 * Column header of the expression view, created with the frame and shared by every view that
	 * uses it.
	 */
	public HeaderPanel headerPanel = new HeaderPanel();
	
	public InformationPanel informationPanel;
	
	public int unusedCounter = 0;
	
	/**
	 * Index of the current entry within genBankFile, passed to its search and scan calls.
	 */
	public int genBankIndex = 0;
	
	/**
	 * Genes per chapter and page for newly loaded data; changed by setGenesPerPage, default 1000.
	 */
	public int genesPerPage = 1000;
	
	/**
	 * Theme selector read by applyColorScheme and updateBorders: 1 is the Genesis look with light
	 * colours, 2 the dark colour set.
	 */
	public int themeMode = 1;
	
	/**
	 * Code of the view currently shown, one of the VIEW_ or TREE_TYPE_ constants; refreshView,
	 * updateViewTitle, updateMenuAndToolbar and showMainComponent all branch on it.
	 */
	public int viewType = VIEW_DEFAULT;
	
	/**
	 * Benchmark step counter; -1 means off, see runNextTestStep.
	 */
	public int testStep = -1;
	
	/**
	 * Level of the active program; resetView does a full reset only below 2 and refreshAnalyses
	 * resets goPanel at 1.
	 */
	public int jobDepth = 0;
	
	/**
	 * Root kinds chosen by the type attribute of a ProgramTree element in buildTreeFromXml.
	 */
	public static final int TREE_TYPE_PROGRAM_ROOT = -100;
	
	public static final int TREE_TYPE_DATA_ROOT = -200;

	public static final int TREE_TYPE_SERVER_ROOT = -300;

	/**
	 * View code with no data shown; resetView returns to it, and among default-type tree nodes
	 * only one named "GenBank" gets a popup.
	 */
	public static final int VIEW_DEFAULT = 0;
	
	public static final int VIEW_ANOVA = 700;
	
	public static final int VIEW_ANOVA_TABLE = 701;
	
	public static final int VIEW_ANOVA_EXPRESSION_IMAGE = 702;
	
	public static final int VIEW_ANOVA_CENTROID = 703;

	public static final int VIEW_ANOVA_EXPRESSION_VIEW = 704;
	
	public static final int VIEW_ANOVA_GROUPS_TABLE = 705;
	
	public static final int VIEW_HCL_SERVER_RESULT = 2700;
	
	public static final int VIEW_GENE_TABLE_A = 4;
	
	public static final int VIEW_GENE_TABLE_B = 4;
	
	public static final int VIEW_GENE_TABLE_C = 4;
	
	public static final int VIEW_INFO_ITEM = 6;
	
	public static final int VIEW_DATA_TABLE = 110;
	
	public static final int VIEW_SEQUENCE_OVERVIEW = 150;
	
	public static final int VIEW_SEQUENCE = 151;
	
	public static final int VIEW_SEQUENCE_PWM_RESULT = 152;
	
	/**
	 * Leaf type of each chapter leaf "Genes x to y".
	 */
	public static final int VIEW_EXPRESSION = 1;
	
	public static final int VIEW_HCL = 21;
	
	public static final int VIEW_HCL_CENTROID = 22;
	
	public static final int VIEW_HCL_EXPRESSION_VIEW = 23;
	
	public static final int VIEW_HCL_4 = 24;
	
	public static final int VIEW_HCL_5 = 25;
	
	public static final int VIEW_HCL_CLUSTER_TABLE = 26;
	
	public static final int VIEW_HCL_GENE_TABLE = 27;
	
	/**
	 * Leaf types of the two whole-matrix views that rebuildTreeNodes adds under the centroid views
	 * folder.
	 */
	public static final int VIEW_CENTROID = 80;

	public static final int VIEW_EXPRESSION_IMAGE = 81;

	public static final int VIEW_PROGRAM_INFO = 100;

	public static final int VIEW_DIRECTORY_INFO = 101;

	public static final int VIEW_SYSTEM_LOG = 102;

	public static final int VIEW_PLUGIN_INFO = 200;

	/**
	 * View of one GenBank entry; in it runSearch searches the entry's sequence instead of the gene
	 * sequences.
	 */
	public static final int VIEW_GENBANK_ENTRY = 2;
	
	/**
	 * Leaf types of genome and chromosome nodes, set by createGenomeLeaf; MyTreeListener shows a
	 * different popup for each.
	 */
	public static final int TREE_TYPE_GENOME = 7;
	
	public static final int TREE_TYPE_CHROMOSOME = 8;
	
	public static final int TREE_TYPE_CONTIG = 9;
	
	/**
	 * Leaf types that buildTreeFromXml gives to SystemFolder types 30 and 40.
	 */
	public static final int VIEW_GROUP_ROOT = 1030;
	
	public static final int VIEW_GROUP_FOLDER = 1040;
	
	public static final int TREE_TYPE_TRANSCRIPTION_FACTOR = 10;	
	
	public static final int VIEW_PCA = 60;
	
	public static final int VIEW_PCA_3D = 61;
	
	public static final int VIEW_PCA_RESULT = 610;
	
	public static final int VIEW_PCA_2D = 62;
	
	public static final int VIEW_PCA_EIGENVALUES = 63;
	
	public static final int VIEW_PCA_COMPONENT = 64;
	
	public static final int VIEW_PCA_E = 65;
	
	public static final int VIEW_CA = 300;

	public static final int VIEW_CA_3D = 301;
	
	public static final int VIEW_CA_RESULT_A = 306;

	public static final int VIEW_CA_BIPLOT = 302;
	
	public static final int VIEW_CA_INERTIA = 303;
	
	public static final int VIEW_CA_RESULT_D = 304;

	public static final int VIEW_CA_RESULT_E = 305;

	public static final int VIEW_FOM = 400;
	
	public static final int VIEW_FOM_GRAPH = 401;
	
	public static final int VIEW_FGC = 600;
	
	public static final int VIEW_FGC_GRAPH = 601;
	
	public static final int VIEW_SOM = 40;
	
	public static final int VIEW_SOM_EXPRESSION_IMAGE = 41;
	
	public static final int VIEW_SOM_GENE_TABLE = 42;
	
	public static final int VIEW_SOM_CENTROID = 43;
	
	public static final int VIEW_SOM_EXPRESSION_VIEW = 44;

	public static final int VIEW_SOM_CENTROIDS = 45;
	
	public static final int VIEW_SOM_EXPRESSION_VIEWS = 46;
	
	public static final int VIEW_KMC = 70;

	public static final int VIEW_KMC_EXPRESSION_IMAGE = 71;

	public static final int VIEW_KMC_CLUSTER_TABLE = 72;

	public static final int VIEW_KMC_GENE_TABLE = 77;

	public static final int VIEW_KMC_CENTROIDS = 73;

	public static final int VIEW_KMC_EXPRESSION_VIEWS = 74;

	public static final int VIEW_KMC_CENTROID = 75;
	
	public static final int VIEW_KMC_EXPRESSION_VIEW = 76;
	
	public static final int VIEW_PLUGIN_MAIN = 11;

	public static final int VIEW_SEARCH_RESULT = 30;
	
	public static final int VIEW_SVM = 50;
	
	public static final int VIEW_SVM_EXPRESSION_IMAGE = 51;
	
	public static final int VIEW_SVM_GENE_TABLE = 52;
	
	public static final int VIEW_SVM_CENTROID = 53;
	
	public static final int VIEW_SVM_EXPRESSION_VIEW = 54;
	
	/**
	 * Leaf type of TIGR results; collectClusteringResults takes their content item 0 as a
	 * TerrainGUI.
	 */
	public static final int VIEW_TIGR_ROOT = 40100;
	
	public static final int VIEW_PROJECT = 3000;
	
	public static final int VIEW_SERVER_HCL = 3001;
	
	public static final int VIEW_SERVER_SOM = 3002;

	public static final int VIEW_TIGR_CLUSTERING = 4000;
	
	public static final int VIEW_TIGR_A = 4001;

	public static final int VIEW_TIGR_B = 4002;

	public static final int VIEW_UCSC = 5000;

	public static final int VIEW_UCSC_ALIGNMENT = 5001;

	/**
	 * Leaf type of UCSCAlignment elements; these nodes get jobPopupMenu.
	 */
	public static final int VIEW_UCSC_MAPPING = 6000;

	public static final int VIEW_UCSC_REFSEQ = 6002;
	
	public static final int VIEW_UCSC_CHROMOSOME = 6003;
	
	/**
	 * Search result modes read by onDisplayResult; only MODE_SEARCH_GENE has a case there, while
	 * clustering hits reuse view codes such as VIEW_HCL as their mode.
	 */
	public static final int MODE_SEARCH_GENE = 1;
	
	public static final int MODE_SEARCH_B = 2;
	
	public static final int MODE_SEARCH_C = 3;
	
	public static final int MODE_SEARCH_D = 4;
	
	public static final int MODE_SEARCH_E = 7;
	
	public static final int MODE_SEARCH_F = 8;
	
	public static final int MODE_SEARCH_G = 9;
	
	public static final int MODE_SEARCH_H = 6;
	
	public static final int MODE_SEARCH_I = 5;
	
	public static final int MODE_LOG_A = 1;

	public static final int MODE_LOG_B = 2;
	
	public static final int MENU_ITEM_A = 500;
	
	/**
	 * Leaf types of the three view leaves that addGroupToTree adds under a type-0 group.
	 */
	public static final int VIEW_GROUP_EXPRESSION_IMAGE = 501;
	
	public static final int VIEW_GROUP_CENTROID = 502;
	
	public static final int VIEW_GROUP_EXPRESSION_VIEW = 503;
	
	public static final int VIEW_RESULT_TEXT_FILE = 1000;
	
	public static final int DIALOG_B = 1001;

	public static final int DIALOG_C = 1111;
	
	/**
	 * Position in the recent files menu where the first recent project item sits; addRecentProject
	 * inserts and removes items relative to it.
	 */
	public static int recentFilesMenuStart = 18;
	
	public GenesisMenu genesisMenu = null;
		
	public JButton unusedButtonA = null;
	
	public JButton programTreeButton;
	
	public JButton comparativeGenomicsButton;
	
	public JButton geneOntologyButton;
	
	public JLabel viewTitleLabel;
	
	public JLabel programTreeLabel;
	
	public JLabel statusLabel;
	
	public JLabel serverConnectionLabel;
	
	public JLabel goConnectionLabel;
	
	public JPanel leftPanel;
	
	public JComponent currentComponent;
	
	public JPanel headlinePanel;
	
	public JPanel unusedPanel;
	
	public JPanel navigationPanel;
	
	public SearchPanel searchPanel;
	
	/**
	 * The array's runtime element type is JPanel although it is declared JComponent, so storing
	 * any other component type throws ArrayStoreException.
	 */
	public JComponent[] dataPanels = new JPanel[3];
	
	public ProgressPanel progressPanel;
	
	public JPopupMenu treePopupMenu;
	
	public JPopupMenu genBankPopupMenu;
	
	public JPopupMenu chromosomePopupMenu;
	
	public JPopupMenu chromosomeMenuAlt;
	
	public JPopupMenu jobPopupMenu;	
	
	public JPopupMenu chapterPopupMenu;	
	
	public ResultTree programTree;
	
	public JScrollPane treeScrollPane;
	
	public JScrollPane mainScrollPane;
	
	/**
	 * Vertical split around the main area; its bottom slot takes the component given to
	 * showBottomPanel.
	 */
	public JSplitPane outerSplitPane;
	
	/**
	 * Horizontal split with the program tree on the left and contentSplitPane on the right, unless
	 * a sequence panel has replaced it.
	 */
	public JSplitPane mainSplitPane;
	
	/**
	 * Vertical split between the navigation panel and the search panel.
	 */
	public JSplitPane contentSplitPane;
	
	/**
	 * Current algorithm objects; refreshView calls their refresh and table methods for their
	 * views, so each must be set before its view is shown.
	 */
	public KMC kmcAlgorithm;
	
	public PCA pcaAlgorithm;
	
	public GenesisHCL hclAlgorithm;
	
	public SOM somAlgorithm;
	
	public FOMGUI fomAlgorithm;
	
	public FRC frcAlgorithm;
	
	public SVM svmAlgorithm;
	
	public CA caAlgorithm;
	
	public ANOVA anovaAlgorithm;
	
	public LogPanel logPanel;
	
	/**
	 * Static logger assigned in main; the constructor logs through a local variable of the same
	 * name instead.
	 */
	public static Log logger;
	
	public MessageDialog messageDialog;
	
	public MotifDiagram motifDiagram;
	
	public PluginPanel pluginPanel;
	
	/**
	 * Progress bar of the running import, created in dataImportStarted and disposed when the
	 * import ends or is aborted.
	 */
	public ProgressBar readProgressBar;
	
	public PWMScanDialog pwmScanDialog;	
	
	public SearchDialog searchDialog;
	
	/**
	 * Cleared when an import is aborted.
	 */
	public DataReader pendingDataReader;
	
	public SequenceHandlerOld sequenceHandler;
	
	public SequencePanelOld sequencePanel;
	
	public SplashFrame splashFrame;
	
	/**
	 * Text entered for a search; runSearch reads it as a motif or as a GenBank search string
	 * depending on viewType.
	 */
	public String searchText = new String();
	
	public String unusedStringC;
	
	/**
	 * Path of the node last right-clicked in the tree; renameGenome and renameClusteringNode do
	 * nothing while it is null.
	 */
	public TreePath selectedTreePath;
	
	public TranscriptionFactor transcriptionFactor;
	
	/**
	 * Motif hits indexed by gene, each entry a Vector of Motif objects; set by runSearch and
	 * setMotifHits, each followed by a repaint of the drawing area.
	 */
	public Vector[] motifHits;
	
	/**
	 * Waiting dialog that the caller of openSequencePanel starts and openSequencePanel stops and
	 * disposes.
	 */
	public WaitingDialog waitingDialog;
	
	public GenesisIDisplayMenu displayMenu;
	
	public GenesisIDistanceMenu distanceMenu;
	
	/**
	 * Passed to each viewer's onSelected in showViewer; created last in the constructor.
	 */
	public GenesisIFramework framework;
	
	public int unusedIndex;
	
	/**
	 * Viewer shown by showViewer; it is told onDeselected when another viewer replaces it.
	 */
	public IViewer currentViewer;
	
	public TerrainGUI terrainGui;
	
	public UCSCAlignment ucscAlignment;
	
	public boolean unusedFlag = false;

	/**
	 * Parsed ServerJobs.xml; addServerJob appends job elements to it and saves it.
	 */
	public Document serverJobsDocument;

	/**
	 * Status panel whose result loadDataAsync shows once when pendingAlgorithmStatus is set.
	 */
	public AlgorithmStatusPanel algorithmStatusPanel;
	
	/**
	 * Panel listing every server job; createServerJobLeaf adds to it and deleteJob removes from
	 * it.
	 */
	public EntireJobsPanel entireJobsPanel = new EntireJobsPanel(this);	
	
	public String unusedText;
	
	/**
	 * Leaf types 2000 to 2003 are assigned to HCL, SOM, KMC and SVM server jobs in
	 * createServerJobLeaf. 2004 is the all-jobs view.
	 */
	public static final int VIEW_SERVER_JOB_HCL = 2000;
	
	public static final int VIEW_SERVER_JOB_SOM = 2001;
	
	public static final int VIEW_SERVER_JOB_KMC = 2002;
	
	public static final int VIEW_SERVER_JOB_SVM = 2003;
	
	public static final int VIEW_SERVER_ALL_JOBS = 2004;
	
	/**
	 * Leaf type of group nodes; their LeafInfo content item 0 is the Group.
	 */
	public static final int GROUP_NODE_TYPE = 500;
	
	public JPopupMenu unusedPopupA;
	
	public JPopupMenu serverJobPopupMenu;
	
	public DefaultMutableTreeNode unusedNodeA = null;
	
	/**
	 * Server job folders for HCL, SOM, KMC and other (SVM) jobs in that order, bound from
	 * SystemFolder types 15 to 18 and filled by addServerJob.
	 */
	public DefaultMutableTreeNode serverJobsNodeA = null;
	
	public DefaultMutableTreeNode serverJobsNodeB = null;
	
	public DefaultMutableTreeNode serverJobsNodeC = null;
	
	public DefaultMutableTreeNode serverJobsNodeD = null;
	
	public DefaultMutableTreeNode unusedNodeB = null;
	
	public String unusedStringA = new String();
	
	public String unusedStringB = new String();
	
	/**
	 * Set when a result should be shown after the next data load; loadDataAsync clears it after
	 * showing the result.
	 */
	public boolean pendingAlgorithmStatus = false;
	
	public long unusedTimeA;
	
	/**
	 * Start time of the current test step in milliseconds, used for the timing line in
	 * runNextTestStep.
	 */
	public long testStepStartTime;
	
	/**
	 * Locale active at start-up, saved by main before English is made the default.
	 */
	public static Locale defaultLocale;
	
	/**
	 * Page format that printCurrentView uses when set; otherwise the printer job's default
	 * applies.
	 */
	public PageFormat pageFormat;
	
	/**
	 * Creates new Genesis UI
	 */
	public Genesis(boolean privateEdition, boolean noSplash) {		
		
		// The edition flag is stored before anything below reads isPrivateEdition, which picks the
		// edition name, the config template and the user folder suffix.
		ProgramProperties.getInstance().setPrivateEdition(privateEdition);
		
        // This local logger hides the static field of the same name for the rest of the
        // constructor; the static field is assigned in main.
        Log logger = LogFactory.getLog(getClass());
        
        logger.info("Starting initialization");
        
		if(ProgramProperties.getInstance().isPrivateEdition()){
		    ProgramProperties.getInstance().setEditionName("Professional Edition");
		}
                
		splashFrame = new SplashFrame();
		
		// The splash window is centred and shown on a separate maximum-priority thread while
		// construction continues; a 1920x1080 screen and a 400x300 splash give location (760,
		// 390). With noSplash the window exists but stays hidden, and its status texts are still
		// set.
		Thread th = new Thread(){
			@Override
			public void run(){
				final Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
				final Dimension sdd = splashFrame.getSize();
				splashFrame.setLocation((screensize.width - sdd.width)/2, (screensize.height - sdd.height)/2);
				splashFrame.setVisible(!noSplash);
			}
		};
		
		th.setPriority(Thread.MAX_PRIORITY);
		th.start();
		
		logPanel = new LogPanel();
	
		ProgramProperties.getInstance().setLogPanel(logPanel);
		ProgramProperties.getInstance().setLog(logPanel.getLog());
		
		// From here on everything printed to standard output and error, including the
		// printStackTrace calls in this class, goes into the log stream held by ProgramProperties
		// rather than the console.
		System.setOut(ProgramProperties.getInstance().getLogStream());
		System.setErr(ProgramProperties.getInstance().getLogStream());
		
		DateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
		String logTimeString = simpleDateFormat.format(Calendar.getInstance().getTime());
		
		ProgramProperties.getInstance().getLogBuffer().append("Loging started at "+logTimeString+"\n");
		
		splashFrame.setStatus("General initialization");
		yieldToUi();
		
		// getting the used directories from the start enviroment

		String genesisHomeDirectory = System.getProperty("user.dir");
		// Per-user settings live in a ".genesis" folder inside the user's home directory.
		String genesisUserDirectory = System.getProperty("user.home")+System.getProperty("file.separator")+".genesis";

		// check the genesis home directory form the system properties
		
		String configTemplatePath = "/Genesis.xml.template"; 
		
		if(ProgramProperties.getInstance().isPrivateEdition()){
            configTemplatePath = "/Genesis.private.xml.template"; 
        }
	
		File genesisHomeDirectoryCheck = new File(genesisHomeDirectory + configTemplatePath);
		
		// Walks up from the working directory one path component at a time, splitting on slash or
		// backslash, until the template is found; from /opt/genesis/bin it checks
		// /opt/genesis/bin, then /opt/genesis. If no ancestor holds it, the path shrinks to an
		// empty string, both lastIndexOf calls return -1 and substring(0, -1) throws
		// StringIndexOutOfBoundsException.
		while (!genesisHomeDirectoryCheck.exists()) {

			genesisHomeDirectory = genesisHomeDirectory.substring(0, Math.max(genesisHomeDirectory.lastIndexOf("/"), genesisHomeDirectory.lastIndexOf("\\")));
			genesisHomeDirectoryCheck = new File(genesisHomeDirectory + configTemplatePath);
		}

		// check genesis user directory

		if (!GenesisFileUtils.exists(genesisUserDirectory)) {
			// A missing .genesis folder is created and then hidden; failure to create it ends the
			// program with exit code -1, while failure to hide it is only logged.
			logger.info("Creating directory " + genesisUserDirectory);
			boolean result = GenesisFileUtils.createDirectory(genesisUserDirectory);
			if (!result) {

			    logger.error("Could not create mandatory directory " + genesisUserDirectory);
			    System.exit(-1);

			}

			logger.info("Hiding directory " + genesisUserDirectory);
			boolean hidden = GenesisFileUtils.makeHidden(genesisUserDirectory);
			if(!hidden) {
				logger.error("Could not hide directory " + genesisUserDirectory);
			}
		}

		// Each program version gets its own subfolder named after the version string, with
		// "-private" appended for the private edition, so settings of different installations do
		// not overwrite each other.
		String versionGenesisUserHome = genesisUserDirectory + File.separator + ProgramProperties.getInstance().getVersion();

		if(ProgramProperties.getInstance().isPrivateEdition()){
		    versionGenesisUserHome += "-private";
        }
		
		if (!GenesisFileUtils.exists(versionGenesisUserHome)) {

			logger.info("Creating directory " + versionGenesisUserHome);

			boolean result = GenesisFileUtils.createDirectory(versionGenesisUserHome);
			
			if (!result) {
				logger.error("Could not create mandatory directory " + versionGenesisUserHome);
				System.exit(-1);
			} 

		}

		// check genesis xml file exists .. if not copy it

		String genesisXml = versionGenesisUserHome + "/Genesis.xml";
		String genesisXmlBak = versionGenesisUserHome + "/Genesis.xml.bak";

		// The template is copied only when neither Genesis.xml nor its backup exists, so a
		// leftover Genesis.xml.bak on its own stops a fresh copy from being made.
		if (!GenesisFileUtils.exists(genesisXml) && !GenesisFileUtils.exists(genesisXmlBak)) {
			logger.info("Copy " + genesisHomeDirectory + configTemplatePath + " to " + versionGenesisUserHome + "/Genesis.xml");
			GenesisFileUtils.copyFile(genesisHomeDirectory + configTemplatePath, versionGenesisUserHome + "/Genesis.xml");
		}	

		// check default.properties

		String defaultProperties = versionGenesisUserHome + "/default.properties";

		// Each properties file is copied from its template only when missing, so edits made in
		// earlier runs survive restarts; the same pattern repeats for every file down to
		// ServerJobs.xml.
		if (!GenesisFileUtils.exists(defaultProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/default.properties.template" + " to " + versionGenesisUserHome + "/default.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/default.properties.template", versionGenesisUserHome + "/default.properties");
		}

        // check go.properties

        String goProperties = versionGenesisUserHome + "/go.properties";

        if (!GenesisFileUtils.exists(goProperties)) {
            logger.info("Copy " + genesisHomeDirectory + "/go.properties.template" + " to " + versionGenesisUserHome + "/go.properties");
            GenesisFileUtils.copyFile(genesisHomeDirectory + "/go.properties.template", versionGenesisUserHome + "/go.properties");
        }

		// check ensembl.properties

		String ensemblProperties = versionGenesisUserHome + "/ensembl.properties";

		if (!GenesisFileUtils.exists(ensemblProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/ensembl.properties.template" + " to " + versionGenesisUserHome + "/ensembl.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/ensembl.properties.template", versionGenesisUserHome + "/ensembl.properties");
		}

		// check LicenseStrings.properties

		String licenseStringProperties = versionGenesisUserHome + "/LicenseStrings.properties";

		if (!GenesisFileUtils.exists(licenseStringProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/LicenseStrings.properties.template" + " to " + versionGenesisUserHome + "/LicenseStrings.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/LicenseStrings.properties.template", versionGenesisUserHome + "/LicenseStrings.properties");
		}


		// check server.properties

		String serverProperties = versionGenesisUserHome + "/server.properties";

		if (!GenesisFileUtils.exists(serverProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/server.properties.template" + " to " + versionGenesisUserHome + "/server.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/server.properties.template", versionGenesisUserHome + "/server.properties");
		}

		// check cluster.properties

		String clusterProperties = versionGenesisUserHome + "/cluster.properties";

		if (!GenesisFileUtils.exists(clusterProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/cluster.properties.template" + " to " + versionGenesisUserHome + "/cluster.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/cluster.properties.template", versionGenesisUserHome + "/cluster.properties");
		}

		// check mars.properties

		String marsProperties = versionGenesisUserHome + "/mars.properties";

		if (!GenesisFileUtils.exists(marsProperties)) {
			logger.info("Copy " + genesisHomeDirectory + "/mars.properties.template" + " to " + versionGenesisUserHome + "/mars.properties");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/mars.properties.template", versionGenesisUserHome + "/mars.properties");
		}
		
		// check ServerJobs.xml file exists .. if not copy it
		
		String serverJobsLocation = versionGenesisUserHome + "/ServerJobs.xml";
		
		if (!GenesisFileUtils.exists(serverJobsLocation)) {
			logger.info("Copy " + genesisHomeDirectory + "/ServerJobs.xml.template" + " to " + versionGenesisUserHome + "/ServerJobs.xml");
			GenesisFileUtils.copyFile(genesisHomeDirectory + "/ServerJobs.xml.template", versionGenesisUserHome + "/ServerJobs.xml");
		}		

		logger.info("Genesis home: " + genesisHomeDirectory);
		logger.info("Genesis user home: " + versionGenesisUserHome);
		
		// User home must be stored before the license folder and the backup below are derived from
		// getUserHome, and setGenesis makes this frame reachable for the listeners that call
		// ProgramProperties.getInstance().getGenesis().
		ProgramProperties.getInstance().setGenesisHome(genesisHomeDirectory);
		ProgramProperties.getInstance().setUserHome(versionGenesisUserHome);
		ProgramProperties.getInstance().setGenesis(this);
		
		splashFrame.setStatus("Checking License information");
        yieldToUi();
        
        // check license stuff

        Vector forbiddenKeyMD5Hashes = new Vector();

        // Hash strings handed to LicenseHandler before the license check runs; their contents are
        // opaque here and only the handler interprets them.
        forbiddenKeyMD5Hashes.add("529228f80f52a275656c7f6d4b2af9af");
        forbiddenKeyMD5Hashes.add("b42594a556b512d36d3a134cdc7b95ca");
        forbiddenKeyMD5Hashes.add("5c40e6764c85536c03aba81c567bbed1");
        forbiddenKeyMD5Hashes.add("1f568c42edc6d9c6e209873f2f2b702c");
        forbiddenKeyMD5Hashes.add("2bdfd3043805c9d1e769683572f51ff4");
        forbiddenKeyMD5Hashes.add("430dde915baf5c8606b3e5572e102d1b");
        forbiddenKeyMD5Hashes.add("35d10971cd5fa48d7931135d414dee50");
        forbiddenKeyMD5Hashes.add("236eddeac5d495d35969f8d85fd88a61");
        forbiddenKeyMD5Hashes.add("d9f0cb4f1805593d2e75f112e4e3f211");
        forbiddenKeyMD5Hashes.add("8b6493591b8ac61218a04ef3db544df1");
        forbiddenKeyMD5Hashes.add("8b6493591b8ac61218a04ef3db544df1");
        forbiddenKeyMD5Hashes.add("25ab1dcdda7155d7aa35a6c20171cce8");
        forbiddenKeyMD5Hashes.add("b42594a556b512d36d3a134cdc7b95ca");
        forbiddenKeyMD5Hashes.add("d060c9078756cdc20332fa6fe5e35cc1");
        forbiddenKeyMD5Hashes.add("bc737cf3f09e28feb93a4c778676abbc");
        forbiddenKeyMD5Hashes.add("c1f0dbd54d06d866f0371cf5012bfbad");
        forbiddenKeyMD5Hashes.add("25ab1dcdda7155d7aa35a6c20171cce8");
        forbiddenKeyMD5Hashes.add("f013185ae5c70ddb0a56e44c090e961a");
        forbiddenKeyMD5Hashes.add("aacddbcbf795fd5197a88e221283d54e");
        forbiddenKeyMD5Hashes.add("b42594a556b512d36d3a134cdc7b95ca");
        forbiddenKeyMD5Hashes.add("aacddbcbf795fd5197a88e221283d54e");
        forbiddenKeyMD5Hashes.add("b42594a556b512d36d3a134cdc7b95ca");
        forbiddenKeyMD5Hashes.add("d060c9078756cdc20332fa6fe5e35cc1");
        forbiddenKeyMD5Hashes.add("8b6493591b8ac61218a04ef3db544df1");
        forbiddenKeyMD5Hashes.add("8b6493591b8ac61218a04ef3db544df1");
        forbiddenKeyMD5Hashes.add("1f363241bbdc80f40fd5b15ffc0d9466");
        forbiddenKeyMD5Hashes.add("e8ad9d0a6e3b29f603268e762de1e45d");
        forbiddenKeyMD5Hashes.add("1f363241bbdc80f40fd5b15ffc0d9466");
        forbiddenKeyMD5Hashes.add("042dcf6c17242e8410a79a68a4ef8c33");
        forbiddenKeyMD5Hashes.add("042dcf6c17242e8410a79a68a4ef8c33");
        forbiddenKeyMD5Hashes.add("e7274522e0732fe6391d3e8e54ed4cc6");
        forbiddenKeyMD5Hashes.add("891643e5b8917087e47d340b72a02eec");
        forbiddenKeyMD5Hashes.add("bea54262f8204c3b69766c27e434d8f7");

                    
        // The handler is fully configured, with the application name from the license matrix, a
        // single module name, and demo mode and roaming profiles disabled, before
        // checkLicenseInFolder reads the license.
        GenesisLicenseMatrix licenseMatrix = new GenesisLicenseMatrix();
        
        LicenseHandler.setForbiddenKeyMD5Hashes(forbiddenKeyMD5Hashes);
        
        LicenseHandler.setLicenseArray(licenseMatrix);                 
        LicenseHandler.setApplicationIcon(new ImageIcon(getClass().getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif")));
        LicenseHandler.setAppName(licenseMatrix.getApplicationName());

        LicenseHandler.setModuleNames(new String[] {"0"});
        
        LicenseHandler.setDemoModeEnabled(false);
        LicenseHandler.setUseRoamingProfileEnabled(false);
        
        
        File licenseFolder = new File(ProgramProperties.getInstance().getUserHome()+"/License");
        
        // The demo license string is registered with the handler before the folder check; its
        // content is opaque here.
        LicenseHandler.setDemoLicenseString("JTnA-mB@q-vyvq-$Oet-n$w|-ExLi-Vw0H-yEys");
        
        // With no License folder under this version's user home, the License folders of sibling
        // version folders in .genesis are collected, skipping this version's own. The check needs
        // more than one entry in .genesis because this version's folder is always one of them.
        if(!licenseFolder.isDirectory()){
            //first check if there is a license folder from another installation which can be used
            
            File parrent = licenseFolder.getParentFile().getParentFile();
            
            File[] genesisInstallationFolders = parrent.listFiles();
            
            if(genesisInstallationFolders.length > 1){
                // A TreeSet of File sorts by path name, so last() is the lexicographically
                // greatest path: with sibling folders 1.6.0 and 1.7.0, 1.7.0/License is copied,
                // and by string order 1.10 sorts before 1.9.
                SortedSet licenseFolders = new TreeSet();
                
                for(File genesisInstallationFolder:genesisInstallationFolders ){
                    File currentLicenseFolder = new File(genesisInstallationFolder,"License");
                    if(currentLicenseFolder.isDirectory() && !genesisInstallationFolder.getName().equals(licenseFolder.getParentFile().getName())){
                        licenseFolders.add(currentLicenseFolder);
                    }                    
                }
                
                //get and copy last license folder from licenseFolders
                if(licenseFolders.size() >= 1){
                    try {
                        logger.info("Copy License folder from "+((File)licenseFolders.last()).getAbsolutePath()+" to "+licenseFolder.getAbsolutePath());
                        // A copy failure is printed and ignored; the license check below then runs
                        // against whatever the folder holds.
                        GenesisFileUtils.copyDirectory((File)licenseFolders.last(), licenseFolder,true);
                    } catch (Exception e) {
                        e.printStackTrace();                        
                    }
                }
                
            }
            
        }
        
        
        LicenseHandler.checkLicenseInFolder(licenseFolder);
        
        // When the demo license is in use the splash shows a notice and startup pauses for 500 ms
        // while it is shown.
        if(LicenseHandler.isDemoLicenseUsed()){
            splashFrame.showDemoNotice();
            
            sleepMillis(500);
        }
		
		logger.info("Gene ontology initialization");

		// initialize the gene ontology database connection
		GODatabaseConnection.getInstance().setGenesis(this);

		// The GO connection is attempted during startup; the GO status label created further down
		// is handed to the same singleton afterwards.
		GODatabaseConnection.getInstance().connect();


		// add the window listener

		addWindowListener(new WindowAdapter() {
			// Closing the window goes through shutdown, which saves properties when the server
			// feature is enabled and then exits the JVM.
			@Override
			public void windowClosing(WindowEvent e) { shutdown(); }
		});


		// Maximizing may not be supported everywhere; any Throwable is ignored and the explicit
		// size below applies, e.g. a 1920x1080 screen gives a 1920x1055 frame.
		try {
			this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		}
		catch (Throwable t) {
			// ignored
		}		
		
		// call Toolkit to get the dimensions of the screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		setSize(screenSize.width, screenSize.height - 25);

		setTitle("Genesis");

		setIconImage(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GeneIcon.gif")).getImage());

		contentPane = getContentPane();

		// use a single root node
		rootNode = new DefaultMutableTreeNode(new LeafInfo("Available Data", 0, 0, 0));
        
        splashFrame.setStatus("Reading configuration");
        yieldToUi();
        
        // The folder fields such as genesNode are set only by buildTreeFromXml, which must have
        // run on the configuration by the time genesNode is used below.
        GenesisIO.readConfiguration(this);

        GenesisIO.readUserProperties(this);

		splashFrame.setStatus("Establishing TMEV framework");
        yieldToUi();
        
		displayMenu = new GenesisIDisplayMenu();
		distanceMenu = new GenesisIDistanceMenu();

		splashFrame.setStatus("Creating tree");
        yieldToUi();
		// The root is hidden by setRootVisible(false) below, so its children appear as the
		// top-level entries of the tree.
		treeModel = new DefaultTreeModel(rootNode);
		
		programTree = new ResultTree();
		programTree.setModel(treeModel);
		programTree.setRootVisible(false);
		// Single selection matters because the handlers read getLastSelectedPathComponent; each
		// selection change is passed to GenesisActionHandler together with the main window.
		programTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION );
		ToolTipManager.sharedInstance().registerComponent(programTree);

		programTree.setCellRenderer(new MyTreeCellRenderer());
		programTree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		           programTree.getLastSelectedPathComponent();
				GenesisActionHandler.handleTreeSelection(ProgramProperties.getInstance().getMainWindow(), node);		           
			}
		});


		programTree.putClientProperty("JTree.lineStyle", "None");

		// Custom expand and collapse icons are installed only when the look and feel is neither
		// CDE/Motif nor a Windows one, and the cast assumes the tree UI extends BasicTreeUI.
		if ( (UIManager.getLookAndFeel().toString().compareTo("[The CDE/Motif Look and Feel - com.sun.java.swing.plaf.motif.MotifLookAndFeel]") != 0) && !isWindowsLookAndFeel()) {

			BasicTreeUI ui = (BasicTreeUI)programTree.getUI();

		    ui.setCollapsedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeCollapsedIcon.gif")));
        	ui.setExpandedIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/TreeExpandedIcon.gif")));

		}

		// The scroll call below dereferences genesNode, which is null unless the configuration
		// held a SystemFolder of type 1; without one it throws NullPointerException.
		programTree.setEditable(false);

		// always scroll to the first program tree leaf

		programTree.scrollPathToVisible(new TreePath(genesNode.getPath()));

		// add a mouse listener to the tree

		MyTreeListener myListener = new MyTreeListener();
		programTree.addMouseListener(myListener);

		// Popup menus are created after programTree exists, since createPopupMenus attaches
		// treePopupMenu to it, and before SearchPanel, which receives chapterPopupMenu.
		createPopupMenus();                         
		
		splashFrame.setStatus("Reading server configuration file");
        yieldToUi();
		GenesisIO.readServerConfiguration(this);
		
		// A disabled server is treated as disconnected, whatever the configuration reading left in
		// the connection flag.
		if(!ProgramProperties.getInstance().isServerEnabled()){
            ProgramProperties.getInstance().setServerConnected(false);
        }

        if(ProgramProperties.getInstance().isServerConnected()){
                splashFrame.showServerConnected();
        }		
		

		splashFrame.setStatus("Reading cluster configuration file");
        yieldToUi();
		GenesisClusterConnection.getInstance().readConfiguration();
		
		splashFrame.setStatus("Creating menu");
        yieldToUi();
		genesisMenu = new GenesisMenu(privateEdition);
		setJMenuBar( genesisMenu.createMenuBar());
		
		splashFrame.setStatus("Creating toolbar");
        yieldToUi();
		toolBar = new GenesisToolBar();
				
		JPanel toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());
		toolBarPanel.add(toolBar, BorderLayout.NORTH);
		
		contentPane.add(toolBarPanel, BorderLayout.NORTH);
		
		splashFrame.setStatus("Creating status bar");
        yieldToUi();
		
		// insert the status label
		statusLabel = new JLabel("Ready");
		// The status label is registered with ProgramProperties further down so other code can
		// write status text into it.
		statusLabel.setFont(new Font("Dialog", Font.PLAIN, 11 ));
		statusLabel.setForeground(Color.black);
		statusLabel.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 0));

		JPanel statusLabelPanel = new JPanel();
		statusLabelPanel.setLayout(new BorderLayout());
		statusLabelPanel.setBorder( new CompoundBorder(BorderFactory.createEmptyBorder(3, 0, 2, 0), new CompoundBorder ( new MatteBorder(1, 1, 0, 0, ProgramProperties.getInstance().getBorderColor()),new MatteBorder(0, 0, 1, 1, Color.white))));
		statusLabelPanel.add(statusLabel, BorderLayout.WEST);
		
		goConnectionLabel = new JLabel("  GO", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisConnection.gif")), SwingConstants.LEFT);
		goConnectionLabel.setDisabledIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisConnectionDisabled.gif")));
		goConnectionLabel.setEnabled(false);
		goConnectionLabel.setFont(new Font("Dialog", Font.BOLD, 11));
		goConnectionLabel.setVerticalTextPosition(SwingConstants.TOP);
		goConnectionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		goConnectionLabel.setToolTipText("Gene Ontology Database Connection");
		goConnectionLabel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0), new CompoundBorder ( new MatteBorder(1, 1, 0, 0, ProgramProperties.getInstance().getBorderColor()),new MatteBorder(0, 0, 1, 1, Color.white))));
		
		// The GO label starts disabled and is handed to the GO connection singleton, which holds
		// it from here on.
		GODatabaseConnection.getInstance().setStatusLabel(goConnectionLabel);

		// place a server connection label in the lower right corner
		serverConnectionLabel = new JLabel("  GS", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisConnection.gif")), SwingConstants.LEFT);
		serverConnectionLabel.setDisabledIcon(new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisConnectionDisabled.gif")));
		serverConnectionLabel.setEnabled(false);
		serverConnectionLabel.setEnabled(false);
		serverConnectionLabel.setFont(new Font("Dialog", Font.BOLD, 11));
		serverConnectionLabel.setVerticalTextPosition(SwingConstants.TOP);
		serverConnectionLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		serverConnectionLabel.setToolTipText("Genesis Server Connection");

		serverConnectionLabel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0), new CompoundBorder ( new MatteBorder(1, 1, 0, 0, ProgramProperties.getInstance().getBorderColor()),new MatteBorder(0, 0, 1, 1, Color.white))));
	    
		ProgramProperties.getInstance().setServerConnectionLabel(serverConnectionLabel);
	    
	    progressPanel = new ProgressPanel();
	    progressPanel.setPreferredSize(new Dimension(200, 10));	    
	    progressPanel.setBorder(new CompoundBorder(BorderFactory.createEmptyBorder(3, 3, 2, 0), new CompoundBorder ( new MatteBorder(1, 1, 0, 0, ProgramProperties.getInstance().getBorderColor()),new MatteBorder(0, 0, 1, 1, Color.white))));
				    
	    ProgramProperties.getInstance().setProgressPanel(progressPanel);
	    
		JToolBar statusPanel = new JToolBar();
		
		JPanel statusPanelLabels = new JPanel();
		
		statusPanelLabels.setLayout(new BorderLayout());
		
		// The server label is placed only when the server feature is enabled, although it is
		// created and registered in every case.
		if(ProgramProperties.getInstance().isServerEnabled()){
		    statusPanelLabels.add(serverConnectionLabel, BorderLayout.CENTER);
		}
		
		statusPanelLabels.add(goConnectionLabel, BorderLayout.WEST);
		statusPanelLabels.add(progressPanel, BorderLayout.EAST);
		
				
		statusPanel.setBorder(BorderFactory.createEmptyBorder());
		statusPanel.setLayout(new BorderLayout());
		
		statusPanel.add(statusLabelPanel, BorderLayout.CENTER);
		statusPanel.add(statusPanelLabels, BorderLayout.EAST);
		contentPane.add(statusPanel, BorderLayout.SOUTH);
		
		ProgramProperties.getInstance().setStatusLabel(statusLabel);

		splashFrame.setStatus("Creating main area");
        yieldToUi();

		// The 220-pixel preferred width matches the initial divider location of mainSplitPane set
		// below.
		treeScrollPane = new JScrollPane(programTree);
		treeScrollPane.setPreferredSize(new Dimension(220, 10));
				
		treeScrollPane.setAutoscrolls(false);

		headlinePanel = new HeadlinePanel();
		headlinePanel.setPreferredSize(new Dimension(10,25));
		headlinePanel.setBorder(new MatteBorder(0, 0, 0, 1, Color.white));
		headlinePanel.setLayout(new BorderLayout());

		viewTitleLabel = new JLabel("Expression Data");
		viewTitleLabel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));		
		viewTitleLabel.setForeground(Color.white);
		viewTitleLabel.setFont(new Font("Dialog", Font.BOLD, 15));
		viewTitleLabel.setOpaque(false);
		headlinePanel.add( viewTitleLabel, BorderLayout.CENTER);
				
		splashFrame.setStatus("Creating navigation area");
        yieldToUi();

		// start is paired with stop in loadDataAsync when data replace the information view, and
		// resetView starts it again.
		informationPanel = new InformationPanel();
		informationPanel.start();

		mainScrollPane = new JScrollPane(informationPanel);
		// headerPanel is the shared column header; showMainComponent re-installs it for most views
		// and showViewer may replace or remove it.
		mainScrollPane.setColumnHeaderView(headerPanel);
	
		mainScrollPane.getVerticalScrollBar().setUnitIncrement(10);
				
		JLabel cornerLabel = new JLabel(" ");
		cornerLabel.setBorder(new CompoundBorder(new MatteBorder(0, 1, 1, 0, GenesisTheme.genesisGray), new MatteBorder(1, 1, 0, 0, Color.white)));
		 		
		mainScrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, cornerLabel);

		navigationPanel = new JPanel();
		navigationPanel.setLayout(new BorderLayout());
		navigationPanel.add(headlinePanel, BorderLayout.NORTH);
		
		navigationPanel.add(mainScrollPane, BorderLayout.CENTER);

		searchPanel = new SearchPanel(this);
		searchPanel.setChapterPopup(chapterPopupMenu);

		// The drawing area is created while expressionMatrix is still null; loadDataAsync later
		// assigns its expressionMatrix field directly.
		drawingArea = new DrawingArea(this, expressionMatrix);

		JPanel leftPanelLabel = new HeadlinePanel();

		MatteBorder grayPanelBorder = new MatteBorder(1, 1, 0, 0, GenesisTheme.genesisGray);
		MatteBorder whitePanelBorder = new MatteBorder(0, 0, 0, 1, Color.white);

		CompoundBorder combinedPanelBorder = new CompoundBorder(whitePanelBorder, grayPanelBorder);

		leftPanelLabel.setPreferredSize(new Dimension(10, 25));

		leftPanelLabel.setLayout(new BorderLayout());
		leftPanelLabel.setBorder( new MatteBorder(0, 0, 0, 1, Color.white));

		programTreeLabel = new JLabel("Program Tree");
		programTreeLabel.setForeground(Color.white);
		programTreeLabel.setBorder(BorderFactory.createEmptyBorder(0, 6, 0, 6));
		programTreeLabel.setFont(new Font("Dialog", Font.BOLD, 15));
		programTreeLabel.setOpaque(false);
		leftPanelLabel.add( programTreeLabel, BorderLayout.CENTER);

		programTreeButton = new GenesisButton("Program Tree");
		
		programTreeButton.setFont(new Font("Dialog", Font.BOLD, 11));
		programTreeButton.setPreferredSize(new Dimension(10,25));
		programTreeButton.setFocusPainted(false);

		if (isWindowsLookAndFeel()) {
			programTreeButton.setContentAreaFilled(false);       	
		}

		// The three program buttons switch to program 0 (tree), 1 (Gene Ontology) and 2
		// (Comparative Genomics) through GenesisProgramHandler.
		programTreeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				GenesisProgramHandler.switchProgram(ProgramProperties.getInstance().getGenesis(), 0);

			}

		});
		
		geneOntologyButton = new GenesisButton("Gene Ontology");		
		
		geneOntologyButton.setFont(new Font("Dialog", Font.BOLD, 11));
		geneOntologyButton.setPreferredSize(new Dimension(10,25));
		geneOntologyButton.setFocusPainted(false);

		if (isWindowsLookAndFeel()) {
			geneOntologyButton.setContentAreaFilled(false);       	
		}

		geneOntologyButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				GenesisProgramHandler.switchProgram(ProgramProperties.getInstance().getGenesis(), 1);

			}

		});
		
        comparativeGenomicsButton = new GenesisButton("Comparative Genomics");      
        
        comparativeGenomicsButton.setFont(new Font("Dialog", Font.BOLD, 11));
        comparativeGenomicsButton.setPreferredSize(new Dimension(10,25));
        comparativeGenomicsButton.setFocusPainted(false);

        if (isWindowsLookAndFeel()) {
            comparativeGenomicsButton.setContentAreaFilled(false);              
        }

        comparativeGenomicsButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                GenesisProgramHandler.switchProgram(ProgramProperties.getInstance().getGenesis(), 2);

            }

        });		

		JPanel combinedPanel = new JPanel();

		// Rows: 2 for the standard edition, 3 for the private one. combinedPanel first receives
		// the headline and tree scroll pane, but adding them to leftPanel below moves them out
		// again, since a Swing component has a single parent, so only the 2 or 3 buttons fill the
		// rows; GridLayout ignores the BorderLayout constraints.
		int combinedPanelLayoutRowCount = 2;
		
		if(privateEdition){
		    combinedPanelLayoutRowCount = combinedPanelLayoutRowCount+1;
		}
		
		combinedPanel.setLayout(new GridLayout(combinedPanelLayoutRowCount, 1));

		combinedPanel.add(leftPanelLabel, BorderLayout.NORTH);
		combinedPanel.add(treeScrollPane, BorderLayout.CENTER);
		combinedPanel.add(programTreeButton);
		
		if(privateEdition){
		    combinedPanel.add(comparativeGenomicsButton);
		}
		
		combinedPanel.add(geneOntologyButton);	       	

		leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		leftPanel.add(leftPanelLabel, BorderLayout.NORTH);
		leftPanel.add(treeScrollPane, BorderLayout.CENTER);
		leftPanel.add(combinedPanel, BorderLayout.SOUTH);

		// The search panel sits below the navigation panel but starts hidden with a zero divider
		// size; showSearchPanel opens it and resetView and refreshAnalyses close it again.
		contentSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, navigationPanel, searchPanel);
		contentSplitPane.getBottomComponent().setVisible(true);
		contentSplitPane.setOneTouchExpandable(true);
		contentSplitPane.setDividerSize(0);

		contentSplitPane.getBottomComponent().setVisible(false);
		
		// The frame is not laid out yet, so navigationPanel.getHeight() is 0 and the value passed
		// is -200.
		contentSplitPane.setDividerLocation(navigationPanel.getHeight() - 200);
		contentSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		mainSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, contentSplitPane);

		// adjust the divider counting from left to right (to the left side)
		mainSplitPane.setDividerLocation(220);
				
		mainSplitPane.setOneTouchExpandable(true);

		// Whenever the divider moves, the left component's preferred size is set to its current
		// size, so later revalidation keeps the width the user chose instead of falling back to
		// 220.
		BasicSplitPaneDivider divider = ((BasicSplitPaneUI) mainSplitPane.getUI()).getDivider();
		divider.addComponentListener(new ComponentAdapter(){
			@Override
			public void componentMoved(ComponentEvent e) {

				// getting the prefered size for the left panel
				((JComponent)mainSplitPane.getLeftComponent()).setPreferredSize(mainSplitPane.getLeftComponent().getSize());

			}
		});

		divider.setBorder(BorderFactory.createEmptyBorder());

		mainSplitPane.setDividerSize(8);					

		// The outer split holds an empty placeholder below the main area; showBottomPanel swaps in
		// a real component and refreshView hides it again for views that do not use it.
		outerSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainSplitPane, new JPanel());
		outerSplitPane.getBottomComponent().setVisible(false);
		outerSplitPane.setOneTouchExpandable(true);
		outerSplitPane.setDividerSize(0);
		outerSplitPane.setBorder(new EmptyBorder(0, 0, 0, 0));

		BasicSplitPaneDivider divider2 = ((BasicSplitPaneUI) outerSplitPane.getUI()).getDivider();
		divider2.addComponentListener(new ComponentAdapter(){
			@Override
			public void componentMoved(ComponentEvent e) {

				((JComponent)outerSplitPane.getLeftComponent()).setPreferredSize(outerSplitPane.getLeftComponent().getSize());

			}
		});

		divider2.setBorder(BorderFactory.createEmptyBorder());
		
		contentPane.add(outerSplitPane, BorderLayout.CENTER);		
				
		// updateBorders dereferences the toolbar, the three program buttons, the scroll panes and
		// the split panes, so it can run only after all of them exist.
		updateBorders();
		
		splashFrame.setStatus("");
			
		// The frame is shown before the splash is disposed, so one of the two windows is visible
		// throughout.
		setVisible(true);
		
		splashFrame.dispose();
		
		currentComponent = informationPanel;

		// backup the Genesis.xml file

		String sourceFile = ProgramProperties.getInstance().getUserHome() + "/Genesis.xml";
		String destinationFile = sourceFile + ".bak";

		// After a successful start the current Genesis.xml is copied to Genesis.xml.bak; the
		// template check near the top of the constructor treats an existing backup as a reason not
		// to copy the template again.
		GenesisFileUtils.copyFile(this, sourceFile, destinationFile, false);        

		// backup the Genesis.xml file

		sourceFile = ProgramProperties.getInstance().getUserHome() + "/Genesis.xml";
		destinationFile = sourceFile + ".bak";

		GenesisFileUtils.copyFile(this, sourceFile, destinationFile, false);
		
		// The framework object is what showViewer later passes to each viewer's onSelected.
		framework = new GenesisIFramework();
	}

    /**
     * Builds nothing beyond the field initializers: headerPanel and entireJobsPanel exist, but the
     * tree, panels and other UI fields stay null, so only methods that avoid them work on such an
     * instance.
     */
    protected Genesis() {
    }

      
	/**
	 * Sleeping zero milliseconds can let other runnable threads, such as the splash thread, run
	 * between startup stages.
	 */
	public void yieldToUi(){
		sleepMillis(0);
	}
	
	/**
	 * An interruption is swallowed: the sleep ends early and the thread's interrupt status stays
	 * cleared.
	 */
	public void sleepMillis(int millis){
		try{
			Thread.sleep(millis);
		}catch(InterruptedException e){
			
		}
	}
	
	/**
	 * Builds every popup menu of the tree and the search panel; MyTreeListener picks among them by
	 * node type. Several Action objects are added to two menus each, so enabling or disabling one
	 * of them affects both menus.
	 */
	public void createPopupMenus(){

		treePopupMenu = new JPopupMenu();

		AbstractAction deleteAction = new AbstractAction(" Delete", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif"))) {
			public void actionPerformed(ActionEvent e) {                  

				GenesisProgramHandler.deleteSelectedNode( ProgramProperties.getInstance().getGenesis());

			}
		};

		treePopupMenu.add(deleteAction);	

		AbstractAction renameAction = new AbstractAction(" Rename", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif"))) {
			public void actionPerformed(ActionEvent e){                  

				renameClusteringNode();

			}
		};    	

		treePopupMenu.add(renameAction);

		chapterPopupMenu = new JPopupMenu();
		// The three chapter actions all go to handleSearchAction, which tells them apart by the
		// button text, so these labels must match the strings compared there exactly.
		AbstractAction makeGroupAction = new AbstractAction("Make gene group...", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif"))) {
			public void actionPerformed(ActionEvent e) { handleSearchAction(e); }
		};

		chapterPopupMenu.add(makeGroupAction);

		AbstractAction saveDataAction = new AbstractAction("Save data...", new ImageIcon(HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif"))) {
			public void actionPerformed(ActionEvent e){ handleSearchAction(e); }
		};


		chapterPopupMenu.add(saveDataAction);

		AbstractAction saveGeneListAction = new AbstractAction("Save gene list...", new ImageIcon(HCL.class.getResource("/at/ixdavan/genome/genesis/images/GenesisSave16-2.gif"))) {
			public void actionPerformed(ActionEvent e){ handleSearchAction(e); }
		};

		chapterPopupMenu.add(saveGeneListAction);
		
		genBankPopupMenu = new JPopupMenu();
		
		AbstractAction addGenomePopup = new AbstractAction("Add Genome", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif"))) {
			public void actionPerformed(ActionEvent e) { addGenome(); }
		};

		genBankPopupMenu.add(addGenomePopup);
		
		// chromosomePopupMenu is shown for genome nodes (add chromosome, rename, delete) and
		// chromosomeMenuAlt for chromosome nodes (delete, rename); both share the same rename and
		// delete actions.
		chromosomePopupMenu = new JPopupMenu();
		
		AbstractAction addChromosomePopup = new AbstractAction("Add Chromosome", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif"))) {
			public void actionPerformed(ActionEvent e) { addChromosome(); }
		};
		
		AbstractAction renameGenomePopup = new AbstractAction("Rename", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif"))) {
			public void actionPerformed(ActionEvent e) { renameGenome(); }
		};	
		
		AbstractAction deleteGenomePopup = new AbstractAction("Delete", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif"))) {
			public void actionPerformed(ActionEvent e) { GenesisProgramHandler.deleteSelectedNode( ProgramProperties.getInstance().getGenesis()); }
		};
		
		// jobPopupMenu is shown for UCSC mapping nodes and calls deleteSelectedNode;
		// serverJobPopupMenu is shown for server job nodes and calls deleteSelectedJob.
		jobPopupMenu = new JPopupMenu();
		
		AbstractAction deleteGenomePopup2 = new AbstractAction("Delete", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif"))) {
			public void actionPerformed(ActionEvent e) { GenesisProgramHandler.deleteSelectedNode( ProgramProperties.getInstance().getGenesis()); }
		};
		
		AbstractAction deleteJob = new AbstractAction("Delete Job", new ImageIcon(Genesis.class.getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16-2.gif"))) {
			public void actionPerformed(ActionEvent e) { GenesisProgramHandler.deleteSelectedJob( ProgramProperties.getInstance().getGenesis()); }
		};
		
		serverJobPopupMenu = new JPopupMenu();
		
		serverJobPopupMenu.add(deleteJob);
		
		chromosomePopupMenu.add(addChromosomePopup);
		chromosomePopupMenu.add(renameGenomePopup);
		chromosomePopupMenu.add(deleteGenomePopup);
		
		jobPopupMenu.add(deleteGenomePopup2);
		
		chromosomeMenuAlt = new JPopupMenu();
		
		chromosomeMenuAlt.add(deleteGenomePopup);
		chromosomeMenuAlt.add(renameGenomePopup);
                        
		programTree.add(treePopupMenu);

	}

	/**
	 * Clears the data-dependent folders and repopulates them for the current expressionMatrix,
	 * which must be non-null. removeAllChildren bypasses the tree model, so reload is called to
	 * make the JTree notice; only the root's first child and last leaf are reloaded, not the whole
	 * tree.
	 */
	public void rebuildTreeNodes(){

		DefaultMutableTreeNode childNode = null;

		genesNode.removeAllChildren();
		centroidViewsNode.removeAllChildren();
		dataTableNode.removeAllChildren();
		resultsNode.removeAllChildren();

		treeModel.reload( rootNode.getFirstChild() );
		treeModel.reload( rootNode.getLastLeaf() );

		// creating centroid and expression view nodes

		childNode = new DefaultMutableTreeNode( new LeafInfo("Centroid View", VIEW_CENTROID, 0, 0));

		// adding two nodes to the node
		treeModel.insertNodeInto(childNode, centroidViewsNode, centroidViewsNode.getChildCount());

		childNode = new DefaultMutableTreeNode( new LeafInfo("Expression View", VIEW_EXPRESSION_IMAGE, 0, 0));
		treeModel.insertNodeInto(childNode, centroidViewsNode, centroidViewsNode.getChildCount());

		// adding the expression nodes
		populateExpressionNodes();

	}

	/**
	 * Splits the genes into chapter leaves of getChapterSize genes each, 1-based and inclusive,
	 * with the remainder in the last leaf: 2500 genes at chapter size 1000 give 1-1000, 1001-2000
	 * and 2001-2500, while exactly 2000 genes give 1-1000 and 1001-2000 because the loop needs
	 * strictly more genes than one chapter. Each leaf stores its first gene as LeafInfo position.
	 * A chapter size of 0 with genes present never leaves the loop.
	 */
	public void populateExpressionNodes(){

		DefaultMutableTreeNode childNode = null;

		// adding gene data point nodes
		int firstGene = 1;
		int lastGene;

		// adding expression point nodes
		int restGenes = expressionMatrix.getGeneCount();

		while (restGenes > expressionMatrix.getChapterSize()) {

			lastGene = firstGene + expressionMatrix.getChapterSize() - 1;

			childNode = new DefaultMutableTreeNode( new LeafInfo("Genes " + String.valueOf(firstGene) + " to " + String.valueOf(lastGene), VIEW_EXPRESSION, firstGene, 0));
			treeModel.insertNodeInto(childNode, genesNode, genesNode.getChildCount());

			restGenes = restGenes - expressionMatrix.getChapterSize();
			firstGene = firstGene + expressionMatrix.getChapterSize();

		}

		lastGene = expressionMatrix.getGeneCount();


		childNode = new DefaultMutableTreeNode( new LeafInfo("Genes " + String.valueOf(firstGene) + " to " + String.valueOf(lastGene), VIEW_EXPRESSION, firstGene, 0));
		treeModel.insertNodeInto(childNode, genesNode, genesNode.getChildCount());

		// adding data table node
		childNode = new DefaultMutableTreeNode( new LeafInfo("Data Table", VIEW_DATA_TABLE, 0, 0));

		// adding the data data table node to the data table node
		treeModel.insertNodeInto(childNode, dataTableNode, dataTableNode.getChildCount());

		// The info leaves show counts computed here; Data Points is genes times experiments, e.g.
		// 2500 genes and 12 experiments give 30000.
		childNode = new DefaultMutableTreeNode( new LeafInfo("Experiments: " + String.valueOf(expressionMatrix.getExperimentCount()), VIEW_INFO_ITEM, 0, 0));
		treeModel.insertNodeInto(childNode, dataTableNode, dataTableNode.getChildCount());

		childNode = new DefaultMutableTreeNode( new LeafInfo("Genes: " + String.valueOf(expressionMatrix.getGeneCount()), VIEW_INFO_ITEM, 0, 0));
		treeModel.insertNodeInto(childNode, dataTableNode, dataTableNode.getChildCount());

		childNode = new DefaultMutableTreeNode( new LeafInfo("Data Points: " + String.valueOf(expressionMatrix.getGeneCount() * expressionMatrix.getExperimentCount()), VIEW_INFO_ITEM, 0, 0));
		treeModel.insertNodeInto(childNode, dataTableNode, dataTableNode.getChildCount());

		childNode = new DefaultMutableTreeNode( new LeafInfo("Gene Names: " + String.valueOf(expressionMatrix.hasGeneNames()), VIEW_INFO_ITEM, 0, 0));
		treeModel.insertNodeInto(childNode, dataTableNode, dataTableNode.getChildCount());

		programTree.treeDidChange();

		// Only the root's first child is expanded; the other top-level folders keep their
		// expansion state.
		programTree.expandPath(new TreePath(rootNode.getFirstChild()));

	}

	/**
	 * Each child of pluginsNode must hold a LeafInfo whose content list starts with the reader's
	 * Spi; anything else throws ClassCastException or IndexOutOfBoundsException.
	 */
	public DataReaderSpi getPluginSpi(int pluginPosition){
		return (DataReaderSpi)((LeafInfo)((DefaultMutableTreeNode) pluginsNode.getChildAt(pluginPosition)).getUserObject()).getContent().get(0);
	}

	/**
	 * Matches by exact fully qualified class name. The loop bound is pluginsNode.getLeafCount(),
	 * which equals the child count as long as every plugin child is a leaf. When no plugin
	 * matches, an error dialog is shown and null is returned to the caller.
	 */
	public DataReaderSpi findPluginByClassName(String className){
		for(int i=0; i<pluginsNode.getLeafCount(); i++){
			DataReaderSpi currentDataReaderSpi = getPluginSpi(i);
			if(currentDataReaderSpi.getClass().getName().compareTo(className) == 0){
				return currentDataReaderSpi;
			}
		}

		JOptionPane.showMessageDialog(this, "Plugin not available!", "Error", JOptionPane.ERROR_MESSAGE);

		return null;
	}
	
	/**
	 * Appends an info-type leaf with the given name under the Results folder and scrolls the tree
	 * to it.
	 */
	public void addResultNode(String nodeName){
		
		DefaultMutableTreeNode childNode = null;
		
		childNode = new DefaultMutableTreeNode( new LeafInfo(nodeName, VIEW_INFO_ITEM, 0, 0));

		treeModel.insertNodeInto(childNode, resultsNode, resultsNode.getChildCount());
		programTree.scrollPathToVisible(new TreePath(childNode.getPath()));
		
		
	}	
	
	/**
	 * Flips the night-mode flag held by ProgramProperties. Entering night mode only tints the
	 * cut-value button navy; leaving it also clears the selected genes and rebuilds the expression
	 * image, so a data set must be loaded at that point.
	 */
	public void toggleNightMode(){
		
		ProgramProperties.getInstance().setNightMode( !ProgramProperties.getInstance().isNightMode() );
		
		if(ProgramProperties.getInstance().isNightMode()){
			
			toolBar.cutValueButton.setBackground(new Color(0,0,128));
			
		}else{

			drawingArea.selectedGenes.removeAllElements();
			refreshExpressionImage();
			
			toolBar.cutValueButton.setBackground(null);
			
		}
		
		
	}
	
	/**
	 * Writes the colour set into ProgramProperties, where other components read it: theme mode 2
	 * gets the dark set on a navy background, every other mode the light set on white.
	 */
	public void applyColorScheme(){
		
		if(themeMode == 2){
			Color genesisDarkBlue = new Color(  0,   0,  52 );
            ProgramProperties.getInstance().setBackgroundColor(genesisDarkBlue);
            ProgramProperties.getInstance().setForegroundColor(Color.white);
            ProgramProperties.getInstance().setHighlightColor(new Color(102, 102, 153));
            ProgramProperties.getInstance().setSelectionColor(new Color(102, 102, 153));
            ProgramProperties.getInstance().setTextColor(Color.white);
            ProgramProperties.getInstance().setGridColor(new Color(102, 102, 153));
		}else{
			ProgramProperties.getInstance().setBackgroundColor(Color.white);
			ProgramProperties.getInstance().setForegroundColor(Color.black);
            ProgramProperties.getInstance().setHighlightColor(new Color(  0,   0, 128));
            ProgramProperties.getInstance().setSelectionColor(new Color(  0,   0, 128));
            ProgramProperties.getInstance().setTextColor(Color.black);
            ProgramProperties.getInstance().setGridColor(Color.black);
					
		}
	}
	
	/**
	 * Matches any look and feel whose name starts with "Windows", which covers the classic variant
	 * as well.
	 */
	public static boolean isWindowsLookAndFeel() {
		return UIManager.getLookAndFeel().getName().startsWith("Windows");
	}
	
	/**
	 * Applies the colour scheme and then rebuilds the border decorations for the current
	 * themeMode. Mode 1 builds the bevelled Genesis borders and sets panelBorder; any other mode
	 * falls back to the look-and-feel defaults and leaves panelBorder untouched. toolBarBorder is
	 * reassigned several times and only its final value reaches setButtonBorders.
	 */
	public void updateBorders(){

		applyColorScheme();

		Border blankBorder = new EmptyBorder(1, 1, 1, 1);

		int toolbarBorderMode;

		if (themeMode == 1) {

			if (isWindowsLookAndFeel()) {            	

				getJMenuBar().setBorder(new MatteBorder(0, 0, 1, 0, ProgramProperties.getInstance().getBorderColor()));

			}	

			((BasicSplitPaneUI) mainSplitPane.getUI()).getDivider().setBorder(BorderFactory.createEmptyBorder());
			
			// goPanel and comparativeGenomicsPanel may not exist yet, e.g. during construction;
			// the resulting exception is caught and ignored, so their borders are set only once
			// they exist.
			try{
			    ((BasicSplitPaneUI) goPanel.splitPane.getUI()).getDivider().setBorder(BorderFactory.createEmptyBorder());
			    goPanel.treeScrollPane.setBorder(ProgramProperties.getInstance().getGenesis().panelBorder);
			    goPanel.detailScrollPane.setBorder(ProgramProperties.getInstance().getGenesis().panelBorder);
        	}catch(Exception e){   			
        		
        	}
        	
            try{
                comparativeGenomicsPanel.scrollPane.setBorder(ProgramProperties.getInstance().getGenesis().panelBorder);
            }catch(Exception e){            
            
            }
			
			// In theme 1 the toolbar gets a white and gray relief line around the look-and-feel's
			// own toolbar border.
			Border toolBarOuterGenesisBorder = new MatteBorder(1, 1, 0, 0, Color.white);
			Border toolBarInnerGenesisBorder = new MatteBorder(0, 0, 1, 1, ProgramProperties.getInstance().getBorderColor());
			Border toolBarPlaf = (Border)UIManager.getDefaults().get("ToolBar.border");

			Border toolbarConcat = new CompoundBorder(toolBarOuterGenesisBorder, toolBarInnerGenesisBorder);

			toolBar.setToolBarBorder(new CompoundBorder(toolbarConcat, toolBarPlaf));

			Border rightBorder = new MatteBorder(0, 0, 0, 1, ProgramProperties.getInstance().getBorderColor());
			Border leftBorder = new MatteBorder(0, 1, 0, 0, Color.white);

			toolbarConcat = new CompoundBorder(rightBorder, leftBorder);   


			toolBarBorder = new CompoundBorder(toolbarConcat, blankBorder); 

			leftBorder = new MatteBorder(0, 1, 0, 0, GenesisTheme.genesisGray);
			rightBorder = new MatteBorder(0, 0, 0, 1, Color.white);
			Border rightBorderB = new MatteBorder(0, 0, 0, 1, GenesisTheme.genesisGray);
			Border leftBorderB = new MatteBorder(0, 1, 0, 0, Color.white);

			CompoundBorder tempBorder = new CompoundBorder(leftBorder, rightBorder);   
			CompoundBorder tempBorderB = new CompoundBorder(leftBorderB, rightBorderB);   


			CompoundBorder concatBorder = new CompoundBorder(tempBorder, tempBorderB);
			programTreeButton.setBorder(concatBorder);

			rightBorder = new MatteBorder(0, 0, 1, 1, GenesisTheme.genesisGray);
			leftBorder = new MatteBorder(1, 1, 0, 0, Color.white);
			
			MatteBorder grayRightBorderC = new MatteBorder(0, 0, 0, 1, GenesisTheme.genesisGray);
			MatteBorder whiteRightBorderC = new MatteBorder(0, 0, 0, 1, Color.white);
			
			MatteBorder rightBorderD = new MatteBorder(0, 0, 1, 1, Color.white);
			MatteBorder leftBorderD = new MatteBorder(1, 1, 0, 0, GenesisTheme.genesisGray);

			tempBorder = new CompoundBorder(rightBorderD, leftBorderD);   
			tempBorderB = new CompoundBorder(rightBorder, leftBorder);   
			
			CompoundBorder tempBorderC = new CompoundBorder(whiteRightBorderC, grayRightBorderC);
			CompoundBorder tempBorderD = new CompoundBorder(leftBorderD, leftBorder);

			concatBorder = new CompoundBorder(tempBorder, tempBorderB); 
			
			CompoundBorder concatBorderB = new CompoundBorder(tempBorderC, tempBorderD);
			
			comparativeGenomicsButton.setBorder(concatBorderB);			

			geneOntologyButton.setBorder(concatBorder);

			Border grayPanelBorder = new MatteBorder(1, 1, 1, 1, GenesisTheme.genesisGray);
			
			Border whitePanelBorder = new MatteBorder(0, 0, 1, 1, Color.white);

			panelBorder = new CompoundBorder(whitePanelBorder, grayPanelBorder);
			
			// Only the Windows look and feel gets panelBorder on the two scroll panes; others keep
			// their default scroll pane borders.
			if (isWindowsLookAndFeel()) {

				treeScrollPane.setBorder(panelBorder);
				mainScrollPane.setBorder(panelBorder);

			}		

			mainSplitPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.white), BorderFactory.createEmptyBorder(5,3,0,3)));

			// toolbarBorderMode tells the toolbar which button style to use: 1 for the
			// line-separated style outside Windows, 0 for plain empty borders under Windows and in
			// every non-Genesis theme.
			if (!isWindowsLookAndFeel()) {

				toolbarBorderMode = 1;

				toolBarBorder = new EmptyBorder(1, 1, 1, 1);
				toolBar.setButtonBorder(toolBarBorder);

				MatteBorder rightSideBorder = new MatteBorder(0, 1, 0, 0, ProgramProperties.getInstance().getBorderColor());
				MatteBorder loweredBorder = new MatteBorder(0, 1, 0, 0, Color.white);

				toolBarBorder = new CompoundBorder(new CompoundBorder(rightSideBorder, loweredBorder), blankBorder); 

			}else{

				toolbarBorderMode = 0;

				toolBarBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);

			}

		}else{

			toolbarBorderMode = 0;

			toolBar.setToolBarBorder((Border)UIManager.getDefaults().get("ToolBar.border"));

			// Assumes the look and feel's Button.border is a CompoundBorder; another border type
			// throws ClassCastException here. Its outside part becomes the toolbar button border.
			toolBarBorder = (CompoundBorder)UIManager.getDefaults().get("Button.border");
			programTreeButton.setBorder(toolBarBorder);
			comparativeGenomicsButton.setBorder(toolBarBorder);
			geneOntologyButton.setBorder(toolBarBorder);

			toolBarBorder = ((CompoundBorder)toolBarBorder).getOutsideBorder();

			toolBar.setButtonBorder(toolBarBorder);

			treeScrollPane.setBorder((Border)UIManager.getDefaults().get("ScrollPane.border"));
			mainScrollPane.setBorder((Border)UIManager.getDefaults().get("ScrollPane.border"));	
			mainSplitPane.setBorder((Border)UIManager.getDefaults().get("SplitPane.border"));

		}	

		// refresh the toolbar buttons
		toolBar.setButtonBorders(toolBarBorder, toolbarBorderMode);
	}
	
	/**
	 * onLicenseChanged runs only when the license dialog reports success.
	 */
	public void showLicense()	{				

		boolean licenseOK = LicenseHandler.showLicenseDialog();

		if(licenseOK){

			onLicenseChanged();

		}

	}

	/**
	 * After the registration dialog was shown the hook runs and the license dialog follows, which
	 * can run the hook a second time.
	 */
	void showRegisterDialog()	{		
		
		boolean dialogShown = LicenseHandler.showRegisterDialog();

		if(dialogShown){

			onLicenseChanged();

			showLicense();

		}


	}
	
	/**
	 * Empty in this class; both license dialogs call it after a change.
	 */
	void onLicenseChanged()	{

	}	

	/**
	 * Sets the headline text for viewType. Most algorithms map all their sub-views to one shared
	 * title, and codes without a case, such as VIEW_PCA or VIEW_SVM_EXPRESSION_IMAGE, leave the
	 * previous title in place.
	 */
	public void updateViewTitle(){

		switch(viewType) {

		case VIEW_DEFAULT:
			viewTitleLabel.setText("Genesis");
			break;		

		case VIEW_EXPRESSION:
			viewTitleLabel.setText("Expression Data");
			break;

		case VIEW_GENBANK_ENTRY:
			viewTitleLabel.setText("GenBank");
			break;

		case TREE_TYPE_GENOME:
			viewTitleLabel.setText("GenBank");
			break;  	

		case TREE_TYPE_CHROMOSOME:
			viewTitleLabel.setText("GenBank");
			break;  	

		case TREE_TYPE_CONTIG:
			viewTitleLabel.setText("GenBank");
			break;

		case TREE_TYPE_TRANSCRIPTION_FACTOR:
			viewTitleLabel.setText("Transcription Factors");
			break;

		case VIEW_PLUGIN_MAIN:
			viewTitleLabel.setText("Motif Diagrams");
			break;	 

		case VIEW_HCL:
			viewTitleLabel.setText("HCL Results");
			break;

		case VIEW_HCL_CENTROID:
			viewTitleLabel.setText("HCL Results");
			break;

		case VIEW_HCL_EXPRESSION_VIEW:
			viewTitleLabel.setText("HCL Results");
			break;

		case VIEW_HCL_CLUSTER_TABLE:
			viewTitleLabel.setText("HCL Results");
			break;

		case VIEW_HCL_GENE_TABLE:
			viewTitleLabel.setText("HCL Results");
			break;

		case VIEW_SEARCH_RESULT:
			viewTitleLabel.setText("Search Result");
			break;  

		case VIEW_SOM_EXPRESSION_IMAGE:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SOM_GENE_TABLE:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SOM_CENTROID:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SOM_EXPRESSION_VIEW:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SOM_CENTROIDS:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SOM_EXPRESSION_VIEWS:
			viewTitleLabel.setText("SOM Results");
			break;

		case VIEW_SVM:
			viewTitleLabel.setText("SVM Classification");
			break;

		case VIEW_PCA_3D:
			viewTitleLabel.setText("PCA 3D Result");
			break;

		case VIEW_PCA_2D:
			viewTitleLabel.setText("PCA Result");
			break;

		case VIEW_PCA_EIGENVALUES:
			viewTitleLabel.setText("PCA Result");
			break;

		case VIEW_PCA_COMPONENT:
			viewTitleLabel.setText("PCA Result");
			break;

		case VIEW_PCA_E:
			viewTitleLabel.setText("PCA Result");
			break;

		case VIEW_KMC_EXPRESSION_IMAGE:
			viewTitleLabel.setText("k-means Result");
			break;

		case VIEW_KMC_CLUSTER_TABLE:
			viewTitleLabel.setText("k-means Result");
			break;

		case VIEW_KMC_CENTROIDS:
			viewTitleLabel.setText("k-means Result");
			break;

		case VIEW_KMC_EXPRESSION_VIEWS:
			viewTitleLabel.setText("k-means Result");
			break;

		case VIEW_KMC_CENTROID:
			viewTitleLabel.setText("k-means Result");
			break;

		case VIEW_KMC_GENE_TABLE:
			viewTitleLabel.setText("k-means Result");
			break;
			
		case VIEW_CENTROID:
			viewTitleLabel.setText("Expression Data");
			break;

		case VIEW_EXPRESSION_IMAGE:
			viewTitleLabel.setText("Expression Data");
			break;	    	

		case VIEW_PROGRAM_INFO:
			viewTitleLabel.setText("Program Information");
			break;

		case VIEW_DIRECTORY_INFO:
			viewTitleLabel.setText("Directory Information");
			break;    	

		case VIEW_SYSTEM_LOG:
			viewTitleLabel.setText("System Log");
			break;  

		case VIEW_DATA_TABLE:
			viewTitleLabel.setText("Data Table");
			break;

		case VIEW_PLUGIN_INFO:
			viewTitleLabel.setText("Plugin Information");
			break;  	

		case VIEW_CA_3D:
			viewTitleLabel.setText("CA 3D Result");
			break;

		case VIEW_CA_BIPLOT:
			viewTitleLabel.setText("CA Result");
			break;

		case VIEW_CA_INERTIA:
			viewTitleLabel.setText("CA Result");
			break;

		case VIEW_CA_RESULT_D:
			viewTitleLabel.setText("CA Result");
			break;

		case VIEW_CA_RESULT_E:
			viewTitleLabel.setText("CA Result");
			break;

		case VIEW_FOM:
			viewTitleLabel.setText("FOM Result");
			break;

		case VIEW_FOM_GRAPH:
			viewTitleLabel.setText("FOM Graph");
			break;

		case VIEW_FGC:
			viewTitleLabel.setText("FGC Result");
			break;

		case VIEW_ANOVA:
			viewTitleLabel.setText("ANOVA Result");
			break;

		case VIEW_ANOVA_TABLE:
			viewTitleLabel.setText("ANOVA Result");
			break;

		case VIEW_ANOVA_EXPRESSION_IMAGE:
			viewTitleLabel.setText("ANOVA Result");
			break;

		case VIEW_ANOVA_CENTROID:
			viewTitleLabel.setText("ANOVA Result");
			break;

		case VIEW_ANOVA_EXPRESSION_VIEW:
			viewTitleLabel.setText("ANOVA Result");
			break;

		case VIEW_ANOVA_GROUPS_TABLE:
			viewTitleLabel.setText("ANOVA Result");
			break;

		// The server job leaf types set in createServerJobLeaf.
		case VIEW_SERVER_JOB_HCL:
			viewTitleLabel.setText("HCL Server Job");
			break;

		case VIEW_SERVER_JOB_SOM:
			viewTitleLabel.setText("SOM Server Job");
			break;

		case VIEW_SERVER_JOB_KMC:
			viewTitleLabel.setText("KMC Server Job");
			break;

		case VIEW_SERVER_JOB_SVM:
			viewTitleLabel.setText("SVM Server Job");
			break;

		case VIEW_SERVER_ALL_JOBS:
			viewTitleLabel.setText("Survey Of All Current Jobs");
			break;

		case VIEW_PROJECT:
			viewTitleLabel.setText("Project Definition");
			break;

		case VIEW_TIGR_CLUSTERING:
			viewTitleLabel.setText("TIGR Clustering Result");
			break;

		default:
			break;
                  
		}

	}	

	/**
	 * Disconnects from the server, saves default.properties only when the server feature is
	 * enabled, and ends the JVM with status 0. Recent-project changes do not depend on this, since
	 * addRecentProject saves the properties itself.
	 */
	public void shutdown() {

        GenesisServerConnection.getInstance().disconnect();
	    
	    if(ProgramProperties.getInstance().isServerEnabled()){
	        
	        ProgramProperties.getInstance().saveProperties(this, ProgramProperties.getInstance().getUserHome() + "/default.properties");
	    }
	    
		System.exit(0);

	}
	
	/**
	 * Drops the loaded data set and all results when jobDepth is below 2; at depth 2 or more only
	 * the comparative genomics panel is reset. The search panel is closed in both cases.
	 */
	public void resetView(){

		contentSplitPane.setDividerSize(0);
		contentSplitPane.getBottomComponent().setVisible(false);
		searchPanel.reset();
		
		if(jobDepth < 2){
			setTitle("Genesis");

			// Clearing goPanel and the GO mapping forgets any Gene Ontology view built for the old
			// data.
			goPanel = null;
			
			GOMapping.getInstance().setMapping((GOPanel) null, (Vector) null);
		
			viewType = Genesis.VIEW_DEFAULT;  

			headerPanel.setExpressionMatrix(null);
			showMainComponent(informationPanel);
			informationPanel.start();		

			expressionMatrix=null;
			hclAlgorithm=null;
			somAlgorithm=null;

			// removeAllChildren bypasses the model; only the root's first child is reloaded
			// afterwards, so other folders emptied here are redrawn when the tree next refreshes
			// them.
			genesNode.removeAllChildren();	
			centroidViewsNode.removeAllChildren();
			dataTableNode.removeAllChildren();
			groupsNode.removeAllChildren();
			groupFolderNode.removeAllChildren();
			resultsNode.removeAllChildren();
			clusteringNode.removeAllChildren();
			treeModel.reload( rootNode.getFirstChild() );

			// Only a request to collect the dropped matrix and results; the JVM may ignore it.
			System.gc();

			// The viewport keeps informationPanel while currentComponent points at drawingArea;
			// with VIEW_DEFAULT refreshView falls to its default case and repaints that component.
			currentComponent = drawingArea;

			refreshView();

			updateMenuAndToolbar();
		}else{
			comparativeGenomicsPanel.reset();
		}
	}

	/**
	 * Menu and toolbar derive their enabled items from viewType alone, so this must follow every
	 * viewType change.
	 */
	public void updateMenuAndToolbar(){
		genesisMenu.updateForView(viewType);
		toolBar.updateButtonStates(viewType);		
	}
	
	/**
	 * Asks for a page size, returning on cancel, non-numeric input or values below 1, and caps it
	 * at the gene count: 5000 requested for 1200 genes stores 1200 and yields one leaf "Genes 1 to
	 * 1200". The cap is written into genesPerPage itself, so it carries over to later data loads.
	 * Without data only the field changes.
	 */
	public void setGenesPerPage(){

		String numString = GenesisInputDialog.showInputDialog(this, "Number of genes per page");

		if(numString == null){
			return;
		}	

		try{
			int requestedGenesPerPage = Integer.valueOf(numString);
			if(requestedGenesPerPage < 1){
				JOptionPane.showMessageDialog(this, "Input must be a positive number!", "Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
			genesPerPage = requestedGenesPerPage;
		}catch(Exception ex){
			JOptionPane.showMessageDialog(this, "Input is not a number!", ex.toString(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		if(expressionMatrix != null){

			genesPerPage = Math.min(genesPerPage,expressionMatrix.getGeneCount());
			expressionMatrix.setChapterSize(genesPerPage);
			expressionMatrix.setPageSize(genesPerPage);
			expressionMatrix.setCurrentChapter(1);

			// Rebuilds the chapter leaves the same way populateExpressionNodes does, but only
			// under genesNode and without the data table info leaves.
			genesNode.removeAllChildren();
			treeModel.reload( genesNode );

			// adding gene data point nodes
			int firstGene = 1;
			int lastGene;

			// adding expression point nodes
			int restGenes = expressionMatrix.getGeneCount();

			DefaultMutableTreeNode childNode = null;

			while (restGenes > expressionMatrix.getChapterSize()) {

				lastGene = firstGene + expressionMatrix.getChapterSize() - 1;

				childNode = new DefaultMutableTreeNode( new LeafInfo("Genes " + String.valueOf(firstGene) + " to " + String.valueOf(lastGene), VIEW_EXPRESSION, firstGene, 0));
				treeModel.insertNodeInto(childNode, genesNode, genesNode.getChildCount());

				restGenes = restGenes - expressionMatrix.getChapterSize();
				firstGene = firstGene + expressionMatrix.getChapterSize();

			}

			lastGene = expressionMatrix.getGeneCount();

			childNode = new DefaultMutableTreeNode( new LeafInfo("Genes " + String.valueOf(firstGene) + " to " + String.valueOf(lastGene), VIEW_EXPRESSION, firstGene, 0));
			treeModel.insertNodeInto(childNode, genesNode, genesNode.getChildCount());

			programTree.scrollPathToVisible(new TreePath( childNode.getPath()));

			refreshView();

		}		

	}
	
	/**
	 * Prints the information panel, which must implement Printable. Cancelling the print dialog
	 * returns before the wait cursor is set.
	 */
	public void printPage(){
	    
        getJMenuBar().repaint();
        
        try{
            PrinterJob printJob = PrinterJob.getPrinterJob();
            printJob.setPrintable(informationPanel);
            
            if(!printJob.printDialog()){
                return;
            }
            
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            
            printJob.print();
            
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this, "Printing completed successfully", "JPEGEditor2", JOptionPane.INFORMATION_MESSAGE);
            
        }catch(PrinterException pe){
            
            pe.printStackTrace();
            System.err.println("Printing error: "+pe.toString());
            
        }	    
	    
	}
	
	/**
	 * Drives a scripted benchmark: step 1 opens a fixed data file, steps 2 to 7 send synthetic
	 * button events whose labels GenesisActionHandler receives through actionPerformed. From the
	 * initial -1 one call only reaches 0 and runs nothing; a call at 0 runs step 1. After that
	 * refreshView and loadDataAsync call this again while testStep is above 0, so the chain
	 * advances by itself until step 7 resets the counter to 0.
	 */
	public void runNextTestStep(){

		if(testStep > 0){
			// The elapsed time of the previous step is logged before the counter moves on;
			// testStepStartTime is set just below for the next step.
			ProgramProperties.getInstance().getLogBuffer().append("Completed in " + (System.currentTimeMillis() - testStepStartTime) + " ms\n");
		}

		ProgramProperties.getInstance().getLogBuffer().append("------------------------------------------------\n");
		ProgramProperties.getInstance().getLogBuffer().append("Starting test step: " + String.valueOf(testStep) + "\n");

		testStep++;

		testStepStartTime = System.currentTimeMillis();

		switch(testStep){

		case 1:

            // Step 1 opens a fixed data path with readerSpi, which must already hold a reader
            // plugin.
            GenesisIO.openFile(this, this.readerSpi, "D:/DataSets/Fibroblasts.txt");

			break;

		case 2:

			JButton button2 = new JButton("Normal (20x5)");
			actionPerformed(new ActionEvent(button2, 0, "Test"));
			break;

		case 3:

			JButton button3 = new JButton("Detail (10x10)");
			actionPerformed(new ActionEvent(button3, 0, "Test"));
			break;

		case 4:

			JButton button4 = new JButton("Small (20x2)");
			actionPerformed(new ActionEvent(button4, 0, "Test"));
			break;

		case 5:

			JButton button5 = new JButton("Middle (35x8)");
			actionPerformed(new ActionEvent(button5, 0, "Test"));
			break;

		case 6:

			JButton button6 = new JButton("Large (50x10)");
			actionPerformed(new ActionEvent(button6, 0, "Test"));
			break;	

		case 7:

			JButton button7 = new JButton("Compact (20x1)");
			actionPerformed(new ActionEvent(button7, 0, "Test"));

			testStep = 0;
			break;

		default:
			break;

		}

	}
	
	/**
	 * Every action routed to this frame, including the recent-project menu items and the synthetic
	 * test events, goes to GenesisActionHandler.
	 */
	public void actionPerformed(ActionEvent e) {
		GenesisActionHandler.handleAction(this, e);
	}
	
	
	/**
	 * Filter flow shared by the four filter methods: the dialog returns a filter Vector, or null
	 * when cancelled; saveFilteredData writes the filtered data to a file, null meaning nothing
	 * was written; openFilteredData then opens that file as the current data with the flags false,
	 * true, false, false.
	 */
	public void applyMissingValuesFilter(){
		
		MissingValuesFilterDialog missingValuesFilterDialog = new MissingValuesFilterDialog(this, expressionMatrix);

		Vector missingValuesFilter = missingValuesFilterDialog.GetFilter();

		if(missingValuesFilter != null){

			File filteredFile = expressionMatrix.saveFilteredData(this, null, missingValuesFilter);
			
            if(filteredFile != null){
            	GenesisProjectHandler.openFilteredData(this, expressionMatrix, filteredFile, false, true, false, false);
            }

		}		
		
	}

	/**
	 * Same flow as applyMissingValuesFilter, with the standard deviation filter dialog.
	 */
	public void applySdFilter(){
		
		SDFilterDialog sdFilterDialog = new SDFilterDialog(this, expressionMatrix);

		Vector sdFilter = sdFilterDialog.getFilter();
		
		if(sdFilter != null){
			
			File filteredFile = expressionMatrix.saveFilteredData(this, null, sdFilter);
			
            if(filteredFile != null){
            	GenesisProjectHandler.openFilteredData(this, expressionMatrix, filteredFile, false, true, false, false);
            }
			
		}
	}	
	
	/**
	 * Same flow as applyMissingValuesFilter, with the coefficient of variation filter dialog.
	 */
	public void applyCvFilter(){
		
		CVFilterDialog cvFilterDialog = new CVFilterDialog(this, expressionMatrix);

		Vector cvFilter = cvFilterDialog.getFilter();
		
		if(cvFilter != null){
			
			File filteredFile = expressionMatrix.saveFilteredData(this, null, cvFilter);
			
            if(filteredFile != null){
            	GenesisProjectHandler.openFilteredData(this, expressionMatrix, filteredFile, false, true, false, false);
            }
			
		}
		
	}
	
	/**
	 * Same flow as applyMissingValuesFilter, with the range filter dialog.
	 */
	public void applyRangeFilter(){
		
		RangeFilterDialog rangeFilterDialog = new RangeFilterDialog(this, expressionMatrix);

		Vector rangeFilter = rangeFilterDialog.getFilter();		

		if(rangeFilter != null){
			
			File filteredFile = expressionMatrix.saveFilteredData(this, null, rangeFilter);
			
            if(filteredFile != null){
            	GenesisProjectHandler.openFilteredData(this, expressionMatrix, filteredFile, false, true, false, false);
            }
			
		}
		
	}	

	
	/**
	 * Needs sequenceHandler and a running waitingDialog from the caller. viewType must be
	 * VIEW_SEQUENCE_OVERVIEW, or the next refreshView swaps the sequence panel out for the
	 * normal content.
	 */
	public void openSequencePanel(){

		// The panel's preferred height is the frame height minus 400 pixels, e.g. 655 for a
		// 1055-pixel frame.
		sequencePanel = new SequencePanelOld(this, sequenceHandler, sequencesNode );
		sequencePanel.setPreferredSize(new Dimension(100, this.getHeight() - 400));
		sequencePanel.setBorder(panelBorder);
		
		// The waiting dialog is stopped before the swap and disposed only after sequencePanel has
		// replaced the right side of mainSplitPane.
		waitingDialog.stop();

		comparativeViewActive = true;
		
		mainSplitPane.setRightComponent(sequencePanel);

		waitingDialog.dispose();

		// The panel's controls go into the outer split pane's bottom slot, where refreshView
		// leaves them for this view.
		showBottomPanel(sequencePanel.getControlPanel());

		refreshView();

	}

    /**
     * Shows a component below the main area with an 8-pixel divider placed 408 pixels above the
     * frame's bottom edge; a 1055-pixel frame puts it at 647. The previous bottom component is
     * replaced.
     */
    public void showBottomPanel(Component bottomComponent){
        outerSplitPane.setDividerSize(8);
        outerSplitPane.setBottomComponent(bottomComponent);
        outerSplitPane.setDividerLocation(this.getHeight() - 408);
        outerSplitPane.getBottomComponent().setVisible(true);        
    }
	
	/**
	 * Puts newComponent into the main scroll pane after restoring the standard layout:
	 * contentSplitPane back on the right of mainSplitPane and navigationPanel back on top of it,
	 * undoing openSequencePanel and showTopComponent. The divider location is saved and restored
	 * because swapping components can move it.
	 */
	public void showMainComponent(JComponent newComponent){

		int dividerLocationB = mainSplitPane.getDividerLocation();  
		
		if(mainSplitPane.getRightComponent() != contentSplitPane){
			mainSplitPane.setRightComponent(contentSplitPane);
		}
        
		if(contentSplitPane.getTopComponent() != navigationPanel){
			contentSplitPane.setTopComponent(navigationPanel);
		}
		
		currentComponent = newComponent;

		mainScrollPane.setViewportView(newComponent);

		// For the table views the shared header panel is not re-installed; a JTable placed as a
		// scroll pane's viewport view installs its own column header there.
		if(viewType != Genesis.VIEW_DATA_TABLE &&
		   viewType != Genesis.VIEW_ANOVA_TABLE && 
		   viewType != Genesis.VIEW_KMC_CLUSTER_TABLE && 
		   viewType != Genesis.VIEW_KMC_GENE_TABLE &&
		   viewType != Genesis.VIEW_SOM_GENE_TABLE &&
		   viewType != Genesis.VIEW_HCL_CLUSTER_TABLE &&
		   viewType != Genesis.VIEW_HCL_GENE_TABLE &&
		   viewType != Genesis.VIEW_ANOVA_GROUPS_TABLE &&
		   viewType != Genesis.VIEW_SERVER_SOM){

			mainScrollPane.setColumnHeaderView(headerPanel);

		}
		
		mainSplitPane.setDividerLocation(dividerLocationB);
		
	}
	
	/**
	 * Replaces navigationPanel, with its headline and main scroll pane, as the top of
	 * contentSplitPane; showMainComponent puts navigationPanel back.
	 */
	public void showTopComponent(JComponent newComponent){
	    
		int dividerLocationB = mainSplitPane.getDividerLocation();  
		
		if(mainSplitPane.getRightComponent() != contentSplitPane){
			mainSplitPane.setRightComponent(contentSplitPane);
		}
		
		contentSplitPane.setTopComponent(newComponent);
		
		mainSplitPane.setDividerLocation(dividerLocationB);
		
	}
	
	/**
	 * Shows the popup matching the node under the mouse when a popup trigger or right button is
	 * released.
	 */
	private class MyTreeListener extends	MouseInputAdapter {

		@Override
		public void mouseReleased(MouseEvent e) {

			// Did the user trigger the Popup?
			if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e)) {

				int x = e.getX();
				int y = e.getY();

				TreePath path = programTree.getPathForLocation(x, y);

				if (path != null){

					// The node is selected first because every popup action works on
					// getLastSelectedPathComponent rather than on the click position.
					programTree.setSelectionPath(path);		

					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)
					programTree.getLastSelectedPathComponent();

					// User objects of org.tigr classes, or of java classes such as String, are not
					// LeafInfo; they always get the general tree popup, and these early returns
					// leave selectedTreePath unchanged.
					if(selectedNode.getUserObject().getClass().getName().startsWith("org.tigr")){
						treePopupMenu.show(programTree, x, y);			
						return;						
					}
					
					if(selectedNode.getUserObject().getClass().getName().startsWith("java")){
						treePopupMenu.show(programTree, x, y);
						return;
					}					
					
					// Every other user object must be a LeafInfo, or this cast throws
					// ClassCastException.
					LeafInfo selectedInfo = (LeafInfo)selectedNode.getUserObject();

					// show the popup menu matching the node type
					switch(selectedInfo.getType()){

					case VIEW_DEFAULT:
						
						// Among default-type nodes only the one named exactly "GenBank" has a
						// menu, the one for adding genomes.
						if(selectedInfo.getLeafName().compareTo("GenBank") == 0){
							genBankPopupMenu.show(programTree, x, y);
						}

						break;
						
					case TREE_TYPE_GENOME:
						
						chromosomePopupMenu.show(programTree, x, y);
						
						break;
						
					case TREE_TYPE_CHROMOSOME:
						
						chromosomeMenuAlt.show(programTree, x, y);
						
						break;

					case VIEW_HCL:

						treePopupMenu.show(programTree, x, y);			

						break;

					case VIEW_SEARCH_RESULT:

						treePopupMenu.show(programTree, x, y);

						break;

					case VIEW_SOM:

						treePopupMenu.show(programTree, x, y);

						break;	    		

					case VIEW_SVM:

						treePopupMenu.show(programTree, x, y);

						break;  

					case VIEW_PCA:

						treePopupMenu.show(programTree, x, y);

						break;		

					case VIEW_PCA_3D:

						// 3D PCA and CA nodes carry their own JPopupMenu as content item 0; with
						// empty content no menu appears.
						if(selectedInfo.getContent().size() > 0){

							JPopupMenu nodeMenu = (JPopupMenu)selectedInfo.getContent().get(0);

							nodeMenu.show(programTree, x, y);

						}

						break;	

					case VIEW_KMC:

						treePopupMenu.show(programTree, x, y);

						break;    		

					case VIEW_CA:

						treePopupMenu.show(programTree, x, y);

						break;		

					case VIEW_CA_3D:

						if(selectedInfo.getContent().size() > 0){

							JPopupMenu nodeMenu = (JPopupMenu)selectedInfo.getContent().get(0);

							nodeMenu.show(programTree, x, y);

						}

						break;					

					case VIEW_FOM:

						treePopupMenu.show(programTree, x, y);

						break;	  

					case VIEW_ANOVA:

						treePopupMenu.show(programTree, x, y);

						break;
						
					case VIEW_RESULT_TEXT_FILE:
                                                
                        treePopupMenu.show(programTree, x, y);
                        
                        break;   						
						
                    case VIEW_SERVER_JOB_HCL:
	    		
                        serverJobPopupMenu.show(programTree, x, y);
                        
                        break;	   
                        
                    case VIEW_SERVER_JOB_SOM:
                        
                        serverJobPopupMenu.show(programTree, x, y);
                        
                        break;
                        
                    case VIEW_SERVER_JOB_KMC:
                        
                        serverJobPopupMenu.show(programTree, x, y);
                        
                        break;
                        
                    case VIEW_SERVER_JOB_SVM:
                        
                        serverJobPopupMenu.show(programTree, x, y);
                        
                        break;   
                        
                    case VIEW_UCSC_MAPPING:
                        
						jobPopupMenu.show(programTree, x, y);
						
						break;		
						
					case VIEW_TIGR_ROOT:

						treePopupMenu.show(programTree, x, y);

						break;
						
					default:
						
						break;

					}

					// selectedTreePath is recorded for every LeafInfo node, whether a menu was
					// shown or not; renameGenome and renameClusteringNode refuse to run while it
					// is null.
					selectedTreePath = path;

				}

			}

		}

	}

	
	/**
	 * Moves a project to the top of the recent list, kept in three parallel Vectors in
	 * ProgramProperties (paths, names, reader class names) whose index i matches menu position
	 * recentFilesMenuStart + i. A path already listed is removed first, a display name already
	 * used gets a counter suffix, the list is capped at 10 and the properties file is saved.
	 */
	public void addRecentProject(String menuName, String projectPath, String readerClass){

		Vector recentProjects = ProgramProperties.getInstance().getRecentProjectPaths();

		// checking if the element has already been saved

		for (int i=0; i<recentProjects.size(); i++){

			String existingPath = (String)recentProjects.get(i); 

			if(existingPath.compareTo(projectPath) == 0){

				recentProjects.removeElementAt(i);
				ProgramProperties.getInstance().getRecentProjectNames().removeElementAt(i);
				ProgramProperties.getInstance().getRecentProjectReaders().removeElementAt(i);
				genesisMenu.getRecentFilesMenu().remove(recentFilesMenuStart + i);
				break;

			}

		}    	

		boolean namesChecked = false;
		int counter = 1;
		String tempProjectName = menuName;

		// Repeats full passes until one finds no clash: with "Data" and "Data (2)" listed, "Data"
		// becomes "Data (2)", which clashes again, and the result is "Data (3)".
		while(namesChecked == false){

			namesChecked = true;

			for(int k=0; k<recentProjects.size(); k++){

				String existingProject = (String)ProgramProperties.getInstance().getRecentProjectNames().get(k);                

				if(existingProject.compareTo(tempProjectName) == 0){
					namesChecked = false;
					counter++;

					tempProjectName = menuName + " (" + String.valueOf(counter) + ")";                                

				}

			}

		}

		if(counter > 1){
			menuName = tempProjectName; 
		}

		recentProjects.insertElementAt(projectPath, 0);
		ProgramProperties.getInstance().getRecentProjectNames().insertElementAt(menuName, 0);
		ProgramProperties.getInstance().getRecentProjectReaders().insertElementAt(readerClass, 0);

		JMenuItem projectMenuItem = new JMenuItem(menuName);
		projectMenuItem.addActionListener(this);             	

		genesisMenu.getRecentFilesMenu().insert(projectMenuItem, recentFilesMenuStart);

		// With an 11th entry the oldest, now at index 10, is dropped from all three Vectors and
		// from the menu.
		if(recentProjects.size() > 10){

			recentProjects.remove(10);
			ProgramProperties.getInstance().getRecentProjectNames().remove(10);
			ProgramProperties.getInstance().getRecentProjectReaders().remove(10);
			genesisMenu.getRecentFilesMenu().remove(recentFilesMenuStart+10);

		}

		ProgramProperties.getInstance().setRecentProjectPaths(recentProjects);

		// Saved at once, so the recent list persists even when shutdown skips its save because the
		// server feature is disabled.
		ProgramProperties.getInstance().saveProperties(this, ProgramProperties.getInstance().getUserHome()+"/default.properties");		

	}
	
	
	/**
	 * Stores catchedExceptions as the cell width, testsPerGenesWindow as the cell height and
	 * hasSelectedFile as grid visibility, then redraws the current view.
	 */
	public void saveDisplaySettings(int catchedExceptions, int testsPerGenesWindow, boolean hasSelectedFile){

		ProgramProperties.getInstance().setCellWidth(catchedExceptions);
		ProgramProperties.getInstance().setCellHeight(testsPerGenesWindow);
		ProgramProperties.getInstance().setGridVisible(hasSelectedFile);

		refreshView();

	}
	
	/**
	 * Same as addGroupToTree without scrolling to the new node.
	 */
	public void addGroupNode(Group group){
		addGroupToTree(group, false);
		
	}	
	
	/**
	 * Adds a group node whose LeafInfo content item 0 is the group itself. Type-0 groups go under
	 * the Groups folder with expression image, centroid and expression view leaves; any other type
	 * goes under the group folder without them. Both get info leaves for element count and RGB
	 * colour, e.g. "Color: (128,128,128)", and the group is given those nodes and the tree model.
	 */
	public void addGroupToTree(Group argGroup, boolean scrollToGroup){
		
		argGroup.setTreeModel(treeModel);
		
		LeafInfo groupLeaf = new LeafInfo(argGroup.getName(), GROUP_NODE_TYPE, 0, 0);
        groupLeaf.getContent().add(argGroup);		
		
		DefaultMutableTreeNode mainGroupNode = new DefaultMutableTreeNode(groupLeaf);
		
		if (argGroup.getType() == 0) {
			treeModel.insertNodeInto(mainGroupNode, groupsNode, groupsNode.getChildCount());
			argGroup.setTreeNode(mainGroupNode);
			
			LeafInfo imageLeaf = new LeafInfo("Expression image", VIEW_GROUP_EXPRESSION_IMAGE, 0, 0);
			DefaultMutableTreeNode imageNode = new DefaultMutableTreeNode(imageLeaf);
			treeModel.insertNodeInto(imageNode, mainGroupNode, mainGroupNode.getChildCount());
			
			imageLeaf = new LeafInfo("Centroid image", VIEW_GROUP_CENTROID, 0, 0);
			imageNode = new DefaultMutableTreeNode(imageLeaf);
			treeModel.insertNodeInto(imageNode, mainGroupNode, mainGroupNode.getChildCount());
			
			imageLeaf = new LeafInfo("Expression view", VIEW_GROUP_EXPRESSION_VIEW, 0, 0);
			imageNode = new DefaultMutableTreeNode(imageLeaf);
			treeModel.insertNodeInto(imageNode, mainGroupNode, mainGroupNode.getChildCount());
		} else {
			treeModel.insertNodeInto(mainGroupNode, groupFolderNode, groupFolderNode.getChildCount());
			argGroup.setTreeNode(mainGroupNode);
		}
		
		argGroup.setTreeModel(treeModel);        		
		
		DefaultMutableTreeNode groupInfoNode = new DefaultMutableTreeNode(new LeafInfo("Elements: "+ String.valueOf(argGroup.getElementCount()), VIEW_INFO_ITEM, 0,0));
		argGroup.setElementsNode(groupInfoNode);
		
		treeModel.insertNodeInto(groupInfoNode, mainGroupNode, mainGroupNode.getChildCount());		        				        		
		
		java.awt.Color groupColor = argGroup.getColor();
		
		groupInfoNode = new DefaultMutableTreeNode(new LeafInfo("Color: ("+groupColor.getRed()+","+groupColor.getGreen()+","+groupColor.getBlue()+")", VIEW_INFO_ITEM, 0,0));
		argGroup.setColorNode(groupInfoNode);
		
		treeModel.insertNodeInto(groupInfoNode, mainGroupNode, mainGroupNode.getChildCount());   
		
		if(scrollToGroup){
            programTree.scrollPathToVisible(new TreePath(mainGroupNode.getPath()));
        }		
     				
	}
	
	
	/**
	 * Opens the search panel 200 pixels above the bottom of contentSplitPane, e.g. at 700 for a
	 * 900-pixel pane, with an 8-pixel divider.
	 */
	public void showSearchPanel(){
		
		contentSplitPane.setDividerLocation(contentSplitPane.getHeight() - 200);
		
		contentSplitPane.setDividerSize(8);
		contentSplitPane.getBottomComponent().setVisible(true);     	     	
		
	}	
	
	/**
	 * Opens a browser search for one gene, by accession or by description. A negative index means
	 * nothing is selected and only an error message appears.
	 */
	public void showExternalDatabaseDialog(int geneIndex) {

		Object[] searchOptions = {"With accession number ", "With gene description", "Cancel"};

		String geneDescription = "not available";

		if(geneIndex < 0){
            
			messageDialog = new MessageDialog(this, "No gene has been selected!\nSelect a gene by clicking onto it!", "External Database Search", "Error", 10);                                

			return;
		}      

		if (expressionMatrix.hasGeneNames()) {
			geneDescription = expressionMatrix.getGeneName(geneIndex);
		}

		// showOptionDialog returns the index of the chosen option: 0, equal to YES_OPTION, is the
		// accession search and 1, equal to NO_OPTION, the description search; Cancel (2) and
		// closing the dialog (-1) do nothing.
		int response  = JOptionPane.showOptionDialog(this, "Accession number: " + expressionMatrix.getAccession(geneIndex)+ "\n" + "Gene description: " + geneDescription,
				"External Database Search", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, 
				new ImageIcon(DrawingArea.class.getResource("/at/ixdavan/genome/genesis/images/Book.gif")), searchOptions, null);

		if (response == JOptionPane.YES_OPTION) {
			// The URL comes from a template with a placeholder; replaceAll reads the placeholder
			// as a regular expression and the accession as a replacement string in which $ and
			// backslash are special.
			BrowserControl.displayURL(ProgramProperties.getInstance().getAccessionUrl().replaceAll(ProgramProperties.getInstance().getAccessionPlaceholder(), expressionMatrix.getAccession(geneIndex)));
		}

		if (response == JOptionPane.NO_OPTION) {
			if (expressionMatrix.hasGeneNames()) {
				BrowserControl.displayURL(ProgramProperties.getInstance().getDescriptionUrl().replaceAll(ProgramProperties.getInstance().getDescriptionPlaceholder(), expressionMatrix.getGeneName(geneIndex)));					  
			}	
			else{
				JOptionPane.showMessageDialog(this, "No gene description available!", "Error", JOptionPane.ERROR_MESSAGE);
			}
		}
		
	}
		
	/**
	 * Clears results derived from the current data: matrix analyses, the gene selection, the GO
	 * panel when jobDepth is 1, the search panel, and each clustering result under the Clustering
	 * folder. String and org.tigr user objects are skipped; ANOVA results get cleanup instead of
	 * reset, and unlisted types are left as they are.
	 */
	public void refreshAnalyses(){

		int dividerLocationB = mainSplitPane.getDividerLocation();  		
		
		if(expressionMatrix != null){
			expressionMatrix.resetAnalyses();
			expressionMatrix.setSelectedGene(-1);
		}
		
		if(jobDepth == 1){
			goPanel.reset();
		}
		
		contentSplitPane.setDividerSize(0);
		contentSplitPane.getBottomComponent().setVisible(false);
		searchPanel.reset();

		for(int i=0; i<clusteringNode.getChildCount(); i++){
			DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)clusteringNode.getChildAt(i);
			if(currentNode.getUserObject() instanceof String || currentNode.getUserObject().getClass().getName().startsWith("org.tigr")){
				continue;
			}
			LeafInfo clusteringLeafInfo = (LeafInfo)currentNode.getUserObject();
			
			switch(clusteringLeafInfo.getType()){

			case VIEW_HCL:
				GenesisHCL hclObject = (GenesisHCL)clusteringLeafInfo.getContent().get(0);
				hclObject.reset();
				break;

			case VIEW_SOM:
				SOM somObject = (SOM)clusteringLeafInfo.getContent().get(0);
				somObject.reset();
				break;

			case VIEW_SVM:
				SVM svmObject = (SVM)clusteringLeafInfo.getContent().get(0);
				svmObject.reset();
				break;

            case VIEW_PCA:
                PCA pcaObject = (PCA)clusteringLeafInfo.getContent().get(0);
                pcaObject.reset();
                break;                
				
			case VIEW_KMC:
				KMC kmcObject = (KMC)clusteringLeafInfo.getContent().get(0);
				kmcObject.reset();
				break;				        

			case VIEW_CA:
			    CA caObject = (CA)clusteringLeafInfo.getContent().get(0);
				caObject.reset();
				break;     
                
            case VIEW_ANOVA:
                ANOVA anovaObject = (ANOVA)clusteringLeafInfo.getContent().get(0);
                anovaObject.cleanup();
                break;

            default:
                break;

            } 
		}

		
		mainSplitPane.setDividerLocation(dividerLocationB);
		
		// PCA result and CA result views are not refreshed here; every other view is.
		if(viewType != Genesis.VIEW_PCA_RESULT && viewType != Genesis.VIEW_CA_RESULT_A){
			refreshView();
		}

	}	

	/**
	 * Runs the transcription factor scan of the current GenBank entry on a low-priority thread and
	 * then publishes its result table as a search-result leaf under the sequence table folder. The
	 * table model must have at least five columns, since columns 0 and 4 are capped at 100 pixels.
	 */
	public void addGeneTableAsync(final int updateMode){

		Thread geneTableThread = new Thread(){
			@Override
			public void run(){

				genBankFile.scanTranscriptionFactor(genBankIndex, transcriptionFactor, updateMode);

				JTable table = new JTable(currentGenBankEntry.getTableModel());
				TableColumn column = null;
				for (int i = 0; i < 5; i++) {
					column = table.getColumnModel().getColumn(i);

					switch(i){

					case 0:
						column.setMaxWidth(100);
						break;

					case 4:
						column.setMaxWidth(100);
						break;

					default:
						break;

					}
				}

				// A previous result leaf of the same entry is removed directly from its parent
				// node, bypassing the model; the reload below refreshes that folder.
				if( currentGenBankEntry.getSearchResultLeaf() != null ){
					sequenceTableNode.remove( currentGenBankEntry.getSearchResultLeaf());                     
				}

				LeafInfo tableLeaf = new LeafInfo( currentGenBankEntry.getName(), VIEW_SEARCH_RESULT, 0, 0);
				tableLeaf.getContent().add(table);        

				DefaultMutableTreeNode tableNode = new DefaultMutableTreeNode(tableLeaf);
				currentGenBankEntry.setSearchResultLeaf(tableNode);

				treeModel.insertNodeInto(tableNode, sequenceTableNode, sequenceTableNode.getChildCount());
				treeModel.reload(sequenceTableNode);

				programTree.scrollPathToVisible(new TreePath( tableNode.getPath()));

			}

		};

		geneTableThread.setPriority(Thread.MIN_PRIORITY);
		geneTableThread.start();		

	}
	
	/**
	 * Records one hit per gene: gene i gets a single motif of the given length at posA[i]. The
	 * array is sized to the gene count, so posA may not be longer than that; genes beyond
	 * posA.length keep null entries.
	 */
	public void setMotifHits(int[] posA, int length){
		
		motifHits = new Vector[expressionMatrix.getGeneCount()];
		
		for(int i=0; i<posA.length; i++){
			motifHits[i] = new Vector();
			motifHits[i].add(new Motif(posA[i], length));
		}
		
		drawingArea.repaint();
		
	}	
	
	public void exportGenBank(){
		currentGenBankEntry.mapExpressionMatrix(expressionMatrix);
	}

	public void openFindPromotors(){
		findPromotorsDialog = new FindPromotorsDialog(this, expressionMatrix);
	}	
	
	/**
	 * In the GenBank entry view the search runs over the entry's sequence and its result table
	 * replaces the entry's previous result leaf, as in addGeneTableAsync. In every other view
	 * searchText is treated as a motif and counted in each gene's sequence.
	 */
	public void runSearch(){

		if(viewType==VIEW_GENBANK_ENTRY){

			genBankFile.searchSequence(drawingArea, genBankIndex, searchText);                                                                                                                

			JTable table = new JTable(currentGenBankEntry.getTableModel());
			TableColumn column = null;
			for (int i = 0; i < 5; i++) {
				column = table.getColumnModel().getColumn(i);

				switch(i){

				case 0:
					column.setMaxWidth(100);
					break;

				case 4:
					column.setMaxWidth(100);
					break;

				default:
					break;

				}
			}

			if( currentGenBankEntry.getSearchResultLeaf() != null ){
				sequenceTableNode.remove( currentGenBankEntry.getSearchResultLeaf());                     
			}

			LeafInfo tableLeaf = new LeafInfo( currentGenBankEntry.getName(), VIEW_SEARCH_RESULT, 0, 0);
			tableLeaf.getContent().add(table);        

			DefaultMutableTreeNode sequenceNode = new DefaultMutableTreeNode(tableLeaf);
			currentGenBankEntry.setSearchResultLeaf(sequenceNode);

			treeModel.insertNodeInto(sequenceNode, sequenceTableNode, sequenceTableNode.getChildCount());
			treeModel.reload(sequenceTableNode);

			programTree.scrollPathToVisible(new TreePath( sequenceNode.getPath()));

			return;
		}

        String motif = searchText;

        int hits = 0;

        motifHits = new Vector[expressionMatrix.getGeneCount()];

        for(int i=0; i<expressionMatrix.getGeneCount(); i++){
            motifHits[i] = new Vector();
            String sequence = expressionMatrix.getSequence(i);
            // Matching restarts one character after each hit, so overlapping hits count: "AAA" in
            // "AAAAA" hits at 0, 1 and 2. An empty searchText matches at every position, length +
            // 1 times per sequence. Every gene must have a sequence, since the result of
            // getSequence is dereferenced.
            int matchIndex = sequence.indexOf(motif);
            //index and next positions
            while (matchIndex != -1) {
                hits++;
                motifHits[i].add(new Motif(matchIndex, motif.length()));
                matchIndex = sequence.indexOf(motif, matchIndex + 1);
            }
        }

        JOptionPane.showMessageDialog(this, Integer.toString(hits) + " found", "Search results", JOptionPane.INFORMATION_MESSAGE);

        drawingArea.repaint();

	}		
	
	public void showMessage(String message, String title, String type){

		messageDialog=new MessageDialog(this, message, title, type, 0);

	}
	
	/**
	 * currentComponent must implement Printable, or the cast throws ClassCastException;
	 * pageFormat, when set, applies to every page.
	 */
	public void printCurrentView() {

		PrinterJob printJob = PrinterJob.getPrinterJob();

		if (pageFormat != null) {
			printJob.setPrintable((Printable)currentComponent,pageFormat);
		}
		else {
			printJob.setPrintable((Printable)currentComponent);
		}

		if(!printJob.printDialog()){
			return;
		}

		try {
			printJob.print();

			JOptionPane.showMessageDialog(this, "Printing completed successfully", "Printing", JOptionPane.INFORMATION_MESSAGE);

		}    
		catch(Exception ex) {
			ex.printStackTrace();
			System.err.println("Printing error: "+ex.toString());
		}

	}	
	
	/**
	 * Genomes get TREE_TYPE_GENOME and chromosomes TREE_TYPE_CHROMOSOME, which select their popup
	 * menus. The title attribute is required.
	 */
	public LeafInfo createGenomeLeaf(Node childNode, boolean isGenome){
        
        LeafInfo returnLeaf;
        
        String title = childNode.getAttributes().getNamedItem("title").getNodeValue();
        
        if(isGenome){            
            returnLeaf = new LeafInfo(title,  TREE_TYPE_GENOME, 0, 0);
        }else{           
            returnLeaf = new LeafInfo(title,  TREE_TYPE_CHROMOSOME, 0, 0);
        }
        
        // The file attribute is optional; when it is present the scan attribute is read too,
        // without a null check. "no" sets scan mode 1 and any other value keeps GenBankFile's
        // default. The GenBankFile becomes content item 0 and the file name goes into the system
        // info.
        if(childNode.getAttributes().getNamedItem("file") != null){
            
            String fileName = childNode.getAttributes().getNamedItem("file").getNodeValue();

            returnLeaf.getSystemInfo().add(fileName);
            
            GenBankFile genBankFileB = new GenBankFile(this, fileName);
            
            if(childNode.getAttributes().getNamedItem("scan").getNodeValue().compareTo("no") == 0){
                genBankFileB.setScanMode(1);
            }
            
            returnLeaf.getContent().add(genBankFileB);
            
        }
	    
	    return returnLeaf;
	    
	}
	
	/**
	 * Builds a job leaf from a NewServerJOB element and registers the job with entireJobsPanel.
	 * Content positions are fixed: 0 data path, 1 handle folder, 2 handle file name, 3 status
	 * panel, 4 job id; deleteJob reads them by these indices. HCL, SOM and KMC are matched
	 * exactly, and any other algorithm value is treated as SVM.
	 */
	public LeafInfo createServerJobLeaf(Node childNode){
		
		LeafInfo resultLeaf;
        
        String title = childNode.getAttributes().getNamedItem("title").getNodeValue();
        
        if(childNode.getAttributes().getNamedItem("algorithm").getNodeValue().compareTo("HCL") == 0){
            
            resultLeaf = new LeafInfo(title,  VIEW_SERVER_JOB_HCL, 0, 0);
            
            String dataPath = childNode.getAttributes().getNamedItem("data_path").getNodeValue();
            
            resultLeaf.getContent().add(0, dataPath);
            
            String handlePath = childNode.getAttributes().getNamedItem("handle_path").getNodeValue();
            
            resultLeaf.getContent().add(1, handlePath);
            
            String handleName = childNode.getAttributes().getNamedItem("handle_name").getNodeValue();
            
            resultLeaf.getContent().add(2, handleName);
            
            String jobID = childNode.getAttributes().getNamedItem("job_id").getNodeValue();
            
            JobProgressPanel jobProgressPanel = entireJobsPanel.addJob(title, jobID, "HCL");
            
            // The HCL and SVM status panels also receive the current algorithm object,
            // hclAlgorithm or svmAlgorithm, both of which start out null.
            HCLStatusPanel tempStatusPanel = new HCLStatusPanel(this, dataPath, jobProgressPanel, handlePath, handleName, hclAlgorithm);
            
            jobProgressPanel.setStatusPanel(tempStatusPanel);
            
            resultLeaf.getContent().add(3, tempStatusPanel);
            
            resultLeaf.getContent().add(4, jobID);            
            
            // HCL monitoring starts at once only while the all-jobs view is shown.
            if(viewType == VIEW_SERVER_ALL_JOBS){
                tempStatusPanel.startMonitoring();
            }
            
        }else if(childNode.getAttributes().getNamedItem("algorithm").getNodeValue().compareTo("SOM") == 0){
            
            resultLeaf = new LeafInfo(title,  VIEW_SERVER_JOB_SOM, 0, 0);
            
            String dataPath = childNode.getAttributes().getNamedItem("data_path").getNodeValue();

            resultLeaf.getContent().add(0, dataPath);
            
            String handlePath = childNode.getAttributes().getNamedItem("handle_path").getNodeValue();
            
            resultLeaf.getContent().add(1, handlePath);
            
            String handleName = childNode.getAttributes().getNamedItem("handle_name").getNodeValue();
            
            resultLeaf.getContent().add(2, handleName);
            
            String jobID = childNode.getAttributes().getNamedItem("job_id").getNodeValue();
            
            JobProgressPanel jobProgressPanel = entireJobsPanel.addJob(title, jobID, "SOM");
            
            SOMStatusPanel tempStatusPanel = new SOMStatusPanel(this, jobProgressPanel, dataPath, handlePath, handleName);
            
            jobProgressPanel.setStatusPanel(tempStatusPanel);   		
            
            resultLeaf.getContent().add(3, tempStatusPanel);
            
            resultLeaf.getContent().add(4, jobID);            
            
        }else if(childNode.getAttributes().getNamedItem("algorithm").getNodeValue().compareTo("KMC") == 0){

        	resultLeaf = new LeafInfo(title,  VIEW_SERVER_JOB_KMC, 0, 0);
        	
        	String dataPath = childNode.getAttributes().getNamedItem("data_path").getNodeValue();

            resultLeaf.getContent().add(0, dataPath);
            
            String handlePath = childNode.getAttributes().getNamedItem("handle_path").getNodeValue();
            
            resultLeaf.getContent().add(1, handlePath);
            
            String handleName = childNode.getAttributes().getNamedItem("handle_name").getNodeValue();
            
            resultLeaf.getContent().add(2, handleName);
            
            String jobID = childNode.getAttributes().getNamedItem("job_id").getNodeValue();
        	
            JobProgressPanel jobProgressPanel = entireJobsPanel.addJob(title, jobID, "KMC");
            
            KMCStatusPanel tempStatusPanel = new KMCStatusPanel(this, jobProgressPanel, dataPath, handlePath, handleName);
            
            jobProgressPanel.setStatusPanel(tempStatusPanel);   		
            
            resultLeaf.getContent().add(3, tempStatusPanel);
            
            resultLeaf.getContent().add(4, jobID);            
            
        }else{                        	
        	
        	resultLeaf = new LeafInfo(title,  VIEW_SERVER_JOB_SVM, 0, 0);
        	
        	String dataPath = childNode.getAttributes().getNamedItem("data_path").getNodeValue();

            resultLeaf.getContent().add(0, dataPath);
            
            String handlePath = childNode.getAttributes().getNamedItem("handle_path").getNodeValue();
            
            resultLeaf.getContent().add(1, handlePath);
            
            String handleName = childNode.getAttributes().getNamedItem("handle_name").getNodeValue();
            
            resultLeaf.getContent().add(2, handleName);
            
            String jobID = childNode.getAttributes().getNamedItem("job_id").getNodeValue();
        	
            JobProgressPanel jobProgressPanel = entireJobsPanel.addJob(title, jobID, "SVM");
            
            SVMStatusPanel tempStatusPanel = new SVMStatusPanel(this, jobProgressPanel, dataPath, handlePath, handleName, svmAlgorithm);
            
            jobProgressPanel.setStatusPanel(tempStatusPanel);   		
            
            resultLeaf.getContent().add(3, tempStatusPanel);
            
            resultLeaf.getContent().add(4, jobID);             	
        }        
        
        // The all-jobs panel is refreshed once per created leaf, whichever branch ran.
        entireJobsPanel.refresh();
        
        return resultLeaf;
	    
    }
	
    /**
     * Accepts elements and text nodes with visible content; whitespace-only text between elements,
     * comments and other node types are rejected, and buildTreeFromXml skips them.
     */
    public boolean isElementNode(Node xmlNode) {
        switch (xmlNode.getNodeType()) {
        case Node.ELEMENT_NODE:
            return true;
        case Node.TEXT_NODE:
            String nodeValueA = xmlNode.getNodeValue().trim();
            return (!nodeValueA.equals("") && !nodeValueA.equals("\n") &&
                    !nodeValueA.equals("\r\n"));
        }
        return false;
    }
	
	/**
	 * Converts one XML node and, recursively, its children into tree nodes, returning null for
	 * nodes isElementNode rejects. The checks below run one after another, each matching element
	 * name replacing leafInfo, and SystemFolder elements also bind the folder fields of this class
	 * from their numeric type attribute.
	 */
	public DefaultMutableTreeNode buildTreeFromXml(Node xmlNode){
		
        if (!isElementNode(xmlNode))
            return null;  // skip
        
        String nodeText = "";
        
        LeafInfo leafInfo;
        
        // For ProgramTree the type attribute picks the root kind: "1" program root, "2" server
        // root, "3" data root; a missing or other value gives 0.
        if(xmlNode.getNodeName().compareTo("ProgramTree") == 0){
        	
        	nodeText = xmlNode.getAttributes().getNamedItem("title").getNodeValue();
        	
        	int typ = 0;
        	if (xmlNode.getAttributes().getNamedItem("type") != null) {
        		String typStr = xmlNode.getAttributes().getNamedItem("type").getNodeValue();
        		if (typStr != null && typStr.compareTo("1") == 0) typ = TREE_TYPE_PROGRAM_ROOT;
        		if (typStr != null && typStr.compareTo("2") == 0) typ = TREE_TYPE_SERVER_ROOT;
        		if (typStr != null && typStr.compareTo("3") == 0) typ = TREE_TYPE_DATA_ROOT;
        	}
        	leafInfo = new LeafInfo(nodeText,  typ, 0, 0);
        	
        }else{
        	
        	// Any other element, and any text node with visible characters, starts with an empty
        	// name and type 0; such a text node becomes an empty-named child leaf.
        	leafInfo = new LeafInfo(nodeText, 0, 0, 0);
        	
        }    	
        
        if(xmlNode.getNodeName().compareTo("Folder") == 0){
            
            nodeText = xmlNode.getAttributes().getNamedItem("title").getNodeValue();  
            
            leafInfo = new LeafInfo(nodeText, 0, 0, 0);
            
        }
        
        if(xmlNode.getNodeName().compareTo("Genome") == 0){
            
            leafInfo = createGenomeLeaf(xmlNode, true);
            
        }
        
        if(xmlNode.getNodeName().compareTo("UCSCAlignment") == 0){
            
            String title = xmlNode.getAttributes().getNamedItem("title").getNodeValue();  
            String path = xmlNode.getAttributes().getNamedItem("path").getNodeValue();
            
            UCSCAlignment ucscAlignmentObject = new UCSCAlignment(title, path);
            
            leafInfo = new LeafInfo(title, VIEW_UCSC_MAPPING, ucscAlignmentObject);
            
        }     
        
        if(xmlNode.getNodeName().compareTo("UCSCRefSeqMapping") == 0){
            
            String path = xmlNode.getAttributes().getNamedItem("path").getNodeValue();
            
            leafInfo = new LeafInfo("RefSeq Mapping", VIEW_UCSC_REFSEQ, path);
            
        }     
        
        if(xmlNode.getNodeName().compareTo("UCSCChromosome") == 0){
            
            String chromosome = xmlNode.getAttributes().getNamedItem("title").getNodeValue();  
          
            leafInfo = new LeafInfo(chromosome, VIEW_UCSC_CHROMOSOME);
            
        }         
        
        if(xmlNode.getNodeName().compareTo("Chromosome") == 0){
            
            leafInfo = createGenomeLeaf(xmlNode, false);
            
        }
        
        if(xmlNode.getNodeName().compareTo("NewServerJOB") == 0){
            
            leafInfo = createServerJobLeaf(xmlNode);
            
        }        
        
        
        if(xmlNode.getNodeName().compareTo("TranskriptionFactor") == 0){
                        
            String title = xmlNode.getAttributes().getNamedItem("title").getNodeValue();  
            
            leafInfo = new LeafInfo(title, TREE_TYPE_TRANSCRIPTION_FACTOR, 0, 0);
            
            nodeText = xmlNode.getAttributes().getNamedItem("file").getNodeValue();
            
            leafInfo.getSystemInfo().add(nodeText);
            
        }
        
        // PropertyPanel type 1 is program information, 2 directory information, 3 system log;
        // other numbers keep VIEW_PROGRAM_INFO, and a non-numeric type throws
        // NumberFormatException.
        if(xmlNode.getNodeName().compareTo("PropertyPanel") == 0){
        	
            String title = xmlNode.getAttributes().getNamedItem("title").getNodeValue();        	
            
        	leafInfo = new LeafInfo(title, VIEW_PROGRAM_INFO, 0, 0);	    
        	
    		new DefaultMutableTreeNode(leafInfo);
    		
    		nodeText = xmlNode.getAttributes().getNamedItem("type").getNodeValue();
    		
        	switch(Integer.valueOf(nodeText)){
        	
            case 1:
                
                leafInfo.setType(VIEW_PROGRAM_INFO);
                
                break;    		
                
            case 2:
                
                leafInfo.setType(VIEW_DIRECTORY_INFO);
                
                break;
                
            case 3:
                
                leafInfo.setType(VIEW_SYSTEM_LOG);
                
                break;        		
                
            default:
                
                break;
                        
            }    
        	
        }
        
        DefaultMutableTreeNode treeNode;
        
        // SystemFolder types bind fields: 1 genes, 5 data table, 6 results, 7 sequences, 8
        // sequence table, 9 clustering, 10 transcription, 11 genomes, 12 centroid views, 13
        // plugins, 15 to 18 the HCL, SOM, KMC and SVM job folders, 20 systemFolder20Node, 30
        // groups, 40 group folder. A later folder of the same type overwrites the field, and a
        // non-numeric type throws NumberFormatException.
        if(xmlNode.getNodeName().compareTo("SystemFolder") == 0){
        	            
            String title = xmlNode.getAttributes().getNamedItem("title").getNodeValue();
            leafInfo = new LeafInfo(title, 0, 0, 0);
            treeNode = new DefaultMutableTreeNode(leafInfo);
        	
            switch(Integer.valueOf(xmlNode.getAttributes().getNamedItem("type").getNodeValue())){
            
            case 1:
                
                genesNode = treeNode;
                
                break;
                
            case 5:
            	
            	dataTableNode = treeNode;
            	
            	break;
            	
            case 6:
            	
            	resultsNode = treeNode;
            	
            	break;
            	
            case 7:
            	
            	sequencesNode = treeNode;

            	break;
            	
            case 8:
            	
            	sequenceTableNode = treeNode;
            	
            	break;    	
            	
            case 9:

            	clusteringNode = treeNode;

            	break;
            	
            case 10:
            	
            	transcriptionNode = treeNode;
            	
            	break;
                
            case 11:
                
                genomesNode = treeNode;
                
                break; 
            
            case 12:
                
                centroidViewsNode = treeNode;
                
                break;          
            
            case 13:
                
                pluginsNode = treeNode;
                
                break;    
			
            case 14:

            	unusedNodeB = treeNode;

            	break;                   
           	
            case 15:
                
                serverJobsNodeA = treeNode;
                
                break;    
              
            case 16:
                
                serverJobsNodeB = treeNode;
                
                break;   
                
            case 17:
                
                serverJobsNodeC = treeNode;
                
                break;               
                
            case 18:
                
                serverJobsNodeD = treeNode;
                
                break;  
            
            case 20:
            	
            	systemFolder20Node = treeNode;
            	
            	break;
                
            // Types 30 and 40 also change the leaf type, so refreshView and other type switches
            // see the groups root as VIEW_GROUP_ROOT.
            case 30:
            	
            	((LeafInfo)treeNode.getUserObject()).setType(VIEW_GROUP_ROOT);
                
            	groupsNode = treeNode;
                
                break;   
                
            case 40:
            	
            	((LeafInfo)treeNode.getUserObject()).setType(VIEW_GROUP_FOLDER);
                
                groupFolderNode = treeNode;
                
                break; 
 
            default:
                
                break;
            
            }  	
            
        }else{
        	
        	treeNode = new DefaultMutableTreeNode(leafInfo);
        	
                // nodeText is still empty for most elements here; only ProgramTree, Folder,
                // TranskriptionFactor (its file path) and PropertyPanel (its type number) set it,
                // so in practice a ProgramTree or Folder titled "Server Jobs" becomes
                // serverJobsNode.
                if(nodeText.compareTo("Server Jobs") == 0){
                    
                    serverJobsNode = treeNode;
                    
                }        	
        	
        }
        
        // A UCSC element replaces the node built above with a fresh "UCSC" leaf, remembered as
        // ucscNode; its children are attached to this replacement.
        if(xmlNode.getNodeName().compareTo("UCSC") == 0){
            
            leafInfo = new LeafInfo("UCSC", 0);
            leafInfo.setXMLNode(xmlNode);  
            treeNode = new DefaultMutableTreeNode(leafInfo);   

            ucscNode = treeNode;
            
            
        }        
        
        // Every leaf keeps its source XML node; addGenome, addChromosome, renameGenome and
        // addServerJob edit that node and save the document.
        leafInfo.setXMLNode(xmlNode);
        
    	NodeList childNodes = xmlNode.getChildNodes();		
    	
        // Children are converted recursively in document order, and rejected nodes are dropped.
        for (int i=0; i<childNodes.getLength(); i++) {
        	
            Node childNode = childNodes.item(i);
            
            DefaultMutableTreeNode nodeFromChild = buildTreeFromXml(childNode);
            
            if (nodeFromChild != null){
            	
                treeNode.add(nodeFromChild);
                
            }
            
        }
		
		return treeNode;		
		
	}
	
	/**
	 * Empties all four server job folders through GenesisProgramHandler.removeJobNode, one first
	 * leaf at a time. Each call must remove that leaf from its folder, or the loop for that folder
	 * never ends.
	 */
	public void clearJobNodes(){
		
		while(serverJobsNodeA.getChildCount() > 0){
		    GenesisProgramHandler.removeJobNode(this, serverJobsNodeA.getFirstLeaf());            	                
		}
		
        while(serverJobsNodeB.getChildCount() > 0){
            GenesisProgramHandler.removeJobNode(this, serverJobsNodeB.getFirstLeaf());
        }			
        
        while(serverJobsNodeC.getChildCount() > 0){
            GenesisProgramHandler.removeJobNode(this, serverJobsNodeC.getFirstLeaf());
        }
        
        while(serverJobsNodeD.getChildCount() > 0){
            GenesisProgramHandler.removeJobNode(this, serverJobsNodeD.getFirstLeaf());
        }                
		
	}
	
	/**
	 * Writes serverJobsDocument to ServerJobs.xml in the user home.
	 */
	public void saveServerJobs(Document serverDocument){
		
		String sourceFile = ProgramProperties.getInstance().getUserHome() + "/ServerJobs.xml";
		
		GenesisFileUtils.saveXMLFile(this, sourceFile, serverJobsDocument);		
		
	}
    
     
    /**
     * Relies on the content layout of createServerJobLeaf: the status panel at 3 is cancelled
     * before the handle file, named by the folder at 1 and the name at 2, is deleted, and the job
     * with the id at 4 leaves the all-jobs panel. A handle file that cannot be deleted is not
     * reported.
     */
    public void deleteJob(LeafInfo jobLeaf) {
    	
    	String fileName = (String)jobLeaf.getContent().get(1);            	
    	
    	String entryName = (String)jobLeaf.getContent().get(2);
    	
    	File toDelete = new File(fileName, entryName);
    	
    	((AlgorithmStatusPanel)jobLeaf.getContent().get(3)).cancel();
    	
    	toDelete.delete();                                
    	
    	entireJobsPanel.removeJob((String)jobLeaf.getContent().get(4));
    	entireJobsPanel.refresh();
    	
    }
	
	/**
	 * Renames the selected genome or chromosome in its XML element and in the tree, then saves
	 * Genesis.xml. The node's XML node must be an Element; cancelling the dialog changes nothing.
	 */
	public void renameGenome(){
        
        if (selectedTreePath == null) {
            return;
        }
        
        String genomeName = GenesisInputDialog.showInputDialog(this, "Genome name", null, "Rename Genome");
        
        if(genomeName == null){
            return;
        }
        
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)programTree.getLastSelectedPathComponent();
        
        LeafInfo genomeLeaf = (LeafInfo)treeNode.getUserObject();
        
        Element genomeNode = (Element)((LeafInfo)treeNode.getUserObject()).getXMLNode();            
        
        genomeNode.setAttribute("title", genomeName);
        
        genomeLeaf.setLeafName(genomeName);
          
        GenesisFileUtils.saveXMLFile(this, ProgramProperties.getInstance().getUserHome() + "/Genesis.xml", genesisXmlDocument);
        
        // nodeChanged makes the JTree redraw the renamed label.
        treeModel.nodeChanged(treeNode);
            

	}
	
	/**
	 * Renames the selected clustering node. A String user object is replaced directly; a LeafInfo
	 * gets a new leaf name and, when content item 0 is a ClusteringResult, the result is renamed
	 * too. Any dialog return value other than 1 leaves the node unchanged.
	 */
	public void renameClusteringNode(){

		LeafInfo clusterLeaf = null;

		String clusterName = "";

		if (selectedTreePath == null){
			return;
		}

		DefaultMutableTreeNode clusterNode = (DefaultMutableTreeNode)programTree.getLastSelectedPathComponent();

		if (selectedTreePath != null) {

			if(clusterNode.getUserObject().getClass().getName().startsWith("java.lang.String")){
				clusterName = clusterNode.toString();
			}else{
				clusterLeaf = (LeafInfo)clusterNode.getUserObject();
				clusterName = clusterLeaf.getLeafName();
			}		

			TextInputDialog renameDialog = new TextInputDialog(this, "Rename clustering node", "Enter the new clusterig result labeling ...", clusterName);
			int cstate = renameDialog.getReturnValue();
			if(cstate != 1){
				return;
			}

			clusterName = renameDialog.getText();

			if(clusterName == null){
				return;
			}

			if(clusterNode.getUserObject().getClass().getName().startsWith("java.lang.String")){
				clusterNode.setUserObject(clusterName);
			}else{
				clusterLeaf = (LeafInfo)clusterNode.getUserObject();
				clusterLeaf.setLeafName(clusterName);
			}

			// Failures here are ignored: a String node leaves clusterLeaf null, and empty content
			// or another content type throws; in all these cases only the tree label changes.
			try{
				((ClusteringResult)clusterLeaf.getContent().get(0)).setName(clusterName);
			}catch(Exception e){

			}          

			treeModel.nodeChanged(clusterNode);	    		

		}

	}
	
    /**
     * Adds a genome under the Genomes folder, mirrored as a Genome element below that folder's XML
     * node and saved to Genesis.xml.
     */
    public void addGenome(){
        
        String genomeName = GenesisInputDialog.showInputDialog(this, "Genome name", null, "Add Genome");
        
        if(genomeName == null){
            return;
        }
        
        Node parentNode = ((LeafInfo)genomesNode.getUserObject()).getXMLNode();
        
        Element genomeNode = genesisXmlDocument.createElement("Genome");
   
        genomeNode.setAttribute("title", genomeName);
        
        // Yes, or closing the dialog, creates a genome without a file, to which chromosomes can be
        // added later; No asks for a single GenBank file and whether it holds several contigs,
        // stored as scan "yes" or "no". Cancelling the file chooser returns before tree or XML
        // change.
        int result = JOptionPane.showConfirmDialog(this, "More than one GenBank File", "Add Genome", JOptionPane.YES_NO_OPTION);
        
        if(result == JOptionPane.NO_OPTION){
        
            GenesisFileChooser fileChooser = new GenesisFileChooser(ProgramProperties.getInstance().getLastDirectory());

            fileChooser.setPreferredSize(new Dimension(600, 500));

            fileChooser.setFileView(new ExpressionFileView());

            result = fileChooser.showOpenDialog(this);

            if(result != JFileChooser.APPROVE_OPTION){
                return;
            }   
        
            genomeNode.setAttribute("file", fileChooser.getSelectedFile().getAbsolutePath());

            result = JOptionPane.showConfirmDialog(this, "More than one contig in file", "Add Genome", JOptionPane.YES_NO_OPTION);
        
            if(result == JOptionPane.YES_OPTION){
                genomeNode.setAttribute("scan", "yes");
            }else{
                genomeNode.setAttribute("scan", "no");
            }             
        }
        
        LeafInfo genomeLeaf = createGenomeLeaf(genomeNode, true);        
        genomeLeaf.setXMLNode(genomeNode);
        
        DefaultMutableTreeNode genomeTreeNode = new DefaultMutableTreeNode(genomeLeaf);
        
        treeModel.insertNodeInto(genomeTreeNode, genomesNode, genomesNode.getChildCount());
        
        programTree.scrollPathToVisible(new TreePath(genomeTreeNode.getPath()));
        
        // The tree node and the XML element are added together, since renameGenome later edits the
        // element through the leaf.
        parentNode.appendChild(genomeNode);
        
        GenesisFileUtils.saveXMLFile(this, ProgramProperties.getInstance().getUserHome() + "/Genesis.xml", genesisXmlDocument);
        

	}
    
    /**
     * Adds a chromosome below the selected genome node, which MyTreeListener selected when it
     * showed the genome popup; that node's LeafInfo must carry an XML node. Cancelling either
     * dialog leaves tree and XML unchanged.
     */
    public void addChromosome(){
        
        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode)programTree.getLastSelectedPathComponent();
        
        String chromosomeName = GenesisInputDialog.showInputDialog(this, "Chromosome name", null, "Add Chromosome");
        
        if(chromosomeName == null){
            return;
        }        
        
        Node parentNode = ((LeafInfo)treeNode.getUserObject()).getXMLNode();
        
        Element genomeNode = genesisXmlDocument.createElement("Chromosome");
        
        genomeNode.setAttribute("title", chromosomeName);
         
        GenesisFileChooser fileChooser = new GenesisFileChooser(ProgramProperties.getInstance().getLastDirectory());

        fileChooser.setPreferredSize(new Dimension(600, 500));

        fileChooser.setFileView(new ExpressionFileView());

        int result = fileChooser.showOpenDialog(this);

        if(result != JFileChooser.APPROVE_OPTION){
            return;
        }  
        
        genomeNode.setAttribute("file", fileChooser.getSelectedFile().getAbsolutePath());

        result = JOptionPane.showConfirmDialog(this, "More than one contig in file", "Add Genome", JOptionPane.YES_NO_OPTION);
        
        if(result == JOptionPane.YES_OPTION){
            genomeNode.setAttribute("scan", "yes");
        }else{
            genomeNode.setAttribute("scan", "no");
        }         
        
        LeafInfo chromosomeLeaf = createGenomeLeaf(genomeNode, false);
        chromosomeLeaf.setXMLNode(genomeNode);
        
        DefaultMutableTreeNode chromosomeTreeNode = new DefaultMutableTreeNode(chromosomeLeaf);
        
        treeModel.insertNodeInto(chromosomeTreeNode, treeNode, treeNode.getChildCount());
        
        programTree.scrollPathToVisible(new TreePath(chromosomeTreeNode.getPath()));
        
        parentNode.appendChild(genomeNode);
        
        GenesisFileUtils.saveXMLFile(this, ProgramProperties.getInstance().getUserHome() + "/Genesis.xml", genesisXmlDocument);

	}    
    
    /**
     * Creates a NewServerJOB element for a submitted job, builds its leaf through
     * createServerJobLeaf so it is set up exactly like one read from ServerJobs.xml, inserts it
     * into the folder for its algorithm and saves the document. HCL, SOM and KMC select job
     * folders A, B and C; any other name goes to folder D.
     */
    public void addServerJob(String jobID, String algorithmName, String originXMLFile, String title){
    	
        DefaultMutableTreeNode treeNode = null;
    	
    	Node parentNode = null;
    	
    	Element genomeNode = null;        	        	        	        	
    	
    	if(algorithmName.compareTo("HCL") == 0){
        	
        	treeNode = serverJobsNodeA;
        	
    		parentNode = ((LeafInfo)serverJobsNodeA.getUserObject()).getXMLNode();
    		
            genomeNode = serverJobsDocument.createElement("NewServerJOB");
            
            genomeNode.setAttribute("title", title);
            
            genomeNode.setAttribute("algorithm", algorithmName); 
            
            genomeNode.setAttribute("data_path", originXMLFile);
            
            genomeNode.setAttribute("handle_path", ProgramProperties.getInstance().getUserHome() + "/SavedHandles/HCL");
            
            // The handle file name joins algorithm and job id: job "42" becomes HCL42.handle in
            // SavedHandles/HCL under the user home.
            genomeNode.setAttribute("handle_name", "HCL"+jobID+".handle");
            
            genomeNode.setAttribute("job_id", jobID );            
        	
        }else if(algorithmName.compareTo("SOM") == 0){

            treeNode = serverJobsNodeB;
        	
    		parentNode = ((LeafInfo)serverJobsNodeB.getUserObject()).getXMLNode();
    		
            genomeNode = serverJobsDocument.createElement("NewServerJOB");
            
            genomeNode.setAttribute("title", title);
            
            genomeNode.setAttribute("algorithm", algorithmName); 
            
            genomeNode.setAttribute("data_path", originXMLFile); 
            
            genomeNode.setAttribute("handle_path", ProgramProperties.getInstance().getUserHome() + "/SavedHandles/SOM");
            
            genomeNode.setAttribute("handle_name", "SOM"+jobID+".handle"); 
            
            genomeNode.setAttribute("job_id", jobID );
            
        }else if(algorithmName.compareTo("KMC") == 0){
            
    		treeNode = serverJobsNodeC;
    		
    		parentNode = ((LeafInfo)serverJobsNodeC.getUserObject()).getXMLNode();
    		
            genomeNode = serverJobsDocument.createElement("NewServerJOB");
            
            genomeNode.setAttribute("title", title);
            
            genomeNode.setAttribute("algorithm", algorithmName); 
            
            genomeNode.setAttribute("data_path", originXMLFile);
            
            genomeNode.setAttribute("handle_path", ProgramProperties.getInstance().getUserHome() + "/SavedHandles/KMC");
            
            genomeNode.setAttribute("handle_name", "KMC"+jobID+".handle");
            
            genomeNode.setAttribute("job_id", jobID );            
            
        }else{
                        	
        	treeNode = serverJobsNodeD;
        	
    		parentNode = ((LeafInfo)serverJobsNodeD.getUserObject()).getXMLNode();
    		
            genomeNode = serverJobsDocument.createElement("NewServerJOB");
            
            genomeNode.setAttribute("title", title);
            
            genomeNode.setAttribute("algorithm", algorithmName); 
            
            genomeNode.setAttribute("data_path", originXMLFile); 
            
            genomeNode.setAttribute("handle_path", ProgramProperties.getInstance().getUserHome() + "/SavedHandles/SVM");
            
            genomeNode.setAttribute("handle_name", "SVM"+jobID+".handle"); 
            
            genomeNode.setAttribute("job_id", jobID );
        	
        }
        
        LeafInfo jobLeaf = createServerJobLeaf(genomeNode);
        jobLeaf.setXMLNode(genomeNode);
        
        DefaultMutableTreeNode jobTreeNode = new DefaultMutableTreeNode(jobLeaf);
        
        treeModel.insertNodeInto(jobTreeNode, treeNode, treeNode.getChildCount());
        
        programTree.scrollPathToVisible(new TreePath(jobTreeNode.getPath()));
        
        parentNode.appendChild(genomeNode);        
        
        GenesisFileUtils.saveXMLFile(this, ProgramProperties.getInstance().getUserHome() + "/ServerJobs.xml", serverJobsDocument);    	
        
		
	}
	
	/**
	 * Marks the image invalid, clears the selected genes and rebuilds the image on a low-priority
	 * thread, so this returns before the new image exists. expressionMatrix must be non-null.
	 */
	public void refreshExpressionImage(){

		expressionMatrix.setImageValid(false);

		drawingArea.selectedGenes.removeAllElements();

		Thread imageThread = new Thread() {
			@Override
			public void run() {        		

				expressionMatrix.recalculate();

				// Without a group the full image is built; with one, the matrix is sorted by group
				// when group sorting is enabled (display mode 1, otherwise 0), and the group's
				// first member becomes the selected gene.
				if(drawingArea.getGroup() == null){                        

					expressionMatrix.buildImage();

				}else{	                    	

					if(ProgramProperties.getInstance().isGroupSortEnabled()){
						expressionMatrix.sortByGroup(drawingArea.getGroup());       			
						drawingArea.getGroup().setDisplayMode(1);
					}else{           		
						drawingArea.getGroup().setDisplayMode(0);
					}

					if(drawingArea.getGroup().getElementCount()>0){           			
						expressionMatrix.setSelectedGene(drawingArea.getGroup().getFirstElement());
					}          		             		

				}          		 		                                  

				repaint();

				// Only a selected gene index above 0 scrolls; the scroll runs on the event thread
				// and centres the selection: selection y 3000 in a 600-pixel viewport gives 2700,
				// and values below 0 clamp to 0.
				if(expressionMatrix.getSelectedGene()>0){                    		

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							mainScrollPane.getVerticalScrollBar().setValue(Math.max(drawingArea.getSelectionY()-mainScrollPane.getViewport().getHeight()/2,0));
						}
					});
				}	

			}
		};
		
		imageThread.setPriority(Thread.MIN_PRIORITY);
		imageThread.start();

	}	

	/**
	 * Redraws whatever viewType shows, either asking that view's algorithm object to refresh or
	 * putting its table into the main scroll pane; the matching algorithm field or data must be
	 * set.
	 */
	public void refreshView(){
		
		int dividerLocationB = mainSplitPane.getDividerLocation();  
		
		// The sequence panel and the server HCL views keep their own right component. The
		// bottom panel stays open only for VIEW_SEQUENCE_PWM_RESULT and the UCSC RefSeq view.
		if(viewType != Genesis.VIEW_SEQUENCE_OVERVIEW && viewType != Genesis.VIEW_SERVER_HCL){
            mainSplitPane.setRightComponent(contentSplitPane);
            
            if(outerSplitPane != null && viewType != VIEW_SEQUENCE_PWM_RESULT && viewType != VIEW_UCSC_REFSEQ){
                outerSplitPane.setDividerSize(0);
                outerSplitPane.getBottomComponent().setVisible(false);
            }		
		}
		
		switch(viewType) {

		case VIEW_EXPRESSION:

			refreshDataView();
			break;

		case VIEW_GENBANK_ENTRY:

			currentGenBankEntry.update();
			break;

		case VIEW_HCL:

			hclAlgorithm.refresh();
			break;

		case VIEW_HCL_CENTROID:

			hclAlgorithm.refresh();
			break;

		case VIEW_HCL_EXPRESSION_VIEW:

			hclAlgorithm.refresh();
			break;       

		case VIEW_HCL_4:

			hclAlgorithm.refresh();
			break;  

		case VIEW_HCL_CLUSTER_TABLE:

			// Table views store the table in currentTable and go through showMainComponent, which
			// then makes the table currentComponent.
			currentTable = hclAlgorithm.getClusterTable();
			currentComponent = null;
			showMainComponent(currentTable);
			break;

		case VIEW_HCL_GENE_TABLE:

			currentTable = hclAlgorithm.getGeneTable();
			currentComponent = null;
			showMainComponent(currentTable);
			break;      	

		case VIEW_SOM_EXPRESSION_IMAGE:

			refreshDataView();
			break;

		case VIEW_SOM_GENE_TABLE:

			currentTable = somAlgorithm.getTable();
			currentComponent = null;
			showMainComponent(currentTable);
			break;

		case VIEW_SOM_CENTROID:

			somAlgorithm.refresh();
			break;
			
		case VIEW_SOM_EXPRESSION_VIEW:

			somAlgorithm.refresh();
			break;

		case VIEW_SVM:
		    svmAlgorithm.refresh();
		    break;
		
		case VIEW_SVM_EXPRESSION_IMAGE:
			drawingArea.repaint();
			break;

		case VIEW_PCA_3D:
		    // The 3D PCA view is rebuilt on every refresh, each time with fresh LogPanel objects.
		    pcaAlgorithm.createView(new LogPanel()).attachLog(new LogPanel());
			break;	    	
			
	    case VIEW_PCA_2D:
            pcaAlgorithm.refresh();  
            break;               
                        
        case VIEW_PCA_EIGENVALUES:
            pcaAlgorithm.refresh();  
            break; 
                
        case VIEW_PCA_COMPONENT:
            pcaAlgorithm.refresh();  
            break;     
            
        case VIEW_PCA_E:
            pcaAlgorithm.refresh();  
            break;        		

		case VIEW_KMC_EXPRESSION_IMAGE:

			refreshDataView();
			break;

		case VIEW_KMC_CLUSTER_TABLE:

			currentTable = kmcAlgorithm.getClusterTable();
			currentComponent = null;
			showMainComponent(currentTable);
			break;    	

		case VIEW_KMC_CENTROIDS:

			kmcAlgorithm.refresh();
			break;     	

		case VIEW_KMC_EXPRESSION_VIEWS:

			kmcAlgorithm.refresh();
			break;

		case VIEW_KMC_CENTROID:

			kmcAlgorithm.refresh();
			break;   	        	

		case VIEW_KMC_GENE_TABLE:

			currentTable = kmcAlgorithm.getGeneTable();
			currentComponent = null;
			showMainComponent(currentTable);
			break;    	     	

		case VIEW_EXPRESSION_IMAGE:

			drawingArea.rebuild();
			break;

		case VIEW_PROGRAM_INFO:

			informationPanel.repaint();
			break;

		case VIEW_DATA_TABLE:

		    // A new GeneTable is created on every refresh of the data table view.
		    currentTable = new GeneTable(expressionMatrix);
			currentComponent = null;
			showMainComponent(currentTable);
			break;    	    	

		case VIEW_SEQUENCE_OVERVIEW:

			sequencePanel.refresh();
			break;

		case VIEW_GROUP_ROOT:
			
			drawingArea.rebuild();
			break;	    	

        case VIEW_HCL_SERVER_RESULT:

            goPanel.refresh();
            break;	    	            

        case VIEW_TIGR_CLUSTERING:

            currentViewer.onDataChanged(expressionMatrix);
            break;	    	

		case VIEW_UCSC:

			refreshDataView();
			break;	  

		// Views without a case, including VIEW_DEFAULT, only repaint currentComponent when there
		// is one.
		default:

			if ( currentComponent != null){
				currentComponent.repaint();        	
			}        	
			break;
		}

		// This call advances the test chain started by runNextTestStep.
		if(testStep > 0){
			runNextTestStep();
		}
		
		// The divider position read at the start is restored, since swapping the right component
		// can move it.
		mainSplitPane.setDividerLocation(dividerLocationB);

	}

	/**
	 * Rebuilds the expression image when data are loaded, then resets the drawing area's preferred
	 * size to zero and repaints it.
	 */
	public void refreshDataView(){

		if(expressionMatrix != null){
			refreshExpressionImage();        	
		}		

		drawingArea.setPreferredSize(new Dimension(0, 0));
		drawingArea.repaint();

	}	

	
	/**
	 * Writes every UIManager default as "key,value" lines to UIproperties.csv in the working
	 * directory; values are written through toString without quoting, so one containing a comma
	 * spans several columns. Only IOException is caught.
	 */
	public void dumpUiDefaults(){
		
	    // Stream out the Defaults table as a CSV file
	    
	    try {
	      PrintStream uiDefaultOut = new PrintStream(new BufferedOutputStream(new FileOutputStream("UIproperties.csv")));
	        Hashtable uiDefaults = UIManager.getDefaults();
	        Enumeration theEnum = uiDefaults.keys();
	        while (theEnum.hasMoreElements()) {
	          Object key = theEnum.nextElement();
	            uiDefaultOut.println(key + "," + uiDefaults.get(key));
	        }
	        uiDefaultOut.close();
	    } catch (IOException ioe) {
	        System.err.println("IOException");
	    }
	}
	
	
	/**
	 * Creates the reading progress bar that dataImportProgress updates and that dataImportAbborted
	 * or loadDataAsync dispose.
	 */
	public void dataImportStarted(DataReader plugin) {

		readProgressBar = new ProgressBar(this, "Reading expression file", new Color(0, 0, 128), new Color(0, 128, 255), ProgramProperties.getInstance().getProgressFont(), ProgramProperties.getInstance().getProgressTextColor(), 250);


	}

	
	
	/**
	 * Clears pendingDataReader and keeps the save button disabled when no data set was loaded
	 * before; an existing data set stays as it was.
	 */
	public void dataImportAbborted(DataReader plugin) {

		readProgressBar.dispose();
		
		if(expressionMatrix == null){
			toolBar.saveDatasetButton.setEnabled(false);
		}
		
		pendingDataReader = null;

	}
	
	
	public void dataImportComplete(DataReader plugin) {
		loadDataAsync(plugin);
	}

	/**
	 * Turns a finished reader into the current data set on a low-priority thread: copies names,
	 * annotations, values, weights and scores into a new ExpressionMatrix, applies Stanford
	 * grouping, registers the project, rebuilds the tree and shows the expression view.
	 */
	public void loadDataAsync(final DataReader dataReader){

		currentDataReader = dataReader;

		Thread loadThread = new Thread() {

			@Override
			public void run() {

				readProgressBar.dispose();

				toolBar.saveDatasetButton.setEnabled(false);    

				// Display mode 3 is dropped to 2 before reading; it is set back to 3 below only
				// when the new file carries a grouping.
				if(ProgramProperties.getInstance().getDisplayMode() == 3){
					ProgramProperties.getInstance().setDisplayMode(2);
				}

				ProgramProperties.getInstance().setDataType(currentDataReader.getDataType());

				// Exceptions from finishReading are ignored and loading continues with whatever
				// the reader holds.
				try{
				currentDataReader.finishReading();
				}catch(Exception ex){
				    
				}

				// With skipDataImport set the reader goes to GenesisIO.handleSkippedImport and the
				// current expressionMatrix is left untouched.
				if(skipDataImport){
					GenesisIO.handleSkippedImport(ProgramProperties.getInstance().getGenesis());
					return;
				}

				// The matrix is sized from the reader: genes, annotation columns and experiments.
				expressionMatrix = new ExpressionMatrix(currentDataReader.getGeneCount(), currentDataReader.getColumnCount(), currentDataReader.getExperimentCount());             		
				
				for(int i=0; i<currentDataReader.getExperimentCount(); i++){           		
           		expressionMatrix.setExperimentName(i, currentDataReader.getExperimentName(i));
				}          		
				
				// read annotation headers
				expressionMatrix.setAnnotationHeaders(currentDataReader.getAnnotationHeaders());          		     
				for(int j=0; j<expressionMatrix.getGeneCount(); j++){
					for(int c=0; c<currentDataReader.getColumnCount(); c++){
						expressionMatrix.setAnnotation(j, c, currentDataReader.getAnnotation(j, c));
					}
				}

				// read experiment names and descriptions
				for(int k=0; k<currentDataReader.getExperimentCount(); k++){           		
           		expressionMatrix.setExperimentName(k, currentDataReader.getExperimentName(k));
					if(currentDataReader.hasExperimentDescription(k)){  
						expressionMatrix.setExperimentDescription(k, currentDataReader.getExperimentDescription(k));
						expressionMatrix.setHasExperimentDescriptions(true);
					}	
				}	

				// Values are copied gene by experiment.
				for(int j=0; j<expressionMatrix.getGeneCount(); j++){	           			
				    for(int m=0; m<expressionMatrix.getExperimentCount(); m++){
						// getValue takes the experiment index first and the gene index second, the
						// reverse order of set.
						expressionMatrix.set(j, m, currentDataReader.getValue(m,j));
					}
				}

				// read gene weights
				if(currentDataReader.hasGeneWeights()){

					float[] geneWeights = new float[expressionMatrix.getGeneCount()];

					for(int n=0; n<expressionMatrix.getGeneCount(); n++){
	           				geneWeights[n] = currentDataReader.getGeneWeight(n);
					}

					expressionMatrix.setGeneWeights(geneWeights);
					expressionMatrix.setHasGeneWeights(true);

				}		

				// read gene scores
				if(currentDataReader.hasGeneScores()){

					float[] geneScores = new float[expressionMatrix.getGeneCount()];

					for(int n=0; n<expressionMatrix.getGeneCount(); n++){
	           				geneScores[n] = currentDataReader.getGeneScore(n);
					}

					expressionMatrix.setGeneScores(geneScores);
					expressionMatrix.setHasGeneScores(true);

				}

				// read experiment weights
				if(currentDataReader.hasExperimentWeights()){

					float[] experimentWeights = new float[expressionMatrix.getExperimentCount()];

					for(int m=0; m<expressionMatrix.getExperimentCount(); m++){

						experimentWeights[m] = currentDataReader.getExperimentWeight(m);

					}

					expressionMatrix.setExperimentWeights(experimentWeights);
					expressionMatrix.setHasExperimentWeights(true);

				}   
				
				// A Stanford flat file may group experiments; entry i gives the size of group i,
				// null meaning 1. Any grouping switches to display mode 3 and recalculates the
				// matrix.
				if(currentDataReader instanceof StanfordFlatfileReader){
				    
				    Vector grouping = ((StanfordFlatfileReader)currentDataReader).getGrouping();
				    
	                for(int i=0; i<grouping.size(); i++){
	                    int currentGroupSize = 1;
	                    if(grouping.get(i) != null){
	                        currentGroupSize = (Integer)grouping.get(i);
	                    }
	                    ProgramProperties.getInstance().setGroupSize(Integer.valueOf(i), Integer.valueOf(currentGroupSize));
	                }				    
				    
                    if(grouping.size() > 0){
                        ProgramProperties.getInstance().setDisplayMode(3);
                        expressionMatrix.recalculate();
                    }

				}

				// Chapter and page size start at genesPerPage; the page size is set to 1000 again
				// after the tree is rebuilt.
				expressionMatrix.setPageSize(genesPerPage);
				expressionMatrix.setChapterSize(genesPerPage);

				GenesisProjectHandler.registerProject(ProgramProperties.getInstance().getMainWindow(), currentDataReader.getFilePath());

				expressionMatrix.computeStatistics();

				if(ProgramProperties.getInstance().isHeaderVisible()){           		
			    	// The header is drawn once into an offscreen 100x500 image before the matrix
			    	// is handed to the header panel.
			    	BufferedImage headerImage = new BufferedImage(100,500, BufferedImage.TYPE_3BYTE_BGR); 
			    	expressionMatrix.drawHeader( (Graphics2D)headerImage.getGraphics(), 0, 0);      		                        		

		    		headerPanel.setExpressionMatrix(expressionMatrix);
		    	}else{
		    		headerPanel.setExpressionMatrix(null);
		    	}

				expressionMatrix.setOwner(ProgramProperties.getInstance().getMainWindow());         

				// Recent projects store the reader class name plus "Spi", the form
				// findPluginByClassName looks up: a StanfordFlatfileReader is stored as
				// at.ixdavan.genome.genesis.plugins.StanfordFlatfileReaderSpi.
				addRecentProject(currentDataReader.getDisplayName(), currentDataReader.getFilePath(), currentDataReader.getClass().getName() + "Spi");   

				if (expressionMatrix == null) {
					return;
				}

				rebuildTreeNodes();


				statusLabel.setText("Building expression image ..."); 

				expressionMatrix.setCurrentChapter(1);
				expressionMatrix.setPageSize(1000);
				
				drawingArea.expressionMatrix = expressionMatrix;
				
				drawingArea.setGroup(null);

				String displayedName = currentDataReader.getDisplayName();

				// The reader is released here; everything below works on the matrix only.
				currentDataReader = null;

				expressionMatrix.initChapters();
				expressionMatrix.buildImage();

				informationPanel.stop();

				viewType = VIEW_EXPRESSION;            	

				showMainComponent(drawingArea);

				if(ProgramProperties.getInstance().isHeaderVisible()){
					mainScrollPane.setColumnHeaderView(headerPanel);
				}

				currentComponent = drawingArea;

				updateMenuAndToolbar();                         

				// Status text for the first chapter: 2500 genes with chapter size 1000 read "Gene
				// 1 to 1000 of 2500", and 300 genes read "Gene 1 to 300 of 300".
				statusLabel.setText("Gene 1 to " + String.valueOf(Math.min(expressionMatrix.getChapterSize(), expressionMatrix.getGeneCount()))
						+ " of " + String.valueOf(expressionMatrix.getGeneCount()));

				setTitle("Genesis - " + displayedName);

				// A result requested while data were still loading is shown now, once.
				if(pendingAlgorithmStatus ){
					algorithmStatusPanel.showResult();
					pendingAlgorithmStatus = false;
				}

				if(testStep > 0){
					runNextTestStep();
				}

			}
		};

		loadThread.setPriority(Thread.MIN_PRIORITY);
		loadThread.start();

	}  	    
	
	
    /**
     * Saves each raw bioassay attachment of the imported subexperiment to the temp folder as
     * MarsOutput-N.txt. The node tree must be subexperiment, then classes, then bioassays, each
     * node holding a TreeNodeContent; N counts bioassays from 1 across all classes. A failed write
     * is printed and the loop goes on; the explorer window is closed at the end.
     */
    public void onMarsDataImportDone(DefaultMutableTreeNode return1){
    	
    	System.out.println(return1.getUserObject().getClass());
    	
    	SubexperimentDTO se = (SubexperimentDTO)((TreeNodeContent)return1.getUserObject()).getContent();
    	
    	System.out.println("Subexperiment: " + se.getName());
    	
    	int counter = 0;
    	
    	for(int i=0; i<return1.getChildCount(); i++){
    		
    		DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode)return1.getChildAt(i);
    		
    		TreeNodeContent currentContent = (TreeNodeContent)currentNode.getUserObject();
    		    		
    		System.out.println("Subexperiment class \"" + currentContent.name + "\"");
    		
    		for(int k=0; k<currentNode.getChildCount(); k++){
    			
    			counter++;
    			
    			DefaultMutableTreeNode currentNode2 = (DefaultMutableTreeNode)currentNode.getChildAt(k);
    			
    			TreeNodeContent currentContent2 = (TreeNodeContent)currentNode2.getUserObject();
    			
        		System.out.println("Subexperiment class rawbioassay \"" + ((RawbioassayDTO)currentContent2.getContent()).getName() + "\"");
        		
        		DataHandler attachmentHandler = (DataHandler)currentContent2.getAttachment();        	      
        		
        	      try {

        	         File f = new File(System.getProperty("java.io.tmpdir"), "MarsOutput-"+String.valueOf(counter)+".txt");

        	         FileOutputStream fos = new FileOutputStream(f);

        	         attachmentHandler.writeTo(fos);
        	         fos.flush();
        	         fos.close();
        	
        	      } catch (Exception e) {
        	         e.printStackTrace();
        	      }
    			
    		}
    		
    	}
    	
    	marsExplorer.dispose();
    	
    }
    
    public void onMarsDataExportDone(){
    	
    }    
    
    /**
     * Writes the transformed data to mars.txt in the temp folder, closes the explorer and opens
     * the file with the Stanford flat file reader plugin. Uses the static logger, which main
     * assigns. Any failure is printed and the file is not opened.
     */
    public void onMarsTransformedDataImportDone(DataHandler return1){
    	
        String outputPath = System.getProperty("java.io.tmpdir")+"/mars.txt";
        
    	logger.info("Saving path = " + outputPath);
    	
        try {
   
             logger.info(" Writing transformed rawbioassay");
             FileOutputStream fos2 = new FileOutputStream(outputPath);

             DataHandler attachmentHandler = return1;

             attachmentHandler.writeTo(fos2);
             fos2.flush();
             fos2.close();
             
             marsExplorer.dispose();
             
             DataReaderSpi currentDataReaderSpi = findPluginByClassName("at.ixdavan.genome.genesis.plugins.StanfordFlatfileReaderSpi");
         	
             GenesisIO.openFile(this, currentDataReaderSpi, outputPath);  
             
         } catch (Exception e) {
             e.printStackTrace();
         }    	
    	
    }	
	
	public float getProgressIncrementStep(DataReader plugin) {
		return 2.0f;
	}
		
	public void dataImportProgress(DataReader plugin, float percent) {       
		
		// Progress is scaled by 2.5, so 100 percent reaches 250, the last value given to the bar
		// in dataImportStarted.
		readProgressBar.set((int)(percent*2.5));
		
	}	
	
	
	/**
	 * Navigates to one search hit. The result's mode picks the kind: MODE_SEARCH_GENE for a gene,
	 * and for clustering hits the algorithm's view code, e.g. VIEW_HCL. Content item 1 is usually
	 * the result node whose LeafInfo content item 0 is the algorithm object, item 2 the cluster
	 * node and, for SVM and ANOVA, item 3 the gene index.
	 */
	public void onDisplayResult(SearchResult content) {
		
		switch(content.getMode()){
		
		case MODE_SEARCH_GENE:
		{
			int geneIndex = (Integer)content.getContent();
			
			int localIndex = expressionMatrix.getLocalIndex(geneIndex);
			
			// A single-item result is a plain gene hit: its chapter leaf is selected, which fires
			// the tree selection listener. The chapter is localIndex / getNodeSize(), so local
			// index 2345 with node size 1000 selects child 2. Otherwise item 1 is a group, and the
			// image is rebuilt only when the displayed group changes.
			if(content.getContentSize() == 1){
			
				int currentChapterIndex = localIndex/expressionMatrix.getNodeSize();		   
				
				programTree.scrollPathToVisible(new TreePath(genesNode.getFirstLeaf().getPath()));	          		  	   
				programTree.setSelectionPath((new TreePath(((DefaultMutableTreeNode)genesNode.getChildAt(currentChapterIndex)).getPath())));
				
			}else{
				
				showMainComponent(drawingArea);
				
				if(drawingArea.getGroup() != (Group)content.getContent(1)){
					drawingArea.setGroup((Group)content.getContent(1));
					refreshExpressionImage();
				}
				
			}
			
			// The selected gene is set before the repaint; the scroll then runs later on the event
			// thread, centring the selection as in refreshExpressionImage.
			expressionMatrix.setSelectedGene(geneIndex);

			drawingArea.repaint();

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					mainScrollPane.getVerticalScrollBar().setValue(Math.max(drawingArea.getSelectionY()-mainScrollPane.getViewport().getHeight()/2,0));		                    		
				}
			});			

			break;
		}
			
		case VIEW_HCL:
		{
			DefaultMutableTreeNode hclResultNode = (DefaultMutableTreeNode)content.getContent(1);
			
			programTree.scrollPathToVisible(new TreePath(hclResultNode.getPath()));
			programTree.setSelectionPath(new TreePath(hclResultNode.getPath()));
			
			GenesisHCL hclObject = (GenesisHCL)((LeafInfo)hclResultNode.getUserObject()).getContent().get(0);
			hclObject.showSearchResult(content);
			
			break;
		}
			
		case VIEW_SOM:
		{
			DefaultMutableTreeNode somResultNode = (DefaultMutableTreeNode)content.getContent(1);
			DefaultMutableTreeNode somClusterNode = (DefaultMutableTreeNode)content.getContent(2);
			
			programTree.scrollPathToVisible(new TreePath(somClusterNode.getPath()));
			programTree.setSelectionPath(new TreePath(somClusterNode.getPath()));
			
			SOM somObject = (SOM)((LeafInfo)somResultNode.getUserObject()).getContent().get(0);
			somObject.showSearchResult(content);
			
			break;
		}
			
        case VIEW_SVM:
        {
            DefaultMutableTreeNode svmResultNode = (DefaultMutableTreeNode)content.getContent(1);
            
            SVM svmObject = (SVM)((LeafInfo)svmResultNode.getUserObject()).getContent().get(0);
            svmObject.showSearchResult(content);
            
            DefaultMutableTreeNode svmClusterNode = (DefaultMutableTreeNode)content.getContent(2);
            
            programTree.scrollPathToVisible(new TreePath(svmClusterNode.getPath()));
            programTree.setSelectionPath(new TreePath(svmClusterNode.getPath()));

            int dataPoint = (Integer)content.getContent(3);
            
            expressionMatrix.setSelectedGene(dataPoint);
            
            drawingArea.repaint();
            
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mainScrollPane.getVerticalScrollBar().setValue(Math.max(drawingArea.getSelectionY()-mainScrollPane.getViewport().getHeight()/2,0));                            
                }
            });            
            
            break;  			
        }
			
		case VIEW_PCA:
		{
			DefaultMutableTreeNode pcaResultNode = (DefaultMutableTreeNode)content.getContent(1);
			
			PCA pcaObject = (PCA)((LeafInfo)pcaResultNode.getUserObject()).getContent().get(0);
			pcaObject.showSearchResult(content);
	        
			DefaultMutableTreeNode pcaClusterNode = (DefaultMutableTreeNode)content.getContent(2);
			
			programTree.scrollPathToVisible(new TreePath(pcaClusterNode.getPath()));
			programTree.setSelectionPath(new TreePath(pcaClusterNode.getPath()));
			
			break;
		}
			
		case VIEW_KMC:
		{
			DefaultMutableTreeNode kmcResultNode = (DefaultMutableTreeNode)content.getContent(1);
			DefaultMutableTreeNode kmcClusterNode = (DefaultMutableTreeNode)content.getContent(2);
			
			programTree.scrollPathToVisible(new TreePath(kmcClusterNode.getPath()));
			programTree.setSelectionPath(new TreePath(kmcClusterNode.getPath()));
			
			KMC kmcObject = (KMC)((LeafInfo)kmcResultNode.getUserObject()).getContent().get(0);
			kmcObject.showSearchResult(content);
				
			break;
		}

		case VIEW_CA:
		{
			DefaultMutableTreeNode caResultNode = (DefaultMutableTreeNode)content.getContent(1);
			
			CA caObject = (CA)((LeafInfo)caResultNode.getUserObject()).getContent().get(0);
			caObject.showSearchResult(content);
	        
			DefaultMutableTreeNode caClusterNode = (DefaultMutableTreeNode)content.getContent(2);
			
			programTree.scrollPathToVisible(new TreePath(caClusterNode.getPath()));
			programTree.setSelectionPath(new TreePath(caClusterNode.getPath()));
			
			break;
		}
            
        case VIEW_ANOVA:
        {
            DefaultMutableTreeNode anovaResultNode = (DefaultMutableTreeNode)content.getContent(1);
                                    
            ANOVA anovaObject = (ANOVA)((LeafInfo)anovaResultNode.getUserObject()).getContent().get(0);
            
            anovaObject.handleSearchResult(content);            
            
            DefaultMutableTreeNode anovaClusterNode = (DefaultMutableTreeNode)content.getContent(2);
            
            programTree.scrollPathToVisible(new TreePath(anovaClusterNode.getPath()));
            programTree.setSelectionPath(new TreePath(anovaClusterNode.getPath()));
            
            int dataPoint = (Integer)content.getContent(3);
            
            expressionMatrix.setSelectedGene(dataPoint);
            
            drawingArea.repaint();
            
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    mainScrollPane.getVerticalScrollBar().setValue(Math.max(drawingArea.getSelectionY()-mainScrollPane.getViewport().getHeight()/2,0));                            
                }
            });
            
            break;     
        }
            
        // For GO results the content is the GO tree node; the GO tree is expanded before the path
        // is selected and scrolled to.
        case VIEW_HCL_SERVER_RESULT:
        {
            DefaultMutableTreeNode goResultNode = (DefaultMutableTreeNode)content.getContent();
            
            goPanel.expandTree();
            
            goPanel.getTree().setScrollsOnExpand(true);
            
            goPanel.getTree().setSelectionPath(new TreePath(goResultNode.getPath()));
            
            goPanel.getTree().scrollPathToVisible(new TreePath(goResultNode.getPath()));
                                                                                                    
            break;                          
        }

        default:
            break;
			
		}

	}	
		
	
	/**
	 * Acts on the search panel's selected results, whose content must be gene indices. The clicked
	 * button's text picks the action, so it must equal the labels in createPopupMenus. A cancelled
	 * colour or name dialog creates no group. Save data passes true and Save gene list false as
	 * the last saveGenes argument.
	 */
	public void handleSearchAction(ActionEvent e) {

		AbstractButton source = (AbstractButton)e.getSource();
		
		SearchResult[] selectedResults = searchPanel.getSelectedSearchResults();
		
		int[] selectedIndices = new int[selectedResults.length];
		
		for(int i=0; i<selectedResults.length; i++){
			selectedIndices[i] = (Integer)selectedResults[i].getContent();
		}

		if ("Make gene group...".equals(source.getText())){

			Color newColor = JColorChooser.showDialog(this, "Choose color", new Color(128,128,128));

			if(newColor != null){

				String groupName = GenesisInputDialog.showInputDialog(this, "Gene Group Name:");
				
				if(groupName != null){
					
					Group newGroup = expressionMatrix.createGroup(groupName, selectedIndices, newColor);
					
					addGroupToTree(newGroup, true);

				}

			}

		}
		
		if ("Save data...".equals(source.getText())){
			
			expressionMatrix.saveGenes(this, null, selectedIndices, null, null, true);
			
		}
		
		if ("Save gene list...".equals(source.getText())){
			
			expressionMatrix.saveGenes(this, null, selectedIndices, null, null, false);
		
		}

	}
	
	/**
	 * Makes a viewer the active view. Viewers without a content component are ignored, and the
	 * previous viewer is deselected first. FOM content replaces the navigation area through
	 * showTopComponent; all other content goes into the main scroll pane. Column and row headers
	 * are replaced or removed, but corners are set only when the viewer supplies one, so an
	 * earlier corner otherwise stays. onSelected runs last, with the framework.
	 */
	public void showViewer(IViewer objectToShow){
		
		if(objectToShow == null){
			return;
		}
		
		if(objectToShow.getContentComponent() == null){
			return;
		}
		
		if(currentViewer != null){
		    currentViewer.onDeselected();
		}
		
		currentViewer = objectToShow;
		
		if(currentViewer.getContentComponent() instanceof GenesisFOMContentComponent){
		    showTopComponent(currentViewer.getContentComponent());
		}else{
		    showMainComponent(currentViewer.getContentComponent());
		}
		
		JComponent viewerComponent = objectToShow.getHeaderComponent();
		
		if(viewerComponent != null){
			mainScrollPane.setColumnHeaderView(viewerComponent);
		}else{
			mainScrollPane.setColumnHeader(null);	
		}
		
		viewerComponent = objectToShow.getRowHeaderComponent();
		
		if(viewerComponent != null){
			mainScrollPane.setRowHeaderView(viewerComponent);
		}else{
			mainScrollPane.setRowHeader(null); 	 
		}	
		
		viewerComponent = objectToShow.getCornerComponent(0);
		
		if(viewerComponent != null){ 
			mainScrollPane.setCorner(JScrollPane.UPPER_LEFT_CORNER, viewerComponent);
		}
		
		viewerComponent = objectToShow.getCornerComponent(1);
		
		if(viewerComponent != null){ 
			mainScrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, viewerComponent);
		}
		
		viewerComponent = objectToShow.getCornerComponent(2);
		
		if(viewerComponent != null){ 
			mainScrollPane.setCorner(JScrollPane.LOWER_LEFT_CORNER, viewerComponent);
		}

		
		currentViewer.onSelected(framework);

	}	

	/**
	 * Entry point. A first argument "-c" runs the command-line program and exits without building
	 * the window; "-private" and "-nosplash" are recognised at any position. The glass pane and
	 * the default uncaught exception handler are installed only after the frame is built, so
	 * errors thrown by the constructor reach the catch block below instead.
	 */
	public static void main(String[] args) {        		
		
        logger = LogFactory.getLog(Genesis.class);        
        
        logger.info("Starting Genesis "+ProgramProperties.getInstance().getVersion());
        
        try {
        	
            logger.info("Java version: "+ System.getProperty("java.version"));
            logger.info("Java home: "+ System.getProperty("java.home"));

            if (args.length > 0 && args[0].equals("-c")) {
                GenesisCommandLineProgram.run(args);
                System.exit(0);
            }

        }
        catch (Exception e) {
            logger.error("Unable to determine JRE version.");            
        }		
        
		try {
		   
			// Mac OS X uses its system look and feel. Elsewhere the Genesis Metal theme is
			// installed first; Windows then switches to its system look and feel, so the theme
			// takes effect only with the cross-platform Metal look and feel. Any failure here is
			// ignored and the default look and feel stays.
			if(System.getProperty("os.name").startsWith("Mac OS X")) {
                logger.info("Using system look and feel");
				UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			} else {
                logger.info("Creating Genesis look and feel");
				MetalLookAndFeel.setCurrentTheme(new GenesisTheme());
				ProgramProperties.getInstance().setGrayColor(GenesisTheme.genesisGray);
				if(System.getProperty("os.name").startsWith("Windows")) {
					UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
				}else{
					UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
				}
			}

			// The original locale is saved in defaultLocale before English becomes the default
			// locale.
			defaultLocale = Locale.getDefault();
			Locale.setDefault(Locale.ENGLISH);

		} catch (Exception e) {
		}
		
		boolean privateEdition = false;
		boolean noSplash = false;
		
		for(int i=0; i<args.length; i++){
			logger.info("Program argument: "+args[i]);
			if(args[i].compareTo("-private") == 0){
				privateEdition = true;
			}
			if(args[i].compareTo("-nosplash") == 0){
				noSplash = true;
			}
		}
		// create the Genesis object
		try{
			Genesis genesis = new Genesis(privateEdition, noSplash);
			// The static logger is rebound to the frame's class once construction has succeeded.
			logger = LogFactory.getLog(genesis.getClass());
			
			// glass pane used to display uncaught errors
			GenesisGlassPane canvas = new GenesisGlassPane();
			genesis.setGlassPane(canvas);
			Thread.setDefaultUncaughtExceptionHandler(new GenesisUncaughtExceptionHandler(canvas));
		}catch(Throwable throwable){
			throwable.printStackTrace();
		}

	}	
	
	/**
	 * Gibbs motif sampling needs the sequences of the genes.
	 */
	public boolean supportsGibbsSampling(){
		// Also false when no data set is loaded.
		return expressionMatrix != null && expressionMatrix.getSequenceFlag();
	}

	public void showError(String message){
		JOptionPane.showMessageDialog( this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
	
    /**
     * Collects one object per clustering result under the Clustering folder: for HCL its result
     * object, for the other algorithms the algorithm object itself. String and org.tigr user
     * objects and unlisted leaf types are skipped; unlike refreshAnalyses, FOM and TIGR root
     * leaves are included.
     */
    public Collection collectClusteringResults() {

        Vector clusteringResults = new Vector();

        for (int i=0;i<clusteringNode.getChildCount();i++) {

            if (((DefaultMutableTreeNode)clusteringNode.getChildAt(i)).getUserObject()
                    instanceof String) {
                continue;
            }
            
            if(((DefaultMutableTreeNode)clusteringNode.getChildAt(i)).
                    getUserObject().getClass().getName().startsWith("org.tigr")) {                
                    
                continue;
                    
            }            

            LeafInfo clusteringLeafInfo = (LeafInfo)
                ((DefaultMutableTreeNode)clusteringNode.getChildAt(i)).getUserObject();
                
            switch(clusteringLeafInfo.getType()){

            case VIEW_HCL:
                clusteringResults.add(((GenesisHCL)clusteringLeafInfo.getContent().get(0)).getResult());
                break;

            case VIEW_SOM:
                clusteringResults.add(((SOM)clusteringLeafInfo.getContent().get(0)));
                break;

            case VIEW_SVM:
                clusteringResults.add(((SVM)clusteringLeafInfo.getContent().get(0)));
                break;

            case VIEW_PCA:
                clusteringResults.add(((PCA)clusteringLeafInfo.getContent().get(0)));
                break;
                
            case VIEW_KMC:
                clusteringResults.add(((KMC)clusteringLeafInfo.getContent().get(0)));
                break;				        

            case VIEW_CA:
                clusteringResults.add(((CA)clusteringLeafInfo.getContent().get(0)));
                break; 
                
            case VIEW_FOM:
                clusteringResults.add(((FOMGUI)clusteringLeafInfo.getContent().get(0)));
                break;    
                
            case VIEW_ANOVA:
                clusteringResults.add(((ANOVA)clusteringLeafInfo.getContent().get(0)));
                break;
                
			case VIEW_TIGR_ROOT:
			    clusteringResults.add(((TerrainGUI)clusteringLeafInfo.getContent().get(0)));
			    break;  					               

            default:
                break;

            }

        }

        return clusteringResults;
        
    }
    
	
}
