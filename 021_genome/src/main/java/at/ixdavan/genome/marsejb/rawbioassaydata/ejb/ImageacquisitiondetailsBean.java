/*
 * Stores one type/value detail of an image acquisition as a container-managed entity. ejbCreate
 * copies the supplied key and both strings, ejbPostCreate links the acquisition, and update
 * rewrites only the two strings.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageacquisitiondetailsVO;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class ImageacquisitiondetailsBean: one detail (type and value) of an image acquisition.
 */
public abstract class ImageacquisitiondetailsBean
    implements EntityBean
{
    EntityContext entityContext;

    public Long ejbCreate(ImageacquisitiondetailsVO valueObject, Imageacquisition imageacquisition)
        throws CreateException
    {
        // The key comes from the VO; null is the return value container-managed persistence
        // expects.
        setId(valueObject.getId());
        update(valueObject);
        return null;
    }

    public void ejbPostCreate(ImageacquisitiondetailsVO valueObject, Imageacquisition imageacquisition)
        throws CreateException
    {
        // The acquisition link is a relationship field, so it can only be set once the entity
        // exists.
        setImageacquisition(imageacquisition);
    }

    /**
     * Leaves the id and the acquisition link untouched.
     */
    public void update(ImageacquisitiondetailsVO valueObject)
    {
        setDetailstype(valueObject.getDetailstype());
        setDetailsvalue(valueObject.getDetailsvalue());
    }

    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setDetailstype(String detailstype);
    public abstract String getDetailstype();
    public abstract void setDetailsvalue(String detailsvalue);
    public abstract String getDetailsvalue();
    public abstract void setImageacquisition(Imageacquisition imageacquisition);
    public abstract Imageacquisition getImageacquisition();

    /**
     * Loading, storing and removal are done by the container.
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
