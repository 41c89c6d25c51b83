/*
 * Runs FoldCoverageCommand end to end, once with an alignment file passed through the first BAM
 * option and once with a FASTQ file, each with a genome size file. Both tests write testdata.txt
 * into the output directory, print it to the console and schedule the directory for deletion. The
 * only check is runCommandChecked, so the computed values are never compared with expected ones.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

/**
 * tests {@link FoldCoverageCommand}
 */
public class FoldCoverageCommandTest extends AbstractCommandTest
{
	@Test
	public void testFoldCoverageWithSam()
	{
		String outputFilename = "testdata.txt";
		
		String bamFilename = "testdata" + File.separator
				+ "sam" + File.separator + "testdata.sam;";
			
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_BAMFILE1, bamFilename);
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_OUTPUTFILE, getOutputDirectory() + File.separator
				+ outputFilename);
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_GENOME_SIZE_FILE,
				"testdata" + File.separator + "ucsc.pa.size");

		FoldCoverageCommand cli = new FoldCoverageCommand();
		this.runCommandChecked(cli);

		this.writeResultFileContentToConsole(new File(this.getOutputDirectory() + File.separator + outputFilename));
		
		// The whole output directory is removed after the test, not just the result file.
		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

	@Test
	public void testFoldCoverageWithFastq()
	{
		String outputFilename = "testdata.txt";
		
		String fqFilename = "testdata" + File.separator
				+ "sequences.fq;";
			
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_FASTQFILE1, fqFilename);
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_OUTPUTFILE, getOutputDirectory() + File.separator
				+ outputFilename);
		this.appendCommandParameter("-" + FoldCoverageCommand.OPT_GENOME_SIZE_FILE,"/tmp/testsize.txt");

		FoldCoverageCommand cli = new FoldCoverageCommand();
		this.runCommandChecked(cli);

		this.writeResultFileContentToConsole(new File(this.getOutputDirectory() + File.separator + outputFilename));
		
		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}
}
