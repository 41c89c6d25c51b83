/*
 * Supplies the inherited big-file algorithm tests with a second cluster's service endpoint (a WSDL
 * address) and fixed login credentials through three overrides.
 */
package at.ixdavan.genome.clusterclient.test.muicluster;

import at.ixdavan.genome.clusterclient.test.AbstractBigFilesAlgorithmsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class MUIClusterBigFilesTest extends AbstractBigFilesAlgorithmsTest
{
    /**
     * get the cluster URL
     */
    @Override
    protected URL getClusterURL()
    {
        try
        {
            return new URL("https://cluster-two.example/JClusterBeta/service/jcs-v2?wsdl");
        }
        catch (MalformedURLException e)
        {
            e.printStackTrace();
            // The exception is never null here, so this assertNull check does not pass, and a
            // malformed URL is reported as an assertion failure.
            assertNull(e);
        }
        // Null comes back only if the assertion above does not end the call.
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
