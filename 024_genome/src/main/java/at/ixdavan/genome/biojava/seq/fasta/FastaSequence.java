package at.ixdavan.genome.biojava.seq.fasta;

import at.ixdavan.genome.biojava.seq.BioSequence;

/**
 * A sequence of a FASTA file: its header line (with the leading '>' as read) and its sequence.
 */
public class FastaSequence extends BioSequence
{

    public final static String HEADER = "header";

    public FastaSequence()
    {
    }

    public FastaSequence(String header, String sequence)
    {
        setHeader(header);
        setSequence(sequence);
    }

    public String getHeader()
    {
        // Null until a header is set; it is kept in sequence_data_ under HEADER.
        return (String) sequence_data_.get(HEADER);
    }

    public void setHeader(String header)
    {
        sequence_data_.put(HEADER, header);
    }
}
