package at.ixdavan.genome.biojava.seq.io.manipulator;

import at.ixdavan.genome.biojava.seq.BioSequence;
import at.ixdavan.genome.biojava.seq.io.BioSequenceOutputStream;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Cuts a base character (e.g. 'N') from both ends of each sequence and counts the trimmed and
 * the unchanged sequences. The original of each trimmed sequence is written to the trace stream
 * if there is one; close writes both counts to the log stream.
 */
public class BioSequenceTrimmer<T extends BioSequence> implements BioSequenceManipulatorInterface<T>
{
	protected char seqTrim;

	/** counter for trimmed seqs */
	protected int nt = 0;

	/** counter for not trimmed seqs */
	protected int nnt = 0;

	protected BioSequenceOutputStream<T> trimmerOS;

	protected FileOutputStream logF;

	public BioSequenceTrimmer(char seqTrim)
	{
		this.seqTrim = seqTrim;
	}

	public BioSequenceTrimmer(char seqTrim, FileOutputStream logF)
	{
		this.seqTrim = seqTrim;
		this.logF = logF;
	}

	public BioSequenceTrimmer(char seqTrim, BioSequenceOutputStream<T> trimmerOS, FileOutputStream logF)
	{
		this.seqTrim = seqTrim;
		this.trimmerOS = trimmerOS;
		this.logF = logF;
	}

	public boolean apply(T bioSequence)
	{
		// A missing sequence is rejected and counted neither as trimmed nor as untrimmed.
		if (bioSequence == null || bioSequence.getSequence() == null)
		{
			return false;
		}
		if (bioSequence.wouldBeTrimmed(seqTrim))
		{
			// Traced before the cut so the trace stream gets the sequence with its ends intact.
			trace(bioSequence);
			bioSequence.trim(seqTrim);
		}
		else
		{
			// Only sequences that pass the null check reach the counters.
			this.nnt++;
		}
		return true;
	}

	/**
	 * Counts a trimmed sequence and writes it, before it is cut, to the trace stream.
	 */
	protected void trace(T bioSequence)
	{
		this.nt++;
		if (trimmerOS != null)
		{
			try
			{
				trimmerOS.write(bioSequence);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Closes the trace and log streams given to the constructor.
	 */
	public void close() throws IOException
	{
		if (trimmerOS != null)
		{
			trimmerOS.close();
		}
		if (logF != null)
		{
			String msg = "Number of trimmed sequences:\t" + nt + "\n";
			msg += "Number of not trimmed sequences:\t" + nnt + "\n";
			logF.write(msg.getBytes());
			logF.close();
		}
	}
}
