package at.ixdavan.genome.genesis.cluster.Phyltree;

import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.genesis.Cluster;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneCluster;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.swing.BrowserControl;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.ProgressBar;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.ejb.Handle;
import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JColorChooser;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Class that calculates and draws phylogenetic trees based on hierarchical cluster analysis.
 */
public class PhylTree extends JPanel implements ActionListener, Serializable
{
    /**
     * Row i holds distances to items 0..i-1 only.
     */
    public float[][] SimilarityMatrix;     // Matrix with gene simlarities
    public ExpressionMatrix ExpMatrix;    // Matrix containing the expression data
    public Cluster ParentFrame;       // Container of the expression matrix object
    public ProgressBar MyProgressBar;     // Progress indicator while calculating tree
    public DefaultTreeModel TreeModel;    // TreeModel of the Genesis JTree
    public DefaultMutableTreeNode Root = null;    // Root node of the results tree
    public DefaultMutableTreeNode ResultFolder = null;    // Folder containing the tree results
    private DefaultMutableTreeNode centroidViewsNode = null;    // Tree node containing Centroid views of clustered trees
    private DefaultMutableTreeNode generalInfoNode = null;    // Tree node containing information of clustered trees
    private DefaultMutableTreeNode expressionViewsNode = null;  // Tree node containing expression views of clustered trees
    public int PositionX;                 // X origin of the tree being drawn
    public int PositionY;                 // Y origin of the tree being drawn
    /**
     * Counts merges and indexes nodeOrder.
     */
    public int NodeCounter;
    /**
     * Next leaf position handed out by CreateNode.
     */
    public int Counter;
    private int clusterCounter;                    // Number of clusters in tree
    public long StartTime;
    public long CalculationTime;         // Time needed for tree calculation (ms)
    public double MinDistance;                    // Minimum observed distance in tree
    public double MinDistanceGenes;            // Minimum observed distance in gene tree
    public double MinDistanceSamples;          // Minimum observed distance in sample tree
    public double MaxDistance;                    // Maximum observed distance in tree
    public double MaxCorrelation;         // Maximum observed correlation in tree
    public double MaxCorrelationGenes;    // Maximum observed correlation in gene tree
    public double MaxCorrelationSamples;  // Maximum observed correlation in sample tree
    public double MinCorrelation;         // Correlation of next cluster merge
    public double MinCorrelationGenes;         // Correlation of next gene cluster merge
    public double MinCorrelationSamples;          // Correlation of next sample cluster merge
    public int MinPixelDistance;                // Minimum distance between branches in tree plot (pixel)
    public int MinPixelDistanceGenes;           // Minimum distance between branches in gene tree plot (pixel)
    public int MinPixelDistanceSamples;         // Minimum distance between branches in sample tree plot (pixel)
    public int MaxPixelDistance;                // Maximum distance between branches in tree plot (pixel)
    public int MaxPixelDistanceGenes;           // Maximum distance between branches in gene tree plot (pixel)
    public int MaxPixelDistanceSamples;         // Maximum distance between branches in sample tree plot (pixel)
    public double MaxFactor;
    public double ZoomFactor;                     // Horizontal tree zoom factor
    /**
     * Lower bound for the scale divisor in GetTreePixelHeight and PaintTree.
     */
    public double ZeroDistance;
    public double ZeroDistanceGenes;           // Zero distance used for horizontal gene tree zoom
    public double ZeroDistanceSamples;         // Zero distance used for horizontal sample tree zoom
    public int MaxTreeWidth;
    private int linkageMethod;                      // Used link method in tree calculation
    private JLabel statusLabel;
    private int imageX;                      // Current x location of the image in the panel
    private int imageY;                      // Current y location of the image in the panel
    private Rectangle hoverRect = null;            // Rectangle showing position of the current mouse position
    private Rectangle previousHoverRect = new Rectangle();  // Rectangle showing the previous position of the mouse cursor
    private int selectionMin = -1;            // Minimum leaf node position in selected subtree
    private int selectionMax = -1;         // Maximum leaf node position in selected subtree
    private int selectedCount = 0;                  // Number of currently selected genes
    private int selectedNode;                // Root node of selected subtree
    private int contentWidth;                    // Size of the drawn image
    private int contentHeight;
    private JPopupMenu popupMenu;             // Right mouse button menu
    private Color selectionColor = Color.magenta;   // Color indicating useable color for current cluster definition
    private Vector clusters = new Vector();    // Vector of clusters defined in this tree
    private JMenuItem setClusterItem;
    private JMenuItem saveClusterItem;
    private JMenuItem deleteClusterItem;
    private JMenuItem deleteAllClustersItem;
    private JMenuItem geneTreePropertiesItem;
    private JMenuItem unusedItem;
    private JMenuItem setClusterTextItem;
    private JMenuItem sampleTreePropertiesItem;
    private JMenuItem saveImageItem;
    private JMenuItem makePublicItem;
    private JMenuItem makePrivateItem;
    private JMenuItem makeAllPublicItem;
    private TreeConfigDialog treeConfigDialog;  // Dialog for tree visualisation adjustments
    private JTree tree;                                  // Swing tree containing modules and results
    private Thread calculationThread;
    private boolean aborted = false;             // True if tree calculation was aborted
    private int unusedValue;
    private PhylTreeInitDialog initDialog;  // Configuration dialog

    private boolean calculateGenes;         // True if tree for genes is to be calculated
    private boolean calculateSamples;       // True if tree for samples is to be calculated
    private int distanceFunction;           // Distance function to be used for clustering
    private TreeCluster selectedCluster;        // Last selected cluster
    private BufferedImage offscreenImage;
    public boolean OffscreenRendering = true;     // True of offscreen rendering is to be used for cluster expression views

    private int numItems;       // Number of elements used for clustering (genes or samples)
    private int nextNodeIndex;      // Next free index for a node (leaf or internal node) to be added
    /**
     * Starts at numItems; Construct loops until one node is left.
     */
    private int activeNodeCount;  // Number of active nodes left in matrix
    private double maxHeight;       // Height of the tallest node in matrix

    private float nodeHeights[];  // Internal node heights above the leaf (level 0) of a binary tree obtained by hierarchical clustering
    private float savedGeneHeights[];
    private float savedSampleHeights[];
    private int parents[];  // Indices of the parent nodes of the (sub-)trees defined by node i
    private int child1[];       // Indices of the left child of internal nodes
    private int child2[];     // Indices of the right child of internal nodes
    private int nodeOrder[];  // Order in which internal nodes are created upon clustering
    private int savedGeneChild1[];
    private int savedSampleChild1[];
    private int savedGeneChild2[];
    private int savedSampleChild2[];
    private int savedGeneNodeOrder[];
    private int savedSampleNodeOrder[];
    private int leafOrder[];
    private int savedGeneLeafOrder[];
    private int savedSampleLeafOrder[];
    private int nodeDepth[];
    private int nodeWeight[];  // Number of leaves below each node

    private float nodePositions[]; // Y coordinate of the node in the tree (average of its children)
    private float savedGenePositions[];
    private float savedSamplePositions[];
    private float minSimilarity[];  // Minimum similarity value for a gene j (used in clustering)
    private Color nodeColors[];
    private Color savedGeneColors[];
    private Color savedSampleColors[];
    private Point nodePoints[];
    private Point savedGenePoints[];
    private Point savedSamplePoints[];
    private boolean nodeSelected[];
    private boolean savedGeneSelected[];
    private boolean savedSampleSelected[];
    private float nodeDistances[];
    private int minSimilarityIndex[]; // Index of gene k having minimal similarity to a given gene i
    private int viewMode;                     // Mode used (21 = tree, 22 = centroid view, 23 = expression view)
    private boolean serverJob = false;
    private boolean serverMode;
    public boolean end;

    public float MatrixA[][];
    private float distanceFactor;
    private int numGenes;
    private int numSamples;

    private DataReaderSpi dataReaderSpi;
    private String jobName;
    private String dataSetPath;


    /**
     * Creates a new PhylTree object with the current expression data
     *
     * @param parentFrame       Parent frame containing matrix object
     * @param expMatrix         Expression matrix object containing expression data
     * @param resultFolder      Node for tree results
     * @param tree              Tree containing all results and modules
     * @param statusLabel       Bottom status label
     * @param ResultVector      Vector with data result
     * @param DistanceFunction  ID of distance function to be used
     * @param Method            ID of linkage method to be used
     * @param CalculateGenes    True if tree for genes is to be calculated
     * @param CalculateSamples  True if tree for samples is to be calculated
     * @param absolutedistance  if expression distances are used with respect to zero or not
     */
    public PhylTree(Cluster parentFrame, ExpressionMatrix expMatrix, DefaultMutableTreeNode resultFolder,
                    JTree tree, JLabel statusLabel, Vector ResultVector, int DistanceFunction, int Method,
                    boolean CalculateGenes, boolean CalculateSamples, boolean absolutedistance)
    {
        // Fields are set before createTreeFromVector, which reads calculateGenes, calculateSamples
        // and linkageMethod to unpack the server result.
        this(parentFrame, expMatrix, resultFolder, tree, statusLabel);
        distanceFunction = DistanceFunction;
        linkageMethod = Method;
        calculateGenes = CalculateGenes;
        calculateSamples = CalculateSamples;
        ExpMatrix.DistanceFunction = DistanceFunction;
        ExpMatrix.AbsoluteDistance = absolutedistance;
        aborted = false;
        createTreeFromVector(ResultVector);
    }

    /**
     * server-mode constructor
     *
     * @param parent                Parent frame containing matrix object
     * @param expMatrix             Expression matrix object containing expression data
     * @param resultFolder          Node for tree results
     * @param tree                  Tree containing all results and modules
     * @param statusLabel           Bottom status label
     * @param DataSetPath           path to the dataset
     * @param CurrentDataReaderSpi  DataReaderSpi used to read the DatSet
     */
    public PhylTree(Cluster parent, ExpressionMatrix expMatrix, DefaultMutableTreeNode resultFolder, JTree tree,
                    JLabel statusLabel, String DataSetPath, DataReaderSpi CurrentDataReaderSpi)
    {
        this(parent, expMatrix, resultFolder, tree, statusLabel);
        dataSetPath = DataSetPath;
        dataReaderSpi = CurrentDataReaderSpi;
    }

    /**
     * default constructor
     *
     * @param parent       Parent frame containing matrix object
     * @param expMatrix    Expression matrix object containing expression data
     * @param resultFolder Node for tree results
     * @param tree         Tree containing all results and modules
     * @param statusLabel  Bottom status label
     */
    public PhylTree(Cluster parent, ExpressionMatrix expMatrix, DefaultMutableTreeNode resultFolder,
                    JTree tree, JLabel statusLabel)
    {
        setBackground(Color.white);
        MyListener myListener = new MyListener();
        addMouseListener(myListener);    // Listen to mouse clicks
        addMouseMotionListener(myListener);   // Listen to mouse movements
        this.statusLabel = statusLabel;
        // The JTree's model must be a DefaultTreeModel; otherwise this cast throws.
        TreeModel = (DefaultTreeModel) tree.getModel();
        this.tree = tree;
        ResultFolder = resultFolder;
        ParentFrame = parent;
        ExpMatrix = expMatrix;
        clusterCounter = 0;
        CreatePopups();
    }

