package at.ixdavan.genome.genesis.cluster.CA;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

import at.ixdavan.genome.genesis.Group;
import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.ScatterPlot;

import at.ixdavan.genome.util.FloatMatrix;
import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.LeafInfo;
import at.ixdavan.genome.util.swing.LogPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Correspondence analysis (CA) of the genes and experiments: the data, shifted to be
 * non-negative, as a contingency table P (summing to 1) with row masses r and column masses c;
 * the singular value decomposition of D_r^-1/2 (P - r c') D_c^-1/2 = A D B' gives the principal
 * coordinates of the genes (D_r^-1/2 A D) and of the experiments (D_c^-1/2 B D), shown together
 * in a biplot. The lines of the biplot run from the origin to each sample group, placed at the
 * mean (1), median (2) or mass-weighted centre of gravity (3) of its experiments
 * (OldCAInitDialog).
 */
public class CA implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_CA*) */
    public static final int NODE_ROOT = 300, NODE_BIPLOT = 302, NODE_INERTIA = 303;

    private ExpressionMatrix matrix;

    private int lineMode;

    private FloatMatrix geneCoordinates;

    private FloatMatrix experimentCoordinates;

    private float[] inertia;

    private float[] columnMass;

    private long calculationTime;

    private String name = "Correspondence Analysis";

    private JComponent view;

    private int markedGene = -1;

    /**
     * @param lineMode 1 mean, 2 median, 3 centre of gravity of the experiments of a sample group
     */
    public CA(ExpressionMatrix matrix, int lineMode) {
        this.matrix = matrix;
        this.lineMode = lineMode;
    }

    // ------------------------------------------------------------------ older API (web front end)

    /**
     * The result as the older callers read and set it: the singular value decomposition U S V' of
     * the standardised table, the row (gene) and column (experiment) masses, the principal
     * coordinates of the genes and experiments, and the matrix analysed. calculate() fills them;
     * Get3DPanel() shows what they hold.
     */
    public FloatMatrix S;

    public FloatMatrix U;

    public FloatMatrix V;

    public float[] RowSums;

    public float[] ColSums;

    public FloatMatrix GeneProjectionMatrix;

    public FloatMatrix SampleProjectionMatrix;

    public ExpressionMatrix CAMatrix;

    /**
     * Set by the older callers (an empty matrix when they use none); not read by this build.
     */
    public ExpressionMatrix MedianSampleMatrix;

    private boolean hms;

    /**
     * The constructor of the older callers: lines to the mean of the samples.
     *
     * @param parent the tree node the result is added under (not used by the calculation)
     */
    public CA(Frame frame, ExpressionMatrix matrix, DefaultMutableTreeNode parent, JTree tree) {
        this(matrix, 1);
        CAMatrix = matrix;
    }

    /**
     * The "with HMS" variant of the older menus (GenesisCalculationHandler gets the same flag);
     * this build computes both variants alike.
     */
    public void setHMS(boolean hms) {
        this.hms = hms;
    }

    /**
     * The biplot of the genes and experiments on the first two axes (this build has no 3D
     * renderer), from the public fields: the gene coordinates are computed from U, S and RowSums
     * when GeneProjectionMatrix is not set.
     */
    public JPanel Get3DPanel() {
        if (GeneProjectionMatrix == null && U != null && S != null && RowSums != null) {
            // At most three axes, and no more than U and S both have.
            int k = Math.min(3, Math.min(U.getColumnDimension(), S.getRowDimension()));
            GeneProjectionMatrix = new FloatMatrix(U.getRowDimension(), k, 0f);
            for (int i = 0; i < U.getRowDimension(); i++) {
                for (int f = 0; f < k; f++) {
                    // The same principal coordinates as calculate(): s_f * u_if / sqrt(r_i). A
                    // gene with no mass gets 0 instead of a division by zero.
                    GeneProjectionMatrix.set(i, f, RowSums[i] == 0 ? 0f : (float) (S.get(f, f) * U.get(i, f) / Math.sqrt(RowSums[i])));
                }
            }
        }
        if (CAMatrix != null) {
            // The matrix set by the older callers wins, so colours and labels come from it.
            matrix = CAMatrix;
        }
        geneCoordinates = GeneProjectionMatrix;
        experimentCoordinates = SampleProjectionMatrix;
        // Without column masses every mass is 0, and lines drawn to the centre of gravity (mode 3)
        // end at the origin.
        columnMass = ColSums != null ? ColSums : new float[experimentCoordinates.getRowDimension()];
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createBiplot(0), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Get3DPanel, with the share of the inertia of the first axes written to the log panel.
     */
    public JPanel GetNew3DPanel(LogPanel logPanel) {
        if (logPanel != null && S != null) {
            double total = 0;
            for (int f = 0; f < S.getRowDimension(); f++) {
                // The total inertia is the sum of the squared singular values.
                total += S.get(f, f) * S.get(f, f);
            }
            for (int f = 0; f < Math.min(3, S.getRowDimension()) && total > 0; f++) {
                // Rounded to one decimal: a share of 0.4567 gives round(456.7) = 457, shown as
                // 45.7 %.
                logPanel.println("Axis " + (f + 1) + ": " + Math.round(S.get(f, f) * S.get(f, f) / total * 1000) / 10f + " %");
            }
        }
        return Get3DPanel();
    }

    /**
     * Runs the analysis.
     */
    public void calculate() {
        long start = System.currentTimeMillis();
        int rows = matrix.getRowDimension();
        int columns = matrix.getColumnDimension();
        // Missing values (NaN) are left out of the minimum.
        float min = Float.MAX_VALUE;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                if (!Float.isNaN(matrix.get(i, j))) {
                    min = Math.min(min, matrix.get(i, j));
                }
            }
        }
        double[][] p = new double[rows][columns];
        double total = 0;
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                float value = matrix.get(i, j);
                // The data are shifted up only when the minimum is negative. With a minimum of -2,
                // the values -2 and 3 become 0 and 5. Missing values count as 0.
                p[i][j] = Float.isNaN(value) ? 0 : value - Math.min(0, min);
                total += p[i][j];
            }
        }
        double[] r = new double[rows];
        double[] c = new double[columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                p[i][j] /= total;
                r[i] += p[i][j];
                c[j] += p[i][j];
            }
        }
        double[][] s = new double[rows][columns];
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // A gene or experiment with no mass gets 0 instead of a division by zero.
                s[i][j] = r[i] == 0 || c[j] == 0 ? 0 : (p[i][j] - r[i] * c[j]) / Math.sqrt(r[i] * c[j]);
            }
        }
        Matrix sm = new Matrix(s);
        // Jama's SVD expects at least as many rows as columns, so a wide table is decomposed
        // transposed, and U and V swap roles.
        boolean transposed = rows < columns;
        SingularValueDecomposition svd = (transposed ? sm.transpose() : sm).svd();
        Matrix a = transposed ? svd.getV() : svd.getU();
        Matrix b = transposed ? svd.getU() : svd.getV();
        // Jama returns the singular values largest first, so the first k are the main axes.
        double[] d = svd.getSingularValues();
        // At most three axes are kept, and fewer when the table has fewer singular values.
        int k = Math.min(3, d.length);
        geneCoordinates = new FloatMatrix(rows, k, 0f);
        experimentCoordinates = new FloatMatrix(columns, k, 0f);
        inertia = new float[d.length];
        for (int f = 0; f < d.length; f++) {
            inertia[f] = (float) (d[f] * d[f]);
        }
        for (int f = 0; f < k; f++) {
            for (int i = 0; i < rows; i++) {
                // The principal coordinates: a_if * d_f / sqrt(r_i) for genes and b_jf * d_f /
                // sqrt(c_j) for experiments.
                geneCoordinates.set(i, f, r[i] == 0 ? 0f : (float) (a.get(i, f) * d[f] / Math.sqrt(r[i])));
            }
            for (int j = 0; j < columns; j++) {
                experimentCoordinates.set(j, f, c[j] == 0 ? 0f : (float) (b.get(j, f) * d[f] / Math.sqrt(c[j])));
            }
        }
        columnMass = new float[columns];
        for (int j = 0; j < columns; j++) {
            columnMass[j] = (float) c[j];
        }
        U = new FloatMatrix(rows, d.length, 0f);
        V = new FloatMatrix(columns, d.length, 0f);
        S = new FloatMatrix(d.length, d.length, 0f);
        for (int f = 0; f < d.length; f++) {
            S.set(f, f, (float) d[f]);
            for (int i = 0; i < rows; i++) {
                U.set(i, f, (float) a.get(i, f));
            }
            for (int j = 0; j < columns; j++) {
                V.set(j, f, (float) b.get(j, f));
            }
        }
        RowSums = new float[rows];
        for (int i = 0; i < rows; i++) {
            RowSums[i] = (float) r[i];
        }
        // These are the same arrays, not copies, so the public fields and the private ones share
        // their data.
        ColSums = columnMass;
        GeneProjectionMatrix = geneCoordinates;
        SampleProjectionMatrix = experimentCoordinates;
        CAMatrix = matrix;
        calculationTime = System.currentTimeMillis() - start;
    }

    public FloatMatrix getGeneCoordinates() {
        return geneCoordinates;
    }

    public FloatMatrix getExperimentCoordinates() {
        return experimentCoordinates;
    }

    /**
     * The principal inertias (squared singular values), largest first.
     */
    public float[] getInertia() {
        return inertia;
    }

    /**
     * Where the line of a set of experiments ends on two axes: their mean, median or
     * mass-weighted centre of gravity.
     */
    public float[] getLineEnd(int[] experiments, int axisX, int axisY) {
        float[] end = new float[2];
        int[] axes = { axisX, axisY };
        for (int a = 0; a < 2; a++) {
            // Callers must pass at least one experiment. createBiplot drops empty groups.
            float[] values = new float[experiments.length];
            double sum = 0;
            double weighted = 0;
            double mass = 0;
            for (int e = 0; e < experiments.length; e++) {
                values[e] = experimentCoordinates.get(experiments[e], axes[a]);
                sum += values[e];
                weighted += values[e] * columnMass[experiments[e]];
                mass += columnMass[experiments[e]];
            }
            if (lineMode == 2) {
                Arrays.sort(values);
                int n = values.length;
                // For an even count the two middle values are averaged: 1, 2, 4, 7 gives 3.
                end[a] = n % 2 == 1 ? values[n / 2] : (values[n / 2 - 1] + values[n / 2]) / 2;
            } else if (lineMode == 3) {
                end[a] = mass == 0 ? 0f : (float) (weighted / mass);
            } else {
                // Every lineMode other than 2 or 3 falls back to the mean.
                end[a] = (float) (sum / experiments.length);
            }
        }
        return end;
    }

    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        // Each biplot node is added only when the axis after its first one exists. The node's
        // value is its first axis.
        if (geneCoordinates.getColumnDimension() > 1) {
            add(model, root, "Axes 1 and 2", NODE_BIPLOT, 0);
        }
        if (geneCoordinates.getColumnDimension() > 2) {
            add(model, root, "Axes 2 and 3", NODE_BIPLOT, 1);
        }
        add(model, root, "Principal Inertias", NODE_INERTIA, 0);
        DefaultMutableTreeNode info = add(model, root, "General Information", 0, 0);
        String[] lines = { "", "Lines: mean of samples", "Lines: median of samples", "Lines: center of gravity" };
        // The index is clamped to the array, so an out-of-range lineMode cannot throw.
        add(model, info, lines[Math.max(0, Math.min(3, lineMode))], 6, 0);
        add(model, info, "Time: " + calculationTime + " ms", 6, 0);
        return root;
    }

    private static DefaultMutableTreeNode add(DefaultTreeModel model, DefaultMutableTreeNode parent, String title, int type, int value) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new LeafInfo(title, type, value, 0));
        model.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }

    public JComponent getView(LeafInfo leaf) {
        if (leaf.getType() == NODE_INERTIA) {
            view = ScatterPlot.linePlot("Principal inertias", inertia);
        } else {
            view = createBiplot(leaf.getType() == NODE_BIPLOT ? leaf.getFirstValue() : 0);
        }
        return view;
    }

    /**
     * Genes (coloured by their mean) and experiments (black, labelled) on two axes, with the lines
     * to the sample groups (each experiment alone if there are none).
     */
    private JComponent createBiplot(int first) {
        // With a single axis, both plot axes are that same axis.
        int second = Math.min(first + 1, geneCoordinates.getColumnDimension() - 1);
        int genes = geneCoordinates.getRowDimension();
        int experiments = experimentCoordinates.getRowDimension();
        Vector groups = new Vector();
        Vector sampleGroups = matrix.getSampleGroups();
        for (int g = 0; sampleGroups != null && g < sampleGroups.size(); g++) {
            Group group = (Group) sampleGroups.get(g);
            int[] members = new int[group.getElementCount()];
            for (int e = 0; e < members.length; e++) {
                members[e] = group.getElement(e);
            }
            // Groups without members get no line, which keeps getLineEnd from seeing an empty set.
            if (members.length > 0) {
                groups.add(new Object[] { group.getName(), members });
            }
        }
        if (groups.isEmpty()) {
            for (int e = 0; e < experiments; e++) {
                groups.add(new Object[] { null, new int[] { e } });
            }
        }
        // The points are laid out as all genes, then all experiments, then one line end per group.
        // The index arithmetic below depends on this order.
        int n = genes + experiments + groups.size();
        float[] x = new float[n];
        float[] y = new float[n];
        Color[] colors = new Color[n];
        String[] labels = new String[n];
        boolean[] lines = new boolean[n];
        for (int i = 0; i < genes; i++) {
            x[i] = geneCoordinates.get(i, first);
            y[i] = geneCoordinates.get(i, second);
            colors[i] = i == markedGene ? Color.magenta : matrix.getColor(matrix.getMean(i));
            labels[i] = i == markedGene ? matrix.getUniqueID(i) : null;
        }
        for (int e = 0; e < experiments; e++) {
            x[genes + e] = experimentCoordinates.get(e, first);
            y[genes + e] = experimentCoordinates.get(e, second);
            colors[genes + e] = Color.black;
            labels[genes + e] = matrix.getSampleName(e);
        }
        for (int g = 0; g < groups.size(); g++) {
            Object[] group = (Object[]) groups.get(g);
            float[] end = getLineEnd((int[]) group[1], first, second);
            x[genes + experiments + g] = end[0];
            y[genes + experiments + g] = end[1];
            colors[genes + experiments + g] = Color.darkGray;
            labels[genes + experiments + g] = (String) group[0];
            // Only the group ends are drawn as lines from the origin.
            lines[genes + experiments + g] = true;
        }
        return new ScatterPlot(name + ": axes " + (first + 1) + " and " + (second + 1), x, y, colors, labels, lines);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void refresh() {
        if (view != null) {
            view.repaint();
        }
    }

    private Vector searchHits = new Vector();

    public void reset() {
        searchHits.clear();
        markedGene = -1;
    }

    /**
     * The hits of a gene search; each points at the biplot of axes 1 and 2, where
     * showSearchResult marks the gene.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        searchHits = new Vector();
        for (int i = 0; i < geneHits.size(); i++) {
            SearchResult hit = (SearchResult) geneHits.get(i);
            SearchResult result = new SearchResult(hit.getDescription(), hit.getContent(), NODE_ROOT);
            result.addContent(resultNode);
            // Child 0 is the first node insertIntoTree added: the biplot of axes 1 and 2 when
            // there are two or more axes, else the principal inertias.
            result.addContent(resultNode.getChildAt(0));
            searchHits.add(result);
        }
        return searchHits;
    }

    /**
     * Shows a hit of a search: the gene is marked and labelled in the biplot.
     */
    public void showSearchResult(SearchResult result) {
        // The hit's content must be the gene's row index as an Integer.
        markedGene = ((Integer) result.getContent()).intValue();
        // The biplot is rebuilt on axes 1 and 2, whatever view was shown before.
        view = createBiplot(0);
    }
}
