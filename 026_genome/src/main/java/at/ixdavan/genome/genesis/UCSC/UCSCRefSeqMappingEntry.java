package at.ixdavan.genome.genesis.UCSC;

import at.ixdavan.genome.genesis.sequence.Feature;

import java.util.Vector;

/**
 * A RefSeq transcript as the UCSC genome browser maps it to the genome: a line of its refFlat or
 * refGene table (gene name or bin, RefSeq id, chromosome, strand, transcription start and end,
 * coding start and end, exon count, exon starts and ends; refGene has the gene name in its 13th
 * column; genePred lines without gene name start with the RefSeq id). UCSC counts from 0 with
 * exclusive ends; the getters count from 1 as the chromosome sequences and alignments do, ends
 * still exclusive (the first position after the stretch).
 */
public class UCSCRefSeqMappingEntry
{
    private String geneName;

    private String refSeqId;

    private String chromosome;

    private String strand;

    private long txStart;

    private long txEnd;

    private long cdsStart;

    private long cdsEnd;

    private int exonCount;

    private String exonStarts;

    private String exonEnds;

    private Vector exons = new Vector();

    public UCSCRefSeqMappingEntry(String line)
    {
        // split drops trailing empty columns.
        String[] columns = line.split("\t");
        int first;
        // Only genePred has the strand in its third column, so this test has to come before the
        // refGene test.
        if (columns[2].equals("+") || columns[2].equals("-"))
        {
            // genePred: name chrom strand ...
            first = 0;
            geneName = columns[0];
        }
        else if (columns.length > 12 && columns[0].matches("\\d+"))
        {
            // refGene: bin name chrom strand ... name2 ...
            first = 1;
            geneName = columns[12];
        }
        else
        {
            // refFlat: geneName name chrom strand ...
            first = 1;
            geneName = columns[0];
        }
        refSeqId = columns[first];
        chromosome = columns[first + 1];
        strand = columns[first + 2];
        // The +1 makes the 0-based start 1-based and keeps the exclusive end exclusive. UCSC 0 to
        // 100 becomes 1 to 101, still 100 positions long.
        txStart = Long.parseLong(columns[first + 3]) + 1;
        txEnd = Long.parseLong(columns[first + 4]) + 1;
        cdsStart = Long.parseLong(columns[first + 5]) + 1;
        cdsEnd = Long.parseLong(columns[first + 6]) + 1;
        exonCount = Integer.parseInt(columns[first + 7]);
        exonStarts = columns[first + 8];
        exonEnds = columns[first + 9];
        // The lists end in a comma, which split drops. They must hold at least exonCount values,
        // or the loop throws.
        String[] starts = exonStarts.split(",");
        String[] ends = exonEnds.split(",");
        for (int i = 0; i < exonCount; i++)
        {
            // Exons get the same +1 shift as the transcript, so their ends stay exclusive.
            exons.add(new Feature(Long.parseLong(starts[i].trim()) + 1, Long.parseLong(ends[i].trim()) + 1, "EXON"));
        }
    }

    public String getGeneName()
    {
        return geneName;
    }

    public String getRefSeqId()
    {
        return refSeqId;
    }

    /**
     * The chromosome as UCSC names it, e.g. "chr7".
     */
    public String getChromosome()
    {
        return chromosome;
    }

    /**
     * The chromosome's name without "chr", e.g. "7", as the chromosome sequence files chr7.fa are
     * named.
     */
    public String getChromosomeName()
    {
        return chromosome.startsWith("chr") ? chromosome.substring(3) : chromosome;
    }

    public String getStrand()
    {
        return strand;
    }

    public long getTxStart()
    {
        return txStart;
    }

    public long getTxEnd()
    {
        return txEnd;
    }

    public long getTxLength()
    {
        // The +1 shift cancels out, so this is the UCSC length.
        return txEnd - txStart;
    }

    public long getCdsStart()
    {
        return cdsStart;
    }

    public long getCdsEnd()
    {
        return cdsEnd;
    }

    public long getCdsLength()
    {
        return cdsEnd - cdsStart;
    }

    public int getExonCount()
    {
        return exonCount;
    }

    public String getExonStarts()
    {
        return exonStarts;
    }

    public String getExonEnds()
    {
        return exonEnds;
    }

    /**
     * The exons, in genome order, as features from their first position to the one after them.
     */
    public Vector getExons()
    {
        return exons;
    }
}
