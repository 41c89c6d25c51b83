package at.ixdavan.genome.cluster.utils.filenamefilter;

/**
 * Accepts the files whose name starts with the prefix and ends with the suffix: the sequence
 * library's PrefixSuffixFilter under the name the cluster utilities use.
 */
public class PrefixSuffixFilter extends at.ixdavan.genome.util.PrefixSuffixFilter {

    /**
     * All matching is inherited from at.ixdavan.genome.util.PrefixSuffixFilter. This subclass adds
     * nothing.
     */
    public PrefixSuffixFilter(String prefix, String suffix) {
        super(prefix, suffix);
    }
}
