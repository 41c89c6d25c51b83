package at.ixdavan.genome.biojava.seq.sam.filter;

import java.io.FileOutputStream;

import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Removes reads whose mapping quality is below the minimum (MINIMUM) or above the maximum
 * (MAXIMUM); the bound itself passes.
 */
public class SamMQFilter extends SamAbstractFilter
{
	public static enum MQ_IS
	{
		MINIMUM,
		MAXIMUM
	}

	private int mq;
	private MQ_IS mqIs;

	public SamMQFilter(int mq, MQ_IS mqIs, SAMFileWriter filteredSamWriter, FileOutputStream logStream)
	{
		super(filteredSamWriter, logStream);
		this.mq = mq;
		this.mqIs = mqIs;
	}

	@Override
	public boolean filterOut(SAMRecord record)
	{
		int quality = record.getMappingQuality();
		// Bounds are inclusive: with MINIMUM 20, quality 20 passes and 19 is removed; MAXIMUM
		// mirrors this.
		boolean out = (mqIs == MQ_IS.MINIMUM) ? quality < mq : quality > mq;
		if (out)
		{
			this.traceFilteredSequence(record);
			return true;
		}
		this.np++;
		return false;
	}
}
