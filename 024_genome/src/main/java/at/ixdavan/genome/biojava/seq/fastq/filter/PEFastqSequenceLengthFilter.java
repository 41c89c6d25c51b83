package at.ixdavan.genome.biojava.seq.fastq.filter;

import at.ixdavan.genome.biojava.seq.fastq.FastqSequence;
import at.ixdavan.genome.biojava.seq.fastq.writer.PEFastqSequenceOutputStream;
import at.ixdavan.genome.biojava.seq.io.filter.BioSequenceLengthFilter;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * filtrering
 *
 */
public class PEFastqSequenceLengthFilter extends PEFastqSequenceAbstractFilter
{
	/**
	 * The bound is inclusive for MAXIMUM and MINIMUM, so with len 50 a 50-base read passes both.
	 */
	private int len = 0;
	private BioSequenceLengthFilter.LENGTH_IS lengthIs = BioSequenceLengthFilter.LENGTH_IS.MINIMUM;

	/**
	 * filterOS has maybe not null, when calling the accept methode it can be
	 * used in the apsss method for example
	 * 
	 * @param filterOS
	 * @param trace
	 * @param length
	 * @param lengthIs
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(PEFastqSequenceOutputStream filterOS, boolean trace, int length, BioSequenceLengthFilter.LENGTH_IS lengthIs) throws IOException
	{
		super (filterOS, trace);
		this.len = length;
		this.lengthIs = lengthIs;
	}


	/**
	 * filterOS has maybe not null, when calling the accept methode it can be
	 * used in the apsss method for example
	 * 
	 * @param filterOS
	 * @param trace
	 * @param length
	 * @param lengthIs
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(PEFastqSequenceOutputStream filterOS, boolean trace, int length, BioSequenceLengthFilter.LENGTH_IS lengthIs, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super (filterOS, trace, peStringency);
		this.len = length;
		this.lengthIs = lengthIs;
	}

	
	/**
	 * REmove Sequence depending on the seuence length
	 * 
	 * @param filterOS
	 * @param logOS
	 * @param trace
	 * @param length
	 * @param lengthIs
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logOS, boolean trace, int length, BioSequenceLengthFilter.LENGTH_IS lengthIs) throws IOException
	{
		super (filterOS, logOS, trace);
		this.len = length;
		this.lengthIs = lengthIs;
	}


	/**
	 * REmove Sequence depending on the seuence length
	 * 
	 * @param filterOS
	 * @param logOS
	 * @param trace
	 * @param length
	 * @param lengthIs
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(PEFastqSequenceOutputStream filterOS, FileOutputStream logOS, boolean trace, int length, BioSequenceLengthFilter.LENGTH_IS lengthIs, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		super (filterOS, logOS, trace, peStringency);
		this.len = length;
		this.lengthIs = lengthIs;
	}


	/**
	 * REmove Sequence depending on the seuence length
	 * 
	 * @param length
	 * @param lengthIs
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(int length, BioSequenceLengthFilter.LENGTH_IS lengthIs) throws IOException
	{
		// Passes no output stream and tracing off, and keeps the superclass default stringency.
		this(null, false, length, lengthIs);
	}


	/**
	 * REmove Sequence depending on the seuence length
	 * 
	 * @param length
	 * @param lengthIs
	 * @param peStringency
	 * @throws IOException
	 */
	public PEFastqSequenceLengthFilter(int length, BioSequenceLengthFilter.LENGTH_IS lengthIs, PEFILTER_STRINGENCY peStringency) throws IOException
	{
		this(null, false, length, lengthIs, peStringency);
	}


	/**
	 * Length is the number of characters in the sequence string; a null sequence or null string is
	 * always rejected.
	 */
	@Override
	public boolean accept(FastqSequence sequence) 
	{
		if (sequence != null && sequence.getSequence() != null)
		{
			int seqLen = sequence.getSequence().length();
			switch (lengthIs)
			{
			case MAXIMUM:
				if (seqLen <= len)
				{
					return true;
				}
				break;
			case MINIMUM:
				if (seqLen >= len)
				{
					return true;
				}
				break;
			case EQUAL:
				if (seqLen == len)
				{
					return true;
				}
				break;
			// Any other LENGTH_IS value falls through to rejection.
			default:
				break;
			}
		}
		return false;
	}
}
