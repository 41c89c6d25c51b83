package at.ixdavan.genome.genesis.cluster.HCL;

import at.ixdavan.genome.genesis.ProgramProperties;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneCluster;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.Vector;

/**
 * Hierarchical clustering (HCL) of the genes and/or the experiments: agglomerative, the two
 * closest clusters (distance function of the matrix, as a dissimilarity) are merged until one is
 * left. Linkage: average (0), complete (1) or single (2).
 * <p>
 * A tree of n leaves has the nodes 0..n-1 (leaves) and n..2n-2 (merges, in merge order). The
 * tree arrays (children, merge order, offsets, heights, colours, positions) are those of the gene
 * tree in row mode and of the experiment tree otherwise; HCLPainter draws from them. A node
 * height is the part of its merge distance above the higher of its children, so that the depths
 * HCLPainter adds up give the merge distances.
 * <p>
 * HCLInitDialog reports its OK button here: the options are read, the dialog closed and the start
 * action set by the caller run.
 */
public class HCL implements ActionListener {

    /**
     * A cluster marked on the gene or experiment axis: leaf positions start to end.
     */
    public static class HCLCluster {
        public int start;
        public int end;
        public int node;
        public String label;
        public Color color;

        public HCLCluster(int node, int start, int end, String label, Color color) {
            this.node = node;
            this.start = start;
            this.end = end;
            this.label = label;
            this.color = color;
        }
    }

    private ExpressionMatrix matrix;

    private int method = 0;

    private boolean clusterGenes = true;

    private boolean clusterExperiments = false;

    private Tree geneTree;

    private Tree experimentTree;

    private boolean rowMode = true;

    private Vector rowClusters = new Vector();

    private Vector columnClusters = new Vector();

    private HCLInitDialog dialog;

    private Runnable startAction;

    private long calculationTime;

    /** the heat map of the data in the leaf orders of the trees */
    public HeatMap heatMap;

    /** tree arrays of the current mode, read by HCLPainter */
    int leafCount;
    double minHeight;
    double maxHeight;
    double maxAbsHeight;
    double minHeightRange = 1e-6;
    double treeDepth = 150;
    int maxBranchLength = Integer.MAX_VALUE / 4;
    Point[] nodePositions;
    Point[] rowNodePositions;
    Point[] columnNodePositions;

