package at.ixdavan.genome.cluster.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Properties;

/**
 * Settings of the cluster side (job directories, local execution, service and resource
 * definitions), read once from the classpath file "clusterservice.properties". Keys:
 * jobs.path, jobdefinitions.path (default: below the temporary directory),
 * localexecution.qsub.path (default "sh"), systemcommand.environment.file (default: none),
 * servicedefinition.file, resourcedefinition.file (default: the classpath files
 * "clusterservice-definitions.xml" and "clusterresource-definitions.txt").
 */
public class ConfigurationUtils {

	public static final String PROPERTIES_FILE = "clusterservice.properties";

	private static final String RANDOM_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static ConfigurationUtils instance_ = null;

	private Properties properties_ = new Properties();
	private SecureRandom random_ = new SecureRandom();

	private ConfigurationUtils() {
		// Without the properties file, the properties stay empty and every getter returns its
		// default.
		InputStream is = ConfigurationUtils.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE);
		if (is != null) {
			try {
				properties_.load(is);
				// A read failure is printed, not thrown, so construction still completes.
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ConfigurationUtils getInstance() {
		if (instance_ == null) {
			instance_ = new ConfigurationUtils();
		}
		return instance_;
	}

	/**
	 * @return a random string of letters and digits (used as job id)
	 */
	public String getRandomString(int length) {
		// Each character is drawn from 62 letters and digits, so 8 characters give 62^8 strings;
		// length 0 gives an empty string.
		StringBuffer buffer = new StringBuffer(length);
		for (int i = 0; i < length; i++) {
			buffer.append(RANDOM_CHARACTERS.charAt(random_.nextInt(RANDOM_CHARACTERS.length())));
		}
		return buffer.toString();
	}

	/**
	 * @return the directory holding the work directories of the jobs
	 */
	public String getJobsPath() {
		// The default is built from java.io.tmpdir at call time, e.g.
		// <tmpdir>/jclusterservice/jobs.
		return properties_.getProperty("jobs.path", System.getProperty("java.io.tmpdir") + File.separator + "jclusterservice"
				+ File.separator + "jobs");
	}

	/**
	 * @return the directory holding the job definition files
	 */
	public String getJobDefinitionsPath() {
		return properties_.getProperty("jobdefinitions.path", System.getProperty("java.io.tmpdir") + File.separator
				+ "jclusterservice" + File.separator + "jobdefinitions");
	}

	/**
	 * @return the program that runs a job run file on this machine
	 */
	public String getLocalExecutionQsubPath() {
		return properties_.getProperty("localexecution.qsub.path", "sh");
	}

	/**
	 * @return the file with the environment of the system commands, or null
	 */
	public String getSystemCommandEnvironmentFile() {
		return properties_.getProperty("systemcommand.environment.file");
	}

	/**
	 * @return the file of the cluster service definitions
	 */
	public URL getClusterServiceDefinitionURL() {
		return getURL("servicedefinition.file", "clusterservice-definitions.xml");
	}

	/**
	 * @return the file of the cluster resource definitions
	 */
	public URL getClusterResourceDefinitionURL() {
		return getURL("resourcedefinition.file", "clusterresource-definitions.txt");
	}

	private URL getURL(String key, String default_resource) {
		String path = properties_.getProperty(key);
		if (path != null) {
			try {
				// A configured value is taken as a local file path; whether the file exists is not
				// checked.
				return new File(path).toURI().toURL();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
		}
		// Used when the key is unset or its URL is malformed; null if the classpath resource is
		// missing as well.
		return ConfigurationUtils.class.getClassLoader().getResource(default_resource);
	}
}
