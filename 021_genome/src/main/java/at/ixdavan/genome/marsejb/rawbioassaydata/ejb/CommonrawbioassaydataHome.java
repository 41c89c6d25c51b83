package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.CommonrawbioassaydataVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Commonrawbioassaydata entities (java:comp/env/ejb/Commonrawbioassaydata). Collection finders return an empty
 * collection when nothing matches.
 */
public interface CommonrawbioassaydataHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; one spot of the given raw bioassay.
     */
    Commonrawbioassaydata create(CommonrawbioassaydataVO commonrawbioassaydataVO, Rawbioassay rawbioassay)
                throws CreateException;

    /**
     * Fails with a FinderException when no spot has this id, rather than returning null.
     */
    Commonrawbioassaydata findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * Returns every spot of every raw bioassay.
     */
    Collection findAll()
                throws FinderException;
}
