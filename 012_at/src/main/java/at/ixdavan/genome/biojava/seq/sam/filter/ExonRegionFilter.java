package at.ixdavan.genome.biojava.seq.sam.filter;

import at.ixdavan.genome.biojava.ann.bed.BedEntry;
import at.ixdavan.genome.biojava.ann.bed.ExonBedEntry;
import at.ixdavan.genome.biojava.exception.BedEntryException;
import at.ixdavan.genome.biojava.exception.RawEntryReaderException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sf.samtools.AlignmentBlock;
import net.sf.samtools.SAMFileWriter;
import net.sf.samtools.SAMRecord;

/**
 * Region filter for exome data that also counts, per exon of the BED file, the reads and the
 * read bases that fall into it. On close the counts are written to the count file (one line per
 * exon: chromosome, start, end, name, reads, covered bases, fold coverage), and the numbers of
 * well covered (fold coverage at least the well covered threshold), low covered (covered, but
 * fold coverage at most the low covered threshold) and not covered exons are added to the log.
 */
public class ExonRegionFilter extends SamRegionFilter
{
	private File countOutputFile;
	private int lowCovThreshold;
	private int wellCovThreshold;

	public ExonRegionFilter(File bedFile, boolean consStrand, SAMFileWriter traceFile, SAMFileWriter alteredSAMWriter,
			FileOutputStream logStream, File countOutputFile, int lowCovThreshold, int wellCovThreshold)
			throws FileNotFoundException, RawEntryReaderException, BedEntryException
	{
		super(bedFile, consStrand, traceFile, alteredSAMWriter, logStream);
		this.countOutputFile = countOutputFile;
		this.lowCovThreshold = lowCovThreshold;
		this.wellCovThreshold = wellCovThreshold;
	}

	public ExonRegionFilter(File bedFile, boolean consStrand, SAMFileWriter traceFile, SAMFileWriter alteredSAMWriter,
			FileOutputStream logStream, File sequenceFile, File countOutputFile, int lowCovThreshold, int wellCovThreshold)
			throws FileNotFoundException, RawEntryReaderException, BedEntryException
	{
		super(bedFile, consStrand, traceFile, alteredSAMWriter, logStream, sequenceFile);
		this.countOutputFile = countOutputFile;
		this.lowCovThreshold = lowCovThreshold;
		this.wellCovThreshold = wellCovThreshold;
	}

	@Override
	protected BedEntry getBedEntry(BedEntry be) throws BedEntryException
	{
		// Every entry is wrapped as an ExonBedEntry to carry read and base counts; doClose casts
		// every entry back and depends on this.
		return new ExonBedEntry(be);
	}

	@Override
	public boolean filterOut(SAMRecord record)
	{
		boolean out = super.filterOut(record);
		// Only mapped records that pass the region filter are counted.
		if (!out && !record.getReadUnmappedFlag())
		{
			countRead(record);
		}
		return out;
	}

	/**
	 * Adds the read to each exon one of its aligned blocks lies in, with the bases of the blocks
	 * inside the exon.
	 */
	private void countRead(SAMRecord record)
	{
		// The set makes a read with several blocks in one exon count once as a read, while the
		// bases of every block are added.
		Set<ExonBedEntry> counted = new HashSet<ExonBedEntry>();
		for (AlignmentBlock block : record.getAlignmentBlocks())
		{
			// Reference starts are 1-based; minus one gives a 0-based start, so a block at 101
			// with length 50 covers [100,150).
			int blockStart = block.getReferenceStart() - 1;
			// A read not flagged as negative strand is looked up as forward strand.
			BedEntry entry = getContainingBedEntry(record.getReferenceName(), !record.getReadNegativeStrandFlag(), blockStart, block.getLength());
			if (entry instanceof ExonBedEntry)
			{
				ExonBedEntry exon = (ExonBedEntry) entry;
				// Clips the block to the exon: block [100,150) and exon [120,200) add 30 bases.
				long start = Math.max(blockStart, exon.getStart());
				long end = Math.min(blockStart + block.getLength(), exon.getEnd());
				// Bases are added only for a real overlap, but the read is counted for any exon
				// that was found.
				if (end > start)
				{
					exon.incrementNCovBases(end - start);
				}
				if (counted.add(exon))
				{
					exon.incrementNReads();
				}
			}
		}
	}

	@Override
	protected void doClose() throws IOException
	{
		// The parent writes the failed and passed counts first, so the exon summary follows them;
		// the log is still open here.
		super.doClose();

		long well = 0;
		long low = 0;
		long none = 0;
		// Any existing count file is overwritten.
		FileOutputStream counts = new FileOutputStream(countOutputFile);
		try
		{
			for (List<BedEntry> entries : this.bedEntries.values())
			{
				for (BedEntry entry : entries)
				{
					ExonBedEntry exon = (ExonBedEntry) entry;
					long fold = exon.getFoldCoverage();
					// An exon without reads counts only as not covered; one with reads counts as
					// low when fold is at most the threshold.
					if (exon.getNReads() == 0)
						none++;
					else if (fold <= lowCovThreshold)
						low++;
					// Well covered is tested on its own, not as an else branch, so one exon can
					// count in it and in one of the others.
					if (fold >= wellCovThreshold)
						well++;
					String line = exon.getChrom() + "\t" + exon.getStart() + "\t" + exon.getEnd() + "\t"
						+ (exon.getName() == null ? "" : exon.getName()) + "\t" + exon.getNReads() + "\t"
						+ exon.getNCovBases() + "\t" + fold + "\n";
					// getBytes uses the platform default charset.
					counts.write(line.getBytes());
				}
			}
		}
		finally
		{
			counts.close();
		}

		if (this.logStream != null)
		{
			String logMsg = "Well covered exons:\t" + well + "\n"
				+ "Low covered exons:\t" + low + "\n"
				+ "Not covered exons:\t" + none + "\n";
			this.logStream.write(logMsg.getBytes());
		}
	}

	@Override
	protected String getCoverageName()
	{
		return "Exome coverage";
	}
}
