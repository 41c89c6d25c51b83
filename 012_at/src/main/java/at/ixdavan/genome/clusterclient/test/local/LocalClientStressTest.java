/*
 * Runs the inherited cluster stress tests against the local service endpoint, supplying the WSDL
 * URL and the login the base class uses.
 */
package at.ixdavan.genome.clusterclient.test.local;

import at.ixdavan.genome.clusterclient.test.AbstractClusterStressTest;

import java.net.MalformedURLException;
import java.net.URL;

public class LocalClientStressTest extends AbstractClusterStressTest {
    @Override
    protected URL getClusterURL() {
        try {
            return new URL("http://localhost:8080/JClusterService/icbi/jcs-v2?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL fails the test through assertNull. The null return is needed only so
            // the method compiles.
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
