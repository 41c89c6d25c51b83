package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the sampletissue table; its value object reads it through these getters.
 */
public interface Sampletissue
    extends EJBLocalObject
{
    public String getAbbreviation();

    public Long getId();

    public String getName();

    /**
     * Only the parent's id, not a resolved entity.
     */
    public Long getParentid();
}
