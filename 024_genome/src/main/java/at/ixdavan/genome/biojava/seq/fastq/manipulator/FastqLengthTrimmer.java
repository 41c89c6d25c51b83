/*
 * Shortens FASTQ records in place, keeping sequence and quality strings aligned. It either cuts
 * each longer read down to a fixed total length, or removes a fixed number of bases from the 5'
 * start and then from the 3' end. apply counts each record as trimmed or not trimmed, and close
 * writes both counts to the optional log stream.
 */
package at.ixdavan.genome.biojava.seq.fastq.manipulator;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.io.manipulator.BioSequenceManipulatorInterface;

import java.io.FileOutputStream;
import java.io.IOException;

public class FastqLengthTrimmer implements BioSequenceManipulatorInterface<FastqSequence>
{
	/**
	 * Total-length mode is used only when seqLenTotal is positive; the two-end constructors set it
	 * to -1 so apply takes the 5'/3' branch.
	 */
	protected int seqLenFivePrime;
	protected int seqLenThreePrime;
	protected int seqLenTotal;
	
	protected int nt = 0;		// counter for trimmed seqs
	protected int nnt = 0;		// counter for not trimmed seqs
	
	protected FileOutputStream logF;
	
	public FastqLengthTrimmer (int seqLenTotal)
	{
		this.seqLenTotal = seqLenTotal;
		seqLenFivePrime = 0;
		seqLenThreePrime = 0;
	}
	
	public FastqLengthTrimmer (int seqLenFivePrime, int seqLenThreePrime)
	{
		this.seqLenTotal = -1;
		this.seqLenFivePrime = seqLenFivePrime;
		this.seqLenThreePrime = seqLenThreePrime;
	}
	
	public FastqLengthTrimmer (int seqLenFivePrime, int seqLenThreePrime, FileOutputStream logF)
	{
		this.seqLenTotal = -1;
		this.seqLenFivePrime = seqLenFivePrime;
		this.seqLenThreePrime = seqLenThreePrime;
		this.logF = logF;
	}
	
	public FastqLengthTrimmer (int seqLenTotal, FileOutputStream logF)
	{
		this.seqLenTotal = seqLenTotal;
		seqLenFivePrime = 0;
		seqLenThreePrime = 0;
		this.logF = logF;
	}
	
	public boolean apply(FastqSequence bioSequence) 
	{
		// Null or empty reads are rejected with false and added to neither counter.
		if (bioSequence == null || bioSequence.getSequence()==null || bioSequence.getSequence().isEmpty())
		{
			return false;
		}
		
		boolean trimmed = false;
		if (this.seqLenTotal>0)
		{
			// Example: a 120-base read with seqLenTotal 100 keeps bases 0..99 of both strings,
			// while a read of 100 or fewer bases is left unchanged. The quality string is cut with
			// the same indices, so it must be at least as long as the sequence.
			if (bioSequence.getSequence().length()>seqLenTotal)
			{
				trace(bioSequence);
				bioSequence.setSequence(bioSequence.getSequence().substring(0, seqLenTotal));
				bioSequence.setQualityString(bioSequence.getQualityString().substring(0, seqLenTotal));
				trimmed = true;
			}
		}
		else
		{
			if (bioSequence.getSequence().length() > this.seqLenFivePrime)
			{
				trace(bioSequence);
				bioSequence.setSequence(bioSequence.getSequence().substring(seqLenFivePrime, bioSequence.getSequence().length()));
				bioSequence.setQualityString(bioSequence.getQualityString().substring(seqLenFivePrime, bioSequence.getQualityString().length()));
				trimmed = true;
			}
			// The 3' cut works on the already 5'-trimmed read: with length 10, five 3 and three 2,
			// substring(3,10) leaves 7 bases, then substring(0,5) leaves 5.
			if (bioSequence.getSequence().length() > this.seqLenThreePrime)
			{
				// The trimmed flag keeps a read cut at both ends from being counted twice in nt.
				if (!trimmed)
				{
					trace(bioSequence);				
				}
				bioSequence.setSequence(bioSequence.getSequence().substring(0, bioSequence.getSequence().length()-seqLenThreePrime));
				bioSequence.setQualityString(bioSequence.getQualityString().substring(0, bioSequence.getQualityString().length()-seqLenThreePrime));
				trimmed = true;
			}
		}
		if (!trimmed)
		{
			nnt++;
		}
		return true;
	}

	/**
	 * Call this once after the last apply; the counts are written only when a log stream was
	 * given, and that stream is closed here.
	 */
	public void close() throws IOException 
	{
		if (logF != null)
		{
			String mgs = "Number of trimmed sequences:\t" +  nt + "\n";
			mgs += "Number of not trimmed sequences:\t" +  nnt + "\n";
			logF.write(mgs.getBytes());			
			logF.close();
		}
	}

	protected void trace(FastqSequence bioSequence) 
	{
		this.nt++;
	}

}
