package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * This Bean implementation class implements the logic of the
 * KeggGene instances using the ContainerManagedPersistence mechanism.
 * This bean extends the KeggGeneBeanImpl class.
 *
 * @see KeggGene
 */
public abstract class KeggGeneBeanCMP
    extends KeggGeneBeanImpl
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

        // A RemoveException thrown by the superclass propagates, and the container then does not
        // remove the entity.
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
     * get geneAlias
     *
     * @return String
     */
    public abstract String getGeneAlias();


    /**
     * get geneId
     *
     * @return String
     */
    public abstract String getGeneId();


    /**
     * get geneName
     *
     * @return String
     */
    public abstract String getGeneName();


    /**
     * get kegggenePk
     *
     * @return Long
     */
    public abstract Long getKegggenePk();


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
     * set geneAlias
     *
     * @param geneAlias String
     */
    public abstract void setGeneAlias(String geneAlias);


    /**
     * set geneId
     *
     * @param geneId String
     */
    public abstract void setGeneId(String geneId);

    /**
     * set geneName
     *
     * @param geneName String
     */
    public abstract void setGeneName(String geneName);

    /**
     * set kegggenePk
     *
     * @param kegggenePk Long
     */
    public abstract void setKegggenePk(Long kegggenePk);


    /**
     * unsetEntityContext
     */
    public void unsetEntityContext() {
        // Forwarded so the stored context is released together with the instance.
        super.unsetEntityContext();

    }
}
