package at.ixdavan.genome.clusterclient;

import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * Creates cluster clients, signed in as the given user: for the service at a URL, for the
 * default service, or for a cluster named in the classpath file "clusterclient.properties"
 * (key "&lt;name&gt;.url").
 */
public class ClusterClientFactory {

	public static final String PROPERTIES_FILE = "clusterclient.properties";

	/**
	 * @return a client of the default cluster service
	 */
	public ClusterClientInterface getInstance(String user, String password) throws ClusterServiceException {
		// A null URL makes the client use the WSDL location built into the service client.
		return new ClusterClient(user, password, null);
	}

	public ClusterClientInterface getInstance(String user, String password, URL url) throws ClusterServiceException {
		return new ClusterClient(user, password, url);
	}

	public ExtendedClusterClientInterface getExtendedInstance(String user, String password, URL url)
			throws ClusterServiceException {
		return new ClusterClient(user, password, url);
	}

	/**
	 * @return a client of the cluster registered under the name
	 */
	public ClusterClientInterface getInstanceByName(String user, String password, String name)
			throws ClusterServiceException {
		// Reread on every call. A missing file is treated as naming no clusters, so the lookup
		// below fails.
		Properties properties = new Properties();
		// Loaded through the class loader, so the name is relative to the classpath root.
		InputStream is = ClusterClientFactory.class.getClassLoader().getResourceAsStream(PROPERTIES_FILE);
		if (is != null) {
			try {
				properties.load(is);
				is.close();
			} catch (IOException e) {
				throw new ClusterServiceException("Error: reading " + PROPERTIES_FILE + " failed", e);
			}
		}
		// For example, the name "lab" reads the key "lab.url".
		String url = properties.getProperty(name + ".url");
		if (url == null) {
			throw new ClusterServiceException("Error: no cluster named " + name + " in " + PROPERTIES_FILE);
		}
		try {
			// Connection and sign-in errors from the constructor pass through unchanged.
			return new ClusterClient(user, password, new URL(url));
		} catch (MalformedURLException e) {
			throw new ClusterServiceException("Error: invalid URL of cluster " + name + ": " + url, e);
		}
	}
}
