package at.ixdavan.genome.biojava.seq.io.filter;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base of the sequence filters: subclasses decide in accept, count the sequences that pass in
 * n_passed_ and hand the rejected ones to traceFilteredSequence, which counts them and, in trace
 * mode, writes them to the filter output stream. close writes both counts to the log stream.
 */
public abstract class BioSequenceAbstractFilter<T extends BioSequence> implements BioSequenceFilterInterface<T>
{
	private BioSequenceOutputStream<T> filter_output_stream_;

	protected FileOutputStream log_file_;

	protected boolean trace_filtering_ = true;

	protected long n_failed_ = 0;

	protected long n_passed_ = 0;

	/**
	 * A filter without output stream and without tracing.
	 */
	public BioSequenceAbstractFilter()
	{
		// Without a stream, there is nowhere to trace to.
		trace_filtering_ = false;
	}

	/**
	 * @param filter_output_stream stream for the rejected sequences
	 * @param trace_filtering when true rejected sequences are written to filter_output_stream
	 * @throws IOException when tracing is asked for without a stream
	 */
	public BioSequenceAbstractFilter(BioSequenceOutputStream<T> filter_output_stream, boolean trace_filtering) throws IOException
	{
		this(filter_output_stream, null, trace_filtering);
	}

	/**
	 * @param log_stream stream that gets the numbers of failed and passed sequences on close
	 */
	public BioSequenceAbstractFilter(BioSequenceOutputStream<T> filter_output_stream, FileOutputStream log_stream, boolean trace_filtering) throws IOException
	{
		this.trace_filtering_ = trace_filtering;
		// The stream may be null only when tracing is off; otherwise the constructor throws.
		if (filter_output_stream != null)
		{
			this.filter_output_stream_ = filter_output_stream;
		}
		else if (trace_filtering)
		{
			throw new IOException("Invalid Filter Output Stream!");
		}
		this.log_file_ = log_stream;
	}

	public abstract boolean accept(T sequence);

	/**
	 * Counts a rejected sequence and writes it to the filter output in trace mode.
	 */
	protected void traceFilteredSequence(T sequence)
	{
		// Counted even when nothing is written: no tracing, no stream or a null sequence.
		n_failed_++;
		if (filter_output_stream_ != null && trace_filtering_ && sequence != null)
		{
			try
			{
				filter_output_stream_.write(sequence);
			}
			catch (IOException e)
			{
				// A write failure is printed and does not stop filtering; the sequence is already
				// counted.
				e.printStackTrace();
			}
		}
	}

	public void close() throws IOException
	{
		// The filter owns both streams, and close shuts them.
		if (filter_output_stream_ != null)
		{
			filter_output_stream_.close();
		}
		if (log_file_ != null)
		{
			// n_passed_ is raised only by subclasses, so the passed count is right only if accept
			// counts.
			String log_msg = "Number of sequences which failed filter:\t" + n_failed_ + "\n"
				+ "Number of sequences which passed filter:\t" + n_passed_ + "\n";
			// Uses the platform default charset.
			log_file_.write(log_msg.getBytes());
			log_file_.close();
		}
	}
}
