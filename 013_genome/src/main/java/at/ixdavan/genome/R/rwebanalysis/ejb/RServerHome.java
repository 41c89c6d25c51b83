/*
 * EJB home for RServer; REJBCalculation obtains it through RServerHomeUtil and calls create for
 * each operation.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface RServerHome extends EJBHome {
	public RServer create() throws CreateException, RemoteException;
	}
