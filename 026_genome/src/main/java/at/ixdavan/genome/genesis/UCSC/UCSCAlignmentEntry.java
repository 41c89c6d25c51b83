package at.ixdavan.genome.genesis.UCSC;

/**
 * One block of a UCSC pairwise genome alignment (axt format): where it lies on the primary
 * genome's chromosome (1-based, inclusive), where on the aligned genome, and the two aligned rows
 * (row 0 the primary genome, row 1 the aligned genome; '-' for gaps).
 */
public class UCSCAlignmentEntry
{
    private String chromosome;

    private long start;

    private long end;

    private String alignedChromosome;

    private long alignedStart;

    private long alignedEnd;

    private String alignedStrand;

    private String[] sequences;

    /**
     * @param header the block's summary line: number, chromosome, start, end, aligned chromosome,
     *        start, end, strand, score
     * @param primary the primary genome's row
     * @param aligned the aligned genome's row
     */
    public UCSCAlignmentEntry(String header, String primary, String aligned)
    {
        // Field 0, the block number, is not kept. A header with fewer than 8 fields throws.
        String[] fields = header.trim().split("\\s+");
        chromosome = fields[1];
        // Start and end are taken as given, with no shift.
        start = Long.parseLong(fields[2]);
        end = Long.parseLong(fields[3]);
        alignedChromosome = fields[4];
        alignedStart = Long.parseLong(fields[5]);
        alignedEnd = Long.parseLong(fields[6]);
        alignedStrand = fields[7];
        sequences = new String[] {primary, aligned};
    }

    public String getChromosome()
    {
        return chromosome;
    }

    public long getStart()
    {
        return start;
    }

    public long getEnd()
    {
        return end;
    }

    public String getAlignedChromosome()
    {
        return alignedChromosome;
    }

    public long getAlignedStart()
    {
        return alignedStart;
    }

    public long getAlignedEnd()
    {
        return alignedEnd;
    }

    public String getAlignedStrand()
    {
        return alignedStrand;
    }

    /**
     * Row 0 (primary genome) or 1 (aligned genome).
     */
    public String getSequence(int row)
    {
        // Any row other than 0 or 1 throws.
        return sequences[row];
    }
}
