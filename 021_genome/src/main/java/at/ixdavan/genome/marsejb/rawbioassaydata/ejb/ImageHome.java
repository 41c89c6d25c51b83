package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Image entities (java:comp/env/ejb/Image). Collection finders return an empty
 * collection when nothing matches.
 */
public interface ImageHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key; the image belongs to the given image acquisition.
     */
    Image create(ImageVO imageVO, Imageacquisition imageacquisition)
                throws CreateException;

    Image findByPrimaryKey(Long id)
                throws FinderException;

    Collection findAll()
                throws FinderException;

    /**
     * Takes the acquisition's primary key and returns an empty collection when it has no images.
     */
    Collection findByImageacquisition(Long imageacquisitionId)
                throws FinderException;

    /**
     * This is a single-object finder. It throws ObjectNotFoundException when the acquisition has
     * no image of this name, and FinderException when more than one matches.
     */
    Image findByImageacquisitionAndName(Long imageacquisitionId, String name)
                throws FinderException;
}
