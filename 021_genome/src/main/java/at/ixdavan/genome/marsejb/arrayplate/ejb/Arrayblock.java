package at.ixdavan.genome.marsejb.arrayplate.ejb;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the arrayblock table; its value object reads it through these getters.
 */
public interface Arrayblock
    extends EJBLocalObject
{
    public Long getBlocknum();

    public java.util.Collection getElementVOs();

    /**
     * Geometry values are BigDecimal, so exact decimal values are kept; the feature counts are
     * also BigDecimal, not integers.
     */
    public java.math.BigDecimal getFeaturediameter();

    public Long getId();

    public java.math.BigDecimal getXfeatures();

    public java.math.BigDecimal getXorigin();

    public java.math.BigDecimal getXspacing();

    public java.math.BigDecimal getYfeatures();

    public java.math.BigDecimal getYorigin();

    public java.math.BigDecimal getYspacing();
}
