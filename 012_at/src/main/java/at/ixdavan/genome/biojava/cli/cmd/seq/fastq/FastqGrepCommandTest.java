/*
 * Runs FastqGrepCommand on a fixed FASTQ file in three modes, exact headers with an index, exact
 * headers without one, and regular-expression patterns, and asserts how many records end up in the
 * gzipped output.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.fastq;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class FastqGrepCommandTest extends AbstractCommandTest
{

	@Test
	public void testFastqGrepIndexed()
	{
		testFastqGrep(true, false, "testdata" + File.separator + "tricky_fastq_headers.txt", 4);
	}

	@Test
	public void testFastqGrepWithoutIndex()
	{
		testFastqGrep(false, false, "testdata" + File.separator + "tricky_fastq_headers.txt", 4);
	}

	@Test
	public void testFastqPatternGrep()
	{
		testFastqGrep(false, true, "testdata" + File.separator + "tricky_fastq_patterns.txt", 12);
	}


	/**
	 * The helper maps its flags to command switches; the expected count is 4 for the header list
	 * and 12 for the pattern list.
	 */
	public void testFastqGrep(boolean indexed, boolean regExp, String idxFile, int noSelectedEntries)
	{
		String seqFile = "testdata" + File.separator + "tricky_fastq.fq";
		String outputFile = "tricky_selected.fq.gz";
		String outputDirectory = getOutputDirectory();

		checkFile(seqFile);
		checkFile(idxFile);
		// The .idx file next to the input is checked before the run, since an indexed grep creates
		// it there.
		checkFile(seqFile + ".idx", false);
		checkFile(outputDirectory + File.separator + outputFile, false);

		appendCommandParameter("--outputdirectory", outputDirectory);
		appendCommandParameter("--" + FastqGrepCommand.OPT_INDEX, idxFile);
		appendCommandParameter("--" + FastqGrepCommand.OPT_SEQUENCE, seqFile);
		appendCommandParameter("--" + FastqGrepCommand.OPT_OUTPUT, outputFile);

		// The regexp mode also adds the no-index switch, matching the command's own rule that
		// patterns cannot use the indexed store.
		if (!indexed || regExp)
			appendCommandParameter("--" + FastqGrepCommand.OPT_NO_INDEXED_STORE);

		if (regExp)
			appendCommandParameter("--" + FastqGrepCommand.OPT_HAS_REGEXP);

		runCommandChecked(new FastqGrepCommand());

		checkFile(outputDirectory + File.separator + outputFile);
		Assert.assertEquals("Unexpected number of selected/grepped entries:", noSelectedEntries,
				FileStatisticsUtils.countFastqSequencesInFile(outputDirectory + File.separator + outputFile));

		addFileToDeleteAfterTest(outputDirectory);

		// Only an indexed run leaves the .idx file beside the input, so only then is it scheduled
		// for deletion.
		if (indexed)
			addFileToDeleteAfterTest(seqFile + ".idx");
	}

}
