package at.ixdavan.genome.genesis.motif;

/**
 * One search of a sequence (with a search sequence or a weight matrix): the score of every
 * position on both strands, the threshold and the best reachable score, and what was searched
 * for.
 */
public class SearchResult {

    /** the score of the window starting at each position, direct strand */
    public float[] directScoreValues;

    /** the score of the window starting at each position, complementary strand */
    public float[] complementaryScoreValues;

    public float scoreThreshold;

    public int searchMethod;

    public float maximumScore;

    /** the search sequence or the name of the weight matrix */
    public String searchSequence;
}
