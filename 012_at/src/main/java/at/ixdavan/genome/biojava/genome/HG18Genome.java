/*
 * Builds, once per instance, two fixed tables that map human chromosome names to position ranges,
 * each starting at 1 and ending at the chromosome's length in bases. The constructor fills both
 * maps, and each is a TreeMap ordered by ChromosomeComparator, so every later call reads
 * ready-made data and no call order is needed. The default map holds the 22 numbered chromosomes
 * plus chrX and chrY. The PA map holds those same names with the same ranges plus the _random
 * pieces. Getters return either the live maps or fresh key lists in comparator order.
 */
package at.ixdavan.genome.biojava.genome;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.math.LongRange;

/**
 * Provides a chromosome/length map for the HG18 genome. Two variants are provided,  one containing only the "standard" chromosomes,
 * and one containing all sub-chromosomal units (PA).
 */
public class HG18Genome implements GenomeDefinition
{
    /**
     * Both maps use the comparator to decide key equality, not String.equals, so get("chr01")
     * finds the "chr1" entry because both suffixes parse to 1.
     */
    private SortedMap<String, LongRange> hg18Default;
    private SortedMap<String, LongRange> hg18PA;

    /**
     * The two build steps write separate fields and neither reads the other's map, so their order
     * does not matter; both fields are set once construction finishes.
     */
    public HG18Genome()
    {
        buildHG18Default();
        buildHG18PA();
    }

    private void buildHG18PA()
    {
        // Suffixes like "1_random" fail parseInt, so they land after chr22; among such names
        // string order puts digits before '_' and before letters, giving chr10_random,
        // chr11_random, chr13_random … chr19_random, chr1_random, chr21_random, chr22_random,
        // chr2_random … chr9_random, chrX, chrX_random, chrY.
        this.hg18PA = new TreeMap<String, LongRange>(new ChromosomeComparator());

        // LongRange is inclusive at both ends, so LongRange(1, 247249719) covers 247249719
        // positions and its maximum equals the chromosome length.
        hg18PA.put("chr1", new LongRange(1, 247249719));
        hg18PA.put("chr1_random", new LongRange(1, 1663265));

        hg18PA.put("chr2", new LongRange(1, 242951149));
        hg18PA.put("chr2_random", new LongRange(1, 185571));

        hg18PA.put("chr3", new LongRange(1, 199501827));
        hg18PA.put("chr3_random", new LongRange(1, 749256));

        hg18PA.put("chr4", new LongRange(1, 191273063));
        hg18PA.put("chr4_random", new LongRange(1, 842648));

        hg18PA.put("chr5", new LongRange(1, 180857866));
        hg18PA.put("chr5_random", new LongRange(1, 143687));

        hg18PA.put("chr6", new LongRange(1, 170899992));
        hg18PA.put("chr6_random", new LongRange(1, 1875562));

        hg18PA.put("chr7", new LongRange(1, 158821424));
        hg18PA.put("chr7_random", new LongRange(1, 549659));

        hg18PA.put("chr8", new LongRange(1, 146274826));
        hg18PA.put("chr8_random", new LongRange(1, 943810));

        hg18PA.put("chr9", new LongRange(1, 140273252));
        hg18PA.put("chr9_random", new LongRange(1, 1146434));

        hg18PA.put("chr10", new LongRange(1, 135374737));
        hg18PA.put("chr10_random", new LongRange(1, 113275));

        hg18PA.put("chr11", new LongRange(1, 134452384));
        hg18PA.put("chr11_random", new LongRange(1, 215294));

        // chr12, chr14, chr20 and chrY get no _random entry in this map.
        hg18PA.put("chr12", new LongRange(1, 132349534));

        hg18PA.put("chr13", new LongRange(1, 114142980));
        hg18PA.put("chr13_random", new LongRange(1, 186858));

        hg18PA.put("chr14", new LongRange(1, 106368585));

        hg18PA.put("chr15", new LongRange(1, 100338915));
        hg18PA.put("chr15_random", new LongRange(1, 784346));

        hg18PA.put("chr16", new LongRange(1, 88827254));
        hg18PA.put("chr16_random", new LongRange(1, 105485));

        hg18PA.put("chr17", new LongRange(1, 78774742));
        hg18PA.put("chr17_random", new LongRange(1, 2617613));

        hg18PA.put("chr18", new LongRange(1, 76117153));
        hg18PA.put("chr18_random", new LongRange(1, 4262));

        hg18PA.put("chr19", new LongRange(1, 63811651));
        hg18PA.put("chr19_random", new LongRange(1, 301858));

        hg18PA.put("chr20", new LongRange(1, 62435964));

        hg18PA.put("chr21", new LongRange(1, 46944323));
        hg18PA.put("chr21_random", new LongRange(1, 1679693));

        hg18PA.put("chr22", new LongRange(1, 49691432));
        hg18PA.put("chr22_random", new LongRange(1, 257318));

        hg18PA.put("chrX", new LongRange(1, 154913754));
        hg18PA.put("chrX_random", new LongRange(1, 1719168));

        hg18PA.put("chrY", new LongRange(1, 57772954));
    }

