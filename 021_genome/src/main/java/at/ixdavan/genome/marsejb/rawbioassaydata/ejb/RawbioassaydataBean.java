/*
 * Stores one per-channel measurement of a spot as a container-managed entity linked to its
 * Commonrawbioassaydata record. ejbCreate takes the key from the VO and copies all measurement
 * fields, and ejbPostCreate links the spot. update rewrites the same fields and returns a fresh VO
 * read back from the entity's own local object.
 */
package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import at.ixdavan.genome.marsejb.rawbioassaydata.vo.RawbioassaydataVO;
import javax.ejb.CreateException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;

/**
 * Entity bean class RawbioassaydataBean: the measurement of one channel (channel key) of one spot.
 */
public abstract class RawbioassaydataBean
    implements EntityBean
{
    /**
     * Set by the container before any business method runs; update relies on it to reach its own
     * local object.
     */
    EntityContext entityContext;

    public Long ejbCreate(RawbioassaydataVO valueObject, Commonrawbioassaydata commonrawbioassaydata)
        throws CreateException
    {
        // The primary key comes from the VO; null is the return value container-managed
        // persistence expects.
        setId(valueObject.getId());
        setValues(valueObject);
        return null;
    }

    public void ejbPostCreate(RawbioassaydataVO valueObject, Commonrawbioassaydata commonrawbioassaydata)
        throws CreateException
    {
        // The spot link is a relationship field, so it can only be set once the entity exists;
        // update never changes it.
        setCommonrawbioassaydata(commonrawbioassaydata);
    }

    /**
     * @return the measurement as stored now
     */
    public RawbioassaydataVO update(RawbioassaydataVO valueObject)
    {
        setValues(valueObject);
        // Builds the returned VO from this entity's local interface rather than echoing the
        // argument, so it shows the values as the bean now holds them.
        return new RawbioassaydataVO((Rawbioassaydata)entityContext.getEJBLocalObject());
    }

    /**
     * Shared by ejbCreate and update. Every measurement field is overwritten, nulls included, but
     * the id and the spot link are not.
     */
    private void setValues(RawbioassaydataVO valueObject)
    {
        setUsedchannel(valueObject.getUsedchannel());
        setFmedian(valueObject.getFmedian());
        setFmean(valueObject.getFmean());
        setFstd(valueObject.getFstd());
        setBmedian(valueObject.getBmedian());
        setBmean(valueObject.getBmean());
        setBstd(valueObject.getBstd());
        setPercpixelstd1(valueObject.getPercpixelstd1());
        setPercpixelstd2(valueObject.getPercpixelstd2());
        setPercpixelsaturated(valueObject.getPercpixelsaturated());
        setNumberpixelsaturated(valueObject.getNumberpixelsaturated());
        setIssaturated(valueObject.getIssaturated());
        setPvalfeateqbg(valueObject.getPvalfeateqbg());
        setNumpixolhi(valueObject.getNumpixolhi());
        setNumpixollo(valueObject.getNumpixollo());
        setSnr(valueObject.getSnr());
        setFpixel(valueObject.getFpixel());
        setBpixel(valueObject.getBpixel());
        setFlag(valueObject.getFlag());
        // The VO's getChannelKey feeds the channelkey field.
        setChannelkey(valueObject.getChannelKey());
    }

    /**
     * Container-managed field accessors; the container supplies the implementations and the
     * storage.
     */
    public abstract void setId(Long id);
    public abstract Long getId();
    public abstract void setUsedchannel(Long usedchannel);
    public abstract Long getUsedchannel();
    public abstract void setFmedian(Double fmedian);
    public abstract Double getFmedian();
    public abstract void setFmean(Double fmean);
    public abstract Double getFmean();
    public abstract void setFstd(Double fstd);
    public abstract Double getFstd();
    public abstract void setBmedian(Double bmedian);
    public abstract Double getBmedian();
    public abstract void setBmean(Double bmean);
    public abstract Double getBmean();
    public abstract void setBstd(Double bstd);
    public abstract Double getBstd();
    public abstract void setPercpixelstd1(Double percpixelstd1);
    public abstract Double getPercpixelstd1();
    public abstract void setPercpixelstd2(Double percpixelstd2);
    public abstract Double getPercpixelstd2();
    public abstract void setPercpixelsaturated(Double percpixelsaturated);
    public abstract Double getPercpixelsaturated();
    public abstract void setNumberpixelsaturated(Long numberpixelsaturated);
    public abstract Long getNumberpixelsaturated();
    public abstract void setIssaturated(String issaturated);
    public abstract String getIssaturated();
    public abstract void setPvalfeateqbg(Double pvalfeateqbg);
    public abstract Double getPvalfeateqbg();
    public abstract void setNumpixolhi(Long numpixolhi);
    public abstract Long getNumpixolhi();
    public abstract void setNumpixollo(Long numpixollo);
    public abstract Long getNumpixollo();
    public abstract void setSnr(Double snr);
    public abstract Double getSnr();
    public abstract void setFpixel(Long fpixel);
    public abstract Long getFpixel();
    public abstract void setBpixel(Long bpixel);
    public abstract Long getBpixel();
    public abstract void setFlag(String flag);
    public abstract String getFlag();
    public abstract void setChannelkey(String channelkey);
    public abstract String getChannelkey();
    /**
     * Relationship to the spot, set only in ejbPostCreate.
     */
    public abstract void setCommonrawbioassaydata(Commonrawbioassaydata commonrawbioassaydata);
    public abstract Commonrawbioassaydata getCommonrawbioassaydata();

    /**
     * Empty: persistence is handled by the container.
     */
    public void ejbRemove() {}
    public void ejbLoad() {}
    public void ejbStore() {}
    public void ejbActivate() {}
    public void ejbPassivate() {}

    /**
     * The context kept here is what update uses to get its local object.
     */
    public void setEntityContext(EntityContext entityContext)
    {
        this.entityContext = entityContext;
    }

    public void unsetEntityContext()
    {
        entityContext = null;
    }
}
