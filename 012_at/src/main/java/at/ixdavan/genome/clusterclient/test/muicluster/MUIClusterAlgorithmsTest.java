/*
 * Feeds the inherited algorithm tests a cluster service endpoint (a WSDL address) and fixed login
 * credentials through three overrides.
 */
package at.ixdavan.genome.clusterclient.test.muicluster;

import at.ixdavan.genome.clusterclient.test.AbstractClusterAlgorithmsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class MUIClusterAlgorithmsTest extends AbstractClusterAlgorithmsTest
{
    /**
     * get the cluster URL
     */
    @Override
    protected URL getClusterURL()
    {
        try
        {
            return new URL("https://cluster-one.example/JClusterBeta/service/jcs-v2?wsdl");
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            // The caught exception is never null here, so this assertNull check does not pass, and
            // a malformed URL surfaces as an assertion failure.
            assertNull(e);
        }
        // Reached only if the assertion above returns normally; the caller then gets no endpoint.
        return null;
    }

    /**
     * get the test user name
     */
    @Override
    protected String getClusterUser()
    {
        return "cluster";
    }

    /**
     * get the test user password
     */
    @Override
    protected String getClusterPassword()
    {
        return "PASSWORD_PLACEHOLDER";
    }
}
