package at.ixdavan.genome.tma.ejb.entity;

/**
 * Lifecycle callbacks of the CMP entity Sectionimage, which SectionimageBeanCMP calls up to. The
 * container loads and stores the CMP fields and relations itself, so there is nothing to add
 * here.
 */
public abstract class SectionimageBeanImpl extends SectionimageBean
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
     * Declares RemoveException but never throws it, so removing a Sectionimage is never refused
     * here.
     */
    public void ejbRemove() throws javax.ejb.RemoveException
    {
    }
}
