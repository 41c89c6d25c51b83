package at.ixdavan.genome.biojava.seq;

import at.ixdavan.genome.biojava.io.RawEntryParserInterface;

/**
 * A parser that turns raw entries of a sequence file into sequences.
 */
public interface BioSequenceParserInterface<T extends BioSequence> extends RawEntryParserInterface<T> {
}
