/*
 * Runs UniqSequenceCommand on a FASTA and a FASTQ test file and checks the result by counting
 * entries: the input count must equal the output count plus the number of duplicates expected in
 * that file.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.util.FileStatisticsUtils;

import java.io.File;

import org.junit.Assert;
import org.junit.Test;

public class UniqSequenceCommandTest extends AbstractCommandTest {

	@Test
	public void testFastaUniqSequenceCommand() {
		// given
		String input = this.getOutputDirectory() + "sequences_1.fa";
		String output = "uniq.fa";
		// For example, with 3 duplicates an input of n entries must yield n - 3 entries in
		// uniq.fa.
		int duplicates = 3;

		this.appendCommandParameter("--outputdirectory", GlobalTestConstants.TEST_PIPELINE_PATH);
		this.appendCommandParameter("--sequencefile", input);
		this.appendCommandParameter("--resultfile", output);
		// The pattern captures the non-whitespace value after uaccno= in each FASTA header as the
		// accession.
		this.appendCommandParameter("--accession", ">.*uaccno=(\\S*)");
		// when
		this.runCommandChecked(new UniqSequenceCommand());

		// then
		double d = FileStatisticsUtils.countFastaSequencesInFile(new File(input));
		double e = FileStatisticsUtils.countFastaSequencesInFile(new File(GlobalTestConstants.TEST_PIPELINE_PATH + File.separator + output));
		Assert.assertTrue("Wrong amount of duplicates", d == e + duplicates);
		// clear
		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

	@Test
	public void testFastqUniqSequenceCommand() {
		// given
		String input = this.getOutputDirectory() + "sequences_dupl.fq";
		String output = "uniq.fa";
		int duplicates = 10;

		this.appendCommandParameter("--outputdirectory", GlobalTestConstants.TEST_PIPELINE_PATH);
		this.appendCommandParameter("--sequencefile", input);
		this.appendCommandParameter("--resultfile", output);
		// Here the accession is the non-whitespace token that follows the @ at the start of the
		// FASTQ header.
		this.appendCommandParameter("--accession", "@(\\S*)");
		// when
		this.runCommandChecked(new UniqSequenceCommand());

		// then
		double d = FileStatisticsUtils.countFastqSequencesInFile(new File(input));
		// The result is counted as FASTA even though the input is FASTQ, because the command
		// always writes through a FASTA output stream.
		double e = FileStatisticsUtils.countFastaSequencesInFile(new File(GlobalTestConstants.TEST_PIPELINE_PATH + File.separator + output));
		Assert.assertTrue("Wrong amount of duplicates", d == e + duplicates);
		// clear
		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

}
