/*
 * Home interface through which remote clients obtain a download status session bean, using its
 * single no-argument create method.
 */
package at.ixdavan.genome.marsejb.utils;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/************************************************************************************
 * <p><b>DownloadstatusSBHome</b></p>
 *
 *
 ************************************************************************************/


public interface DownloadstatusSBHome extends EJBHome {
    public DownloadstatusSB create() throws CreateException, RemoteException;

}
