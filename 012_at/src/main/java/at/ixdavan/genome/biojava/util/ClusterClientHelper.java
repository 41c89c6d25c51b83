package at.ixdavan.genome.biojava.util;

import at.ixdavan.genome.biojava.cli.pipeline.cluster.PipelineJobFactory;
import at.ixdavan.genome.clusterclient.ClusterClientFactory;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.ExtendedClusterClientInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.FileParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;
import at.ixdavan.genome.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.Set;

import javax.activation.DataHandler;

public class ClusterClientHelper {
	
	public static final String FIELD_DELIMITER = "\t";
	/**
	 * The name of the system property that specifies the file
	 * with the cluster service properties
	 */
	public static final String SYSPROP_JCLUSTER_PROPSFILE = "jclusterpropsfile";
	public static final String PROPERTIES_KEY_URL = "url";
	public static final String PROPERTIES_KEY_USER = "user";
	public static final String PROPERTIES_KEY_PASSWORD = "password";
	
	public static final String JCLUSTER_SERVICE_URL_DELIMITER = "/";
	public static final String JCLUSTER_SERVICE_URL_INPUT_FILE_TYPE = "input";
	public static final String JCLUSTER_SERVICE_URL_OUTPUT_FILE_TYPE = "output";
	public static final String JCLUSTER_SERVICE_URL_RESULT_FILE_TYPE = "result";
	public static final String JCLUSTER_SERVICE_PREFIX = "jcls://";
	
	private static final int url_job_id_position = 2;
	private static final int url_job_type_position = 3;
	private static final int url_file_type_position = 4;
	private static final int url_file_name_position = 5;

	
	/**
	 * Reads the name of all files (the specific datahandler) which was the output of the passed job
	 * and which was retrieved from the cluster server by calling the isJobDone and getJobResultDataHandlerByName
	 * Method
	 * 
	 * @param clusterclient initialized extended client interface
	 * @param job job instance to be checked
	 * @return List of file names of output files of the cluster jobs
	 * @throws ClusterServiceException
	 * @throws ClusterJobException
	 */
	public static List<String> getJobFiles(ExtendedClusterClientInterface clusterclient, ClusterJobInterface job) throws ClusterServiceException, ClusterJobException {
		return ClusterClientHelper.getJobFiles(clusterclient, job, null);
	}
	
