/*
 * Remote home that ClusterService narrows from a JNDI lookup and calls create() on to get an
 * Administrator.
 */
package at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AdministratorHome extends EJBHome {

	public Administrator create() throws CreateException, RemoteException;
}
