package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the sampleannotationtype table; its value object reads it through these getters.
 */
public interface Sampleannotationtype
    extends EJBLocalObject
{
    public String getAssignment();

    public String getDefaultvalue();

    public Long getId();

    /**
     * A String, not a boolean; its values are whatever the table column holds.
     */
    public String getIsrequired();

    public String getName();

    public String getOptions();

    public String getTypeid();
}
