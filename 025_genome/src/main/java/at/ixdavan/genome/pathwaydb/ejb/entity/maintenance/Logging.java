package at.ixdavan.genome.pathwaydb.ejb.entity.maintenance;

import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;

import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalObject;
import javax.ejb.FinderException;
import javax.naming.NamingException;

/**
 * Local object for Logging entity data.
 */
public interface Logging 
   extends EJBLocalObject
{

	/**
	 * This method returns the appropriate value object for this entity bean.
	 *
	 * @return the value object with the bean's data
	 */
	public LoggingVO getValueObject();

	/**
	 * Access method for the loggingPk property.
	 *
	 * @return   the current value of the loggingPk property
	 */
	public Long getLoggingPk();

	/**
	 * Sets the value of the loggingPk property.
	 *
	 * @param aLoggingPk the new value of the loggingPk property
	 */
	public void setLoggingPk( Long aLoggingPk );

	/**
	 * Access method for the userFk property.
	 *
	 * @return   the current value of the userFk property
	 */
	public Long getUserFk();

	/**
	 * Sets the value of the userFk property.
	 *
	 * @param aUserFk the new value of the userFk property
	 */
	public void setUserFk( Long aUserFk );

	/**
	 * Access method for the userName property.
	 *
	 * @return   the current value of the userName property
	 */
	public String getUserName();

	/**
	 * Sets the value of the userName property.
	 *
	 * @param aUserName the new value of the userName property
	 */
	public void setUserName( String aUserName );

	/**
	 * Access method for the logintime property.
	 *
	 * @return   the current value of the logintime property
	 */
	public Timestamp getLogintime();

	/**
	 * Sets the value of the logintime property.
	 *
	 * @param aLogintime the new value of the logintime property
	 */
	public void setLogintime( Timestamp aLogintime );

	/**
	 * Access method for the loggouttime property.
	 *
	 * @return   the current value of the loggouttime property
	 */
	public Timestamp getLoggouttime();

	/**
	 * Sets the value of the loggouttime property.
	 *
	 * @param aLoggouttime the new value of the loggouttime property
	 */
	public void setLoggouttime( Timestamp aLoggouttime );

	/**
	 * Updates the bean with the data contained in the value object.
	 * The simple attributes (not the primary key) are copied to
	 * this entity bean.
	 * 
	 */
	public void update( LoggingVO vo )
		throws FinderException, NamingException, CreateException;

}