    /**
     * Creates the pop up menus for the PhylTree object
     */
    public void CreatePopups()
    {

        popupMenu = new JPopupMenu();
        setClusterItem = new JMenuItem("Set cluster...", new ImageIcon(classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif")));
        setClusterItem.addActionListener(this);
        popupMenu.add(setClusterItem);

        setClusterTextItem = new JMenuItem("Set cluster text...", new ImageIcon(classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
        setClusterTextItem.addActionListener(this);
        popupMenu.add(setClusterTextItem);

        makePublicItem = new JMenuItem("Make cluster public", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif")));
        makePublicItem.addActionListener(this);
        popupMenu.add(makePublicItem);

        makeAllPublicItem = new JMenuItem("Make all clusters public", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisAdd16.gif")));
        makeAllPublicItem.addActionListener(this);
        // Stays disabled until handleMouseEvent finds clusters.
        makeAllPublicItem.setEnabled(false);
        popupMenu.add(makeAllPublicItem);

        makePrivateItem = new JMenuItem("Make cluster private", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16.gif")));
        makePrivateItem.addActionListener(this);
        popupMenu.add(makePrivateItem);

        saveImageItem = new JMenuItem("Save image...", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisSave16.gif")));
        saveImageItem.addActionListener(this);
        popupMenu.add(saveImageItem);

        saveClusterItem = new JMenuItem("Save cluster...", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisSave16.gif")));
        saveClusterItem.addActionListener(this);
        popupMenu.add(saveClusterItem);

        deleteClusterItem = new JMenuItem("Delete cluster", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16.gif")));
        deleteClusterItem.addActionListener(this);
        popupMenu.add(deleteClusterItem);

        deleteAllClustersItem = new JMenuItem("Delete all clusters", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisDelete16.gif")));
        deleteAllClustersItem.addActionListener(this);
        popupMenu.add(deleteAllClustersItem);

        popupMenu.addSeparator();

        geneTreePropertiesItem = new JMenuItem("GeneTree properties...", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
        geneTreePropertiesItem.addActionListener(this);
        popupMenu.add(geneTreePropertiesItem);

        sampleTreePropertiesItem = new JMenuItem("SampleTree properties...", new ImageIcon(
            classForName("at.ixdavan.genome.genesis.cluster.Phyltree.PhylTree").getResource("/at/ixdavan/genome/genesis/images/GenesisEdit16.gif")));
        sampleTreePropertiesItem.addActionListener(this);
        popupMenu.add(sampleTreePropertiesItem);
    }

    /**
     * Initializes the PhylTree object
     *
     * @param Genes True if calculation for genes should be prepared, false for samples
     */
    public void Init(boolean Genes)
    {
        if (Genes)
        {
            numItems = ExpMatrix.GetNumberOfGenes();
        } else
        {
            numItems = ExpMatrix.GetNumberOfSamples();
        }

        // Leaves use indices 0..n-1 and internal nodes start at n. For example, 4 items give
        // leaves 0-3 and internal nodes 4, 5 and 6.
        int two_n = 2 * numItems;

        // Internal nodes are numbered from numItems upward, right after the leaves.
        nextNodeIndex = numItems;
        activeNodeCount = numItems;
        nodeHeights = new float[two_n];   // 2n because at most n-1 internal nodes and n leaves
        parents = new int[two_n];
        child1 = new int[two_n];
        child2 = new int[two_n];

        maxHeight = 0.0f;
        MinPixelDistance = 2;             // Default distance between branches in tree plot (pixel)
        ZoomFactor = 1.0;                  // Horizontal tree zoom factor
        MaxPixelDistance = 500;           // Maximum distance between branches in tree plot (pixel)
        ZeroDistance = 0.05;
        // A MaxFactor of infinity means the pixels-per-unit factor is not capped by default.
        MaxFactor = Double.POSITIVE_INFINITY;
        MaxTreeWidth = Integer.MAX_VALUE;  // Maximum tree width (pixels)
        MaxCorrelation = 0.0f;            // Maximum observed correlation in tree

        // Both the n-1 merges and the n leaves fit in n entries.
        nodeOrder = new int[numItems];    // Order in which internal nodes are created upon clustering
        leafOrder = new int[numItems];   // Leaf nodes
        nodeDistances = new float[two_n];
        nodeSelected = new boolean[two_n]; // Boolean array indicating if a node is selected
        nodePositions = new float[two_n];     // Vertical position for each node
        nodeDepth = new int[two_n];            // Depth of each node
        nodePoints = new Point[two_n];        // Drawing position of each node
        nodeColors = new Color[two_n];
        nodeWeight = new int[two_n];           // Array of numbers of leaves (cluster size) under node

        // marks all nodes as inactive
        for (int i = 0; i < two_n; i++)
        {
            nodeHeights[i] = 0.0f;
            parents[i] = -1;
            child1[i] = -1;
            child2[i] = -1;
            nodeDepth[i] = 0;
            // A position of -1 marks a node that has not been laid out yet; GetTree sets the
            // leaves' positions.
            nodePositions[i] = -1;
            nodeDistances[i] = 0;
            nodeSelected[i] = false;
            nodePoints[i] = new Point(0, 0);
        }

        for (int i = 0; i < numItems; i++)
        {
            nodeOrder[i] = -1;
            leafOrder[i] = -1;
            // Leaves weigh 1. Internal nodes start at 0 and add up their children in
            // AssertParentage.
            nodeWeight[i] = 1;
        }
    }


    /**
     * Adds a new internal node with distance h
     *
     * @param h Distance of sub-tree elements (leafs + internal nodes)
     * @return Index of the newly added internal node
     */
    public int NewNode(double h)
    {
        // Returns the current index and then advances it. The node counts as active until it gets
        // a parent.
        nodeHeights[nextNodeIndex] = (float) h;
        if (h > maxHeight)
        {
            maxHeight = h;
        }
        activeNodeCount++;

        return nextNodeIndex++;
    }


    /**
     * Establishes parentage of new node
     *
     * @param child Index of child node
     * @param paren Index of parent node
     */
    public void AssertParentage(int child, int paren)
    {
        try
        {
            // A node is attached only once; a call for a child that already has a parent changes
            // nothing. Each new child becomes child1 and the previous child1 moves to child2, so
            // after attaching a then b, child1 is b and child2 is a.
            if (parents[child] == -1)
            {
                parents[child] = paren;
                activeNodeCount--;
                child2[paren] = child1[paren];
                child1[paren] = child;
                // The parent's weight accumulates the leaf counts of everything attached to it.
                nodeWeight[paren] += nodeWeight[child];
            }
        } catch (Exception e)
        {
            System.out.println("Error: " + e.toString() + " - AssertParentage(" + child + "," + paren + ")");
        }
    }

    /**
     * Creates a simliarity matrix for genes or samples using the current distance function.
     *
     * @param Genes True if matrix to be calculated for genes, false if for samples
     */
    public void CreateSimilarityMatrix(boolean Genes)
    {
        try
        {
            // distanceFunction keeps the value read before DEFAULT is mapped to Euclidean below,
            // while ExpMatrix uses Euclidean from here on. The correlation test further down uses
            // the value kept here.
            distanceFunction = ExpMatrix.DistanceFunction;
            if (ExpMatrix.DistanceFunction == ExpMatrix.DEFAULT)
            {
                ExpMatrix.DistanceFunction = ExpMatrix.EUCLIDIAN;
            }

            if (Genes)
            {
                numItems = ExpMatrix.GetNumberOfGenes();
            } else
            {
                numItems = ExpMatrix.GetNumberOfSamples();
            }

            // Row i holds distances to items 0..i-1, and row 0 is never allocated. n items need
            // n(n-1)/2 floats; for example, 10,000 genes need about 50 million floats, roughly 200
            // MB.
            SimilarityMatrix = new float[numItems][];
            minSimilarity = new float[numItems]; // lowest (absolute) distance for gene j
            minSimilarityIndex = new int[numItems];

            MyProgressBar = new ProgressBar(ParentFrame, "Creating similarity matrix", new Color(0, 0, 128),
                                            new Color(0, 128, 255),
                                            ProgramProperties.GetInstance().ProgramBorderColor,
                                            ProgramProperties.GetInstance().PanelFontColor, 200);
            int CurrentProgress = 0;
            int OldCurrentProgress = 0;
            // The bar spans 0..200. It is only updated when the integer progress grows, to avoid a
            // repaint per row.
            double Factor = 200 / (double) numItems;

            // Correlation-type functions get factor -1 and all others get 1. Construct always
            // merges the smallest stored value, whatever the function.
            if (distanceFunction == ExpMatrix.PEARSON || distanceFunction == ExpMatrix.PEARSONUNCENTERED ||
                distanceFunction == ExpMatrix.PEARSONSQARED ||
                distanceFunction == ExpMatrix.COSINE || distanceFunction == ExpMatrix.COVARIANCE ||
                distanceFunction == ExpMatrix.DOTPRODUCT || distanceFunction == ExpMatrix.SPEARMANRANK ||
                distanceFunction == ExpMatrix.KENDALLSTAU)
            {
                ExpMatrix.SetDistanceFactor(-1.0F);
            } else
            {
                ExpMatrix.SetDistanceFactor(1.0F);
            }
            for (int i = 1; i < numItems; i++)
            {
                CurrentProgress = (int) (i * Factor);
                if (CurrentProgress > OldCurrentProgress)
                {
                    MyProgressBar.set(CurrentProgress);
                    OldCurrentProgress = CurrentProgress;
                }
                SimilarityMatrix[i] = new float[i];

                // The row minimum and its column are cached for Construct's pair search.
                minSimilarity[i] = Float.POSITIVE_INFINITY; // lowest value for best clustering
                for (int j = 0; j < i; j++)
                {
                    // Abort is checked for every cell, so a long row can be left early. The
                    // progress bar must still be disposed on that path.
                    if (aborted)
                    {
                        MyProgressBar.dispose();
                        return;
                    }
                    if (Genes)
                    {
                        SimilarityMatrix[i][j] = ExpMatrix.GeneDistance(i, j, null);
                    } else
                    {
                        SimilarityMatrix[i][j] = ExpMatrix.ExperimentDistance(i, j);
                    }
                    if (SimilarityMatrix[i][j] < minSimilarity[i])
                    {
                        minSimilarity[i] = SimilarityMatrix[i][j];
                        minSimilarityIndex[i] = j;
                    }
                }
            }
            MyProgressBar.dispose();
        } catch (OutOfMemoryError e)
        {
            MyProgressBar.dispose();
            JOptionPane.showMessageDialog(ParentFrame, "Not enough memory for this operation!", "Error",
                                          JOptionPane.ERROR_MESSAGE);
            AbortCalculation();
        }
    }


    /**
     * Starts tree calculation
     */
    public void Execute()
    {
        initDialog = new PhylTreeInitDialog(ParentFrame, this);
        initDialog.show();
    }


    /**
     * Starts actual calculation of hierarchical clustering in a thread
     */
    public void Calculate()
    {
        // Genes run first, then samples. Each Construct rebuilds the live arrays, so
        // SaveTreeValues must follow each GetTree before the next run. Afterwards the live arrays
        // hold the last tree built.
        calculationThread = new Thread()
        {
            public void run()
            {
                StartTime = System.currentTimeMillis();

                if (calculateGenes)
                {
                    Construct(linkageMethod, true);
                    GetTree();
                    SaveTreeValues(true);
                }

                if (calculateSamples)
                {
                    Construct(linkageMethod, false);
                    GetTree();
                    SaveTreeValues(false);
                }

                CalculationTime = System.currentTimeMillis() - StartTime;
                // Only linkage -1, 0 and 1 add a result node, and an aborted run adds none.
                if (!aborted)
                {
                    switch (linkageMethod)
                    {
                        case -1:
                            AddTreeNode("Tree (Single Linkage)");
                            break;
                        case 0:
                            AddTreeNode("Tree (Average Linkage)");
                            break;
                        case 1:
                            AddTreeNode("Tree (Complete Linkage)");
                            break;
                    }
                }
            }
        };
        calculationThread.setPriority(Thread.MIN_PRIORITY);
        calculationThread.start();
    }

    /**
     * Submits the tree calculation as a job to the server in a thread
     */
    public void CalculateOnServer()
    {
        Thread MyThread = new Thread()
        {
            public void run()
            {
                // Cancelling returns null and ends the thread before the server is contacted.
                String Name = JOptionPane.showInputDialog(ParentFrame, "JOB Name?");
                if (Name == null)
                {
                    return;
                }
                try
                {
                    jobName = Name;
                } catch (Exception ex)
                {
                    JOptionPane.showMessageDialog(ParentFrame, "Input is not a String!", ex.toString(),
                                                  JOptionPane.ERROR_MESSAGE);
                    return;
                }
                GenesisServerConnection.GetInstance().SetParentFrame(ParentFrame);
                Progress MyProgress = GenesisServerConnection.GetInstance().GetConnection();

                if (MyProgress == null)
                {
                    return;
                }

                MatrixA = ExpMatrix.A;

                numGenes = ExpMatrix.GetNumberOfGenes();
                numSamples = ExpMatrix.GetNumberOfSamples();
                distanceFunction = ExpMatrix.DistanceFunction;
                serverMode = true;
                distanceFactor = ExpMatrix.DistanceFactor;

                int[] arr00 = {numGenes, numSamples, linkageMethod, distanceFunction};
                boolean[] arr01 = {calculateGenes, calculateSamples, ExpMatrix.AbsoluteDistance, true};
                float[] arr02 = {distanceFactor};
                String[] arr03 = {ExpMatrix.GetDistanceFunction()};


                // The server reads Parameters by position: 0 job type, 1 name, 2 login, 3 email, 4
                // {genes, samples, linkage, distance function}, 5 {genes, samples, absolute
                // distance, true}, 6 distance factor, 7 distance-function name, 8 the expression
                // matrix.
                Vector Parameters = new Vector();
                Parameters.add(0, "HCL");
                Parameters.add(1, jobName);
                Parameters.add(2, GenesisServerConnection.GetInstance().ServerLoginName); //serverLogin
                Parameters.add(3, ParentFrame.email);
                Parameters.add(4, arr00);
                Parameters.add(5, arr01);
                Parameters.add(6, arr02);
                Parameters.add(7, arr03);
                Parameters.add(8, MatrixA);

                String JOBID = GenesisServerConnection.GetInstance().StartCalculation(MyProgress, Parameters);

                // A null JOBID means no job was started, so no handle is saved and no job is
                // registered.
                if (JOBID == null)
                {
                    return;
                }

                end = false;

                saveHandle(CreateSaveData(JOBID), JOBID);

                ParentFrame.AddServerJOB(JOBID, "HCL", dataSetPath, jobName);
            }
        };

        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();
    }


    /**
     * Creates the TreeNODE from the Client Result Vector
     */
    public void createTreeFromVector(Vector vect)
    {
        Vector ResultVector = vect;

        Vector erg01 = null;
        Vector erg02 = null;

        // With only genes or only samples, the vector itself is one result set. With both, element
        // 0 is the gene set and element 1 is the sample set.
        if (calculateGenes && !calculateSamples)
        {
            setReturnedParameters(ResultVector);
            GetTree();
            SaveTreeValues(true);

            if (!aborted)
            {
                switch (linkageMethod)
                {
                    case -1:
                        AddTreeNode("Tree (Single Linkage, JobName=" + jobName + ")");
                        break;
                    case 0:
                        AddTreeNode("Tree (Average Linkage, JobName=" + jobName + ")");
                        break;
                    case 1:
                        AddTreeNode("Tree (Complete Linkage, JobName=" + jobName + ")");
                        break;
                }
            }
        }

        if (calculateSamples && !calculateGenes)
        {
            setReturnedParameters(ResultVector);
            GetTree();
            SaveTreeValues(false);

            if (!aborted)
            {
                switch (linkageMethod)
                {
                    case -1:
                        AddTreeNode("Tree (Single Linkage, JobName=" + jobName + ")");
                        break;
                    case 0:
                        AddTreeNode("Tree (Average Linkage, JobName=" + jobName + ")");
                        break;
                    case 1:
                        AddTreeNode("Tree (Complete Linkage, JobName=" + jobName + ")");
                        break;
                }
            }
        }

        if (calculateGenes && calculateSamples)
        {
            erg01 = (Vector) ResultVector.get(0);
            erg02 = (Vector) ResultVector.get(1);

            setReturnedParameters(erg01);
            GetTree();
            SaveTreeValues(true);
            setReturnedParameters(erg02);
            GetTree();
            SaveTreeValues(false);

            if (!aborted)
            {
                switch (linkageMethod)
                {
                    case -1:
                        AddTreeNode("Tree (Single Linkage, JobName=" + jobName + ")");
                        break;
                    case 0:
                        AddTreeNode("Tree (Average Linkage, JobName=" + jobName + ")");
                        break;
                    case 1:
                        AddTreeNode("Tree (complete Linkage, JobName=" + jobName + ")");
                        break;
                }
            }
        }

    }

    public void setReturnedParameters(Vector erg)
    {
        Vector Ergebnis = erg;

        // A server result set is read by position: 0-14 arrays, 15 ints, 16 doubles, 17 longs, 19
        // job name; index 18 is not read. Arrays replace the live ones as received. Where two
        // indices feed one field (NodeCounter, MinDistance), the later one wins.
        child1 = (int[]) Ergebnis.get(0);
        child2 = (int[]) Ergebnis.get(1);
        nodeOrder = (int[]) Ergebnis.get(2);
        nodePositions = (float[]) Ergebnis.get(3);
        nodeHeights = (float[]) Ergebnis.get(4);
        nodeSelected = (boolean[]) Ergebnis.get(5);
        nodeColors = (Color[]) Ergebnis.get(6);
        nodePoints = (Point[]) Ergebnis.get(7);
        leafOrder = (int[]) Ergebnis.get(8);
        nodeDistances = (float[]) Ergebnis.get(9);
        parents = (int[]) Ergebnis.get(10);
        nodeDepth = (int[]) Ergebnis.get(11);
        minSimilarity = (float[]) Ergebnis.get(12);
        minSimilarityIndex = (int[]) Ergebnis.get(13);
        nodeWeight = (int[]) Ergebnis.get(14);
        int[] intValues = (int[]) Ergebnis.get(15);
        double[] doubleValues = (double[]) Ergebnis.get(16);
        long[] longValues = (long[]) Ergebnis.get(17);
        jobName = (String) Ergebnis.get(19);

        MinPixelDistance = intValues[0];
        MaxPixelDistance = intValues[1];
        NodeCounter = intValues[2];
        nextNodeIndex = intValues[3];
        activeNodeCount = intValues[4];
        MaxTreeWidth = intValues[5];
        NodeCounter = intValues[6];

        MinDistance = doubleValues[0];
        MaxCorrelation = doubleValues[1];
        MinCorrelation = doubleValues[2];
        ZoomFactor = doubleValues[3];
        maxHeight = doubleValues[4];
        ZeroDistance = doubleValues[5];
        MaxFactor = doubleValues[6];
        MaxDistance = doubleValues[7];
        MinDistance = doubleValues[8];

        CalculationTime = longValues[0];
    }

    public Vector CreateSaveData(String JOBID)
    {
        // The layout is by position: 0 a fixed marker string, 1 {genes, samples, distance
        // function, linkage}, 2 distance factor, 3 {genes, samples, absolute distance}, 4 {JOBID,
        // job name}, 5 reader class name. The int order differs from the one sent in
        // CalculateOnServer. dataReaderSpi is only set by the server-mode constructor.
        Vector HandleVector = new Vector();

        Handle ManagerHandle = null;

        int[] array00 = {ExpMatrix.GetNumberOfGenes(), ExpMatrix.GetNumberOfSamples(), ExpMatrix.DistanceFunction,
                        linkageMethod};
        float[] array01 = {ExpMatrix.DistanceFactor};
        boolean[] array02 = {calculateGenes, calculateSamples, ExpMatrix.AbsoluteDistance};
        String[] array03 = {JOBID, jobName};

        HandleVector.add(0, "hallo");
        HandleVector.add(1, array00);
        HandleVector.add(2, array01);
        HandleVector.add(3, array02);
        HandleVector.add(4, array03);
        HandleVector.add(5, dataReaderSpi.getClass().getName());

        return HandleVector;
    }


    private void saveHandle(Vector ThisHandle, String JOBID)
    {
        try
        {
            // The path starts at the file-system root and gives
            // SavedHandles/HCL/HCL<JOBID>.handle. Write errors are only printed.
            File pathName = new File(File.separator + "SavedHandles" + File.separator + "HCL");
            pathName.mkdirs();
            File SavedFile = new File(pathName, "HCL" + JOBID + ".handle");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(SavedFile));
            out.writeObject(ThisHandle);
            out.close();
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }

    }


    /**
     * Constructs a dendogram for a tree based on the distance function
     *
     * @param method Used linkage method
     * @param Genes  True if tree should be calculated for genes, false for samples
     */
    public void Construct(int method, boolean Genes)
    {
        int i, j;                             // loop indices
        int k;                                // node indices
        int p, l;

        double height_k;                          // newly assigned distance
        double close_d;                           // distance to nearest active cluster

        int close_i, close_j;             // used for closest nodes
        int test_i, test_j;               // used for test closest nodes

        linkageMethod = method;

        if (ExpMatrix != null)
        {
            // Init reallocates every per-node array, so arrays kept by SaveTreeValues from an
            // earlier run are not overwritten.
            Init(Genes);
        }

        // CreateSimilarityMatrix also sets aborted on OutOfMemoryError, so this check covers that
        // case too.
        CreateSimilarityMatrix(Genes);
        if (aborted)
        {
            return;
        }    // Stop calculation if calculation was aborted while calculating similarity matrix

        MyProgressBar = new ProgressBar(ParentFrame, "Calculating tree", new Color(0, 0, 128), new Color(0, 128, 255),
                                        ProgramProperties.GetInstance().ProgramBorderColor, ProgramProperties.GetInstance().PanelFontColor,
                                        200);

        long CalculatedNodes = 0;
        int CurrentProgress = 0;
        int OldCurrentProgress = 0;
        // Progress runs 0..200 over the n-1 merges; for example, 100 items advance it by 2 per
        // merge.
        double Factor = 200 / (double) numItems;
        int testcount = 0;

        NodeCounter = 0;
        MaxDistance = 0.0f;
        MinDistance = Double.POSITIVE_INFINITY;
        MaxCorrelation = Double.POSITIVE_INFINITY;
        MinCorrelation = Double.POSITIVE_INFINITY;

        // with 'owner[]' we keep track of which cluster is represented by which row index
        int owner[] = new int[numItems];
        for (i = 0; i < numItems; i++)
        {
            owner[i] = i;
        }
        // Each pass merges one pair. A merge through NewNode adds one active node and retires two,
        // and a merge into an existing node retires one, so the count drops by one per pass. n
        // items take n-1 passes; for example, 4 items go 4, 3, 2, 1.
        while (activeNodeCount > 1)
        {             // lots of nodes remaining
            if (aborted)
            {
                MyProgressBar.dispose();
                return;
            }
            CurrentProgress = (int) (CalculatedNodes * Factor);
            if (CurrentProgress > OldCurrentProgress)
            {
                MyProgressBar.set(CurrentProgress);
                OldCurrentProgress = CurrentProgress;
            }
            CalculatedNodes++;
            close_d = Float.POSITIVE_INFINITY;
            double test_d = Float.POSITIVE_INFINITY;
            double TestMin = Float.POSITIVE_INFINITY;
            test_i = -2;
            test_j = -2;
            close_i = -2;
            close_j = -2;

            // Row 0 has no entries, so the search starts at 1. Only rows that still own a cluster
            // compete. Because each row's minimum is cached, finding the pair costs one pass over
            // the rows instead of a scan of the whole matrix. minSimilarityIndex[i] is always
            // below i, so the chosen pair always has j < i.
            for (i = 1; i < numItems; i++)
            {           // find the closest pair
                if (owner[i] != -1 && minSimilarity[i] < test_d)
                {
                    test_d = minSimilarity[i];
                    test_i = i;
                    test_j = minSimilarityIndex[i];
                }
            }

            i = close_i;
            j = close_j;        // cluster i absorbs cluster j
            // Row i absorbs row j. Because j < i, the merged distances are kept in row and column
            // i, and j is retired.
            i = test_i;
            j = test_j;
            close_d = test_d;
            height_k = close_d;
            // MinDistance keeps the smallest nonzero absolute merge value. It sets the horizontal
            // scale for the functions that are not correlation-type.
            if ((Math.abs(close_d) > 0) && (Math.abs(close_d) < MinDistance))
            {
                MinDistance = Math.abs(close_d);
            }
            // MaxCorrelation starts at +infinity and falls to the smallest merge value other than
            // exactly 1. MinCorrelation tracks the smallest value strictly above the running
            // MaxCorrelation. Both feed Offset and Factor in GetTreePixelHeight and PaintTree.
            if ((close_d != 1) && (close_d < MaxCorrelation))
            {
                MaxCorrelation = close_d;
            }
            if ((close_d > MaxCorrelation) && (close_d < MinCorrelation))
            {
                MinCorrelation = close_d;
            }
            if (close_d > MaxDistance)
            {
                MaxDistance = close_d;
            }
            try
            {
                // If the cluster in row i is already an internal node standing higher than this
                // merge, the cluster from row j is hung under that node instead of getting a lower
                // parent. The next branch is the same rule with the rows swapped. Otherwise a new
                // node at height_k takes both.
                if (owner[i] >= numItems && nodeHeights[owner[i]] > height_k)
                {
                    k = owner[i];
                    AssertParentage(owner[j], k);
                } else if (owner[j] >= numItems && nodeHeights[owner[j]] > height_k)
                {
                    k = owner[j];
                    AssertParentage(owner[i], k);
                } else
                {
                    k = NewNode(height_k);
                    AssertParentage(owner[i], k);
                    AssertParentage(owner[j], k);
                }
                // nodeOrder records nodes bottom-up in merge order. GetTreePixelHeight and
                // PaintTree walk it in this order, so both children are always laid out before
                // their parent.
                nodeOrder[NodeCounter] = k;
                // A node's depth is one more than its deeper child's; leaves stay at depth 0.
                nodeDepth[k] = Math.max(nodeDepth[child1[k]] + 1, nodeDepth[child2[k]] + 1);
            } catch (Exception e)
            {
                System.out.println("Error: " + e.toString() + " - Height(" + height_k + "," + ")");
                k = 0;
            }
            NodeCounter++;
            // owner maps each row to the node it currently stands for. Setting row j to -1 removes
            // its row and column from every later search and update.
            owner[i] = k;                      // update owner of cluster i

            owner[j] = -1;                  // remove j as owner

            // Storage is triangular, so the value for pair (a,b) lives at [max(a,b)][min(a,b)].
            // The three loops cover p < j, j < p < i and p > i, and pick the cell holding j's
            // value in each range. Only row and column i are rewritten; row j is left stale behind
            // owner[j] = -1.
            if (method == -1)
            {         // single linkage
                for (p = 0; p < j; p++)
                {              // fills 0 <= p < j
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = Math.min(SimilarityMatrix[i][p], SimilarityMatrix[j][p]);
                    }
                }
                for (p = j + 1; p < i; p++)
                {          // fills j < p < i
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = Math.min(SimilarityMatrix[i][p], SimilarityMatrix[p][j]);
                    }
                }
                for (p = i + 1; p < numItems; p++)
                {          // fills i < p < n
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[p][i] = Math.min(SimilarityMatrix[p][i], SimilarityMatrix[p][j]);
                    }
                }
            } else if (method == 1)
            {    // complete linkage
                for (p = 0; p < j; p++)
                {              // fills 0 <= p < j
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = Math.max(SimilarityMatrix[i][p], SimilarityMatrix[j][p]);
                    }
                }
                for (p = j + 1; p < i; p++)
                {          // fills j < p < i
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = Math.max(SimilarityMatrix[i][p], SimilarityMatrix[p][j]);
                    }
                }
                for (p = i + 1; p < numItems; p++)
                {          // fills i < p < n
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[p][i] = Math.max(SimilarityMatrix[p][i], SimilarityMatrix[p][j]);
                    }
                }
            } else if (method == 2)
            {                // weighted average linkage
                for (p = 0; p < j; p++)
                {              // fills 0 <= p < j
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = (float) ((
                            SimilarityMatrix[i][p] * nodeWeight[owner[i]] +
                            SimilarityMatrix[j][p] * nodeWeight[owner[j]]) /
                                                          (2.0 * Math.min(nodeWeight[owner[i]], nodeWeight[owner[j]])));
                    }
                }
                for (p = j + 1; p < i; p++)
                {          // fills j < p < i
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = (float) ((
                            SimilarityMatrix[i][p] * nodeWeight[owner[i]] +
                            SimilarityMatrix[p][j] * nodeWeight[owner[j]]) /
                                                          (2.0 * Math.min(nodeWeight[owner[i]], nodeWeight[owner[j]])));
                    }
                }
                for (p = i + 1; p < numItems; p++)
                {          // fills i < p < n
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[p][i] = (float) ((
                            SimilarityMatrix[p][i] * nodeWeight[owner[i]] +
                            SimilarityMatrix[p][j] * nodeWeight[owner[j]]) /
                                                          (2.0 * Math.min(nodeWeight[owner[i]], nodeWeight[owner[j]])));
                    }
                }
            } else if (method == 0)
            {              // average linkage
                // This is the plain mean of the two old values, whatever the cluster sizes; for
                // example, 0.2 and 0.6 give 0.4.
                for (p = 0; p < j; p++)
                {              // fills 0 <= p < j
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = (float) ((SimilarityMatrix[i][p] + SimilarityMatrix[j][p]) / 2.0);
                    }
                }
                for (p = j + 1; p < i; p++)
                {          // fills j < p < i
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[i][p] = (float) ((SimilarityMatrix[i][p] + SimilarityMatrix[p][j]) / 2.0);
                    }
                }
                for (p = i + 1; p < numItems; p++)
                {          // fills i < p < size
                    if (owner[p] != -1)
                    {
                        SimilarityMatrix[p][i] = (float) ((SimilarityMatrix[p][i] + SimilarityMatrix[p][j]) / 2.0);
                    }
                }
            }

            // Rows below j are skipped because their minSimilarityIndex is smaller than their own
            // index, so it cannot be j or i. For linkage -1, 0 and 1, a merged value is never
            // below both old values, so only rows whose cached nearest was i or j need a rescan
            // over all active columns.
            for (p = j; p < numItems; p++)
            {             // update the closest[] vector
                if (owner[p] != -1)
                {
                    if ((minSimilarityIndex[p] == j || minSimilarityIndex[p] == i))
                    {
                        // The minimum is reset before the rescan. A row with no active column left
                        // keeps infinity and is never picked again.
                        minSimilarity[p] = Float.POSITIVE_INFINITY;     // now it is closest to cluster j
                        for (l = 0; l < p; l++)
                        {
                            if (owner[l] != -1)
                            {
                                if (SimilarityMatrix[p][l] < minSimilarity[p])
                                {
                                    minSimilarity[p] = SimilarityMatrix[p][l];
                                    minSimilarityIndex[p] = l;
                                }
                            }
                        }
                    }
                }
            }
        }                     // until no more nodes to process
        MyProgressBar.dispose();
    }

