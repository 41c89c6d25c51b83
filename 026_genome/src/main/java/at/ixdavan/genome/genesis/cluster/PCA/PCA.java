package at.ixdavan.genome.genesis.cluster.PCA;

import Jama.EigenvalueDecomposition;
import Jama.Matrix;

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
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Principal component analysis (PCA) of the genes (mode 0 or 1: the genes are the points, the
 * experiments the dimensions) or of the experiments (modes 2 and 3: the experiments are the
 * points). The data are centred on the mean of each dimension (missing values count as the
 * mean); the covariance matrix of the dimensions is decomposed as T S T': S holds the eigenvalues
 * (largest first) on its diagonal, the columns of T are the principal components, and U = X T
 * holds the coordinates of the points on them.
 */
public class PCA implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_PCA*) */
    public static final int NODE_ROOT = 60, NODE_2D = 62, NODE_EIGENVALUES = 63, NODE_COMPONENT = 64;

    /**
     * The eigenvalues, dimensions x dimensions, nonzero only on the diagonal and in descending
     * order.
     */
    public FloatMatrix S;

    /**
     * The principal components as columns, dimensions x dimensions; column c belongs to the
     * eigenvalue S(c, c).
     */
    public FloatMatrix T;

    /**
     * The coordinates of the points, points x components.
     */
    public FloatMatrix U;

    private Frame frame;

    private ExpressionMatrix matrix;

    private int mode;

    /**
     * The mode of the older callers (the web front end): set before CalculateProjection.
     */
    public int Mode;

    private long calculationTime;

    private String name;

    private JComponent view;

    /**
     * The index of the gene marked by a search; -1 marks none.
     */
    private int markedPoint = -1;

    /**
     * @param parent the tree node the result is added under (not used by the calculation)
     */
    public PCA(Frame frame, ExpressionMatrix matrix, int mode, DefaultMutableTreeNode parent, JTree tree, JCheckBoxMenuItem antiAliasing) {
        this.frame = frame;
        this.matrix = matrix;
        this.mode = mode;
        Mode = mode;
        name = isGeneMode() ? "PCA (Genes)" : "PCA (Experiments)";
    }

    /**
     * Whether the genes are the points.
     */
    public boolean isGeneMode() {
        // Modes 0 and 1 take the genes as points; every larger mode takes the experiments.
        return mode <= 1;
    }

    /**
     * Runs the analysis.
     */
    public void PCATask() {
        long start = System.currentTimeMillis();
        int genes = matrix.getRowDimension();
        int experiments = matrix.getColumnDimension();
        int points = isGeneMode() ? genes : experiments;
        int dimensions = isGeneMode() ? experiments : genes;
        double[][] x = new double[points][dimensions];
        for (int d = 0; d < dimensions; d++) {
            double sum = 0;
            int count = 0;
            for (int p = 0; p < points; p++) {
                float value = isGeneMode() ? matrix.get(p, d) : matrix.get(d, p);
                if (!Float.isNaN(value)) {
                    sum += value;
                    count++;
                }
            }
            // A dimension with no values has mean 0, and all its entries become 0 below.
            double mean = count == 0 ? 0 : sum / count;
            for (int p = 0; p < points; p++) {
                float value = isGeneMode() ? matrix.get(p, d) : matrix.get(d, p);
                // A missing value becomes 0, which after centring is the mean, so it adds nothing
                // to the covariance.
                x[p][d] = Float.isNaN(value) ? 0 : value - mean;
            }
        }
        Matrix data = new Matrix(x);
        // Sample covariance divides by points - 1, e.g. 10 genes by 9; the floor of 1 keeps one or
        // zero points from a division by zero or by a negative number.
        Matrix covariance = data.transpose().times(data).times(1.0 / Math.max(1, points - 1));
        EigenvalueDecomposition eigen = covariance.eig();
        double[] values = eigen.getRealEigenvalues();
        Matrix vectors = eigen.getV();
        // Indices are boxed so they can be sorted with a comparator by their eigenvalues.
        Integer[] order = new Integer[dimensions];
        for (int i = 0; i < dimensions; i++) {
            order[i] = new Integer(i);
        }
        final double[] v = values;
        java.util.Arrays.sort(order, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                // Comparing b before a sorts the eigenvalues from largest to smallest.
                return Double.compare(v[((Integer) b).intValue()], v[((Integer) a).intValue()]);
            }
        });
        S = new FloatMatrix(dimensions, dimensions, 0f);
        T = new FloatMatrix(dimensions, dimensions, 0f);
        for (int c = 0; c < dimensions; c++) {
            int k = order[c].intValue();
            // A covariance matrix has no negative eigenvalues, so a negative one can only come
            // from rounding; clamping it to 0 keeps every explained share between 0 and 1.
            S.set(c, c, (float) Math.max(0, values[k]));
            for (int d = 0; d < dimensions; d++) {
                // Column c of T takes eigenvector k, the one that goes with S(c, c).
                T.set(d, c, (float) vectors.get(d, k));
            }
        }
        U = new FloatMatrix(points, dimensions, 0f);
        for (int p = 0; p < points; p++) {
            for (int c = 0; c < dimensions; c++) {
                double sum = 0;
                for (int d = 0; d < dimensions; d++) {
                    sum += x[p][d] * T.get(d, c);
                }
                U.set(p, c, (float) sum);
            }
        }
        calculationTime = System.currentTimeMillis() - start;
    }

    /**
     * The data as points x dimensions, centred on the mean of each dimension (missing values
     * count as the mean).
     */
    private double[][] centredData() {
        int genes = matrix.getRowDimension();
        int experiments = matrix.getColumnDimension();
        int points = isGeneMode() ? genes : experiments;
        int dimensions = isGeneMode() ? experiments : genes;
        double[][] x = new double[points][dimensions];
        for (int d = 0; d < dimensions; d++) {
            double sum = 0;
            int count = 0;
            for (int p = 0; p < points; p++) {
                float value = isGeneMode() ? matrix.get(p, d) : matrix.get(d, p);
                if (!Float.isNaN(value)) {
                    sum += value;
                    count++;
                }
            }
            double mean = count == 0 ? 0 : sum / count;
            for (int p = 0; p < points; p++) {
                float value = isGeneMode() ? matrix.get(p, d) : matrix.get(d, p);
                x[p][d] = Float.isNaN(value) ? 0 : value - mean;
            }
        }
        return x;
    }

    /**
     * Computes the coordinates U of the points on the principal components T (U = X T, X the
     * centred data) in the mode Mode, e.g. after S and T were set from a stored result.
     */
    public void CalculateProjection() {
        // The mode is taken from Mode first, because centredData and isGeneMode read mode.
        mode = Mode;
        double[][] x = centredData();
        // U gets as many columns as T has components.
        U = new FloatMatrix(x.length, T.getColumnDimension(), 0f);
        for (int p = 0; p < x.length; p++) {
            for (int c = 0; c < T.getColumnDimension(); c++) {
                double sum = 0;
                // Only the dimensions present in both the data and T are summed, so a stored T of
                // another size still projects.
                for (int d = 0; d < Math.min(x[p].length, T.getRowDimension()); d++) {
                    sum += x[p][d] * T.get(d, c);
                }
                U.set(p, c, (float) sum);
            }
        }
    }

    /**
     * The view of the points on the first principal components (this build has no 3D renderer:
     * components 1 and 2 are shown).
     */
    public JPanel Get3DPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(createScatterPlot(0), BorderLayout.CENTER);
        return panel;
    }

    /**
     * Get3DPanel, with the share of the variance of the first components written to the log panel.
     */
    public JPanel GetNew3DPanel(LogPanel logPanel) {
        if (logPanel != null && S != null) {
            for (int c = 0; c < Math.min(3, S.getRowDimension()); c++) {
                // Rounding the share times 1000 and dividing by 10 gives a percentage with one
                // decimal, e.g. 0.4567 becomes 45.7.
                logPanel.println("Component " + (c + 1) + ": " + Math.round(getExplainedVariance(c) * 1000) / 10f + " %");
            }
        }
        return Get3DPanel();
    }

    /**
     * The share of the variance that a component explains.
     */
    public float getExplainedVariance(int component) {
        double total = 0;
        for (int i = 0; i < S.getRowDimension(); i++) {
            total += S.get(i, i);
        }
        // A zero total, e.g. data without variance, gives 0 rather than NaN.
        return total == 0 ? 0f : (float) (S.get(component, component) / total);
    }

    /**
     * Adds the result with its views under the parent node of the program tree.
     */
    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        // Each 2D view needs the component after its first one.
        if (U.getColumnDimension() > 1) {
            add(model, root, "Components 1 and 2", NODE_2D, 0);
        }
        if (U.getColumnDimension() > 2) {
            add(model, root, "Components 2 and 3", NODE_2D, 1);
        }
        add(model, root, "Eigenvalues", NODE_EIGENVALUES, 0);
        DefaultMutableTreeNode components = add(model, root, "Principal Components", 0, 0);
        for (int c = 0; c < Math.min(3, T.getColumnDimension()); c++) {
            add(model, components, "Component " + (c + 1), NODE_COMPONENT, c);
        }
        DefaultMutableTreeNode info = add(model, root, "General Information", 0, 0);
        for (int c = 0; c < Math.min(3, S.getRowDimension()); c++) {
            add(model, info, "Component " + (c + 1) + ": " + Math.round(getExplainedVariance(c) * 1000) / 10f + " %", 6, 0);
        }
        add(model, info, "Time: " + calculationTime + " ms", 6, 0);
        return root;
    }

    private static DefaultMutableTreeNode add(DefaultTreeModel model, DefaultMutableTreeNode parent, String title, int type, int value) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new LeafInfo(title, type, value, 0));
        model.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }

    /**
     * The view of a node of the result.
     */
    public JComponent getView(LeafInfo leaf) {
        switch (leaf.getType()) {
            case NODE_EIGENVALUES: {
                float[] values = new float[S.getRowDimension()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = S.get(i, i);
                }
                view = ScatterPlot.linePlot("Eigenvalues", values);
                break;
            }
            case NODE_COMPONENT: {
                float[] values = new float[T.getRowDimension()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = T.get(i, leaf.getFirstValue());
                }
                view = ScatterPlot.linePlot("Principal component " + (leaf.getFirstValue() + 1), values);
                break;
            }
            default:
                // A NODE_2D leaf holds the index of its first component (0 or 1); every other node
                // type shows components 1 and 2.
                view = createScatterPlot(leaf.getType() == NODE_2D ? leaf.getFirstValue() : 0);
                break;
        }
        return view;
    }

    private JComponent createScatterPlot(int first) {
        int points = U.getRowDimension();
        float[] x = new float[points];
        float[] y = new float[points];
        Color[] colors = new Color[points];
        String[] labels = new String[points];
        for (int p = 0; p < points; p++) {
            x[p] = U.get(p, first);
            // With a single component the y coordinates are 0 and the points lie on a line.
            y[p] = U.getColumnDimension() > first + 1 ? U.get(p, first + 1) : 0f;
            if (isGeneMode()) {
                colors[p] = p == markedPoint ? Color.magenta : matrix.getColor(matrix.getMean(p));
                // Beyond 50 genes only the marked gene is labelled.
                labels[p] = points <= 50 || p == markedPoint ? matrix.getUniqueID(p) : null;
            } else {
                colors[p] = Color.blue;
                labels[p] = matrix.getSampleName(p);
            }
        }
        return new ScatterPlot(name + ": components " + (first + 1) + " and " + (first + 2), x, y, colors, labels, null);
    }

    /**
     * The 3D view of the result; this build shows the 2D views instead.
     */
    public PCA createView(LogPanel logPanel) {
        return this;
    }

    /**
     * Reports the view's messages to the log panel.
     */
    public void attachLog(LogPanel logPanel) {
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
        markedPoint = -1;
    }

    /**
     * The hits of a gene search (genes mode only: the experiments mode has no genes as points); each
     * points at the view of components 1 and 2, where showSearchResult marks the gene.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        searchHits = new Vector();
        if (!isGeneMode()) {
            return searchHits;
        }
        for (int i = 0; i < geneHits.size(); i++) {
            SearchResult hit = (SearchResult) geneHits.get(i);
            // The content of the hit is the gene index as an Integer, which showSearchResult reads
            // back.
            SearchResult result = new SearchResult(hit.getDescription(), hit.getContent(), NODE_ROOT);
            result.addContent(resultNode);
            // Child 0 is the view of components 1 and 2, which insertIntoTree adds first when U
            // has at least two columns.
            result.addContent(resultNode.getChildAt(0));
            searchHits.add(result);
        }
        return searchHits;
    }

    /**
     * Shows a hit of a search: the gene is marked and labelled in the 2D view.
     */
    public void showSearchResult(SearchResult result) {
        // The content must be an Integer gene index into the rows of U.
        markedPoint = ((Integer) result.getContent()).intValue();
        view = createScatterPlot(0);
    }
}
