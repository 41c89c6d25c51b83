package at.ixdavan.genome.tma.ejb.entity;

/**
 * Lifecycle callbacks of the CMP entity Arraytype, which ArraytypeBeanCMP calls up to. The
 * container loads and stores the CMP fields and relations itself, so there is nothing to add
 * here.
 */
public abstract class ArraytypeBeanImpl extends ArraytypeBean
{
    public void ejbActivate()
    {
    }

    public void ejbPassivate()
    {
    }

    public void ejbLoad()
    {
    }

    public void ejbStore()
    {
    }

    /**
     * Declares RemoveException but never throws it, so removing an Arraytype is never refused
     * here.
     */
    public void ejbRemove() throws javax.ejb.RemoveException
    {
    }
}
