package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Rawbioassaydata entities (java:comp/env/ejb/Rawbioassaydata). Collection finders return an empty
 * collection when nothing matches.
 */
public interface RawbioassaydataHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the measurement of one channel of the given spot.
     */
    Rawbioassaydata create(RawbioassaydataVO rawbioassaydataVO, Commonrawbioassaydata commonrawbioassaydata)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no measurement has this id.
     */
    Rawbioassaydata findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * Returns the measurements of every raw bioassay, or an empty collection when there are none.
     */
    Collection findAll()
                throws FinderException;

    /**
     * The measurements of all spots of a raw bioassay.
     */
    Collection findByRawbioassay(Long rawbioassayId)
                throws FinderException;

}
