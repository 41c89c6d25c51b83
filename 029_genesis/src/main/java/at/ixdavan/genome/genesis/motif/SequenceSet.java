package at.ixdavan.genome.genesis.motif;

import at.ixdavan.genome.genesis.cluster.ExpressionMatrix;

import java.util.Vector;

/**
 * The sequences of the genes of an expression matrix, one per gene in the order of the genes (a
 * gene without a sequence gets an empty one), with the residue counts of all of them.
 */
public class SequenceSet {

    /** number of sequences */
    public int nent;

    /** the sequences (Sequence) */
    public Vector entity;

    /** length of the longest sequence */
    public int max_leng;

    /** how often each residue of the alphabet occurs in all sequences */
    public double[] counts;

    private Alphabet alphabet;

    public SequenceSet(ExpressionMatrix matrix, Alphabet alphabet) {
        this.alphabet = alphabet;
        nent = matrix.getGeneCount();
        entity = new Vector(nent);
        counts = new double[alphabet.n];
        for (int i = 0; i < nent; i++) {
            Sequence sequence = new Sequence(matrix.getUniqueID(i), matrix.getSequence(i), alphabet);
            entity.add(sequence);
            max_leng = Math.max(max_leng, sequence.n);
            for (int p = 0; p < sequence.n; p++) {
                // Unknown residues (code n) stay out of the counts, so the background covers only
                // letters of the alphabet.
                if (sequence.S[p] < alphabet.n) {
                    counts[sequence.S[p]]++;
                }
            }
        }
    }

    Alphabet alphabet() {
        return alphabet;
    }

    /**
     * The log-likelihood (bits) of all residues under the background model, in which each residue
     * occurs with its frequency in the whole set.
     */
    public double LogL0SeqSet() {
        // With all counts 0 the result is 0.
        double total = 0;
        for (int b = 0; b < counts.length; b++) {
            total += counts[b];
        }
        double logL = 0;
        for (int b = 0; b < counts.length; b++) {
            if (counts[b] > 0) {
                // Example: counts 3 and 1 give 3 * log2(0.75) + log2(0.25) = -3.245 bits.
                logL += counts[b] * Math.log(counts[b] / total) / Math.log(2);
            }
        }
        return logL;
    }
}
