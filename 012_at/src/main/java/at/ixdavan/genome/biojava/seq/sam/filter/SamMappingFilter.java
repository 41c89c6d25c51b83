/*
 * Decides for each SAM record from its unmapped flag alone: an unmapped record is traced and
 * counted as failed, and a mapped one is counted in np and kept.
 */
package at.ixdavan.genome.biojava.seq.sam.filter;

import java.io.FileOutputStream;

import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Removes unmapped reads.
 */
public class SamMappingFilter extends SamAbstractFilter
{
	public SamMappingFilter(SAMFileWriter filteredSamWriter, FileOutputStream logStream)
	{
		super(filteredSamWriter, logStream);
	}

	@Override
	public boolean filterOut(SAMRecord record)
	{
		if (record.getReadUnmappedFlag())
		{
			this.traceFilteredSequence(record);
			return true;
		}
		this.np++;
		return false;
	}
}
