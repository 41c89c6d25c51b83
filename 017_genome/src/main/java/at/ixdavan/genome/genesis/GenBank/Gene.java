package at.ixdavan.genome.genesis.GenBank;

/**
 * A gene of a GenBank entry: its name and location, where the entry view draws it, and the gene
 * of the expression data it is mapped to.
 */
public class Gene {

    public String name = "";

    /**
     * Null until assigned; the constructor sets nothing.
     */
    public Location geneLocation;

    public boolean visible = false;

    /**
     * The pixel range of the gene in the entry view; it stays 0 until the view assigns it.
     */
    public int startPixelPosition;

    public int endPixelPosition;

    /**
     * The position of the gene among the genes mapped to the expression data, or -1.
     */
    public int mapPosition = -1;

    /**
     * The index of the gene in the expression matrix, or -1.
     */
    public int expressionMatrixIndex = -1;

    public Gene() {
    }
}
