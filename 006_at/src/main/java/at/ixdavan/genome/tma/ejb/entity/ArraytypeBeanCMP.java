/*
 * Forwards ejbActivate, ejbLoad, ejbPassivate, ejbRemove, ejbStore, setEntityContext and
 * unsetEntityContext unchanged to ArraytypeBeanImpl and adds no behaviour of its own. The id
 * accessors and the six scalar field accessors are redeclared abstract, so a concrete persistence
 * class must implement them. The class has no fields, so all state lives in the superclass chain
 * and in the persistence layer.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class ArraytypeBeanCMP extends ArraytypeBeanImpl implements EntityBean {
    /**
     * Declares no checked exception, so the superclass method it calls cannot declare one either;
     * the same holds for ejbLoad, ejbPassivate and ejbStore.
     */
    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbLoad() {
        super.ejbLoad();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
    }

    /**
     * This is the only callback that allows a checked exception, and a RemoveException from the
     * superclass reaches the container unchanged.
     */
    public void ejbRemove() throws RemoveException {
        super.ejbRemove();
    }

    public void ejbStore() {
        super.ejbStore();
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract String getArrayname();

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract Long getArraytypeId();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getColoffset();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Integer getCols();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getCorediameter();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Double getRowoffset();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract Integer getRows();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setArrayname(String arrayname);

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract void setArraytypeId(Long arraytypeId);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setColoffset(Double coloffset);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setCols(Integer cols);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setCorediameter(Double corediameter);

    /**
     * The context is handed to the superclass untouched, because this class keeps no copy of it.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setRowoffset(Double rowoffset);

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setRows(Integer rows);

    /**
     * Forwarded the same way as setEntityContext, with nothing cleared here separately.
     */
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
}
