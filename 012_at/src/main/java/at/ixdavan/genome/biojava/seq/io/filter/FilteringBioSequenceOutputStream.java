/*
 * Narrows the generic filtering output stream to BioSequence entries written to a
 * BioSequenceOutputStream. The filtering itself is done in FilteringParsedEntryOutputStream, with
 * or without a list of filters given at construction.
 */
package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.io.FilteringParsedEntryOutputStream;
import at.ixdavan.genome.biojava.io.filter.ParsedEntryFilterInterface;
import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.util.List;

/**
 * Writes to a sequence stream only the sequences its filters accept.
 */
public class FilteringBioSequenceOutputStream<T extends BioSequence> extends FilteringParsedEntryOutputStream<T>
{
	public FilteringBioSequenceOutputStream(BioSequenceOutputStream<T> output_stream)
	{
		super(output_stream);
	}

	public FilteringBioSequenceOutputStream(BioSequenceOutputStream<T> output_stream, List<ParsedEntryFilterInterface<T>> filters)
	{
		super(output_stream, filters);
	}
}
