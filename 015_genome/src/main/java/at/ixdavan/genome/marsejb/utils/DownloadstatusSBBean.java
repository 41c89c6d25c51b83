/*
 * Implements the download status operations on top of the Downloadstatus entity home, which every
 * business method looks up again under "java:comp/env/ejb/Downloadstatus". Reads copy entities
 * into DownloadstatusVO objects, and writes either update an entity found by user and identifier
 * or create a new one. Each caught naming, create, finder or remove exception is logged and then
 * handed to an EJBExceptionFactory throw method, together with the configured database. Only the
 * session context and the logger are held between calls, so the business methods depend on no
 * particular call order.
 */
package at.ixdavan.genome.marsejb.utils;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.dbutilities.exception.EJBCreateException;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBRemoveException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.dbutilities.exception.ForeignKeyException;
import at.ixdavan.genome.dbutilities.exception.UniqueException;
import at.ixdavan.genome.marsejb.exception.ValidationException;
import at.ixdavan.genome.marsejb.utils.ejb.Downloadstatus;
import at.ixdavan.genome.marsejb.utils.ejb.DownloadstatusHome;
import at.ixdavan.genome.marsejb.utils.vo.DownloadstatusVO;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/************************************************************************************
 * <p><b>Title:</b> DownloadstatusSBBean</p>
 *
 *
 ************************************************************************************/


public class DownloadstatusSBBean implements SessionBean {
    SessionContext sessionContext;
    /**
     * The logger is named after the runtime class. Each business method logs an info line on entry
     * and an error for each caught exception.
     */
    Logger log_ = Logger.getLogger(this.getClass());

    /**
     * The lifecycle callbacks are empty because no resources are opened, so nothing has to be
     * released on remove or passivation.
     */
    public void ejbCreate() throws CreateException {
    }

    public void ejbRemove() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Updates the existing download status of the user and unique identifier,
     * or creates a new one if none is found.
     *
     * @param downloadStatusVO
     * @return
     * @throws EJBServerException
     * @throws EJBCreateException
     * @throws UniqueException
     * @throws ForeignKeyException
     */
    public DownloadstatusVO setDownloadstatus(DownloadstatusVO downloadStatusVO) throws EJBServerException, EJBCreateException,
                                                                            UniqueException, ForeignKeyException {
        log_.info("setDownloadstatus");
        // Stays null on the update path and is only assigned when a new record has to be created.
        Long pk = null;
        try {
            Context ctx = new InitialContext();
            DownloadstatusHome downloadStatusHome =
                (DownloadstatusHome)ctx.lookup("java:comp/env/ejb/Downloadstatus");
            try {
                // When no row matches the user and identifier, the finder throws FinderException.
                // That exception, not a null result, is what switches to the create branch. On the
                // update path the caller's VO is returned as it was passed in.
                Downloadstatus downloadStatus = downloadStatusHome.findByUserAndUniqueIdentifier(downloadStatusVO.getUserid(),
                                                                                                 downloadStatusVO.getUniqueidentifier());
                // Only status, progress and step are copied onto the existing entity. Other fields
                // of the VO are ignored on update.
                downloadStatus.setStatus(downloadStatusVO.getStatus());
                downloadStatus.setProgress(downloadStatusVO.getProgress());
                downloadStatus.setStep(downloadStatusVO.getStep());
            } catch (FinderException finderExc) {
                // The new key comes from the primary key generator of the configured database, for
                // the "DOWNLOADSTATUS" table.
                pk = PKGeneratorFactory.getPKGenerator(GlobalConstants.getDatabase()).getPrimaryKey("DOWNLOADSTATUS");
                try {
                    // A ValidationException here is only printed, and create still runs with the
                    // VO.
                    downloadStatusVO.setId(pk);
                } catch (ValidationException validExc) {
                    validExc.printStackTrace();
                }
                Downloadstatus downloadStatus = downloadStatusHome.create(downloadStatusVO);
                // The result is rebuilt from the created entity, so it reflects what the entity
                // holds rather than the input VO.
                downloadStatusVO = new DownloadstatusVO(downloadStatus);
            }
        } catch (NamingException namingExc) {
            log_.error(namingExc);
            // Null is assigned before the factory call, so null is what the method returns if that
            // call comes back without throwing.
            downloadStatusVO = null;
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
        } catch (CreateException createExc) {
            log_.error(createExc);
            downloadStatusVO = null;
            EJBExceptionFactory.throwEJBCreateExceptions(GlobalConstants.getDatabase(),createExc);
        }

        return downloadStatusVO;
    }

