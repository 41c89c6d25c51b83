/*
 * Remote home of the upload-status session bean, whose create() returns its UploadstatusSB remote
 * interface.
 */
package at.ixdavan.genome.marsejb.utils;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface UploadstatusSBHome extends EJBHome 
{
	UploadstatusSB create() throws CreateException, RemoteException;
}
