package at.ixdavan.genome.genesis.comparativegenomics;

import at.ixdavan.genome.genesis.blast.BlastHitIDPair;

import java.util.Comparator;
import java.util.Vector;

/**
 * A pair of orthologs of two organisms, found as reciprocal best BLAST hits: the two gene ids,
 * the E-value of each direction and, per organism, the in-paralogs (hits of the gene against its
 * own organism that are at least as close as the ortholog). As a Comparator it orders pairs by
 * their E-value, best first.
 */
public class OrthologPair implements Comparator
{
    private String[] ids = new String[2];

    private double[] scores = new double[2];

    /**
     * One list per organism. Only the indexes 0 and 1 exist.
     */
    private Vector[] paralogs = {new Vector(), new Vector()};

    /**
     * A comparator of ortholog pairs.
     */
    public OrthologPair()
    {
    }

    /**
     * @param id0 the gene of organism 0
     * @param id1 the gene of organism 1
     * @param score0 the E-value of the hit of id0 on id1
     * @param score1 the E-value of the hit of id1 on id0
     */
    public OrthologPair(String id0, String id1, double score0, double score1)
    {
        ids[0] = id0;
        ids[1] = id1;
        scores[0] = score0;
        scores[1] = score1;
    }

    public String getId(int organism)
    {
        return ids[organism];
    }

    public double getScore(int organism)
    {
        return scores[organism];
    }

    /**
     * The E-value of the pair: the weaker of its two directions.
     */
    public double getEValue()
    {
        // Smaller E-values are better, so the larger one is the weaker direction. Example: 1e-30
        // and 1e-20 give 1e-20.
        return Math.max(scores[0], scores[1]);
    }

    /**
     * The E-value a self hit must reach to count as in-paralog: that of the pair.
     */
    public double getCutoff()
    {
        return getEValue();
    }

    public void addParalog(int organism, BlastHitIDPair paralog)
    {
        paralogs[organism].add(paralog);
    }

    public void addInParalog(int organism, BlastHitIDPair paralog)
    {
        // Adds to the same list as addParalog.
        addParalog(organism, paralog);
    }

    public int getParalogCount(int organism)
    {
        return paralogs[organism].size();
    }

    public BlastHitIDPair getParalog(int organism, int index)
    {
        return (BlastHitIDPair) paralogs[organism].get(index);
    }

    /**
     * A gene paired with itself (both organisms' databases name it alike) is no ortholog pair.
     */
    public boolean isExcluded()
    {
        // A pair with a null first id is never excluded.
        return ids[0] != null && ids[0].equals(ids[1]);
    }

    public int compare(Object first, Object second)
    {
        // Ascending order puts the smallest E-value, the best pair, first. Double.compare sorts
        // NaN last.
        return Double.compare(((OrthologPair) first).getEValue(), ((OrthologPair) second).getEValue());
    }
}
