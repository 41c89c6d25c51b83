package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Imageacquisition entities (java:comp/env/ejb/Imageacquisition). Collection finders return an empty
 * collection when nothing matches.
 */
public interface ImageacquisitionHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the acquisition was made with the given hardware.
     */
    Imageacquisition create(ImageacquisitionVO imageacquisitionVO, Hardware hardware)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no acquisition has this id.
     */
    Imageacquisition findByPrimaryKey(Long id)
                throws FinderException;

    Collection findAll()
                throws FinderException;

    /**
     * Takes the hardware's primary key and returns an empty collection when no acquisition was
     * made with it.
     */
    Collection findByHardware(Long hardwareId)
                throws FinderException;
}
