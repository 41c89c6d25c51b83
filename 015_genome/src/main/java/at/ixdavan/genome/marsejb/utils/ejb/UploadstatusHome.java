/*
 * Local home for upload-status entities: create one by key or from a value object, find all of a
 * user's records, or find one by key or by user plus unique identifier.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

public interface UploadstatusHome
    extends EJBLocalHome
{

    Uploadstatus create(Long id)
                throws CreateException;

    Uploadstatus create(UploadstatusVO uploadStatusVO)
                throws CreateException;

    Collection findByUserID(Long userID)
                        throws FinderException;

    /**
     * This is a single-result finder: no match gives ObjectNotFoundException, and more than one
     * match for the user and identifier gives a FinderException.
     */
    Uploadstatus findByUserAndUniqueIdentifier(Long userID, String uniqueIdentifier)
                          throws FinderException;

    Uploadstatus findByPrimaryKey(Long id)
                            throws FinderException;

}