    /**
     * Aborts a running calculation
     */
    public void AbortCalculation()
    {
        aborted = true;
    }


    /**
     * Adds the tree to a tree node
     *
     * @param Name Will be used as label for the tree
     */
    public void AddTreeNode(String Name)
    {
        // Nothing is added without a model and a result folder, and then the cluster folders used
        // by MakeCluster stay null.
        if ((TreeModel != null) && (ResultFolder != null))
        {
            LeafInfo MyLeafInfo = new LeafInfo(Name, 21, 0, 0);
            MyLeafInfo.Contens.add(this);
            // This local Root shadows the field, and the field is not changed. The node holds this
            // object, so DrawResult can be reached from the navigation tree.
            DefaultMutableTreeNode Root = new DefaultMutableTreeNode(MyLeafInfo);
            TreeModel.insertNodeInto(Root, ResultFolder, ResultFolder.getChildCount());

            centroidViewsNode = new DefaultMutableTreeNode(new LeafInfo("Centroid Views", 0, 0, 0));
            TreeModel.insertNodeInto(centroidViewsNode, Root, Root.getChildCount());

            // Cluster expression views folder
            expressionViewsNode = new DefaultMutableTreeNode(new LeafInfo("Expression Views", 0, 0, 0));
            TreeModel.insertNodeInto(expressionViewsNode, Root, Root.getChildCount());

            // Tree configuration information folder
            generalInfoNode = new DefaultMutableTreeNode(new LeafInfo("General Information", 0, 0, 0));
            TreeModel.insertNodeInto(generalInfoNode, Root, Root.getChildCount());
            TreeModel.insertNodeInto(new DefaultMutableTreeNode(
                new LeafInfo("Time: " + String.valueOf((CalculationTime)) + " ms", 6)), generalInfoNode,
                                     generalInfoNode.getChildCount());
            TreeModel.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo(ExpMatrix.GetDistanceFunction(), 6)),
                                     generalInfoNode, generalInfoNode.getChildCount());

