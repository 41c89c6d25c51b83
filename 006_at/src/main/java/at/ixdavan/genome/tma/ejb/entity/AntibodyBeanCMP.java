/*
 * Passes each lifecycle callback of the Antibody bean, from activation to context handling,
 * unchanged to AntibodyBeanImpl.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityContext;

public abstract class AntibodyBeanCMP extends AntibodyBeanImpl implements javax.ejb.EntityBean {

    public void ejbActivate() {
        super.ejbActivate();
    }

    public void ejbLoad() {
        super.ejbLoad();
    }

    public void ejbPassivate() {
        super.ejbPassivate();
    }

    public void ejbRemove() throws javax.ejb.RemoveException {
        super.ejbRemove();
    }

    public void ejbStore() {
        super.ejbStore();
    }

    /**
     * The id, name and clone number accessors stay abstract here, so a further subclass or the
     * container must supply them.
     */
    public abstract Long getAntibodyId();

    public abstract String getAntibodyname();

    public abstract String getClonenumber();

    public abstract void setAntibodyId(Long antibodyId);

    public abstract void setAntibodyname(String antibodyname);

    public abstract void setClonenumber(String clonenumber);

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }
}