	/**
	 * Reads the name of all files (the specific datahandler) which was the output of the passed job
	 * and which was retrieved from the cluster server by calling the isJobDone and getJobResultDataHandlerByName
	 * Method
	 * 
	 * @param clusterclient initialized extended client interface
	 * @param job job instance to be checked
	 * @param pattern_string_ pattern of regular expression form for discarding lines
	 * @return List of file names of output files of the cluster jobs
	 * @throws ClusterServiceException
	 * @throws ClusterJobException
	 */
	public static List<String> getJobFiles(ExtendedClusterClientInterface clusterclient, ClusterJobInterface job, String pattern_string_) throws ClusterServiceException, ClusterJobException {
		if(job == null || job.getJobId() == null)  throw new ClusterServiceException("Input Job is not valid");
		List<String> return_list = new ArrayList<String>();
		
		// The helper job lists the files of the passed job; its id is given as the "jobid"
		// parameter.
		ClusterJobInterface ls_job = new PipelineJobFactory().getInstance(1000);
		HashMap<String, ParameterValueInterface> parameter = new HashMap<String, ParameterValueInterface>();
		parameter.put("jobid", new StringParameterValue(job.getJobId()));
		ls_job.setParameters(parameter);
		clusterclient.submit(ls_job);
		// This polls every 100 ms with no timeout, so a helper job that never finishes blocks the
		// caller forever; an interrupt is printed and polling goes on.
		while(!clusterclient.isJobDone(ls_job)){
			// wait for ls Command
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		DataHandler dh = clusterclient.getJobResultDataHandlerByName(ls_job, "outputfile");
		// With no "outputfile" handler the helper job is never deleted here and an empty list is
		// returned.
		if(dh != null){
			try {
				return_list =  FileUtils.readDataHandlerContent(dh, pattern_string_);
			} catch (IOException e) {
				e.printStackTrace();
				throw new ClusterServiceException("Error while Reading inputfile");
			} finally{
				// Deleting the helper job runs whether or not reading succeeded; a failed delete
				// is only printed so it cannot hide the read error.
				if(ls_job != null)
					try {
					clusterclient.deleteJob(ls_job);
					} catch (ClusterServiceException e) {
						e.printStackTrace();
					}
			}
			// cleanup 
			at.ixdavan.genome.cluster.utils.FileUtils.deleteLocalPersistentDataHandler(dh);
		}

		return return_list;
	}
	
	/**
	 * Persists a Map with ClusteJobs as string lines in the given file
	 * 
	 * @param jobs_map map with jobs to be persisted
	 * @param persistence_file to which the string line is written
	 * @throws ClusterJobException
	 */
	public static void persistSubmittedJobsMap(Map<String, ClusterJobInterface> jobs_map, File persistence_file) throws ClusterJobException {
		// A null or empty map writes nothing, and the file is not checked or created in that case.
		if(jobs_map != null && jobs_map.size()>0){
			if(persistence_file == null){
				throw new ClusterJobException("Cluster Jobs can not be persisted: invalid file specified (null)");
			}
			BufferedOutputStream os = null;
			
			try {
				// The file is opened in append mode, so repeated calls add lines and earlier jobs
				// stay in it.
				os = new BufferedOutputStream(new FileOutputStream(persistence_file, true));
				Set<Entry<String, ClusterJobInterface>> jobs_entryset = jobs_map.entrySet();
				Iterator<Entry<String, ClusterJobInterface>> job_it = jobs_entryset.iterator();
				while(job_it.hasNext()){
					Entry<String, ClusterJobInterface> job_entry = job_it.next();
					ClusterJobInterface current_job = job_entry.getValue();
					String id = current_job.getJobId();
					String type = current_job.getJobType();
					// Each line holds id, type and map key, separated by tabs; a tab inside any
					// field shifts the columns, and readSubmittedJobsMap then skips the line.
					os.write(new String(id + FIELD_DELIMITER + type + FIELD_DELIMITER + job_entry.getKey() + "\n").getBytes());
				}
				os.flush();
				os.close();
				os = null;
			} catch (IOException e) {
				throw new ClusterJobException("Cluster Jobs can not be persisted: error during writing", e);
			}
		}
	}
	
	/**
	 * Persists a Map with ClusteJobs as string lines in the given file
	 * 
	 * @param jobs_map map with jobs to be persisted
	 * @param persistence_file String indicating the path of the file to which the string line is written
	 * @throws ClusterJobException
	 */
	public static void persistSubmittedJobsMap(Map<String, ClusterJobInterface> jobs_map, String file_path) throws ClusterJobException {
		File persistence_file = new File(file_path);
		ClusterClientHelper.persistSubmittedJobsMap(jobs_map, persistence_file);
	}

	/**
	 * Reads Jobs from the specified file and returns a map with the jobs (if any),
	 * the return map is empty if no jobs were persisted
	 * 
	 * @param persistence_file file containing the persisted jobs
	 * @return the map containing the jobs read from the file (may be empty)
	 * @throws ClusterJobException
	 */
	public static Map<String, ClusterJobInterface> readSubmittedJobsMap(File persistence_file) throws ClusterJobException {
		Map<String, ClusterJobInterface> jobs_map = new HashMap<String, ClusterJobInterface>();
		// A missing or unreadable file is an error rather than an empty map, so
		// cleanupJobsFromFile also throws when no jobs were ever persisted.
		if(persistence_file == null || persistence_file.exists() == false || persistence_file.isFile() == false || persistence_file.canRead() == false)
			throw new ClusterJobException("Cluster Jobs can not be read: invalid file specified ("+persistence_file +")");
		FileInputStream fis = null;
		InputStreamReader reader = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(persistence_file);
			reader = new InputStreamReader(fis);
			br = new BufferedReader(reader);
			String line = null;
			while((line = br.readLine()) != null){
				line = line.trim();
				String[] job_array = line.split(FIELD_DELIMITER);
				// Lines without exactly three fields, including blank ones, are skipped; a key
				// seen twice keeps the last job read.
				if(job_array != null && job_array.length == 3){
					ClusterJob job = new ClusterJob();
					job.setJobId(job_array[0]);
					job.setJobType(job_array[1]);
					jobs_map.put(job_array[2], job);
				}
			}
		} catch (IOException e) {
			throw new ClusterJobException("Error while reading persisted job file", e);
		}finally{
			FileUtils.closeResource(br);
			FileUtils.closeResource(reader);
			FileUtils.closeResource(fis);
		}
		return jobs_map;
	}