            tree.scrollPathToVisible(new TreePath(Root.getPath()));
        }
    }


    /**
     * Creates the tree object reflecting the current tree calculation data.
     *
     * @return the generated tree object
     */
    public DefaultMutableTreeNode GetTree()
    {
        Counter = 0;
        // Assumes the root is index 2n-2, the slot the last of n-1 new nodes receives (6 for 4
        // items). Counter restarts, so leaf positions run 0..n-1.
        Root = CreateNode(parents.length - 2);
        return Root;
    }


    /**
     * Creates the tree object starting at node i.
     *
     * @param i Node index to start tree construction
     * @return the generated partial tree object
     */
    public DefaultMutableTreeNode CreateNode(int i)
    {
        DefaultMutableTreeNode Parent = new DefaultMutableTreeNode();
        // Depth-first, child1 before child2. Leaves, which have no child2, get consecutive
        // positions in visiting order, so the leaves of any subtree occupy one contiguous range.
        // Recursion depth equals tree depth.
        if (child1[i] != -1)
        {
            DefaultMutableTreeNode Child1Node = CreateNode(child1[i]);
            Parent.add(Child1Node);
        }

        if (child2[i] != -1)
        {
            DefaultMutableTreeNode Child2Node = CreateNode(child2[i]);
            Parent.add(Child2Node);
        } else
        {
            // leafOrder maps a display position to the original item index.
            leafOrder[Counter] = i;    // Necessary for tree layout
            nodePositions[i] = Counter;
            Counter++;
        }

        return Parent;
    }


    /**
     * Gets the index of the root node of the tree
     *
     * @return Index of root node
     */
    public int GetRoot()
    {
        // Uses the same 2n-2 root rule as GetTree.
        return child1.length - 2;
    }


    /**
     * Selects a sub tree.
     *
     * @param Node Root node of sub tree to be selected
     */
    public void SelectSubTree(int Node)
    {
        // The bounds start at the extremes so that the first leaf reached sets both.
        selectedCount = 0;
        selectionMin = Integer.MAX_VALUE;
        selectionMax = Integer.MIN_VALUE;
        SelectNode(Node);
    }


    /**
     * Selects all nodes in the sub tree starting at a given node.
     *
     * @param Node Start node of sub tree
     */
    public void SelectNode(int Node)
    {
        // Leaves are the nodes without child1. Their positions give the inclusive range
        // selectionMin..selectionMax, which is contiguous because of the layout in CreateNode.
        nodeSelected[Node] = true;
        if (child1[Node] != -1)
        {
            SelectNode(child1[Node]);
        } else
        {
            if (nodePositions[Node] < selectionMin)
            {
                selectionMin = (int) nodePositions[Node];
            }
            if (nodePositions[Node] > selectionMax)
            {
                selectionMax = (int) nodePositions[Node];
            }
            selectedCount++;
        }
        if (child2[Node] != -1)
        {
            SelectNode(child2[Node]);
        }
    }


    /**
     * Sets the color of a sub tree starting at a given node
     *
     * @param Node          Root node of sub tree to change color
     * @param SubTreeColor  New color of the sub tree
     */
    public void SetSubTreeColor(int Node, Color SubTreeColor)
    {
        nodeColors[Node] = SubTreeColor;
        if (child1[Node] != -1)
        {
            SetSubTreeColor(child1[Node], SubTreeColor);
        }
        if (child2[Node] != -1)
        {
            SetSubTreeColor(child2[Node], SubTreeColor);
        }
    }

    /**
     * Unselect all nodes in the tree.
     */
    public void UnselectAll()
    {
        selectedCount = 0;
        selectionColor = Color.magenta;
        // Clears 2*numItems entries of the live nodeSelected array, so the loaded tree must match
        // numItems.
        for (int i = 0; i < 2 * numItems; i++)
        {
            nodeSelected[i] = false;
        }
    }

    /**
     * Draws the current similarity matrix used for tree calculation.
     *
     * @param g2 2D graphics context to be used for drawing
     */
    public void PaintSimilarityMatrix(Graphics2D g2)
    {
        g2.setColor(new Color(0, 0, 128));
        Font InfoFont = new Font("Dialog", Font.BOLD, 8);
        g2.setFont(InfoFont);
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits(2);
        format.setMinimumFractionDigits(2);
        format.setGroupingSize(0);
        format.setPositivePrefix("+");

        // Rows are fixed at 1..99, so SimilarityMatrix needs at least 100 rows. Each value is
        // drawn twice, mirrored across the diagonal.
        for (int i = 1; i < 100; i++)
        {
            for (int j = 0; j < i; j++)
            {
                g2.drawString(format.format(SimilarityMatrix[i][j]), 10 + j * 30, 20 + i * 10);
                g2.drawString(format.format(SimilarityMatrix[i][j]), 10 + (i * 30), 20 + j * 10);
            }
        }
    }


    /**
     * Returns the height of the phylogenetic tree as pixel value
     *
     * @return Pixel height of tree
     */
    public int GetTreePixelHeight()
    {
        int i, Node = 0;
        int CurrentChild1, CurrentChild2;
        int PixelNodeHeight[] = new int[2 * numItems];  // Array of pixel height values for each tree node
        double Factor;
        double Offset;

        // For correlation-type functions, Offset moves the smallest merge value (MaxCorrelation)
        // to zero, and the gap up to MinCorrelation spans MinPixelDistance pixels. For the other
        // functions MinDistance spans MinPixelDistance. ZeroDistance bounds the divisor from
        // below. For example, MinPixelDistance 2, MinDistance 0.01, ZeroDistance 0.05 and
        // ZoomFactor 1 give Factor 2/0.05 = 40, so a node at height 0.5 adds 20 pixels.
        if (distanceFunction == ExpMatrix.PEARSON || distanceFunction == ExpMatrix.PEARSONUNCENTERED ||
            distanceFunction == ExpMatrix.PEARSONSQARED ||
            distanceFunction == ExpMatrix.COSINE || distanceFunction == ExpMatrix.COVARIANCE ||
            distanceFunction == ExpMatrix.DOTPRODUCT || distanceFunction == ExpMatrix.SPEARMANRANK ||
            distanceFunction == ExpMatrix.KENDALLSTAU)
        {
            Offset = -MaxCorrelation;
            // If MinCorrelation stayed infinite because no larger value was seen, the divisor is
            // infinite and Factor becomes 0.
            Factor = MinPixelDistance / Math.max(Offset + MinCorrelation, ZeroDistance) * ZoomFactor;
        } else
        {
            Offset = 0;
            Factor = MinPixelDistance / Math.max(MinDistance, ZeroDistance) * ZoomFactor;
        }

        Factor = Math.min(Factor, MaxFactor);

        // Walking nodeOrder bottom-up, each node sits its own scaled height, capped at
        // MaxPixelDistance, to the right of its wider child, so widths add up along every path.
        for (i = 0; i < numItems - 1; i++)
        {
            Node = nodeOrder[i];
            CurrentChild1 = child1[Node];
            CurrentChild2 = child2[Node];
            PixelNodeHeight[Node] = Math.max(PixelNodeHeight[CurrentChild1], PixelNodeHeight[CurrentChild2])
                                    + Math.min((int) Math.round(Math.abs((Offset + nodeHeights[Node]) * Factor)), MaxPixelDistance);
        }

        // The last merged node is the root. With one item the loop never runs and the width is 0.
        return PixelNodeHeight[Node];
    }


    /**
     * Sets the minimum distance between branches in the tree plot.
     *
     * @param Distance Minimum distance between branches of the phylogenetic tree
     */
    public void SetMinPixelDistance(int Distance)
    {
        // Negative input is clamped to 0; the maximum is taken as given.
        MinPixelDistance = Math.max(Distance, 0);
    }


    /**
     * Sets the maximum distance between branches in the tree plot.
     *
     * @param Distance Maximum distance between branches of the phylogenetic tree
     */
    public void SetMaxPixelDistance(int Distance)
    {
        MaxPixelDistance = Distance;
    }


    /**
     * Sets the horizontal zoom factor used for the tree.
     *
     * @param Factor Horizontal zoomfactor
     */
    public void SetZoomFactor(double Factor)
    {
        ZoomFactor = Factor;
    }


    /**
     * Saves the current expression values to allow switching between GeneTree, SampleTree and normal view.
     *
     * @param Genes Use variables for genes, otherwise samples
     */
    public void SaveTreeValues(boolean Genes)
    {
        if (Genes)
        {
            // Only array references are stored, so the saved set and the live fields share arrays
            // until Init or setReturnedParameters replaces them. parents, nodeDepth, nodeWeight
            // and nodeDistances are not part of the saved set.
            savedGeneChild1 = child1;
            savedGeneChild2 = child2;
            savedGeneNodeOrder = nodeOrder;
            savedGenePositions = nodePositions;
            savedGeneHeights = nodeHeights;
            savedGeneSelected = nodeSelected;
            savedGeneColors = nodeColors;
            savedGenePoints = nodePoints;
            savedGeneLeafOrder = leafOrder;
            MinDistanceGenes = MinDistance;
            MaxCorrelationGenes = MaxCorrelation;
            MinCorrelationGenes = MinCorrelation;
            MinPixelDistanceGenes = MinPixelDistance;
            MaxPixelDistanceGenes = MaxPixelDistance;
            ZeroDistanceGenes = ZeroDistance;
        } else
        {
            savedSampleChild1 = child1;
            savedSampleChild2 = child2;
            savedSampleNodeOrder = nodeOrder;
            savedSamplePositions = nodePositions;
            savedSampleHeights = nodeHeights;
            savedSampleSelected = nodeSelected;
            savedSampleColors = nodeColors;
            savedSamplePoints = nodePoints;
            savedSampleLeafOrder = leafOrder;
            MinDistanceSamples = MinDistance;
            MaxCorrelationSamples = MaxCorrelation;
            MinCorrelationSamples = MinCorrelation;
            MinPixelDistanceSamples = MinPixelDistance;
            MaxPixelDistanceSamples = MaxPixelDistance;
            ZeroDistanceSamples = ZeroDistance;
        }
    }


    /**
     * Loads the tree values for drawing
     *
     * @param Genes Use variables for genes, otherwise samples
     */
    public void LoadTreeValues(boolean Genes)
    {
        if (Genes)
        {
            // numItems is restored from the matrix, so it matches the arrays of the chosen tree.
            numItems = ExpMatrix.GetNumberOfGenes();
            child1 = savedGeneChild1;
            child2 = savedGeneChild2;
            nodeOrder = savedGeneNodeOrder;
            nodePositions = savedGenePositions;
            nodeHeights = savedGeneHeights;
            nodeSelected = savedGeneSelected;
            nodeColors = savedGeneColors;
            nodePoints = savedGenePoints;
            leafOrder = savedGeneLeafOrder;
            MinDistance = MinDistanceGenes;
            MaxCorrelation = MaxCorrelationGenes;
            MinCorrelation = MinCorrelationGenes;
            MinPixelDistance = MinPixelDistanceGenes;
            MaxPixelDistance = MaxPixelDistanceGenes;
            ZeroDistance = ZeroDistanceGenes;
        } else
        {
            numItems = ExpMatrix.GetNumberOfSamples();
            child1 = savedSampleChild1;
            child2 = savedSampleChild2;
            nodeOrder = savedSampleNodeOrder;
            nodePositions = savedSamplePositions;
            nodeHeights = savedSampleHeights;
            nodeSelected = savedSampleSelected;
            nodeColors = savedSampleColors;
            nodePoints = savedSamplePoints;
            leafOrder = savedSampleLeafOrder;
            MinDistance = MinDistanceSamples;
            MaxCorrelation = MaxCorrelationSamples;
            MinCorrelation = MinCorrelationSamples;
            MinPixelDistance = MinPixelDistanceSamples;
            MaxPixelDistance = MaxPixelDistanceSamples;
            ZeroDistance = ZeroDistanceSamples;
        }
    }


    /**
     * Draws the tree starting from a given x,y start coordinate
     *
     * @param g2          2D graphics context to be used for drawing
     * @param x           X start location of the tree
     * @param y           Y start location of the tree.
     * @param dx          Not used
     * @param dy          Pixel distance between neighbouring leaves
     * @param Orientation Tree orientation (0 = default, 90 = rotated, 180 = reversed)
     * @param Genes       True if tree for genes, false for samples
     * @return Rectangle tree area
     */
    public Rectangle PaintTree(Graphics2D g2, int x, int y, int dx, int dy, int Orientation, boolean Genes)
    {
        int i, CurrentChild1, CurrentChild2, Node = 0;
        int Child1PositionY, Child2PositionY, Child1PositionX1, Child1PositionX2, Child2PositionX1, Child2PositionX2 = 0;
        double Factor;
        double Offset;

        // Orientation 90 rotates the context by -90 degrees and swaps x and y, so the same
        // horizontal layout runs downwards. The rotation is undone at the end, so later drawing on
        // g2 is unaffected.
        if (Orientation == 90)
        {
            g2.rotate(-Math.PI / 2);
            PositionX = -y;
            PositionY = x;
        } else
        {
            PositionX = x;
            PositionY = y;
        }
        int TreePixelHeight = GetTreePixelHeight();
        int PixelNodeHeight[] = new int[2 * numItems];  // Array of pixel height values for each tree node

        // This block must use the same scaling as GetTreePixelHeight; otherwise the mirroring for
        // orientation 180 would not line up.
        if (distanceFunction == ExpMatrix.PEARSON || distanceFunction == ExpMatrix.PEARSONUNCENTERED ||
            distanceFunction == ExpMatrix.PEARSONSQARED || distanceFunction == ExpMatrix.COSINE ||
            distanceFunction == ExpMatrix.COVARIANCE ||
            distanceFunction == ExpMatrix.DOTPRODUCT || distanceFunction == ExpMatrix.SPEARMANRANK ||
            distanceFunction == ExpMatrix.KENDALLSTAU)
        {
            Offset = -MaxCorrelation;
            Factor = MinPixelDistance / Math.max(Offset + MinCorrelation, ZeroDistance) * ZoomFactor;
        } else
        {
            Offset = 0;
            Factor = MinPixelDistance / Math.max(MinDistance, ZeroDistance) * ZoomFactor;
        }

        Factor = Math.min(Factor, MaxFactor);

        for (i = 0; i < numItems - 1; i++)
        {
            Node = nodeOrder[i];
            CurrentChild1 = child1[Node];
            CurrentChild2 = child2[Node];

            // An internal node's position is the mean of its children's positions. For example,
            // leaves at 2 and 3 put the parent at 2.5, which is 10 pixels below PositionY when dy
            // is 4.
            nodePositions[Node] = (nodePositions[CurrentChild1] + nodePositions[CurrentChild2]) / 2;
            Child1PositionY = PositionY + (int) (nodePositions[CurrentChild1] * dy);
            // A leaf child's branch starts at x 0; an internal child's branch starts at its own
            // pixel width.
            if (child1[CurrentChild1] == -1)
            {
                Child1PositionX1 = 0;
            } else
            {
                Child1PositionX1 = PixelNodeHeight[CurrentChild1];
            }
            Child1PositionX2 = Math.max(PixelNodeHeight[CurrentChild1], PixelNodeHeight[CurrentChild2])
                               + Math.min((int) Math.round(Math.abs((Offset + nodeHeights[Node]) * Factor)), MaxPixelDistance);
            PixelNodeHeight[Node] = Child1PositionX2;
            Child2PositionY = PositionY + (int) (nodePositions[CurrentChild2] * dy);
            if (child1[CurrentChild2] == -1)
            {
                Child2PositionX1 = 0;
            } else
            {
                Child2PositionX1 = PixelNodeHeight[CurrentChild2];
            }
            Child2PositionX2 = Child1PositionX2;

            // Orientation 180 mirrors x against the full tree width, so the leaves end at
            // TreePixelHeight, next to the image, and the root sits at the start.
            if (Orientation == 180)
            {
                Child1PositionX1 = TreePixelHeight - Child1PositionX1;
                Child1PositionX2 = TreePixelHeight - Child1PositionX2;
                Child2PositionX1 = TreePixelHeight - Child2PositionX1;
                Child2PositionX2 = TreePixelHeight - Child2PositionX2;
            }

            // A selection overrides the node's own colour; a null colour falls back to the panel
            // border colour.
            if (nodeSelected[Node])
            {
                g2.setColor(selectionColor);
            } else if (nodeColors[Node] == null)
            {
                g2.setColor(ProgramProperties.GetInstance().PanelBorderColor);
            } else
            {
                g2.setColor(nodeColors[Node]);
            }

            // The drawn position is kept for hit-testing in mouseClicked.
            nodePoints[Node].x = PositionX + Child1PositionX2;
            nodePoints[Node].y = (Child1PositionY + Child2PositionY) / 2;

            g2.drawLine(PositionX + Child1PositionX1, Child1PositionY, PositionX + Child1PositionX2, Child1PositionY);
            g2.drawLine(PositionX + Child2PositionX1, Child2PositionY, PositionX + Child2PositionX2, Child2PositionY);
            g2.drawLine(PositionX + Child1PositionX2, Child1PositionY, PositionX + Child2PositionX2, Child2PositionY);
        }
        if (Orientation == 90)
        {
            g2.rotate(Math.PI / 2);
        }

        // The rectangle is in unrotated coordinates: width is the tree width and height is
        // numItems*dy.
        return new Rectangle(x, y, TreePixelHeight, numItems * dy);
    }


    /**
     * Forces a refresh of current tree
     */
    public void Update()
    {
        switch (viewMode)
        {
            // The tree view shows all genes on one page and rebuilds the image in the leaf order
            // of both trees.
            case 21:    // tree view
                ExpMatrix.SetFirstVisibleGene(1);
                ExpMatrix.SetGenesPerPage(ExpMatrix.GetNumberOfGenes());
                ExpMatrix.CreateImage(savedGeneLeafOrder, savedSampleLeafOrder);
                repaint();
                break;
            case 22:    // centroid view
                repaint();
                break;
            case 23:    // expression view
                CalculateExpressionView();
                break;
            default:
                repaint();
        }
    }


    /**
     * Paints the tree graphics.
     *
     * @param g Graphics context to be used for drawing
     */
    protected void paintComponent(Graphics g)
    {
        setBackground(ProgramProperties.GetInstance().PanelBackgroundColor);
        super.paintComponent(g);
        removeAll();
        int Width = getWidth(), Height = getHeight(), OffsetX = 0, OffsetY = 0;
        Graphics2D g2 = (Graphics2D) g;
        imageX = 0;

        Rectangle TreeArea = null;

        switch (viewMode)
        {
            case 21:    // tree view
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

                // The gene tree is loaded first only to measure its width. The image starts after
                // a 10-pixel margin, the tree width and 1 pixel.
                if (calculateGenes)
                {
                    LoadTreeValues(true);
                    imageX = 10 + GetTreePixelHeight() + 1;
                }

                ExpMatrix.PaintHeader(g2, imageX, 0, savedSampleLeafOrder);
                imageY = ExpMatrix.GetHeaderHeight();

                // The sample tree's width pushes the image down by that width plus 10, and then
                // the gene values are loaded back.
                if (calculateSamples)
                {
                    LoadTreeValues(false);
                    imageY += 10 + GetTreePixelHeight();
                    LoadTreeValues(true);
                }
                if (calculateGenes)
                {
                    TreeArea = PaintTree(g2, 10, imageY + ProgramProperties.GetInstance().GeneHeight / 2, 10, ProgramProperties.GetInstance().GeneHeight, 180, true);
                }

                // After the sample tree is drawn, the gene values are loaded again, so selection,
                // hit-testing and cluster actions work on the gene arrays.
                if (calculateSamples)
                {
                    LoadTreeValues(false);
                    TreeArea = PaintTree(g2, imageX + ProgramProperties.GetInstance().GeneWidth / 2, imageY - 1, 10, ProgramProperties.GetInstance().GeneWidth, 90, false);
                    LoadTreeValues(true);
                }

                if (ExpMatrix.ExpressionImage == null)
                {
                    ExpMatrix.SetFirstVisibleGene(1);
                    ExpMatrix.SetGenesPerPage(ExpMatrix.GetNumberOfGenes());
                }

                g2.drawImage(ExpMatrix.ExpressionImage, imageX, imageY, this);
                contentWidth = imageX + ExpMatrix.ExpressionImage.getWidth();
                // Semi-transparent white veils the rows above selectionMin and below selectionMax.
                // For example, gene height 4, min 2 and max 5 give an 8-pixel top veil and a lower
                // veil starting 24 pixels down.
                if (selectedCount > 0)
                {
                    g2.setColor(new Color(255, 255, 255, 128));
                    g2.fillRect(imageX, imageY, ExpMatrix.ExpressionImage.getWidth(), selectionMin * ExpMatrix.GetGeneHeight());
                    g2.fillRect(imageX, imageY + (selectionMax + 1) * ExpMatrix.GetGeneHeight(), ExpMatrix.ExpressionImage.getWidth(),
                                ExpMatrix.ExpressionImage.getHeight() - (selectionMax + 1) * ExpMatrix.GetGeneHeight());
                }
                Font GeneFont = new Font("Dialog", Font.PLAIN, 20);
                g2.setFont(GeneFont);
                FontMetrics metrics = g2.getFontMetrics();

                int ClusterSizeY, ClusterStartX, ClusterStartY, TextWidth, MaxTextWidth = 0;

                for (int i = 0; i < clusters.size(); i++)
                {
                    TreeCluster CurrentCluster = (TreeCluster) clusters.get(i);
                    ClusterStartX = contentWidth + 10;
                    // Cluster bars start one pixel into the first row and end one pixel early,
                    // leaving a gap between adjacent clusters.
                    ClusterStartY = imageY + (CurrentCluster.FirstGenePosition * ExpMatrix.GetGeneHeight() + 1);
                    ClusterSizeY = (CurrentCluster.LastGenePosition - CurrentCluster.FirstGenePosition + 1) * ExpMatrix.GetGeneHeight() - 2;
                    g2.setColor(CurrentCluster.ClusterColor);
                    g2.fillRect(ClusterStartX, ClusterStartY, 10, ClusterSizeY);
                    g2.drawString(CurrentCluster.Text, ClusterStartX + 20, ClusterStartY + ClusterSizeY / 2 + 7);
                    TextWidth = metrics.stringWidth(CurrentCluster.Text);
                    if (TextWidth > MaxTextWidth)
                    {
                        MaxTextWidth = TextWidth;
                    }
                }
                if (clusters.size() > 0)
                {
                    contentWidth += 20;
                }
                if (MaxTextWidth > 0)
                {
                    contentWidth += MaxTextWidth + 10;
                }
                if (ExpMatrix.GetGeneHeight() >= 10)  // Only if genes are large enough
                {
                    g2.setColor(ProgramProperties.GetInstance().PanelFontColor);
                    ExpMatrix.PaintAnnotation(g2, contentWidth + 10, imageY, savedGeneLeafOrder);
                    contentWidth += ExpMatrix.AnnotationWidth + 10;    //+1=offset
                }
                contentHeight = imageY + ExpMatrix.ExpressionImage.getHeight();
                break;

            case 22:    // centroid view
                // Paints the expression profiles of the selected cluster
                removeAll();
                if ((ParentFrame.AntiAliasingMenuItem.isSelected()))
                {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }

                Width = getWidth();
                Height = getHeight();
                OffsetX = 0;
                OffsetY = 0;
                if (Width < Height)     // to get a quadratic spanning field
                {
                    ExpMatrix.PaintExpression(g2, OffsetX, OffsetY, Width, Width, getWidth(), getHeight(), 1,
                                              selectedCluster.GetGenesInCluster(), null);
                    contentWidth = 2 * OffsetX + Width;
                    contentHeight = Width;
                } else
                {
                    ExpMatrix.PaintExpression(g2, OffsetX, OffsetY, Height, Height, getWidth(), getHeight(), 1,
                                              selectedCluster.GetGenesInCluster(), null);
                    contentWidth = 2 * OffsetX + Height;
                    contentHeight = Height;
                }

                // calculation of contentWidth & contentHeight for repaninting the panel
                contentWidth = 100;
                contentHeight = 100;

                break;

            case 23:    // expression view
                // Paints the expression profiles of the selected cluster
                if (OffscreenRendering && !ExpMatrix.ImageIsValid)
                {
                    return;
                }

                removeAll();
                if (Width < Height)     // to get a quadratic spanning field
                {
                    if (OffscreenRendering)
                    {
                        // The offscreen image is a square with the panel's shorter side. If that
                        // side changed, Update re-renders and this pass draws nothing.
                        if (offscreenImage.getWidth() != Width)
                        {
                            Update();
                            return;
                        }
                        g2.drawImage(offscreenImage, 0, 0, this);
                    } else
                    {
                        ExpMatrix.PaintExpression(g2, OffsetX, OffsetY, Width, Width, getWidth(), getHeight(), 2,
                                                  selectedCluster.GetGenesInCluster(), null);
                    }
                    contentWidth = 2 * OffsetX + Width;
                    contentHeight = Width;
                } else
                {
                    if (OffscreenRendering)
                    {
                        if (offscreenImage.getHeight() != Height)
                        {
                            Update();
                            return;
                        }
                        g2.drawImage(offscreenImage, 0, 0, this);
                    } else
                    {
                        ExpMatrix.PaintExpression(g2, OffsetX, OffsetY, Height, Height, getWidth(), getHeight(), 2,
                                                  selectedCluster.GetGenesInCluster(), null);
                    }
                    contentWidth = 2 * OffsetX + Height;
                    contentHeight = Height;
                }
                // calculation of contentWidth & contentHeight for repaninting the panel
                contentWidth = 100;
                contentHeight = 100;
                break;
            default:
                break;
        }

        g2.setColor(Color.white);
        if (hoverRect != null)
        {
            if (viewMode == 21)
            {
                g2.drawRect(hoverRect.x, hoverRect.y, hoverRect.width, hoverRect.height);
            }
        }

        // Publishes the measured content size as the preferred size and revalidates, so layout
        // picks it up.
        setPreferredSize(new Dimension(contentWidth, contentHeight));
        revalidate();
    }


    /**
     * Gets the leaf cluster if Node is leaf.
     *
     * @param Node Node index to identify cluster
     * @return TreeCluster object corresponding to Node, null if no corresponding cluster
     */
    public TreeCluster GetCluster(int Node)
    {
        // Clusters are keyed by their root node and found by a linear search; null means there is
        // none.
        for (int i = 0; i < clusters.size(); i++)
        {
            TreeCluster CurrentCluster = (TreeCluster) clusters.get(i);
            if (CurrentCluster.Root == Node)
            {
                return CurrentCluster;
            }
        }

        return null;
    }


    /**
     * Lets the user specify the location to save the environment data of the current PhylTree object.
     */
    public void SaveEnvironment()
    {
        JFileChooser fc = new JFileChooser(ProgramProperties.GetInstance().FileSavingPath);
        fc.addChoosableFileFilter(new TreeFileFilter());
        fc.setFileView(new ExpressionFileView());
        int returnVal = fc.showSaveDialog(ParentFrame);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File MyFile = fc.getSelectedFile();
            if (!MyFile.getName().toLowerCase().endsWith(".txt"))
            {
                MyFile = new File(MyFile.getAbsolutePath() + ".txt");
            }

            try
            {
                {
                    // Write to disk with FileOutputStream
                    FileOutputStream out = new FileOutputStream(MyFile);
                    ObjectOutputStream s = new ObjectOutputStream(out);

                    // LoadEnvironment reads these values in exactly this order and with these
                    // types, so a change must be made in both places.
                    s.writeObject(ExpMatrix);
                    s.writeInt(PositionX);
                    s.writeInt(PositionY);
                    s.writeInt(NodeCounter);
                    s.writeInt(Counter);
                    s.writeLong(CalculationTime);
                    s.writeDouble(MinDistance);
                    s.writeDouble(MaxDistance);
                    s.writeDouble(MaxCorrelation);
                    s.writeDouble(MinCorrelation);
                    s.writeInt(MinPixelDistance);
                    s.writeInt(MaxPixelDistance);
                    s.writeDouble(MaxFactor);
                    s.writeDouble(ZoomFactor);
                    s.writeDouble(ZeroDistance);
                    s.writeInt(MaxTreeWidth);
                    s.writeInt(imageX);
                    s.writeInt(imageY);
                    s.writeInt(selectionMin);
                    s.writeInt(selectionMax);
                    s.writeInt(selectedCount);
                    s.writeInt(selectedNode);
                    s.writeObject(selectionColor);
                    s.writeObject(clusters);

                    s.writeInt(numItems);
                    s.writeDouble(maxHeight);
                    s.writeObject(nodeHeights);
                    s.writeObject(parents);
                    s.writeObject(child1);
                    s.writeObject(child2);
                    s.writeObject(nodeOrder);
                    s.writeObject(leafOrder);
                    s.writeObject(nodeDepth);
                    s.writeObject(nodePositions);
                    s.writeObject(minSimilarity);
                    s.writeObject(nodeColors);
                    s.writeObject(nodePoints);
                    s.writeObject(nodeSelected);
                    s.writeObject(nodeDistances);
                    s.writeObject(minSimilarityIndex);

                    s.flush();
                }
            } catch (Exception e2)
            {
                JOptionPane.showMessageDialog(ParentFrame,
                                              "Can not create file " + MyFile.getPath() + "!", e2.toString(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }


    /**
     * Lets the user specify the location of the environment data file for the current PhylTree object.
     */
    public void LoadEnvironment()
    {
        JFileChooser fc = new JFileChooser(ProgramProperties.GetInstance().FileOpeningPath);
        fc.addChoosableFileFilter(new TreeFileFilter());
        fc.setFileView(new ExpressionFileView());
        int returnVal = fc.showOpenDialog(ParentFrame);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            File MyFile = fc.getSelectedFile();

            try
            {
                {
                    // Read from disk with FileInputStream
                    FileInputStream in = new FileInputStream(MyFile);
                    ObjectInputStream s = new ObjectInputStream(in);

                    // This must mirror the write order in SaveEnvironment.
                    ExpMatrix = (ExpressionMatrix) s.readObject();
                    PositionX = s.readInt();
                    PositionY = s.readInt();
                    NodeCounter = s.readInt();
                    Counter = s.readInt();
                    CalculationTime = s.readLong();
                    MinDistance = s.readDouble();
                    MaxDistance = s.readDouble();
                    MaxCorrelation = s.readDouble();
                    MinCorrelation = s.readDouble();
                    MinPixelDistance = s.readInt();
                    MaxPixelDistance = s.readInt();
                    MaxFactor = s.readDouble();
                    ZoomFactor = s.readDouble();
                    ZeroDistance = s.readDouble();
                    MaxTreeWidth = s.readInt();
                    imageX = s.readInt();
                    imageY = s.readInt();
                    selectionMin = s.readInt();
                    selectionMax = s.readInt();
                    selectedCount = s.readInt();
                    selectedNode = s.readInt();
                    selectionColor = (Color) s.readObject();
                    clusters = (Vector) s.readObject();

                    numItems = s.readInt();
                    maxHeight = s.readDouble();
                    nodeHeights = (float[]) s.readObject();
                    parents = (int[]) s.readObject();
                    child1 = (int[]) s.readObject();
                    child2 = (int[]) s.readObject();
                    nodeOrder = (int[]) s.readObject();
                    leafOrder = (int[]) s.readObject();
                    nodeDepth = (int[]) s.readObject();
                    nodePositions = (float[]) s.readObject();
                    minSimilarity = (float[]) s.readObject();
                    nodeColors = (Color[]) s.readObject();
                    nodePoints = (Point[]) s.readObject();
                    nodeSelected = (boolean[]) s.readObject();
                    nodeDistances = (float[]) s.readObject();
                    minSimilarityIndex = (int[]) s.readObject();

                    // A loaded file is always shown as a gene tree only.
                    calculateGenes = true;
                    calculateSamples = false;
                    SaveTreeValues(true);

                    // The label is the file name up to the first dot. Without a dot, substring
                    // throws and the error dialog is shown.
                    AddTreeNode(MyFile.getName().substring(0, MyFile.getName().indexOf(".")));
                }
            } catch (Exception e2)
            {
                JOptionPane.showMessageDialog(ParentFrame,
                                              "Can not create file " + MyFile.getPath() + "!", e2.toString(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }


    /**
     * Gets an array of genes which are included in the current selected cluster.
     *
     * @return Array of genes in currently selected cluster
     */
    public int[] GetSubTreeGenes(int Node)
    {
        // Uses the current selection range, not Node. For example, min 3 and max 5 return
        // leafOrder[3..5], three items.
        int ClusterSize = selectionMax - selectionMin;
        int Genes[] = new int[ClusterSize + 1];

        for (int i = 0; i <= ClusterSize; i++)
        {
            Genes[i] = leafOrder[selectionMin + i];
        }

        return Genes;
    }


    /**
     * Creates the current selected cluster.
     */
    public void MakeCluster()
    {
        // Cancelling the colour chooser changes nothing, but the view is still refreshed.
        Color newColor = JColorChooser.showDialog(ParentFrame, "Choose color", new Color(128, 128, 128));
        if (newColor != null)
        {
            selectionColor = newColor;
            TreeCluster CurrentCluster = GetCluster(selectedNode);
            if (CurrentCluster == null)
            {
                // A new cluster appears twice in the navigation tree, with types 22 and 23, so
                // DrawResult can show either its centroid or its expression view. This needs the
                // folders from AddTreeNode. clusterCounter only grows, so names are not reused
                // after a deletion.
                CurrentCluster = new TreeCluster(selectedNode, selectionMin, selectionMax, newColor);
                clusterCounter++;
                LeafInfo MyLeafInfo = new LeafInfo("Cluster " + String.valueOf(clusterCounter), 22,
                                                   clusterCounter - 1, 0);
                MyLeafInfo.Contens.add(CurrentCluster);
                DefaultMutableTreeNode Leaf = new DefaultMutableTreeNode(MyLeafInfo);
                TreeModel.insertNodeInto(Leaf, centroidViewsNode, centroidViewsNode.getChildCount());
                CurrentCluster.CentroidViewLeaf = Leaf;

                MyLeafInfo = new LeafInfo("Cluster " + String.valueOf(clusterCounter), 23, clusterCounter - 1, 0);
                MyLeafInfo.Contens.add(CurrentCluster);
                Leaf = new DefaultMutableTreeNode(MyLeafInfo);
                TreeModel.insertNodeInto(Leaf, expressionViewsNode, expressionViewsNode.getChildCount());
                CurrentCluster.ExpressionViewLeaf = Leaf;
                clusters.add(CurrentCluster);
            } else
            {
                CurrentCluster.ClusterColor = newColor;
                // A public cluster's shared GeneCluster takes the new colour too.
                if (CurrentCluster.ClusterPointer != null)
                {
                    CurrentCluster.ClusterPointer.ClusterColor = newColor;
                }
            }
            SetSubTreeColor(selectedNode, newColor);
        }
        Update();
    }


    /**
     * Shows a cluster from currently selected leaf node.
     *
     * @param nodeInfo LeafInfo object specifying cluster to display
     */
    public void DrawResult(LeafInfo nodeInfo)
    {
        // These types match the LeafInfo types set in AddTreeNode and MakeCluster; any other type
        // is ignored.
        switch (nodeInfo.GetType())
        {
            case 21:    // tree view
                viewMode = 21;
                Update();
                break;
            case 22:    // centroid view
                viewMode = 22;
                selectedCluster = (TreeCluster) nodeInfo.Contens.get(0);
                Update();
                break;
            case 23:    // expression view
                viewMode = 23;
                selectedCluster = (TreeCluster) nodeInfo.Contens.get(0);
                Update();
                break;
        }
    }


    /**
     * Deletes a cluster node from tree view
     *
     * @param CurrentCluster TreeCluster object to be deleted
     */
    public void DeleteCluster(TreeCluster CurrentCluster)
    {
        TreeModel.removeNodeFromParent(CurrentCluster.CentroidViewLeaf);
        TreeModel.removeNodeFromParent(CurrentCluster.ExpressionViewLeaf);
        // A public cluster is also removed from ExpMatrix.
        if (CurrentCluster.IsPublic)
        {
            ExpMatrix.DeleteCluster(CurrentCluster.ClusterPointer);
        }
        CurrentCluster.ClusterPointer = null;
        clusters.remove(CurrentCluster);
        // Clears the colours of the subtree at selectedNode, not at CurrentCluster.Root. The
        // callers pass the cluster found at selectedNode, and delete-all clears the whole tree
        // afterwards.
        SetSubTreeColor(selectedNode, null);
    }


    /**
     * Calculates the expression view of the selected cluster in a thread
     */

    public void CalculateExpressionView()
    {
        // Cleared first, so paintComponent skips offscreen drawing while the thread renders.
        ExpMatrix.ImageIsValid = false;
        setPreferredSize(new Dimension(100, 100));
        revalidate();
        Thread MyThread = new Thread()
        {
            public void run()
            {
                int Width = getWidth(), Height = getHeight(), OffsetX = 0, OffsetY = 0;
                // The square's side is the shorter panel side, the same test paintComponent uses
                // to detect a resize.
                if (Width < Height)
                {
                    offscreenImage = new BufferedImage(getWidth(), getWidth(), BufferedImage.TYPE_3BYTE_BGR);
                } else
                {
                    offscreenImage = new BufferedImage(getHeight(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
                }
                Graphics2D g2 = offscreenImage.createGraphics();
                g2.setColor(ProgramProperties.GetInstance().PanelBackgroundColor);
                g2.fillRect(0, 0, offscreenImage.getWidth(), offscreenImage.getHeight());

                if ((ParentFrame.AntiAliasingMenuItem.isSelected()))
                {
                    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                }
                ExpMatrix.PaintExpression(g2, OffsetX, OffsetY, offscreenImage.getWidth(), offscreenImage.getHeight(), getWidth(),
                                          getHeight(), 2, selectedCluster.GetGenesInCluster(), null);
                repaint();
            }
        };

        MyThread.setPriority(Thread.MIN_PRIORITY);
        MyThread.start();
    }


    /**
     * Sets the text for the selected cluster
     */
    public void SetClusterText()
    {
        TreeCluster CurrentCluster = GetCluster(selectedNode);

        if (CurrentCluster == null)
        {
            JOptionPane.showMessageDialog(ParentFrame, "Not a cluster!", "Error", JOptionPane.ERROR_MESSAGE);
        } else
        {
            String Text = JOptionPane.showInputDialog(ParentFrame, "Cluster text");
            // Empty or cancelled input clears the text. Both leaf names are rebuilt and their
            // folders reloaded so the JTree shows the change.
            if (Text != null && Text.length() > 0)
            {
                CurrentCluster.Text = Text;
            } else
            {
                CurrentCluster.Text = "";
            }
            CurrentCluster.GetLeafInfo(CurrentCluster.CentroidViewLeaf).LeafName = "Cluster " + CurrentCluster.Text;
            CurrentCluster.GetLeafInfo(CurrentCluster.ExpressionViewLeaf).LeafName = "Cluster " + CurrentCluster.Text;
            TreeModel.reload(centroidViewsNode);
            TreeModel.reload(expressionViewsNode);
        }
        repaint();
    }


    /**
     * Method for handling MenuItem Events.
     *
     * @param e ActionEvent object
     */
    public void actionPerformed(ActionEvent e)
    {
        // Every source routed here must be an AbstractButton, including the dialogs' button1;
        // otherwise this cast throws.
        AbstractButton source = (AbstractButton) e.getSource();

        // Labels are compared by reference. This matches because each label is the same string
        // literal used in CreatePopups, so a label must be changed in both places.
        if (source.getText() == "Set cluster...")
        {
            MakeCluster();
        }
        if (source.getText() == "Set cluster text...")
        {
            SetClusterText();
        }
        if (source.getText() == "Make cluster public")
        {
            // Only reachable through the popup, which enables this item only when selectedNode is
            // a defined cluster.
            TreeCluster CurrentCluster = GetCluster(selectedNode);
            // The genes come from the current selection range, while make-all uses each cluster's
            // stored positions.
            CurrentCluster.ClusterPointer = ExpMatrix.MakeCluster(GetSubTreeGenes(selectedNode), CurrentCluster.ClusterColor);
            CurrentCluster.IsPublic = true;
            Update();
        }
        if (source.getText() == "Make all clusters public")
        {
            for (int i = 0; i < clusters.size(); i++)
            {
                TreeCluster CurrentCluster = (TreeCluster) clusters.get(i);
                if (CurrentCluster.IsPublic)
                {
                    continue;
                }
                CurrentCluster.ClusterPointer = ExpMatrix.MakeCluster(CurrentCluster.GetGenesInCluster(), CurrentCluster.ClusterColor);
                CurrentCluster.IsPublic = true;
            }
            Update();
        }
        if (source.getText() == "Make cluster private")
        {
            TreeCluster CurrentCluster = GetCluster(selectedNode);
            ExpMatrix.DeleteCluster(CurrentCluster.ClusterPointer);
            CurrentCluster.IsPublic = false;
            Update();
        }
        if (source.getText() == "Save image...")
        {
            ParentFrame.SaveImage();
        }
        if (source.getText() == "Save cluster...")
        {
            ExpMatrix.SaveSubset(ParentFrame, null, GetSubTreeGenes(selectedNode));
            repaint();
        }
        if (source.getText() == "Delete cluster")
        {
            TreeCluster CurrentCluster = GetCluster(selectedNode);
            DeleteCluster(CurrentCluster);
            UnselectAll();
            Update();
        }
        if (source.getText() == "Delete all clusters")
        {
            // DeleteCluster removes the cluster from the vector, so index 0 is taken each time
            // until the vector is empty.
            while (clusters.size() > 0)
            {
                TreeCluster DummyCluster = (TreeCluster) clusters.get(0);
                DeleteCluster(DummyCluster);
            }
            SetSubTreeColor(GetRoot(), null);
            UnselectAll();
            Update();
        }
        if (source.getText() == "GeneTree properties...")
        {
            treeConfigDialog = new TreeConfigDialog(this, ZeroDistanceGenes, MinPixelDistanceGenes, MaxPixelDistanceGenes);
            treeConfigDialog.Genes = true;
            treeConfigDialog.show();
        }
        if (source.getText() == "SampleTree properties...")
        {
            treeConfigDialog = new TreeConfigDialog(this, ZeroDistanceSamples, MinPixelDistanceSamples, MaxPixelDistanceSamples);
            treeConfigDialog.Genes = false;
            treeConfigDialog.show();
        }
        if ((treeConfigDialog != null))
        {
            if (e.getSource() == treeConfigDialog.button1)
            {
                // The chosen tree's values are loaded so the edits land in the right set and are
                // saved back. Non-numeric text throws NumberFormatException before anything is
                // saved.
                LoadTreeValues(treeConfigDialog.Genes);
                ZeroDistance = Double.valueOf(treeConfigDialog.textField1.getText()).doubleValue();
                MinPixelDistance = Integer.valueOf(treeConfigDialog.textField2.getText()).intValue();
                MaxPixelDistance = Integer.valueOf(treeConfigDialog.textField3.getText()).intValue();
                SaveTreeValues(treeConfigDialog.Genes);
                treeConfigDialog.dispose();
                repaint();
            }
        }
        if (source.getText() == "Save environment...")
        {
            SaveEnvironment();
            repaint();
        }

        if ((initDialog != null))
        {
            if (e.getSource() == initDialog.button1)
            {
                // Later checks override earlier ones if more than one option is selected.
                if (initDialog.ALC.isSelected())
                {
                    linkageMethod = 0;     // average linkage
                }
                if (initDialog.CLC.isSelected())
                {
                    linkageMethod = 1;     // complete linkage
                }
                if (initDialog.SLC.isSelected())
                {
                    linkageMethod = -1;    // single linkage
                }

                calculateGenes = initDialog.CheckBox1.isSelected(); // True if tree for genes is to be calculated
                calculateSamples = initDialog.CheckBox2.isSelected();

                // if in server modus read the check box status
                if (initDialog.CheckBox3 != null)
                {
                    serverJob = initDialog.CheckBox3.isSelected();
                } else
                {
                    serverJob = false;
                }


                // if calculation on server start the server communication
                if (serverJob == true)
                {
                    //Max Number of jobs exceeded??
                    if (GenesisServerConnection.GetInstance().JobCounter >= 50)
                    {
                        JOptionPane.showMessageDialog((java.awt.Component) this, "No more Jobs allowed!", "Max number of Jobs reached",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    if ((ParentFrame.HistoryWasChanged))
                    {
                        JOptionPane.showMessageDialog(this, "History was changed!\nSave your cluster file!", "Save your Cluster File",
                                                      JOptionPane.INFORMATION_MESSAGE);
                        // Returns after saving, so the user has to confirm the dialog again to
                        // start the job.
                        dataSetPath = ParentFrame.SaveChangedHistory();
                        return;
                    }
                    if (dataSetPath != "")
                    {
                        initDialog.dispose();
                        CalculateOnServer();
                        return;
                    }
                }

                // otherwise the calculation is done on the client
                initDialog.dispose();
                Calculate();
            }
        }
    }

    /**
     * Represents a tree cluster.
     */
    public class TreeCluster implements Serializable
    {
        public boolean IsPublic;           // True if this tree belongs to public data
        /**
         * Positions are inclusive leaf display positions, not item indices.
         */
        public int FirstGenePosition;   // First leaf node to be drawn
        public int LastGenePosition;   // Last leaf node be drawn
        public int Root;
        public String Text;                // Text drawn next to the cluster
        public Color ClusterColor;         // Color for this cluster
        public GeneCluster ClusterPointer; // Points to the cluster if public or null if only private
        public DefaultMutableTreeNode CentroidViewLeaf;  // Tree node pointing to a centroid view of the cluster
        public DefaultMutableTreeNode ExpressionViewLeaf;  // Tree node pointing to an expression view of the cluster


        /**
         * Constructor requires the following parameters defining a cluster.
         *
         * @param root               Top node of cluster within the tree
         * @param firstGenePosition  Position of first leaf node of cluster
         * @param lastGenePosition   Position of last leaf node of cluster
         * @param clusterColor       Cluster color
         */
        public TreeCluster(int root, int firstGenePosition, int lastGenePosition, Color clusterColor)
        {
            IsPublic = false;
            Text = "";
            Root = root;
            FirstGenePosition = firstGenePosition;
            LastGenePosition = lastGenePosition;
            ClusterColor = clusterColor;
        }

        /**
         * Gets the genes included in this cluster
         *
         * @return Vector of genes of current cluster object
         */
        public Vector GetGenesInCluster()
        {
            // Reads the outer leafOrder that is currently loaded, and returns item indices as
            // Float objects.
            int ClusterSize = LastGenePosition - FirstGenePosition;
            Vector Genes = new Vector();
            for (int i = 0; i <= ClusterSize; i++)
            {
                Genes.add(new Float(leafOrder[FirstGenePosition + i]));
            }

            return Genes;
        }

        /**
         * Returns the stored LeafInfo object of a given tree node
         *
         * @param MyTreeNode DefaultMutableTreeNode to get LeafInfo from
         * @return Stored LeafInfo object
         */
        public LeafInfo GetLeafInfo(DefaultMutableTreeNode MyTreeNode)
        {
            return (LeafInfo) MyTreeNode.getUserObject();
        }
    } // public class TreeCluster

    class MyListener extends MouseInputAdapter
    {

        // implements MouseInputAdapter
        public void mouseMoved(MouseEvent e)
        {
            if (!(ProgramProperties.GetInstance().MouseRollOver))
            {
                return;
            }
            if (viewMode != 21)
            {
                return;
            }

            // x is measured from the image's left edge.
            int x = e.getX() - imageX;
            int y = e.getY();
            if ((ExpMatrix == null) || (ExpMatrix.ExpressionImage == null))
            {
                return;
            }
            if ((y < imageY) || (y >= imageY + ExpMatrix.ExpressionImage.getHeight()) || (x < 0) ||
                (x >= ExpMatrix.ExpressionImage.getWidth()))
            {
                if (hoverRect != null)
                {
                    repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
                    hoverRect = null;
                }

                return;
            }

            statusLabel.setText(" ");

            // The sample index is clamped to the last sample, so a click in the right edge still
            // maps to a column.
            int Sample = Math.min(x / ExpMatrix.GetGeneWidth(), ExpMatrix.GetNumberOfSamples() - 1);
            int Gene = (y - imageY) / ExpMatrix.GetGeneHeight();

            if (hoverRect != null)
            {
                previousHoverRect.setBounds(hoverRect.x, hoverRect.y, hoverRect.width, hoverRect.height);
                // The old and new outlines are repainted together so the old one is erased. The +2
                // and +1 margins cover drawRect, which paints width+1 by height+1 pixels.
                hoverRect.setBounds(imageX + 1 + Sample * ExpMatrix.GetGeneWidth(), imageY + Gene * ExpMatrix.GetGeneHeight(),
                                    ExpMatrix.GetGeneWidth() - 2, ExpMatrix.GetGeneHeight() - 1);
                Rectangle totalRepaint = hoverRect.union(previousHoverRect);
                repaint(totalRepaint.x, totalRepaint.y, totalRepaint.width + 2, totalRepaint.height + 1);
            } else
            {
                hoverRect = new Rectangle(imageX + 1 + Sample * ExpMatrix.GetGeneWidth(), imageY + Gene * ExpMatrix.GetGeneHeight(),
                                          ExpMatrix.GetGeneWidth() - 2, ExpMatrix.GetGeneHeight() - 1);
                repaint(hoverRect.x, hoverRect.y, hoverRect.width + 2, hoverRect.height + 1);
            }

            // The first visible gene is 1-based. The row is clamped to the last gene.
            Gene += ExpMatrix.GetFirstVisibleGene() - 1;
            if (Gene >= ExpMatrix.GetNumberOfGenes())
            {
                Gene = ExpMatrix.GetNumberOfGenes() - 1;
            }

            // The display row and column are mapped back to item indices through the trees' leaf
            // order.
            if (calculateGenes)
            {
                Gene = savedGeneLeafOrder[Gene];
            }
            if (calculateSamples)
            {
                Sample = savedSampleLeafOrder[Sample];
            }

            statusLabel.setText(" Gene:" + ExpMatrix.GetUniqueID(Gene) + " Sample:" + ExpMatrix.GetSampleName(Sample) + " Value:" +
                                ExpMatrix.get(Gene, Sample));
        }

        // implements MouseInputAdapter
        // handle left mouse button clicks
        public void mouseClicked(MouseEvent e)
        {
            int x = e.getX();
            int y = e.getY();

            // Clicks left of the image hit-test the tree, choosing the nearest of all stored node
            // points.
            if (x < imageX)      // Selection in tree area
            {
                double DistanceX, DistanceY, Distance, MinDistance = Float.POSITIVE_INFINITY;
                int MinY = Integer.MAX_VALUE;
                for (int i = 0; i < 2 * numItems; i++)
                {
                    DistanceX = Math.abs(x - nodePoints[i].x);
                    DistanceY = Math.abs(y - nodePoints[i].y);
                    Distance = Math.sqrt(Math.pow(DistanceX, 2) + Math.pow(DistanceY, 2));
                    if (Distance < MinDistance)
                    {
                        MinDistance = Distance;
                        selectedNode = i;
                    }
                }
                if (selectedCount > 0)
                {
                    UnselectAll();
                }
                SelectSubTree(selectedNode);
                statusLabel.setText(String.valueOf(selectedCount) + " Genes selected");
            } else   // Selection in expression area
            {
                // The first click clears an existing selection; only the next click opens the gene
                // dialog.
                if (selectedCount > 0)      // First click will unselect all genes
                {
                    UnselectAll();
                } else
                {
                    int Gene = (y - imageY) / ExpMatrix.GetGeneHeight();
                    if (Gene >= ExpMatrix.GetNumberOfGenes())
                    {
                        Gene = ExpMatrix.GetNumberOfGenes() - 1;
                    }
                    if (calculateGenes)
                    {
                        Gene = savedGeneLeafOrder[Gene];
                    }
                    JOptionPane MyGeneDialog = new JOptionPane();
                    Object[] options = {"With accession number ", "With gene description", "Cancel"};

                    String Text = "not available";

                    if (ExpMatrix.GeneNameFlag)
                    {
                        Text = ExpMatrix.GetGeneName(Gene);
                    }

                    int DistanceY = JOptionPane.showOptionDialog(ParentFrame,
                                                                 "Accession number: " + ExpMatrix.GetUniqueID(Gene) + "\nGene description: " +
                                                                 Text, "NCBI Search",
                                                                 JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                                 new ImageIcon(classForName("at.ixdavan.genome.genesis.DrawingArea").getResource("/at/ixdavan/genome/genesis/images/NCBI2.gif")),
                                                                 options,
                                                                 null);
                    String Query;
                    // Option 0 (YES_OPTION) searches by accession number and option 1 by
                    // description; Cancel or closing the dialog does nothing.
                    if (DistanceY == JOptionPane.YES_OPTION)
                    {
                        Query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term=" + ExpMatrix.GetUniqueID(Gene);
                        BrowserControl.displayURL(Query);
                    }
                    if (DistanceY == 1)
                    {
                        if (ExpMatrix.GeneNameFlag)
                        {
                            Query = "http://www.ncbi.nlm.nih.gov/entrez/query.fcgi?cmd=Search&db=Nucleotide&term=" +
                                    ExpMatrix.GetGeneName(Gene);
                            BrowserControl.displayURL(Query);
                        } else
                        {
                            JOptionPane.showMessageDialog(ParentFrame, "No gene description available!", "Error", JOptionPane.ERROR_MESSAGE);
                        }
                    }
                }
            }
            repaint();
        }

        // implements MouseInputAdapter
        public void mouseExited(MouseEvent e)
        {
            statusLabel.setText(" ");
            if (hoverRect != null)
            {
                repaint(hoverRect.x, hoverRect.y, hoverRect.width + 1, hoverRect.height + 1);
                hoverRect = null;
            }
        }

        // handle popup menu displays
        public void mousePressed(MouseEvent e)
        {
            // common code to handle platform-specific popup menu triggers
            handleMouseEvent(e);
        }

        public void mouseReleased(MouseEvent e)
        {
            handleMouseEvent(e);
        }

        private void handleMouseEvent(MouseEvent e)
        {
            // Both press and release are checked because the popup trigger differs by platform,
            // and the right button is accepted as well.
            if (e.isPopupTrigger() || SwingUtilities.isRightMouseButton(e))
            {
                // Items are enabled from the current selection and from whether selectedNode roots
                // a cluster, so the handlers can rely on GetCluster returning a cluster.
                boolean Selected = selectedCount > 0;
                setClusterItem.setEnabled(Selected);

                boolean On;
                TreeCluster CurrentCluster = GetCluster(selectedNode);
                On = ((CurrentCluster != null) && (Selected));
                saveClusterItem.setEnabled(On);
                deleteClusterItem.setEnabled(On);
                setClusterTextItem.setEnabled(On);
                On = ((CurrentCluster != null) && (Selected) && (!CurrentCluster.IsPublic));
                makePublicItem.setEnabled(On);
                On = ((CurrentCluster != null) && (Selected) && (CurrentCluster.IsPublic));
                makePrivateItem.setEnabled(On);

                geneTreePropertiesItem.setEnabled(calculateGenes);
                sampleTreePropertiesItem.setEnabled(calculateSamples);
                On = clusters.size() > 0;
                deleteAllClustersItem.setEnabled(On);
                makeAllPublicItem.setEnabled(On);

                popupMenu.show(e.getComponent(), e.getX(), e.getY());
            }
        }
    }

    static Class classForName(String className)
    {
        try
        {
            // The checked exception is turned into NoClassDefFoundError so callers need no try
            // block.
            return Class.forName(className);
        } catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
