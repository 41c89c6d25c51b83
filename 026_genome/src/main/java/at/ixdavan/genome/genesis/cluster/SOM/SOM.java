/*
 * Trains a self-organizing map over the rows of an expression matrix and turns the trained grid
 * into one gene cluster per node, together with a gene table and tree views. The constructor only
 * stores the parameters, and calculate must run before insertIntoTree, getView, search,
 * getAssignment or getClusters, because they all read the assignment, clusters and table that
 * calculate fills. During training the node profiles are kept twice, in the SOMMatrix grid and in
 * an ExpressionMatrix with one row per node (row y * width + x), so that GeneCluster.dissimilarity
 * can compare a gene with a node. Search hits point at the gene table by its position among the
 * children of the result node.
 */
package at.ixdavan.genome.genesis.cluster.SOM;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;
import at.ixdavan.genome.genesis.cluster.GeneCluster;

import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.GenesisTable;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Color;
import java.util.Random;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Self-organizing map (SOM) of the genes: a grid of width x height nodes, each with a profile
 * (kept in a SOMMatrix), started at random genes. In each iteration a random gene pulls its
 * best-matching node and the nodes of its neighbourhood towards itself; learning rate and radius
 * fall linearly to zero. The neighbourhood is a bubble (every node within the radius moves alike)
 * or a Gaussian. At the end each gene belongs to its best-matching node.
 */
