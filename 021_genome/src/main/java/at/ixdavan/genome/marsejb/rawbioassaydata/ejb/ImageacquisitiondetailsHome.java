package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Imageacquisitiondetails entities (java:comp/env/ejb/Imageacquisitiondetails). Collection finders return an empty
 * collection when nothing matches.
 */
public interface ImageacquisitiondetailsHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the details belong to the given image acquisition.
     */
    Imageacquisitiondetails create(ImageacquisitiondetailsVO imageacquisitiondetailsVO, Imageacquisition imageacquisition)
                throws CreateException;

    /**
     * Throws ObjectNotFoundException when no details entity has this id.
     */
    Imageacquisitiondetails findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * Returns the details of every acquisition, or an empty collection when there are none.
     */
    Collection findAll()
                throws FinderException;
}
