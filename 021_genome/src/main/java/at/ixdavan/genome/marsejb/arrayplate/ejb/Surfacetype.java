package at.ixdavan.genome.marsejb.arrayplate.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the surfacetype table; its value object reads it through these getters.
 */
public interface Surfacetype
    extends EJBLocalObject
{
    public String getAbbreviation();

    public String getDescription();

    public Long getId();

    /**
     * Boxed Long, so a caller that unboxes it must allow for null.
     */
    public Long getInstituteid();

    public String getSurface();
}
