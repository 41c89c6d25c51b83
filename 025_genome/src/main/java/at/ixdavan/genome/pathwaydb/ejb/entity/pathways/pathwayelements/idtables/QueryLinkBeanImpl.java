package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

/**
 * Lifecycle layer between QueryLinkBean and the container's QueryLinkBeanCMP: the bean keeps all of its
 * state in container-managed fields, so activation, loading, passivation, removal and storing
 * need no work of their own.
 */
public abstract class QueryLinkBeanImpl extends QueryLinkBean
{
    public void ejbActivate()
    {
    }

    public void ejbLoad()
    {
    }

    /**
     * Passivation and activation have nothing to release or reacquire, as this class holds no
     * fields of its own.
     */
    public void ejbPassivate()
    {
    }

    public void ejbRemove() throws javax.ejb.RemoveException
    {
    }

    public void ejbStore()
    {
    }
}
