package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSB;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.rmi.RemoteException;
import java.sql.Date;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.log4j.Logger;

/**
 * Entity bean class DownloadBean
 */
public abstract class DownloadBean implements EntityBean {

   /**
    * Set and cleared by the container through setEntityContext and unsetEntityContext. It is not
    * used anywhere else in this class.
    */
   EntityContext entityContext;
   Logger log = Logger.getLogger(this.getClass());


	/**
	 * Creates a Download.
	 *
	 * @param id id
	 *
	 * @return Long  primary key
	 *
	 */
	public Long ejbCreate(Long id) throws CreateException {
		setId (id);
		// Returning null is the CMP convention: the container builds the primary key from the id
		// field set just above.
		return null;
	}

	/**
	 * Creates a Download.
	 * This backup method creates a Download.  Actual creation of the EO
	 * is handled by the container.
	 *
	 * @param id id
	 *
	 */
	public void ejbPostCreate(Long id)
		throws CreateException {
	}



	/**
	 * Creates a Download.
	 * @param	v FileDownloadVO
	 *
	 * @return Long  primary key
	 *
	 */

	public Long ejbCreate(FileDownloadVO v) throws CreateException {

		// The id is taken from the value object, so the caller has to supply a key that does not
		// yet exist, or creation fails.
		setId (v.getId());
		setUserid(v.getUserid());
		// The persisted name is the upload name of the value object, not a separate display name.
		setName(v.getUploadname());
		setFilesize(v.getFilesize());
		setDescr(v.getDescr());
		setAddeddate(v.getAddeddate());
		setMimetype(v.getMimetype());
		setHidden(v.getHidden());
		setFilepathname(v.getFilepathname());
		setCategory(v.getCategory());
		return null;
	}

	/**
	 * Creates a Download.
	 * This backup method creates a Download.  Actual creation of the EO
	 * is handled by the container.
	 *
	 * @param v FileDownloadVO
	 *
	 */
	public void ejbPostCreate(FileDownloadVO v)
		throws CreateException {
	}
	/**
	 * Removes a Download.
	 */
	public void ejbRemove() throws RemoveException {
	}

	public abstract void setId(Long v);
	public abstract void setUserid(Long Userid);
	public abstract void setName(String v);
	public abstract void setFilesize(Long v);
	public abstract void setDescr(String descr);
	public abstract void setAddeddate(Date v);
	public abstract void setMimetype(String mimetype);
	public abstract void setHidden(String hidden);
	public abstract void setFilepathname(String filepathname);
	public abstract void setCategory(String category);
	
	public abstract Long getId();
	public abstract Long getUserid();
	public abstract String getName();
	public abstract Long getFilesize();
	public abstract String getDescr();
	public abstract Date getAddeddate();
	public abstract String getMimetype();
	public abstract String getHidden();
	public abstract String getFilepathname();
	public abstract String getCategory();

	public void ejbLoad() {
	}

	public void ejbStore() {
	}

	public void ejbActivate() {
	}

	public void ejbPassivate() {
	}

	public void unsetEntityContext() {
		entityContext = null;
	}

	public void setEntityContext(EntityContext entityContext) {
		this.entityContext = entityContext;
	}

      	/**
	 * Gets the submitter of the download.
	 *
	 * @return SubmitterVO submitter vo
	 *
	 */
	public SubmitterVO getSubmitterVO()
		throws EJBServerException, EJBFinderException {
		log.debug("getSubmitterVO");
		SubmitterVO retVO = null;
		try {
			// get submitter from UserSB session bean
			InitialContext ic = new InitialContext();
			UserSBHome userSBhome = (UserSBHome)ic.lookup("java:comp/env/UserSB");
			UserSB userSB = userSBhome.create();
                        // With no user id, no submitter is looked up and null is returned. The
                        // session bean is still created first.
                        if(this.getUserid()!=null)
			retVO = userSB.getSubmitter(this.getUserid());
		}
		catch (NamingException e) {
			log.error("NamingException occured", e);
				// The factory call is expected to throw. If it returned instead, the method would
				// go on and return null.
				EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e);
		}
		catch(CreateException e) {
			log.error(e);
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e.getMessage());
		}
		catch(RemoteException e) {
			log.error(e);
			EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(),e.getMessage());
		}
		// Null when the user id is null. Otherwise it is whatever the session bean returns.
		return retVO;
	}

       /**
	 * Updates a Download Object in the Database
	 * @param   v the FileDownloadVO
	 */
	public void update(FileDownloadVO v) {

		// Overwrites every non-key field, so null values in the value object clear the stored
		// columns.
		setUserid(v.getUserid());
                setName(v.getUploadname());
                setFilesize(v.getFilesize());
                setDescr(v.getDescr());
                setAddeddate(v.getAddeddate());
                setMimetype(v.getMimetype());
		setHidden(v.getHidden());
		setFilepathname(v.getFilepathname());
		setCategory(v.getCategory());

	}

}
