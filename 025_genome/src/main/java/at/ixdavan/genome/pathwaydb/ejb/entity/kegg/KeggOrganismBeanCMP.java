package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This Bean implementation class implements the logic of the
 * KeggOrganism instances using the ContainerManagedPersistence mechanism.
 * This bean extends the KeggOrganismBeanImpl class.
 *
 * @see KeggOrganism
 */
public abstract class KeggOrganismBeanCMP
    extends KeggOrganismBeanImpl
    implements EntityBean
{

    /**
     * ejbActivate
     */
    public void ejbActivate() {
        // Each lifecycle callback here only forwards to the superclass. The container invokes them
        // on the concrete subclass it generates.
        super.ejbActivate();
    }


    /**
     * ejbLoad
     */
    public void ejbLoad() {
        super.ejbLoad();
    }


    /**
     * ejbPassivate
     */
    public void ejbPassivate() {
        super.ejbPassivate();
    }


    /**
     * ejbRemove
     *
     * @throws RemoveException
     */
    public void ejbRemove()
        throws RemoveException {

        // A RemoveException from the superclass propagates, and the container then keeps the
        // entity.
        super.ejbRemove();
    }


    /**
     * ejbStore
     */
    public void ejbStore() {
        super.ejbStore();
    }


    /**
     * get description
     *
     * @return String
     */
    public abstract String getDescription();


    /**
     * get keggorganismPk
     *
     * @return Long
     */
    public abstract Long getKeggorganismPk();

  		/**
     * get name
     *
     * @return String
     */
    public abstract String getName();

	/**
     * get organismId
     *
     * @return String
     */
    public abstract String getOrganismId();


    /**
     * set description
     *
     * @param description String
     */
    public abstract void setDescription(String description);


    /**
     * setEntityContext
     *
     * @param ctx EntityContext
     */
    public void setEntityContext(EntityContext ctx) {
        // Forwarding is required. Without it the context is never stored, and post-create linking
        // has no primary key or local object.
        super.setEntityContext(ctx);
    }

    /**
     * set keggorganismPk
     *
     * @param keggorganismPk Long
     */
    public abstract void setKeggorganismPk(Long keggorganismPk);

		/**
     * set name
     *
     * @param name String
     */
    public abstract void setName(String name);

   	/**
     * set organismId
     *
     * @param organismId String
     */
    public abstract void setOrganismId(String organismId);


    /**
     * unsetEntityContext
     */
    public void unsetEntityContext() {
        // Forwarded so the stored context is released together with the instance.
        super.unsetEntityContext();

    }
}
