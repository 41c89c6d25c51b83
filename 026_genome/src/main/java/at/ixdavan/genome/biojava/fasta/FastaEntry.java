package at.ixdavan.genome.biojava.fasta;

/**
 * One entry of a FASTA file: its header line (without '&gt;') and its sequence (line breaks
 * removed).
 */
public class FastaEntry
{
    private String header;

    private String sequence;

    /**
     * Nothing is checked here; the header and the sequence are kept exactly as they are given.
     */
    public FastaEntry(String header, String sequence)
    {
        this.header = header;
        this.sequence = sequence;
    }

    public String getHeader()
    {
        return header;
    }

    public String getSequence()
    {
        return sequence;
    }

    public String toString()
    {
        // The entry in FASTA form, with the header line and then the sequence lines, as FastaUtils
        // builds it.
        return FastaUtils.getFasta(header, sequence).toString();
    }
}
