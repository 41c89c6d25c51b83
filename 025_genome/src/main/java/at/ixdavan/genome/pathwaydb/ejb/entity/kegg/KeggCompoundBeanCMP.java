/*
 * Abstract subclass of KeggCompoundBeanImpl that redeclares the five persistent field accessors as
 * abstract. It passes every lifecycle and context callback unchanged to the superclass.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract  class KeggCompoundBeanCMP extends KeggCompoundBeanImpl
	implements EntityBean 
{    
    /**
     * The persistent fields stay abstract here, so a concrete implementation still has to supply
     * all ten accessors.
     */
    public abstract void setKeggcompoundPk(Long value);
    public abstract Long getKeggcompoundPk();
    public abstract void setCompoundId(String value);
    public abstract String getCompoundId();
    public abstract void setName(String value);
    public abstract String getName();
    public abstract void setFormula(String value);
    public abstract String getFormula();
    public abstract void setDescription(String value);
    public abstract String getDescription();
    
    public void ejbActivate() { super.ejbActivate(); }
    public void ejbLoad() { super.ejbLoad(); }
    public void ejbPassivate() { super.ejbPassivate(); }
    public void ejbRemove() throws RemoveException { super.ejbRemove(); }
    public void ejbStore() { super.ejbStore(); }
    public void setEntityContext(EntityContext ctx) { super.setEntityContext(ctx); }
    public void unsetEntityContext() { super.unsetEntityContext(); }
}
