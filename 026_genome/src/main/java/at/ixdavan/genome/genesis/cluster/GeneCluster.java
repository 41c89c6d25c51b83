/*
 * Holds a set of gene rows of an expression matrix with a name and colour, and derives from the
 * matrix the per-experiment mean and standard deviation that its views draw. The views are Swing
 * components that paint on demand. The expression image draws one coloured row per gene, while
 * createGraph and createOverview delegate to paintGraph, which scales every profile to the largest
 * absolute value of the whole matrix via bound and draws lines with drawProfile. The static
 * centroid, dissimilarity, bound and drawProfile work without a cluster instance, given a matrix.
 */
package at.ixdavan.genome.genesis.cluster;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * A cluster of genes of an expression matrix, as the clustering results (k-means, SOM, SVM,
 * ANOVA, HCL) show it: its expression image, its centroid view (mean and standard deviation of
 * each experiment), its expression view (every profile) and its gene table.
 */
public class GeneCluster {

    private ExpressionMatrix matrix;

    /**
     * Row indices into matrix. The array passed in is kept and returned by getGenes as it is, not
     * copied.
     */
    private int[] genes;

    private String name;

    private Color color;

    public GeneCluster(ExpressionMatrix matrix, int[] genes, String name, Color color) {
        this.matrix = matrix;
        this.genes = genes;
        this.name = name;
        // A null colour falls back to blue, so painting always has a colour to use.
        this.color = color == null ? Color.blue : color;
    }

    public int[] getGenes() {
        return genes;
    }

    public int size() {
        return genes.length;
    }

    public String getName() {
        return name;
    }

    public Color getColor() {
        return color;
    }

    /**
     * The mean of each experiment over the genes that have a value there (NaN if none has).
     */
    public float[] getCentroid() {
        return centroid(matrix, genes);
    }

    /**
     * NaN values are skipped for each experiment: values 1, NaN and 3 give a mean of 2.
     */
    public static float[] centroid(ExpressionMatrix matrix, int[] genes) {
        int columns = matrix.getColumnDimension();
        float[] mean = new float[columns];
        for (int j = 0; j < columns; j++) {
            double sum = 0;
            int count = 0;
            for (int i = 0; i < genes.length; i++) {
                float value = matrix.get(genes[i], j);
                if (!Float.isNaN(value)) {
                    sum += value;
                    count++;
                }
            }
            mean[j] = count == 0 ? Float.NaN : (float) (sum / count);
        }
        return mean;
    }

    /**
     * The standard deviation of each experiment over the genes of the cluster.
     */
    public float[] getStandardDeviation() {
        float[] mean = getCentroid();
        float[] sd = new float[mean.length];
        for (int j = 0; j < mean.length; j++) {
            double sum = 0;
            int count = 0;
            for (int i = 0; i < genes.length; i++) {
                float value = matrix.get(genes[i], j);
                if (!Float.isNaN(value)) {
                    sum += (value - mean[j]) * (value - mean[j]);
                    count++;
                }
            }
            // Sample deviation over the non-NaN values, dividing by count - 1: values 1 and 3
            // around mean 2 give sqrt(2 / 1) ≈ 1.41. With fewer than two values the result is 0,
            // which also covers experiments whose mean is NaN.
            sd[j] = count < 2 ? 0f : (float) Math.sqrt(sum / (count - 1));
        }
        return sd;
    }

    /**
     * The dissimilarity of two profiles under the distance function of the matrix: the distances
     * (Euclidian, Manhattan) as they are, the correlations and products as 1 - similarity.
     *
     * @param geneB a gene of other, or of matrix if other is null
     */
    public static float dissimilarity(ExpressionMatrix matrix, int geneA, int geneB, ExpressionMatrix other) {
        float value = matrix.getGeneDistance(geneA, geneB, other);
        // With absolute distance, a correlation of -0.8 counts like 0.8 and gives a dissimilarity
        // of 0.2.
        if (matrix.AbsoluteDistance) {
            value = Math.abs(value);
        }
        if (Float.isNaN(value)) {
            // A missing distance becomes a large finite dissimilarity, so the pair ranks as far
            // apart instead of carrying NaN into comparisons.
            return Float.MAX_VALUE / 4;
        }
        if (matrix.DistanceFunction == ExpressionMatrix.EUCLIDIAN || matrix.DistanceFunction == ExpressionMatrix.MANHATTAN) {
            return value;
        }
        return 1f - value;
    }

