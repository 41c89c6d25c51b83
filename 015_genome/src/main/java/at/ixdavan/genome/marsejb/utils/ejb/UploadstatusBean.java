/*
 * CMP entity bean behind the upload-status view; the container implements the abstract accessors
 * and the persistence. This class only fills the fields at creation. With no update method,
 * callers later change fields through the individual setters on the local view.
 */
package at.ixdavan.genome.marsejb.utils.ejb;

import at.ixdavan.genome.marsejb.utils.vo.UploadstatusVO;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

public abstract class UploadstatusBean
    implements EntityBean
{
    abstract public void setId(Long id);

    abstract public void setUniqueidentifier(String status);

    abstract public void setUserid(Long id);

    abstract public void setStatus(String status);

    abstract public void setClassname(String classname);

    abstract public void setPkofentity(Long pkofentity);

    abstract public void setUploadname(String name);

    abstract public void setStep(String step);

    abstract public void setProgress(Long progress);

    abstract public Long getId();

    abstract public Long getUserid();

    abstract public String getUniqueidentifier();

    abstract public String getStatus();

    abstract public String getClassname();

    abstract public Long getPkofentity();

    abstract public String getUploadname();

    abstract public Long getProgress();

    abstract public String getStep();

    /**
     * Held between setEntityContext and unsetEntityContext, and null outside that span.
     */
    EntityContext entityContext;

    /**
     * Method called by create method in home class
     */
    public Long ejbCreate(Long id)
                throws javax.ejb.CreateException
    {
        // Only the key is set; every other field starts as null under CMP.
        setId(id);

        return null;
    }

    public Long ejbCreate(UploadstatusVO uploadStatusVO)
                throws javax.ejb.CreateException
    {
        // Copies all nine fields, moving the value object's getName into uploadname. A null value
        // object throws NullPointerException before anything is set.
        setId(uploadStatusVO.getId());
        setUniqueidentifier(uploadStatusVO.getUniqueidentifier());
        setUserid(uploadStatusVO.getUserid());

        setStatus(uploadStatusVO.getStatus());
        setClassname(uploadStatusVO.getClassname());
        setPkofentity(uploadStatusVO.getPkofentity());
        setUploadname(uploadStatusVO.getName());
        setProgress(uploadStatusVO.getProgress());
        setStep(uploadStatusVO.getStep());        

        // CMP requires a null return here; the container forms the key from the id field.
        return null;
    }


    public void ejbPostCreate(Long id)
                       throws javax.ejb.CreateException
    {
    }

    public void ejbPostCreate(UploadstatusVO uploadStatusVO)
                       throws javax.ejb.CreateException
    {
    }

    /**
     * These callbacks are empty because the container does the deleting, loading and storing.
     */
    public void ejbRemove()
            throws javax.ejb.RemoveException
    {
    }

    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }

    public void setEntityContext(EntityContext ctx)
    {
        this.entityContext = ctx;
    }

}
