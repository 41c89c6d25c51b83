package at.ixdavan.genome.genesis.cluster.CA;

import at.ixdavan.genome.genesis.cluster.ClusteringResult;

import at.ixdavan.genome.util.SearchResult;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The result of a correspondence analysis (CA) of the expression data.
 * The analysis that computes it is not part of this build: the class holds what the main
 * window asks of such a result (its views, tables and search), which stays empty until a result
 * is computed.
 */
public class CA implements ClusteringResult {

    private String name;

    public void setName(String name) {
        this.name = name;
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
