/*
 * Builds ClusterJob objects for multi-input and BLAST runs and chains two jobs in one test. The
 * factory methods set a job type and then either attach in-memory text inputs by name or fill a
 * flag-to-value parameter map; the BLAST jobs also feed the inherited fasta_seq as standard input.
 * testSimpleCombinedJob runs a first job, then a second job whose inputs are file parameters that
 * name the first job's id and its output names. It then prints both jobs and deletes them in the
 * same order. The submit and wait logic itself comes from the inherited waitForJob and deleteJob.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.cluster.utils.datasource.StringDataSource;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.FileParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;

import java.io.IOException;
import java.util.HashMap;

import javax.activation.DataHandler;

public abstract class AbstractClusterClientWithComplexParametersTest extends AbstractClusterFunctionsTest {
	/**
	 * Attaches two in-memory text inputs, inputfile1 and inputfile2. If attaching either one
	 * throws IOException, the method returns null instead of failing, so callers receive null.
	 */
	protected ClusterJob createMIMOJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("COMPLEXMIMOTESTA");
		try {
			job.setInputDataHandlerByName(
					"inputfile1",
					new DataHandler(new StringDataSource(
							"This is the first part to merge\n")));
			job.setInputDataHandlerByName(
					"inputfile2",
					new DataHandler(new StringDataSource(
							"This is the second part to merge\n")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}
	
	/**
	 * Builds the same job type and inputs as createMIMOJob. testSimpleCombinedJob uses it as the
	 * first stage.
	 */
	protected ClusterJob createMIMOAJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("COMPLEXMIMOTESTA");
		try {
			job.setInputDataHandlerByName(
					"inputfile1",
					new DataHandler(new StringDataSource(
							"This is the first part to merge\n")));
			job.setInputDataHandlerByName(
					"inputfile2",
					new DataHandler(new StringDataSource(
							"This is the second part to merge\n")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}

	/**
	 * Instead of uploading data, maps each input to an output of the job joba_id. That job's
	 * "default" output feeds inputfile1 and its "additionalresult" output feeds inputfile2, so
	 * joba_id must name a job that already exists on the cluster.
	 */
	protected ClusterJob createMIMOBJob(String joba_id) {
		ClusterJob job = new ClusterJob();
		job.setJobType("COMPLEXMIMOTESTB");
		HashMap<String,ParameterValueInterface> parameter = new HashMap<String,ParameterValueInterface>();
		FileParameterValue joba_outputfile1 = new FileParameterValue(joba_id,"default",6);
		parameter.put("inputfile1",joba_outputfile1);
		// Reusing the variable is harmless: the map already holds the first object under
		// inputfile1, and the new object is stored under inputfile2 separately.
		joba_outputfile1 = new FileParameterValue(joba_id,"additionalresult",6);

		parameter.put("inputfile2",joba_outputfile1);
		try {
			job.setParameters(parameter);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			// Unlike the input-handler builders, a failure here fails the test through assertNull
			// instead of returning null.
			assertNull(e);
		}
		return job;
	}

	/**
	 * Uses the same two inputs as the COMPLEXMIMOTESTA builders but sets the job type to MIMOTEST.
	 */
	protected ClusterJob createErrorMIMOJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("MIMOTEST");
		try {
			job.setInputDataHandlerByName(
					"inputfile1",
					new DataHandler(new StringDataSource(
							"This is the first part to merge\n")));
			job.setInputDataHandlerByName(
					"inputfile2",
					new DataHandler(new StringDataSource(
							"This is the second part to merge\n")));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return job;
	}

	/**
	 * Each command-line flag becomes a key in the map, so putting a flag twice keeps only the last
	 * value. The -i and -o entries hold marker strings instead of real paths, while the sequence
	 * itself goes in through setStdInput below.
	 */
	protected ClusterJob createMEGABlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-MEGABLAST");

		HashMap<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		parameters.put("-i", new StringParameterValue(
				"##-STD_INPUTFILE-##"));
		parameters
				.put(
						"-d",
						new StringParameterValue(
								"/netapp/BioInfo/exampleuser/blast/HumanRefSeq/HumanRefSeq.blast"));
		parameters.put("-e", new StringParameterValue("10"));
		parameters.put("-F", new StringParameterValue("m L"));
		parameters.put("-U", new StringParameterValue("T"));
		parameters.put("-W", new StringParameterValue("64"));
		parameters.put("-m", new StringParameterValue("7"));
		parameters.put("-o", new StringParameterValue(
				"##-RESULTFILE-##"));
		parameters.put("-p", new StringParameterValue("90"));
		parameters.put("-v", new StringParameterValue("100"));
		parameters.put("-b", new StringParameterValue("5"));
		parameters.put("-D", new StringParameterValue("2"));
		parameters.put("-a", new StringParameterValue("1"));

		try {
			job.setParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			assertNull(e);
		}

		try {
			// getBytes without an argument encodes fasta_seq in the platform default charset.
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			assertNull(e);
		}
		return job;
	}

	/**
	 * Matches createBlastJob flag for flag except for the -d database path.
	 */
	protected ClusterJob createLocalBlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-BLAST");

		HashMap<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		parameters.put("-p", new StringParameterValue("blastx"));
		parameters.put("-i", new StringParameterValue(
				"##-STD_INPUTFILE-##"));
		parameters
				.put("-d",
						new StringParameterValue(
								"/usr/local/bioinf/db/drosoph.aa/drosoph.aa"));
		parameters.put("-e", new StringParameterValue("1e-20"));
		parameters.put("-F", new StringParameterValue("T"));
		parameters.put("-M", new StringParameterValue("blosum62"));
		parameters.put("-a", new StringParameterValue("2"));
		parameters.put("-m", new StringParameterValue("7"));
		parameters.put("-o", new StringParameterValue(
				"##-RESULTFILE-##"));

		try {
			job.setParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			assertNull(e);
		}

		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			assertNull(e);
		}
		return job;
	}

	/**
	 * Runs blastx against the nr database path with an e-value cutoff of 1e-20 and output format
	 * 7. The query is fasta_seq, supplied as standard input.
	 */
	protected ClusterJob createBlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-BLAST");

		HashMap<String, ParameterValueInterface> parameters = new HashMap<String, ParameterValueInterface>();
		parameters.put("-p", new StringParameterValue("blastx"));
		parameters.put("-i", new StringParameterValue(
				"##-STD_INPUTFILE-##"));
		parameters
				.put("-d", new StringParameterValue(
						"/netapp/BioInfo/data/blast/nr/nr"));
		parameters.put("-e", new StringParameterValue("1e-20"));
		parameters.put("-F", new StringParameterValue("T"));
		parameters.put("-M", new StringParameterValue("blosum62"));
		parameters.put("-a", new StringParameterValue("2"));
		parameters.put("-m", new StringParameterValue("7"));
		parameters.put("-o", new StringParameterValue(
				"##-RESULTFILE-##"));

		try {
			job.setParameters(parameters);
		} catch (ClusterJobException e) {
			e.printStackTrace();
			assertNull(e);
		}

		try {
			job.setStdInput(fasta_seq.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
			assertNull(e);
		}
		return job;
	}

	/**
	 * Passes 3 to the inherited setJobAmount when the test object is constructed, before any test
	 * method runs.
	 */
	public AbstractClusterClientWithComplexParametersTest() {
		setJobAmount(3);
	}

	public void testSimpleCombinedJob() {
		ClusterJob joba = createMIMOAJob();
		waitForJob(joba);

		ClusterJob jobb = createMIMOBJob(joba.getJobId());
		waitForJob(jobb);

		// Fetches and prints both jobs from the cluster after both waits have finished. A service
		// error fails the test.
		try {
			System.out.println(cluster_.getJob(joba));
			System.out.println(cluster_.getJob(jobb));
		} catch (ClusterServiceException e) {
			e.printStackTrace();
			assertNull(e);
		}
		// Deletes the first job before the second, even though the second job's inputs named the
		// first job's outputs.
		deleteJob(joba);
		deleteJob(jobb);
	}
}
