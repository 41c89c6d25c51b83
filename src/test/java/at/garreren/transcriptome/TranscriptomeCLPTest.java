package at.garreren.transcriptome;

import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.heldJobs;
import static at.garreren.PipelineCLPRun.run;
import static at.garreren.PipelineCLPRun.startClusterService;
import static at.garreren.PipelineCLPRun.stepCommands;
import static at.garreren.PipelineCLPRun.stepJobTypes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.xml.ws.Endpoint;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing.INPUT_TYPE;
import at.garreren.transcriptome.pipeline.aln.bwa.se.BwaAlnSESplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;

import org.apache.commons.cli.BasicParser;
import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The transcriptome program: its usage, refused missing options and an odd number of paired-end
 * input files, before any cluster job is built; a paired-end run whose jobs go through the
 * cluster client to the cluster service (its stand-in).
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

	@Test
	public void jobsGoThroughTheClusterService() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1_R1.fq") + "," + fastq(folder.getRoot(), "s1_R2.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		try {
			String printed = run(new TranscriptomeCLP(), "-c", "bwaPE", "-od", out.getPath(), "-I", reads, "-genP", "hg19", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
			// each step deleted its jobs on the service once it had fetched their files
			assertEquals(0, heldJobs(service).size());
		} finally {
			service.stop();
		}
		assertEquals(Arrays.asList("FOLD_COVERAGE", "BWA_ALN.v0_5_10", "BWA_SAMPE.v0_5_10", "BAM_CONVERTER", "SAM_FILTER", "SORT_SAM",
				"BAM_INDEX", "FOLD_COVERAGE", "PIPELINE_SUMMARY"), stepCommands(out));
		assertTrue(new File(out, "Step8/pipeline-summary.txt").exists());
	}

	@Test
	public void sameFileNamesInTwoFoldersAreBothParsed() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.newFolder("a"), "s1.fq") + "," + fastq(folder.newFolder("b"), "s1.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		try {
			String printed = run(new TranscriptomeCLP(), "-c", "fastqstatistics", "-od", out.getPath(), "-s", reads, "-ac", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
		} finally {
			service.stop();
		}
		// one parse job and one report for each file, then the quality values of both
		assertEquals(Arrays.asList("300,300", "301,301", "302"), stepJobTypes(out));
		// and each parse job has a folder of its own for its results
		assertEquals(2, new File(out, "Step0").listFiles(File::isDirectory).length);
	}

	@Test
	public void trimmedReadsAreAligned() throws Exception {
		// the trimmer step's jobs, as the run wrote them in its step folder
		final File step = folder.newFolder("Step0");
		FileWriter jobs = new FileWriter(new File(step, "cluster_jobs"));
		jobs.write("job7\t333\ts1.fq\n");
		jobs.close();
		Options options = new Options().addOption("I", "input", true, "").addOption("genP", "genome-prefix", true, "")
				.addOption("od", "outputdirectory", true, "");
		final CommandLine command = new BasicParser().parse(options, new String[] {"-I", "s1.fq", "-genP", "hg19", "-od", folder.getRoot().getPath()});
		PipelineInterface pipeline = (PipelineInterface) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {PipelineInterface.class},
				(proxy, method, args) -> method.getName().equals("getPipelineCommandLine") ? command
						: method.getName().equals("getOutputPathAtPosition") ? step.getPath() : 0);
		Map<String, List<String>> aligned = new BwaAlnSESplicing(INPUT_TYPE.FQTRIMMED).splice(pipeline);
		assertTrue(aligned.toString(), aligned.get("s1.fq").contains("jcls://job7/333/output/resultfile"));
	}
}
