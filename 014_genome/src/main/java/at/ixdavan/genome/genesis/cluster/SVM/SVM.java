/*
 * Trains a kernel classifier that separates gene rows labelled +1 or -1 in a classification file,
 * and applies a saved model to the genes of the current expression matrix. Training starts when
 * the parameter dialog's button reaches actionPerformed, which reads the labels into classes. A
 * low-priority thread then either submits the job to the remote server, or builds kernelMatrix
 * from GeneDistance values, reshapes it in place, fits one weight per training gene by random
 * coordinate updates until the objective settles, and writes a positional .svm text file.
 * Classification reads such a file back into the parameters, weights and trainingMatrix, builds a
 * kernel between current and stored genes, and fills DiscriminantMatrix with a sign and a raw
 * score per gene, which the text area, the result tree and search read. The first constructor
 * instead rebuilds that state from a server result vector and saves it straight to a .svm file.
 */
package at.ixdavan.genome.genesis.cluster.SVM;

import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.genesis.Cluster;
import at.ixdavan.genome.genesis.GenesisServerConnection;
import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.plugins.DataReaderSpi;
import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.ExpressionFileFilter;
import at.ixdavan.genome.util.swing.ExpressionFileView;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogDialog;
import at.ixdavan.genome.util.swing.Monitor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStreamWriter;
import java.rmi.RemoteException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;

import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 *
 * Support vector machine training and classification panel.
 *
 */
 
