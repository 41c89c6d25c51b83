package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Rawbioassay entities (java:comp/env/ejb/Rawbioassay). Collection finders return an empty
 * collection when nothing matches.
 */
public interface RawbioassayHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the raw bioassay comes from the given image acquisition
     * (may be null) and was measured with the given software (may be null).
     */
    Rawbioassay create(RawbioassayVO rawbioassayVO, Imageacquisition imageacquisition, Software software)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no raw bioassay has this id.
     */
    Rawbioassay findByPrimaryKey(Long id)
                throws FinderException;

    Collection findAll()
                throws FinderException;

    /**
     * Takes the acquisition's primary key and returns an empty collection when no raw bioassay was
     * read from it.
     */
    Collection findByImageacquisition(Long imageacquisitionId)
                throws FinderException;
}
