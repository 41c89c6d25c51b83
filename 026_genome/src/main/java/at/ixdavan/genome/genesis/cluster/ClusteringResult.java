package at.ixdavan.genome.genesis.cluster;

/**
 * The result of an analysis shown as a node of the program tree; the node can be renamed.
 */
public interface ClusteringResult {

    /**
     * Gives the result a new name, the one its node in the program tree shows.
     */
    public void setName(String name);
}
