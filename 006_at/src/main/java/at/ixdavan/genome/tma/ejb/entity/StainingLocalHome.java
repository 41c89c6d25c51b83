package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.StainingVO;

import java.sql.Date;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Staining. COMP_NAME is the lookup name in the component environment, and
 * JNDI_NAME is the global binding.
 */
public interface StainingLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME =
        "java:comp/env/ejb/StainingLocal";
    public static final String JNDI_NAME =
        "at.ixdavan.genome.tma.ejb.entity/Staining/LocalHome"; 

    /**
     * @param value
     * @return the defined interface
     * @throws CreateException
     */
    Staining create(StainingVO value)
        throws CreateException;

    /**
     * @param userid
     * @param stainingname 
     * @param comment 
     * @param date 
     * @param stainingprotocol 
     * @param protocolfilename 
     * @return the defined interface
     * @throws CreateException
     */
    Staining create(Long userid, String stainingname,
        String comment, Date date, byte[] stainingprotocol,
        String protocolfilename)
        throws CreateException;

    /**
     * @param primaryKey
     * @throws FinderException
     */
    Staining findByPrimaryKey(Long primaryKey)
        throws FinderException;
    
    /**
     * @throws FinderException
     */
     Collection findAll() throws FinderException;
}
