/*
 * Keeps only records that have both the paired flag and the proper-pair flag set. A single-end
 * read is removed just like an improper pair, traced and counted in nf, while kept records count
 * in np.
 */
package at.ixdavan.genome.biojava.seq.sam.filter;

import java.io.FileOutputStream;

import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Removes reads that are not mapped in a proper pair.
 */
public class SamProperPairedFilter extends SamAbstractFilter
{
	public SamProperPairedFilter(SAMFileWriter filteredSamWriter, FileOutputStream logStream)
	{
		super(filteredSamWriter, logStream);
	}

	@Override
	public boolean filterOut(SAMRecord record)
	{
		if (!record.getReadPairedFlag() || !record.getProperPairFlag())
		{
			this.traceFilteredSequence(record);
			return true;
		}
		this.np++;
		return false;
	}
}
