package at.ixdavan.genome.biojava.fasta;

/**
 * Writes FASTA entries.
 */
public class FastaUtils
{
    /**
     * The FASTA entry of a sequence: '&gt;' and the header on the first line, then the sequence in
     * lines of 60 characters (written by the Genesis FASTA utilities).
     */
    public static StringBuffer getFasta(String header, String sequence)
    {
        // Returns what the Genesis toFastaEntry builds, so the line layout is set there.
        return at.ixdavan.genome.genesis.fasta.FastaUtils.toFastaEntry(header, sequence);
    }
}
