package at.ixdavan.genome.clusterclient;

import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

/**
 * A client of the cluster service, signed in as one user.
 */
public interface ClusterClientInterface {

	/**
	 * @param service_name the name of a cluster service (job type)
	 * @return true if the cluster offers the service
	 */
	public boolean hasCapability(String service_name) throws ClusterServiceException;
}
