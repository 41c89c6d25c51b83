package at.ixdavan.genome.applicationserver.genesis.swing;

/**
 * A node of the administrator client's tree: its text and the view it opens (its type).
 */
public class LeafInfo extends at.ixdavan.genome.util.swing.LeafInfo {

    /**
     * All four values go to the base class unchanged.
     */
    public LeafInfo(String leafName, int type, int firstValue, int secondValue) {
        super(leafName, type, firstValue, secondValue);
    }
}