    /**
     * Get an existing DownloadstatusVO based on the primary key of the User and the unique identifier.
     * If the identifier is not a String, its hash code as a String will be used.
     *
     * @param userID
     * @param uniqueIdentifier
     * @return
     * @throws EJBServerException
     * @throws EJBFinderException
     */
    public DownloadstatusVO getDownloadstatus(Long userID, Object uniqueIdentifier) throws EJBServerException,
                                                                            EJBFinderException {
        log_.info("getDownloadstatus(" + userID + "," + uniqueIdentifier + ")");
        DownloadstatusVO downloadStatusVO = null;
        try {
            Context ctx = new InitialContext();
            DownloadstatusHome downloadStatusHome =
                (DownloadstatusHome)ctx.lookup("java:comp/env/ejb/Downloadstatus");

            // A String identifier is used as it is. Any other object is keyed by its hashCode() as
            // a decimal string; for example, an Integer 42 hashes to 42 and is looked up as "42".
            // A null identifier fails instanceof, reaches hashCode() and throws
            // NullPointerException.
            if (uniqueIdentifier instanceof String) {
                Downloadstatus downloadStatus = downloadStatusHome.findByUserAndUniqueIdentifier(userID,
                                                                                                 (String)uniqueIdentifier);
                downloadStatusVO = new DownloadstatusVO(downloadStatus);
            }
            else {
                // Two different objects with equal hash codes produce the same identifier string,
                // so both map to the same record.
                Downloadstatus downloadStatus = downloadStatusHome.findByUserAndUniqueIdentifier(userID,
                                                                                                 new Integer(uniqueIdentifier.hashCode()).toString());
                downloadStatusVO = new DownloadstatusVO(downloadStatus);
            }
        } catch (NamingException namingExc) {
            log_.error(namingExc);
            downloadStatusVO = null;
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
        } catch (FinderException finderExc) {
            // A missing record arrives as FinderException and is passed to the finder-exception
            // factory instead of being returned as null.
            log_.error(finderExc);
            downloadStatusVO = null;
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
        }

        return downloadStatusVO;
    }

    public Collection getDownloadstatus(Long userID) throws EJBServerException, EJBFinderException {
        log_.info("getDownloadstatus(" + userID);
        Vector downloadStatusVOs = new Vector();
        try {
            Context ctx = new InitialContext();
            DownloadstatusHome downloadStatusHome =
                (DownloadstatusHome)ctx.lookup("java:comp/env/ejb/Downloadstatus");
            // The multi-object finder yields a collection that may be empty. With no records for
            // the user, the result is an empty Vector.
            Collection downloadStatus = downloadStatusHome.findByUserID(userID);
            DownloadstatusVO downloadStatusVO;
            for (Iterator iterator = downloadStatus.iterator(); iterator.hasNext();) {
                // Each element is cast to Downloadstatus and copied, so the Vector holds value
                // objects, not entity references.
                downloadStatusVO = new DownloadstatusVO((Downloadstatus)iterator.next());
                downloadStatusVOs.add(downloadStatusVO);
            }
            // On success the method returns from inside the try. The final return only runs after
            // a handled exception, and then yields a fresh empty Vector.
            return downloadStatusVOs;
        } catch (NamingException namingExc) {
            log_.error(namingExc);
            downloadStatusVOs = new Vector();
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),namingExc);
        } catch (FinderException finderExc) {
            log_.error(finderExc);
            downloadStatusVOs = new Vector();
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(),finderExc);
        }

        return downloadStatusVOs;
    }

    public boolean deleteDownloadstatus(Collection toDelete) throws EJBServerException, EJBFinderException, EJBRemoveException  {
        // size() is called before the try, so a null collection throws NullPointerException before
        // any lookup.
        log_.info("deleteDownloadstatus: " + toDelete.size());
        try {
            Context ctx = new InitialContext();
            DownloadstatusHome downloadStatusHome =
                (DownloadstatusHome)ctx.lookup("java:comp/env/ejb/Downloadstatus");

            Downloadstatus downloadStatus;
            Long id;
            for (Iterator iterator = toDelete.iterator(); iterator.hasNext();) {
                // Every element must be a Long. Any other type raises ClassCastException, which is
                // not caught here.
                id = (Long)iterator.next();
                // Records are found and removed one at a time. The loop stops at the first key
                // that cannot be found or removed, so the keys after it are not processed.
                downloadStatus = downloadStatusHome.findByPrimaryKey(id);
                downloadStatus.remove();
            }
            // True only after every key was found and removed. An empty collection also yields
            // true.
            return true;
        } catch (NamingException namingExc) {
            log_.error(namingExc);
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), namingExc);
        } catch (FinderException finderExc) {
            log_.error(finderExc);
            EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), finderExc);
        } catch (RemoveException removeExc) {
            log_.error(removeExc);
            EJBExceptionFactory.throwEJBRemoveException(GlobalConstants.getDatabase(), removeExc);
        }
        // Reached only after a caught exception whose factory call did not throw.
        return false;
    }
}
