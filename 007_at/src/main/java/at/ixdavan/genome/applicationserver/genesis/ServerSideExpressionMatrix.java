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
        super(numberOfGenes, numberOfSamples);
    }

    /**
     * Fills the matrix from a vector of sample columns, each a vector of Float values, one per gene.
     */
    public void SetVectorMatrix(Vector matrix) {
        for (int j = 0; j < matrix.size() && j < n; j++) {
            Vector column = (Vector) matrix.get(j);
            for (int i = 0; i < column.size() && i < m; i++) {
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
        return A[gene][sample];
    }

    public String GetUniqueID(int gene) {
        return (String) UniqueIDs.get(gene);
    }

    /**
     * The matrix as expression matrix of the Genesis analyses (which the HCL and KMC jobs run on),
     * with the same distance function (DEFAULT: Euclidean).
     */
    public ExpressionMatrix toExpressionMatrix(boolean absoluteDistance) {
        ExpressionMatrix matrix = new ExpressionMatrix(m, 0, n);
        for (int i = 0; i < m; i++) {
            System.arraycopy(A[i], 0, matrix.A[i], 0, n);
        }
        int[][] codes = {{PEARSON, ExpressionMatrix.PEARSON}, {COSINE, ExpressionMatrix.COSINE},
            {COVARIANCE, ExpressionMatrix.COVARIANCE}, {DOTPRODUCT, ExpressionMatrix.DOTPRODUCT},
            {PEARSONUNCENTERED, ExpressionMatrix.PEARSONUNCENTERED}, {PEARSONSQUARED, ExpressionMatrix.PEARSONSQARED},
            {MANHATTAN, ExpressionMatrix.MANHATTAN}, {SPEARMANRANK, ExpressionMatrix.SPEARMANRANK},
            {KENDALLSTAU, ExpressionMatrix.KENDALLSTAU}};
        matrix.DistanceFunction = ExpressionMatrix.EUCLIDIAN;
        for (int i = 0; i < codes.length; i++) {
            if (codes[i][0] == DistanceFunction) {
                matrix.DistanceFunction = codes[i][1];
            }
        }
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
        float[] x = A[a];
        float[] y = other == null ? A[b] : other.A[b];
        int length = Math.min(x.length, y.length);
        int count = 0;
        for (int i = 0; i < length; i++) {
            if (!Float.isNaN(x[i]) && !Float.isNaN(y[i])) {
                count++;
            }
        }
        if (count == 0) {
            return Float.NaN;
        }
        double[] u = new double[count];
        double[] v = new double[count];
        for (int i = 0, k = 0; i < length; i++) {
            if (!Float.isNaN(x[i]) && !Float.isNaN(y[i])) {
                u[k] = x[i];
                v[k] = y[i];
                k++;
            }
        }
        return (float) (distance(u, v) * DistanceFactor);
    }

    private double distance(double[] x, double[] y) {
        int count = x.length;
        double sum = 0;
        switch (DistanceFunction) {
            case PEARSON:
                return correlation(x, y, true);
            case PEARSONUNCENTERED:
            case COSINE:
                return correlation(x, y, false);
            case PEARSONSQUARED: {
                double r = correlation(x, y, true);
                return r * r;
            }
            case COVARIANCE: {
                double mx = mean(x);
                double my = mean(y);
                for (int i = 0; i < count; i++) {
                    sum += (x[i] - mx) * (y[i] - my);
                }
                return count > 1 ? sum / (count - 1) : 0;
            }
            case DOTPRODUCT:
                for (int i = 0; i < count; i++) {
                    sum += x[i] * y[i];
                }
                return sum / count;
            case MANHATTAN:
                for (int i = 0; i < count; i++) {
                    sum += Math.abs(x[i] - y[i]);
                }
                return sum;
            case SPEARMANRANK:
                return correlation(ranks(x), ranks(y), true);
            case KENDALLSTAU: {
                int concordant = 0;
                int discordant = 0;
                for (int i = 0; i < count; i++) {
                    for (int j = i + 1; j < count; j++) {
                        double sign = Math.signum(x[i] - x[j]) * Math.signum(y[i] - y[j]);
                        if (sign > 0) {
                            concordant++;
                        } else if (sign < 0) {
                            discordant++;
                        }
                    }
                }
                int pairs = count * (count - 1) / 2;
                return pairs == 0 ? 0 : (double) (concordant - discordant) / pairs;
            }
            default: // EUCLIDIAN and DEFAULT
                for (int i = 0; i < count; i++) {
                    sum += (x[i] - y[i]) * (x[i] - y[i]);
                }
                return Math.sqrt(sum);
        }
    }

    private static double mean(double[] x) {
        double sum = 0;
        for (int i = 0; i < x.length; i++) {
            sum += x[i];
        }
        return sum / x.length;
    }

    /**
     * The Pearson correlation, centered on the means or (uncentered) on zero.
     */
    private static double correlation(double[] x, double[] y, boolean centered) {
        double mx = centered ? mean(x) : 0;
        double my = centered ? mean(y) : 0;
        double sxy = 0;
        double sxx = 0;
        double syy = 0;
        for (int i = 0; i < x.length; i++) {
            sxy += (x[i] - mx) * (y[i] - my);
            sxx += (x[i] - mx) * (x[i] - mx);
            syy += (y[i] - my) * (y[i] - my);
        }
        if (sxx == 0 || syy == 0) {
            return 0;
        }
        return sxy / Math.sqrt(sxx * syy);
    }

    /**
     * The ranks of the values (1 for the smallest), ties getting their mean rank.
     */
    private static double[] ranks(double[] x) {
        double[] ranks = new double[x.length];
        for (int i = 0; i < x.length; i++) {
            int below = 0;
            int equal = 0;
            for (int j = 0; j < x.length; j++) {
                if (x[j] < x[i]) {
                    below++;
                } else if (x[j] == x[i]) {
                    equal++;
                }
            }
            ranks[i] = below + (equal + 1) / 2.0;
        }
        return ranks;
    }
}
