/*
 * Wraps a hierarchical clustering for the program tree. It builds a heat map panel painted by an
 * HCLPainter, a table of marked gene clusters and a table of genes in tree order, and picks one of
 * these by the type of the selected leaf. A mouse click on the panel finds the nearest gene tree
 * node; marking that node appends a cluster to the clustering's row cluster list and rebuilds the
 * tables. The search methods map gene hits to their tree positions and point the painter's guide
 * at a hit's row.
 */
package at.ixdavan.genome.genesis.cluster.HCL;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;
import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.GenesisTable;
import at.ixdavan.genome.util.swing.LeafInfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * The result of a hierarchical clustering (HCL) of the expression data as the main window shows
 * it: the trees with the heat map (drawn by HCLPainter), the table of the marked clusters and the
 * gene table in tree order. A click on a node of the gene tree selects its subtree; a double
 * click marks it as a cluster.
 */
public class GenesisHCL implements ClusteringResult {

    /** node types of the result in the program tree (Genesis.VIEW_HCL*) */
    public static final int NODE_ROOT = 21, NODE_CLUSTER_TABLE = 26, NODE_GENE_TABLE = 27;

    private String name = "Hierarchical Clustering";

    private HCL hcl;

    private HCLPainter painter;

    private JPanel view;

    private GenesisTable clusterTable = new GenesisTable();

    private GenesisTable geneTable = new GenesisTable();

