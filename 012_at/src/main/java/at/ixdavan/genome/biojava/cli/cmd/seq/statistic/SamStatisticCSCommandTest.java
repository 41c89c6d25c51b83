/*
 * Runs SamStatisticCSCommand on the cluster under the "exome" profile and compares its output with
 * a stored expected statistics file. The output path is checked before the run (with false) and
 * again afterwards. The output name and directory are passed as separate options.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.alltestsuites.GlobalTestConstants;
import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(
		preferredProfile="exome")
public class SamStatisticCSCommandTest extends AbstractCommandTest 
{
	@Test
	public void samStatistic()
	{
		String outputFilename = "testdata.stats";
		String bamFilename = "testdata" + File.separator + "sam"
				+ File.separator + "testdata.sam";

		this.checkFile(this.getOutputDirectory() + File.separator + outputFilename, false);
		this.checkFile(bamFilename);

		this.appendCommandParameter("--bamfile", bamFilename);
		this.appendCommandParameter("--outputfile", outputFilename);
		this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		SamStatisticCSCommand cli = new SamStatisticCSCommand();
		this.runCommandChecked(cli);

		this.checkFile(this.getOutputDirectory() + File.separator + outputFilename);

		// Passes only if the produced statistics match the stored result file exactly as judged by
		// checkFilesAreEqual.
		this.checkFilesAreEqual(new File(this.getOutputDirectory() + File.separator + outputFilename),
				new File( GlobalTestConstants.TESTDATABASE_RESULT_PATH + File.separator + "samStatisticCSResult.stats"));

		this.resetParameterList();

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

}
