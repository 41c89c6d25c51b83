package at.ixdavan.genome.clusterclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.FileParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.NullParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.activation.DataHandler;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What a pipeline step keeps of its cluster jobs: the parameters a job carries to the service,
 * the cluster_jobs file a restarted step reattaches to, and the jcls:// file URLs that hand a
 * job's files to the next step.
 */
public class ClusterJobPersistenceTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void jobParametersTravelSerialized() throws Exception {
		ClusterJob job = new ClusterJob();
		Map<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		parameters.put("-q", new StringParameterValue("20"));
		parameters.put("-v", new NullParameterValue());
		// The URL splits into job id job7, type 304, the result segment and the file name
		// reads.fq.gz; the result segment gives the result-file context.
		parameters.put("in", ClusterClientHelper.parseJobParameterFile("jcls://job7/304/result/reads.fq.gz"));
		job.setParameters(parameters);

		// Compares what getParameters returns with what was set, value by value.
		Map<String, ParameterValueInterface> back = job.getParameters();
		assertEquals("20", back.get("-q").getParameterValueString());
		// A NullParameterValue has no string, so it comes back as null rather than as an empty
		// string.
		assertNull(back.get("-v").getParameterValueString());
		// File values are compared by their serialized strings rather than by equals.
		assertEquals(new FileParameterValue("job7", "reads.fq.gz", FileParameterValue.CONTEXT_CLUSTERJOB_RESULTFILE).performStringSerialization(),
				back.get("in").performStringSerialization());
	}

	@Test
	public void writtenJobKeepsItsResultsAndReadJobItsParameters() throws Exception {
		ClusterJob job = new ClusterJob();
		Map<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		parameters.put("-q", new StringParameterValue("20"));
		job.setParameters(parameters);
		Map<String, DataHandler> results = new HashMap<String, DataHandler>();
		results.put("resultfile", new DataHandler("ACGT", "text/plain"));
		job.setResults(results);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(job);
		out.close();
		// Writing the job must leave its one result in place on the original object.
		assertEquals(1, job.getAllResults().size());

		// The copy is read from the bytes just written, and only its parameters are checked.
		ClusterJob back = (ClusterJob) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals("20", back.getParameters().get("-q").getParameterValueString());
	}

	@Test
	public void submittedJobsAreReadBack() throws Exception {
		ClusterJob job = new ClusterJob();
		job.setJobType("304");
		job.setJobId("job7");
		Map<String, ClusterJobInterface> jobs = new HashMap<String, ClusterJobInterface>();
		// Submitted jobs are keyed by the sample file and the command name joined with #.
		jobs.put("s1.fq#APPLY_FASTQ_FILTER", job);
		File file = new File(folder.getRoot(), "cluster_jobs");
		ClusterClientHelper.persistSubmittedJobsMap(jobs, file);

		Map<String, ClusterJobInterface> back = ClusterClientHelper.readSubmittedJobsMap(file);
		assertEquals("job7", back.get("s1.fq#APPLY_FASTQ_FILTER").getJobId());
		assertEquals("304", back.get("s1.fq#APPLY_FASTQ_FILTER").getJobType());
		// The output URL is built from the id and type read back from the file, so both must
		// survive being persisted.
		assertEquals("jcls://job7/304/output/resultfile", ClusterClientHelper.createClusterOutputFileURLByName("resultfile", back.get("s1.fq#APPLY_FASTQ_FILTER")));

		try {
			// job7 already has an id, so setting another one is expected to throw.
			job.setJobId("job8");
			fail("a job id given by the service must not be overwritten");
		} catch (ClusterJobException e) {
		}
		try {
			// The third segment must be one the parser knows, and elsewhere is not one of them.
			ClusterClientHelper.parseJobParameterFile("jcls://job7/304/elsewhere/x");
			fail("unknown file type accepted");
		} catch (ClusterJobException e) {
		}
	}
}
