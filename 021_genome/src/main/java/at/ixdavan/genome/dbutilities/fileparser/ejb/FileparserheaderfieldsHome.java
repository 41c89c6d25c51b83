package at.ixdavan.genome.dbutilities.fileparser.ejb;

import at.ixdavan.genome.genericfileparser.vo.HeaderFieldVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Fileparserheaderfields entities (java:comp/env/ejb/Fileparserheaderfields): a header field of a stored file format.
 */
public interface FileparserheaderfieldsHome
    extends EJBLocalHome
{
    /**
     * id becomes the primary key. The location settings are taken from headerFieldVO as it stands
     * at call time.
     */
    Fileparserheaderfields create(Long id, HeaderFieldVO headerFieldVO)
                throws CreateException;

    Fileparserheaderfields findByPrimaryKey(Long id)
                throws FinderException;
}
