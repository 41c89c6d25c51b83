package at.ixdavan.genome.marsejb.rawbioassaydata.ejb;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home for Rawbioassay entities (java:comp/env/ejb/Rawbioassay).
 */
public interface RawbioassayHome
    extends EJBLocalHome
{
    Rawbioassay findByPrimaryKey(Long rawbioassayId)
                throws FinderException;
}
