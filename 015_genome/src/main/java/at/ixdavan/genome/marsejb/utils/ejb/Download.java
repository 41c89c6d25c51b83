/*
 * Local component interface of the Download entity: getters and setters for the stored file's
 * owner id, name, size, description, date added, MIME type, hidden flag, path and category. The id
 * has only a getter, so the key is fixed at creation, and update rewrites every other field from a
 * FileDownloadVO.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.FileDownloadVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import java.sql.Date;

import javax.ejb.EJBLocalObject;

public interface Download extends EJBLocalObject {

	public Long getId();
	public void setUserid(Long userid);
	public Long getUserid();
	public void setName(String v);
	public String getName();
	public void setFilesize(Long v);
	public Long getFilesize();
	public void setDescr(String descr);
	public String getDescr();
	public void setAddeddate(Date v);
	public Date getAddeddate();
	public void setMimetype(String mimetype);
	public String getMimetype();
   public void setHidden (String v);
   public String getHidden();
   public void setFilepathname (String filepathname);
   public String getFilepathname();
   public void setCategory(String v);
   public String getCategory();

	/**
	 * Returns null when no user id is set.
	 */
	public SubmitterVO getSubmitterVO() throws EJBServerException, EJBFinderException;

	public void update(FileDownloadVO eVO);
}
