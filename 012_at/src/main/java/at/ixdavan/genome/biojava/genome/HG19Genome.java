/*
 * Holds two fixed tables that map human chromosome names to inclusive position ranges from 1 up to
 * each sequence's length in bases; the constructor fills both, and they are only read afterwards.
 * Each is a TreeMap keyed through ChromosomeComparator, so numbered chromosomes iterate in numeric
 * order and every other name follows in string order. The default map keeps only chr1 to chr22,
 * chrX and chrY. The PA map repeats those with identical ranges and adds the chrN_gl..._random
 * pieces and the chrUn_gl... sequences. Key-list getters hand out fresh copies, while map getters
 * expose the maps themselves.
 */
package at.ixdavan.genome.biojava.genome;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.lang.math.LongRange;

/**
 * Provides a chromosome/length map for the HG19 genome. Two variants are provided,  one containing only the "standard" chromosomes,
 * and one containing all sub-chromosomal units (PA).
 */
public class HG19Genome implements GenomeDefinition
{
    /**
     * Each map gets its own LongRange objects, so the two tables share no entries even where the
     * ranges match.
     */
    private SortedMap<String, LongRange> hg19Default;
    private SortedMap<String, LongRange> hg19PA;

    /**
     * Both fields are assigned here and neither build step reads the other's map, so no call order
     * is needed afterwards.
     */
    public HG19Genome()
    {
        buildHG19Default();
        buildHG19PA();      
    }

