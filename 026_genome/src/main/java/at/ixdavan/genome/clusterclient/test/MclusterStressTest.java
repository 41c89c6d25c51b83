/*
 * Configures ClusterClientTest for a non-local run of job_stress_amount_ jobs and swaps in its own
 * BLAST job. The override changes the program to blastn, searches a different database and sets
 * "-a" to "1". The input and result replacements are the same as the factory's BLAST job.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.clusterclient.ClusterJob;

import java.util.HashMap;

public class MclusterStressTest extends ClusterClientTest {
	
	/**
	 * Read once in the constructor, so changing it affects only instances created afterwards.
	 */
	protected static int job_stress_amount_=1000;

	public MclusterStressTest() {
		setLocalTest(false);
		setJobAmount(job_stress_amount_);
	}

	/**
	 * @return ClusterJob a job for a NCBI-BLAST request
	 */
	protected ClusterJob createBlastJob() {
		ClusterJob job = new ClusterJob();
		job.setJobType("NCBI-BLAST");
		
		HashMap parameters = new HashMap();
		// blastn replaces the factory's blastx, while the FASTA stdin stays the same.
		parameters.put("-p", "blastn");
		parameters.put("-i", ClusterJob.REPLACEMENT_STDINPUT);
		parameters.put("-d", "/eva/est/est");
		parameters.put("-e", "1e-20");
		parameters.put("-F", "T");
		parameters.put("-M", "blosum62");
		parameters.put("-a", "1");
		parameters.put("-m", "7");
		parameters.put("-o", ClusterJob.REPLACEMENT_RESULT);
		
		job.setParameters(parameters);
		job.setStdInput(fasta_seq.getBytes());
		
		return job;
	}
	
}
