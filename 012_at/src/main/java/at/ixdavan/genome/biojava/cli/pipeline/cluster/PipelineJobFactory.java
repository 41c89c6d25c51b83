package at.ixdavan.genome.biojava.cli.pipeline.cluster;

import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;

/**
 * Creates the cluster jobs of the pipeline commands. A job is named by the numeric id of its job
 * type (e.g. 360 for the bwa alignment); the cluster service knows the service behind each id.
 */
public class PipelineJobFactory {

	/**
	 * @param job_type_id the id of the cluster service
	 * @return a new, not yet submitted job of that type
	 */
	public ClusterJobInterface getInstance(int job_type_id) {
		ClusterJob job = new ClusterJob();
		// The id is turned into its decimal string, e.g. 303 gives "303". Each call builds a new
		// job.
		job.setJobType(String.valueOf(job_type_id));
		return job;
	}
}
