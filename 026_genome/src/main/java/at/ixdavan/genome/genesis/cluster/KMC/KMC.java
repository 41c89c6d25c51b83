/*
 * Runs k-means on the rows of an expression matrix and presents the result as program-tree nodes,
 * two tables and per-cluster views. The constructor only stores the parameters, and calculate must
 * run before insertIntoTree, getView, search or showSearchResult, because they all read the
 * clusters and the assignment it fills. calculate seeds the centroids from k distinct genes picked
 * with the seeded Random. It then alternates between assigning genes and moving centroids, wraps
 * each cluster in a GeneCluster and fills both tables. getView maps each node type and cluster
 * index written by insertIntoTree to a component. search relies on the child order insertIntoTree
 * creates.
 */
package at.ixdavan.genome.genesis.cluster.KMC;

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
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * k-means clustering (KMC) of the genes: k centroids, started at k genes drawn at random, each gene
 * assigned to its nearest centroid (distance function of the matrix), the centroids moved to the
 * mean of their genes, until no gene changes its cluster or the iterations are used up.
 */
public class KMC implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_KMC*) */
    public static final int NODE_ROOT = 70, NODE_EXPRESSION_IMAGE = 71, NODE_CLUSTER_TABLE = 72, NODE_GENE_TABLE = 77,
            NODE_CENTROIDS = 73, NODE_EXPRESSION_VIEWS = 74, NODE_CENTROID = 75, NODE_EXPRESSION_VIEW = 76;

    private ExpressionMatrix matrix;

    private int k;

    private int maxIterations;

    private long seed;

    private int[] assignment;

    private int iterations;

    private long calculationTime;

    private GeneCluster[] clusters;

    private String name = "k-means Clustering";

    private GenesisTable clusterTable = new GenesisTable();

    private GenesisTable geneTable = new GenesisTable();

    private JComponent view;

    public KMC(ExpressionMatrix matrix, int k, int maxIterations, long seed) {
        this.matrix = matrix;
        this.k = k;
        this.maxIterations = maxIterations;
        this.seed = seed;
    }

    /**
     * Runs the clustering.
     */
    public void calculate() {
        long start = System.currentTimeMillis();
        int genes = matrix.getRowDimension();
        int columns = matrix.getColumnDimension();
        // Clamps k to the range 1 to the number of genes. For example, k = 10 with 4 genes becomes
        // 4, and k = 0 becomes 1.
        k = Math.max(1, Math.min(k, genes));
        ExpressionMatrix centroids = new ExpressionMatrix(k, 0, columns);
        Random random = new Random(seed);
        int[] order = new int[genes];
        for (int i = 0; i < genes; i++) {
            order[i] = i;
        }
        // Partial Fisher–Yates shuffle: position i is swapped with a random position from i to
        // genes-1. The first k entries of order are therefore k distinct genes, and the same seed
        // always gives the same start.
        for (int i = 0; i < k; i++) {
            int j = i + random.nextInt(genes - i);
            int t = order[i];
            order[i] = order[j];
            order[j] = t;
            for (int c = 0; c < columns; c++) {
                centroids.set(i, c, matrix.get(order[i], c));
            }
        }
        // The centroid rows are compared with the gene rows through dissimilarity, so they need
        // the matrix's distance function.
        centroids.DistanceFunction = matrix.DistanceFunction;
        assignment = new int[genes];
        // Starting at -1 means every gene differs from its first best centroid, so the first pass
        // always counts as a change.
        java.util.Arrays.fill(assignment, -1);
        iterations = 0;
        boolean changed = true;
        // Ends when a full pass moves no gene or maxIterations passes have run. With maxIterations
        // of 0 no pass runs and every gene stays at -1, in no cluster.
        while (changed && iterations < maxIterations) {
            changed = false;
            iterations++;
            for (int g = 0; g < genes; g++) {
                // The strict comparison below settles ties in favour of the lowest centroid index.
                int best = 0;
                float bestDistance = Float.MAX_VALUE;
                for (int c = 0; c < k; c++) {
                    float d = GeneCluster.dissimilarity(matrix, g, c, centroids);
                    if (d < bestDistance) {
                        bestDistance = d;
                        best = c;
                    }
                }
                if (assignment[g] != best) {
                    assignment[g] = best;
                    changed = true;
                }
            }
            // Centroids move only after every gene has been assigned in this pass. A cluster that
            // ended up empty skips the update and keeps its previous centroid.
            for (int c = 0; c < k; c++) {
                float[] mean = GeneCluster.centroid(matrix, members(c));
                if (members(c).length == 0) {
                    continue;
                }
                for (int j = 0; j < columns; j++) {
                    centroids.set(c, j, mean[j]);
                }
            }
        }
        clusters = new GeneCluster[k];
        for (int c = 0; c < k; c++) {
            // The hues are spaced evenly around the colour wheel by index. For example, k = 4
            // gives hues 0, 0.25, 0.5 and 0.75.
            clusters[c] = new GeneCluster(matrix, members(c), "Cluster " + (c + 1), Color.getHSBColor((float) c / k, 0.8f, 0.8f));
        }
        calculationTime = System.currentTimeMillis() - start;
        buildTables();
    }

    /**
     * Makes two passes over the assignment, first counting and then filling, so the returned gene
     * indices come out in ascending order.
     */
    private int[] members(int cluster) {
        int count = 0;
        for (int i = 0; i < assignment.length; i++) {
            if (assignment[i] == cluster) {
                count++;
            }
        }
        int[] genes = new int[count];
        for (int i = 0, n = 0; i < assignment.length; i++) {
            if (assignment[i] == cluster) {
                genes[n++] = i;
            }
        }
        return genes;
    }

    private void buildTables() {
        // The cluster table has one row per cluster in index order, which lets showSearchResult
        // use the cluster index as the row to select.
        Object[][] rows = new Object[k][2];
        for (int c = 0; c < k; c++) {
            rows[c][0] = clusters[c].getName();
            rows[c][1] = new Integer(clusters[c].size());
        }
        clusterTable.setModel(new DefaultTableModel(rows, new String[] { "Cluster", "Genes" }));
        Object[][] genes = new Object[assignment.length][3];
        for (int g = 0; g < assignment.length; g++) {
            genes[g][0] = matrix.getUniqueID(g);
            genes[g][1] = matrix.hasGeneNames() ? matrix.getGeneName(g) : "";
            // Shown 1-based to match the "Cluster n" names, so a gene left at -1 would show 0.
            genes[g][2] = new Integer(assignment[g] + 1);
        }
        geneTable.setModel(new DefaultTableModel(genes, new String[] { "UniqueID", "Name", "Cluster" }));
    }

    /**
     * The cluster of each gene (0 to k-1).
     */
    public int[] getAssignment() {
        return assignment;
    }

    public int getIterations() {
        return iterations;
    }

    public GeneCluster[] getClusters() {
        return clusters;
    }

    /**
     * Adds the result with its views under the parent node of the program tree.
     *
     * @return the node of the result
     */
    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        // The root's content holds this result, so the program can reach it from the node.
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        // These children are inserted in a fixed order: images, centroids, profiles, cluster
        // table, gene table, information. search addresses the cluster table by its position,
        // child 3.
        DefaultMutableTreeNode images = add(model, root, "Expression Images", 0, 0);
        DefaultMutableTreeNode centroids = add(model, root, "Centroid Views", NODE_CENTROIDS, 0);
        DefaultMutableTreeNode profiles = add(model, root, "Expression Views", NODE_EXPRESSION_VIEWS, 0);
        // Each per-cluster leaf carries the cluster index as its first value, and getView uses
        // that value to index clusters.
        for (int c = 0; c < k; c++) {
            String label = clusters[c].getName() + " (" + clusters[c].size() + ")";
            add(model, images, label, NODE_EXPRESSION_IMAGE, c);
            add(model, centroids, label, NODE_CENTROID, c);
            add(model, profiles, label, NODE_EXPRESSION_VIEW, c);
        }
        add(model, root, "Cluster Table", NODE_CLUSTER_TABLE, 0);
        add(model, root, "Gene Table", NODE_GENE_TABLE, 0);
        DefaultMutableTreeNode info = add(model, root, "General Information", 0, 0);
        add(model, info, "Clusters: " + k, 6, 0);
        add(model, info, "Iterations: " + iterations + " of " + maxIterations, 6, 0);
        add(model, info, ExpressionMatrix.GetDistanceFunctionString(matrix.DistanceFunction, matrix.AbsoluteDistance), 6, 0);
        add(model, info, "Time: " + calculationTime + " ms", 6, 0);
        return root;
    }

    static DefaultMutableTreeNode add(DefaultTreeModel model, DefaultMutableTreeNode parent, String title, int type, int value) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new LeafInfo(title, type, value, 0));
        model.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }

    /**
     * The view of a node of the result.
     */
    public JComponent getView(LeafInfo leaf) {
        // Cluster nodes get a freshly created component on each call. view keeps the last one
        // returned so that refresh can repaint it.
        switch (leaf.getType()) {
            case NODE_EXPRESSION_IMAGE:
                view = clusters[leaf.getFirstValue()].createExpressionImage();
                break;
            case NODE_CENTROID:
                view = clusters[leaf.getFirstValue()].createGraph(false);
                break;
            case NODE_EXPRESSION_VIEW:
                view = clusters[leaf.getFirstValue()].createGraph(true);
                break;
            case NODE_CLUSTER_TABLE:
                view = clusterTable;
                break;
            case NODE_GENE_TABLE:
                view = geneTable;
                break;
            case NODE_EXPRESSION_VIEWS:
                // The second argument is the ceiling of the square root of k, for example 4 for k
                // = 10.
                view = GeneCluster.createOverview(clusters, (int) Math.ceil(Math.sqrt(k)), true);
                break;
            // This branch covers the root, the Expression Images and Centroid Views group nodes
            // and the information lines.
            default:
                view = GeneCluster.createOverview(clusters, (int) Math.ceil(Math.sqrt(k)), false);
                break;
        }
        return view;
    }

    public GenesisTable getClusterTable() {
        return clusterTable;
    }

    public GenesisTable getGeneTable() {
        return geneTable;
    }

    /**
     * Draws the current view again.
     */
    public void refresh() {
        if (view != null) {
            view.repaint();
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    private Vector searchHits = new Vector();

    /**
     * Forgets the marks of a search.
     */
    public void reset() {
        // Only clears the stored hits; the selection in the cluster table is left as it is.
        searchHits.clear();
    }

    /**
     * The hits of a gene search that lie in this result: each hit names the cluster of the gene
     * and points at the cluster table, which showSearchResult shows with that cluster selected.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        // Each incoming hit is expected to hold an Integer gene index as its content. The new hit
        // adds the cluster number to the description and keeps that index for showSearchResult.
        searchHits = new Vector();
        for (int i = 0; i < geneHits.size(); i++) {
            SearchResult hit = (SearchResult) geneHits.get(i);
            int gene = ((Integer) hit.getContent()).intValue();
            SearchResult result = new SearchResult(hit.getDescription() + " (Cluster " + (assignment[gene] + 1) + ")", new Integer(gene), NODE_ROOT);
            result.addContent(resultNode);
            // Child 3 is the Cluster Table node only while insertIntoTree keeps its current
            // insertion order.
            result.addContent(resultNode.getChildAt(3));
            searchHits.add(result);
        }
        return searchHits;
    }

    /**
     * Shows a hit of a search: the cluster table with the cluster of the gene selected.
     */
    public void showSearchResult(SearchResult result) {
        int gene = ((Integer) result.getContent()).intValue();
        int cluster = assignment[gene];
        // Works because the rows of the cluster table follow cluster index order. Setting view
        // makes a later refresh repaint the table.
        clusterTable.getSelectionModel().setSelectionInterval(cluster, cluster);
        view = clusterTable;
    }
}
