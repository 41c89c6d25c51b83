/*
 * Cluster-profile tests for the coverage-statistics wrapper. A run with thresholds 5 and 20 must
 * produce output whose MD5 matches the value used in the local command's test, so both paths must
 * give identical results. A run whose input path does not exist is expected to fail.
 */
package at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;
import at.ixdavan.genome.biojava.cli.test.ann.JClusterTest;

import java.io.File;

import org.junit.Test;

@JClusterTest(preferredProfile = "exome")
public class CoverageStatisticsCSCommandTest extends AbstractCommandTest
{

  @Test
  public void testCSCmd()
  {
    String input = "testdata" + File.separator + "bed" + File.separator + "test.cov";
    String output = "result.cov.stats";
    this.checkFile(input);
    this.checkFile(getOutputDirectory() + output, false);

    this.appendCommandParameter("csI", input);
    this.appendCommandParameter("csO", output);
    this.appendCommandParameter("csLT", "5");
    this.appendCommandParameter("csHT", "20");
    this.appendCommandParameter("od", getOutputDirectory());
    this.appendCommandParameter("--autocleanup-disabled");

    this.runCommandChecked(new CoverageStatisticsCSCommand());
    this.checkFile(getOutputDirectory() + output);
    // This is the same checksum literal as in the local CoverageStatisticsCommand test.
    this.checkMD5Sum(getOutputDirectory() + output, "a5055d5414282600b023ed6c79a05db6");

    addFileToDeleteAfterTest(getOutputDirectory());

  }

  @Test
  public void testCSCmdFailed()
  {
    // The path points to a file that does not exist, so input validation is expected to stop the
    // run.
    String input = "testdata" + File.separator + "non_existing_filepath";
    String output = "result.cov.stats";

    this.appendCommandParameter("csI", input);
    this.appendCommandParameter("csO", output);
    // No thresholds are passed, which the wrapper treats as optional, so the only reason for
    // failure is the missing input.
    this.appendCommandParameter("od", getOutputDirectory());

    this.runCommandFailed(new CoverageStatisticsCSCommand());

    addFileToDeleteAfterTest(getOutputDirectory());


  }

}
