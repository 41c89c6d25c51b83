package at.ixdavan.genome.clusterclient.test.utils;

import at.ixdavan.genome.clusterclient.ClusterClientFactory;
import at.ixdavan.genome.clusterclient.ClusterClientInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import org.junit.Assert;

/**
 * This class is used to reduce redundancy in test cases (e.g. helps getting client instances with the same parameters).
 *  
 */
public class ClusterClientTestHelper {

    /**
     * Returns cluster client test data base path.
     * 
     * @return Test data base path.
     */
    public static String getClusterClientTestdataBasePath() {
        // getBasePath already ends with a separator, so the result holds a doubled separator, for
        // example "/home/testdata//jclusterservice".
        return getBasePath() + File.separator + "jclusterservice";
    }

    /**
     * Returns test data base path.
     * 
     * @return Test data base path.
     */
    public static String getBasePath() {
        return "/home/testdata/";
    }

    /**
     * Returns local cluster service endpoint.
     * 
     * @return Local CS endpoint.
     */
    public static String getLocalClusterServiceEndpoint() {
        return "http://localhost:11080/JClusterService/icbi/jcs-v2?wsdl";
    }

    /**
     * Returns remote cluster service endpoint.
     * 
     * @return Remote CS endpoint.
     */
    public static String getRemoteClusterServiceEndpoint() {
        return "https://cluster.example/JClusterBeta/icbi/jcs-v2?wsdl";
    }
    
    
    /**
     * Returns the name of the test user for the test executions.
     * @return Name of test user.
     */
    public static String getTestUser() {
    	return "cluster";
    }
    
    /**
     * Returns the password of the test user for the test executions.
     * @return Password for the test user.
     */
    public static String getTestPassword() {
    	return "<test-password>";
    }

    /**
     * Returns cluster client instance with the local cluster endpoint.
     * 
     * @param   local       Not evaluated; the local endpoint is always used.
     * @return  Local cluster client instance.
     */
    public static ClusterClientInterface getClusterClient(boolean local) {
    	
    	ClusterClientFactory factory = new ClusterClientFactory();

        // On a failure, assertNull fails the test; the null returned after the catch blocks is
        // reached only if that assertion does not throw.
        try {
			return factory.getInstance(getTestUser(),getTestPassword(),
			                           new URL(getLocalClusterServiceEndpoint()));
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		} catch (ClusterServiceException e) {
			e.printStackTrace();
			Assert.assertNull(e);
		}
		return null;

    }
}
