package at.ixdavan.genome.clusterclient;

import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

import java.util.Collection;

import javax.activation.DataHandler;

/**
 * The cluster client the commands and pipelines use: submits jobs, watches them, fetches their
 * files and removes them from the cluster.
 */
public interface ExtendedClusterClientInterface extends ClusterClientInterface {

	/**
	 * Submits the job with its input files; the job gets the id the service gives it.
	 *
	 * @return the job id
	 */
	public String submit(ClusterJobInterface job) throws ClusterServiceException, ClusterJobException;

	/**
	 * The job must hold a job id, given to it by submit.
	 */
	public boolean isJobDone(ClusterJobInterface job) throws ClusterServiceException;

	/**
	 * @return true if every job has finished (done or failed)
	 */
	public boolean isMultipleJobDone(Collection<? extends ClusterJobInterface> jobs) throws ClusterServiceException;

	/**
	 * The job must hold a job id. The code is whatever the service reports.
	 */
	public int getJobExitCode(ClusterJobInterface job) throws ClusterServiceException;

	/**
	 * @return a local copy of the named result file of the job, null if it is empty or missing
	 */
	public DataHandler getJobResultDataHandlerByName(ClusterJobInterface job, String name) throws ClusterServiceException;

	/**
	 * @return a local copy of the named input file of the job, null if it is empty or missing
	 */
	public DataHandler getJobInputDataHandlerByName(ClusterJobInterface job, String name) throws ClusterServiceException;

	/**
	 * @return 0 if the job was removed
	 */
	public int deleteJob(ClusterJobInterface job) throws ClusterServiceException;

	public int deleteMultipleJobs(Collection<? extends ClusterJobInterface> jobs) throws ClusterServiceException;

	/**
	 * @param retries how often a failed call to the service is repeated
	 */
	public void setRetries(int retries);
}
