/*
 * Tests the local CoverageStatisticsCommand directly. A full run with thresholds 5 and 20 must
 * produce the same MD5 that the cluster wrapper's test expects. Two further runs each leave out
 * the input or the output and must fail.
 */
package at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class CoverageStatisticsCommandTest extends AbstractCommandTest
{
	@Test
	public void testCmd()
	{
		String input = "testdata" + File.separator + "bed" + File.separator + "test.cov";
		String output = getOutputDirectory() + "test.cov.stats";
		
		this.checkFile(input);
		this.checkFile(output, false);
		
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_INPUT, input);
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_OUTPUT, output);
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_LOW_TH, "5");
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_HIGH_TH, "20");
		
		this.runCommandChecked(new CoverageStatisticsCommand());

		this.checkFile(output);
		// This checksum matches the one in the cluster test, which ties the two execution paths to
		// the same output.
		this.checkMD5Sum(output, "a5055d5414282600b023ed6c79a05db6");
				
		this.addFileToDeleteAfterTest(getOutputDirectory());
	}

	/**
	 * The cluster wrapper's checkParameters checks only the input, so this expected failure
	 * depends on the local command itself rejecting a missing output.
	 */
	@Test
	public void testCmdMissingOutput()
	{
		String input = "testdata" + File.separator + "bed" + File.separator + "test.cov";
		
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_INPUT, input);
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_LOW_TH, "5");
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_HIGH_TH, "20");
	
		this.runCommandFailed(new CoverageStatisticsCommand());
	}
	
	/**
	 * Without an input option, the run is expected to fail even though the output and both
	 * thresholds are present.
	 */
	@Test
	public void testCmdMissingInput()
	{
		String output = getOutputDirectory() + "test.cov.stats";
		
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_OUTPUT, output);
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_LOW_TH, "5");
		this.appendCommandParameter(CoverageStatisticsCommand.OPT_HIGH_TH, "20");
		
		this.runCommandFailed(new CoverageStatisticsCommand());
	}
	
}
