package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;
import at.ixdavan.genome.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Passes sequences with at most a number of unknown bases (N, any case), given as a count or
 * as a fraction of the sequence length.
 */
public class BioSequenceNFilter<T extends BioSequence> extends BioSequenceAbstractFilter<T>
{
	private int max_n_ = 0;
	private double max_p_ = 0;
	private boolean use_p_ = false;

	public BioSequenceNFilter(int max_n)
	{
		super();
		max_n_ = max_n;
	}

	public BioSequenceNFilter(BioSequenceOutputStream<T> filter_output_stream, boolean trace_filtering, int max_n) throws IOException
	{
		this(filter_output_stream, null, trace_filtering, max_n);
	}

	public BioSequenceNFilter(BioSequenceOutputStream<T> filter_output_stream, FileOutputStream log_stream, boolean trace_filtering, int max_n) throws IOException
	{
		super(filter_output_stream, log_stream, trace_filtering);
		max_n_ = max_n;
	}

	/**
	 * @param max_p the largest allowed fraction of unknown bases, e.g. 0.1
	 */
	public BioSequenceNFilter(BioSequenceOutputStream<T> filter_output_stream, FileOutputStream log_stream, boolean trace_filtering, double max_p) throws IOException
	{
		super(filter_output_stream, log_stream, trace_filtering);
		max_p_ = max_p;
		use_p_ = true;
	}

	@Override
	public boolean accept(T sequence)
	{
		if (sequence != null && sequence.getSequence() != null)
		{
			// Upper-casing makes lowercase n count as unknown too.
			String seq = sequence.getSequence().toUpperCase();
			// The fraction is floored: length 25 with 0.1 allows 2 Ns, and length 9 allows none.
			int max = use_p_ ? (int) Math.floor(seq.length() * max_p_) : max_n_;
			// A count equal to the limit still passes.
			if (StringUtils.count(seq, 'N') <= max)
			{
				n_passed_++;
				return true;
			}
		}
		traceFilteredSequence(sequence);
		return false;
	}
}
