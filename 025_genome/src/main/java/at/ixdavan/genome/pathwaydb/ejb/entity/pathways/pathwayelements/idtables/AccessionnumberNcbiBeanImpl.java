package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

/**
 * Lifecycle layer between AccessionnumberNcbiBean and the container's AccessionnumberNcbiBeanCMP: the bean keeps all of its
 * state in container-managed fields, so activation, loading, passivation, removal and storing
 * need no work of their own.
 */
public abstract class AccessionnumberNcbiBeanImpl extends AccessionnumberNcbiBean
{
    public void ejbActivate()
    {
    }

    /**
     * Runs after the container has read the fields from the database, so anything derived from
     * those fields would belong here.
     */
    public void ejbLoad()
    {
    }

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
