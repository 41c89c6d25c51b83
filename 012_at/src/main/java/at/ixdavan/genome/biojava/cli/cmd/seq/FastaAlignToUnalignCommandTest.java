/*
 * Runs PolyFinderCommand on testdata/sequences_1.fa with minimum length and polymer length both
 * set to 3, writing no_polymer.fa and polymer.fa into the test output directory, which is then
 * registered for deletion after the test.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq;

import at.ixdavan.genome.biojava.cli.test.AbstractCommandTest;

import java.io.File;

import org.junit.Test;

public class FastaAlignToUnalignCommandTest extends AbstractCommandTest
{

	@Test
	public void testExecuteCommand()
	{
		appendCommandParameter("--inputfile", "testdata" + File.separator + "sequences_1.fa");
		this.appendCommandParameter("--outputfile", "no_polymer.fa");
		this.appendCommandParameter("--polymerfinderfile", "polymer.fa");
		this.appendCommandParameter("--outputdirectory", getOutputDirectory());
		this.appendCommandParameter("--minlength", "3");
		this.appendCommandParameter("--polylength", "3");

		this.runCommandChecked(new PolyFinderCommand());
		this.addFileToDeleteAfterTest(this.getOutputDirectory());
	}



}
