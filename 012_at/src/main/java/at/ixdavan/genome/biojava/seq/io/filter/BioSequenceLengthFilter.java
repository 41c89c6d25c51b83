/*
 * Filters sequences by the length of their sequence string against a single bound chosen by
 * LENGTH_IS, inclusive for MINIMUM and MAXIMUM. Passing sequences are counted in n_passed_. All
 * others go to traceFilteredSequence, including null sequences and sequences without a sequence
 * string.
 */
package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Passes sequences whose length is at least (MINIMUM), at most (MAXIMUM) or exactly (EQUAL)
 * the given length.
 */
public class BioSequenceLengthFilter<T extends BioSequence> extends BioSequenceAbstractFilter<T>
{
	public static enum LENGTH_IS
	{
		MINIMUM,
		MAXIMUM,
		EQUAL
	}

	private int length_;
	private LENGTH_IS length_is_;

	public BioSequenceLengthFilter(int length, LENGTH_IS length_is)
	{
		super();
		length_ = length;
		length_is_ = length_is;
	}

	public BioSequenceLengthFilter(BioSequenceOutputStream<T> filter_output_stream, boolean trace_filtering, int length, LENGTH_IS length_is) throws IOException
	{
		this(filter_output_stream, null, trace_filtering, length, length_is);
	}

	public BioSequenceLengthFilter(BioSequenceOutputStream<T> filter_output_stream, FileOutputStream log_stream, boolean trace_filtering, int length, LENGTH_IS length_is) throws IOException
	{
		super(filter_output_stream, log_stream, trace_filtering);
		length_ = length;
		length_is_ = length_is;
	}

	@Override
	public boolean accept(T sequence)
	{
		if (sequence != null && sequence.getSequence() != null)
		{
			int length = sequence.getSequence().length();
			boolean passes = false;
			// Example with length_ 50: a 50-base sequence passes under all three modes, while a
			// 49-base one passes only under MAXIMUM.
			switch (length_is_)
			{
				case MINIMUM:
					passes = length >= length_;
					break;
				case MAXIMUM:
					passes = length <= length_;
					break;
				case EQUAL:
					passes = length == length_;
					break;
			}
			if (passes)
			{
				n_passed_++;
				return true;
			}
		}
		// Reached both for rejected sequences and for null input, so traceFilteredSequence may
		// receive null.
		traceFilteredSequence(sequence);
		return false;
	}
}
