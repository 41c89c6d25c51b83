package at.ixdavan.genome.genesis.cluster.KMC;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;

import at.ixdavan.genome.util.SearchResult;
import at.ixdavan.genome.util.swing.GenesisTable;

import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The result of a k-means clustering (KMC) of the expression data, with its cluster and gene tables.
 * The analysis that computes it is not part of this build: the class holds what the main
 * window asks of such a result (its views, tables and search), which stays empty until a result
 * is computed.
 */
public class KMC implements ClusteringResult {

    private String name;

    public void setName(String name) {
        this.name = name;
    }


    private GenesisTable clusterTable = new GenesisTable();

    private GenesisTable geneTable = new GenesisTable();

    public GenesisTable getClusterTable() {
        return clusterTable;
    }

    public GenesisTable getGeneTable() {
        return geneTable;
    }

    private JPanel view = new JPanel();

    /**
     * Draws the views of the result again.
     */
    public void refresh() {
        view.repaint();
    }

    private Vector searchHits = new Vector();

    /**
     * Forgets the marks of a search.
     */
    public void reset() {
        searchHits.clear();
    }

    /**
     * The hits of a gene search (SearchResult of the expression data) that lie in this result.
     */
    public Vector search(Vector geneHits, DefaultMutableTreeNode resultNode) {
        searchHits = new Vector();
        return searchHits;
    }

    /**
     * Shows a hit of a search in the views of this result.
     */
    public void showSearchResult(SearchResult result) {
    }
}
