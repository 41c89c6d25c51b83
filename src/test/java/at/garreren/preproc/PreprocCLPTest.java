package at.garreren.preproc;

import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.run;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The preprocessing program: its usage, refused missing options and the refused naming of
 * paired-end input files, before any cluster job is built.
 */
public class PreprocCLPTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void optionsAreChecked() throws Exception {
		String usage = run(new PreprocCLP());
		assertTrue(usage, usage.contains("Missing required option: c") && usage.contains("preprocFastqSE | preprocFastqPE"));

		String missing = run(new PreprocCLP(), "-c", "preprocFastqSE", "-I", fastq(folder.getRoot(), "s1.fq"));
		assertTrue(missing, missing.contains("Missing required option") && missing.contains("genP") && missing.contains("od"));

		String out = new File(folder.getRoot(), "out").getPath();
		String r1 = fastq(folder.getRoot(), "s1_R1.fq");
		String r2 = fastq(folder.getRoot(), "s1_R2.fq");
		String swapped = run(new PreprocCLP(), "-c", "preprocFastqPE", "-od", out, "-genP", "hg19", "-I", r2 + "," + r1);
		assertTrue(swapped, swapped.contains("PE suffix incorrect"));

		String absent = run(new PreprocCLP(), "-c", "preprocFastqSE", "-od", out, "-genP", "hg19", "-I", new File(folder.getRoot(), "none.fq").getPath());
		assertTrue(absent, absent.contains("none.fq"));
	}
}