    public GenesisHCL(HCL hcl) {
        this.hcl = hcl;
        painter = new HCLPainter(hcl);
        // -1 is the state without a search guide, and reset returns to it.
        painter.setGuideIndex(-1);
        view = new JPanel() {
            protected void paintComponent(Graphics g) {
                super.paintComponent(g);
                // Paints first, then compares the painter's right and bottom edges with the
                // preferred size. Only a change calls revalidate, so the container lays out again
                // to the drawing's size without a layout pass on every repaint.
                painter.setImageObserver(this);
                painter.paint((Graphics2D) g, 10, 10, getWidth(), getHeight());
                Dimension size = new Dimension(painter.getRightEdge() + 10, painter.getBottomEdge() + 10);
                if (!size.equals(getPreferredSize())) {
                    setPreferredSize(size);
                    revalidate();
                }
            }
        };
        view.setBackground(Color.white);
        view.setPreferredSize(new Dimension(600, 400));
        view.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int node = nearestRowNode(e.getPoint());
                if (node < 0) {
                    return;
                }
                painter.setSelectedColumn(node);
                // A double click also marks the node as a cluster, and its first click has already
                // selected the node.
                if (e.getClickCount() == 2) {
                    markCluster(node);
                }
                view.repaint();
            }
        });
        buildTables();
    }

    private int nearestRowNode(Point p) {
        // With no gene tree, or no node positions yet, there is nothing to pick.
        if (!hcl.hasRowTree() || hcl.rowNodePositions == null) {
            return -1;
        }
        int best = -1;
        double bestDistance = 10;
        // The scan starts after the first getRowDimension entries, one per gene. It keeps the
        // closest of the remaining nodes that lies nearer than 10 pixels.
        for (int i = hcl.getExpressionMatrix().getRowDimension(); i < hcl.rowNodePositions.length; i++) {
            double d = p.distance(hcl.rowNodePositions[i]);
            if (d < bestDistance) {
                bestDistance = d;
                best = i;
            }
        }
        return best;
    }

    /**
     * Marks the genes under a node of the gene tree as a cluster.
     */
    public HCL.HCLCluster markCluster(int node) {
        hcl.setRowMode(true);
        // range holds the first and last tree positions under the node, both inclusive, as
        // buildTables shows them.
        int[] range = hcl.getLeafRange(node, null);
        // The hue steps by 0.17 for each cluster already marked and wraps around: the first
        // cluster gets hue 0, the second 0.17, and the seventh 1.02 mod 1 = 0.02.
        Color color = Color.getHSBColor((hcl.getRowClusters().size() * 0.17f) % 1f, 0.8f, 0.8f);
        // Numbered from the count before adding, so the first mark is "Cluster 1".
        HCL.HCLCluster cluster = new HCL.HCLCluster(node, range[0], range[1], "Cluster " + (hcl.getRowClusters().size() + 1), color);
        hcl.getRowClusters().add(cluster);
        buildTables();
        return cluster;
    }

    private void buildTables() {
        Vector clusters = hcl.getRowClusters();
        Object[][] rows = new Object[clusters.size()][4];
        for (int i = 0; i < clusters.size(); i++) {
            HCL.HCLCluster cluster = (HCL.HCLCluster) clusters.get(i);
            rows[i][0] = cluster.label;
            // start and end are inclusive and zero-based: start 4 and end 9 give 6 genes, shown as
            // From 5 To 10.
            rows[i][1] = new Integer(cluster.end - cluster.start + 1);
            rows[i][2] = new Integer(cluster.start + 1);
            rows[i][3] = new Integer(cluster.end + 1);
        }
        clusterTable.setModel(new DefaultTableModel(rows, new String[] { "Cluster", "Genes", "From", "To" }));
        ExpressionMatrix matrix = hcl.getExpressionMatrix();
        int[] order = hcl.getGeneOrder();
        Object[][] genes = new Object[order.length][3];
        // Row i is the gene at tree position i, shown 1-based.
        for (int i = 0; i < order.length; i++) {
            genes[i][0] = new Integer(i + 1);
            genes[i][1] = matrix.getUniqueID(order[i]);
            genes[i][2] = matrix.hasGeneNames() ? matrix.getGeneName(order[i]) : "";
        }
        geneTable.setModel(new DefaultTableModel(genes, new String[] { "Position", "UniqueID", "Name" }));
    }

    /**
     * Adds the result with its views under the parent node of the program tree.
     */
    public DefaultMutableTreeNode insertIntoTree(DefaultTreeModel model, DefaultMutableTreeNode parent) {
        LeafInfo rootInfo = new LeafInfo(name, NODE_ROOT, 0, 0);
        rootInfo.getContent().add(this);
        DefaultMutableTreeNode root = new DefaultMutableTreeNode(rootInfo);
        model.insertNodeInto(root, parent, parent.getChildCount());
        add(model, root, "Cluster Table", NODE_CLUSTER_TABLE);
        add(model, root, "Gene Table", NODE_GENE_TABLE);
        DefaultMutableTreeNode info = add(model, root, "General Information", 0);
        String[] linkage = { "Average linkage", "Complete linkage", "Single linkage" };
        // getMethod must return 0, 1 or 2, which index average, complete and single linkage.
        add(model, info, linkage[hcl.getMethod()], 6);
        add(model, info, "Genes clustered: " + hcl.hasRowTree(), 6);
        add(model, info, "Experiments clustered: " + hcl.hasColumnTree(), 6);
        add(model, info, ExpressionMatrix.GetDistanceFunctionString(hcl.getExpressionMatrix().DistanceFunction, hcl.getExpressionMatrix().AbsoluteDistance), 6);
        add(model, info, "Time: " + hcl.getCalculationTime() + " ms", 6);
        return root;
    }

    private static DefaultMutableTreeNode add(DefaultTreeModel model, DefaultMutableTreeNode parent, String title, int type) {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(new LeafInfo(title, type, 0, 0));
        model.insertNodeInto(node, parent, parent.getChildCount());
        return node;
    }

    /**
     * The view of a node of the result.
     */
    public JComponent getView(LeafInfo leaf) {
        switch (leaf.getType()) {
            case NODE_CLUSTER_TABLE:
                // The cluster table is rebuilt each time it is shown, so marks made since then
                // appear. The gene table keeps its rows.
                buildTables();
                return clusterTable;
            case NODE_GENE_TABLE:
                return geneTable;
            // The root and every other leaf show the heat map panel.
            default:
                return view;
        }
    }

    public HCLPainter getPainter() {
        return painter;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GenesisTable getClusterTable() {
        return clusterTable;
    }

    public GenesisTable getGeneTable() {
        return geneTable;
    }

    /**
     * Draws the views of the result again.
     */
    public void refresh() {
        if (hcl.heatMap != null) {
            // Rebuilds the heat map image over all of its rows before repainting.
            hcl.heatMap.buildImage(hcl.heatMap.getRowCount());
        }
        view.repaint();
    }

    /**
     * Hits of the latest search: search replaces the list and reset empties it.
     */
    private Vector searchHits = new Vector();

    /**
     * Forgets the marks of a search.
     */
    public void reset() {
        searchHits.clear();
        painter.setGuideIndex(-1);
    }

    /**
     * The hits of a gene search that lie in this result, with their position in the gene tree.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        searchHits = new Vector();
        int[] order = hcl.getGeneOrder();
        int[] position = new int[order.length];
        for (int i = 0; i < order.length; i++) {
            // Inverts the tree order: with order {2, 0, 1}, gene 2 is at position 0 and gene 0 at
            // position 2, shown as position 3.
            position[order[i]] = i;
        }
        for (int i = 0; i < geneHits.size(); i++) {
            SearchResult hit = (SearchResult) geneHits.get(i);
            // Each hit's content must be an Integer gene row of this matrix.
            int gene = ((Integer) hit.getContent()).intValue();
            SearchResult result = new SearchResult(hit.getDescription() + " (position " + (position[gene] + 1) + ")", new Integer(gene), NODE_ROOT);
            // Each hit is given the result's tree node as content.
            result.addContent(resultNode);
            searchHits.add(result);
        }
        return searchHits;
    }

    /**
     * Shows a hit of a search: guide lines around the row of the gene.
     */
    public void showSearchResult(SearchResult result) {
        int gene = ((Integer) result.getContent()).intValue();
        int[] order = hcl.getGeneOrder();
        for (int i = 0; i < order.length; i++) {
            if (order[i] == gene) {
                painter.setGuideIndex(i);
                // The guide line sits at the painter's top edge plus i row heights, which needs
                // the heat map to exist.
                painter.setGuideY(painter.getTopEdge() + i * hcl.heatMap.getRowHeight());
            }
        }
        view.repaint();
    }

    /**
     * The clustering itself (the gene and experiment trees).
     */
    public Object getResult() {
        return hcl;
    }
}