    private void buildHG19PA()
    {
        // Suffixes such as "1_gl000191_random" fail parseInt, so they follow chr22; string order
        // puts digits before '_' and before letters, so the pieces run chr11_gl…, chr17_gl…,
        // chr18_gl…, chr19_gl…, chr1_gl…, chr21_gl…, chr4_gl…, chr7_gl…, chr8_gl…, chr9_gl…, then
        // all chrUn_gl…, then chrX and chrY.
        this.hg19PA = new TreeMap<String, LongRange>(new ChromosomeComparator());

        hg19PA.put("chr1", new LongRange(1, 249250621));
        // Two pieces on one chromosome differ only in the gl digits, which are compared character
        // by character; with equal digit counts that matches numeric order, so 000191 precedes
        // 000192.
        hg19PA.put("chr1_gl000191_random", new LongRange(1, 106433));
        hg19PA.put("chr1_gl000192_random", new LongRange(1, 547496));

        hg19PA.put("chr2", new LongRange(1, 243199373));

        hg19PA.put("chr3", new LongRange(1, 198022430));

        hg19PA.put("chr4", new LongRange(1, 191154276));
        hg19PA.put("chr4_gl000193_random", new LongRange(1, 189789));
        hg19PA.put("chr4_gl000194_random", new LongRange(1, 191469));

        hg19PA.put("chr5", new LongRange(1, 180915260));

        hg19PA.put("chr6", new LongRange(1, 171115067));

        hg19PA.put("chr7", new LongRange(1, 159138663));
        hg19PA.put("chr7_gl000195_random", new LongRange(1, 182896));

        hg19PA.put("chr8", new LongRange(1, 146364022));
        hg19PA.put("chr8_gl000196_random", new LongRange(1, 38914));
        hg19PA.put("chr8_gl000197_random", new LongRange(1, 37175));

        hg19PA.put("chr9", new LongRange(1, 141213431));
        hg19PA.put("chr9_gl000198_random", new LongRange(1, 90085));
        hg19PA.put("chr9_gl000199_random", new LongRange(1, 169874));
        hg19PA.put("chr9_gl000200_random", new LongRange(1, 187035));
        hg19PA.put("chr9_gl000201_random", new LongRange(1, 36148));

        hg19PA.put("chr10", new LongRange(1, 135534747));

        hg19PA.put("chr11", new LongRange(1, 135006516));
        hg19PA.put("chr11_gl000202_random", new LongRange(1, 40103));

        hg19PA.put("chr12", new LongRange(1, 133851895));

        hg19PA.put("chr13", new LongRange(1, 115169878));

        hg19PA.put("chr14", new LongRange(1, 107349540));

        hg19PA.put("chr15", new LongRange(1, 102531392));

        hg19PA.put("chr16", new LongRange(1, 90354753));

        hg19PA.put("chr17", new LongRange(1, 81195210));
        hg19PA.put("chr17_gl000203_random", new LongRange(1, 37498));
        hg19PA.put("chr17_gl000204_random", new LongRange(1, 81310));
        hg19PA.put("chr17_gl000205_random", new LongRange(1, 174588));
        hg19PA.put("chr17_gl000206_random", new LongRange(1, 41001));

        hg19PA.put("chr18", new LongRange(1, 78077248));
        hg19PA.put("chr18_gl000207_random", new LongRange(1, 4262));

        hg19PA.put("chr19", new LongRange(1, 59128983));
        hg19PA.put("chr19_gl000208_random", new LongRange(1, 92689));
        hg19PA.put("chr19_gl000209_random", new LongRange(1, 159169));

        hg19PA.put("chr20", new LongRange(1, 63025520));

        hg19PA.put("chr21", new LongRange(1, 48129895));
        hg19PA.put("chr21_gl000210_random", new LongRange(1, 27682));

        hg19PA.put("chr22", new LongRange(1, 51304566));

        hg19PA.put("chrX", new LongRange(1, 155270560));
        hg19PA.put("chrY", new LongRange(1, 59373566));

        // uncertain chromosomes:
        hg19PA.put("chrUn_gl000211", new LongRange(1, 166566));
        // These names share the "Un_gl000" start and differ only in the last three digits, so they
        // sort in listed order among themselves. They come after every digit-led piece such as
        // "9_gl000201_random", because digits sort before 'U', and before "X", because 'U' sorts
        // before 'X'.
        hg19PA.put("chrUn_gl000212", new LongRange(1, 186858));
        hg19PA.put("chrUn_gl000213", new LongRange(1, 164239));
        hg19PA.put("chrUn_gl000214", new LongRange(1, 137718));
        hg19PA.put("chrUn_gl000215", new LongRange(1, 172545));
        hg19PA.put("chrUn_gl000216", new LongRange(1, 172294));
        hg19PA.put("chrUn_gl000217", new LongRange(1, 172149));
        hg19PA.put("chrUn_gl000218", new LongRange(1, 161147));
        hg19PA.put("chrUn_gl000219", new LongRange(1, 179198));
        hg19PA.put("chrUn_gl000220", new LongRange(1, 161802));
        hg19PA.put("chrUn_gl000221", new LongRange(1, 155397));
        hg19PA.put("chrUn_gl000222", new LongRange(1, 186861));
        hg19PA.put("chrUn_gl000223", new LongRange(1, 180455));
        hg19PA.put("chrUn_gl000224", new LongRange(1, 179693));
        hg19PA.put("chrUn_gl000225", new LongRange(1, 211173));
        hg19PA.put("chrUn_gl000226", new LongRange(1, 15008));
        hg19PA.put("chrUn_gl000227", new LongRange(1, 128374));
        hg19PA.put("chrUn_gl000228", new LongRange(1, 129120));
        hg19PA.put("chrUn_gl000229", new LongRange(1, 19913));
        hg19PA.put("chrUn_gl000230", new LongRange(1, 43691));
        hg19PA.put("chrUn_gl000231", new LongRange(1, 27386));
        hg19PA.put("chrUn_gl000232", new LongRange(1, 40652));
        hg19PA.put("chrUn_gl000233", new LongRange(1, 45941));
        hg19PA.put("chrUn_gl000234", new LongRange(1, 40531));
        hg19PA.put("chrUn_gl000235", new LongRange(1, 34474));
        hg19PA.put("chrUn_gl000236", new LongRange(1, 41934));
        hg19PA.put("chrUn_gl000237", new LongRange(1, 45867));
        hg19PA.put("chrUn_gl000238", new LongRange(1, 39939));
        hg19PA.put("chrUn_gl000239", new LongRange(1, 33824));
        hg19PA.put("chrUn_gl000240", new LongRange(1, 41933));
        hg19PA.put("chrUn_gl000241", new LongRange(1, 42152));
        hg19PA.put("chrUn_gl000242", new LongRange(1, 43523));
        hg19PA.put("chrUn_gl000243", new LongRange(1, 43341));
        hg19PA.put("chrUn_gl000244", new LongRange(1, 39929));
        hg19PA.put("chrUn_gl000245", new LongRange(1, 36651));
        hg19PA.put("chrUn_gl000246", new LongRange(1, 38154));
        hg19PA.put("chrUn_gl000247", new LongRange(1, 36422));
        hg19PA.put("chrUn_gl000248", new LongRange(1, 39786));
        hg19PA.put("chrUn_gl000249", new LongRange(1, 38502));
    }

