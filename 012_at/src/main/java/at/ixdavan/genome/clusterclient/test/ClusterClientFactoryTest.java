/*
 * JUnit test case for the client factory that obtains a client in three ways: from test
 * credentials alone, from credentials plus an explicit endpoint URL, and by the name "cluster".
 * Each test checks that a client comes back and that it reports the "NCBI-BLAST" capability.
 * Credentials and the endpoint string come from the test helper, and setUp builds the factory the
 * tests use.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.clusterclient.ClusterClientFactory;
import at.ixdavan.genome.clusterclient.ClusterClientInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterclient.test.utils.ClusterClientTestHelper;

import java.net.MalformedURLException;
import java.net.URL;

import junit.framework.TestCase;

/**
 * This class tests the ClusterClientFactory
 */
public class ClusterClientFactoryTest extends TestCase
{

    ClusterClientFactory factory_ = null;


    /**
     * Tests getInstance with user and password.
     */
    public void testGetInstanceStringString()
    {
        try
        {

            ClusterClientInterface cluster = factory_.getInstance( ClusterClientTestHelper.getTestUser(),
                    ClusterClientTestHelper.getTestPassword() );

            assertNotNull( cluster );
            assertTrue( cluster.hasCapability( "NCBI-BLAST" ) );
        } catch ( ClusterServiceException cse )
        {
            cse.printStackTrace();
            // cse is never null here, so assertNull always fails and turns the printed service
            // exception into a test failure.
            assertNull( cse );
        }
    }


    /**
     * Tests getInstance with user, password and service endpoint URL.
     */
    public void testGetInstanceStringStringURL()
    {
        try
        {
            // The URL constructor throws MalformedURLException if the helper's endpoint string is
            // not a valid URL, and that is also turned into a failure below.
            ClusterClientInterface cluster = factory_.getInstance( ClusterClientTestHelper.getTestUser(),
                    ClusterClientTestHelper.getTestPassword(), new URL( ClusterClientTestHelper
                            .getRemoteClusterServiceEndpoint() ) );

            assertNotNull( cluster );
            assertTrue( cluster.hasCapability( "NCBI-BLAST" ) );
        } catch ( ClusterServiceException cse )
        {
            cse.printStackTrace();
            assertNull( cse );
        } catch ( MalformedURLException mue )
        {
            mue.printStackTrace();
            assertNull( mue );
        }
    }


    /**
     * Tests getInstanceByName.
     */
    public void testGetInstanceByName()
    {
        try
        {

            ClusterClientInterface cluster = factory_.getInstanceByName( ClusterClientTestHelper.getTestUser(),
                    ClusterClientTestHelper.getTestPassword(), "cluster" );

            assertNotNull( cluster );
            assertTrue( cluster.hasCapability( "NCBI-BLAST" ) );
        } catch ( ClusterServiceException cse )
        {
            cse.printStackTrace();
            assertNull( cse );
        }

    }


    /*
     * @see TestCase#setUp()
     */
    @Override
    protected void setUp() throws Exception
    {
        super.setUp();
        // JUnit calls setUp before each test method, so every test gets a fresh factory instead of
        // sharing one.
        factory_ = new ClusterClientFactory();
    }
}
