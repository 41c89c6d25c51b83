package at.ixdavan.genome.genesis.sequence;

/**
 * A stretch of a sequence row, from start to end (columns of the row, end exclusive), of one type
 * (e.g. "CDS EXON", "INTRON"); the sequence panel colours it by its type.
 */
public class Feature
{
    /**
     * A feature covers columns start to end-1, so start == end covers nothing. SequencePanel
     * compares these values with int columns.
     */
    private long start;

    private long end;

    private String type;

    public Feature(long start, long end, String type)
    {
        this.start = start;
        this.end = end;
        this.type = type;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }

    public String getType()
    {
        return type;
    }
}
