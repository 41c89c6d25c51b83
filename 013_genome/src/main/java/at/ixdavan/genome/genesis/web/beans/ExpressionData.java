/*
 * Holds one gene expression dataset for the web layer: a FloatMatrix with genes as rows and
 * samples as columns, plus gene names, sample names, unique ids, cluster assignments and a history
 * of applied steps. serializeExpressionData and loadExpressionData write and read a fixed sequence
 * of objects, starting with the six-element content vector from getContentVector. Sorting and
 * filtering go through getExpressionMatrix, which rebuilds an ExpressionMatrix from this state and
 * the web clusters. Filter results come back as a new ExpressionData through toExpressionData. The
 * cluster pointer lists are padded to the gene and sample counts, so the matrix must be set before
 * they are used.
 */
package at.ixdavan.genome.genesis.web.beans;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.web.WebGeneCluster;
import at.ixdavan.genome.genesis.web.exception.DatasetCorruptException;
import at.ixdavan.genome.genesis.web.exception.WritingFailedException;
import at.ixdavan.genome.genesis.web.util.Constants;
import at.ixdavan.genome.util.FloatMatrix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Vector;

public class ExpressionData implements Serializable {
    /**
     * Rows are genes and columns are samples, as getNumberofgenes and getNumberofsamples read
     * them.
     */
    private FloatMatrix expmatrix;
    private Vector genes = new Vector();
    private Vector samples;
    private Vector uniqueids;
    /**
     * Separate from headerHeight below; each has its own getter and setter, and both are
     * persisted.
     */
    private int headerheight = 0;
    private String name = " ";
    private String id = " ";
    private String imageID = " ";
    private boolean genessupported = false;
    private Vector history = new Vector();
    private boolean changed = false;
    /**
     * Starts at 1, not 0, and is not written by serializeExpressionData.
     */
    private int firstVisibleGene = 1;
    private float DistanceFactor = 1.0f;
    /**
     * One slot per gene, holding a WebGeneCluster or null; getExpressionMatrix turns each non-null
     * slot into a Group.
     */
    public Vector globalClusterPointers = new Vector();
    public Vector globalClusters = new Vector();
    /**
     * Passed to ExpressionMatrix.SetDistanceFunction in getExpressionMatrix; it is not persisted
     * by serializeExpressionData.
     */
    private int distance = Constants.DEFAULT;
    public Vector globalSampleClusters = new Vector();
    public Vector globalSampleClusterPointers = new Vector();
    private Vector expressionImageNames;
    private int genesPerImage;
    private int headerHeight = 0;

    /**
     * Display order of genes: it starts as the identity order and is replaced by the result of
     * performSorting; it is not persisted.
     */
    private int[] geneIndexMapping;

