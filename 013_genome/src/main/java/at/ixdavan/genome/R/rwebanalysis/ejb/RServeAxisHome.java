/*
 * Home interface whose create method yields a remote RServeAxis bean reference.
 */
package at.ixdavan.genome.R.rwebanalysis.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for RServeAxis.
 */
public interface RServeAxisHome extends EJBHome {
	public RServeAxis create() throws CreateException, RemoteException;
	}
