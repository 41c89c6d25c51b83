/*
 * Builds a similarity graph over the genes, then lays it out in and around the unit square so that
 * joined genes pull together while all genes push apart. It draws the nodes coloured by each
 * gene's mean and the edges in grey. calculate fills the edge table and the x and y positions,
 * which paintComponent, getPosition and isJoined read, so it has to run before those give a
 * layout; painting before it draws only the background. insertIntoTree adds the result to the
 * program tree with a graph node and the threshold, edge count and iterations.
 */
package at.ixdavan.genome.genesis.cluster.FRC;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneCluster;

import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.Random;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Fruchterman/Reingold clustering (FRC): the genes as a graph, two genes joined when their
 * similarity (1 - dissimilarity under the distance function of the matrix) reaches the threshold,
 * laid out by the force-directed method of Fruchterman and Reingold (joined genes attract with
 * d^2/k, all genes repel with k^2/d, the moves bounded by a temperature that cools linearly), so
 * that groups of similar genes gather. The panel draws the layout.
 */
public class FRC extends JPanel implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_FGC, VIEW_FGC_GRAPH) */
    public static final int NODE_ROOT = 600, NODE_GRAPH = 601;

    private ExpressionMatrix matrix;

    private float threshold;

    private int iterations;

    /**
     * Symmetric: both [a][b] and [b][a] are set for each joined pair, and the diagonal stays
     * false.
     */
    private boolean[][] edges;

    private double[] x;

    private double[] y;

    /**
     * Counts each joined pair once.
     */
    private int edgeCount;

    private String name = "Fruchterman/Reingold Clustering";

    public FRC(ExpressionMatrix matrix, float threshold, int iterations) {
        this.matrix = matrix;
        this.threshold = threshold;
        this.iterations = iterations;
        setBackground(Color.white);
        setPreferredSize(new Dimension(600, 600));
    }

    public void calculate() {
        int n = matrix.getRowDimension();
        edges = new boolean[n][n];
        edgeCount = 0;
        for (int a = 0; a < n; a++) {
            for (int b = a + 1; b < n; b++) {
                // A NaN distance gives a dissimilarity of Float.MAX_VALUE / 4, so such a pair is
                // practically never joined.
                if (1f - GeneCluster.dissimilarity(matrix, a, b, null) >= threshold) {
                    edges[a][b] = edges[b][a] = true;
                    edgeCount++;
                }
            }
        }
        // The fixed seed gives the same starting positions, and so the same layout, on every run
        // with the same data and settings.
        Random random = new Random(1);
        x = new double[n];
        y = new double[n];
        for (int i = 0; i < n; i++) {
            x[i] = random.nextDouble();
            y[i] = random.nextDouble();
        }
        // Ideal edge length for n genes sharing an area of 1: n = 4 gives k = 0.5. At least 1 is
        // used as n, so an empty matrix does not divide by zero.
        double k = Math.sqrt(1.0 / Math.max(1, n));
        double[] dx = new double[n];
        double[] dy = new double[n];
        for (int t = 0; t < iterations; t++) {
            // Cools linearly from 0.1 at the first step: with 100 iterations, step 50 lets a gene
            // move at most 0.05.
            double temperature = 0.1 * (1.0 - (double) t / iterations);
            java.util.Arrays.fill(dx, 0);
            java.util.Arrays.fill(dy, 0);
            for (int a = 0; a < n; a++) {
                for (int b = a + 1; b < n; b++) {
                    double ex = x[a] - x[b];
                    double ey = y[a] - y[b];
                    // Clamped so that genes at the same spot do not divide by zero.
                    double d = Math.max(1e-6, Math.sqrt(ex * ex + ey * ey));
                    // A positive force pushes a away from b along (ex, ey). For a joined pair the
                    // attraction d^2/k is subtracted, so beyond distance k the net force pulls
                    // them together: with k = 0.5 and d = 1, a repulsion of 0.25 minus an
                    // attraction of 2 gives -1.75.
                    double force = k * k / d;
                    if (edges[a][b]) {
                        force -= d * d / k;
                    }
                    dx[a] += ex / d * force;
                    dy[a] += ey / d * force;
                    // An equal and opposite displacement for b, so each pair needs to be visited
                    // only once.
                    dx[b] -= ex / d * force;
                    dy[b] -= ey / d * force;
                }
            }
            for (int i = 0; i < n; i++) {
                double d = Math.max(1e-6, Math.sqrt(dx[i] * dx[i] + dy[i] * dy[i]));
                // Moves along the summed displacement by its length, but never further than the
                // current temperature.
                x[i] += dx[i] / d * Math.min(d, temperature);
                y[i] += dy[i] / d * Math.min(d, temperature);
            }
        }
    }

    /**
     * The layout position of a gene.
     */
    public double[] getPosition(int gene) {
        return new double[] { x[gene], y[gene] };
    }

    public boolean isJoined(int a, int b) {
        return edges[a][b];
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (x == null) {
            return;
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
        for (int i = 0; i < x.length; i++) {
            minX = Math.min(minX, x[i]);
            maxX = Math.max(maxX, x[i]);
            minY = Math.min(minY, y[i]);
            maxY = Math.max(maxY, y[i]);
        }
        // A range of at least 1e-6 keeps a single gene, or genes that coincide, from dividing by
        // zero.
        double w = Math.max(1e-6, maxX - minX);
        double h = Math.max(1e-6, maxY - minY);
        int[] px = new int[x.length];
        int[] py = new int[x.length];
        for (int i = 0; i < x.length; i++) {
            // Maps the layout's bounding box onto the panel with a 30-pixel margin on the left and
            // top and a wider margin on the right for the labels.
            px[i] = 30 + (int) ((x[i] - minX) / w * (getWidth() - 120));
            py[i] = 30 + (int) ((y[i] - minY) / h * (getHeight() - 60));
        }
        g2.setColor(Color.lightGray);
        for (int a = 0; a < x.length; a++) {
            for (int b = a + 1; b < x.length; b++) {
                if (edges[a][b]) {
                    g2.drawLine(px[a], py[a], px[b], py[b]);
                }
            }
        }
        g2.setFont(new Font("Dialog", Font.PLAIN, 10));
        for (int i = 0; i < x.length; i++) {
            g2.setColor(matrix.getColor(matrix.getMean(i)));
            g2.fillOval(px[i] - 4, py[i] - 4, 8, 8);
            g2.setColor(Color.darkGray);
            g2.drawOval(px[i] - 4, py[i] - 4, 8, 8);
            // Identifiers are drawn only when there are at most 100 genes.
            if (x.length <= 100) {
                g2.drawString(matrix.getUniqueID(i), px[i] + 6, py[i] - 2);
            }
        }
    }

    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("FRC Graph", NODE_GRAPH, 0, 0)), root, 0);
        DefaultMutableTreeNode info = new DefaultMutableTreeNode(new LeafInfo("General Information", 0, 0, 0));
        model.insertNodeInto(info, root, 1);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Threshold: " + threshold, 6, 0, 0)), info, 0);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Edges: " + edgeCount, 6, 0, 0)), info, 1);
        model.insertNodeInto(new DefaultMutableTreeNode(new LeafInfo("Iterations: " + iterations, 6, 0, 0)), info, 2);
        return root;
    }

    /**
     * The same panel serves every leaf of the result.
     */
    public JComponent getView(LeafInfo leaf) {
        return this;
    }

    public void setName(String name) {
        this.name = name;
    }
}
