package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Hardware entities (java:comp/env/ejb/Hardware). Collection finders return an empty
 * collection when nothing matches.
 */
public interface HardwareHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key.
     */
    Hardware create(HardwareVO hardwareVO)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException, a FinderException, when no hardware has this id.
     * ImageacquisitionBean.update turns that into an EJBFinderException.
     */
    Hardware findByPrimaryKey(Long id)
                throws FinderException;

    Collection findAll()
                throws FinderException;
}
