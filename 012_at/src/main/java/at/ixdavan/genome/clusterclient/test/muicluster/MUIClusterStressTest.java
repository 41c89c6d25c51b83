/*
 * Points the inherited stress tests at the same endpoint address the algorithm and client tests
 * use, with the fixed user name and password they connect with.
 */
package at.ixdavan.genome.clusterclient.test.muicluster;

import at.ixdavan.genome.clusterclient.test.AbstractClusterStressTest;

import java.net.MalformedURLException;
import java.net.URL;

public class MUIClusterStressTest extends AbstractClusterStressTest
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
            // The caught exception is never null, so this check does not pass, and a malformed
            // address becomes an assertion failure.
            assertNull(e);
        }
        // Null is returned only if the assertion above returns normally.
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
