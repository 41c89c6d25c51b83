/*
 * Declares the read-only local view of one solid support batch: catalog and provider batch
 * numbers, receiving date, dimension and prespotted flag, the provider and user both as raw ids
 * and as value objects, and its solid support type as a related local entity.
 */
package at.ixdavan.genome.marsejb.arrayplate.ejb;

import at.ixdavan.genome.dbutilities.exception.EJBFinderException;
import at.ixdavan.genome.dbutilities.exception.EJBServerException;
import at.ixdavan.genome.marsejb.utils.vo.ProviderVO;
import at.ixdavan.genome.marsejb.utils.vo.SubmitterVO;

import javax.ejb.EJBLocalObject;

/**
 * Local entity interface of the solidsupportbatch table; its value object reads it through these getters.
 */
public interface Solidsupportbatch
    extends EJBLocalObject
{
    public String getCatalognumber();

    public String getDescription();

    public Long getId();

    public boolean getPrespotted();

    public Long getProvider();

    public ProviderVO getProviderVO() throws EJBServerException, EJBFinderException;

    public String getProvidersupportbatchid();

    public java.sql.Date getReceivingdate();

    public Solidsupporttype getSolidsupporttype();

    public String getSupportdimension();

    public SubmitterVO getUserVO() throws EJBServerException, EJBFinderException;

    public Long getUserid();
}
