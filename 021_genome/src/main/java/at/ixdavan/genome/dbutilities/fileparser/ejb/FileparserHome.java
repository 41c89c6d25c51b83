package at.ixdavan.genome.dbutilities.fileparser.ejb;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Fileparser entities (java:comp/env/ejb/Fileparser): the stored file formats.
 */
public interface FileparserHome
    extends EJBLocalHome
{
    /**
     * A new file format of the given group type (file type) under the given key.
     */
    Fileparser create(Long id, String grouptype)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException, a FinderException, when no format has the key. A group type
     * with no formats gives an empty collection from findByGrouptype.
     */
    Fileparser findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * The file formats of one file type (e.g. Plate, Slide, Arraydesign, Mergeplate).
     */
    Collection findByGrouptype(String grouptype)
                throws FinderException;
}
