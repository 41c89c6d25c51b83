/*
 * Local view of an upload-status entity with a fixed id and readable, writable fields for a user,
 * a unique identifier, status, step, progress, upload name and another entity's class name and
 * key. It has no update method, so changes are made one field at a time.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import javax.ejb.EJBLocalObject;

public interface Uploadstatus
    extends EJBLocalObject
{
    Long getId();

    void setUserid(Long id);

    Long getUserid();

    void setUniqueidentifier(String uniqueIdentifier);

    String getUniqueidentifier();

    void setStatus(String status);

    String getStatus();

    void setClassname(String classname);

    String getClassname();

    void setPkofentity(Long pkofentity);

    Long getPkofentity();

    void setUploadname(String name);

    String getUploadname();

    void setProgress(Long value);

    Long getProgress();

    void setStep(String step);

    String getStep();

}
