package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

/**
 * Lifecycle layer between PathwayElementBean and the container's PathwayElementBeanCMP: the bean keeps all of its
 * state in container-managed fields, so activation, loading, passivation, removal and storing
 * need no work of their own.
 */
public abstract class PathwayElementBeanImpl extends PathwayElementBean
{
    public void ejbActivate()
    {
    }

    public void ejbLoad()
    {
    }

    public void ejbPassivate()
    {
    }

    /**
     * The container deletes the entity after this returns; a RemoveException thrown here would
     * keep the entity instead.
     */
    public void ejbRemove() throws javax.ejb.RemoveException
    {
    }

    public void ejbStore()
    {
    }
}
