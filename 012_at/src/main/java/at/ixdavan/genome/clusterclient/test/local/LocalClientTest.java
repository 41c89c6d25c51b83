/*
 * Runs the inherited cluster function tests against the local service. The constructor passes a
 * job amount of 3 to the base class, and the overrides supply the endpoint URL and credentials.
 */
package at.ixdavan.genome.clusterclient.test.local;

import at.ixdavan.genome.clusterclient.test.AbstractClusterFunctionsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class LocalClientTest extends AbstractClusterFunctionsTest {
    public LocalClientTest() {
        // Called in the constructor so the value is in place before JUnit runs any test method on
        // this instance.
        setJobAmount(3);
    }

    @Override
    protected URL getClusterURL() {
        try {
            return new URL("http://localhost:8080/JClusterService/icbi/jcs-v2?wsdl");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // assertNull fails here because the exception is never null, so the following return
            // null is never reached in practice.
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
