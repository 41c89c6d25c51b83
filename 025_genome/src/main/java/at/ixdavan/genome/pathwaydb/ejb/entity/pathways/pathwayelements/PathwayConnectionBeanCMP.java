/*
 * CMP layer for the pathway connection: each lifecycle callback and both entity-context methods
 * forward unchanged to PathwayConnectionBeanImpl. The persistent fields are declared as abstract
 * accessor pairs for the container to implement, and this class keeps no state of its own.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements;

/**
 * Declares only the eight scalar persistent fields; no Pathway accessor is declared in this class.
 */
public abstract class PathwayConnectionBeanCMP extends PathwayConnectionBeanImpl implements javax.ejb.EntityBean {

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

    public abstract java.lang.String getArrowdirection();

    /**
     * The Long key type matches what PathwayConnectionLocalHome.findByPrimaryKey accepts.
     */
    public abstract Long getConnectionPk();

    public abstract Integer getFromelement();

    public abstract java.lang.String getLinecolor();

    public abstract java.lang.String getLineendstyle();

    public abstract java.lang.String getLinestyle();

    public abstract Integer getLinewidth();

    public abstract Integer getToelement();

    public abstract void setArrowdirection(java.lang.String arrowdirection);

    public abstract void setConnectionPk(Long connectionPk);

    public void setEntityContext(javax.ejb.EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public abstract void setFromelement(Integer fromelement);

    public abstract void setLinecolor(java.lang.String linecolor);

    public abstract void setLineendstyle(java.lang.String lineendstyle);

    public abstract void setLinestyle(java.lang.String linestyle);

    public abstract void setLinewidth(Integer linewidth);

    public abstract void setToelement(Integer toelement);

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

}