    /**
     * The expression image of the genes, one row per gene with its name.
     */
    public JComponent createExpressionImage() {
        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // The cell size comes from the matrix's gene width and height, at least one pixel
                // each.
                int w = Math.max(1, matrix.getGeneWidth());
                int h = Math.max(1, matrix.getGeneHeight());
                for (int i = 0; i < genes.length; i++) {
                    for (int j = 0; j < matrix.getColumnDimension(); j++) {
                        g.setColor(matrix.getColor(matrix.get(genes[i], j)));
                        g.fillRect(10 + j * w, 10 + i * h, w, h);
                    }
                    // Names are drawn only when rows are at least 8 pixels high. The font is
                    // capped at 12 points, and the baseline sits one pixel above the bottom of the
                    // row.
                    if (h >= 8) {
                        g.setColor(Color.black);
                        g.setFont(new Font("Dialog", Font.PLAIN, Math.min(h, 12)));
                        g.drawString(label(genes[i]), 20 + matrix.getColumnDimension() * w, 10 + (i + 1) * h - 1);
                    }
                }
            }
        };
        panel.setBackground(Color.white);
        // Leaves room for the margins, the cells and 200 pixels of labels.
        panel.setPreferredSize(new Dimension(40 + matrix.getColumnDimension() * Math.max(1, matrix.getGeneWidth()) + 200,
                20 + genes.length * Math.max(1, matrix.getGeneHeight())));
        return panel;
    }

    private String label(int gene) {
        String label = matrix.getUniqueID(gene);
        if (matrix.hasGeneNames() && matrix.getGeneName(gene) != null) {
            label = label + "  " + matrix.getGeneName(gene);
        }
        return label;
    }

    /**
     * The centroid view (allProfiles false) or the expression view (true) of the cluster.
     */
    public JComponent createGraph(final boolean allProfiles) {
        JPanel panel = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                paintGraph((Graphics2D) g, 0, 0, getWidth(), getHeight(), allProfiles, true);
            }
        };
        panel.setBackground(Color.white);
        panel.setPreferredSize(new Dimension(500, 350));
        return panel;
    }

    /**
     * Draws the profiles of the cluster into a box, scaled to the range of the values of all genes
     * of the matrix.
     */
    public void paintGraph(Graphics2D g2, int x, int y, int width, int height, boolean allProfiles, boolean title) {
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        int columns = matrix.getColumnDimension();
        // The whole matrix is scanned on each paint, so all clusters of a result share one
        // vertical scale and their graphs compare directly.
        float bound = bound(matrix);
        int left = x + 35;
        // Leaves 25 pixels above the box for the title, or 8 without one. The left 35 pixels hold
        // the bound labels.
        int top = y + (title ? 25 : 8);
        int w = Math.max(10, width - 50);
        int h = Math.max(10, height - (title ? 45 : 20));
        g2.setColor(Color.lightGray);
        g2.drawRect(left, top, w, h);
        // The middle line marks zero, since the box spans -bound to +bound.
        g2.drawLine(left, top + h / 2, left + w, top + h / 2);
        g2.setColor(Color.darkGray);
        g2.setFont(new Font("Dialog", Font.PLAIN, 10));
        g2.drawString(String.valueOf(bound), x + 2, top + 10);
        g2.drawString(String.valueOf(-bound), x + 2, top + h);
        if (title) {
            g2.drawString(name + " (" + genes.length + " genes)", left, y + 15);
        }
        if (allProfiles) {
            // Each profile takes the colour of its gene's mean.
            g2.setStroke(new BasicStroke(1f));
            for (int i = 0; i < genes.length; i++) {
                g2.setColor(matrix.getColor(matrix.getMean(genes[i])));
                drawProfile(g2, profile(genes[i]), left, top, w, h, bound);
            }
        } else {
            float[] mean = getCentroid();
            float[] sd = getStandardDeviation();
            float[] upper = new float[columns];
            float[] lower = new float[columns];
            for (int j = 0; j < columns; j++) {
                upper[j] = mean[j] + sd[j];
                lower[j] = mean[j] - sd[j];
            }
            // Draws grey lines at the mean plus and minus one deviation, then the mean over them
            // with a 2-pixel stroke in the cluster colour. The stroke is reset afterwards for
            // later drawing.
            g2.setColor(Color.gray);
            drawProfile(g2, upper, left, top, w, h, bound);
            drawProfile(g2, lower, left, top, w, h, bound);
            g2.setStroke(new BasicStroke(2f));
            g2.setColor(color);
            drawProfile(g2, mean, left, top, w, h, bound);
            g2.setStroke(new BasicStroke(1f));
        }
    }

    /**
     * The largest absolute value of the matrix (1 if it has none): the top and bottom of the graphs.
     */
    static float bound(ExpressionMatrix matrix) {
        int columns = matrix.getColumnDimension();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < matrix.getRowDimension(); i++) {
            for (int j = 0; j < columns; j++) {
                float value = matrix.get(i, j);
                if (!Float.isNaN(value)) {
                    min = Math.min(min, value);
                    max = Math.max(max, value);
                }
            }
        }
        // min above max means no value was found, so the range defaults to -1 to 1.
        if (min > max) {
            min = -1;
            max = 1;
        }
        // Example: values from -3 to 2 give a bound of 3. An all-zero matrix gives 1, so callers
        // can divide by the bound.
        float bound = Math.max(Math.abs(min), Math.abs(max));
        if (bound == 0) {
            bound = 1;
        }
        return bound;
    }

    private float[] profile(int gene) {
        float[] values = new float[matrix.getColumnDimension()];
        for (int j = 0; j < values.length; j++) {
            values[j] = matrix.get(gene, j);
        }
        return values;
    }

    static void drawProfile(Graphics2D g2, float[] values, int left, int top, int w, int h, float bound) {
        int n = values.length;
        int lastX = -1;
        int lastY = -1;
        for (int j = 0; j < n; j++) {
            // A NaN leaves a gap, and the next valid point starts a new line.
            if (Float.isNaN(values[j])) {
                lastX = -1;
                continue;
            }
            // Experiments are spread evenly across the width, and a single experiment sits in the
            // middle.
            int px = left + (n == 1 ? w / 2 : j * w / (n - 1));
            // Zero lies at mid-height and bound at the top: with h = 100 and bound 2, a value of 1
            // lands 25 pixels below top.
            int py = top + h / 2 - Math.round(values[j] / bound * (h / 2));
            if (lastX >= 0) {
                g2.drawLine(lastX, lastY, px, py);
            }
            lastX = px;
            lastY = py;
        }
    }

    /**
     * The genes of the cluster with their identifiers and values.
     */
    public JTable createTable() {
        int columns = matrix.getColumnDimension();
        String[] header = new String[columns + 2];
        header[0] = "UniqueID";
        header[1] = "Name";
        for (int j = 0; j < columns; j++) {
            header[j + 2] = matrix.getSampleName(j);
        }
        Object[][] rows = new Object[genes.length][columns + 2];
        for (int i = 0; i < genes.length; i++) {
            rows[i][0] = matrix.getUniqueID(genes[i]);
            rows[i][1] = matrix.hasGeneNames() ? matrix.getGeneName(genes[i]) : "";
            for (int j = 0; j < columns; j++) {
                // Values are boxed as they are, NaN included.
                rows[i][j + 2] = new Float(matrix.get(genes[i], j));
            }
        }
        // All cells are read-only.
        JTable table = new JTable(new DefaultTableModel(rows, header) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        return table;
    }

    /**
     * The centroid (or expression) views of several clusters side by side, as k-means and SOM show
     * all their clusters.
     */
    public static JComponent createOverview(final GeneCluster[] clusters, int columns, final boolean allProfiles) {
        // Zero rows lets the grid add as many rows as the clusters need, with at least one column.
        JPanel panel = new JPanel(new GridLayout(0, Math.max(1, columns), 4, 4));
        panel.setBackground(Color.white);
        for (int i = 0; i < clusters.length; i++) {
            final GeneCluster cluster = clusters[i];
            JPanel cell = new JPanel() {
                protected void paintComponent(Graphics g) {
                    super.paintComponent(g);
                    // Each cell paints its own cluster at the cell's current size.
                    cluster.paintGraph((Graphics2D) g, 0, 0, getWidth(), getHeight(), allProfiles, true);
                }
            };
            cell.setBackground(Color.white);
            cell.setPreferredSize(new Dimension(220, 160));
            panel.add(cell);
        }
        return panel;
    }
}
