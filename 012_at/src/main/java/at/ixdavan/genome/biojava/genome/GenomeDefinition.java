package at.ixdavan.genome.biojava.genome;

import java.util.List;
import java.util.SortedMap;

import org.apache.commons.lang.math.LongRange;

/**
 * A reference genome: its chromosomes with their ranges (1-based, inclusive), once for the
 * standard chromosomes and once for all sub-chromosomal units (PA).
 */
public interface GenomeDefinition
{
    public List<String> getDefaultChromosomes();

    public List<String> getPAChromosomes();

    /**
     * Keys are chromosome names in the map's sorted order; values are their ranges.
     */
    public SortedMap<String, LongRange> getDefaultMap();

    public SortedMap<String, LongRange> getPAMap();
}
