package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.util.StringUtils;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * filtering sequences with too many 'N': the int constructors take maxN as maximimum number of allowed N, the double constructors use maxP as fraction of the sequence length for allowed noncalls
 *
 */
public class PEFastqSequenceNFilter extends PEFastqSequenceAbstractFilter
{
	/**
	 * The int constructors set maxN and leave useP false; the double constructors set maxP and
	 * useP true, so each instance uses exactly one limit.
	 */
	private int maxN = 0;
	private double maxP = 0;
	private boolean useP = false;

	
	/**
	 * filterOS has maybe not null, when calling the accept methode it can be used in the apsss method for example
	 * 
	 * @param filterOS
	 * @param traceFilter
	 * @param maxN
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, boolean traceFilter, int maxN) throws IOException
	{
		// A null log stream is passed so this reaches the logStream constructor with the int
		// limit.
		this (filterOS, null, traceFilter, maxN);
	}


	/**
	 * filterOS has maybe not null, when calling the accept methode it can be used in the apsss method for example
	 * 
	 * @param filterOS
	 * @param traceFilter
	 * @param maxN
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, boolean traceFilter, int maxN, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		this (filterOS, null, traceFilter, maxN, peStringency);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param logStream
	 * @param traceFilter
	 * @param maxN
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean traceFilter, int maxN) throws IOException
	{
		super (filterOS, logStream, traceFilter);
		this.maxN = maxN;
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param logStream
	 * @param traceFilter
	 * @param maxN
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean traceFilter, int maxN, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super (filterOS, logStream, traceFilter, peStringency);
		this.maxN = maxN;
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param maxN
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(int maxN) throws IOException
	{
		// The int literal selects the maxN overloads; passing 0.1 instead would select the
		// fraction overloads.
		this(null, false, maxN);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param maxN
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(int maxN, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		this(null, false, maxN, peStringency);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param traceFilter
	 * @param maxP
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, boolean traceFilter, double maxP) throws IOException
	{
		this (filterOS, null, traceFilter, maxP);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param traceFilter
	 * @param maxP
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, boolean traceFilter, double maxP, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		this (filterOS, null, traceFilter, maxP, peStringency);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param logStream
	 * @param traceFilter
	 * @param maxP
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean traceFilter, double maxP) throws IOException
	{
		super (filterOS, logStream, traceFilter);
		this.maxP = maxP;
		useP = true;
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param filterOS
	 * @param logStream
	 * @param traceFilter
	 * @param maxP
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logStream, boolean traceFilter, double maxP, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super (filterOS, logStream, traceFilter, peStringency);
		this.maxP = maxP;
		useP = true;
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param maxP
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(double maxP) throws IOException
	{
		// With maxP the limit scales per read, see getMaxN.
		this(null, false, maxP);
	}


	/**
	 * Filter out Sequences with to many undefined characters (IUPAC comode N)
	 * 
	 * @param maxP
	 * @throws IOException
	 */
	public PEFastqSequenceNFilter(double maxP, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		this(null, false, maxP, peStringency);
	}


	/**
	 * Counting runs on the upper-cased sequence, so lowercase 'n' counts as N too; the limit is
	 * inclusive.
	 */
	@Override
	protected boolean accept(FastqSequence sequence)
	{
		if (sequence != null && sequence.getSequence() != null)
		{
			String seq = sequence.getSequence().toUpperCase();
			int n = StringUtils.count(seq, 'N');
			// With maxN 0 any read containing an N is rejected, while an empty sequence has zero
			// Ns and passes.
			if (n<=getMaxN(seq))
			{
				return true;
			}
		}
		return false;
	}


	/**
	 * @param seq
	 * @return the maximum number of allowed N for the given sequence
	 */
	private int getMaxN(String seq) 
	{
		if (useP)
		{
			// Rounded down, e.g. 75 bases with maxP 0.02 gives floor(1.5) = 1 allowed N, and 40
			// bases gives floor(0.8) = 0.
			return (int) Math.floor( (double) seq.length() * maxP );
		}
		else
		{
			return maxN;
		}
	}
}
