package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.SoftwareVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Software entities (java:comp/env/ejb/Software). Collection finders return an empty
 * collection when nothing matches.
 */
public interface SoftwareHome
    extends EJBLocalHome
{
    /**
     * The VO carries the new primary key.
     */
    Software create(SoftwareVO softwareVO)
                throws CreateException;

    /**
     * Throws a FinderException when no software row has that id.
     */
    Software findByPrimaryKey(Long id)
                throws FinderException;

    /**
     * Every software row, as an empty collection rather than null when the table is empty.
     */
    Collection findAll()
                throws FinderException;

    /**
     * The one software of that name and version.
     */
    Software findByNameAndVersion(String name, String version)
                throws FinderException;

    /**
     * The software of the raw bioassays of an image acquisition.
     */
    Collection findByImageacquisition(Long imageacquisitionId)
                throws FinderException;
}
