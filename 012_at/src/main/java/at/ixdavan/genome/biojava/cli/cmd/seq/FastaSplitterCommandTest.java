/*
 * Runs FastaSplitterCommand end to end on a test FASTA file, asking it to split the sequences into
 * seven output files named with an out prefix and a .fa suffix, then registers the output
 * directory for removal after the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class FastaSplitterCommandTest extends AbstractCommandTest {

	@Test
	public void testExecuteCommand() {

		this.appendCommandParameter("--sequencefile", "testdata" + File.separator + "sequences_1.fa");
		this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		this.appendCommandParameter("--outputfilenameprefix", "out");
		this.appendCommandParameter("--outputfilenamesuffix", ".fa");
		this.appendCommandParameter("--numberofsplits", "7");

		this.runCommandChecked(new FastaSplitterCommand());

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}
}
