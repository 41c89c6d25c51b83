package at.ixdavan.genome.marsejb.arrayplate.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the singlearray table; its value object reads it through these getters.
 */
public interface Singlearray
    extends EJBLocalObject
{
    public Arraybatch getArraybatch();

    public String getBarcode();

    public String getDescription();

    public boolean getDestroyed();

    public Long getId();

    public String getMicroarrayid();

    public Long getPrehybridizationid();

    /**
     * Resolves the submitter record. Unlike the column getters, it can fail with a server or
     * finder exception.
     */
    public SubmitterVO getUserVO() throws EJBServerException, EJBFinderException;

    public Long getUserid();
}
