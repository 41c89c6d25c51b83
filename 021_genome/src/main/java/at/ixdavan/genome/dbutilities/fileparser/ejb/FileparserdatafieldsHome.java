package at.ixdavan.genome.dbutilities.fileparser.ejb;

import at.ixdavan.genome.genericfileparser.vo.DataFieldVO;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Fileparserdatafields entities (java:comp/env/ejb/Fileparserdatafields): a data field of a data class of a stored file format.
 */
public interface FileparserdatafieldsHome
    extends EJBLocalHome
{
    /**
     * index is stored unchanged with the field. The allowed values map of dataFieldVO is not
     * written by this create.
     */
    Fileparserdatafields create(Long id, DataFieldVO dataFieldVO, Long index)
                throws CreateException;

    Fileparserdatafields findByPrimaryKey(Long id)
                throws FinderException;
}
