/*
 * Points the shared cluster-algorithm tests at a local service endpoint by supplying its WSDL URL
 * and the account used to authenticate.
 */
package at.ixdavan.genome.clusterclient.test.local;

import at.ixdavan.genome.clusterclient.test.AbstractClusterAlgorithmsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class LocalAlgorithmsTest extends AbstractClusterAlgorithmsTest {
    @Override
    protected URL getClusterURL() {
        try {
            return new URL(
                "http://localhost:8080/JClusterService/icbi/jcs-v2?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // assertNull on a non-null exception throws, so the return below exists only to
            // satisfy the compiler.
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