	/**
	 * Reads Jobs from the specified file and returns a map with the jobs (if any),
	 * the return map is empty if no jobs were persisted
	 * 
	 * @param persistence_file String indicating the path of the file containing the persisted jobs
	 * @return the map containing the jobs read from the file (may be empty)
	 * @throws ClusterJobException
	 */
	public static Map<String, ClusterJobInterface> readSubmittedJobsMap(String file_path) throws ClusterJobException {
		File persistence_file = new File(file_path);
		return ClusterClientHelper.readSubmittedJobsMap(persistence_file);
	}
	
	/*
	 * Cleans Up all Cluster Jobs contained in the persistence_file
	 */
	public static void cleanupJobsFromFile(ExtendedClusterClientInterface clusterclient, File file) throws ClusterJobException, ClusterServiceException {
		Map<String, ClusterJobInterface> jobs_map = ClusterClientHelper.readSubmittedJobsMap(file);
		if(jobs_map != null && !jobs_map.isEmpty())
			clusterclient.deleteMultipleJobs(jobs_map.values());
	}
	
	/*
	 * Cleans Up all Cluster Jobs contained in the persistence_file
	 */
	public static void cleanupJobsFromFile(ExtendedClusterClientInterface clusterclient, String file_path) throws ClusterJobException, ClusterServiceException {
		File persistence_file = new File(file_path);
		ClusterClientHelper.cleanupJobsFromFile(clusterclient, persistence_file);
	}
	
	/**
	 * Creates Cluster Service Client with the supt cluster service properties file (set
	 * via system property)
	 * 
	 * @return clusterclient
	 * @throws ClusterServiceException
	 */
	public static ExtendedClusterClientInterface getClusterClient() throws ClusterServiceException {
		return getClusterClient(null);
	}

	/**
	 * The passed file (or, if null, the file named by the system property jclusterpropsfile)
	 * should be the properties file containing the necessary connection
	 * data(username, passwort, cluster service url)
	 * 
	 * @return clusterclient a client instance for the Cluster Service 
	 * @throws ClusterServiceException
	 */
	public static ExtendedClusterClientInterface getClusterClient(String cluster_properties_file) throws ClusterServiceException {
		InputStream is = null;
		Properties props = new Properties();
		
		URL clusterurl = null;
		String username = null;
		String password = null;
		
		try {
			if(cluster_properties_file != null){
				String properties_file = cluster_properties_file;
				File propsfile = new File(properties_file);
				is = new FileInputStream(propsfile);
			} else{
				String configfileurlstring = System.getProperty(SYSPROP_JCLUSTER_PROPSFILE);

				if(configfileurlstring == null)
					throw new ClusterServiceException("Error: No cluster service property file defined");
				else
					is = new FileInputStream(configfileurlstring);
				
			}
			props.load(is);		
			is.close();
			
			// A missing url key gives new URL(null), which throws MalformedURLException and is
			// reported as a read failure.
			clusterurl = new URL(props.getProperty(PROPERTIES_KEY_URL));
			username = props.getProperty(PROPERTIES_KEY_USER);
			password = props.getProperty(PROPERTIES_KEY_PASSWORD);
		} catch (IOException e) {
			e.printStackTrace();
			throw new ClusterServiceException("Error: reading cluster service property file failed",e);
		}
		
		ClusterClientFactory client_factory = new ClusterClientFactory();
		ExtendedClusterClientInterface clusterclient_ = client_factory.getExtendedInstance(username, password, clusterurl);
		
		return clusterclient_;
	}
	
	/**
	 * Returns the URL used by the cluster service to access the corresponding
	 * input File, it is expected that the the ClusterService knows the corresponding
	 * name
	 * 
	 * PARAMETER: name of the input file
	 *            job for which the specified file name should be translated
	 * RETURN: URL pointing to a file name 
	 */
	public static String createClusterInputFileURLByName(String name, ClusterJobInterface job) throws ClusterJobException {
		return ClusterClientHelper.createClusterFileURLByName(name, JCLUSTER_SERVICE_URL_INPUT_FILE_TYPE, job);
	}
	
