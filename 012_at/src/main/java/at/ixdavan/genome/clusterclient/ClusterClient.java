/*
 * Client of the cluster job service: it connects to a JAX-WS port, signs in once, and then submits
 * jobs, queries their state, fetches their files and deletes them. Every remote operation is
 * wrapped in an anonymous ServiceCall and run through call(), which repeats failed attempts and
 * passes the shared port_ and identification_ to each request. Jobs are addressed by the id that
 * submit stores on them, so the other job methods need a submitted job. Fetched files are copied
 * to local temporary files through localCopy before they are returned.
 */
package at.ixdavan.genome.clusterclient;

import at.garreren.jcs.ws.Icbi;
import at.garreren.jcs.ws.IdentificationVO;
import at.garreren.jcs.ws.JClusterEmptyFileException_Exception;
import at.garreren.jcs.ws.JClusterJobVO;
import at.garreren.jcs.ws.JClusterService;
import at.garreren.jcs.ws.JClusterServiceException_Exception;
import at.ixdavan.genome.cluster.utils.FileUtils;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinitionReader;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.xml.namespace.QName;
import javax.xml.ws.WebServiceException;
import javax.xml.ws.soap.MTOMFeature;

/**
 * Client of the JClusterService SOAP service (the JAX-WS port in at.garreren.jcs.ws). It signs in
 * once, then submits jobs with their input files, watches them, and fetches their files as local
 * copies (temporary files, see FileUtils.copyDataHandlerContentToLocalPersistentDataHandler).
 * A failed call is repeated as often as set by setRetries.
 */
public class ClusterClient implements ExtendedClusterClientInterface {

	public static final int DEFAULT_RETRIES = 3;

	/**
	 * Used only when the constructor is given a URL; with null, Icbi's no-argument constructor
	 * chooses the WSDL and service name.
	 */
	private static final QName SERVICE_NAME = new QName("http://garreren.at/", "icbi");

	/**
	 * Both fields are set once in the constructor and then used by every service call;
	 * identification_ goes with each request as the session credentials.
	 */
	private JClusterService port_ = null;
	private IdentificationVO identification_ = null;
	private int retries_ = DEFAULT_RETRIES;

	/**
	 * A call of the service.
	 */
	private interface ServiceCall<T> {
		/**
		 * May also throw the service's empty-file exception, which call() turns into a null result
		 * instead of an error.
		 */
		T call() throws JClusterServiceException_Exception, JClusterEmptyFileException_Exception;
	}

	/**
	 * Connects to the service described by the WSDL at the URL and signs in.
	 *
	 * @param url the WSDL of the service, e.g. http://host:11080/JClusterService/icbi/jcs-v2?wsdl;
	 *            null for the WSDL location the service client names
	 */
	public ClusterClient(final String user, final String password, URL url) throws ClusterServiceException {
		try {
			Icbi service = url == null ? new Icbi() : new Icbi(url, SERVICE_NAME);
			// MTOMFeature makes the port send binary file content as MTOM attachments rather than
			// inline base64.
			port_ = service.getJClusterServicePort(new MTOMFeature());
		} catch (WebServiceException e) {
			// A failure while building the port is not retried; only the authentication below goes
			// through call().
			throw new ClusterServiceException("Connecting to cluster service " + url + " failed, not reachable: " + e.getMessage(), e);
		}
		// Runs before setRetries can be called, so sign-in uses DEFAULT_RETRIES.
		identification_ = call(new ServiceCall<IdentificationVO>() {
			public IdentificationVO call() throws JClusterServiceException_Exception {
				return port_.authenticateService(user, password);
			}
		});
		// Covers the service answering with no identification rather than an error.
		if (identification_ == null) {
			throw new ClusterServiceException("Authentication of user " + user + " failed");
		}
	}

	/**
	 * Applies to later calls only; 0 means a single attempt with no repeat.
	 */
	public void setRetries(int retries) {
		retries_ = retries;
	}

	/**
	 * Runs the call, repeating it up to retries_ times when it fails.
	 */
	private <T> T call(ServiceCall<T> service_call) throws ClusterServiceException {
		Exception last = null;
		// The loop makes retries_ + 1 attempts, so the default of 3 gives up to 4 tries; any
		// exception type not caught below ends the loop at once.
		for (int attempt = 0; attempt <= retries_; attempt++) {
			try {
				return service_call.call();
			} catch (JClusterEmptyFileException_Exception e) {
				// An empty-file answer is final and is not retried; callers receive null.
				return null;
			} catch (JClusterServiceException_Exception e) {
				last = e;
			} catch (WebServiceException e) {
				last = e;
			}
		}
		// Only the last failure is kept as the cause; earlier ones are dropped.
		throw new ClusterServiceException("Cluster service call failed: " + last.getMessage(), last);
	}

	/**
	 * A job without an id has not been submitted, so every per-job method fails here before
	 * contacting the service.
	 */
	private static String getId(ClusterJobInterface job) throws ClusterServiceException {
		if (job == null || job.getJobId() == null) {
			throw new ClusterServiceException("Job not submitted (no job id)");
		}
		return job.getJobId();
	}

