package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

/**
 * Lifecycle layer between OrganismBean and the container's OrganismBeanCMP: the bean keeps all of its
 * state in container-managed fields, so activation, loading, passivation, removal and storing
 * need no work of their own.
 */
public abstract class OrganismBeanImpl extends OrganismBean
{
    public void ejbActivate()
    {
    }

    /**
     * Runs after the container has read the fields from the database, so anything derived from
     * them belongs here.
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
