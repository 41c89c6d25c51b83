/*
 * Stores one image record as a container-managed entity. The container creates it from an ImageVO
 * in two steps: ejbCreate fills the primary key and every scalar field, then ejbPostCreate links
 * the image to its image acquisition. Later edits go through update, which overwrites the same
 * scalar fields from a VO. The container implements the abstract accessors and does all loading
 * and storing.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.ImageVO;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class ImageBean: an image file of an image acquisition.
 */
public abstract class ImageBean
    implements EntityBean
{
    /**
     * Container context, kept from setEntityContext until unsetEntityContext; no method here reads
     * it.
     */
    EntityContext entityContext;

    public Long ejbCreate(ImageVO valueObject, Imageacquisition imageacquisition)
        throws CreateException
    {
        // The id must arrive in the VO, since nothing here generates keys. Returning null is the
        // rule for container-managed persistence, where the container takes the key from the id
        // field.
        setId(valueObject.getId());
        update(valueObject);
        return null;
    }

    public void ejbPostCreate(ImageVO valueObject, Imageacquisition imageacquisition)
        throws CreateException
    {
        // The acquisition link is a relationship field, so it can only be set here, after the row
        // exists, not in ejbCreate.
        setImageacquisition(imageacquisition);
    }

    /**
     * Overwrites every scalar field except the id and the acquisition link, writing null wherever
     * the VO holds null.
     */
    public void update(ImageVO valueObject)
    {
        setName(valueObject.getName());
        setDescription(valueObject.getDescription());
        setUserid(valueObject.getUserid());
        setAddeddate(valueObject.getAddeddate());
        setChannels(valueObject.getChannel());
        setFilesize(valueObject.getFilesize());
        setUsecount(valueObject.getUsecount());
        setFilepathname(valueObject.getFilepathname());
        setSubmitterid(valueObject.getSubmitterid());
        setInstituteid(valueObject.getInstituteid());
        setResolution(valueObject.getResolution());
        setResolutionUnit(valueObject.getResolutionUnit());
        setXposition(valueObject.getXPosition());
        setYposition(valueObject.getYPosition());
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
    public abstract void setChannels(String channels);
    public abstract String getChannels();
    public abstract void setFilesize(java.math.BigDecimal filesize);
    public abstract java.math.BigDecimal getFilesize();
    public abstract void setUsecount(java.math.BigDecimal usecount);
    public abstract java.math.BigDecimal getUsecount();
    public abstract void setFilepathname(String filepathname);
    public abstract String getFilepathname();
    public abstract void setSubmitterid(Long submitterid);
    public abstract Long getSubmitterid();
    public abstract void setInstituteid(Long instituteid);
    public abstract Long getInstituteid();
    public abstract void setResolution(Long resolution);
    public abstract Long getResolution();
    public abstract void setResolutionUnit(String resolutionUnit);
    public abstract String getResolutionUnit();
    public abstract void setXposition(Double xposition);
    public abstract Double getXposition();
    public abstract void setYposition(Double yposition);
    public abstract Double getYposition();
    /**
     * Relationship accessor, set only in ejbPostCreate, so update never changes which acquisition
     * an image belongs to.
     */
    public abstract void setImageacquisition(Imageacquisition imageacquisition);
    public abstract Imageacquisition getImageacquisition();

    /**
     * Empty callbacks: the container loads, stores and removes the fields itself.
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
