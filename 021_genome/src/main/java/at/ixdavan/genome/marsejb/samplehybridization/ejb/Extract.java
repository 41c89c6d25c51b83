package at.ixdavan.genome.marsejb.samplehybridization.ejb;

import java.sql.Date;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the extract table; its value object reads it through these getters.
 */
public interface Extract
    extends EJBLocalObject
{
    public Long getId();

    public String getName();

    public String getDescr();

    public Long getUserid();

    public Date getAddeddate();

    /**
     * May be null; ExtractVO checks for null before building a type value object from it.
     */
    public Extracttype getExtracttype();
}
