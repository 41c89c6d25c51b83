/*
 * Runs the inherited big-file algorithm tests against the local service, supplying its WSDL URL,
 * user name and password.
 */
package at.ixdavan.genome.clusterclient.test.local;

import at.ixdavan.genome.clusterclient.test.AbstractBigFilesAlgorithmsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class LocalClientBigFilesTest extends AbstractBigFilesAlgorithmsTest{
	@Override
	protected URL getClusterURL() {
        try {
            return new URL(
                    "http://localhost:8080/JClusterService/icbi/jcs-v2?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Fails the test with the exception if the constant URL ever becomes malformed. The
            // return null after it is unreachable once the assertion throws.
            assertNull(e);

            return null;
        }
    }
	
	@Override
	protected String getClusterUser() {
        return "cluster";
    }
	
	@Override
	protected String getClusterPassword() {
        return "<CLUSTER_PASSWORD>";
    }
}
