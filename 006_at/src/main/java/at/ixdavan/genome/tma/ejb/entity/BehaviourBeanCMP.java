/*
 * Forwards the five persistence callbacks and the context set and unset calls straight to
 * BehaviourBeanImpl, adding no logic. The behaviour and id accessors are redeclared abstract for a
 * concrete persistence class to implement. Because these overrides declare no checked exception
 * except RemoveException on ejbRemove, the superclass versions they call cannot declare broader
 * ones.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class BehaviourBeanCMP extends BehaviourBeanImpl implements EntityBean {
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
     * A RemoveException from the superclass passes through to the container unchanged.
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

    public abstract String getBehaviour();

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract Long getBehaviourId();

    // ------------------------------------------------------------------------
    // Abstract persistence schema, CMP fields
    // ------------------------------------------------------------------------

    public abstract void setBehaviour(String behaviour);

    // ------------------------------------------------------------------------
    // Abstract persistence schema
    // ------------------------------------------------------------------------

    public abstract void setBehaviourId(Long behaviourId);

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
}
