/*
 * Configures the inherited cluster-function tests with a service endpoint, fixed credentials, and
 * a job amount of 10 that the constructor sets.
 */
package at.ixdavan.genome.clusterclient.test.muicluster;

import at.ixdavan.genome.clusterclient.test.AbstractClusterFunctionsTest;

import java.net.MalformedURLException;
import java.net.URL;

public class MUIClusterClientTest extends AbstractClusterFunctionsTest
{
    public MUIClusterClientTest()
    {
        // Setting the amount in the constructor means the value of 10 is already in place when any
        // inherited test method runs on this instance.
        setJobAmount(10);
    }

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
            // A non-null exception makes this assertNull check fail, so a malformed URL shows up
            // as a test failure rather than only as a printed trace.
            assertNull(e);
        }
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
