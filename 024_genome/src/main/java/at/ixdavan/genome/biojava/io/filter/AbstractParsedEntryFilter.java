package at.ixdavan.genome.biojava.io.filter;

import at.ixdavan.genome.biojava.io.ParsedEntry;
import at.ixdavan.genome.biojava.io.ParsedEntryOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Abstract base class for all sequence file filters. Implements some base
 * functionality of file based filtering, such as filtered out sequences can be
 * written to a file.
 */
public abstract class AbstractParsedEntryFilter<T extends ParsedEntry> implements
		ParsedEntryFilterInterface<T> {
	private ParsedEntryOutputStream<T> filter_output_file_;

	protected FileOutputStream log_file_;

	protected boolean trace_filtering_ = true;

	protected long n_failed_ = 0;

	protected long n_passed_ = 0;

	public AbstractParsedEntryFilter() {
		// The default constructor turns tracing off, overriding the field's initial true.
		trace_filtering_ = false;
	}

	/**
	 * 
	 * creates an instance of the filter
	 * 
	 * @param trace_filtering
	 *            - when true rejected sequences are sent to the filter output
	 *            file
	 */
	public AbstractParsedEntryFilter(boolean trace_filtering) {
		this.trace_filtering_ = trace_filtering;
	}

	/**
	 * creates an instance of the filter
	 * 
	 * @param filter_output_stream
	 *            - output stream where failed entries are written
	 * @param trace_filtering
	 *            - when true rejected sequences are sent to the filter output
	 *            file
	 * @throws IOException
	 */
	public AbstractParsedEntryFilter(
			ParsedEntryOutputStream<T> filter_output_stream,
			boolean trace_filtering) throws IOException {
		this(filter_output_stream, null, trace_filtering);
	}

	/**
	 * creates an instance of the filter
	 * 
	 * @param filter_output_stream
	 *            - output stream where failed entries are written
	 * @param log_stream
	 *            - output stream where status information concerning filtering
	 *            is written
	 * @throws IOException
	 */
	public AbstractParsedEntryFilter(
			ParsedEntryOutputStream<T> filter_output_stream,
			FileOutputStream log_stream, boolean trace_filtering)
			throws IOException {
		this.trace_filtering_ = trace_filtering;

		// A missing output stream is only an error when tracing is on; without tracing the filter
		// works with no output at all.
		if (filter_output_stream != null) {
			this.filter_output_file_ = filter_output_stream;
		} else if (this.trace_filtering_) {
			throw new IOException("Invalid Filter Output Stream!");
		}

		if (log_stream != null) {
			this.log_file_ = log_stream;
		}
	}

	/**
	 * Allows to write the input parameter to a filter output file. This
	 * functionality can be (de)activated via the "setTraceFiltering" method.
	 * 
	 * @param parsed_entry
	 *            - sequence to write to file
	 */
	protected void traceFilteredSequence(T parsed_entry) {
		// Both a stream and tracing are required; write failures are printed and swallowed so
		// filtering continues.
		if (filter_output_file_ != null && trace_filtering_) {
			try {
				this.filter_output_file_.write(parsed_entry);
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
	}

	/**
	 * 
	 * @return true - if the filter is in trace mode
	 */
	public boolean isTraceFiltering() {
		return trace_filtering_;
	}

	/**
	 * 
	 * sets the filter in trace modus (e.g. writing failed sequences to a file)
	 * 
	 * @param trace_filtering
	 *            - sets the option to write failed sequences to a file
	 */
	public void setTraceFiltering(boolean trace_filtering) {
		this.trace_filtering_ = trace_filtering;
	}

	public void close() throws IOException {
		close(true);
	}
	
	public long getPassed() {
		return n_passed_;
	}
	
	public long getFailed() {
		return n_failed_;
	}

	/**
	 * closes the filter output stream and writes the statistics to the log
	 * 
	 * @param close_log
	 *            - when true the log stream is closed as well
	 * @throws IOException
	 */
	protected void close(boolean close_log) throws IOException {
		// Streams and statistics are only handled in trace mode; with tracing off, close leaves
		// the log open and writes no counts.
		if (trace_filtering_) {
			if (filter_output_file_ != null) {
				filter_output_file_.close();
			}

			if (log_file_ != null) {
				String log_msg = "Number of sequences which failed filter:\t"
						+ n_failed_
						+ "\n"
						+ "Number of sequences which passed filter:\t"
						+ n_passed_ + "\n";

				// Counts are written on every close call, so calling close more than once writes
				// the statistics again.
				log_file_.write(log_msg.getBytes());

				// close_log false lets a caller keep writing to a shared log after this filter's
				// statistics.
				if (close_log) {
					log_file_.close();
				}
			}
		}
	}

	/**
	 * should be implemented by the child classes
	 * 
	 * @param sequence
	 * @return true if the sequences passes the filter
	 */
	protected abstract boolean acceptImpl(T sequence);

	/**
	 * Final so every subclass's decision is counted; acceptImpl must not update the counters
	 * itself.
	 */
	public final boolean accept(T sequence) {
		boolean value = acceptImpl(sequence);
		
		if (value) {
			// Counters are never reset, so getPassed and getFailed cover every accept call over
			// the filter's lifetime.
			n_passed_++;
		} else {
			n_failed_++;
		}
		
		return value;
	}
}
