package at.garreren.transcriptome;

import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.run;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transcriptome program: its usage, refused missing options and an odd number of paired-end
 * input files, before any cluster job is built.
 */
public class TranscriptomeCLPTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void optionsAreChecked() throws Exception {
		String usage = run(new TranscriptomeCLP());
		assertTrue(usage, usage.contains("Missing required option: c") && usage.contains("fastqstatistics | bwaSE | bwaPE"));

		String statistics = run(new TranscriptomeCLP(), "-c", "fastqstatistics");
		assertTrue(statistics, statistics.contains("Missing required options: s, od"));

		String missing = run(new TranscriptomeCLP(), "-c", "splicevarSE");
		assertTrue(missing, missing.contains("Missing required options") && missing.contains("genP"));

		String out = new File(folder.getRoot(), "out").getPath();
		String reads = fastq(folder.getRoot(), "s1_R1.fq") + "," + fastq(folder.getRoot(), "s1_R2.fq") + "," + fastq(folder.getRoot(), "s2_R1.fq");
		String odd = run(new TranscriptomeCLP(), "-c", "bwaPE", "-od", out, "-genP", "hg19", "-I", reads);
		assertTrue(odd, odd.contains("not divisable"));
	}
}
