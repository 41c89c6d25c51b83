package at.ixdavan.genome.pathwaydb.ejb.entity.maintenance;

import java.sql.Timestamp;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * CMP subclass of the Logging entity bean.
 */
public abstract class LoggingBeanCMP
   extends LoggingBeanImpl
   implements EntityBean
{

	/**
	 * Entity Bean activation.
	 */
	public void ejbActivate() {
    // Each callback only forwards to the superclass. Dropping a call skips whatever the superclass
    // does at that point in the lifecycle.
    super.ejbActivate();
	}

	/**
	 * Entity Bean load.
	 */
	public void ejbLoad() {
		// Called by the container after it has loaded the CMP fields from the database.
		super.ejbLoad();
	} 

	/**
	 * Entity Bean passivate.
	 */
	public void ejbPassivate() {
		super.ejbPassivate();
	} 

	/**
	 * Entity Bean remove.
	 */
	public void ejbRemove()
		throws RemoveException{
		// A RemoveException from the superclass propagates and stops the removal.
		super.ejbRemove();
	} 

	/**
	 * Entity Bean store.
	 */
	public void ejbStore() {
		// Called by the container before it writes the CMP fields to the database.
		super.ejbStore();
	} 

	/**
	 * Set the entity context.
	 *
	 * @param   aContext the entity context
	 */
	public void setEntityContext(EntityContext aContext) {
    // This must stay forwarded, otherwise no superclass receives the context.
    super.setEntityContext(aContext);
  }

	/**
	 * Unset the entity context.
	 */
	public void unsetEntityContext() {
    super.unsetEntityContext();
  }
	

	/**
	 * Access method for the loggingPk property.
	 */
	public abstract Long getLoggingPk();

  /**
   * Sets the value of the loggingPk property.
   *
   * @param aLoggingPk the new value of the loggingPk property
   */
	public abstract void setLoggingPk( Long aLoggingPk );


	/**
	 * Access method for the userFk property.
	 */
	public abstract Long getUserFk();

  /**
   * Sets the value of the userFk property.
   *
   * @param aUserFk the new value of the userFk property
   */
	public abstract void setUserFk( Long aUserFk );


	/**
	 * Access method for the userName property.
	 */
	public abstract String getUserName();

  /**
   * Sets the value of the userName property.
   *
   * @param aUserName the new value of the userName property
   */
	public abstract void setUserName( String aUserName );


	/**
	 * Access method for the logintime property.
	 */
	public abstract Timestamp getLogintime();

  /**
   * Sets the value of the logintime property.
   *
   * @param aLogintime the new value of the logintime property
   */
	public abstract void setLogintime( Timestamp aLogintime );


	/**
	 * Access method for the loggouttime property.
	 */
	public abstract Timestamp getLoggouttime();

  /**
   * Sets the value of the loggouttime property.
   *
   * @param aLoggouttime the new value of the loggouttime property
   */
	public abstract void setLoggouttime( Timestamp aLoggouttime );

}