public class SOM implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_SOM*) */
    public static final int NODE_ROOT = 40, NODE_EXPRESSION_IMAGE = 41, NODE_TABLE = 42, NODE_CENTROID = 43,
            NODE_EXPRESSION_VIEW = 44, NODE_CENTROIDS = 45, NODE_EXPRESSION_VIEWS = 46;

    private ExpressionMatrix matrix;

    private int width;

    private int height;

    private int iterations;

    private float alpha;

    private float radius;

    private boolean gaussian;

    private long seed;

    /**
     * Null until calculate runs.
     */
    private SOMMatrix map;

    /**
     * Null until calculate runs; entry g is the node index of gene g.
     */
    private int[] assignment;

    /**
     * Null until calculate runs; index c is node (c % width, c / width).
     */
    private GeneCluster[] clusters;

    private long calculationTime;

    private String name = "SOM Clustering";

    private GenesisTable table = new GenesisTable();

    private JComponent view;

    public SOM(ExpressionMatrix matrix, int width, int height, int iterations, float alpha, float radius, boolean gaussian, long seed) {
        this.matrix = matrix;
        this.width = width;
        this.height = height;
        this.iterations = iterations;
        this.alpha = alpha;
        this.radius = radius;
        this.gaussian = gaussian;
        this.seed = seed;
    }

    /**
     * Trains the map and assigns the genes to its nodes.
     */
    public void calculate() {
        long start = System.currentTimeMillis();
        int genes = matrix.getRowDimension();
        int columns = matrix.getColumnDimension();
        // All randomness comes from one seeded generator, so the same seed and parameters give the
        // same map; changing how many numbers the start-up loop draws changes which genes are
        // drawn during training.
        Random random = new Random(seed);
        map = new SOMMatrix(width, height, columns);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Several nodes can start at the same gene, and a matrix with no genes makes
                // nextInt throw IllegalArgumentException.
                int gene = random.nextInt(genes);
                for (int j = 0; j < columns; j++) {
                    float value = matrix.get(gene, j);
                    // Missing values start as 0, so node profiles never contain NaN.
                    map.SetValue(x, y, j, Float.isNaN(value) ? 0f : value);
                }
            }
        }
        // This copy is updated together with the grid at 610, so bestNode always sees the current
        // profiles.
        ExpressionMatrix nodes = nodeMatrix();
        for (int t = 0; t < iterations; t++) {
            // Linear decay: with alpha 0.05 and 1000 iterations, t = 500 gives rate 0.025, and the
            // last step (t = 999) still gives 0.00005. With zero iterations the loop never runs
            // and the nodes keep their random start genes.
            float rate = alpha * (1f - (float) t / iterations);
            float r = radius * (1f - (float) t / iterations);
            int gene = random.nextInt(genes);
            int best = bestNode(gene, nodes);
            // Row-by-row numbering: with width 4, node 6 is at bx = 2, by = 1.
            int bx = best % width;
            int by = best / width;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Euclidean distance on the grid, not between profiles.
                    double d = Math.sqrt((x - bx) * (x - bx) + (y - by) * (y - by));
                    double h;
                    if (gaussian) {
                        // The radius is clamped at 0.5 in the denominator so it never reaches zero
                        // as r falls. For example, r = 0 and d = 1 give exp(-2), about 0.135, so
                        // nearby nodes still move a little at the end.
                        h = Math.exp(-(d * d) / (2 * Math.max(r, 0.5f) * Math.max(r, 0.5f)));
                    } else {
                        // Once r drops below 1, only the best node (d = 0) moves.
                        h = d <= r ? 1 : 0;
                    }
                    if (h == 0) {
                        continue;
                    }
                    for (int j = 0; j < columns; j++) {
                        float value = matrix.get(gene, j);
                        // A missing gene value leaves that component of the node unchanged.
                        if (Float.isNaN(value)) {
                            continue;
                        }
                        float w = map.GetValue(x, y, j);
                        // Moves a share rate * h of the way toward the gene: w = 1, value = 3,
                        // rate 0.1 and h = 1 give 1.2.
                        w += rate * h * (value - w);
                        map.SetValue(x, y, j, w);
                        nodes.set(y * width + x, j, w);
                    }
                }
            }
        }
        assignment = new int[genes];
        for (int g = 0; g < genes; g++) {
            // Uses the same distance as training; genes are assigned to the final profiles.
            assignment[g] = bestNode(g, nodes);
        }
        // There is one cluster per node, including nodes that won no gene (an empty member array).
        clusters = new GeneCluster[width * height];
        for (int c = 0; c < clusters.length; c++) {
            int count = 0;
            for (int g = 0; g < genes; g++) {
                if (assignment[g] == c) {
                    count++;
                }
            }
            int[] members = new int[count];
            for (int g = 0, n = 0; g < genes; g++) {
                if (assignment[g] == c) {
                    members[n++] = g;
                }
            }
            // Names use 1-based grid coordinates, and hues are spread evenly over the nodes.
            clusters[c] = new GeneCluster(matrix, members, "Node (" + (c % width + 1) + "," + (c / width + 1) + ")",
                    Color.getHSBColor((float) c / clusters.length, 0.8f, 0.8f));
        }
        // The measured time covers training and clustering, but not building the table.
        calculationTime = System.currentTimeMillis() - start;
        Object[][] rows = new Object[genes][4];
        for (int g = 0; g < genes; g++) {
            rows[g][0] = matrix.getUniqueID(g);
            rows[g][1] = matrix.hasGeneNames() ? matrix.getGeneName(g) : "";
            // Node coordinates are 1-based, matching the cluster names.
            rows[g][2] = new Integer(assignment[g] % width + 1);
            rows[g][3] = new Integer(assignment[g] / width + 1);
        }
        table.setModel(new DefaultTableModel(rows, new String[] { "UniqueID", "Name", "Node x", "Node y" }));
    }

    private ExpressionMatrix nodeMatrix() {
        ExpressionMatrix nodes = new ExpressionMatrix(width * height, 0, matrix.getColumnDimension());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                for (int j = 0; j < matrix.getColumnDimension(); j++) {
                    nodes.set(y * width + x, j, map.GetValue(x, y, j));
                }
            }
        }
        return nodes;
    }

    private int bestNode(int gene, ExpressionMatrix nodes) {
        int best = 0;
        float bestDistance = Float.MAX_VALUE;
        for (int n = 0; n < width * height; n++) {
            float d = GeneCluster.dissimilarity(matrix, gene, n, nodes);
            // Because the comparison is strict, ties keep the lowest node index, and node 0 is
            // returned if no distance is below Float.MAX_VALUE.
            if (d < bestDistance) {
                bestDistance = d;
                best = n;
            }
        }
        return best;
    }

    /**
     * The node of each gene, numbered row by row (y * width + x).
     */
    public int[] getAssignment() {
        return assignment;
    }

    /**
     * The profiles of the nodes.
     */
    public SOMMatrix getMap() {
        return map;
    }

    public GeneCluster[] getClusters() {
        return clusters;
    }

    /**
     * Adds the result with its views under the parent node of the program tree.
     */
    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        DefaultMutableTreeNode images = add(model, root, "Expression Images", 0, 0);
        DefaultMutableTreeNode centroids = add(model, root, "Centroid Views", NODE_CENTROIDS, 0);
        DefaultMutableTreeNode profiles = add(model, root, "Expression Views", NODE_EXPRESSION_VIEWS, 0);
        for (int c = 0; c < clusters.length; c++) {
            // The number in brackets is the member count of the node.
            String label = clusters[c].getName() + " (" + clusters[c].size() + ")";
            add(model, images, label, NODE_EXPRESSION_IMAGE, c);
            add(model, centroids, label, NODE_CENTROID, c);
            add(model, profiles, label, NODE_EXPRESSION_VIEW, c);
        }
        // The gene table is the fourth child of the root (index 3); search relies on this
        // position.
        add(model, root, "Gene Table", NODE_TABLE, 0);
        DefaultMutableTreeNode info = add(model, root, "General Information", 0, 0);
        add(model, info, "Dimension: " + width + " x " + height, 6, 0);
        add(model, info, "Iterations: " + iterations, 6, 0);
        add(model, info, "Alpha: " + alpha + ", Radius: " + radius, 6, 0);
        add(model, info, gaussian ? "Neighborhood: Gaussian" : "Neighborhood: Bubble", 6, 0);
        // Records the distance setting of the matrix that bestNode used through
        // GeneCluster.dissimilarity.
        add(model, info, ExpressionMatrix.GetDistanceFunctionString(matrix.DistanceFunction, matrix.AbsoluteDistance), 6, 0);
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
            case NODE_EXPRESSION_IMAGE:
                // The leaf's first value is the cluster index set when the leaf was added in
                // insertIntoTree.
                view = clusters[leaf.getFirstValue()].createExpressionImage();
                break;
            case NODE_CENTROID:
                view = clusters[leaf.getFirstValue()].createGraph(false);
                break;
            case NODE_EXPRESSION_VIEW:
                view = clusters[leaf.getFirstValue()].createGraph(true);
                break;
            case NODE_TABLE:
                view = table;
                break;
            case NODE_EXPRESSION_VIEWS:
                // The overview lays the clusters out width nodes per row, like the grid.
                view = GeneCluster.createOverview(clusters, width, true);
                break;
            default:
                // NODE_CENTROIDS and every untyped node (the group nodes of type 0 and the
                // information nodes of type 6) show the centroid overview.
                view = GeneCluster.createOverview(clusters, width, false);
                break;
        }
        return view;
    }

    public GenesisTable getTable() {
        return table;
    }

    public void refresh() {
        if (view != null) {
            view.repaint();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    private Vector searchHits = new Vector();

    public void reset() {
        searchHits.clear();
    }

    /**
     * The hits of a gene search that lie in this result: each hit names the node of the gene
     * and points at the gene table, which showSearchResult shows with the gene selected.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        searchHits = new Vector();
        for (int i = 0; i < geneHits.size(); i++) {
            SearchResult hit = (SearchResult) geneHits.get(i);
            // Each incoming hit carries the gene's row index, which is used to look up its node.
            int gene = ((Integer) hit.getContent()).intValue();
            SearchResult result = new SearchResult(hit.getDescription() + " (" + clusters[assignment[gene]].getName() + ")", new Integer(gene), NODE_ROOT);
            result.addContent(resultNode);
            // Child 3 is the Gene Table given the insertion order in insertIntoTree; adding or
            // reordering children there would point hits at the wrong view.
            result.addContent(resultNode.getChildAt(3));
            searchHits.add(result);
        }
        return searchHits;
    }

    /**
     * Shows a hit of a search: the gene table with the gene selected.
     */
    public void showSearchResult(SearchResult result) {
        int gene = ((Integer) result.getContent()).intValue();
        // The table rows were built in gene order, so row g in the model is gene g.
        table.getSelectionModel().setSelectionInterval(gene, gene);
        view = table;
    }
}
