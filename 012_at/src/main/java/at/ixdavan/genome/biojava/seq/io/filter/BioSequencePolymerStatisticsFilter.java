package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.IOException;

/**
 * Finds homopolymers: a sequence in which one base repeats at least the given number of times
 * in a row (any case) is rejected and, in trace mode, written to the filter output.
 */
public class BioSequencePolymerStatisticsFilter<T extends BioSequence> extends BioSequenceAbstractFilter<T>
{
	private int polymer_length_;

	public BioSequencePolymerStatisticsFilter(BioSequenceOutputStream<T> filter_output_stream, boolean trace_filtering, int polymer_length) throws IOException
	{
		super(filter_output_stream, trace_filtering);
		polymer_length_ = polymer_length;
	}

	@Override
	public boolean accept(T sequence)
	{
		if (sequence != null && sequence.getSequence() != null)
		{
			String seq = sequence.getSequence().toUpperCase();
			int run = 0;
			boolean polymer = false;
			for (int i = 0; i < seq.length() && !polymer; i++)
			{
				// Length of the current run of equal bases, reset to 1 at each change; the loop
				// stops at the first polymer.
				run = (i > 0 && seq.charAt(i) == seq.charAt(i - 1)) ? run + 1 : 1;
				// "AAAT" with length 3 is rejected at the third A; a limit of 1 rejects every
				// non-empty sequence, and an empty one passes.
				polymer = run >= polymer_length_;
			}
			if (!polymer)
			{
				n_passed_++;
				return true;
			}
		}
		traceFilteredSequence(sequence);
		return false;
	}
}