    private void buildHG18Default()
    {
        // Every suffix here except X and Y parses as an int, so iteration runs chr1 to chr22
        // numerically, then chrX before chrY by string order.
        this.hg18Default = new TreeMap<String, LongRange>(new ChromosomeComparator());

        hg18Default.put("chr1", new LongRange(1, 247249719));
        hg18Default.put("chr2", new LongRange(1, 242951149));
        hg18Default.put("chr3", new LongRange(1, 199501827));
        hg18Default.put("chr4", new LongRange(1, 191273063));
        hg18Default.put("chr5", new LongRange(1, 180857866));
        hg18Default.put("chr6", new LongRange(1, 170899992));
        hg18Default.put("chr7", new LongRange(1, 158821424));
        hg18Default.put("chr8", new LongRange(1, 146274826));
        hg18Default.put("chr9", new LongRange(1, 140273252));
        hg18Default.put("chr10", new LongRange(1, 135374737));
        hg18Default.put("chr11", new LongRange(1, 134452384));
        hg18Default.put("chr12", new LongRange(1, 132349534));
        hg18Default.put("chr13", new LongRange(1, 114142980));
        hg18Default.put("chr14", new LongRange(1, 106368585));
        hg18Default.put("chr15", new LongRange(1, 100338915));
        hg18Default.put("chr16", new LongRange(1, 88827254));
        hg18Default.put("chr17", new LongRange(1, 78774742));
        hg18Default.put("chr18", new LongRange(1, 76117153));
        hg18Default.put("chr19", new LongRange(1, 63811651));
        hg18Default.put("chr20", new LongRange(1, 62435964));
        hg18Default.put("chr21", new LongRange(1, 46944323));
        hg18Default.put("chr22", new LongRange(1, 49691432));
        hg18Default.put("chrX", new LongRange(1, 154913754));
        hg18Default.put("chrY", new LongRange(1, 57772954));
    }

    public List<String> getDefaultChromosomes()
    {
        // Copies the keys into a new list on each call, so the caller gets a snapshot of 24 names
        // in comparator order that it may change without touching the map.
        return new ArrayList<String>(hg18Default.keySet());
    }

    public List<String> getPAChromosomes()
    {
        return new ArrayList<String>(hg18PA.keySet());
    }

    public SortedMap<String, LongRange> getDefaultMap()
    {
        // Returns the map itself, not a copy, so a caller's put or remove shows up in every later
        // call on this instance, including getDefaultChromosomes.
        return this.hg18Default;
    }

    public SortedMap<String, LongRange> getPAMap()
    {
        return this.hg18PA;
    }
}
