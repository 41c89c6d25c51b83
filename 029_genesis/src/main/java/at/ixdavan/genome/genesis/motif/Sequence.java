package at.ixdavan.genome.genesis.motif;

/**
 * A sequence of the Gibbs sampler, coded in its alphabet: S holds the residue codes from
 * position 0 on, X the same codes by the positions 1 to n (X[0] is not used).
 */
public class Sequence {

    /** the name of the sequence (the unique ID of its gene) */
    public String name;

    /** length */
    public int n;

    /** residue codes, S[0] to S[n-1] */
    public char[] S;

    /** residue codes, X[1] to X[n] */
    public char[] X;

    public Sequence(String name, String residues, Alphabet alphabet) {
        this.name = name;
        this.n = residues.length();
        this.S = new char[n];
        // X is one longer, so 1-based positions index it directly and X[0] stays 0.
        this.X = new char[n + 1];
        for (int i = 0; i < n; i++) {
            // Codes are kept as char. The unknown code n is stored like any other code.
            S[i] = (char) alphabet.code(residues.charAt(i));
            X[i + 1] = S[i];
        }
    }
}
