package at.ixdavan.genome.applicationserver.genesis.ejb.SOM;

import at.ixdavan.genome.applicationserver.genesis.ServerSideExpressionMatrix;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.File;
import at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemote;
import at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome;
import at.ixdavan.genome.genesis.web.service.EJBHomeFactory;
import at.ixdavan.genome.applicationserver.genesis.util.ObjectLetter;
import at.ixdavan.genome.util.FloatMatrix;

import java.util.Properties;
import java.util.Random;
import java.util.Vector;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.naming.Context;

/**
 * Message-driven bean that receives messages sent by GENESIS-clients, performs the SOM calculation described by
 * these messages and stores the result on the server.
 */
public class SOMMessageBean implements MessageDrivenBean, MessageListener {
    MessageDrivenContext messageDrivenContext;

    private ServerSideExpressionMatrix ExpMatrix;

    private float WinnerDistance;

    private float Radius;

    private float Alpha;

    private FloatMatrix DummyMatrix;

    private int WinnerIndex_X;

    private int WinnerIndex_Y;

    private int SOMDimensionX;

    private int SOMDimensionY;

    private int Dimension;

    private int DistanceFunction;

    private long Iterations;

    private long startTime;

    private long CalculationTime;

    private ServerSideSOMMatrix SOMCodes;

    private ServerSideSOMMatrix SOMClusters;

    private ServerSideSOMMatrix SOMUmatrix;

    private String Topology;

    private String Neighborhood;

    private int SOMIncrementer;

    private JobentityRemote MyProgress; // persistent object

    private boolean StopBean;

    private boolean cancelSave;

    /**
     * used internally to decide whether Random-Vector or Random-Gene-Initialization is to be used
     */
    private boolean RVInit;

    /**
     * absolute-distance flag sent by the client; it is stored together with the result
     */
    private boolean Absolutdistance;

    private String JOBID;

    private String JOBNAME;

    private String JOBOWNER;
    private Properties properties_;
    private String master_node_;

    /**
     * <CODE>ejbCreate</CODE> (no special initializations)
     */
    public void ejbCreate() {
    }

    /**
     * <CODE>ejbRemove</CODE>
     */
    public void ejbRemove() {
    }

    /**
     * <CODE>onMessage</CODE> retrieves the vector send by the client containing all information and data needed to
     * perform the calculation.
     *
     * @param msg the message send by the GENESIS-client.
     */
    public void onMessage(Message msg) {

        if (msg instanceof ObjectMessage){
            try {

                ObjectLetter data = (ObjectLetter) ((ObjectMessage)msg).getObject();

                this.master_node_ = data.getSender();

                this.Calculate((Vector) data.getContent());
            } catch (JMSException e) {
                e.printStackTrace();
            }

        }
        // This runs for every message, including non-object messages and failed calculations, so
        // no job state carries over to the next message. JOBID is still null here when the content
        // could not be read.
        System.out.println("[SOMMessageBean] finishing calculation with ID: " + JOBID);
        reset();
        System.out.println("[SOMMessageBean] --------------FINE--------------");
    }

