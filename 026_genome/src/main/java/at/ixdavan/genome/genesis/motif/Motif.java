package at.ixdavan.genome.genesis.motif;

/**
 * A motif hit in a sequence: where it starts and how long it is.
 */
public class Motif {

    /**
     * No range checks; any values are accepted and can be changed later.
     */
    public int position;

    public int length;

    public Motif(int position, int length) {
        this.position = position;
        this.length = length;
    }
}
