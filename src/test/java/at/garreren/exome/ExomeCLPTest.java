package at.garreren.exome;

import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.run;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The exome program: its usage, refused missing options and a refused colour-space run on a
 * genome that is not in colour space, before any cluster job is built.
 */
public class ExomeCLPTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void optionsAreChecked() throws Exception {
		String usage = run(new ExomeCLP());
		assertTrue(usage, usage.contains("Missing required option: c") && usage.contains("exomeSE | exomePE"));

		String missing = run(new ExomeCLP(), "-c", "exomeSE");
		assertTrue(missing, missing.contains("Missing required options") && missing.contains("sfeb") && missing.contains("dsP"));

		String reads = fastq(folder.getRoot(), "s1.fq");
		String out = new File(folder.getRoot(), "out").getPath();
		String colour = run(new ExomeCLP(), "-c", "exomeSE", "-od", out, "-I", reads, "-genP", "hg19", "-sfeb", reads, "-dsP", "0.8", "-CS");
		assertTrue(colour, colour.contains("Genome prefix not set to color space"));
	}
}