    private void buildHG19Default()
    {
        // Suffixes here parse as ints except X and Y, so chr2 precedes chr10 rather than following
        // it as plain string order would place it.
        this.hg19Default = new TreeMap<String, LongRange>(new ChromosomeComparator());

        hg19Default.put("chr1", new LongRange(1, 249250621));
        hg19Default.put("chr2", new LongRange(1, 243199373));
        hg19Default.put("chr3", new LongRange(1, 198022430));
        hg19Default.put("chr4", new LongRange(1, 191154276));
        hg19Default.put("chr5", new LongRange(1, 180915260));
        hg19Default.put("chr6", new LongRange(1, 171115067));
        hg19Default.put("chr7", new LongRange(1, 159138663));
        hg19Default.put("chr8", new LongRange(1, 146364022));
        hg19Default.put("chr9", new LongRange(1, 141213431));
        hg19Default.put("chr10", new LongRange(1, 135534747));
        hg19Default.put("chr11", new LongRange(1, 135006516));
        hg19Default.put("chr12", new LongRange(1, 133851895));
        hg19Default.put("chr13", new LongRange(1, 115169878));
        hg19Default.put("chr14", new LongRange(1, 107349540));
        hg19Default.put("chr15", new LongRange(1, 102531392));
        hg19Default.put("chr16", new LongRange(1, 90354753));
        hg19Default.put("chr17", new LongRange(1, 81195210));
        hg19Default.put("chr18", new LongRange(1, 78077248));
        hg19Default.put("chr19", new LongRange(1, 59128983));
        hg19Default.put("chr20", new LongRange(1, 63025520));
        hg19Default.put("chr21", new LongRange(1, 48129895));
        hg19Default.put("chr22", new LongRange(1, 51304566));
        hg19Default.put("chrX", new LongRange(1, 155270560));
        hg19Default.put("chrY", new LongRange(1, 59373566));
    }

    public List<String> getDefaultChromosomes()
    {
        // Builds a new ArrayList per call, so the caller can sort or trim it freely; its 24 names
        // come in comparator order.
        return new ArrayList<String>(hg19Default.keySet());
    }

    public List<String> getPAChromosomes()
    {
        // The list starts with the 24 standard names and ends with the pieces, then the chrUn
        // sequences, then chrX and chrY, in the order traced for the map build.
        return new ArrayList<String>(hg19PA.keySet());
    }

    public SortedMap<String, LongRange> getDefaultMap()
    {
        // Returns the live map rather than a copy, so a caller's put or remove changes what every
        // later getter on this instance sees. Lookups go through the comparator, so get("chr07")
        // returns chr7's range.
        return this.hg19Default;
    }

    public SortedMap<String, LongRange> getPAMap()
    {
        // Also the live map; the end of a range gives the length, e.g. getMaximumLong() on the
        // chrUn_gl000226 entry yields 15008.
        return this.hg19PA;
    }
}
