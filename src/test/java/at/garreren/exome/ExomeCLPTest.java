package at.garreren.exome;

import static at.garreren.PipelineCLPRun.CLUSTER_PASSWORD;
import static at.garreren.PipelineCLPRun.CLUSTER_USER;
import static at.garreren.PipelineCLPRun.fastq;
import static at.garreren.PipelineCLPRun.heldJobs;
import static at.garreren.PipelineCLPRun.run;
import static at.garreren.PipelineCLPRun.startClusterService;
import static at.garreren.PipelineCLPRun.stepJobTypes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.xml.ws.Endpoint;

import at.garreren.jcs.standin.JClusterServiceStandIn;
import at.garreren.jcs.ws.IdentificationVO;
import at.garreren.jcs.ws.JClusterJobParameterVO;
import at.garreren.jcs.ws.JClusterJobVO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The exome program: its usage, refused missing options and a refused colour-space run on a
 * genome that is not in colour space, before any cluster job is built; a run whose jobs go
 * through the cluster client to the cluster service (its stand-in).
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

	@Test
	public void jobsGoThroughTheClusterService() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1.fq");
		File out = new File(folder.getRoot(), "run");
		// the variant calls a cluster would return, for the index step at the end
		new File(out, "calls").mkdirs();
		FileWriter vcf = new FileWriter(new File(out, "calls/s1.vcf"));
		vcf.write("##fileformat=VCFv4.1\n");
		vcf.close();
		Endpoint service = startClusterService(properties);
		try {
			String printed = run(new ExomeCLP(), "-c", "exomeSE", "-od", out.getPath(), "-I", reads, "-genP", "hg19", "-sfeb", reads,
					"-dsP", "0.8", "-ac", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
		} finally {
			service.stop();
		}
		// coverage, bwa aln and samse, sort, realignment, recalibration, filter, duplicates,
		// filter, statistics and metrics, coverage, indel calls and their annotation, SNP calls,
		// filter and annotation, variant recalibration, zygosity, merge, vcf index, summary
		assertEquals(Arrays.asList("380", "360", "361", "320", "341", "340", "315", "321", "315", "314", "324", "700", "701",
				"342", "390", "347,391", "348,348", "343", "344", "390", "347,391", "346", "345", "392,392", "600", "-"), stepJobTypes(out));
	}

	@Test(timeout = 120000)
	public void aStepWithoutJobsIsDone() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		try {
			// no variant calls: the vcf index step finds no .vcf file and registers no job
			String printed = run(new ExomeCLP(), "-c", "exomeSE", "-od", out.getPath(), "-I", reads, "-genP", "hg19", "-sfeb", reads,
					"-dsP", "0.8", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
		} finally {
			service.stop();
		}
		assertTrue(new File(out, "Step25/pipeline-summary.txt").exists());
	}

	@Test
	public void theIndelGenotyperGetsItsOwnReadLimit() throws Exception {
		File properties = folder.newFile("cluster.properties");
		String reads = fastq(folder.getRoot(), "s1_R1.fq") + "," + fastq(folder.getRoot(), "s1_R2.fq");
		File out = new File(folder.getRoot(), "run");
		Endpoint service = startClusterService(properties);
		Set<String> limits = new HashSet<String>();
		try {
			String printed = run(new ExomeCLP(), "-c", "exomePE", "-od", out.getPath(), "-I", reads, "-genP", "hg19", "-sfeb", reads.split(",")[0],
					"-dsP", "0.8", "-pmr", "500000", "-dipcmr", "3000", "-ac", "-k", properties.getPath());
			assertTrue(printed, printed.contains("] : completed!"));
			JClusterServiceStandIn standIn = (JClusterServiceStandIn) service.getImplementor();
			IdentificationVO id = standIn.authenticateService(CLUSTER_USER, CLUSTER_PASSWORD);
			for (String job : heldJobs(service)) {
				JClusterJobVO vo = standIn.getJob(job, id);
				for (JClusterJobParameterVO parameter : vo.getParameters()) {
					if ("342".equals(vo.getJobType()) && "dipcmr".equals(parameter.getName())) {
						limits.add(parameter.getValue());
					}
				}
			}
		} finally {
			service.stop();
		}
		// the indel genotyper's read limit is its own option, not the picard records in RAM
		assertEquals(Collections.singleton("0:3000"), limits);
	}
}