    /**
     * decodes the information delivered by the GENESIS-client and immediately starts with the calculation.
     *
     * @param DatabaseEntries the vector containing the content
     */
    private void Calculate(Vector DatabaseEntries) {
        properties_ = new Properties();

        properties_.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        // Every naming lookup for this job goes to the sender node taken from the letter, so
        // master_node_ must be set before Calculate is called.
        properties_.setProperty(Context.PROVIDER_URL,master_node_);

        try {

            System.out.println(
                    "[SOMMessageBean] starting calculation");

            // Content layout: 0 id, 2 name, 3 owner, 5 ints, 6 floats, 7 longs, 8 strings, 9
            // expression vectors, 10 unique IDs, 11 booleans. A missing index or a wrong type
            // throws, and the outer handler marks the job stopped.
            JOBID = (String) DatabaseEntries.get(0);
            System.out.println("[KMCMessageBean] calculation ID: " + JOBID);
            JOBNAME = (String) DatabaseEntries.get(2);
            JOBOWNER = (String) DatabaseEntries.get(3);

            // The int order is SOM width, SOM height, genes, samples, distance function, vector
            // dimension.
            int[] LoadedINT = (int[]) DatabaseEntries.get(5);
            int DimensionX = LoadedINT[0];
            int DimensionY = LoadedINT[1];
            int NumberOfGenes = LoadedINT[2];
            int NumberOfSamples = LoadedINT[3];
            int DistanceFunction = LoadedINT[4];
            this.DistanceFunction = DistanceFunction;
            int Dimension = LoadedINT[5];
            // The float order is alpha, radius, distance factor.
            float[] LoadedFLOAT = (float[]) DatabaseEntries.get(6);
            float alpha = LoadedFLOAT[0];
            float radius = LoadedFLOAT[1];
            float DistanceFactor = LoadedFLOAT[2];

            long[] LoadedLONG = (long[]) DatabaseEntries.get(7);
            long iterations = LoadedLONG[0];

            // String index 1 is the neighborhood and index 2 is the topology.
            String[] LoadedSTRING = (String[]) DatabaseEntries.get(8);
            String neighborhood = LoadedSTRING[1];
            String topology = LoadedSTRING[2];

            // Boolean index 0 is the absolute-distance flag and index 1 selects random-vector
            // initialization.
            boolean[] LoadedBOOlEAN = (boolean[]) DatabaseEntries.get(
                    11);
            boolean absolutdistance = LoadedBOOlEAN[0];
            this.Absolutdistance = absolutdistance;
            boolean RandomVInit = LoadedBOOlEAN[1];

            ExpMatrix = new ServerSideExpressionMatrix(
                    NumberOfSamples, NumberOfGenes);
            ExpMatrix.SetVectorMatrix((Vector) DatabaseEntries.
                                      get(9));
            ExpMatrix.UniqueIDs = (Vector) DatabaseEntries.get(
                    10);
            ExpMatrix.DistanceFunction = DistanceFunction;
            ExpMatrix.DistanceFactor = DistanceFactor;

            this.SOMDimensionX = DimensionX;
            this.SOMDimensionY = DimensionY;
            this.Dimension = Dimension;
            this.Iterations = iterations;
            this.Alpha = alpha;
            this.Radius = radius;
            // This holds one codebook vector at a time as row 0, so GeneDistance can compare it
            // with a gene.
            this.DummyMatrix = new FloatMatrix(1, Dimension);
            this.Topology = topology;
            this.Neighborhood = neighborhood;
            // Width by height cells, each with Dimension zeros, until the init step fills them.
            this.SOMCodes = new ServerSideSOMMatrix(SOMDimensionX, SOMDimensionY, Dimension);
            this.StopBean = false;
            this.cancelSave = false;
            SOMIncrementer = 0;
            RVInit = RandomVInit;

            // try to get the JobEntity - after an eventual ConnectionRefused-Exception try it again
            try {
                // A failed lookup is retried once. A second failure is not caught here and ends in
                // the outer handler.
                JobentityRemoteHome home = (JobentityRemoteHome)
                                           EJBHomeFactory.getInstance(properties_).lookupHome("JobentityRemote",
                        Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
                MyProgress = home.findByPrimaryKey(JOBID);
            } catch (Exception e) {
                System.out.println(
                        "Got the coooooool ConnectionRefused Exception (at least i suppose). anyway, now we retry to get the JobEntity");
                JobentityRemoteHome home = (JobentityRemoteHome)
                                           EJBHomeFactory.getInstance(properties_).lookupHome("JobentityRemote",
                        Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.job.JobentityRemoteHome"));
                MyProgress = home.findByPrimaryKey(JOBID);
            }

            MyProgress.setProgressstring("Calculation started.");

            Vector result = performCalculation();

            // Null when a stop was requested through the job entity or when building the result
            // failed.
            if (result != null) { // != null, if not stopped
                FileHome filehome = (FileHome)
                        EJBHomeFactory.getInstance(properties_).lookupHome("File",
                        Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
                File file = filehome.create();
                file.saveClusteringResult(JOBID + ".save", "", result);

                MyProgress.setReady();
            } else {
                MyProgress.setStop(new Boolean(true));
            }
            
            // The owner's running-job count is decremented after both the ready and the stop
            // outcome.
            decrementRunningJobsInUser(properties_);
        } catch (Exception e) {
            try {
                MyProgress.setStop(new Boolean(true));
                decrementRunningJobsInUser(properties_);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * <CODE>decrementRunningJobsInUser</CODE> decrements the currently running jobs in the user-data on the server
     *
     */
    private void decrementRunningJobsInUser(Properties properties) {
        // Failures are only printed, so the job's ready or stop state set by the caller is not
        // affected.
        try {
            FileHome filehome = (FileHome)
                    EJBHomeFactory.getInstance(properties_).lookupHome("File",
                    Class.forName("at.ixdavan.genome.applicationserver.genesis.ejb.File.FileHome"));
            File file = filehome.create();
            file.decrementRunningJobs(JOBOWNER);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }






    /**
     * <CODE>performCalculation</CODE> trains the SOM and assigns the genes to their clusters.
     *
     * @return the result vector, or null if the calculation was stopped.
     */
    private Vector performCalculation() {

        if (RVInit) {
            RandomVectorInit();
        } else {
            RandomGeneInit();
        }

        int CurrentIteration;
        float CurrentRadius = Radius;
        float CurrentAlpha = Alpha;
        int Sample = 0;
        // For example, 1000 iterations give Factor 5, so updates happen at 0, 5, 10 and so on.
        // Fewer than 200 iterations give Factor 1, which also avoids a modulo by zero.
        long Factor = Math.max(1L, Iterations / 200); // just only update UI (=progress bar) 200-times!

        // This must happen before the first winner search. this.DistanceFunction keeps the
        // client's value for the saved result.
        if (ExpMatrix.DistanceFunction == ExpMatrix.DEFAULT) {
            ExpMatrix.DistanceFunction = ExpMatrix.EUCLIDIAN;
        }

        startTime = System.currentTimeMillis();
        // Incremental Winner Search.
        for (CurrentIteration = 0; CurrentIteration < Iterations; CurrentIteration++) {

            // Update UI
            if ((CurrentIteration % Factor) == 0) {
                SOMIncrementer++;

                try {
                    // True means a stop was requested. Training ends without clustering or saving.
                    if (MyProgress.setSOMIncrementer(SOMIncrementer, false)) {

                        cancelSave = true;
                        return null;

                    }
                } catch (Exception e) {
                    // A failed progress update does not stop training.
                    e.printStackTrace(); // this might only happen if connection is broken.
                }

            }

            // The radius shrinks linearly toward 1. For example, Radius 5 with 100 iterations
            // gives 3 at iteration 50 and 1.04 at the last one.
            CurrentRadius = 1 + (Radius - 1) * (Iterations - CurrentIteration) / Iterations;
            CurrentAlpha = LinearAlpha(CurrentIteration, Iterations, Alpha);

            FindWinnerEuclidean(Sample, 1);

            // Any neighborhood other than "bubble" uses the Gaussian update. A null value throws.
            if (Neighborhood.compareTo("bubble") == 0) {
                BubbleAdapt(Sample, WinnerIndex_X, WinnerIndex_Y, CurrentRadius, CurrentAlpha);
            } else {
                GaussianAdapt(Sample, WinnerIndex_X, WinnerIndex_Y, CurrentRadius, CurrentAlpha);
            }

            // Genes are presented cyclically in index order, so each gene is seen about Iterations
            // / genes times.
            Sample++;
            if (Sample >= ExpMatrix.GetNumberOfGenes()) {
                Sample = 0;
            }
        } // for (The Iterations)


        // Cluster can also set cancelSave when a stop is requested during assignment.
        Cluster(); // retrieves the clusters using findWinner.

        CalculationTime = System.currentTimeMillis() - startTime;

        try {

            // This is checked after Cluster so that a stop requested during assignment also
            // discards the result.
            if (cancelSave) {
                return null;           
            }

            return CreateReturnVector();

        } catch (Exception ex) {

            ex.printStackTrace();
            return null;

        }
    }

    /**
     * Creates a Vector for saving calculation results. This Vector contains as follows: <li>
     * <ol>
     * [0]:SOMCODES - content of the ServerSideSOMMatrix
     * </ol>
     * <ol>
     * [1]:SOMCLUSTERS - content of the ServerSideSOMMatrix
     * </ol>
     * <ol>
     * [2]:SOMUMATRIX - content of the ServerSideSOMMatrix
     * </ol>
     * <ol>
     * [3]:SaveINT - int[] (distance function)
     * </ol>
     * <ol>
     * [4]:SaveLONG - long[] (calculation time)
     * </ol>
     * <ol>
     * [5]:SaveBOOL - boolean[] (absolute distance)
     * </ol>
     * <ol>
     * [6]:JOBNAME - String
     * </ol>
     * </li>
     *
     * @return Vector which contains all (calculated) informations that have to be saved in the result-data-file.
     */
    private Vector CreateReturnVector() {
        Vector ReturnData = new Vector();

        // These are the live inner structures of the matrices, not copies.
        ReturnData.add(0, SOMCodes.GetContent());
        System.out.println("SOMCodes: " + SOMCodes.GetContent().size());
        ReturnData.add(1, SOMClusters.GetContent());
        ReturnData.add(2, SOMUmatrix.GetContent());

        // This is the client's distance function, not the EUCLIDIAN substitute used during
        // training.
        int[] SaveINT = {
                        this.DistanceFunction};
        ReturnData.add(3, SaveINT);

        long[] SaveLONG = {CalculationTime};
        ReturnData.add(4, SaveLONG);

        boolean[] SaveBOOL = {Absolutdistance};
        ReturnData.add(5, SaveBOOL);

        ReturnData.add(6, JOBNAME);
        return ReturnData;
    }

    /**
     * performs the initialization of the SOM by assigning random values to each cell from the range of maximum and
     * minimum of each expression-value over the conditions or genes.
     */
    private void RandomVectorInit() {

        int i, j;
        Vector MaxValue = new Vector(ExpMatrix.GetNumberOfSamples());
        Vector MinValue = new Vector(ExpMatrix.GetNumberOfSamples());
        Float DummyFloat;
        int k;

        // Get Min and Max Values.
        for (i = 0; i < Dimension; i++) {
            MinValue.add(new Float(999999999));
            MaxValue.add(new Float(0.0));
        }

        for (i = 0; i < ExpMatrix.GetNumberOfGenes(); i++) {
            for (j = 0; j < Dimension; j++) {
                DummyFloat = new Float(ExpMatrix.GetValue(j, i));
                if ((((Float) MaxValue.get(j)).compareTo(DummyFloat) < 0) && (!Float.isNaN(DummyFloat.floatValue()))) {
                    MaxValue.set(j, DummyFloat);
                }

                if ((((Float) MinValue.get(j)).compareTo(DummyFloat) > 0) && (!Float.isNaN(DummyFloat.floatValue()))) {
                    MinValue.set(j, DummyFloat);
                }
            }
        }

        // Allocate random values from min-max range for each cell in the SOM-Matrix.
        Random MyRandom = new Random();
        float Value;
        for (i = 0; i < SOMDimensionX; i++) {
            for (j = 0; j < SOMDimensionY; j++) {
                for (k = 0; k < Dimension; k++) {
                    // For example, min -2, max 3 and a random 0.5 give 0.5.
                    Value = (((Float) MinValue.get(k)).floatValue() +
                             (((Float) MaxValue.get(k)).floatValue() -
                              ((Float) MinValue.get(k)).floatValue()) * MyRandom.nextFloat());

                    SOMCodes.SetValue(i, j, k, Value);
                }
            }
        }
    }

    /**
     * performs the initialization of the SOM by randomly picking gene-expression-vectors and putting them into each of
     * the SOM-cells.
     */
    private void RandomGeneInit() {
        int Sample = 0;
        int i, j, k;
        int Counter = 0;

        Random MyRandom = new Random();
        for (i = 0; i < SOMDimensionY; i++) {
            for (j = 0; j < SOMDimensionX; j++) {
                // Each cell picks a gene independently, so the same gene can fill several cells.
                // NaN values are copied as they are.
                Sample = (int) (MyRandom.nextFloat() * (ExpMatrix.GetNumberOfGenes()));
                for (k = 0; k < Dimension; k++) {
                    SOMCodes.SetValue(j, i, k, ExpMatrix.GetValue(k, Sample));
                }
            }
        }
    }

    /**
     * calculates the alpha for the current iteration, decreasing linearly from the initial alpha to zero.
     *
     */
    private float LinearAlpha(long CurrentIteration, long Iterations, float Alpha) {
        // For example, Alpha 0.05 with 1000 iterations gives 0.0375 at iteration 250 and Alpha /
        // 1000 at the last iteration, never zero.
        return Alpha * (Iterations - CurrentIteration) / Iterations;
    }

    /**
     * This method finds the neuron which best corresponds to the supplied gene in the given map and updates the
     * globally available values for winner-x- and -y-coordinates. The distance is calculated with the distance
     * function of the expression matrix.
     *
     * @return returns 0 if <CODE>Masked</CODE> equals the dimension (no winner is searched then), 1 otherwise.
     */
    int FindWinnerEuclidean(int Sample, int knn) {

        int i, x, y;
        // The indices stay -1 when no cell's distance passes the <= test, for example when every
        // distance is NaN.
        WinnerIndex_X = -1;
        WinnerIndex_Y = -1;
        WinnerDistance = -1.0f;
        double Difference = 0;
        double Diffsf = Double.MAX_VALUE;

        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {
                Difference = 0.0;
                int Masked = 0;

                for (i = 0; i < Dimension; i++) {

                    DummyMatrix.set(0, i, (SOMCodes.GetValue(x, y, i)));

                }

                Difference = ExpMatrix.GeneDistance(Sample, 0, DummyMatrix);

                if (Masked == Dimension) {
                    return 0;
                }
                // With <=, ties go to the cell scanned last, which is the highest y and then the
                // highest x.
                if (Difference <= Diffsf) {
                    WinnerIndex_X = x;
                    WinnerIndex_Y = y;
                    Diffsf = Difference;
                    WinnerDistance = (float) Diffsf;
                }
            }
        }

        return 1;
    }

    /**
     * performs a regular bubble-adaption-step on the SOM-Matrix with the given gene-expression-vector using the current
     * radius-size and alpha-value. It iterates over all SOM-cells and only adapts those-cells which fall into the
     * current radius around the winner-node to the given gen-expression-vector, all with the same alpha-value.
     *
     * @param  Sample the index of the given gene-expression-vectors
     * @param  bx winner node x coord.
     * @param  by winner node y coord.
     * @param  Radius current radius around the winner node that is eligible for vector-adaption
     * @param  Alpha the height/intensity of the cells to be adapted
     */
    void BubbleAdapt(int Sample, int bx, int by, float Radius, float Alpha) {
        int x, y;
        float tmpr;

        long index;
        index = 0;
        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {

                // rectangular topology.
                if (Topology.compareTo("rectangular") == 0) {
                    tmpr = RectangularDistance(bx, by, x, y);
                    // The radius is inclusive. At radius 1 the four direct neighbours are adapted,
                    // but the diagonals at about 1.41 are not.
                    if (tmpr <= Radius) {
                        AdaptVector(Sample, x, y, Alpha);
                    }
                }
                // else in hexagonal topology.
                else {
                    if (HexagonalDistance(bx, by, x, y) <= Radius) {
                        AdaptVector(Sample, x, y, Alpha);
                    }
                }
            }
        }
    }

    /**
     * performs a gaussian-adaption-step on the SOM-Matrix with the given gene-expression-vector using the current
     * radius-size and alpha-value. It iterates over all SOM-cells and adapts each SOM-cell-vector to the given
     * gene-expression-vector. How much adaption takes place depends on the topological distance of the SOM-cell-vector
     * to the winner-node.
     *
     * @param  Sample the index of the given gene-expression-vectors
     * @param  bx winner node x coord.
     * @param  by winner node y coord.
     * @param  Radius width of the gaussian around the winner node
     * @param  Alpha the intensity of the adaption at the winner node
     */
    private void GaussianAdapt(int Sample, int bx, int by, float Radius, float Alpha) {
        int x, y;
        float dd;
        float alp;

        long index;
        index = 0;
        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {

                // rectangular topology.
                if (Topology.compareTo("rectangular") == 0) {
                    dd = RectangularDistance(bx, by, x, y);
                } else {
                    dd = HexagonalDistance(bx, by, x, y);
                }
                // The winner gets the full Alpha, and a cell at distance Radius gets about 0.61 *
                // Alpha. Every cell is adapted.
                alp = Alpha * (float) Math.exp((float) (-dd * dd / (2.0 * Radius * Radius)));
                AdaptVector(Sample, x, y, alp);
            }
        }
    }

    /**
     * calculates the rectangular distance from the node at position[bx, by] to the node at
     * position[tx, ty].
     *
     * @return  the rectangular distance between two nodes.
     */
    private float RectangularDistance(int bx, int by, int tx, int ty) {
        float diff;
        float ret;
        diff = bx - tx;
        ret = diff * diff;
        diff = by - ty;
        ret += diff * diff;
        // Euclidean grid distance, so (0,0) to (3,4) gives 5.
        ret = (float) Math.sqrt((double) ret);
        return ret;
    }

    /**
     * calculates the projected distance from the node at position[bx, by] to the node at position[tx, ty] in an
     * hexagonal topology.
     *
     * @return  the distance between two nodes.
     */
    private float HexagonalDistance(int bx, int by, int tx, int ty) {
        float diff;
        float ret;
        diff = bx - tx;
        // Rows are shifted by half a cell relative to each other. For example, (0,0) to (0,1)
        // gives diff -0.5 and distance sqrt(0.25 + 0.75) = 1.
        if (((by - ty) % 2) != 0) {
            if ((by % 2) == 0) {
                diff -= 0.5;
            } else {
                diff += 0.5;
            }
        }
        ret = diff * diff;
        diff = by - ty;
        // Rows are spaced sqrt(0.75) apart, the height of an equilateral triangle with side 1.
        ret += 0.75 * diff * diff;
        ret = (float) Math.sqrt((double) ret);
        return ret;
    }

    /**
     * adapts a single cell vector in the SOM-Matrix to a given gene-expression-vector, weighted with the alpha-value
     * (= intensity).
     *
     * @param  Sample the index of the given gene-expression-vectors
     * @param  x the x-coord. of the current SOM-cell to be adapted
     * @param  y the y-coord. of the current SOM-cell to be adapted
     * @param  Alpha the strength/intensity of the adaption
     */
    private void AdaptVector(int Sample, int x, int y, float Alpha) {
        int i;

        for (i = 0; i < Dimension; i++) {
            // NaN components of the gene leave that code component unchanged.
            if (!Float.isNaN(ExpMatrix.GetValue(i, Sample))) {
                // The component moves toward the gene by the fraction Alpha. For example, code 2,
                // value 4 and Alpha 0.25 give 2.5.
                SOMCodes.SetValue(x, y, i, SOMCodes.GetValue(x, y, i) +
                                  Alpha * (ExpMatrix.GetValue(i, Sample) - SOMCodes.GetValue(x, y, i)));
            }
        }
    }

    /** 
     * <CODE>Cluster</CODE> : assigns each gene to its winner-node in the SOM and evaluates the UMatrix 
     */
    private void Cluster() {

        // Dimension 0 creates empty cells that are filled later with AddValue or InsertValue.
        SOMClusters = new ServerSideSOMMatrix(SOMDimensionX, SOMDimensionY, 0);
        SOMUmatrix = new ServerSideSOMMatrix(SOMDimensionX, SOMDimensionY, 0);
        ServerSideSOMMatrix SOMDistances = new ServerSideSOMMatrix(SOMDimensionX, SOMDimensionY, 0);

        float GreatestWinnerDistance = 0;
        int Counter;
        int i, j, y, x;
        double Mean = 0;
        double StandardDeviation = 0;
        int VectorDimension = SOMCodes.GetDimension(0, 0);

        // Initialize Umatrix.
        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {
                // Index 0 must exist in each cell before GetValue and SetValue are used below.
                SOMUmatrix.AddValue(x, y, 0);
            }
        }

        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {
                SOMUmatrix.AddValue(x, y, 0);
            }
        }

        int CurrentProgress = 0;
        int OldCurrentProgress = 0;
        // For example, 1000 genes give 0.2, so i = 200 reports progress 40. Progress stays in the
        // range 0 to 199.
        double ProgressFactor = 200.0 / ExpMatrix.GetNumberOfGenes();

        for (i = 0; i < ExpMatrix.GetNumberOfGenes(); i++) {

            CurrentProgress = (int) ((double) i * ProgressFactor);
            if (CurrentProgress > OldCurrentProgress) {
                if (i%200 == 0) {

                // update UI
                    try {

                        if (MyProgress.setSOMIncrementer(CurrentProgress, true)) {

                            cancelSave = true;
                            // Breaking leaves later genes unassigned. cancelSave then discards the
                            // result.
                            break;

                        }
                    } catch (Exception e) {
                        e.printStackTrace(); // this might only happen if connection is broken.
                    }

                    OldCurrentProgress = CurrentProgress;
                }
            }

            FindWinnerEuclidean(i, 1); // get winner-cell coords in global vars

            // ** Under certain circumstances the winner-index can be returned as -1 (i.e. a gene
            // ** does not have any expression values
            if ((WinnerIndex_X != -1) && (WinnerIndex_Y != -1)) {
                // Update greatest Winner Distance
                if (WinnerDistance > GreatestWinnerDistance) {
                    GreatestWinnerDistance = WinnerDistance;
                }

                // Update Umatrix.
                if (WinnerDistance > SOMUmatrix.GetValue(WinnerIndex_X, WinnerIndex_Y, 0)) {
                    SOMUmatrix.SetValue(WinnerIndex_X, WinnerIndex_Y, 0, WinnerDistance);
                }

                // find position for insertion.
                Counter = 0; // Default Position at the beginning of the Vector.
                // Counter becomes the number of stored distances that are not greater than the new
                // one, so each cell's list stays sorted ascending. For example, [0.2, 0.5] plus
                // 0.5 inserts at 2.
                for (j = 0; j < SOMDistances.GetDimension(WinnerIndex_X, WinnerIndex_Y); j++) {
                    if (!(WinnerDistance < SOMDistances.GetValue(WinnerIndex_X, WinnerIndex_Y, j))) {
                        Counter++;
                    } else {
                        break;
                    }
                }

                // Insert values.
                SOMDistances.InsertValue(WinnerIndex_X, WinnerIndex_Y, Counter, WinnerDistance);
                // The gene index is stored as a float at the same position as its distance.
                SOMClusters.InsertValue(WinnerIndex_X, WinnerIndex_Y, Counter, i);
            }

            else {
                System.out.println("Warning: Gene " + ExpMatrix.GetUniqueID(i) + " has no expression values!");
            }
        }

        // Finish : Calculate final Umatrix.
        for (y = 0; y < SOMDimensionY; y++) {
            for (x = 0; x < SOMDimensionX; x++) {
                // Each cell becomes its largest winner distance divided by the overall largest, a
                // value in [0,1]. If that largest is 0, every cell becomes NaN.
                SOMUmatrix.SetValue(x, y, 0, (SOMUmatrix.GetValue(x, y, 0) / GreatestWinnerDistance));
            }
        }

        // update UI
        try {
            // The stop flag returned here is not checked.
            MyProgress.setSOMIncrementer(CurrentProgress, true);
        } catch (Exception e) {
            e.printStackTrace(); // this might only happen if connection is broken.
        }
    }

    /**
     * Calling this method after calculation releases all references held by the bean, so that it can be reused for
     * the next message.
     *
     */
    public void reset() {
        Absolutdistance = false;
        Alpha = 0.0f;
        CalculationTime = 0;
        cancelSave = false;
        Dimension = 0;
        DistanceFunction = 0;
        DummyMatrix = null;
        ExpMatrix = null;
        Iterations = 0;
        JOBID = null;
        JOBNAME = null;
        JOBOWNER = null;
        MyProgress = null;
        Neighborhood = null;
        Radius = 0.0f;
        RVInit = false;
        SOMClusters = null;
        SOMCodes = null;
        SOMDimensionX = 0;
        SOMDimensionY = 0;
        SOMIncrementer = 0;
        SOMUmatrix = null;
        startTime = 0;
        StopBean = false;
        Topology = null;
        WinnerDistance = 0.0f;
        WinnerIndex_X = 0;
        WinnerIndex_Y = 0;
    }

    public void setMessageDrivenContext(MessageDrivenContext ctx) {
        this.messageDrivenContext = ctx;
    }

}
