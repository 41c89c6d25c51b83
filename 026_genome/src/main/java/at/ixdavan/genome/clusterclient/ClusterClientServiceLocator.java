/*
 * Wraps the generated cluster service locator so that every cluster stub it hands out carries the
 * same call timeout. Both getCluster variants get the stub from the superclass, cast it to
 * ClusterSoapBindingStub and apply timeout_. The timeout is read at that moment, so setTimeout
 * affects only stubs created after it.
 */
package at.ixdavan.genome.clusterclient;

import at.ixdavan.genome.clusterclient.soap.ClusterSoapBindingStub;
import at.ixdavan.genome.clusterclient.soap.JClusterService;
import at.ixdavan.genome.clusterclient.soap.JClusterServiceServiceLocator;

import java.net.URL;

import javax.xml.rpc.ServiceException;

public class ClusterClientServiceLocator extends JClusterServiceServiceLocator {
	
	/**
	 * 30000*10 = 300000, the value every new locator starts with until setTimeout is called.
	 */
	public static int DEFAULT_TIMEOUT=30000*10;

	private int timeout_ = DEFAULT_TIMEOUT;
	
	public JClusterService getCluster(URL portAddress)
			throws ServiceException {
		
		// The cast works only while the superclass returns a ClusterSoapBindingStub; any other
		// JClusterService implementation would fail here with ClassCastException.
		ClusterSoapBindingStub cluster = (ClusterSoapBindingStub) super.getCluster(
				portAddress);
		
		cluster.setTimeout(timeout_);
		return cluster;
	}

	public JClusterService getCluster()
			throws ServiceException {
		ClusterSoapBindingStub cluster = (ClusterSoapBindingStub) super.getCluster();
		
		cluster.setTimeout(timeout_);
		return cluster;
	}
	
	/**
	 * Stubs already returned keep their old timeout, so call this before getCluster.
	 */
	public void setTimeout(int timeout) {
		this.timeout_ = timeout;
	}

}