    /**
     * The write order here must match the read order in loadExpressionData exactly, because both
     * use one positional stream. Fields not written, such as distance, genessupported and
     * geneIndexMapping, keep whatever value the loading instance already has. Any failure prints
     * its stack trace and is rethrown as WritingFailedException.
     */
    public void serializeExpressionData(File file) throws WritingFailedException {
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(getContentVector());
            out.writeObject(expressionImageNames);
            out.writeObject(globalSampleClusterPointers);
            out.writeObject(globalSampleClusters);
            out.writeObject(history);
            out.writeObject(name);
            out.writeObject(id);
            out.writeObject(imageID);
            out.writeInt(headerHeight);
            out.writeInt(headerheight);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new WritingFailedException(e.getStackTrace());
        }
    }

    /**
     * Reads the same sequence serializeExpressionData writes. A wrong cast, a short stream or a
     * missing class surfaces as DatasetCorruptException. Fields read before the failure stay
     * assigned.
     */
    public void loadExpressionData(File file) throws DatasetCorruptException {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            setContentVector((Vector) in.readObject());
            expressionImageNames = (Vector) in.readObject();
            globalSampleClusterPointers = (Vector) in.readObject();
            globalSampleClusters = (Vector) in.readObject();
            history = (Vector) in.readObject();
            name = (String) in.readObject();
            id = (String) in.readObject();
            imageID = (String) in.readObject();
            headerHeight = in.readInt();
            headerheight = in.readInt();
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            throw new DatasetCorruptException(e.getStackTrace());
        }
    }

    /**
     * Builds one inner Vector per sample (column), each holding that sample's value for every gene
     * as a Float. For 3 genes and 2 samples the result has 2 vectors of 3 values each.
     */
    public Vector GetVectorMatrix() {
        Vector MatrixVector = new Vector();
        for (int j = 0; j < this.expmatrix.getColumnDimension(); j++) {
            Vector ColumnVector = new Vector();
            for (int i = 0; i < this.expmatrix.getRowDimension(); i++) {
                ColumnVector.add(new java.lang.Float(this.getValue(j, i)));
            }
            MatrixVector.add(ColumnVector);
        }
        return MatrixVector;
    }

    /**
     * Replaces a pointer list with a fresh list of nulls when it is null or shorter than the
     * matrix dimension; longer lists are kept as they are. With 5 genes and a list of size 3, the
     * old 3 entries are dropped and 5 nulls are stored. Requires expmatrix to be set.
     */
    public void initializeClusterPointers() {
        if ((globalClusterPointers == null) || (globalClusterPointers.size() < getNumberofgenes())) {
            globalClusterPointers = new Vector();

            for (int i = 0; i < getNumberofgenes(); i++) {
                globalClusterPointers.add(null);
            }
        }

        if (globalClusters == null) {
            globalClusters = new Vector();
        }

        if ((globalSampleClusterPointers == null) || (globalSampleClusterPointers.size() < getNumberofsamples())) {
            globalSampleClusterPointers = new Vector();

            for (int i = 0; i < getNumberofsamples(); i++) {
                globalSampleClusterPointers.add(null);
            }
        }
    }

    /**
     * The index positions 0 to 5 are the format setContentVector reads back, so both methods must
     * change together.
     */
    public Vector getContentVector() {
        Vector content = new Vector();
        content.add(0, expmatrix);
        content.add(1, genes);
        content.add(2, samples);
        content.add(3, uniqueids);
        content.add(4, globalClusterPointers);
        content.add(5, globalClusters);


        return content;
    }

    /**
     * Exceptions are printed and swallowed, so a malformed vector leaves earlier fields assigned
     * and later ones unchanged.
     */
    public void setContentVector(Vector content) {
        try {
            expmatrix = (FloatMatrix) content.get(0);
            genes = (Vector) content.get(1);
            samples = (Vector) content.get(2);
            uniqueids = (Vector) content.get(3);
            globalClusterPointers = (Vector) content.get(4);
            globalClusters = (Vector) content.get(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    // x is the sample (column), y the gene (row)
    public float getValue(int x, int y) {
        return expmatrix.get(y, x);
    }

    /**
     * index counts samples from 0, in the order of the samples Vector.
     */
    public String getSample(int index) {
        return (String) samples.get(index);
    }

    public String getGene(int index) {
        return (String) genes.get(index);
    }

    public String getUniqueID(int index) {
        return (String) uniqueids.get(index);
    }

    public FloatMatrix getExpmatrix() {
        return expmatrix;
    }

    public Vector getGenes() {
        return genes;
    }

    public Vector getSamples() {
        return samples;
    }

    /**
     * Re-sizes the cluster pointer lists to the new matrix's gene and sample counts.
     */
    public void setExpmatrix(FloatMatrix expmatrix) {
        this.expmatrix = expmatrix;
        initializeClusterPointers();
    }

    public void setGenes(Vector genes) {
        this.genes = genes;
    }

    public void setSamples(Vector samples) {
        this.samples = samples;
    }

    /**
     * Default serialization of every non-transient field; this path is separate from the
     * positional format of serializeExpressionData.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

    public String getName() {
        return name;
    }

    /**
     * Throws if no matrix has been set yet, and so do the methods that call it.
     */
    public int getNumberofgenes() {
        return expmatrix.getRowDimension();
    }

    public int getNumberofsamples() {
        return expmatrix.getColumnDimension();
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector getUniqueids() {
        return uniqueids;
    }

    public void setUniqueids(Vector uniqueids) {
        this.uniqueids = uniqueids;
    }

    public boolean getGenessupported() {
        return this.genessupported;
    }

    public void setGenessupported(boolean genessupported) {
        this.genessupported = genessupported;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }

    public Vector getHistory() {
        return history;
    }

    public void setHistory(Vector history) {
        this.history = history;
    }

    public int getHeaderheight() {
        return headerheight;
    }

    public void setHeaderheight(int headerheight) {
        this.headerheight = headerheight;
    }

    public int getFirstVisibleGene() {
        return this.firstVisibleGene;
    }

    public void setFirstVisibleGene(int FirstVisibleGene) {
        this.firstVisibleGene = FirstVisibleGene;
    }

    public float getDistanceFactor() {
        return this.DistanceFactor;
    }

    public void setDistanceFactor(float DistanceFactor) {
        this.DistanceFactor = DistanceFactor;
    }

    /**
     * Returns -1 for the correlation-style measures listed and 1 for any other code. For example,
     * PEARSON gives -1, while a code outside the list, such as DEFAULT, gives 1.
     */
    public float getDistanceFactor(int distance) {
        float Distance = 1.0f;

        if ((distance == Constants.PEARSON) || (distance == Constants.COSINE) ||
                        (distance == Constants.COVARIANCE) || (distance == Constants.DOTPRODUCT) ||
                        (distance == Constants.PEARSONUNCENTERED) ||
                        (distance == Constants.PEARSONSQUARED) ||
                        (distance == Constants.SPEARMANSRANK) ||
                        (distance == Constants.KENDALLSTAU)) {
            Distance = -1.0f;
        }

        return Distance;
    }

    /**
     * Maps codes 1 to 11 to a display label; any other code gives "Default distance". With
     * absoluteDistance set, " absolut" is appended, so (4, true) yields "Euclidean distance
     * absolut".
     */
    public String getDistanceFunction(int distance, boolean absoluteDistance) {
        System.out.println("JO -> [HCLForm] distance " + distance);

        String Distance;

        switch (distance) {
        case 1:
            Distance = "Pearson correlation";

            break;

        case 2:
            Distance = "Cosine correlation";

            break;

        case 3:
            Distance = "Covariance";

            break;

        case 4:
            Distance = "Euclidean distance";

            break;

        case 5:
            Distance = "Average dot product";

            break;

        case 6:
            Distance = "Pearson uncentered";

            break;

        case 7:
            Distance = "Pearson squared";

            break;

        case 8:
            Distance = "Manhattan distance";

            break;
            
        case 9:
            Distance = "Spearman rank correlation";

            break;
            
        case 10:
            Distance = "Kendall's Tau";

            break;
            
        case 11:
            Distance = "Mutual information";

            break;

        default:
            Distance = "Default distance";

            break;
        }

        if (absoluteDistance) {
            Distance += " absolut";
        }

        System.out.println("JO -> [ExpressionData] distance: " + Distance);

        return Distance;
    }

    /**
     * Same padding rule as initializeClusterPointers, applied lazily so callers always get at
     * least one slot per gene.
     */
    public Vector getGlobalClusterPointers() {
        if ((globalClusterPointers == null) ||
                        (globalClusterPointers.size() < getNumberofgenes())) {
            globalClusterPointers = new Vector();

            for (int i = 0; i < getNumberofgenes(); i++) {
                globalClusterPointers.add(null);
            }
        }

        return globalClusterPointers;
    }

    public void setGlobalClusterPointers(Vector GlobalClusterPointers) {
        this.globalClusterPointers = GlobalClusterPointers;
    }

    /**
     * Created on demand so callers never receive null.
     */
    public Vector getGlobalClusters() {
        if (globalClusters == null) {
            globalClusters = new Vector();
        }

        return globalClusters;
    }

    public void setGlobalClusters(Vector GlobalClusters) {
        this.globalClusters = GlobalClusters;
    }

    /**
     * When there is no usable mapping, an identity order is built and cached. For 4 genes it is
     * {0, 1, 2, 3}. Later calls return the same array until performSorting replaces it.
     */
    public int[] getGeneIndexMapping() {
        if ((geneIndexMapping == null) || (geneIndexMapping.length < 1)) {
            System.out.println(" geneorder was null");
            geneIndexMapping = new int[getNumberofgenes()];

            for (int i = 0; i < getNumberofgenes(); i++) {
                geneIndexMapping[i] = i;
            }
        }
        System.out.println("geneorder length " + geneIndexMapping.length);
        return geneIndexMapping;
    }


    /**
     * Builds a fresh ExpressionMatrix from the current state, sets its Sorting mode, and stores
     * the order that SortGenes returns as the new gene index mapping.
     */
    public void performSorting(int SortingParameter) {
        ExpressionMatrix expmatrix = getExpressionMatrix();
        expmatrix.Sorting = SortingParameter;

        String historyString;
        switch (SortingParameter) {
        case 30:

            historyString = "Sort by Gene Similarity";

            break;

        case 20:

            historyString = "Sort by Experiment Expression";

            break;

        case 5:

            historyString = "Sort by range";

            break;

        case 10:

            historyString = "Sort by Unique ID";

            break;

        case 11:

            historyString = "Sort by Gene Name";

            break;

        case 4:
            historyString = "Sort by Missing values";

            break;

        case 3:
            historyString = "Sort by normalized standard deviation";

            break;

        case 1:
            historyString = "Sort by Average Expression";

            break;

        case 2:
            historyString = "Sort by standard deviation";

            break;

        default:
            break;
        }

        geneIndexMapping = expmatrix.SortGenes(null);
    }

    /**
     * Returns how many entries the missing-value filter produces, without calling RevalidateMatrix
     * and without building a new dataset.
     */
    public int testFilterMissingValues(int numberOfValues) {
        ExpressionMatrix expmatrix = getExpressionMatrix();
        Vector result = expmatrix.FilterMissingValues(numberOfValues);
        expmatrix.GetNumberOfGenes();
        expmatrix = null;

        return result.size();
    }

    /**
     * Returns the size of the range filter's result for these bounds, without calling
     * RevalidateMatrix.
     */
    public int testRangeFilter(int numberOfValues, float minValue,
                               float maxValue) {
        ExpressionMatrix expmatrix = getExpressionMatrix();
        Vector result = expmatrix.FilterRange(numberOfValues, minValue,
                                              maxValue);
        expmatrix = null;

        return result.size();
    }

    /**
     * Applies the filter result to a rebuilt matrix and wraps it in a new dataset. Returns null
     * when no genes remain.
     */
    public ExpressionData performFilterMissingValues(int numberOfValues) {
        ExpressionMatrix expmatrix = getExpressionMatrix();

        Vector result = expmatrix.FilterMissingValues(numberOfValues);
        expmatrix.RevalidateMatrix(result);

        if (expmatrix.GetNumberOfGenes() == 0) {
            return null;
        } else {
            ExpressionData newExpData = toExpressionData(expmatrix);

            newExpData.setName(this.getName());
            // The same history Vector object is passed on, so the entry added next also appears in
            // this dataset's history.
            newExpData.setHistory(this.getHistory());
            newExpData.getHistory().add("Filter Missing values");

            return newExpData;
        }
    }

    /**
     * Same flow as performFilterMissingValues, using the min/max range filter. Returns null when
     * no genes pass.
     */
    public ExpressionData performRangeFilter(int values, float min, float max) {
        ExpressionMatrix expmatrix = getExpressionMatrix();
        Vector result = expmatrix.FilterRange(values, min, max);
        expmatrix.RevalidateMatrix(result);

        if (expmatrix.GetNumberOfGenes() == 0) {
            return null;
        } else {
            ExpressionData newExpData = toExpressionData(expmatrix);

            newExpData.setName(this.getName());
            newExpData.setHistory(this.getHistory());
            newExpData.getHistory().add("Filter Range (Min/Max)");

            return newExpData;
        }
    }

    /**
     * Stores a copy of the matrix. Because setExpmatrix runs first, the cluster pointer lists are
     * sized to the copy before the names are set.
     */
    public static ExpressionData toExpressionData(
                                  ExpressionMatrix expmatrix) {
        ExpressionData expdata = new ExpressionData();
        expdata.setExpmatrix(expmatrix.copy());
        expdata.setUniqueids(expmatrix.GetUniqueIDs());
        expdata.setSamples(expmatrix.GetSampleNames());

        // Without gene names the new dataset keeps its empty genes Vector and genessupported stays
        // false.
        if (expmatrix.GeneNameFlag) {
            expdata.setGenes(expmatrix.GetGeneNames());
            expdata.setGenessupported(true);
        }

        return expdata;
    }

    /**
     * Rebuilds a full ExpressionMatrix for the analysis code. Values, ids, names, the distance
     * settings and the cluster assignments are taken from this object.
     */
    public ExpressionMatrix getExpressionMatrix() {
        // Arguments are given as samples first, then genes.
        ExpressionMatrix expmatrix = new ExpressionMatrix(getNumberofsamples(),
                                                          getNumberofgenes());
        expmatrix.A = getExpmatrix().A;
        expmatrix.SetUniqueIDs(getUniqueids());
        expmatrix.SetSampleNames(getSamples());
        expmatrix.DistanceFactor = getDistanceFactor();
        expmatrix.SetDistanceFunction(distance);

        if (this.genessupported) {
            expmatrix.SetGeneNames(genes);
            expmatrix.GeneNameFlag = this.genessupported;
        }

        // add(i, null) inserts rather than overwrites. A list of size 1 with 4 genes becomes 5
        // long, with the old entry shifted to the end.
        if (globalClusterPointers.size() < 2) {
            for (int i = 0; i < getNumberofgenes(); i++) {
                globalClusterPointers.add(i, null);
            }
        }

        // The loops below fill GeneGroupPointers and GeneGroups, so they run after
        // InitializeVectors.
        expmatrix.InitializeVectors();

        WebGeneCluster web_cluster;
        Group genesis_cluster;

        // Each assigned gene gets its own new Group carrying only the cluster's colour.
        // GeneGroupPointers is padded with nulls so that index i exists before set(i, ...).
        for (int i = 0; i < globalClusterPointers.size(); i++) {
            if (globalClusterPointers.get(i) != null) {
                web_cluster = (WebGeneCluster) globalClusterPointers.get(i);
                genesis_cluster = new Group();
                genesis_cluster.Type = 0;
                genesis_cluster.setColor(web_cluster.getColor());
                while (expmatrix.GeneGroupPointers.size() <= i) {
                    expmatrix.GeneGroupPointers.add(null);
                }
                expmatrix.GeneGroupPointers.set(i, genesis_cluster);
            }
        }

        // Whole clusters are converted with toGroup and appended in list order, all with Type 0.
        for (int i = 0; i < globalClusters.size(); i++) {
            web_cluster = (WebGeneCluster) globalClusters.get(i);
            genesis_cluster = web_cluster.toGroup();
            genesis_cluster.Type = 0;
            expmatrix.GeneGroups.add(genesis_cluster);
        }

        return expmatrix;
    }

    /**
     * index is a gene (row); the array has one value per sample.
     */
    public float[] getRow(int index) {
        float[] values = new float[getNumberofsamples()];

        for (int i = 0; i < values.length; i++) {
            values[i] = getExpmatrix().get(index, i);
        }

        return values;
    }

    /**
     * Takes the row (gene) first and the column (sample) second, the reverse of getValue.
     */
    public float get(int i, int j) {
        return expmatrix.get(i, j);
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public Vector getExpressionImageNames() {
        return this.expressionImageNames;
    }

    public void setExpressionImageNames(Vector expressionImageNames) {
        this.expressionImageNames = expressionImageNames;
    }

    public int getGenesPerImage() {
        return this.genesPerImage;
    }

    public void setGenesPerImage(int genesPerImage) {
        this.genesPerImage = genesPerImage;
    }

    public int getHeaderHeight() {
        return this.headerHeight;
    }

    public void setHeaderHeight(int headerHeight) {
        this.headerHeight = headerHeight;
    }

    /**
     * Same lazy padding as getGlobalClusterPointers, but sized to the number of samples.
     */
    public Vector getGlobalSampleClusterPointers() {
        if ((globalSampleClusterPointers == null) ||
                        (globalSampleClusterPointers.size() < getNumberofsamples())) {
            globalSampleClusterPointers = new Vector();

            for (int i = 0; i < getNumberofsamples(); i++) {
                globalSampleClusterPointers.add(null);
            }
        }

        return globalSampleClusterPointers;
    }

    public void setGlobalSampleClusterPointers(Vector globalSampleClusterPointers) {
        this.globalSampleClusterPointers = globalSampleClusterPointers;
    }

    public Vector getGlobalSampleClusters() {
        if (globalSampleClusters == null) {
            globalSampleClusters = new Vector();
        }

        return globalSampleClusters;
    }

    public void setGlobalSampleClusters(Vector globalSampleClusters) {
        this.globalSampleClusters = globalSampleClusters;
    }

    public String getImageID() {
        return imageID;
    }

    public void setImageID(String imageID) {
        this.imageID = imageID;
    }

}
