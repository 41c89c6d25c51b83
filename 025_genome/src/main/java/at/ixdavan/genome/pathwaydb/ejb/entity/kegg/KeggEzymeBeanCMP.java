/*
 * Abstract subclass of KeggEzymeBeanImpl that redeclares the key and scalar persistent accessors
 * as abstract. It passes each lifecycle and context callback straight to the superclass.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.kegg;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract  class KeggEzymeBeanCMP extends KeggEzymeBeanImpl
	implements EntityBean 
{
    /**
     * Only the key and the four scalar fields are redeclared here; the organism accessors are not.
     */
    public abstract void setKeggenzymePk(Long value);
    public abstract Long getKeggenzymePk();
    public abstract void setEnzymeId(String value);
    public abstract String getEnzymeId();
    public abstract void setName(String value);
    public abstract String getName();
    public abstract void setSysname(String value);
    public abstract String getSysname();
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
