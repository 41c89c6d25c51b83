/*
 * Runs MergeTranscriptsWithDeSeqPlus on fixed test inputs and checks that it writes four result
 * files that share one output prefix. The prefix comes from getOutputFile, and cleanup is called
 * last so the files still exist while they are checked.
 */
package at.ixdavan.genome.biojava.cli.cmd.rnaseq;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class MergeTranscriptsWithDeSeqPlusTest extends AbstractCommandTest
{
	
	
	/**
	 * When true, the whole output directory is registered for deletion after the test; set it to
	 * false to keep the result files for inspection.
	 */
	private static final boolean DO_CLEANUP = true;
	
	private static final String DESEQ_FILE = "testdata/deseqplus/deseq_all_genes_filtered.csv";
	private static final String DEXSEQ_FILE = "testdata/deseqplus/dexseq_all_exons_filtered.csv";
	private static final String MAPPING_FILE = "testdata/deseqplus/ucscId2geneSymbol.txt";
	private static final String TRANSCRIPT_FILE = "testdata/deseqplus/isoform.merged.filtered_for_geneid.mw.log2.txt.filtered.txt";
	private static final String GTF_FLATTENED_FILE = "testdata/gtf/2011-07-07-hg19-flattened-test.gtf";

	
	@Test
	public void testCommand()
	{
		this.appendCommandParameter("--d", DESEQ_FILE);
		this.appendCommandParameter("--x", DEXSEQ_FILE);
		this.appendCommandParameter("--m", MAPPING_FILE);
		this.appendCommandParameter("--t", TRANSCRIPT_FILE);
		this.appendCommandParameter("--g", GTF_FLATTENED_FILE);
		this.appendCommandParameter("--o", getOutputFile());
		
		this.runCommandChecked(new MergeTranscriptsWithDeSeqPlus());
		
		checkFile(getOutputFile() + "_pValue.csv");
		checkFile(getOutputFile() + "_pAdj.csv");
		checkFile(getOutputFile() + "_lfc.csv");
		checkFile(getOutputFile() + "_si.csv");
		

		this.cleanup();
	}
	
	private String getOutputFile()
	{
		// No separator is added between the directory string and the name, so the prefix is the
		// directory followed by mergedTranscriptDeSeq, and the four checked files append
		// _pValue.csv, _pAdj.csv, _lfc.csv and _si.csv to it.
		return this.getOutputDirectory() + "mergedTranscriptDeSeq";
	}
	
	private void cleanup()
	{
		if (DO_CLEANUP)
		{
			this.addFileToDeleteAfterTest(this.getOutputDirectory());
		}
	}
}
