/*
 * Entity bean for a piece of hardware, with container-managed fields for name, version,
 * description, the adding user and date, a shown value and a use count. ejbCreate sets the
 * supplied id and then reuses update, so creating and editing copy the same fields. Neither sets
 * submitterid or instituteid. getSubmitterVO turns the user id into submitter details through a
 * UserSB session bean.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.HardwareVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.naming.InitialContext;

/**
 * Entity bean class HardwareBean: a hardware (name and version) used for image acquisitions.
 */
public abstract class HardwareBean
    implements EntityBean
{
    /**
     * Held from setEntityContext to unsetEntityContext; the other methods do not use it.
     */
    EntityContext entityContext;

    /**
     * The id must already be in the value object; returning null lets the container build the key
     * from the id field.
     */
    public Long ejbCreate(HardwareVO valueObject)
        throws CreateException
    {
        setId(valueObject.getId());
        update(valueObject);
        return null;
    }

    /**
     * Left empty because this bean has no relationship fields to set after creation.
     */
    public void ejbPostCreate(HardwareVO valueObject)
        throws CreateException
    {
    }

    /**
     * Overwrites each copied field, nulls included, so fields left empty in the value object are
     * cleared; the id is not touched.
     */
    public void update(HardwareVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
        setUserid(valueObject.getUserid());
        setAddeddate(valueObject.getAddeddate());
        setVersion(valueObject.getVersion());
        // The shown value is stored as its toString text, and a null stays null instead of being
        // dereferenced.
        setShown(valueObject.getShown() == null ? null : valueObject.getShown().toString());
        setUsecount(valueObject.getUsecount());
    }

    /**
     * The submitter (the user of the record), from the UserSB session bean.
     */
    public SubmitterVO getSubmitterVO()
        throws EJBServerException, EJBFinderException
    {
        try
        {
            // A new session bean is created from the home on every call, and the lookup passes
            // userid, not the submitterid field.
            UserSBHome home = (UserSBHome)new InitialContext().lookup("java:comp/env/UserSB");
            return home.create().getSubmitter(getUserid());
        }
        catch (Exception e)
        {
            // Any failure in the naming lookup, the create or the query becomes an
            // EJBServerException that carries only the exception's message.
            EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), e.getMessage());
        }
        return null;
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setName(String name);
    public abstract String getName();
    public abstract void setDescription(String description);
    public abstract String getDescription();
    public abstract void setUserid(Long userid);
    public abstract Long getUserid();
    public abstract void setAddeddate(java.sql.Date addeddate);
    public abstract java.sql.Date getAddeddate();
    public abstract void setVersion(String version);
    public abstract String getVersion();
    public abstract void setShown(String shown);
    public abstract String getShown();
    public abstract void setUsecount(java.math.BigDecimal usecount);
    public abstract java.math.BigDecimal getUsecount();
    public abstract void setSubmitterid(Long submitterid);
    public abstract Long getSubmitterid();
    public abstract void setInstituteid(Long instituteid);
    public abstract Long getInstituteid();

    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
