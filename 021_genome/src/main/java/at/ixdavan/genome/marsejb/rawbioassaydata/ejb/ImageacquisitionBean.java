/*
 * Holds one image acquisition record as a container-managed entity linked to one hardware, with
 * related images, raw bioassays and linker records. ejbCreate copies the key and scalar fields,
 * and ejbPostCreate links the hardware. update copies the scalars again and re-resolves the
 * hardware by id through a JNDI lookup of its home. The get…VOs methods walk the relationship
 * collections and wrap each entity in a value object, and getSubmitterVO asks the UserSB session
 * bean for the record's user.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.dbutilities.EJBExceptionFactory;
import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitionVO;
import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassayVO;
import at.ixdavan.genome.marsejb.utils.GlobalConstants;
import at.ixdavan.genome.marsejb.utils.UserSBHome;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.naming.InitialContext;

/**
 * Entity bean class ImageacquisitionBean: a scan made with a hardware, with its images and the raw bioassays read from it.
 */
public abstract class ImageacquisitionBean
    implements EntityBean
{
    /**
     * Set by the container in setEntityContext and cleared in unsetEntityContext; not read here.
     */
    EntityContext entityContext;

    public Long ejbCreate(ImageacquisitionVO valueObject, Hardware hardware)
        throws CreateException
    {
        // The caller supplies the primary key in the VO; null is returned, as container-managed
        // persistence requires.
        setId(valueObject.getId());
        setScalars(valueObject);
        return null;
    }

    public void ejbPostCreate(ImageacquisitionVO valueObject, Hardware hardware)
        throws CreateException
    {
        // Relationship fields can only be set after the entity exists, so the hardware is linked
        // here rather than in ejbCreate.
        setHardware(hardware);
    }

    /**
     * The scalar fields, and the hardware of the VO.
     */
    public void update(ImageacquisitionVO valueObject)
        throws EJBServerException, EJBFinderException
    {
        setScalars(valueObject);
        // A VO without hardware leaves the current hardware link unchanged rather than clearing
        // it.
        if (valueObject.getHardware() != null)
        {
            try
            {
                HardwareHome home = (HardwareHome)new InitialContext().lookup("java:comp/env/ejb/Hardware");
                // Only the id of the VO's hardware is used, and the link points to the entity
                // found under that id. An id with no entity ends in the finder catch below.
                setHardware(home.findByPrimaryKey(valueObject.getHardware().getId()));
            }
            catch (javax.naming.NamingException ne)
            {
                // Lookup failures and finder failures are both turned into the project's own
                // checked exceptions, each tagged with the configured database.
                EJBExceptionFactory.throwEJBServerException(GlobalConstants.getDatabase(), ne);
            }
            catch (FinderException fe)
            {
                EJBExceptionFactory.throwEJBFinderException(GlobalConstants.getDatabase(), fe);
            }
        }
    }

    /**
     * Shared by ejbCreate and update; submitterid and instituteid are not copied from the VO.
     */
    private void setScalars(ImageacquisitionVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
        setUserid(valueObject.getUserid());
        setAddeddate(valueObject.getAddeddate());
        setScandate(valueObject.getScandate());
        setUsecount(valueObject.getUsecount());
    }

    public Collection getImageVOs()
    {
        // A new Vector on each call; an acquisition without images yields an empty one.
        Vector vos = new Vector();
        for (Iterator it = getImage().iterator(); it.hasNext();)
            vos.add(new ImageVO((Image)it.next()));
        return vos;
    }

    public Collection getRawbioassayVOs()
    {
        // Level 1 is the default depth handed on to RawbioassayVO.
        return getRawbioassayVOs(1);
    }

    public Collection getRawbioassayVOs(int level)
    {
        Vector vos = new Vector();
        for (Iterator it = getRawbioassay().iterator(); it.hasNext();)
            // the raw bioassays do not load this acquisition again
            vos.add(new RawbioassayVO((Rawbioassay)it.next(), true, level));
        return vos;
    }

    /**
     * The submitter (the user of the record), from the UserSB session bean.
     */
    public SubmitterVO getSubmitterVO()
        throws EJBServerException
    {
        try
        {
            // A new UserSB session bean is created on each call and asked for the submitter of the
            // stored user id.
            UserSBHome home = (UserSBHome)new InitialContext().lookup("java:comp/env/UserSB");
            return home.create().getSubmitter(getUserid());
        }
        catch (Exception e)
        {
            // Any failure in the lookup, the create or the submitter call is reported with its
            // message only. The null below is returned only if this factory call does not throw.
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
    public abstract void setScandate(java.sql.Date scandate);
    public abstract java.sql.Date getScandate();
    public abstract void setUsecount(java.math.BigDecimal usecount);
    public abstract java.math.BigDecimal getUsecount();
    public abstract void setSubmitterid(Long submitterid);
    public abstract Long getSubmitterid();
    public abstract void setInstituteid(Long instituteid);
    public abstract Long getInstituteid();
    /**
     * Container-managed relationship accessors; the container supplies the collections that the
     * get…VOs methods walk.
     */
    public abstract void setHardware(Hardware hardware);
    public abstract Hardware getHardware();
    public abstract void setImage(Collection image);
    public abstract Collection getImage();
    public abstract void setRawbioassay(Collection rawbioassay);
    public abstract Collection getRawbioassay();
    public abstract void setImageacquisitionlinker(Collection imageacquisitionlinker);
    public abstract Collection getImageacquisitionlinker();

    /**
     * Persistence is done by the container, so these callbacks stay empty.
     */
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
