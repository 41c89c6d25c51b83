package at.ixdavan.genome.biojava.seq.io.manipulator;

import at.ixdavan.genome.biojava.io.manipulator.ManipulatingParsedEntryOutputStream;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

/**
 * Applies its manipulators to each sequence and writes it to a sequence stream.
 */
public class ManipulatingBioSequenceOutputStream<T extends BioSequence> extends ManipulatingParsedEntryOutputStream<T>
{
	/**
	 * Only narrows the entry type; the manipulators are handled by
	 * ManipulatingParsedEntryOutputStream.
	 */
	public ManipulatingBioSequenceOutputStream(BioSequenceOutputStream<T> output_stream) throws Exception
	{
		super(output_stream);
	}
}
