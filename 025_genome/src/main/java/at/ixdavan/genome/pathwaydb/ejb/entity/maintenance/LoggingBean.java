package at.ixdavan.genome.pathwaydb.ejb.entity.maintenance;

import at.ixdavan.genome.dbutilities.PKGeneratorFactory;
import at.ixdavan.genome.pathwaydb.ejb.vo.LoggingVO;

import java.rmi.RemoteException;
import java.sql.Timestamp;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Logging entity bean implementation class for Enterprise Bean: Logging.
 */
public abstract class LoggingBean
   implements EntityBean
{

	/**
	 * Set by the container through setEntityContext and cleared by unsetEntityContext.
	 * ejbPostCreate reads the new primary key from it.
	 */
	private EntityContext context; 
   
  /**
   * The logger is named after the runtime class, so entries appear under the concrete subclass
   * rather than LoggingBean.
   */
  Log log = LogFactory.getLog(getClass());

	/**
	 * Create bean from a value object.
	 */
	public Long ejbCreate(LoggingVO aLoggingVO)
    	throws CreateException {
    // A null value object fails with a NullPointerException at the first getter below, before any
    // key is drawn.
    log.info("ejbCreate(data): begin data="+aLoggingVO);
    
    // Set data (CMP)
    log.debug("ejbCreate(data): data.getUserFk()="+aLoggingVO.getUserFk());
    setUserFk(aLoggingVO.getUserFk());
    log.debug("ejbCreate(data): data.getUserName()="+aLoggingVO.getUserName());
    setUserName(aLoggingVO.getUserName());
    log.debug("ejbCreate(data): data.getLogintime()="+aLoggingVO.getLogintime());
    setLogintime(aLoggingVO.getLogintime());
    log.debug("ejbCreate(data): data.getLoggouttime()="+aLoggingVO.getLoggouttime());
    setLoggouttime(aLoggingVO.getLoggouttime());
    
    // The key must be stored in loggingPk before returning, because the container reads the
    // primary key from that CMP field.
    Long primaryKey =
        PKGeneratorFactory
            .getPKGenerator("ORACLE")
            .getPrimaryKey("Logging");
    setLoggingPk(primaryKey);
    
    log.debug("ejbCreate(data): finished successfuly new primaryKey="+primaryKey);
        
    // A CMP ejbCreate returns null under the EJB contract. The container takes the key from the
    // loggingPk field set above.
    return null;
  }

	/**
	 * Create bean from the specified data.
	 */
	public Long ejbCreate(Long argUserFk, String argUserName, Timestamp argLogintime, Timestamp argLoggouttime)
    	throws CreateException {
    // Set data (CMP)
    log.debug("ejbCreate: userFk="+argUserFk);
    setUserFk(argUserFk);
    log.debug("ejbCreate: userName="+argUserName);
    setUserName(argUserName);
    log.debug("ejbCreate: logintime="+argLogintime);
    setLogintime(argLogintime);
    log.debug("ejbCreate: loggouttime="+argLoggouttime);
    setLoggouttime(argLoggouttime);
    
    
    Long primaryKey =
        PKGeneratorFactory
            .getPKGenerator("ORACLE")
            .getPrimaryKey("Logging");
    setLoggingPk(primaryKey);
    
    log.debug("ejbCreate: finished successfuly new primaryKey="+primaryKey);
        
    return null;
  }

	/**
	 * Post-Create call back method.
	 * Stores the primary key in the value object.
	 */
	public void ejbPostCreate(LoggingVO aLoggingVO)
		throws CreateException {
    // The generated primary key is written back into the caller's value object. The primary key is
    // only available from the context once ejbCreate has returned.
    log.debug("ejbPostCreate(data): begin data="+aLoggingVO);
    
    aLoggingVO.setLoggingPk((Long)this.context.getPrimaryKey());
  }

	/**
	 * Post-Create call back method.
	 */
	public void ejbPostCreate(Long argUserFk, String argUserName, Timestamp argLogintime, Timestamp argLoggouttime)
		throws CreateException {
    // Nothing to do
  }

	/**
	 * Entity Bean activation.
	 */
	public abstract void ejbActivate()
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean load.
	 */
  public abstract void ejbLoad() 
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean passivate.
	 */
  public abstract void ejbPassivate()
		throws EJBException, RemoteException;
       

	/**
	 * Entity Bean remove.
	 */
  public abstract void ejbRemove()
		throws RemoveException, EJBException, RemoteException;
       

	/**
	 * Entity Bean store.
	 */
  public abstract void ejbStore()
		throws EJBException, RemoteException;
       

	/**
	 * Get the corresponding value object.
	 */
	public LoggingVO getValueObject() {
		// The value object carries all five CMP fields, including the primary key.
		LoggingVO retValue=
			new LoggingVO(
				getLoggingPk(),
				getUserFk(),
				getUserName(),
				getLogintime(),
				getLoggouttime()
			);
		log.debug("getValueObject: returned LoggingVO="+retValue);

		return retValue;
	}

	
	/**
	 * Set the entity context.
	 *
	 * @param   aContext the entity context
	 */
	public void setEntityContext(EntityContext aContext) {
    this.context=aContext;
  }

	/**
	 * Unset the entity context.
	 */
	public void unsetEntityContext() {
    this.context=null;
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



	/**
	 * Updates the bean with the data contained in the value object.
	 */
	public void update( LoggingVO aLoggingVO )
		throws FinderException, NamingException, CreateException {
    // The primary key is never changed here; only the four simple fields are copied, each null
    // included.
    log.debug("update: begin value="+aLoggingVO);
    
    // Set simple attributes (CMP)
    log.debug("update:  userFk="+aLoggingVO.getUserFk());
    setUserFk(aLoggingVO.getUserFk());
    log.debug("update:  userName="+aLoggingVO.getUserName());
    setUserName(aLoggingVO.getUserName());
    log.debug("update:  logintime="+aLoggingVO.getLogintime());
    setLogintime(aLoggingVO.getLogintime());
    log.debug("update:  loggouttime="+aLoggingVO.getLoggouttime());
    setLoggouttime(aLoggingVO.getLoggouttime());
    
	}

}