	/**
	 * Returns the URL used by the cluster service to access the corresponding
	 * output File, it is expected that the the ClusterService knows the corresponding
	 * name
	 * 
	 * PARAMETER: name of the output file
	 *            job for which the specified file name should be translated
	 * RETURN: URL pointing to a file name 
	 */
	public static String createClusterOutputFileURLByName(String name, ClusterJobInterface job) throws ClusterJobException {
		return ClusterClientHelper.createClusterFileURLByName(name, JCLUSTER_SERVICE_URL_OUTPUT_FILE_TYPE, job);
	}
	
	/**
	 * Returns the URL used by the cluster service to access the corresponding
	 * result File, it is expected that the the ClusterService knows the corresponding
	 * name
	 * 
	 * PARAMETER: name of the result file
	 * 			  job for which the specified file name should be translated
	 * RETURN: URL pointing to a file name 
	 */
	public static String createClusterResultFileURLByName(String name, ClusterJobInterface job) throws ClusterJobException {
		return ClusterClientHelper.createClusterFileURLByName(name, JCLUSTER_SERVICE_URL_RESULT_FILE_TYPE, job);
	}
	
	private static String createClusterFileURLByName(String name, String filetype, ClusterJobInterface job) throws ClusterJobException {
		if(job == null || job.getJobId() == null)  throw new ClusterJobException("createClusterFileURLByName not possible because of invalid job");
		if(filetype == null || !(JCLUSTER_SERVICE_URL_INPUT_FILE_TYPE.equals(filetype) || JCLUSTER_SERVICE_URL_OUTPUT_FILE_TYPE.equals(filetype) || JCLUSTER_SERVICE_URL_RESULT_FILE_TYPE.equals(filetype))) 
			throw new ClusterJobException("createClusterFileURLByName invalid type [input|output|result]");
		return JCLUSTER_SERVICE_PREFIX +job.getJobId() + JCLUSTER_SERVICE_URL_DELIMITER +job.getJobType() +JCLUSTER_SERVICE_URL_DELIMITER + filetype + JCLUSTER_SERVICE_URL_DELIMITER + name;
	}
	
	/**
	 * Parses an URL of a Job and returns a Job object representing the job
	 * 
	 * PARAMETER: URL pointing to the job
	 * RETURN: Job object 
	 */
	public static ClusterJobInterface parseClusterJobFromURL(String url) throws ClusterJobException {
		if(url == null) throw new ClusterJobException("Parsing of Job failed");
		String[] split_array = url.split(JCLUSTER_SERVICE_URL_DELIMITER);
		// A file name that holds a "/" yields more than six parts and is rejected.
		if(split_array == null || split_array.length != (url_file_name_position+1)) throw new ClusterJobException("Invalid URL ("+url+"), it can not be parsed");
		ClusterJob job = new ClusterJob();
		job.setJobId(split_array[url_job_id_position]);
		job.setJobType(split_array[url_job_type_position]);
		return job;
	}
	
	public static ParameterValueInterface parseJobParameterFile(String url) throws ClusterJobException {
		if(url == null) throw new ClusterJobException("Parsing of Job failed");
		String[] split_array = url.split(JCLUSTER_SERVICE_URL_DELIMITER);
		if(split_array == null || split_array.length != (url_file_name_position+1)) throw new ClusterJobException("Invalid URL ("+url+"), it can not be parsed");
		String type = split_array[url_file_type_position];
		ParameterValueInterface file_value = null;
		// The type is compared ignoring case here, while URL creation accepts only the lower-case
		// constants.
		if(JCLUSTER_SERVICE_URL_INPUT_FILE_TYPE.equalsIgnoreCase(type)){
			// context 5: input file of a cluster job
			file_value = new FileParameterValue(split_array[url_job_id_position],split_array[url_file_name_position],5); 
		}else if(JCLUSTER_SERVICE_URL_OUTPUT_FILE_TYPE.equalsIgnoreCase(type) || JCLUSTER_SERVICE_URL_RESULT_FILE_TYPE.equalsIgnoreCase(type)){
			// context 6: result file of a cluster job
			file_value = new FileParameterValue(split_array[url_job_id_position],split_array[url_file_name_position],6); 
		}else{
			throw new ClusterJobException("createClusterFileURLByName invalid type [input|output|result]");
		}
		return file_value;
	}
	
	
}