public class SVM
    extends JPanel
    implements ActionListener
{
    /**
     * Created only at the end of AddTreeNodes, so it stays null for an instance without a tree
     * model or result folder; DrawResult and Update dereference it directly.
     */
    public SVMPanel MySVMPanel = null;
    /**
     * The rows whose labels sit in classes. During training it is the same object as ExpMatrix;
     * during classification ReadSVMFile replaces it with the stored training rows.
     */
    private ExpressionMatrix trainingMatrix;
    private ExpressionMatrix spareMatrix;
    /**
     * Rows follow the genes of ExpMatrix and columns the genes of trainingMatrix, so it is square
     * while training. Each preparation step rewrites its cells in place, and the later steps read
     * the result of the earlier ones.
     */
    private FloatMatrix kernelMatrix;
    /**
     * Column 0 holds the predicted class (+1 or -1) and column 1 the raw discriminant, one row per
     * gene. It is null until a classification run, and search relies on that to return no hits.
     */
    public FloatMatrix DiscriminantMatrix;
    public boolean Normalize;
    public float Constant;
    public float Coefficient;
    public float Power;
    public boolean Radial;
    public boolean ConstrainWeights;
    public float PositiveConstraint;
    public float NegativeConstraint;
    /**
     * Ridge values added to the kernel diagonal of positive and negative genes.
     * SetDiagonalConstants computes them, or ReadSVMFile restores them from a model file.
     */
    private float positiveDiagonal;
    private float negativeDiagonal;
    public float DiagonalFactor;
    public float WidthFactor;
    private boolean spareFlag;
    public float ConvergenceThreshold;
    /**
     * Copy of the kernel diagonal. The transforms keep it in step with the matrix so that they can
     * use each gene's self-similarity after the matrix cells themselves have been overwritten.
     */
    private float [] diagonal;
    /**
     * One weight per training gene. It lies in [0, constraint] while optimizeWeights runs, and
     * SignWeights multiplies it by the gene's label before it is saved or used by Classify(int).
     */
    private float [] weights;
    private FloatMatrix unusedMatrix;
    private float objective;
    private long iterations;
    private long evaluations;
    /**
     * Objective seen by the previous converged call. It starts at 0, so the first difference
     * equals the first objective itself.
     */
    private float previousObjective;
    /**
     * Seeds random with 1 by default and is written to the .svm file, so the same data and seed
     * repeat the same random visiting order in optimizeWeights.
     */
    private long seed;
    private Random random;
    /**
     * Instance-wide, so radialKernel prints its underflow warning at most once per SVM object,
     * however many cells underflow.
     */
    private boolean underflowWarned = false;
    /**
     * Denominator of the radial kernel. computeWidth sets it when Radial is on, and it is stored
     * in and read back from the .svm file.
     */
    private float twoSquaredWidth;
    private LogDialog logDialog;
    private long trainStart;
    /**
     * Label of each training gene, +1 or -1, indexed like the rows of trainingMatrix.
     * readClassificationFile fills it after actionPerformed has sized it.
     */
    private int [] classes;
    private SVMInitDialog initDialog;
    public File ClassificationFile;
    private File selectedFile;
    private int numberOfGenes, numberOfSamples;
    private Monitor monitor;
    public DefaultMutableTreeNode ResultFolder = null;
    private JTree tree;
    private JTextArea resultArea;
    private JPopupMenu popupMenu;
    private JMenuItem saveMenuItem;
    /**
     * AbortCalculation sets the flag and optimizeWeights checks it before each sweep. Only the
     * constructor clears it.
     */
    private boolean aborted;
    /**
     * Holds ExpMatrix.DistanceFunction from before a run, because the run changes that shared
     * setting and has to put it back afterwards.
     */
    private int distanceFunction;
    private Thread worker;
    public JCheckBoxMenuItem AntiAliasingMenuItem;
    public DefaultMutableTreeNode ExpressionImageFolder = null;
    public DefaultMutableTreeNode ClusterInformationFolder = null;
    public DefaultMutableTreeNode CentroidFolder = null;
    public DefaultMutableTreeNode InformationFolder = null;
    public DefaultMutableTreeNode ExpressionFolder = null;
    public DefaultTreeModel TreeModel;
    public Cluster ParentFrame;
    public long CalculationTime;
    public ExpressionMatrix ExpMatrix;
    public JLabel StatusLabel;
    public boolean BeanIsStopped;
    private long calculationStart;
    private String datasetPath;
    /**
     * Taken from the parameter dialog's optional check box. When true, TrainSVMTask submits the
     * job to the server instead of computing locally.
     */
    private boolean serverJob = false;
    private DataReaderSpi dataReaderSpi;
    
    
    /**
     * Rebuilds a trained model from a server result vector and immediately asks the user where to
     * save it as a .svm file; no tree nodes or result display are created.
     */
    public SVM( Cluster ParentFrame , ExpressionMatrix ExpMatrix , File ClassificationFile , Vector ResultData )
    {
        
        // Passing a null tree leaves TreeModel null, which makes AddTreeNodes skip all node
        // creation for this instance.
        this ( ParentFrame , ExpMatrix , null , null , null , null );
        this.ClassificationFile = ClassificationFile;
        trainingMatrix = ExpMatrix;
        // ParseBeanData reads the distance function the server used. It is placed into ExpMatrix
        // only around WriteSVMFile so the file records it, and then the caller's setting is put
        // back.
        int SavedDistanceFunction = this.ExpMatrix.DistanceFunction;
        ParseBeanData( ResultData );
        this.ExpMatrix.DistanceFunction = this.distanceFunction;

        WriteSVMFile();
        this.ExpMatrix.DistanceFunction = SavedDistanceFunction;
    }



    /**
     * Sets every training parameter to its default and builds the panel: a banner image at the
     * top, a read-only text area for results, and a right-click popup whose only entry saves the
     * classification.
     */
    public SVM ( Cluster ParentFrame , ExpressionMatrix ExpMatrix , DefaultMutableTreeNode ResultFolder , JTree tree ,
                 String datasetpath, DataReaderSpi currentDataReaderSpi )
    {
        JPanel jPanel2;
        this.ParentFrame = ParentFrame;
        this.ExpMatrix = ExpMatrix;
        this.tree = tree;
        // TreeModel stays null without a tree, and AddTreeNodes checks it before adding any nodes.
        if ( tree != null )TreeModel = ( DefaultTreeModel ) tree.getModel();
        this.ResultFolder = ResultFolder;
        datasetPath = datasetpath;
        dataReaderSpi = currentDataReaderSpi;
        Normalize = false;
        // Defaults give a polynomial of power 1 with constant 1 and coefficient 1, which turns
        // each kernel value k into k + 1, with weight bounds of 1 on both classes.
        Constant = 1.0f;
        Coefficient = 1.0f;
        Power = 1.0f;
        Radial = false;
        ConstrainWeights = true;
        PositiveConstraint = 1.0f;
        NegativeConstraint = 1.0f;
        positiveDiagonal = 0.0f;
        negativeDiagonal = 0.0f;
        DiagonalFactor = 0.0f;
        WidthFactor = 1.0f;
        seed = 1;
        // Training stops once the objective changes by less than this amount between two sweeps;
        // for example 10.0 followed by 10.000004 is a change of 4e-6, which counts as converged.
        ConvergenceThreshold = ( float ) 1e-5;
        evaluations = 0;
        jPanel2 = new JPanel();
        jPanel2 = new JPanel();
        BorderLayout borderLayout1 = new BorderLayout();
        BorderLayout borderLayout2 = new BorderLayout();
        JLabel imageControl1 = new JLabel();
        resultArea = new JTextArea();
        resultArea.setTabSize( 3 );
        resultArea.setEditable( false );
        resultArea.setAutoscrolls( true );
        resultArea.setBorder( BorderFactory.createEmptyBorder( 10 , 10 , 10 , 10 ) );

        imageControl1.setIcon( new ImageIcon( LogDialog.class.getResource
                                              ( "/at/ixdavan/genome/genesis/images/GeneBar2.gif" ) ) );

        this.setLayout( borderLayout1 );
        jPanel2.setLayout( borderLayout2 );
        jPanel2.setBackground( new Color( 0 , 0 , 128 ) );
        jPanel2.add( imageControl1 , BorderLayout.NORTH );
        this.add( jPanel2 , BorderLayout.NORTH );
        this.add( resultArea , BorderLayout.CENTER );
        popupMenu = new JPopupMenu();
        saveMenuItem = new JMenuItem( "Save classification..." ,
                                      new ImageIcon( SVM.class.getResource( "/at/ixdavan/genome/genesis/images/GenesisSave16.gif" ) ) );
        saveMenuItem.addActionListener( this );

        popupMenu.add( saveMenuItem );
        // One listener serves both the panel and the text area, so a right click on either one
        // opens the same popup.
        MyListener myListener = new MyListener();
        this.addMouseListener( myListener );

        this.addMouseMotionListener( myListener );
        resultArea.addMouseListener( myListener );
        resultArea.addMouseMotionListener( myListener );
        aborted = false;
        BeanIsStopped = false;
        this.setBackground( Color.white );
    }

    /**
     * Only raises the flag; the training thread notices it at the start of its next sweep in
     * optimizeWeights and then stops.
     */
    public void AbortCalculation()
    {
        aborted = true;
    }

    /**
     * Lets the user pick a saved .svm model. If the choice is approved, it opens the log window
     * that ClassifySVMTask writes to and runs the classification on a background thread; a
     * cancelled dialog does nothing.
     */
    public void Classify()
    {
        JFileChooser fc;
        int returnVal;
        fc = new JFileChooser( ProgramProperties.GetInstance().FileOpeningPath );
        fc.addChoosableFileFilter( new SVMFileFilter() );
        fc.setFileView( new SVMFileView() );
        returnVal = fc.showOpenDialog( ParentFrame );

        if ( returnVal == JFileChooser.APPROVE_OPTION )
        {
            selectedFile = fc.getSelectedFile();
            logDialog = new LogDialog( ParentFrame , "PCA Log Window" );
            logDialog.show();
            this.startClassificationThread();
        }
    }

    /**
     * Runs ClassifySVMTask off the Swing event thread so the dialogs and the log window stay
     * responsive while the kernel is computed.
     */
    private void startClassificationThread()
    {
        worker = new Thread()
                 {
            public void run()
            {
                ClassifySVMTask();
            }
        };

        // set the work thread to minimum priority
        worker.setPriority( Thread.MIN_PRIORITY );

        // now start task
        worker.start();
    }

    /**
     * Applies a stored model to the current genes. It reads the parameters, signed weights and
     * training rows, builds the kernel between ExpMatrix rows and stored training rows, applies
     * the polynomial transform, scores every gene into DiscriminantMatrix, and then shows the
     * results and tree nodes.
     */
    public void ClassifySVMTask()
    {
        // ReadSVMFile overwrites ExpMatrix.DistanceFunction with the stored value so that the
        // kernel uses the same distance as training; the user's setting is saved here and restored
        // at the end.
        distanceFunction = ExpMatrix.DistanceFunction;
        calculationStart = System.currentTimeMillis();
        logDialog.AppendText( "Reading SVM file\n" );
        ReadSVMFile();
        // Rebuilt from the seed that ReadSVMFile just loaded.
        random = new Random( seed );
        logDialog.AppendText( "Computing base kernel matrix\n" );
        kernelMatrix = new FloatMatrix( ExpMatrix.getRowDimension() , ExpMatrix.getRowDimension() );
        computeBaseKernel();
        // The diagonal has to be captured before polynomializeKernel, which transforms both the
        // matrix and this copy.
        diagonal = new float [kernelMatrix.getRowDimension()];
        extractDiagonal();
        logDialog.AppendText( "Polynomializing kernel matrix\n" );
        polynomializeKernel( Power , Coefficient , Constant );
        // Sized to the kernel rows, so it gets one row for each gene of the current ExpMatrix.
        DiscriminantMatrix = new FloatMatrix( kernelMatrix.getRowDimension() , 2 );
        ClassifyList();
        CalculationTime = System.currentTimeMillis() - calculationStart;
        logDialog.dispose();
        ShowClassificationResults();
        ExpMatrix.DistanceFunction = distanceFunction;
    }

    /**
     * Uses the current matrix as the training set and opens the parameter dialog; its confirm
     * button is handled in actionPerformed, which reads the labels and starts the training thread.
     */
    public void Train()
    {
        trainingMatrix = ExpMatrix;
        initDialog = new SVMInitDialog( ParentFrame , this );
        initDialog.show();
        // A fresh Random with the same seed repeats the visiting order of a previous training run.
        random = new Random( seed );
        distanceFunction = ExpMatrix.DistanceFunction;
        // The kernel is built from GeneDistance values, and a DEFAULT distance is swapped for the
        // dot product during training. The training thread makes the swap and restores the
        // previous value when it finishes.
    }

    /**
     * Runs TrainSVMTask on a background thread. The finally block puts the distance function back
     * even if training ends with an exception.
     */
    private void startTrainingThread()
    {
        worker = new Thread()
                 {
            public void run()
            {
                int previousFunction = ExpMatrix.DistanceFunction;
                if ( ExpMatrix.DistanceFunction == ExpMatrix.DEFAULT ) ExpMatrix.DistanceFunction = ExpMatrix.DOTPRODUCT;
                try
                {
                    TrainSVMTask();
                }
                finally
                {
                    ExpMatrix.DistanceFunction = previousFunction;
                }
            }
        };

        // set the work thread to minimum priority
        worker.setPriority( Thread.MIN_PRIORITY );

        // now start task
        worker.start();
    }

    /**
     * Either submits the job to the server or trains locally. Locally it builds the kernel from
     * gene distances, applies the enabled transforms in a fixed order, adds the class ridge,
     * optimizes the weights, checks the bounds, signs the weights and asks where to write the .svm
     * file.
     */
    public void TrainSVMTask()
    {
        String JOBOWNER = GenesisServerConnection.GetInstance().ServerLoginName;
        String EMAIL = ParentFrame.email;

        if ( serverJob )
        {
            String Name = JOptionPane.showInputDialog( ParentFrame , "JOB Name?" );
            // A cancelled name prompt returns null and stops before any server contact.
            if ( Name == null ) return;
            String JOBNAME = Name;

            // GET CONNECTION
            GenesisServerConnection.GetInstance().SetParentFrame( ParentFrame );
            Progress MyProgress = GenesisServerConnection.GetInstance().GetConnection();
            // No connection, or no job id from StartCalculation, ends the task quietly; the
            // dialogs these calls show are the only feedback.
            if ( MyProgress == null ) return;
            // START CALCULATION
            String JOBID = GenesisServerConnection.GetInstance().StartCalculation( MyProgress ,
               CreateSendData( JOBNAME , JOBOWNER , EMAIL ) );
            if ( JOBID == null ) return;
            // The handle file is named after the job id and lets the job's status connection and
            // settings be recovered later; the job is also registered with the main frame under
            // the dataset path.
            saveHandleFile( CreateSaveData( JOBID , JOBNAME ) , JOBID );
            ParentFrame.AddServerJOB( JOBID , "SVM" , datasetPath , JOBNAME );
        }
        else if (  ! serverJob )
        {
            calculationStart = System.currentTimeMillis();
            // Square over the training genes because both kernel arguments come from
            // trainingMatrix here.
            kernelMatrix = new FloatMatrix( trainingMatrix.getRowDimension() , trainingMatrix.getRowDimension() );
            logDialog.AppendText( "Computing base kernel matrix\n" );
            computeBaseKernel();
            diagonal = new float [kernelMatrix.getRowDimension()];
            extractDiagonal();

            // Normalizing reads the raw diagonal that extractDiagonal has just copied, so these
            // two steps must stay in this order.
            if ( Normalize )
            {
                logDialog.AppendText( "Normalizing kernel matrix\n" );
                normalizeKernel();
            }

            logDialog.AppendText( "Polynomializing kernel matrix\n" );
            polynomializeKernel( Power , Coefficient , Constant );

            // The width is measured on the polynomial kernel before applyRadialKernel replaces it,
            // and applyRadialKernel reads the polynomialized diagonal copy.
            if ( Radial )
            {
                twoSquaredWidth = computeWidth();
                applyRadialKernel();
            }

            logDialog.AppendText( "Adding constants to kernel matrix\n" );
            // The ridge comes after every transform, so it is added to the final kernel values and
            // is not raised to a power or passed through the exponential.
            addDiagonalConstants();
            weights = new float [kernelMatrix.getRowDimension()];
            logDialog.AppendText( "Optimizing weights\n" );
            // optimizeWeights returns -1 when aborted; it disposes its own monitor, so only the
            // log window is left to close here.
            iterations = optimizeWeights();

            if ( aborted )
            {
                logDialog.dispose();
                return;
            }

            logDialog.AppendText( "Checking the KKT conditions \n" );
            // checkKKT only prints warnings to standard output and leaves the weights unchanged.
            checkKKT();
            logDialog.AppendText( "Computing the final value of the objective function.\n" );
            objective = computeObjective();
            logDialog.AppendText( "Encoding the classifications as the signs of the weights." );
            // The stored weights are signed from here on, which is the form Classify(int) and the
            // .svm file expect.
            SignWeights();
            CalculationTime = System.currentTimeMillis() - calculationStart;
            System.out.println( CalculationTime );
            WriteSVMFile();
            logDialog.dispose();
            // Restores the distance function that the training thread changed.
            ExpMatrix.DistanceFunction = distanceFunction;
        }
    }

    /**
     * Fills each cell with ExpMatrix.GeneDistance between an ExpMatrix row and a training row.
     * While training both are the same matrix; while classifying the rows come from the current
     * data and the columns from the stored training rows.
     */
    private void computeBaseKernel()
    {
        int Row1,Row2;

        for ( Row1 = 0; Row1 < ExpMatrix.getRowDimension(); Row1++ )
        {
            for ( Row2 = 0; Row2 < trainingMatrix.getRowDimension(); Row2++ )
            {
                kernelMatrix.set( Row1 , Row2 , ExpMatrix.GeneDistance( Row1 , Row2 , trainingMatrix ) );
            }
        }
    }

    /**
     * Copies K[i][i] for every row into diagonal and overwrites its previous contents.
     */
    private void extractDiagonal()
    {
        int i;

        for ( i = 0; i < kernelMatrix.getRowDimension(); i++ )
        {
            diagonal[i] = kernelMatrix.get( i , i );
        }
    }

    /**
     * Divides each cell by the square root of the product of the two diagonal values, so every
     * gene gets unit self-similarity. For example K_ij = 3, K_ii = 4, K_jj = 9 gives 3 / (2 * 3) =
     * 0.5. A zero diagonal value divides by zero, which in float arithmetic gives an infinity or
     * NaN.
     */
    private void normalizeKernel()
    {
        int Row , Column;
        float RowDiag , ColumnDiag;
        float Cell;

        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ )
        {
            RowDiag = ( float ) Math.sqrt( ( double ) diagonal[Row] );

            for ( Column = 0; Column < kernelMatrix.getColumnDimension(); Column++ )
            {
                ColumnDiag = ( float ) Math.sqrt( ( double )diagonal[Column] );
                Cell = kernelMatrix.get( Row , Column );
                Cell = ( float ) ( Cell / ( RowDiag * ColumnDiag * 1.0 ) );
                kernelMatrix.set( Row , Column , Cell );
            }
        }

        // After normalizing, every diagonal value is exactly 1, so the copy is set to 1 to keep it
        // consistent with the matrix.
        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ ) diagonal[Row] = 1.0f;
    }

    /**
     * Replaces every kernel cell, and then the diagonal copy, with polynomial(value). Transforming
     * the copy as well keeps it equal to the transformed self-similarities, which later steps read
     * instead of the matrix cells.
     */
    private void polynomializeKernel( float Power , float Coefficient , float Constant )
    {
        int Row , Column;

        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ )
        {
            for ( Column = 0; Column < kernelMatrix.getColumnDimension(); Column++ )
            {
                kernelMatrix.set( Row , Column ,
                                  polynomial( Power , Coefficient , Constant , kernelMatrix.get( Row , Column ) ) );
            }
        }

        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ )
        {
            diagonal[Row] = polynomial( Power , Coefficient , Constant , diagonal[Row] );
        }
    }

    /**
     * Computes ((Value + Constant) * Coefficient) raised to Power. For example Value 3, Constant
     * 1, Coefficient 1, Power 2 gives (4 * 1)^2 = 16. Math.pow returns NaN for a negative base
     * with a non-integer power.
     */
    private static float polynomial( float Power , float Coefficient , float Constant , float Value )
    {
        Value += Constant;
        Value *= Coefficient;
        Value = ( float ) Math.pow( ( double ) Value , ( double ) Power );
        return Value;
    }

    /**
     * Sorts the passed array in place, so the caller's array loses its order, and then takes the
     * middle element or the mean of the two middle ones. For example {3, 1, 2} gives 2, and {4, 1,
     * 3, 2} gives (2 + 3) / 2 = 2.5. An empty array takes the even branch and reads index -1,
     * which throws.
     */
    private float median( float [] Array )
    {
        int NumberOfItems;
        float ReturnValue = 0.0f;
        Arrays.sort( Array );
        NumberOfItems = Array.length;

        if ( NumberOfItems % 2 == 1 )
        {
            ReturnValue = Array[NumberOfItems / 2];
        }
        else
        {
            ReturnValue = Array[ ( NumberOfItems / 2 ) - 1];
            ReturnValue += Array[NumberOfItems / 2];
            ReturnValue = ( float ) ( ReturnValue / 2.0 );
        }

        return ReturnValue;
    }

    /**
     * Splits DiagonalFactor times the median self-similarity between the classes by their share of
     * genes. For example 30 positives out of 100, factor 0.1 and median 2 give 0.3 * 0.1 * 2 =
     * 0.06 for positives and 0.7 * 0.1 * 2 = 0.14 for negatives.
     */
    public void SetDiagonalConstants()
    {
        int i;
        float MedianDiagonal;
        int NumberOfPositive , NumberOfNegative;
        int NumberOfExamples;

        // A zero factor leaves both ridge values as they were: zero from the constructor, or
        // whatever ReadSVMFile loaded.
        if ( DiagonalFactor == 0 ) return;
        // median sorts diagonal itself, so after this call the copy no longer lines up with the
        // genes; no later training step reads it.
        MedianDiagonal = median( diagonal );
        NumberOfPositive = 0;
        NumberOfNegative = 0;
        NumberOfExamples = classes.length;

        for ( i = 0; i < NumberOfExamples; i++ )
        {
            // Any label other than 1 counts as negative here, matching the if/else tests used in
            // the other class-based methods.
            if ( classes[i] == 1 ){
            	NumberOfPositive++;
              }else{
            	NumberOfNegative++;
            }
        }

        positiveDiagonal = ( float ) NumberOfPositive / ( float ) NumberOfExamples *
                           DiagonalFactor * MedianDiagonal;
        negativeDiagonal = ( float ) NumberOfNegative / ( float ) NumberOfExamples *
                           DiagonalFactor * MedianDiagonal;
    }

    /**
     * Adds the ridge of each gene's class to its diagonal cell, after SetDiagonalConstants has
     * computed the two values from the current labels.
     */
    private void addDiagonalConstants()
    {
        int Row;
        SetDiagonalConstants();

        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ )
        {
            if ( classes[Row] == 1 )
            {
                kernelMatrix.set( Row , Row , kernelMatrix.get( Row , Row ) + positiveDiagonal );
            }
            else
            {
                kernelMatrix.set( Row , Row , kernelMatrix.get( Row , Row ) + negativeDiagonal );
            }
        }
    }

    /**
     * Computes L(x) = sum over j of w_j * K(x, j) * y_j using the unsigned weights and the labels.
     * Each call walks all training genes, so per-gene use inside loops costs quadratic time.
     */
    private float discriminant( int ThisItem )
    {
        float ReturnValue = 0.0f;
        int i;

        for ( i = 0; i < classes.length; i++ )
        {
            ReturnValue += weights[i] * kernelMatrix.get( ThisItem , i ) * classes[i];
        }

        return ReturnValue;
    }

    /**
     * Sums w_i * (2 - y_i * L(x_i)). For example two genes with weights 0.5 and y * L = 1 each
     * give 0.5 + 0.5 = 1.0. Each call evaluates every discriminant, so it costs time quadratic in
     * the number of genes.
     */
    private float computeObjective()
    {
        float Sum = 0.0f;
        int i;

        for ( i = 0; i < classes.length; i++ )
        {
            Sum += weights[i] * ( 2.0 - discriminant( i ) * classes[i] );
        }

        return Sum;
    }

    /**
     * Compares the objective with the value from the previous call, stores the new value for the
     * next comparison, counts the evaluation and reports the absolute change to the convergence
     * monitor.
     */
    private boolean converged()
    {
        float Delta = 0.0f;
        float Objective = computeObjective();
        Delta = Objective - previousObjective;
        previousObjective = Objective;
        evaluations++;

        // A falling objective is only reported on standard output, never on the first evaluation,
        // and it does not stop the iteration.
        if ( ( Delta < 0.0 ) && ( evaluations != 1 ) )
        {
            System.out.println( "Negative delta.\n" );
        }

        monitor.update( Math.abs( Delta ) );

        return ( Math.abs( Delta ) < ConvergenceThreshold );
    }

    /**
     * Coordinate update for one gene: the new weight is w + (1 - y * L(x)) / K(x, x), computed as
     * one expression, and is then clipped to the allowed range. The caller stores the result, so
     * this method leaves the weights array as it found it.
     */
    private float updateWeight( float Constraint , int ThisItem )
    {
        float ThisDiscriminant;
        float SelfDistance;
        float ThisWeight;
        float ThisClass;
        float NewWeight;
        ThisDiscriminant = discriminant( ThisItem );
        SelfDistance = kernelMatrix.get( ThisItem , ThisItem );
        ThisWeight = weights[ThisItem];
        ThisClass = classes[ThisItem];
        // For example y = 1, L = 1.5, w = 0.5 and K = 2 give (1 - 1.5 + 0.5 * 2) / 2 = 0.25; the
        // weight drops because the gene is already past the margin.
        NewWeight = 1.0f - ( ThisClass * ThisDiscriminant ) + ( ThisWeight * SelfDistance );

        if ( SelfDistance == 0.0 )
        {
            NewWeight /= NewWeight;
        }
        else
        {
            NewWeight /= SelfDistance;
        }

        if ( ( SelfDistance != 0.0 ) )
        {
            ThisWeight = weights[ThisItem];
            weights[ThisItem] = NewWeight;
            weights[ThisItem] = NewWeight;
            ThisDiscriminant = discriminant( ThisItem );
            weights[ThisItem] = ThisWeight;
        }

        // With ConstrainWeights on, values above the class bound are cut to the bound, for example
        // 1.3 becomes 1.0 with bound 1. Negative values become 0 in either mode, so weights never
        // go below zero.
        if ( ConstrainWeights && ( NewWeight > Constraint ) )
        {
            NewWeight = Constraint;
        }
        else if ( NewWeight < 0.0 ) NewWeight = 0.0f;

        return NewWeight;
    }

    /**
     * Starts every weight at 0.5. Each sweep then makes as many random picks as there are genes,
     * with repeats allowed, so a gene may be updated several times or not at all in one sweep.
     * Each picked weight is replaced at once, so later picks see the new value.
     */
    private long optimizeWeights()
    {
        long iter = 0;
        int i , RandItem;
        float NewWeight;
        float Constraint;
        final float INITIAL_VALUE = 0.5f;

        for ( i = 0; i < weights.length; i++ )
        {
            weights[i] = INITIAL_VALUE;
        }

        // The last argument scales with the threshold: the default of 1e-5 gives 0.1 / 1e-5 =
        // 10000.
        monitor = new Monitor( ParentFrame , "Convergence" , 75 , 125 , 0.1 / ( double ) ConvergenceThreshold );
        monitor.show();

        // Convergence is tested before the first sweep too. A starting objective already within
        // the threshold of 0 ends the loop without any update.
        while ( ! converged() )
        {
            if ( aborted )
            {
                monitor.dispose();
                return -1;
            }

            for ( i = 0; i < classes.length; i++ )
            {
                // The seeded Random fixes the visiting order, so a repeated run with the same seed
                // and data visits the genes in the same order.
                RandItem = random.nextInt( classes.length );

                if ( classes[RandItem] == 1 )
                {
                    Constraint = PositiveConstraint;
                }
                else
                {
                    Constraint = NegativeConstraint;
                }

                NewWeight = updateWeight( Constraint , RandItem );
                weights[RandItem] = NewWeight;
            }

            iter++;
        }

        monitor.dispose();
        // Returns the number of completed sweeps plus one, or -1 when aborted.
        return ( iter + 1 );
    }

    /**
     * Checks the optimality conditions for bounded weights. A weight below its class bound should
     * satisfy 1 - y * L <= 0, and a weight at or above it should satisfy 1 - y * L >= 0, each with
     * a tolerance of 0.001. Violations are printed, and the check is skipped entirely when the
     * weights are unconstrained.
     */
    private void checkKKT()
    {
        final float CLOSE_ENOUGH = 0.001f;
        int i;
        float Value;
        float Constraint;

        if ( ! ConstrainWeights ) return;

        for ( i = 0; i < weights.length; i++ )
        {
            if ( classes[i] == 1 )
            {
                Constraint = PositiveConstraint;
            }
            else
            {
                Constraint = NegativeConstraint;
            }

            Value = 1.0f - classes[i] * discriminant( i );

            // For example a weight of 0.2 with bound 1 and y * L = 0.99 gives 1 - 0.99 = 0.01,
            // which is above 0.001 and prints the "> 0" warning.
            if ( weights[i] < Constraint )
            {
                if ( Value > 0.0 )
                    if ( Value > CLOSE_ENOUGH )
                        System.out.println( new StringBuffer( "Warning: 1 - y_" ).append( i ).append(
                                                               " L(x_" ).append( i ).append( ") = " ).append( Value ).append( " > 0.\n" ).toString() );
            }
            else if ( Value < 0.0 )
                if ( - Value > CLOSE_ENOUGH )
                    System.out.println( new StringBuffer( "Warning: 1 - y_" ).append( i ).append(
                                                           " L(x_" ).append( i ).append( ") = " ).append( Value ).append( " < 0.\n" ).toString() );
        }
    }

    /**
     * Turns each weight into w_i * y_i so that later scoring can drop the labels. Calling it a
     * second time would multiply by the labels again.
     */
    public void SignWeights()
    {
        int i;

        for ( i = 0; i < classes.length; i++ )
        {
            weights[i] = weights[i] * ( float ) classes[i];
        }
    }

    /**
     * Squared distance of two points in kernel space: K(x,x) - 2 K(x,y) + K(y,y). For example 4, 1
     * and 3 give 4 - 2 + 3 = 5.
     */
    private float squaredDistance( float Kxx , float Kxy , float Kyy )
    {
        return Kxx - 2 * Kxy + Kyy;
    }

    /**
     * For each positive gene, finds the squared kernel distance to its nearest negative gene; the
     * median of those distances times 2 * WidthFactor becomes the radial denominator. For example
     * nearest distances {1, 4, 9} and factor 1 give 4 * 2 = 8.
     */
    private float computeWidth()
    {
        int NumberOfPositives = 0;
        int i;
        int j;
        float [] NearestNegatives;
        float SquaredDistance;
        float ReturnValue = 0.0f;
        int Positive = - 1;

        for ( i = 0; i < ( kernelMatrix.getRowDimension() ); i++ )
        {
            if ( classes[i] == 1 ) NumberOfPositives++;
        }

        // One slot per positive gene; with no positives the array is empty, and median of an empty
        // array throws.
        NearestNegatives = new float [ NumberOfPositives];

        for ( i = 0; i < ( kernelMatrix.getRowDimension() ); i++ )
        {
            if ( classes[i] == 1 )
            {
                Positive++;
                // Starts at Float.MAX_VALUE, so with no negative genes that value is what goes
                // into the median.
                NearestNegatives[Positive] = Float.MAX_VALUE;

                for ( j = 0; j < kernelMatrix.getRowDimension(); j++ )
                {
                    if ( classes[j] != 1 )
                    {
                        SquaredDistance = squaredDistance( kernelMatrix.get( i , i ) , kernelMatrix.get( i , j ) , kernelMatrix.get
                                                          ( j , j ) );

                        if ( NearestNegatives[Positive] > SquaredDistance )NearestNegatives[Positive] = SquaredDistance;
                    }
                }
            }
        }

        ReturnValue = median( NearestNegatives );
        ReturnValue = ( float ) ( ReturnValue * ( 2.0 * WidthFactor ) );
        return ReturnValue;
    }

    /**
     * Computes exp(-d / TwoSquaredWidth) from the squared distance d. For example d = 8 and width
     * 8 give exp(-1), about 0.368. Once d / width exceeds roughly 104, the float result becomes 0,
     * which triggers the one-time warning.
     */
    private float radialKernel( float TwoSquaredWidth , float Kxx , float Kxy , float Kyy )
    {
        float ReturnValue;
        ReturnValue = squaredDistance( Kxx , Kxy , Kyy );
        ReturnValue /= TwoSquaredWidth;
        ReturnValue = ( float ) Math.exp( ( double ) - ReturnValue );

        if ( ( ReturnValue == 0.0 ) && ! underflowWarned )
        {
            System.out.println( "Warning: possible underflow in radial_kernel\n" );
            underflowWarned = true;
        }

        return ReturnValue;
    }

    /**
     * Replaces every cell with the radial kernel plus Constant, and then refreshes the diagonal
     * copy from the new matrix.
     */
    private void applyRadialKernel()
    {
        int Row;
        int Column;
        float RadialValue;

        for ( Row = 0; Row < kernelMatrix.getRowDimension(); Row++ )
        {
            for ( Column = 0; Column < kernelMatrix.getColumnDimension(); Column++ )
            {
                // The self-similarities come from the diagonal copy rather than from the matrix,
                // because the loop has already overwritten the diagonal cells of earlier rows.
                RadialValue = radialKernel( twoSquaredWidth , diagonal[Row] , kernelMatrix.get( Row , Column ) , diagonal[Column] );
                RadialValue += Constant;
                kernelMatrix.set( Row , Column , RadialValue );
            }
        }

        // Each new diagonal cell has distance 0, so it becomes exp(0) + Constant; with the default
        // Constant of 1 that is 2.
        extractDiagonal();
    }

    /**
     * Scores one gene as the sum of signed weight times kernel value over the training genes. It
     * needs the weights already signed and does not read classes, which stays null during
     * classification. Zero weights are skipped because they add nothing.
     */
    public float Classify( int Test )
    {
        float ReturnValue = 0.0f;
        float ThisWeight;
        float ThisValue;
        int i;

        for ( i = 0; i < weights.length; i++ )
        {
            ThisWeight = weights[i];

            if ( ThisWeight != 0.0 )
            {
                ThisValue = kernelMatrix.get( Test , i );
                ThisValue *= ThisWeight;
                ReturnValue += ThisValue;
            }
        }

        return ReturnValue;
    }

    /**
     * Stores the class and the raw score for every kernel row. A score of exactly 0 counts as +1,
     * so for example -0.3 gives (-1, -0.3) and 0.0 gives (1, 0.0).
     */
    public void ClassifyList()
    {
        float ThisDiscriminant;
        int i;

        for ( i = 0; i < kernelMatrix.getRowDimension(); i++ )
        {
            ThisDiscriminant = Classify( i );

            if ( ThisDiscriminant >= 0.0 )
            {
                DiscriminantMatrix.set( i , 0 , 1.0f );
            }
            else
            {
                DiscriminantMatrix.set( i , 0 , -1.0f );
            }

            DiscriminantMatrix.set( i , 1 , ThisDiscriminant );
        }
    }

    /**
     * Reads a tab-separated label file into classes and returns true only when the file reads
     * without an IOException and its gene count matches ExpMatrix. The first line is a header and
     * is not used. Each further line must hold the gene's unique ID and then 1 or -1, in the same
     * row order as ExpMatrix.
     */
    private boolean readClassificationFile()
    {
        String Dummy;
        int Position = 0;
        String Value;
        int CurrentGene;
        String WorkString;
        BufferedReader in = null;
        boolean ReturnValue = false;

        try
        {
            in = new BufferedReader( new InputStreamReader( new FileInputStream( ClassificationFile.getPath() ) ) );
            // First line
            Dummy = in.readLine();

            if ( Dummy != null )
            {
                WorkString = Dummy;
                Position = WorkString.indexOf( ( int ) '\t' );
                WorkString = WorkString.substring( Position + 1 , WorkString.length() );
                Value = WorkString;
            }

            CurrentGene = 0;
            // ClassificationFile lines
            Dummy = in.readLine();

            while ( Dummy != null )
            {
                WorkString = Dummy;
                Position = WorkString.indexOf( ( int )'\t' );
                Value = WorkString.substring( 0 , Position );
                WorkString = WorkString.substring( Position + 1 , WorkString.length() );
                CurrentGene++;

                // A line must carry the unique ID of the gene at the same position in ExpMatrix; a
                // mismatch shows the line number and stops reading.
                if ( Value.compareTo( ExpMatrix.GetUniqueID( CurrentGene - 1 ) ) != 0 )
                {
                    JOptionPane.showMessageDialog( ParentFrame , "Unique ID does not fit in line " + String.valueOf( CurrentGene ) , "Error" , JOptionPane.ERROR_MESSAGE );
                    break;
                }

                Value = WorkString;

                // The product of the two comparisons is zero only when the text equals "1" or "-1"
                // exactly, so for example "+1" or "1.0" is rejected.
                if ( Value.compareTo( "1" ) * Value.compareTo( "-1" ) != 0 )
                {
                    JOptionPane.showMessageDialog( ParentFrame , "Value not Element of [1,-1] in line " + String.valueOf( CurrentGene ) , "Error" , JOptionPane.ERROR_MESSAGE );
                    break;
                }

                classes[CurrentGene - 1] = Integer.parseInt( Value );
                Dummy = in.readLine();
            }

            // The count covers the lines processed, including one that stopped the loop, and must
            // equal the number of genes in ExpMatrix.
            if ( CurrentGene != ExpMatrix.GetNumberOfGenes() )
            {
                JOptionPane.showMessageDialog( ParentFrame , "Number of Genes does not match!" , "Error" , JOptionPane.ERROR_MESSAGE );
                return ReturnValue;
            }

            ReturnValue = true;
        }
        catch ( IOException e )
        {
            JOptionPane.showMessageDialog( ParentFrame , "Can not read file " + ClassificationFile.getPath() + "!" , "Error" , JOptionPane.ERROR_MESSAGE );
        }

        return ReturnValue;
    }

    /**
     * Asks for a target file, appending .svm when the name lacks it, and writes the model as text:
     * one Key=value line for each parameter in a fixed order, then a weight line per gene, then a
     * sample-name header and the training rows. A cancelled dialog writes nothing.
     */
    public void WriteSVMFile()
    {
        JFileChooser fc;
        int returnVal;
        fc = new JFileChooser( ProgramProperties.GetInstance().FileSavingPath );
        fc.addChoosableFileFilter( new SVMFileFilter() );
        fc.setFileView( new SVMFileView() );
        returnVal = fc.showSaveDialog( ParentFrame );
        BufferedWriter out;
        String Dummy;
        int i , j;

        if ( returnVal == JFileChooser.APPROVE_OPTION )
        {
            selectedFile = fc.getSelectedFile();
            if ( selectedFile.getName().toLowerCase().endsWith( ".svm" ) == false ) selectedFile =
                    new File( selectedFile.getAbsolutePath() + ".svm" );

            try
            {
                out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( selectedFile ) ) );
                // ReadSVMFile parses this header by position and ignores the text before the first
                // '=', so adding, removing or reordering any of these lines has to be matched
                // there.
                Dummy = new String( "NumberOfGenes=" + Integer.toString( ExpMatrix.GetNumberOfGenes() ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "NumberOfSamples=" + Integer.toString( ExpMatrix.GetNumberOfSamples() ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                // Needs ClassificationFile to be set; ReadSVMFile reads this line and discards it.
                Dummy = new String( "ClassificationFile=" + ClassificationFile.getPath() );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Constant=" + Float.toString( Constant ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Coefficient=" + Float.toString( Coefficient ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Power=" + Float.toString( Power ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "DiagonalFactor=" + Float.toString( DiagonalFactor ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Threshold=" + Float.toString( ConvergenceThreshold ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "WidthFactor=" + Float.toString( WidthFactor ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "PositiveConstrain=" + Float.toString( PositiveConstraint ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "NegativeConstrain=" + Float.toString( NegativeConstraint ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "PositiveDiagonal=" + Float.toString( positiveDiagonal ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "NegativeDiagonal=" + Float.toString( negativeDiagonal ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "TwoSqaredWidth=" + Float.toString( twoSquaredWidth ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Seed=" + Long.toString( seed ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Objective=" + Float.toString( objective ) );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Normalize=" + Normalize );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "Radial=" + Radial );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                Dummy = new String( "ConstrainWeidhts=" + ConstrainWeights );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                // Stores the numeric distance function code so that classification can compute the
                // kernel with the same distance.
                Dummy = new String( "Distance function=" + ExpMatrix.DistanceFunction );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();
                // The reader reads as many weight lines as the NumberOfGenes header gives, so
                // weights.length must match the gene count of ExpMatrix.
                Dummy = new String( "Gene\tWeights" );
                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();

                // Weight of each gene
                for ( i = 0; i < weights.length; i++ )
                {
                    Dummy = new String( ExpMatrix.GetUniqueID( i ) + "\t" + Float.toString( weights[i] ) );
                    out.write( Dummy , 0 , Dummy.length() );

                    out.newLine();
                }

                // The sample names let ReadSVMFile check that the current data has the same
                // samples in the same column order.
                Dummy = new String( "UniqueID" );

                for ( i = 0; i < ExpMatrix.GetNumberOfSamples(); i++ )
                {
                    Dummy += "\t" + ExpMatrix.GetSampleName( i );
                }

                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();

                // Writes each training row under the unique IDs of ExpMatrix, so both matrices are
                // assumed to list the same genes in the same order.
                for ( i = 0; i < weights.length; i++ )
                {
                    Dummy = ExpMatrix.GetUniqueID( i );

                    for ( j = 0; j < ExpMatrix.GetNumberOfSamples(); j++ )
                    {
                        Dummy += "\t" + Float.toString( trainingMatrix.get( i , j ) );
                    }

                    out.write( Dummy , 0 , Dummy.length() );

                    out.newLine();
                }

                out.flush();
                out.close();
            }
            catch ( Exception e2 )
            {
                JOptionPane.showMessageDialog( ParentFrame , "Can not create file " + selectedFile.getPath() + "!" , e2.toString() , JOptionPane.ERROR_MESSAGE );
                e2.printStackTrace();
            }
        }
    }

    /**
     * Reads a file written by WriteSVMFile back into the parameter fields, the signed weights and
     * a newly built trainingMatrix, and sets ExpMatrix.DistanceFunction to the stored code. Each
     * header value is taken from the text after the first '=' of its line, in write order. Any
     * exception, such as a missing line or an unparsable number, stops reading and shows an error
     * dialog.
     */
    public void ReadSVMFile()
    {

        BufferedReader in;
        String Dummy = new String();
        int i , j;
        int Position;
        String WorkString = new String();
        String Value = new String();

        try
        {
            in = new BufferedReader( new InputStreamReader( new FileInputStream( selectedFile ) ) );
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            numberOfGenes = Integer.valueOf( Value ).intValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            numberOfSamples = Integer.valueOf( Value ).intValue();
            // The third line holds the classification file path, which classification does not
            // need, so it is read and dropped.
            Dummy = in.readLine();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            Constant = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            Coefficient = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            Power = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            DiagonalFactor = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            ConvergenceThreshold = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            WidthFactor = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            PositiveConstraint = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            NegativeConstraint = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            positiveDiagonal = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            negativeDiagonal = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            twoSquaredWidth = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            seed = Long.valueOf( Value ).longValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            objective = Float.valueOf( Value ).floatValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            // Boolean.valueOf gives true only for the text "true" in any letter case, so any other
            // value reads as false.
            Normalize = Boolean.valueOf( Value ).booleanValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            Radial = Boolean.valueOf( Value ).booleanValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            ConstrainWeights = Boolean.valueOf( Value ).booleanValue();
            Dummy = in.readLine();
            Position = Dummy.indexOf( "=" );
            Value = Dummy.substring( Position + 1 , Dummy.length() );
            // This changes the shared ExpMatrix setting; ClassifySVMTask saved the previous code
            // before this call and restores it afterwards.
            ExpMatrix.DistanceFunction = Integer.valueOf( Value ).intValue();
            // Skips the "Gene\tWeights" header.
            Dummy = in.readLine();

            // Only the part after the tab is used; the gene ID in front of it is not compared with
            // ExpMatrix.
            weights = new float [numberOfGenes];
            for ( i = 0; i < numberOfGenes; i++ )
            {
                Dummy = in.readLine();
                WorkString = Dummy;
                Position = WorkString.indexOf( ( int )'\t' );
                Value = WorkString.substring( 0 , Position );
                Value = WorkString.substring( Position + 1 , WorkString.length() );
                weights[i] = Float.valueOf( Value ).floatValue();
            }

            // Built with the sample and gene counts from the header and then filled row by row
            // from the stored training values.
            trainingMatrix = new ExpressionMatrix( numberOfSamples , numberOfGenes );
            Dummy = in.readLine();
            WorkString = Dummy;
            Position = WorkString.indexOf( ( int )'\t' );
            Value = WorkString.substring( 0 , Position );
            WorkString = WorkString.substring( Position + 1 , WorkString.length() );

            for ( i = 0; i < numberOfSamples; i++ )
            {
                Position = WorkString.indexOf( ( int )'\t' );
                if ( Position >= 0 )
                {
                    Value = WorkString.substring( 0 , Position );
                    WorkString = WorkString.substring( Position + 1 , WorkString.length() );
                }
                else
                {
                    Value = WorkString;
                }

                // A mismatched sample name shows a message and ends the check, but reading goes
                // on, so the model is still loaded.
                if ( Value.compareTo( ExpMatrix.GetSampleName( i ) ) != 0 )
                {
                    JOptionPane.showMessageDialog( ParentFrame , "Sample name in column " + ( i + 1 ) + " does not match !" ,
                                                   "Error" , JOptionPane.ERROR_MESSAGE );
                    break;
                }
            }

            // Values are split at tabs; the last value of a row has no tab after it and is taken
            // whole.
            for ( i = 0; i < numberOfGenes; i++ )
            {
                Dummy = in.readLine();
                WorkString = Dummy;
                Position = WorkString.indexOf( ( int )'\t' );
                Value = WorkString.substring( 0 , Position );
                WorkString = WorkString.substring( Position + 1 , WorkString.length() );

                for ( j = 0; j < numberOfSamples; j++ )
                {
                    Position = WorkString.indexOf( ( int )'\t' );
                    if ( Position >= 0 )
                    {
                        Value = WorkString.substring( 0 , Position );
                        WorkString = WorkString.substring( Position + 1 , WorkString.length() );
                    }
                    else
                    {
                        Value = WorkString;
                    }

                    trainingMatrix.set( i , j , Float.valueOf( Value ).floatValue() );
                }
            }
        }
        catch ( Exception e2 )
        {
            JOptionPane.showMessageDialog( ParentFrame , "Can not create file " + selectedFile.getPath() + "!" , "Error" , JOptionPane.ERROR_MESSAGE );
        }
    }

    /**
     * Writes the current classification as a tab-separated table with a .txt extension added when
     * missing. It reads DiscriminantMatrix and kernelMatrix, so it only works after a
     * classification run.
     */
    public void SaveClassification()
    {
        JFileChooser fc;
        int returnVal;
        int i , j;
        fc = new JFileChooser( ProgramProperties.GetInstance().FileSavingPath );
        fc.addChoosableFileFilter( new ExpressionFileFilter() );
        fc.setFileView( new ExpressionFileView() );
        returnVal = fc.showSaveDialog( ParentFrame );
        repaint();


        if ( returnVal == JFileChooser.APPROVE_OPTION )
        {
            selectedFile = fc.getSelectedFile();
            if ( selectedFile.getName().toLowerCase().endsWith( ".txt" ) == false ) selectedFile =
                    new File( selectedFile.getAbsolutePath() + ".txt" );

            // The row number is zero-padded to five digits and the scores get three decimals, so
            // for example row index 6 with score -0.3 prints "00007" and "-0.300".
            DecimalFormat format = new DecimalFormat();
            DecimalFormat format2 = new DecimalFormat();
            format.setMaximumFractionDigits( 3 );
            format.setMinimumFractionDigits( 3 );
            format2.setMaximumFractionDigits( 0 );
            format2.setMinimumFractionDigits( 0 );
            format2.setMinimumIntegerDigits( 5 );
            format2.setMaximumIntegerDigits( 5 );
            format2.setGroupingSize( 0 );
            BufferedWriter out;
            String Dummy = new String();

            try
            {
                out = new BufferedWriter( new OutputStreamWriter( new FileOutputStream( selectedFile ) ) );
                Dummy = "Number\tUniqueID\tClassification\tDiscriminant";

                // The gene name column exists only when the matrix carries gene names, both in the
                // header and in each row.
                if ( ExpMatrix.GeneNameFlag ) Dummy += "\tGeneNames";

                out.write( Dummy , 0 , Dummy.length() );

                out.newLine();

                for ( i = 0; i < kernelMatrix.getRowDimension(); i++ )
                {
                    Dummy = format2.format( i + 1 ) + "\t" + ExpMatrix.GetUniqueID( i ) + " \t";

                    for ( j = 0; j < 2; j++ )
                    {
                        Dummy += format.format( DiscriminantMatrix.get( i , j ) ) + " \t";
                    }

                    if ( ExpMatrix.GeneNameFlag ) Dummy = Dummy + ExpMatrix.GetGeneName( i );
                    out.write( Dummy , 0 , Dummy.length() );

                    out.newLine();
                }

                out.flush();
                out.close();
            }
            catch ( Exception e2 )
            {
                JOptionPane.showMessageDialog( ParentFrame , "Can not create file " + selectedFile.getPath() + "!" ,
                                               "Error" , JOptionPane.ERROR_MESSAGE );
            }
        }
    }

    /**
     * Lists the training parameters, run time, objective and each gene's signed weight in a
     * separate log window.
     */
    public void ShowTrainingResults()
    {
        String DummyString;
        LogDialog MyLogDialog;
        int i;
        MyLogDialog = new LogDialog( ParentFrame , "Matrix" , 80 , 43 );
        MyLogDialog.show();
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits( 4 );
        format.setMinimumFractionDigits( 4 );
        format.setGroupingUsed( false );
        MyLogDialog.AppendText( "Classification file: " + ClassificationFile.getPath() + "\n" );
        MyLogDialog.AppendText( "Constant : " + Float.toString( Constant ) + "\n" );
        MyLogDialog.AppendText( "Coefficient : " + Float.toString( Coefficient ) + "\n" );
        MyLogDialog.AppendText( "Power : " + Float.toString( Power ) + "\n" );
        MyLogDialog.AppendText( "Diagonal factor : " + Float.toString( DiagonalFactor ) + "\n" );
        MyLogDialog.AppendText( "Convergence thresholde : " + Float.toString( ConvergenceThreshold ) +
                                "\n" );
        MyLogDialog.AppendText( "Normalize : " + Normalize + "\n" );
        MyLogDialog.AppendText( "Radial : " + Radial + "\n" );
        MyLogDialog.AppendText( "Widht factor : " + Float.toString( WidthFactor ) + "\n" );
        MyLogDialog.AppendText( "Use Constraint : " + ConstrainWeights + "\n" );
        MyLogDialog.AppendText( "Positive Constraint : " + Float.toString( PositiveConstraint ) + "\n" );
        MyLogDialog.AppendText( "Negative Constraint : " + Float.toString( NegativeConstraint ) + "\n" );
        // The seed goes through Float.toString, so a seed of 1 is shown as "1.0".
        MyLogDialog.AppendText( "Seed : " + Float.toString( seed ) + "\n" );
        MyLogDialog.AppendText( "Calculation time : " + Float.toString( CalculationTime ) + " ms\n" );
        MyLogDialog.AppendText( "Objective : " + Float.toString( objective ) );
        DummyString = new String();
        MyLogDialog.AppendText( "\n\nWeights:\n\n" );

        for ( i = 0; i < weights.length; i++ )
        {
            DummyString += ExpMatrix.GetUniqueID( i ) + "\t" + format.format( weights[i] ) + "\n";
        }

        MyLogDialog.AppendText( DummyString );
    }

    /**
     * Adds the result nodes to the tree first, then writes the parameters and one line per gene
     * (number, unique ID, class, discriminant and optional gene name) into the panel's text area.
     */
    public void ShowClassificationResults()
    {
        String DummyString;
        int i , j;
        AddTreeNodes( "SVM" );
        DecimalFormat format = new DecimalFormat();
        DecimalFormat format2 = new DecimalFormat();
        format.setMaximumFractionDigits( 4 );
        format.setMinimumFractionDigits( 4 );
        format.setGroupingUsed( false );
        resultArea.append( "Constant : " + Float.toString( Constant ) + "\n" );
        resultArea.append( "Coefficient : " + Float.toString( Coefficient ) + "\n" );
        resultArea.append( "Power : " + Float.toString( Power ) + "\n" );
        resultArea.append( "Diagonal factor : " + Float.toString( DiagonalFactor ) + "\n" );
        resultArea.append( "Convergence thresholde : " + Float.toString( ConvergenceThreshold ) + "\n" );
        resultArea.append( "Normalize : " + Normalize + "\n" );
        resultArea.append( "Radial : " + Radial + "\n" );
        resultArea.append( "Widht factor : " + Float.toString( WidthFactor ) + "\n" );
        resultArea.append( "Use Constraint : " + ConstrainWeights + "\n" );
        resultArea.append( "Positive Constraint : " + Float.toString( PositiveConstraint ) + "\n" );
        resultArea.append( "Negative Constraint : " + Float.toString( NegativeConstraint ) + "\n" );
        resultArea.append( "Seed : " + Float.toString( seed ) + "\n" );
        resultArea.append( "Calculation time : " + Float.toString( CalculationTime ) + " ms\n" );
        resultArea.append( "Objective : " + Float.toString( objective ) );
        DummyString = new String();
        resultArea.append( "\n\nClassification:\n\n" );
        format.setMaximumFractionDigits( 3 );
        format.setMinimumFractionDigits( 3 );
        format2.setMaximumFractionDigits( 0 );
        format2.setMinimumFractionDigits( 0 );
        format2.setMinimumIntegerDigits( 5 );
        format2.setMaximumIntegerDigits( 5 );
        format2.setGroupingSize( 0 );
        int FalsePositive;
        int FalseNegative;

        FalsePositive = 0;
        FalseNegative = 0;

        resultArea.append( "Number \tUniqueID \tClass. \tDiscr. \n" );

        // All rows are collected in one string and appended to the text area in a single call.
        for ( i = 0; i < kernelMatrix.getRowDimension(); i++ )
        {
            DummyString += format2.format( i + 1 ) + "\t" + ExpMatrix.GetUniqueID( i ) + " \t";

            for ( j = 0; j < 2; j++ )
            {
                DummyString += format.format( DiscriminantMatrix.get( i , j ) ) + " \t";
            }

            if ( ExpMatrix.GeneNameFlag ) DummyString += ExpMatrix.GetGeneName( i );
            DummyString += "\n";
        }

        resultArea.append( DummyString );
    }

    public void ShowArray( float [] A )
    {
        LogDialog MyLogDialog;
        MyLogDialog = new LogDialog( ParentFrame , "Matrix" , 80 , 40 );
        MyLogDialog.show();
        DecimalFormat format = new DecimalFormat();
        format.setMaximumFractionDigits( 4 );
        format.setMinimumFractionDigits( 4 );
        format.setGroupingUsed( false );
        MyLogDialog.Log.setTabSize( 4 );
    }

    /**
     * Reacts to two sources: the popup's save entry, and the confirm button of the parameter
     * dialog. For the latter it copies the dialog fields into the parameters, reads the labels and
     * starts training.
     */
    public void actionPerformed( ActionEvent e )
    {
        AbstractButton source;
        source = ( AbstractButton ) e.getSource();

        if ( source.getText() == "Save classification..." )
        {
            SaveClassification();
        }

        if ( ( initDialog != null ) && ( e.getSource() == initDialog.button1 ) )
        {
            // Float.parseFloat throws NumberFormatException on text that is not a number, which
            // ends the handler before the later fields are read or the dialog is closed.
            Constant = Float.parseFloat( initDialog.textField2.getText() );
            Coefficient = Float.parseFloat( initDialog.textField3.getText() );
            Power = Float.parseFloat( initDialog.textField4.getText() );
            DiagonalFactor = Float.parseFloat( initDialog.textField8.getText() );
            ConvergenceThreshold = Float.parseFloat( initDialog.textField9.getText() );
            WidthFactor = Float.parseFloat( initDialog.textField5.getText() );
            PositiveConstraint = Float.parseFloat( initDialog.textField6.getText() );
            NegativeConstraint = Float.parseFloat( initDialog.textField7.getText() );
            Radial = initDialog.CheckBox1.isSelected();
            Normalize = initDialog.CheckBox2.isSelected();

            if ( initDialog.CheckBox4 != null )
            {
                // The server option exists only when the dialog created its fourth check box;
                // otherwise training is local.
                serverJob = initDialog.CheckBox4.isSelected();
            }
            else
            {
                serverJob = false;
            }

            ConstrainWeights = initDialog.CheckBox3.isSelected();
            initDialog.dispose();

            // Sized to the training genes before readClassificationFile fills it.
            classes = new int [trainingMatrix.getRowDimension()];

            if ( serverJob )
            {
                // Server submission stops with a message once the connection's job counter reaches
                // 50.
                if ( GenesisServerConnection.GetInstance().JobCounter >= 50 )
                {
                    showErrorMessage( 0 );
                    return;
                }
                else if ( ParentFrame.HistoryWasChanged )
                {
                    // A changed history is saved first and its new path becomes the dataset path.
                    // The handler then returns without training, so the user has to start training
                    // again.
                    showErrorMessage( 1 );
                    datasetPath = ParentFrame.SaveChangedHistory();
                    return;
                }
            }
            else
            {
                // The local training thread writes its progress to this window, so it has to exist
                // before the thread starts.
                logDialog = new LogDialog( ParentFrame , "PCA Log Window" );
                logDialog.show();
                logDialog.AppendText( "Reading Classification file\n" );
            }

            // Training starts only when the label file matches the data; otherwise any open log
            // window is closed.
            if ( ( readClassificationFile() ) )
            {
                trainStart = System.currentTimeMillis();

                this.startTrainingThread();
            }
            else if ( logDialog != null )
            {
                logDialog.dispose();
            }
        }
    }

    /**
     * Code 0 reports the job limit and code 1 the unsaved history; any other code shows nothing.
     */
    public void showErrorMessage( int i )
    {
        if ( i == 0 )
            JOptionPane.showMessageDialog( this , "No more Jobs allowed!" , "Max number of Jobs reached" ,
                                           JOptionPane.INFORMATION_MESSAGE );
        if ( i == 1 )
            JOptionPane.showMessageDialog( this , "History was changed!\nSave your cluster file!" , "Save your Cluster File" ,
                                           JOptionPane.INFORMATION_MESSAGE );
    }

    /**
     * Builds this result's subtree under ResultFolder: a root leaf holding this object, then four
     * folders that each have a positive leaf and a negative leaf, and a general-information folder
     * with the distance function name. It then shows the new root and creates the panel that draws
     * those leaves.
     */
    public void AddTreeNodes( String Name )
    {
        DefaultMutableTreeNode Leaf , Root;
        LeafInfo MyLeafInfo;

        if ( ( TreeModel != null ) && ( ResultFolder != null ) )
        {
            MyLeafInfo = new LeafInfo( Name , 50 , 0 , 0 );
            MyLeafInfo.Contens.add( this );
            Root = new DefaultMutableTreeNode( MyLeafInfo );
            ExpressionImageFolder =
                new DefaultMutableTreeNode( new LeafInfo( "Expression Images" , 0 , 0 , 0 ) );
            TreeModel.insertNodeInto( ExpressionImageFolder , Root , Root.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Positive classified genes" , 51 , 1 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ExpressionImageFolder ,
                                      ExpressionImageFolder.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Negative classified genes" , 51 , 2 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ExpressionImageFolder ,
                                      ExpressionImageFolder.getChildCount() );


            // Added second under the root, so it is child 1, with the positive leaf at index 0 and
            // the negative leaf at index 1; search relies on these positions.
            ClusterInformationFolder =
                new DefaultMutableTreeNode( new LeafInfo( "Cluster Information" , 0 , 0 , 0 ) );
            TreeModel.insertNodeInto( ClusterInformationFolder , Root , Root.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Positive classified genes" , 52 , 1 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ClusterInformationFolder ,
                                      ClusterInformationFolder.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Negative classified genes" , 52 , 2 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ClusterInformationFolder ,
                                      ClusterInformationFolder.getChildCount() );

            CentroidFolder =
                new DefaultMutableTreeNode( new LeafInfo( "Centroid Views" , 0 , 0 , 0 ) );
            TreeModel.insertNodeInto( CentroidFolder , Root , Root.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Positive classified genes" , 53 , 1 , 0 ) );
            TreeModel.insertNodeInto( Leaf , CentroidFolder , CentroidFolder.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Negative classified genes" , 53 , 2 , 0 ) );
            TreeModel.insertNodeInto( Leaf , CentroidFolder , CentroidFolder.getChildCount() );

            ExpressionFolder =
                new DefaultMutableTreeNode( new LeafInfo( "Expression Views" , 0 , 0 , 0 ) );
            TreeModel.insertNodeInto( ExpressionFolder , Root , Root.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Positive classified genes" , 54 , 1 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ExpressionFolder , ExpressionFolder.getChildCount() );
            Leaf = new DefaultMutableTreeNode( new LeafInfo( "Negative classified genes" , 54 , 2 , 0 ) );
            TreeModel.insertNodeInto( Leaf , ExpressionFolder , ExpressionFolder.getChildCount() );

            InformationFolder =
                new DefaultMutableTreeNode( new LeafInfo( "General Information" , 0 , 0 , 0 ) );
            TreeModel.insertNodeInto( InformationFolder , Root , Root.getChildCount() );
            TreeModel.insertNodeInto( new DefaultMutableTreeNode( new LeafInfo( ExpMatrix.GetDistanceFunction() , 6
                ) ) , InformationFolder , InformationFolder.getChildCount() );
            // The subtree is complete before it is attached, so the model reports one insertion of
            // the whole branch.
            TreeModel.insertNodeInto( Root , ResultFolder , ResultFolder.getChildCount() );
            tree.scrollPathToVisible( new TreePath( Root.getPath() ) );
            // Created last, after the folder fields exist, and only when the tree nodes were
            // built.
            MySVMPanel = new SVMPanel( this );
        }
    }

    /**
     * Needs AddTreeNodes to have created the panel; the leaf info decides what is drawn.
     */
    public void DrawResult( LeafInfo nodeInfo )
    {
        MySVMPanel.DrawResult( nodeInfo );
    }

    public void Update()
    {
        MySVMPanel.Update();
    }

    public void refresh()
    {
        Update();
    }

    /**
     * The gene of the search hit shown last, or -1; the gene tables show it selected.
     */
    public int markedGene = - 1;

    /**
     * Forgets the marks of a search.
     */
    public void reset()
    {
        markedGene = - 1;
    }

    /**
     * The hits of a gene search that lie in this result: each names the class the SVM put the
     * gene into and points at the gene table of that class (under "Cluster Information").
     */
    public Vector search( Vector geneHits , DefaultMutableTreeNode resultNode )
    {
        // For each gene hit, picks the positive or negative gene table under "Cluster Information"
        // from the sign in DiscriminantMatrix. For example a gene whose class is -1 maps to child
        // 1, the negative table. Each new hit carries the result node, the table and the gene
        // index, in that order.
        Vector hits = new Vector();
        // Without a classification run, DiscriminantMatrix is null and the result is an empty
        // vector.
        for ( int i = 0 ; DiscriminantMatrix != null && i < geneHits.size() ; i++ )
        {
            SearchResult geneHit = ( SearchResult ) geneHits.get( i );
            Integer gene = ( Integer ) geneHit.getContent();
            DefaultMutableTreeNode table = ( DefaultMutableTreeNode ) resultNode.getChildAt( 1 ).getChildAt(
                DiscriminantMatrix.get( gene.intValue() , 0 ) > 0 ? 0 : 1 );
            SearchResult hit = new SearchResult( geneHit.getDescription() + " (" + table + ")" , gene , 50 );
            hit.addContent( resultNode );
            hit.addContent( table );
            hit.addContent( gene );
            hits.add( hit );
        }
        return hits;
    }

    /**
     * Shows a hit of a search: the gene is selected in the gene table of its class.
     */
    public void showSearchResult( SearchResult result )
    {
        // The gene index is the first content of the hit; the tables pick it up through markedGene
        // when the panel redraws.
        markedGene = ( ( Integer ) result.getContent() ).intValue();
        if ( MySVMPanel != null ) Update();
    }

    /**
     * Unpacks a server result by position: slot 0 holds the kernel columns, slot 1 the diagonal,
     * slot 2 the iteration count, slot 3 the weights, slot 4 the objective, and the last slot the
     * distance function code. The caller's vector is emptied at the end.
     */
    public void ParseBeanData( Vector BeanData )
    {
        long [] FetchLONG;
        float [] FetchFLOAT;
        // the server hands the kernel back as a vector of its columns, each a vector of Float
        Vector KernelColumns = ( Vector ) BeanData.get( 0 );
        // Square with side equal to the number of columns; cell (i, j) is element i of column j.
        kernelMatrix = new FloatMatrix( KernelColumns.size() , KernelColumns.size() );
        for ( int j = 0; j < KernelColumns.size(); j++ )
            for ( int i = 0; i < KernelColumns.size(); i++ )
                kernelMatrix.set( i , j , ( ( Float ) ( ( Vector ) KernelColumns.get( j ) ).get( i ) ).floatValue() );
        diagonal = ( float [] ) BeanData.get( 1 );
        FetchLONG = ( long [] ) BeanData.get( 2 );
        iterations = FetchLONG[0];
        weights = ( float [] ) BeanData.get( 3 );
        FetchFLOAT = ( float [] ) BeanData.get( 4 );
        objective = FetchFLOAT[0];
        distanceFunction = ( ( Integer ) BeanData.lastElement() ).intValue();
        BeanData.removeAllElements();
    }

    /**
     * Serializes the handle vector to SavedHandles/SVM/SVM<job id>.handle under the user home,
     * creating the folders as needed. Everything inside must be serializable; any failure is only
     * printed.
     */
    private void saveHandleFile( Vector ThisHandle , String JOBID )
    {
        try
        {
            File pathName = new File( ProgramProperties.getInstance().getUserHome() + File.separator + "SavedHandles" + File.separator + "SVM" );
            pathName.mkdirs();
            File SavedFile = new File( pathName , "SVM" + JOBID + ".handle" );
            ObjectOutputStream out = new ObjectOutputStream( new FileOutputStream( SavedFile ) );
            out.writeObject( ThisHandle );
            out.close();
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }

    /**
     * Packs a training job for the server by slot: 0 to 3 hold the job type, name, owner and mail,
     * 4 to 7 the int, float, long and boolean parameter arrays, 8 the expression matrix as column
     * vectors, 9 the training array, 10 null, 11 the labels and 12 the seeded Random. Reordering
     * any array or slot changes what each position carries.
     */
    public Vector CreateSendData( String JOBNAME , String JOBOWNER , String EMAIL )
    {
        Vector Data = new Vector();
        int DistanceFunction = ExpMatrix.DistanceFunction;
        boolean AbsoluteDistance = ExpMatrix.AbsoluteDistance;
        float DistanceFactor = ExpMatrix.DistanceFactor;
        int Ke_m = trainingMatrix.getRowDimension();
        int Tr_m = trainingMatrix.m;
        int Tr_n = trainingMatrix.n;
        float [][] Tr_Matrix = trainingMatrix.A;
        int Ke_n = trainingMatrix.getRowDimension();
        int Ex_m = ExpMatrix.m;
        int Ex_n = ExpMatrix.n;
        float [][] Ex_Matrix = ExpMatrix.A;
        ExpMatrix.getRowDimension();
        // numberOfGenes and numberOfSamples are set only by ReadSVMFile, so a fresh training run
        // sends their default of 0.
        int [] SavedINT =
        {
            Ex_m , Ex_n , Tr_m , Tr_n , Ke_m , Ke_n , numberOfGenes , numberOfSamples , DistanceFunction
        };
        float [] SavedFLOAT =
        {
            Constant , Coefficient , Power , PositiveConstraint , NegativeConstraint , DiagonalFactor , WidthFactor , ConvergenceThreshold , twoSquaredWidth , previousObjective , objective
        };
        long [] SavedLONG =
        {
            iterations , evaluations , seed
        };
        boolean [] SavedBOOL =
        {
            Normalize , Radial , ConstrainWeights , spareFlag
        };

        Data.add( 0 , "SVM" );
        Data.add( 1 , JOBNAME );
        Data.add( 2 , JOBOWNER );
        Data.add( 3 , EMAIL );
        Data.add( 4 , SavedINT );
        Data.add( 5 , SavedFLOAT );
        Data.add( 6 , SavedLONG );
        Data.add( 7 , SavedBOOL );
        // the server reads the expression matrix as a vector of sample columns, each a vector of Float
        Vector Ex_Columns = new Vector();
        // One Vector per column index j below n, each holding the m values A[i][j] as Float
        // objects; for example 100 genes and 8 samples give 8 vectors of 100 values.
        for ( int j = 0; j < Ex_n; j++ )
        {
            Vector Column = new Vector();
            for ( int i = 0; i < Ex_m; i++ ) Column.add( new Float( Ex_Matrix[i][j] ) );
            Ex_Columns.add( Column );
        }
        Data.add( 8 , Ex_Columns );
        Data.add( 9 , Tr_Matrix );
        Data.add( 10 , null );
        Data.add( 11 , classes );
        Data.add( 12 , random );
        return Data;
    }

    /**
     * Collects what is needed to reopen a submitted job: the status connection's handle, the
     * distance function and factor, the job id, name and label file path, the numeric and boolean
     * parameters, and the data reader's class name.
     */
    public Vector CreateSaveData( String JOBID , String JOBNAME )
    {
        Vector HandleVector = new Vector();
        Handle StatusHandle = null;

        try
        {
            // Asks for the connection again and takes its EJB handle; a RemoteException is printed
            // and leaves a null handle in slot 0.
            StatusHandle = ( ( EJBObject ) GenesisServerConnection.GetInstance().GetConnection() ).getHandle();
        }
        catch ( RemoteException ex )
        {
            ex.printStackTrace();
        }

        HandleVector.add( 0 , StatusHandle );
        int[] array00 =
        {
            ExpMatrix.DistanceFunction
        };
        float[] array01 =
        {
            ExpMatrix.DistanceFactor
        };
        String[] array02 =
        {
            JOBID , JOBNAME , ClassificationFile.getPath()
        };
        float[] array03 =
        {
            Constant , Coefficient , Power , DiagonalFactor , WidthFactor , ConvergenceThreshold , PositiveConstraint , NegativeConstraint
        };
        boolean[] array04 =
        {
            ConstrainWeights , Radial, Normalize
        };
        HandleVector.add( 1 , array00 );
        HandleVector.add( 2 , array01 );
        HandleVector.add( 3 , array02 );
        HandleVector.add( 4 , array03 );
        HandleVector.add( 5 , array04 );
        HandleVector.add( 6 , dataReaderSpi.getClass().getName() );
        return HandleVector;
    }

    private String timestamp()
    {
        return "" + System.currentTimeMillis();
    }

    /**
     * Opens the save popup where the mouse is, on press or release, so both platforms that trigger
     * popups on press and those that trigger them on release are covered.
     */
    class MyListener
        extends MouseInputAdapter
    {
        public void mousePressed( MouseEvent e )
        {
            showPopupIfTriggered( e );
        }

        public void mouseReleased( MouseEvent e )
        {
            showPopupIfTriggered( e );
        }

        private void showPopupIfTriggered( MouseEvent e )
        {
            // A right-button event opens the popup even when the platform does not flag it as the
            // popup trigger.
            if ( e.isPopupTrigger() || SwingUtilities.isRightMouseButton( e ) )
            {
                popupMenu.show( e.getComponent() , e.getX() , e.getY() );
            }
        }
    }
}
