package at.ixdavan.genome.biojava.seq.io.manipulator;

import at.ixdavan.genome.biojava.io.manipulator.ParsedEntryManipulatorInterface;
import at.ixdavan.genome.biojava.seq.BioSequence;

/**
 * Changes a sequence in place before it is written.
 */
public interface BioSequenceManipulatorInterface<T extends BioSequence> extends ParsedEntryManipulatorInterface<T>
{
}
