package at.ixdavan.genome.genesis.GenBank;

/**
 * A stretch of a GenBank sequence: start and end base, the strand (complement), and for a search
 * hit its score and the sequence found there.
 */
public class Location {

    public int start;

    public int end;

    public boolean complement;

    public float score;

    public String sequence;

    public Location() {
    }

    /**
     * A hit of a sequence scan: where it starts, how long it is, on which strand and its score.
     */
    public Location(int start, int length, boolean complement, float score) {
        this.start = start;
        // The end is inclusive: start 10 with length 5 gives end 14.
        this.end = start + length - 1;
        this.complement = complement;
        this.score = score;
    }

    /**
     * A search hit: where it starts, on which strand, its score (-1 for a plain sequence search)
     * and the sequence found.
     */
    public Location(int start, boolean complement, float score, String sequence) {
        this.start = start;
        // The same inclusive end, taken from the sequence: start 10 with "ACGT" gives end 13. A
        // null sequence throws a NullPointerException.
        this.end = start + sequence.length() - 1;
        this.complement = complement;
        this.score = score;
        this.sequence = sequence;
    }
}
