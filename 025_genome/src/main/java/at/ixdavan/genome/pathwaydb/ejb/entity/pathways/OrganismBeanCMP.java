/*
 * Container-managed persistence layer over OrganismBeanImpl. Each lifecycle and context callback
 * is a one-line pass to the superclass, and the persistent field accessors stay abstract for the
 * container to implement.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

public abstract class OrganismBeanCMP extends OrganismBeanImpl implements javax.ejb.EntityBean
{

    /**
     * These overrides declare narrower throws clauses than OrganismBean: no RemoteException or
     * EJBException, and ejbRemove keeps only RemoveException.
     */
    public void ejbActivate()
    {
        super.ejbActivate();
    }

    public void ejbLoad()
    {
        super.ejbLoad();
    }

    public void ejbPassivate()
    {
        super.ejbPassivate();
    }

    public void ejbRemove() throws javax.ejb.RemoveException
    {
        super.ejbRemove();
    }

    public void ejbStore()
    {
        super.ejbStore();
    }

    ///////////////////////////////////////////////////////////////////////////
    // public entity bean methods
    ///////////////////////////////////////////////////////////////////////////
    public abstract Long getOrganismPk();
    /**
     * The organismPk, id, name and description accessors are redeclared abstract so the
     * container's generated subclass implements them.
     */
    public abstract void setOrganismPk(Long organismPk);

    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getDescription();
    public abstract void setDescription(String description);

    public void setEntityContext(javax.ejb.EntityContext ctx)
    {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext()
    {
        super.unsetEntityContext();
    }
}
