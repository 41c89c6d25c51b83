package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

/**
 * Lifecycle layer between KeggEzymeBean and the container's KeggEzymeBeanCMP: the bean keeps all of its
 * state in container-managed fields, so activation, loading, passivation, removal and storing
 * need no work of their own.
 */
public abstract class KeggEzymeBeanImpl extends KeggEzymeBean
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

    public void ejbRemove() throws javax.ejb.RemoveException
    {
    }

    /**
     * Runs just before the container writes the fields to the database, so changes made here are
     * still saved.
     */
    public void ejbStore()
    {
    }
}
