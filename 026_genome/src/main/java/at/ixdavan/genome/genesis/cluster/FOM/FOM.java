package at.ixdavan.genome.genesis.cluster.FOM;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneCluster;
import at.ixdavan.genome.genesis.cluster.ScatterPlot;
import at.ixdavan.genome.genesis.cluster.KMC.KMC;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/**
 * Figure of merit (FOM) of k-means clustering for 1 to maxClusters clusters: each experiment in
 * turn is left out, the genes are clustered on the other experiments, and the FOM of the left-out
 * experiment is the root mean square deviation of its values from the means of their clusters;
 * the FOM of a number of clusters is the sum over the experiments. The lower the curve, the better
 * the clusters predict the data they were not built on. The panel draws the curve.
 */
public class FOM extends JPanel {

    private ExpressionMatrix matrix;

    private int maxClusters;

    private int iterations;

    private float[] values;

    private long calculationTime;

    public FOM(ExpressionMatrix matrix, int maxClusters, int iterations) {
        super(new BorderLayout());
        this.matrix = matrix;
        this.maxClusters = maxClusters;
        this.iterations = iterations;
    }

    public void calculate() {
        long start = System.currentTimeMillis();
        int genes = matrix.getRowDimension();
        int experiments = matrix.getColumnDimension();
        // At least one entry even for an empty matrix, and never more clusters than genes:
        // maxClusters 10 with 4 genes gives values for 1 to 4 clusters.
        int max = Math.max(1, Math.min(maxClusters, genes));
        values = new float[max];
        for (int e = 0; e < experiments; e++) {
            // At least one column, so a matrix with a single experiment still yields a matrix to
            // cluster; the copy loop then never fills that column.
            ExpressionMatrix rest = new ExpressionMatrix(genes, 0, Math.max(1, experiments - 1));
            // The clustering of the remaining experiments uses the same distance measure as the
            // full matrix.
            rest.DistanceFunction = matrix.DistanceFunction;
            rest.AbsoluteDistance = matrix.AbsoluteDistance;
            for (int g = 0; g < genes; g++) {
                // c counts only the copied columns, so every experiment after e moves one column
                // to the left.
                for (int j = 0, c = 0; j < experiments; j++) {
                    if (j != e) {
                        rest.set(g, c++, matrix.get(g, j));
                    }
                }
            }
            for (int k = 1; k <= max; k++) {
                KMC kmc = new KMC(rest, k, iterations, 1);
                kmc.calculate();
                GeneCluster[] clusters = kmc.getClusters();
                double sum = 0;
                int count = 0;
                for (int c = 0; c < clusters.length; c++) {
                    int[] members = clusters[c].getGenes();
                    double mean = 0;
                    int n = 0;
                    for (int i = 0; i < members.length; i++) {
                        // The members are row indices of rest, which keeps every gene in its
                        // original row, so they also index the full matrix in column e.
                        float value = matrix.get(members[i], e);
                        if (!Float.isNaN(value)) {
                            mean += value;
                            n++;
                        }
                    }
                    // A cluster with no value in column e adds nothing, because count is
                    // unchanged.
                    mean = n == 0 ? 0 : mean / n;
                    for (int i = 0; i < members.length; i++) {
                        float value = matrix.get(members[i], e);
                        if (!Float.isNaN(value)) {
                            sum += (value - mean) * (value - mean);
                            count++;
                        }
                    }
                }
                // Sums the deviation of each left-out experiment for k clusters; for example, sum
                // 8 over count 2 adds sqrt(4) = 2.
                values[k - 1] += count == 0 ? 0f : (float) Math.sqrt(sum / count);
            }
        }
        calculationTime = System.currentTimeMillis() - start;
        // Clearing first means a second calculate replaces the plot instead of adding another one.
        removeAll();
        add(ScatterPlot.linePlot("Figure of merit (k-means, 1 to " + max + " clusters)", values), BorderLayout.CENTER);
    }

    /**
     * The figure of merit of 1, 2, ... clusters.
     */
    public float[] getValues() {
        return values;
    }

    public long getCalculationTime() {
        return calculationTime;
    }
}
