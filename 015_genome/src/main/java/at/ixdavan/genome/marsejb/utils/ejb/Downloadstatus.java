/*
 * Local component interface of a download status record: owner id, unique identifier, status,
 * class name and key of a related entity, name, start time, progress and step. The id has only a
 * getter, and the bean's VO-based create leaves the start time unset.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import javax.ejb.EJBLocalObject;

public interface Downloadstatus extends EJBLocalObject {

	public Long getId();
	public void setUserid (Long userid);
	public Long getUserid();
	public void setUniqueidentifier(String v);
	public String getUniqueidentifier();
	public void setStatus(String status);
	public String getStatus();
	public void setClassname(String classname);
	public String getClassname();
	public void setPkofentity(Long pkofentity);
	public Long getPkofentity();
	public void setDownloadname(String downloadname);
	public String getDownloadname();
	public void setStarttime(String starttime);
	public String getStarttime();
    public void setProgress(Long progress);
	public Long getProgress();
    public void setStep(String step);
	public String getStep();
}
