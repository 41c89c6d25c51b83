package at.ixdavan.genome.biojava.cli.cmd;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The dispatcher of SequenceUtility: commands it does not know and options the chosen command
 * does not have are reported with the usage.
 */
public class SequenceUtilityCLPTest extends SequenceUtilityTestBase {

	@Test
	public void unknownCommandsAndOptionsAreReported() throws Exception {
		String output = run("-c", "nosuchcommand");
		assertReported(output, "Unknown command");
		// The usage lists the known commands, amtmerge among them.
		assertTrue(output, output.contains("amtmerge"));

		String reads = in("reads.fa");
		// -bsgi belongs to fqgrep, not to seqfafilter.
		assertReported(run("-c", "seqfafilter", "-i", reads, "-o", "out.fa", "-od", dir.getPath(), "-bsgi", "x"),
			"Unrecognized option: -bsgi");
		// -c is required.
		assertReported(run("-i", reads), "Missing required option: c");
	}
}
