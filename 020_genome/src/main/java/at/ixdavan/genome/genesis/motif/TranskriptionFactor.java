package at.ixdavan.genome.genesis.motif;

/**
 * The position weight matrix of a transcription factor, as the sequence scans use it: size
 * positions, and for each position a score for A, T, C and G (matrix[0] to matrix[3]).
 */
public class TranskriptionFactor {

    public String name;

    public int size;

    public int[][] matrix;

    /**
     * The weight matrix of a transcription factor read from a Transfac or FASTA file, whose counts
     * are kept in the order A, C, G, T.
     */
    public TranskriptionFactor(TranscriptionFactor factor) {
        name = factor.name;
        size = factor.length;
        matrix = new int[4][];
        matrix[0] = factor.counts[0];
        matrix[1] = factor.counts[3];
        matrix[2] = factor.counts[1];
        matrix[3] = factor.counts[2];
    }
}
