package at.ixdavan.genome.genesis.motif;

/**
 * The position weight matrix of a transcription factor, as the sequence scans use it: size
 * positions, and for each position a score for A, C, G and T (matrix[0] to matrix[3], the order of
 * the Transfac and FASTA files the factor is read from). For the MatInspector method, ci holds the
 * conservation index of each position and maxScore its highest score.
 */
public class TranskriptionFactor {

    public String name;

    public int size;

    public int[][] matrix;

    public float[] ci;

    public float[] maxScore;

    private TranscriptionFactor factor;

    /**
     * The weight matrix of a transcription factor read from a Transfac or FASTA file.
     */
    public TranskriptionFactor(TranscriptionFactor factor) {
        this.factor = factor;
        name = factor.name;
        size = factor.length;
        // The name, size and count arrays are shared with the factor, not copied, so a change
        // through either object shows in both.
        matrix = factor.counts;
    }

    /**
     * The conservation index of each position: its information content, in percent.
     */
    public void calculateCiVector() {
        // ci and maxScore stay null until these methods run. Each one first has the factor compute
        // its values and then takes the factor's array.
        factor.computeInformationContent();
        ci = factor.informationContent;
    }

    /**
     * The highest score of each position.
     */
    public void calculateMaxScoreVector() {
        factor.computeMaxScores();
        maxScore = factor.maxScores;
    }
}
