package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.DownloadstatusVO;

import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Entity bean class Downloadstatus
 */
public abstract class DownloadstatusBean implements EntityBean {

   /**
    * Held only for the container; the bean never reads it.
    */
   EntityContext entityContext;

	/**
	 * Creates a Downloadstatus.
	 *
	 * @param   id  primary key
	 *
	 * @return Long  primary key
	 *
	 * @exception CreateException exception
	 */
	public Long ejbCreate(Long id) throws CreateException {

		setId(id);
		// Null tells the container to take the key from the id field.
		return null;
	}

	/**
	 * Creates a Downloadstatus.
	 *
	 * @param   downloadstatusVO  Downloadstatus
	 *
	 * @return Long  primary key
	 *
	 * @exception CreateException exception
	 */
	public Long ejbCreate(DownloadstatusVO downloadstatusVO) throws CreateException {

		// The VO name is stored as downloadname. Start time is not copied here, so it stays unset
		// until setStarttime is called.
		setId(downloadstatusVO.getId());
		setUniqueidentifier(downloadstatusVO.getUniqueidentifier());
		setUserid(downloadstatusVO.getUserid());
		setStatus(downloadstatusVO.getStatus());
		setClassname(downloadstatusVO.getClassname());
		setPkofentity(downloadstatusVO.getPkofentity());
		setDownloadname(downloadstatusVO.getName());
		setProgress(downloadstatusVO.getProgress());
		setStep(downloadstatusVO.getStep());
		return null;
	}

	/**
	 * Creates a Downloadstatus.
	 *
	 * This backup method creates a Downloadstatus
	 * Actual creation of the EO
	 * is handled by the container.
	 *
	 * @param  id primary key
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(Long id) throws CreateException {
	}

	/**
	 * Creates a Downloadstatus.
	 *
	 * This backup method creates a Downloadstatus
	 * Actual creation of the EO
	 * is handled by the container.
	 *
	 * @param  downloadstatusVO  downloadstatusVO
	 *
	 * @exception CreateException exception
	 */
	public void ejbPostCreate(DownloadstatusVO downloadstatusVO) throws CreateException {
	}

	/**
	 * Removes a Downloadstatus.
	 *
	 * @exception RemoveException exception
	 */
	public void ejbRemove() throws RemoveException {
	}

   public abstract void setId(Long v);
   public abstract void setUserid(Long v);
	public abstract void setUniqueidentifier(String uniqueidentifier);
	public abstract void setStatus(String status);
	public abstract void setClassname(String classname);
	public abstract void setPkofentity(Long pkofentity);
	public abstract void setDownloadname(String downloadname);
	public abstract void setStarttime(String starttime);
  	public abstract void setProgress(Long v);
	public abstract void setStep(String step);
	
	public abstract Long getId();
	public abstract Long getUserid();
	public abstract String getUniqueidentifier();
	public abstract String getStatus();
	public abstract String getClassname();
	public abstract Long getPkofentity();
	public abstract String getDownloadname();
	public abstract String getStarttime();
	public abstract Long getProgress();
	public abstract String getStep();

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
}
