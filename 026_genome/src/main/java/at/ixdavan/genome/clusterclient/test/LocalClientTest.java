package at.ixdavan.genome.clusterclient.test;

/**
 * Test multiple instance for on cluster client running at the same host as the cluster server
 */
public class LocalClientTest extends ClusterClientTest {
	
	/**
	 * Overridden to skip the SRS test in local runs.
	 */
	public void testSRSJob() {
		System.out.println("SRSTEST disabled");
		
	}

	public LocalClientTest() {
		setLocalTest(true);
		// Ten jobs are used against the server on the same host.
		setJobAmount(10);
	}

}
