/*
 * Home interface for the files session bean. Its no-argument create yields a FilesSB and, unlike
 * the other homes here, may also fail with the application's EJBServerException.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBServerException;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/************************************************************************************
 * <p><b>FilesSBHome</b></p>
 *
 *
 ************************************************************************************/

public interface FilesSBHome extends EJBHome {
	public FilesSB create() throws CreateException,EJBServerException, RemoteException;
}
