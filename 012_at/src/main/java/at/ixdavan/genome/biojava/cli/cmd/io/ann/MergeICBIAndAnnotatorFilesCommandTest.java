/*
 * Runs the merge command on three input pairs from the test data directory, one per test, and
 * compares the MD5 checksum of each output file with a fixed value, so any change to the written
 * bytes fails the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.ann;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import org.junit.Test;

public class MergeICBIAndAnnotatorFilesCommandTest extends AbstractCommandTest {
	
	private static final boolean DO_CLEANUP = true;
	
	private static final String BASEDIR = "testdata/mergeIcbiAnnotator/";
	
	@Test
	public void testDIP() {
		String OUTPUTFILE = getOutputDirectory() + "dip.txt";
		appendCommandParameter("--i",BASEDIR + "DIP.txt");
		appendCommandParameter("--a",BASEDIR + "DIP_genome_summary.csv");
		appendCommandParameter("--o",OUTPUTFILE);
		// The force switch lets a run overwrite an output file left by an earlier run.
		appendCommandParameter("--f");
		if(DO_CLEANUP)cleanup();
		
        runCommandChecked(new MergeICBIAndAnnotatorFilesCommand());
        // The checksum covers the exact bytes, including the trailing tab the command writes
        // before each line end.
        checkMD5Sum(OUTPUTFILE, "73f7060b7451c21c2406f1fc57e5158c");
	}
	
	@Test
	public void testSNP() {
		String OUTPUTFILE = getOutputDirectory() + "snp.txt";
		appendCommandParameter("--i",BASEDIR + "SNP.txt");
		appendCommandParameter("--a",BASEDIR + "SNP_genome_summary.csv");
		appendCommandParameter("--o",OUTPUTFILE);
		appendCommandParameter("--f");
		if(DO_CLEANUP)cleanup();
		
        runCommandChecked(new MergeICBIAndAnnotatorFilesCommand());
        checkMD5Sum(OUTPUTFILE, "aa75511c37fe1e607f0ef35da38d7eb9");
	}
	@Test
	public void testChrString() {
		String OUTPUTFILE = getOutputDirectory() + "result.txt";
		appendCommandParameter("--i",BASEDIR + "chr.csv");
		appendCommandParameter("--a",BASEDIR + "chr_genome_summary.csv");
		appendCommandParameter("--o",OUTPUTFILE);
		appendCommandParameter("--f");
		if(DO_CLEANUP)cleanup();
		
        runCommandChecked(new MergeICBIAndAnnotatorFilesCommand());
        checkMD5Sum(OUTPUTFILE, "6bd7c8e3161d2ffc07f6350fcb31e3f8");
	}

	/**
	 * Registers the whole output directory, not just one file, for deletion after the test.
	 */
	private void cleanup() {
		addFileToDeleteAfterTest(getOutputDirectory());
	}
}
