package at.ixdavan.genome.dbutilities.fileparser.ejb;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Fileparserdataclass entities (java:comp/env/ejb/Fileparserdataclass): a data class (by hash key) of a stored file format.
 */
public interface FileparserdataclassHome
    extends EJBLocalHome
{
    /**
     * The id becomes the primary key, so findByPrimaryKey with the same id returns this entity.
     */
    Fileparserdataclass create(Long id, String hashkey, String classname)
                throws CreateException;

    Fileparserdataclass findByPrimaryKey(Long id)
                throws FinderException;
}
