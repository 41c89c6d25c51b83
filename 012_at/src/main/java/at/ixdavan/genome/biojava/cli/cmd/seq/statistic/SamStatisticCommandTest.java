/*
 * Runs SamStatisticCommand locally on a test SAM file, writing testdata.stats into the output
 * directory and printing it. The only check is runCommandChecked. Afterwards only the result file,
 * not the directory, is scheduled for deletion.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class SamStatisticCommandTest extends AbstractCommandTest 
{
	@Test
	public void samStatistic()
	{
		String outputFilename = "testdata.stats";
		String bamFilename = "testdata" + File.separator + "sam"
				+ File.separator + "testdata.sam";

		this.appendCommandParameter("--" + SamStatisticCommand.OPTL_BAMFILE, bamFilename);
		this.appendCommandParameter("--" + SamStatisticCommand.OPTL_OUTPUTFILE, outputFilename);
		this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		SamStatisticCommand cli = new SamStatisticCommand();
		this.runCommandChecked(cli);

		this.writeResultFileContentToConsole(new File(this.getOutputDirectory() + File.separator + outputFilename));

		this.addFileToDeleteAfterTest(this.getOutputDirectory() + File.separator + outputFilename);
	}

}
