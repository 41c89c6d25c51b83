/*
 * Remote business interface for upload status records. Records are stored with setUploadstatus,
 * read for one project and accession number or as a collection for a whole project, and removed in
 * bulk from a collection. Every method declares RemoteException and EJBServerException alongside
 * its specific create, finder or remove exception.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

/**
 * This class is the interface to the Remote-SessionBean Uploadstatus
 *
 */
public interface UploadstatusSB
    extends EJBObject {

    public UploadstatusVO setUploadstatus (UploadstatusVO vo)
            throws EJBServerException, EJBCreateException, UniqueException, ForeignKeyException, RemoteException;

    /**
     * accessionNr is typed Object, so the compiler accepts any argument type here.
     */
    public UploadstatusVO getUploadstatus (Long projectId, Object accessionNr)
            throws EJBServerException, EJBFinderException, RemoteException;

    public Collection getUploadstatus (Long projectId)
            throws EJBServerException, EJBFinderException, RemoteException;

    public boolean deleteUploadstatus (Collection arrayuploads)
            throws EJBServerException, EJBFinderException, EJBRemoveException, RemoteException;
}
