package at.ixdavan.genome.applicationserver.genesis;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.util.FloatMatrix;

import java.util.Vector;

/**
 * The expression matrix of a job on the server: one row per gene, one column per sample, filled
 * from the column vectors the clients send (see SetVectorMatrix). The distance function codes are
 * the ones the clients send (Genesis web and desktop).
 */
public class ServerSideExpressionMatrix extends FloatMatrix {

    /**
     * These codes 0 to 10 must match what the clients send; renumbering them changes the meaning
     * of jobs sent by existing clients.
     */
    public static final int DEFAULT = 0;
    public static final int PEARSON = 1;
    public static final int COSINE = 2;
    public static final int COVARIANCE = 3;
    public static final int EUCLIDIAN = 4;
    public static final int DOTPRODUCT = 5;
    public static final int PEARSONUNCENTERED = 6;
    public static final int PEARSONSQUARED = 7;
    public static final int MANHATTAN = 8;
    public static final int SPEARMANRANK = 9;
    public static final int KENDALLSTAU = 10;

    /** The distance function used by GeneDistance (one of the codes above). */
    public int DistanceFunction = DEFAULT;

    /** Factor applied to every distance; -1 turns the correlations into distances. */
    public float DistanceFactor = 1.0f;

    /** The unique ids of the genes, in row order. */
    public Vector UniqueIDs;

    /**
     * @param numberOfSamples columns
     * @param numberOfGenes rows
     */
    public ServerSideExpressionMatrix(int numberOfSamples, int numberOfGenes) {
        // FloatMatrix takes the number of rows first, so the arguments are swapped: genes become m
        // and samples become n.
        super(numberOfGenes, numberOfSamples);
    }

    /**
     * Fills the matrix from a vector of sample columns, each a vector of Float values, one per gene.
     */
    public void SetVectorMatrix(Vector matrix) {
        // Stops at the smaller size on each axis: extra columns or genes are ignored, and cells
        // the vector does not reach keep what the matrix already held.
        for (int j = 0; j < matrix.size() && j < n; j++) {
            Vector column = (Vector) matrix.get(j);
            for (int i = 0; i < column.size() && i < m; i++) {
                // Each element must be a Float; any other type throws ClassCastException.
                A[i][j] = ((Float) column.get(i)).floatValue();
            }
        }
    }

    /**
     * The matrix as a vector of columns, each a vector of Float values (the form SetVectorMatrix reads).
     */
    public Vector GetVectorMatrix() {
        Vector matrix = new Vector();
        for (int j = 0; j < n; j++) {
            Vector column = new Vector();
            for (int i = 0; i < m; i++) {
                column.add(new Float(A[i][j]));
            }
            matrix.add(column);
        }
        return matrix;
    }

    public int GetNumberOfGenes() {
        return m;
    }

    public int GetNumberOfSamples() {
        return n;
    }

    /**
     * The value of a gene in a sample.
     */
    public float GetValue(int sample, int gene) {
        // The arguments are sample first, but the array is indexed gene first.
        return A[gene][sample];
    }

    public String GetUniqueID(int gene) {
        // UniqueIDs is null until it is assigned from outside; calling this before that throws
        // NullPointerException.
        return (String) UniqueIDs.get(gene);
    }

    /**
     * The matrix as expression matrix of the Genesis analyses (which the HCL and KMC jobs run on),
     * with the same distance function (DEFAULT: Euclidean).
     */
    public ExpressionMatrix toExpressionMatrix(boolean absoluteDistance) {
        ExpressionMatrix matrix = new ExpressionMatrix(m, 0, n);
        for (int i = 0; i < m; i++) {
            // Values are copied row by row into the new matrix's own arrays, so later changes to
            // this matrix do not reach it.
            System.arraycopy(A[i], 0, matrix.A[i], 0, n);
        }
        // The client codes differ from the ExpressionMatrix codes, so they are translated rather
        // than copied.
        matrix.DistanceFunction = expressionMatrixCode(DistanceFunction);
        matrix.AbsoluteDistance = absoluteDistance;
        return matrix;
    }

    /**
     * The distance of gene (row) a of this matrix to row b of the other matrix (of this one if other
     * is null), over the samples where both have a value, times DistanceFactor. DEFAULT is the
     * Euclidean distance.
     *
     * @return the distance; NaN if the two rows share no value
     */
    public float GeneDistance(int a, int b, FloatMatrix other) {
        // DistanceFactor is applied after the distance is computed, so a NaN result stays NaN.
        return ExpressionMatrix.distance(expressionMatrixCode(DistanceFunction), A[a], other == null ? A[b] : other.A[b]) * DistanceFactor;
    }

    /**
     * The code of ExpressionMatrix for a distance function code of the clients (DEFAULT and unknown
     * codes: Euclidean).
     */
    private static int expressionMatrixCode(int distanceFunction) {
        // EUCLIDIAN has no entry, so like DEFAULT and any unknown code it falls through to the
        // Euclidean return below.
        int[][] codes = {{PEARSON, ExpressionMatrix.PEARSON}, {COSINE, ExpressionMatrix.COSINE},
            {COVARIANCE, ExpressionMatrix.COVARIANCE}, {DOTPRODUCT, ExpressionMatrix.DOTPRODUCT},
            {PEARSONUNCENTERED, ExpressionMatrix.PEARSONUNCENTERED}, {PEARSONSQUARED, ExpressionMatrix.PEARSONSQARED},
            {MANHATTAN, ExpressionMatrix.MANHATTAN}, {SPEARMANRANK, ExpressionMatrix.SPEARMANRANK},
            {KENDALLSTAU, ExpressionMatrix.KENDALLSTAU}};
        for (int i = 0; i < codes.length; i++) {
            if (codes[i][0] == distanceFunction) {
                return codes[i][1];
            }
        }
        return ExpressionMatrix.EUCLIDIAN;
    }
}