	/**
	 * One unsubmitted job in the collection aborts the whole batch before any request is sent.
	 */
	private static List<String> getIds(Collection<? extends ClusterJobInterface> jobs) throws ClusterServiceException {
		List<String> ids = new ArrayList<String>();
		for (ClusterJobInterface job : jobs) {
			ids.add(getId(job));
		}
		return ids;
	}

	public String submit(ClusterJobInterface job) throws ClusterServiceException, ClusterJobException {
		final JClusterJobVO job_vo = job.getClusterJobVO();
		// also brings the input labels of the job in line with the handlers, in the same order
		DataHandler[] inputs = job.getAllInputDataHandler();
		// A job with no inputs is sent with an empty list instead of null.
		final List<DataHandler> input_list = inputs == null ? new ArrayList<DataHandler>() : Arrays.asList(inputs);
		String id = call(new ServiceCall<String>() {
			public String call() throws JClusterServiceException_Exception {
				return port_.submit(job_vo, input_list, identification_);
			}
		});
		// The service returned no id; the job is left without one, so later calls on it fail in
		// getId.
		if (id == null) {
			throw new ClusterServiceException("Submission of job " + job.getJobType() + " returned no job id");
		}
		// Storing the id on the job is what lets the status, file and delete methods find it
		// later.
		job.setJobId(id);
		return id;
	}

