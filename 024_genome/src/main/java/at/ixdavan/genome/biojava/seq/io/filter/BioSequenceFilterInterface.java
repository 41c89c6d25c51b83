package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface;
import at.ixdavan.genome.biojava.seq.BioSequence;

/**
 * A filter that decides whether a sequence passes.
 */
public interface BioSequenceFilterInterface<T extends BioSequence> extends ParsedEntryFilterInterface<T>
{
}
