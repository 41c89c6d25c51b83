/*
 * Runs PolyFinderCommand on a test FASTA file with a minimum length and a polymer length of 3,
 * writing the plain and polymer outputs into the test output directory, which is then registered
 * for removal.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class PolyFinderCommandTest extends AbstractCommandTest {

	@Test
	public void testExecuteCommand() {
		this.appendCommandParameter("--inputfile", "testdata" + File.separator + "sequences_1.fa");
		this.appendCommandParameter("--outputfile", "no_polymer.fa");
		this.appendCommandParameter("--polymerfinderfile", "polymer.fa");
		this.appendCommandParameter("--outputdirectory", this.getOutputDirectory());
		this.appendCommandParameter("--minlength", "3");
		this.appendCommandParameter("--polylength", "3");

		this.runCommandChecked(new PolyFinderCommand());

		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}

}
