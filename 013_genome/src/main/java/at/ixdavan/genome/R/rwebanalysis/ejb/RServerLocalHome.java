/*
 * Local home whose create returns an RServerLocal view that declares no RemoteException.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RServerLocalHome extends EJBLocalHome {
	public RServerLocal create() throws CreateException;
	}
