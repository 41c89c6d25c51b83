package at.ixdavan.genome.biojava.seq.io;

import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;
import at.ixdavan.genome.biojava.seq.BioSequence;

import java.io.OutputStream;

/**
 * Writes sequences, either to a raw OutputStream (subclasses write the format) or through
 * another sequence stream.
 */
public abstract class BioSequenceOutputStream<T extends BioSequence> extends ParsedEntryOutputStream<T>
{

	/**
	 * Subclasses write the format to this raw stream.
	 */
	public BioSequenceOutputStream(OutputStream output_stream)
	{
		super(output_stream);
	}

	/**
	 * Wraps another sequence stream instead of a raw one.
	 */
	public BioSequenceOutputStream(BioSequenceOutputStream<T> output_stream)
	{
		super(output_stream);
	}
}
