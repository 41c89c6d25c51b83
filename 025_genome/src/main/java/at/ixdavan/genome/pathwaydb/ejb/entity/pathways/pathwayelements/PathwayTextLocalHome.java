package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

import at.ixdavan.genome.pathwaydb.ejb.vo.TextVO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface of the <code>PathwayText</code> entity.
 *
 */
public interface PathwayTextLocalHome extends EJBLocalHome {
    // ~ Static fields/initializers -----------------------------------------------------------

    /**
     * Default ejb local name
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PathwayTextLocal";

    /**
     * Default JNDI location
     */
    public static final String JNDI_NAME = "at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements/PathwayText/LocalHome";

    // ~ Methods ------------------------------------------------------------------------------

    /**
     * Creates a new Text from a value object.
     *
     *
     * @param value
     *
     * @return new textEjb
     *
     * @throws CreateException
     */
    PathwayText create(TextVO value) throws CreateException;

    /**
     * Creates a new Text.
     *
     *
     * @param xpos
     * @param ypos
     * @param marked
     * @param textNr
     * @param text
     * @param textcolor
     * @param textstyle
     * @param textsize
     * @param textwidth
     * @param textheight
     * @param textmode
     *
     * @return new textEjb
     *
     * @throws CreateException
     */
    PathwayText create(Integer xpos, Integer ypos, Boolean marked, Integer textNr, String text,
        String textcolor, String textstyle, Integer textsize, Integer textwidth, Integer textheight,
        Integer textmode) throws CreateException;

    /**
     * Returns all texts.
     *
     *
     * @return all texts
     *
     * @throws FinderException
     */
    Collection findAll() throws FinderException;

    /**
     * Returns the text with the given primary key.
     *
     *
     * @param primaryKey
     *
     * @return the text
     *
     * @throws FinderException
     */
    PathwayText findByPrimaryKey(Long primaryKey) throws FinderException;
}
