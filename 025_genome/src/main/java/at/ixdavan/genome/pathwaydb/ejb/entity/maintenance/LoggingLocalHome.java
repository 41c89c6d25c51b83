package at.ixdavan.genome.pathwaydb.ejb.entity.maintenance;

import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;

import java.sql.Timestamp;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home interface for Logging entity data.
 */
public interface LoggingLocalHome
   extends EJBLocalHome
{

    /**
     * Component Name
     */
    public static final String COMP_NAME="java:comp/env/ejb/LoggingLocal";

    /**
     * JNDI Name
     */
    public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.entity.maintenance/Logging/LocalHome";

	/**
	 * Creates a new valueobject local view based on data contained in aLoggingVO.
	 *
	 */
	public Logging create(LoggingVO aLoggingVO)
		throws CreateException;

	/**
	 * Creates a new local view and bean based on specified data.
	 * 
	 */
	public Logging create(Long argUserFk, String argUserName, Timestamp argLogintime, Timestamp argLoggouttime)
		throws CreateException;

	/**
	 * Finds the local view of Logging by its primary key and returns the object reference.
	 * 
	 */
	public Logging findByPrimaryKey(Long id)
		throws FinderException;

	/**
	 * Finds all local view of Logging and return a collection with the
	 * local objects.
	 * 
	 */
	public Collection findAll()
		throws FinderException;

}