    public HCL(ExpressionMatrix matrix) {
        this.matrix = matrix;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public int getMethod() {
        return method;
    }

    public void setClusterGenes(boolean clusterGenes) {
        this.clusterGenes = clusterGenes;
    }

    public void setClusterExperiments(boolean clusterExperiments) {
        this.clusterExperiments = clusterExperiments;
    }

    /**
     * Sets what runs when the OK button of the init dialog is pressed.
     */
    public void setStartAction(Runnable startAction) {
        this.startAction = startAction;
    }

    /**
     * Opens the init dialog; its OK button starts the clustering through the start action.
     */
    public void showInitDialog(java.awt.Frame frame) {
        dialog = new HCLInitDialog(frame, this);
    }

    /**
     * The OK button of the init dialog.
     */
    public void actionPerformed(ActionEvent e) {
        if (dialog == null) {
            return;
        }
        // Linkage codes: complete is 1, single is 2, and anything else is average (0).
        if (dialog.completeRadio.isSelected()) {
            method = 1;
        } else if (dialog.singleRadio.isSelected()) {
            method = 2;
        } else {
            method = 0;
        }
        clusterGenes = dialog.genesCheckBox.isSelected();
        clusterExperiments = dialog.experimentsCheckBox.isSelected();
        // The dialog is closed before the start action runs, so the action does not run behind an
        // open dialog.
        dialog.dispose();
        if (startAction != null) {
            startAction.run();
        }
    }

    /**
     * Builds the trees asked for and the heat map in their leaf orders.
     */
    public void calculate() {
        long start = System.currentTimeMillis();
        // Experiments are clustered as the rows of a transposed copy, so cluster() only ever works
        // on rows.
        geneTree = clusterGenes ? cluster(matrix) : null;
        experimentTree = clusterExperiments ? cluster(transpose(matrix)) : null;
        // These are the trees' own arrays, so later changes to a tree's positions show through
        // here.
        rowNodePositions = geneTree == null ? null : geneTree.positions;
        columnNodePositions = experimentTree == null ? null : experimentTree.positions;
        heatMap = new HeatMap();
        // Row mode when there is a gene tree; otherwise the fields follow the experiment tree.
        setRowMode(hasRowTree());
        calculationTime = System.currentTimeMillis() - start;
    }

    public long getCalculationTime() {
        return calculationTime;
    }

    private static ExpressionMatrix transpose(ExpressionMatrix matrix) {
        ExpressionMatrix t = new ExpressionMatrix(matrix.getColumnDimension(), 0, matrix.getRowDimension());
        for (int i = 0; i < matrix.getRowDimension(); i++) {
            for (int j = 0; j < matrix.getColumnDimension(); j++) {
                t.set(j, i, matrix.get(i, j));
            }
        }
        // The copy keeps the distance settings, so experiments are compared with the same function
        // as genes.
        t.DistanceFunction = matrix.DistanceFunction;
        t.AbsoluteDistance = matrix.AbsoluteDistance;
        return t;
    }

    /**
     * Clusters the rows of the matrix.
     */
    private Tree cluster(ExpressionMatrix m) {
        int n = m.getRowDimension();
        Tree tree = new Tree(n);
        if (n < 2) {
            tree.finish();
            return tree;
        }
        // Symmetric dissimilarities of the rows; for 10000 rows this is 10^8 floats, about 400 MB.
        // The diagonal is never read, because findNearest skips c == a.
        float[][] d = new float[n][n];
        for (int a = 0; a < n; a++) {
            for (int b = a + 1; b < n; b++) {
                d[a][b] = d[b][a] = GeneCluster.dissimilarity(m, a, b, null);
            }
        }
        // Slot i stands for the cluster whose tree node is node[i]. A merge keeps slot a for the
        // new cluster and retires slot b.
        int[] node = new int[n];
        int[] size = new int[n];
        // Indexed by tree node. Leaves stay at 0, so a merge of two leaves gets its whole distance
        // as height.
        float[] mergeDistance = new float[2 * n];
        boolean[] active = new boolean[n];
        int[] nearest = new int[n];
        float[] nearestDistance = new float[n];
        for (int a = 0; a < n; a++) {
            node[a] = a;
            size[a] = 1;
            active[a] = true;
        }
        // Invariant from here on: nearest[i] is an active slot closest to i, and
        // nearestDistance[i] is d[i][nearest[i]].
        for (int a = 0; a < n; a++) {
            findNearest(a, d, active, nearest, nearestDistance);
        }
        for (int step = 0; step < n - 1; step++) {
            // The active slot with the smallest nearest distance gives the closest pair. The
            // strict < keeps the lowest slot on ties.
            int a = -1;
            for (int i = 0; i < n; i++) {
                if (active[i] && (a < 0 || nearestDistance[i] < nearestDistance[a])) {
                    a = i;
                }
            }
            int b = nearest[a];
            // Equals nearestDistance[a], by the invariant above.
            float distance = d[a][b];
            int merged = n + step;
            tree.left[merged] = node[a];
            tree.right[merged] = node[b];
            tree.order[step] = merged;
            mergeDistance[merged] = distance;
            // The merge distance above the higher child, clamped at 0. For example, children
            // merged at 0.3 and 0.5 and a merge at 0.8 give a height of 0.3.
            tree.height[merged] = Math.max(0f, distance - Math.max(mergeDistance[node[a]], mergeDistance[node[b]]));
            tree.distance[merged] = distance;
            // Lance-Williams update of the row of a. It must run before b is retired and before
            // size[a] grows, because average linkage weights by the old sizes. Sizes 3 and 1 with
            // distances 0.2 and 0.6 give (0.6 + 0.6) / 4 = 0.3.
            for (int c = 0; c < n; c++) {
                if (!active[c] || c == a || c == b) {
                    continue;
                }
                float value;
                if (method == 1) {
                    value = Math.max(d[a][c], d[b][c]);
                } else if (method == 2) {
                    value = Math.min(d[a][c], d[b][c]);
                } else {
                    value = (d[a][c] * size[a] + d[b][c] * size[b]) / (size[a] + size[b]);
                }
                d[a][c] = d[c][a] = value;
            }
            active[b] = false;
            node[a] = merged;
            size[a] += size[b];
            // Slot a, and slots whose nearest was a (its distances changed) or b (now retired),
            // need a full rescan. For any other slot only the new row of a can have become closer.
            for (int c = 0; c < n; c++) {
                if (!active[c]) {
                    continue;
                }
                if (c == a || nearest[c] == a || nearest[c] == b) {
                    findNearest(c, d, active, nearest, nearestDistance);
                } else if (d[c][a] < nearestDistance[c]) {
                    nearest[c] = a;
                    nearestDistance[c] = d[c][a];
                }
            }
        }
        tree.finish();
        return tree;
    }

    /**
     * Sets nearest[a] to the closest active slot other than a, the lowest one on ties. When a is
     * the only active slot it sets -1 and Float.MAX_VALUE.
     */
    private static void findNearest(int a, float[][] d, boolean[] active, int[] nearest, float[] nearestDistance) {
        nearest[a] = -1;
        nearestDistance[a] = Float.MAX_VALUE;
        for (int c = 0; c < d.length; c++) {
            if (c != a && active[c] && (nearest[a] < 0 || d[a][c] < nearestDistance[a])) {
                nearest[a] = c;
                nearestDistance[a] = d[a][c];
            }
        }
        if (nearest[a] < 0) {
            nearestDistance[a] = Float.MAX_VALUE;
        }
    }

    /**
     * One clustering tree with the arrays HCLPainter reads.
     */
    static class Tree {
        /**
         * Node arrays have 2 * leaves entries; index 2 * leaves - 1 is never a node. order holds
         * the leaves - 1 merges.
         */
        int leaves;
        int[] left;
        int[] right;
        int[] parent;
        int[] order;
        float[] height;
        float[] distance;
        double[] offsets;
        Color[] colors;
        Point[] positions;
        int[] leafOrder;
        int[] leafPosition;

        Tree(int leaves) {
            this.leaves = leaves;
            left = new int[2 * leaves];
            right = new int[2 * leaves];
            parent = new int[2 * leaves];
            Arrays.fill(left, -1);
            Arrays.fill(right, -1);
            Arrays.fill(parent, -1);
            order = new int[Math.max(leaves - 1, 0)];
            height = new float[2 * leaves];
            distance = new float[2 * leaves];
            offsets = new double[2 * leaves];
            colors = new Color[2 * leaves];
            positions = new Point[2 * leaves];
            for (int i = 0; i < positions.length; i++) {
                positions[i] = new Point();
            }
        }

        int root() {
            // A single leaf is its own root. Otherwise the root is the last merge, 2n - 2.
            // finish() returns before calling this when there are no leaves.
            return leaves == 1 ? 0 : 2 * leaves - 2;
        }

        /**
         * Sets the parents, the leaf order (depth first, left child first) and the offsets of the
         * leaves (-0.5 to 0.5 of the extent of the leaves).
         */
        void finish() {
            // Parents come from the merge order; the root keeps -1.
            for (int i = 0; i < order.length; i++) {
                parent[left[order[i]]] = order[i];
                parent[right[order[i]]] = order[i];
            }
            leafOrder = new int[leaves];
            leafPosition = new int[2 * leaves];
            if (leaves == 0) {
                return;
            }
            // An explicit stack instead of recursion, because chain-shaped trees can be as deep as
            // there are leaves. There is at most one pending right child per level plus the
            // current node, so 2n entries are enough.
            int[] stack = new int[2 * leaves];
            int top = 0;
            int count = 0;
            stack[top++] = root();
            while (top > 0) {
                int node = stack[--top];
                if (left[node] == -1) {
                    leafPosition[node] = count;
                    leafOrder[count++] = node;
                } else {
                    // Right is pushed first so that left is popped first, which gives left-first
                    // order.
                    stack[top++] = right[node];
                    stack[top++] = left[node];
                }
            }
            for (int i = 0; i < leaves; i++) {
                // Leaf centres spread evenly. For 4 leaves: -0.375, -0.125, 0.125, 0.375.
                offsets[leafOrder[i]] = (i + 0.5) / leaves - 0.5;
            }
        }

        /**
         * The first and last leaf position under a node.
         */
        int[] range(int node) {
            // The leaves under a node are contiguous in the depth-first leaf order, so the min and
            // max bound them. The recursion is as deep as the subtree.
            if (left[node] == -1) {
                return new int[] { leafPosition[node], leafPosition[node] };
            }
            int[] a = range(left[node]);
            int[] b = range(right[node]);
            return new int[] { Math.min(a[0], b[0]), Math.max(a[1], b[1]) };
        }
    }

    // ------------------------------------------------------------------ tree access (HCLPainter)

    private Tree current() {
        return rowMode ? geneTree : experimentTree;
    }

    /**
     * Row mode: the tree arrays are those of the gene tree; otherwise of the experiment tree.
     */
    public void setRowMode(boolean rowMode) {
        this.rowMode = rowMode;
        Tree tree = current();
        // With no tree for this mode, leafCount, the heights and nodePositions keep the values of
        // the previous mode.
        if (tree == null) {
            return;
        }
        leafCount = tree.leaves;
        nodePositions = tree.positions;
        minHeight = Double.MAX_VALUE;
        maxHeight = -Double.MAX_VALUE;
        // Only merge nodes count; leaf heights are 0 and would always pull minHeight down to 0.
        for (int i = 0; i < tree.order.length; i++) {
            minHeight = Math.min(minHeight, tree.height[tree.order[i]]);
            maxHeight = Math.max(maxHeight, tree.height[tree.order[i]]);
        }
        if (tree.order.length == 0) {
            minHeight = 0;
            maxHeight = 0;
        }
        // The root's merge distance is the largest sum of heights from the root down.
        maxAbsHeight = tree.order.length == 0 ? 0 : tree.distance[tree.root()];
    }

    public boolean hasRowTree() {
        return geneTree != null;
    }

    public boolean hasColumnTree() {
        return experimentTree != null;
    }

    public int getTreeMode() {
        return 0;
    }

    public int[] getMergeOrder() {
        return current().order;
    }

    public int[] getLeftChildren() {
        return current().left;
    }

    public int[] getRightChildren() {
        return current().right;
    }

    public double[] getNodeOffsets() {
        return current().offsets;
    }

    public float[] getNodeHeights() {
        return current().height;
    }

    /**
     * The merge distance of each node (0 for the leaves).
     */
    public float[] getNodeDistances() {
        return current().distance;
    }

    public Color[] getNodeColors() {
        return current().colors;
    }

    public int[] getRowParents() {
        return geneTree == null ? null : geneTree.parent;
    }

    public int[] getColumnParents() {
        return experimentTree == null ? null : experimentTree.parent;
    }

    /**
     * The first and last leaf position under a node of the current tree.
     *
     * @param range an array to fill, or null
     */
    public int[] getLeafRange(int node, int[] range) {
        int[] r = current().range(node);
        if (range == null) {
            return r;
        }
        range[0] = r[0];
        range[1] = r[1];
        return range;
    }

    /**
     * The genes in the order of the leaves of the gene tree (the data order without one).
     */
    public int[] getGeneOrder() {
        // This is the tree's own array, so writing into it reorders the tree.
        if (geneTree != null) {
            return geneTree.leafOrder;
        }
        int[] order = new int[matrix.getRowDimension()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        return order;
    }

    /**
     * The experiments in the order of the leaves of the experiment tree (the data order without one).
     */
    public int[] getExperimentOrder() {
        if (experimentTree != null) {
            return experimentTree.leafOrder;
        }
        int[] order = new int[matrix.getColumnDimension()];
        for (int i = 0; i < order.length; i++) {
            order[i] = i;
        }
        return order;
    }

    public Vector getRowClusters() {
        return rowClusters;
    }

    public Vector getColumnClusters() {
        return columnClusters;
    }

    public int getDisplayMode() {
        return ProgramProperties.getInstance().getDisplayMode();
    }

    public int getPaintOptions() {
        return 0;
    }

    public ExpressionMatrix getExpressionMatrix() {
        return matrix;
    }

    /**
     * The data in the leaf orders, drawn with the colours of the expression image, its experiment
     * names above and its gene names to the right.
     */
    public class HeatMap {

        private BufferedImage image;

        private int imageMode;

        private Font font = new Font("Dialog", Font.PLAIN, 10);

        public int getRowCount() {
            return matrix.getRowDimension();
        }

        public int getColumnCount() {
            return matrix.getColumnDimension();
        }

        public int getRowHeight() {
            return Math.max(1, matrix.getGeneHeight());
        }

        public int getColumnWidth() {
            return Math.max(1, matrix.getGeneWidth());
        }

        public void setImageMode(int imageMode) {
            this.imageMode = imageMode;
        }

        public BufferedImage getImage() {
            // Built once on first use; buildImage replaces the cached image.
            if (image == null) {
                buildImage(getRowCount());
            }
            return image;
        }

        /**
         * Draws the first rows of the heat map into its image.
         */
        public void buildImage(int rows) {
            int[] genes = getGeneOrder();
            int[] experiments = getExperimentOrder();
            int w = getColumnWidth();
            int h = getRowHeight();
            // Requests beyond the number of genes are clamped. Each side is at least 1 because
            // BufferedImage rejects a zero width or height.
            rows = Math.min(rows, genes.length);
            image = new BufferedImage(Math.max(1, experiments.length * w), Math.max(1, rows * h), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = image.createGraphics();
            for (int i = 0; i < rows; i++) {
                for (int j = 0; j < experiments.length; j++) {
                    g.setColor(matrix.getColor(matrix.get(genes[i], experiments[j])));
                    g.fillRect(j * w, i * h, w, h);
                }
            }
            g.dispose();
            ProgramProperties.getInstance().setHeatMapWidth(image.getWidth());
            ProgramProperties.getInstance().setHeatMapHeight(image.getHeight());
        }

        public void drawHeatMap(Graphics2D g2, int x, int y, int paintOptions, int displayMode) {
            g2.drawImage(getImage(), x, y, null);
        }

        public int getHeaderHeight() {
            int width = 0;
            // A throwaway 1x1 image supplies font metrics without needing a visible component.
            FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
            for (int j = 0; j < getColumnCount(); j++) {
                width = Math.max(width, metrics.stringWidth(String.valueOf(matrix.getSampleName(j))));
            }
            // 10 pixels of margin; drawHeader puts the baseline start 5 pixels above the bottom.
            return width + 10;
        }

        /**
         * The experiment names, written upwards above their columns.
         */
        public void drawHeader(Graphics2D g2, int x, int y, int displayMode) {
            int[] experiments = getExperimentOrder();
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setFont(font);
            g2.setColor(ProgramProperties.getInstance().getLabelColor());
            int bottom = y + getHeaderHeight() - 5;
            for (int j = 0; j < experiments.length; j++) {
                int cx = x + j * getColumnWidth() + getColumnWidth() / 2 + 4;
                // Names are drawn upward from the bottom. The rotation is undone after each one so
                // every column starts from the same transform.
                g2.rotate(-Math.PI / 2, cx, bottom);
                g2.drawString(String.valueOf(matrix.getSampleName(experiments[j])), cx, bottom);
                g2.rotate(Math.PI / 2, cx, bottom);
            }
        }

        public int getRowLabelWidth() {
            int width = 0;
            FontMetrics metrics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics().getFontMetrics(font);
            for (int i = 0; i < getRowCount(); i++) {
                width = Math.max(width, metrics.stringWidth(rowLabel(i)));
            }
            return width;
        }

        private String rowLabel(int gene) {
            // The unique ID, followed by two spaces and the gene name when there is one.
            String label = matrix.getUniqueID(gene);
            if (matrix.hasGeneNames() && matrix.getGeneName(gene) != null) {
                label = label + "  " + matrix.getGeneName(gene);
            }
            return label;
        }

        /**
         * The gene names, one per row of the heat map.
         */
        public void drawRowLabels(Graphics2D g2, int x, int y, int paintOptions) {
            int[] genes = getGeneOrder();
            g2.setFont(font);
            for (int i = 0; i < genes.length; i++) {
                // The baseline lies one pixel above the bottom edge of row i.
                g2.drawString(rowLabel(genes[i]), x, y + (i + 1) * getRowHeight() - 1);
            }
        }
    }
}
