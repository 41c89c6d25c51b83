/*
 * Holds an open buffered file stream and, for one transcript at a time, builds an array of
 * per-exon values taken from the DEXSeq entries of a flattened gene. getExonList returns the array
 * from the most recent build, and each subclass chooses which column supplies the value.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq.outputStream;

import at.ixdavan.genome.biojava.cli.cmd.rnaseq.MergeRNASeqDeHelper;
import at.ixdavan.genome.biojava.cli.cmd.rnaseq.MergeRNASeqGTFHelper;
import at.ixdavan.genome.biojava.io.dsv.DSVEntry;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Set;

public abstract class MergeRNASeqOutputStream
{

	/**
	 * The constructor opens this stream, but nothing in this class writes to it or closes it, so
	 * the caller that uses getStream owns both.
	 */
	private BufferedOutputStream stream = null;
	private String[] exonList = null;

	public MergeRNASeqOutputStream(File file) throws FileNotFoundException
	{
		this.stream = new BufferedOutputStream(new FileOutputStream(file));
	}

	public BufferedOutputStream getStream()
	{
		return this.stream;
	}

	public String[] getExonList()
	{
		return this.exonList;
	}

	public void buildExonPValueList(MergeRNASeqGTFHelper gtfHelper, MergeRNASeqDeHelper deHelper, String transcriptId,
			String flattenedGeneId)
	{
		// The list is reset first, so an early return leaves null instead of the previous
		// transcript's values.
		this.exonList = null;

		if (transcriptId == null || flattenedGeneId == null)
		{
			return;
		}

		HashMap<Integer, DSVEntry> exonValueMap = deHelper.getDeXSeqEntry(flattenedGeneId);
		Set<Integer> exonsOfTranscripts = gtfHelper.getExons(transcriptId);

		if (exonValueMap == null || exonsOfTranscripts == null || exonValueMap.isEmpty()
				|| exonsOfTranscripts.isEmpty())
		{
			return;
		}

		// determine max exon number
		int largestExon = 0;
		for (Integer exon : exonsOfTranscripts)
		{
			if (exon > largestExon)
			{
				largestExon = exon;
			}
		}

		// Index exon-1 holds exon number exon, so exons {2, 5} give an array of length 5 with
		// slots 1 and 4 filled and the rest null; exons missing from the DEXSeq map also stay
		// null.
		String[] exonPvalue = new String[largestExon];

		for (Integer exon : exonsOfTranscripts)
		{
			if (exonValueMap.get(exon) == null)
			{
				continue;
			}
			String value = getValue(exonValueMap, exon);
			exonPvalue[exon - 1] = value;
		}
		this.exonList = exonPvalue;
	}

	protected abstract String getValue(HashMap<Integer, DSVEntry> exonValueMap, Integer exon);
}
