package at.ixdavan.genome.biojava.seq.fasta;

/**
 * One accession found in a header line, where it starts in the line, and the text of its
 * segment (from the accession to the start of the next accession or the end of the line).
 */
public class SingleSequenceHeader
{

    private String accession_value_;
    private int start_index_;
    /**
     * Null until setNonAccessionValue is called, since the segment's end is only known once the
     * next accession is found.
     */
    private String non_accession_value_ = null;

    public SingleSequenceHeader(String accession_value, int start_index)
    {
        accession_value_ = accession_value;
        // Character offset of the accession within the header line.
        start_index_ = start_index;
    }

    public String getAccessionValue()
    {
        return accession_value_;
    }

    public int getStartIndex()
    {
        return start_index_;
    }

    public String getNonAccessionValue()
    {
        return non_accession_value_;
    }

    public void setNonAccessionValue(String non_accession_value)
    {
        non_accession_value_ = non_accession_value;
    }
}
