/*
 * Runs the colour-space FASTQ converter command on a test FASTQ file and checks that the gzipped
 * result appears in the test output directory, which is removed after the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq;

import at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter.FastqConverterCSCommand;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class FastqConverterCSCommandTest extends AbstractCommandTest
{

	@Test
	public void testFastqConversion()
	{
		String seqFile = "testdata" + File.separator + "tricky_fastq.fq";
		String outputFile = "tricky_fastq.fq.gz";
		String outputDirectory = getOutputDirectory();

		checkFile(seqFile);
		// The output file is checked before the run with the false flag, so the later check at the
		// same path reflects what the command itself wrote.
		checkFile(outputDirectory + File.separator + outputFile, false);

		appendCommandParameter("--outputdirectory", outputDirectory);
		appendCommandParameter("--inputfile", seqFile);
		appendCommandParameter("--outputfile", outputFile);
		runCommandChecked(new FastqConverterCSCommand());

		checkFile(outputDirectory + File.separator + outputFile);

		addFileToDeleteAfterTest(outputDirectory);
	}
}