	public int getJobStatus(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Integer>() {
			public Integer call() throws JClusterServiceException_Exception {
				return port_.getJobStatus(id, identification_);
			}
		});
	}

	public boolean isJobDone(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Boolean>() {
			public Boolean call() throws JClusterServiceException_Exception {
				return port_.isDone(id, identification_);
			}
		});
	}

	public boolean isJobQueued(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Boolean>() {
			public Boolean call() throws JClusterServiceException_Exception {
				return port_.isQueued(id, identification_);
			}
		});
	}

	public boolean isJobRunning(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Boolean>() {
			public Boolean call() throws JClusterServiceException_Exception {
				return port_.isRunning(id, identification_);
			}
		});
	}

	/**
	 * @return the status (ClusterJobInterface.STATUS_...) of each job, by job id
	 */
	public Map<String, Integer> getMultipleJobStatus(Collection<? extends ClusterJobInterface> jobs)
			throws ClusterServiceException {
		final List<String> ids = getIds(jobs);
		// Statuses come back as a list in the same order as the ids sent.
		List<Integer> stati = call(new ServiceCall<List<Integer>>() {
			public List<Integer> call() throws JClusterServiceException_Exception {
				return port_.getMultipleJobStatus(ids, identification_);
			}
		});
		Map<String, Integer> result = new HashMap<String, Integer>();
		// Pairs ids and statuses by position and stops at the shorter list; for ids [a, b] and
		// statuses [2], the map is {a=2}, and a null list gives an empty map.
		for (int i = 0; i < ids.size() && stati != null && i < stati.size(); i++) {
			result.put(ids.get(i), stati.get(i));
		}
		return result;
	}

	public boolean isMultipleJobDone(Collection<? extends ClusterJobInterface> jobs) throws ClusterServiceException {
		Map<String, Integer> stati = getMultipleJobStatus(jobs);
		for (ClusterJobInterface job : jobs) {
			// A job missing from the map counts as unfinished; only DONE or FAILED count as
			// finished, and an empty collection yields true.
			Integer status = stati.get(job.getJobId());
			if (status == null
					|| (status.intValue() != ClusterJobInterface.STATUS_DONE && status.intValue() != ClusterJobInterface.STATUS_FAILED)) {
				return false;
			}
		}
		return true;
	}

	public int getJobExitCode(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Integer>() {
			public Integer call() throws JClusterServiceException_Exception {
				return port_.getJobExitCode(id, identification_);
			}
		});
	}

	/**
	 * @return the job as the service holds it, with its standard output and error and its result
	 *         files (local copies)
	 */
	public ClusterJobInterface getJob(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		JClusterJobVO job_vo = call(new ServiceCall<JClusterJobVO>() {
			public JClusterJobVO call() throws JClusterServiceException_Exception {
				return port_.getJob(id, identification_);
			}
		});
		if (job_vo == null) {
			return null;
		}
		// Building the full job takes two more calls for standard output and error plus one call
		// per result label, each retried on its own and copied locally.
		ClusterJob result = new ClusterJob(job_vo);
		result.setStdOutputDataHandler(getJobStdOutputDataHandler(result));
		result.setStdErrorDataHandler(getJobStdErrorDataHandler(result));
		Map<String, DataHandler> results = new HashMap<String, DataHandler>();
		for (String label : job_vo.getResultLabels()) {
			// A result that is empty or missing on the service is stored under its label with a
			// null handler.
			results.put(label, getJobResultDataHandlerByName(result, label));
		}
		result.setResults(results);
		return result;
	}

	public DataHandler getJobStdInputDataHandler(ClusterJobInterface job) throws ClusterServiceException {
		// The standard input is simply the input file stored under the default input label.
		return getJobInputDataHandlerByName(job, ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL);
	}

	public DataHandler getJobStdOutputDataHandler(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return localCopy(call(new ServiceCall<DataHandler>() {
			public DataHandler call() throws JClusterServiceException_Exception, JClusterEmptyFileException_Exception {
				return port_.getJobStdOutput(id, identification_);
			}
		}));
	}

	public DataHandler getJobStdErrorDataHandler(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return localCopy(call(new ServiceCall<DataHandler>() {
			public DataHandler call() throws JClusterServiceException_Exception, JClusterEmptyFileException_Exception {
				return port_.getJobStdError(id, identification_);
			}
		}));
	}

	/**
	 * The default result is the result file stored under the default result label.
	 */
	public DataHandler getJobResultDataHandler(ClusterJobInterface job) throws ClusterServiceException {
		return getJobResultDataHandlerByName(job, ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL);
	}

	public DataHandler getJobResultDataHandlerByName(ClusterJobInterface job, final String name)
			throws ClusterServiceException {
		final String id = getId(job);
		return localCopy(call(new ServiceCall<DataHandler>() {
			public DataHandler call() throws JClusterServiceException_Exception, JClusterEmptyFileException_Exception {
				return port_.getJobResultByName(id, name, identification_);
			}
		}));
	}

	public DataHandler getJobInputDataHandlerByName(ClusterJobInterface job, final String name)
			throws ClusterServiceException {
		final String id = getId(job);
		return localCopy(call(new ServiceCall<DataHandler>() {
			public DataHandler call() throws JClusterServiceException_Exception, JClusterEmptyFileException_Exception {
				return port_.getJobInputByName(id, name, identification_);
			}
		}));
	}

	/**
	 * Copies a fetched file into a local temporary file, so it stays readable after the call.
	 */
	private DataHandler localCopy(DataHandler data_handler) throws ClusterServiceException {
		// Null here means the service reported an empty file, and it is passed through unchanged.
		if (data_handler == null) {
			return null;
		}
		// The copy is made while the handler from the service can still be read, so the caller
		// gets content that stays readable.
		DataHandler copy = FileUtils.copyDataHandlerContentToLocalPersistentDataHandler(data_handler);
		if (copy == null) {
			throw new ClusterServiceException("Fetching a job file failed");
		}
		return copy;
	}

	public int deleteJob(ClusterJobInterface job) throws ClusterServiceException {
		final String id = getId(job);
		return call(new ServiceCall<Integer>() {
			public Integer call() throws JClusterServiceException_Exception {
				return port_.delete(id, identification_);
			}
		});
	}

	public int deleteMultipleJobs(Collection<? extends ClusterJobInterface> jobs) throws ClusterServiceException {
		final List<String> ids = getIds(jobs);
		// An empty collection returns 0 without contacting the service.
		if (ids.isEmpty()) {
			return 0;
		}
		return call(new ServiceCall<Integer>() {
			public Integer call() throws JClusterServiceException_Exception {
				return port_.deleteMultipleJobs(ids, identification_);
			}
		});
	}

	public int deleteAllJobsFromUser() throws ClusterServiceException {
		return call(new ServiceCall<Integer>() {
			public Integer call() throws JClusterServiceException_Exception {
				return port_.deleteAllJobsFromUser(identification_);
			}
		});
	}

	/**
	 * @return the service definitions of the cluster, by service name
	 */
	public Map<String, ClusterServiceDefinition> getAllClusterServiceDefinitions() throws ClusterServiceException {
		// Nothing is cached: every call fetches and parses the definitions again, and so do
		// getAllCapabilities and hasCapability.
		byte[] definitions = call(new ServiceCall<byte[]>() {
			public byte[] call() throws JClusterServiceException_Exception {
				return port_.getAllClusterServiceDefinitions(identification_);
			}
		});
		if (definitions == null) {
			throw new ClusterServiceException("The cluster service sent no service definitions");
		}
		// The reader keys each definition by its name, so with duplicate names the later
		// definition replaces the earlier one.
		Map<String, ClusterServiceDefinition> parsed = ClusterServiceDefinitionReader.getInstance()
				.getClusterServiceDefinitionFromInputStream(new ByteArrayInputStream(definitions));
		// The reader returns null when the document cannot be parsed.
		if (parsed == null) {
			throw new ClusterServiceException("The service definitions of the cluster service cannot be read");
		}
		return parsed;
	}

	/**
	 * @return the names of the services the cluster offers
	 */
	public Vector<String> getAllCapabilities() throws ClusterServiceException {
		// Copies the service names into a new Vector, in the map's unspecified order.
		return new Vector<String>(getAllClusterServiceDefinitions().keySet());
	}

	public boolean hasCapability(String service_name) throws ClusterServiceException {
		return getAllClusterServiceDefinitions().containsKey(service_name);
	}
}
