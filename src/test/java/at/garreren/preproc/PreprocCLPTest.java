package at.garreren.preproc;

import static at.garreren.PipelineCLPRun.CLUSTER_PASSWORD;
import static at.garreren.PipelineCLPRun.CLUSTER_USER;
import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.heldJobs;
import static at.garreren.PipelineCLPRun.run;
import static at.garreren.PipelineCLPRun.startClusterService;
import static at.garreren.PipelineCLPRun.stepJobTypes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import at.garreren.jcs.standin.JClusterServiceStandIn;
import at.garreren.jcs.ws.IdentificationVO;
import at.garreren.jcs.ws.JClusterJobParameterVO;
import at.garreren.jcs.ws.JClusterJobVO;
import at.ixdavan.genome.biojava.cli.report.CommandReport;
import at.ixdavan.genome.biojava.cli.report.CommandReportReader;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.ws.Endpoint;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The preprocessing program: its usage, refused missing options and the refused naming of
 * paired-end input files, before any cluster job is built; a run whose jobs go through the
 * cluster client to the cluster service (its stand-in), and a run with the service stopped.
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

	@Test
	public void jobsGoThroughTheClusterService() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		try {
			String printed = run(new PreprocCLP(), "-c", "preprocFastqSE", "-od", out.getPath(), "-I", reads, "-genP", "hg19",
					"-fqc", "-sc", "raw,filter", "-ftq", "20", "-N", "2", "-m", "5", "-ac", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
			// with -ac the steps leave their jobs on the service: one for each cluster step
			assertEquals(10, heldJobs(service).size());
		} finally {
			service.stop();
		}
		// conversion, statistics (parse, report, qv), trimmer, filter, coverage, statistics of the
		// filtered reads, then the summary, which runs here
		assertEquals(Arrays.asList("303", "300", "301", "302", "305", "304", "380", "300", "301", "302", "-"), stepJobTypes(out));
		assertTrue(new File(out, "Step10/pipeline-summary.txt").exists());
		CommandReport report = CommandReportReader.readCommandReports(new File(out, "report.xml")).get(0);
		assertTrue(report.getFinished() >= report.getStarted() && report.getStarted() > 0);
		assertNull(report.getErrorMessage());
		CommandReport filter = CommandReportReader.readCommandReports(new File(out, "Step5/report.xml")).get(0);
		assertEquals("APPLY_FASTQ_FILTER", filter.getCommandName());
		assertTrue(filter.getFinished() > 0);

		String stopped = run(new PreprocCLP(), "-c", "preprocFastqSE", "-od", new File(folder.getRoot(), "run2").getPath(), "-I", reads,
				"-genP", "hg19", "-k", properties.getPath()).replaceAll("\\s+", " ");
		assertTrue(stopped, stopped.contains("Error: Connecting to cluster service http://localhost:") && stopped.contains("not reachable"));
	}

	@Test
	public void pairedCoverageReadsTheConvertedReads() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1_R1.fq") + "," + fastq(folder.getRoot(), "s1_R2.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		List<String> converted = new ArrayList<String>();
		List<String> covered = new ArrayList<String>();
		try {
			String printed = run(new PreprocCLP(), "-c", "preprocFastqPE", "-od", out.getPath(), "-I", reads, "-genP", "hg19", "-fqc", "-ac",
					"-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
			JClusterServiceStandIn jcs = (JClusterServiceStandIn) service.getImplementor();
			IdentificationVO id = jcs.authenticateService(CLUSTER_USER, CLUSTER_PASSWORD);
			for (String job : heldJobs(service)) {
				JClusterJobVO vo = jcs.getJob(job, id);
				if ("303".equals(vo.getJobType())) {
					converted.add("1:6:" + job + ":outputfile");
				}
				for (JClusterJobParameterVO parameter : vo.getParameters()) {
					if ("380".equals(vo.getJobType()) && parameter.getName().matches("fq[12]")) {
						covered.add(parameter.getValue());
					}
				}
			}
		} finally {
			service.stop();
		}
		// with -fqc the coverage of each pair is taken from the output files of the conversion
		Collections.sort(converted);
		Collections.sort(covered);
		assertEquals(converted, covered);
	}
}
