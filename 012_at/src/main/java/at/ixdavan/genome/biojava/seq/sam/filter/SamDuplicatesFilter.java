/*
 * Decides for each SAM record from its duplicate flag alone: a flagged record is traced and
 * counted as failed, and any other record is counted in np and kept.
 */
package at.ixdavan.genome.biojava.seq.sam.filter;

import java.io.FileOutputStream;

import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Removes reads marked as duplicates.
 */
public class SamDuplicatesFilter extends SamAbstractFilter
{
	public SamDuplicatesFilter(SAMFileWriter filteredSamWriter, FileOutputStream logStream)
	{
		super(filteredSamWriter, logStream);
	}

	@Override
	public boolean filterOut(SAMRecord record)
	{
		if (record.getDuplicateReadFlag())
		{
			this.traceFilteredSequence(record);
			return true;
		}
		this.np++;
		return false;
	}
}
