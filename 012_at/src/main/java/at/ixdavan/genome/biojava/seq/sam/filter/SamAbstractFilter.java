package at.ixdavan.genome.biojava.seq.sam.filter;

import java.io.FileOutputStream;
import java.io.IOException;

import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Base of the SAM record filters. filterOut decides per record (true = the record is removed);
 * subclasses count the passed records in np and hand the removed ones to traceFilteredSequence,
 * which counts them in nf and, when tracing, writes them to the trace file. close writes the
 * counts to the log stream ("failed" line first, "passed" line second) and closes the streams.
 */
public abstract class SamAbstractFilter
{
	protected SAMFileWriter filteredSamWriter;

	protected FileOutputStream logStream;

	/** true when a trace file was given: removed records are written and counts logged */
	protected boolean trace = false;

	/** number of records that passed */
	protected long np = 0;

	/** number of records that were filtered out */
	protected long nf = 0;

	/**
	 * A filter without trace file and log.
	 */
	public SamAbstractFilter()
	{
	}

	/**
	 * @param filteredSamWriter writer for the removed records, null for no tracing
	 * @param logStream stream for the counts, may be null
	 */
	public SamAbstractFilter(SAMFileWriter filteredSamWriter, FileOutputStream logStream)
	{
		this.filteredSamWriter = filteredSamWriter;
		this.logStream = logStream;
		// Tracing is on exactly when a trace writer is given.
		this.trace = filteredSamWriter != null;
	}

	/**
	 * @return true if the record is to be removed
	 */
	public abstract boolean filterOut(SAMRecord record);

	/**
	 * Counts a removed record and writes it to the trace file when tracing.
	 */
	protected void traceFilteredSequence(SAMRecord record)
	{
		this.nf++;
		// The record is counted either way and written only when tracing with a writer present.
		if (this.trace && this.filteredSamWriter != null)
		{
			this.filteredSamWriter.addAlignment(record);
		}
	}

	public void close() throws IOException
	{
		// doClose runs first, so the counts and any subclass lines reach the log before it is
		// closed.
		doClose();
		if (this.logStream != null)
		{
			this.logStream.close();
		}
	}

	/**
	 * Closes the trace file and writes the counts; the log stays open, so subclasses can add
	 * their own lines after calling this.
	 */
	protected void doClose() throws IOException
	{
		if (this.trace)
		{
			// The trace writer is closed only when tracing was on.
			this.filteredSamWriter.close();
		}
		if (this.logStream != null)
		{
			// Counts are logged even without a trace file, whenever a log stream is given.
			String logMsg = "Number of sequences which failed filter:\t" + this.nf + "\n"
				+ "Number of sequences which passed filter:\t" + this.np + "\n";
			this.logStream.write(logMsg.getBytes());
		}
	}
}
