package at.ixdavan.genome.genesis.motif;

/**
 * One search of a sequence (with a search sequence or a weight matrix): the score of every
 * position on both strands, the threshold and the best reachable score, and what was searched
 * for. The sequence view's scans fill the first set of fields, the known-motif search of a FASTA
 * file the second (forward and reverse scores of a weight matrix, relative to its best score).
 */
public class SearchResult {

    /** the score of the window starting at each position, direct strand */
    public float[] directScoreValues;

    /** the score of the window starting at each position, complementary strand */
    public float[] complementaryScoreValues;

    /**
     * All fields are public and filled directly by the searches. The arrays of the set a search
     * does not use stay null, and the numbers stay 0.
     */
    public float scoreThreshold;

    public int searchMethod;

    public float maximumScore;

    /** the search sequence or the name of the weight matrix */
    public String searchSequence;

    /** the score of the matrix at each offset, forward strand */
    public float[] forwardScores;

    /** the score of the matrix at each offset, reverse strand */
    public float[] reverseScores;

    /**
     * Set only by the known-motif search, like the other fields of the second set.
     */
    public float minimumScore;

    /** where the scored stretch starts in the sequence */
    public int offset;

    /** the scores are relative to the best score times this ratio */
    public float scoreRatio;

    public String factorName;
}
