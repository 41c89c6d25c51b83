/*
 * Remote business interface for storing and reading per-user download status records. Each method
 * can also fail with RemoteException for the remote call, alongside the application's server,
 * create, finder and remove exceptions.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.vo.DownloadstatusVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/************************************************************************************
 * <p><b>DownloadstatusSB</b></p>
 *
 *
 ************************************************************************************/


public interface DownloadstatusSB extends EJBObject {
    /**
     * Updates the record matching the VO's user and unique identifier, or creates one with a newly
     * generated key when no such record exists.
     */
    public DownloadstatusVO setDownloadstatus(DownloadstatusVO downloadStatusVO) throws EJBServerException, EJBCreateException, UniqueException,
    ForeignKeyException, RemoteException;
    /**
     * An identifier that is not a String is matched by its hash code written as a decimal string.
     */
    public DownloadstatusVO getDownloadstatus(Long userID, Object uniqueIdentifier) throws EJBServerException, EJBFinderException, RemoteException;
    public Collection getDownloadstatus(Long userID) throws EJBServerException, EJBFinderException, RemoteException;
    /**
     * Expects a collection of Long primary keys and returns true once every listed record has been
     * removed.
     */
    public boolean deleteDownloadstatus(Collection toDelete) throws EJBServerException, EJBFinderException, EJBRemoveException, RemoteException;
}
