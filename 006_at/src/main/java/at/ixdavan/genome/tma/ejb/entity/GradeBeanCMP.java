/*
 * Gives GradeBeanImpl concrete lifecycle callbacks, each only calling the superclass version, and
 * restates the grade fields as abstract accessors for the container to implement.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class GradeBeanCMP extends GradeBeanImpl implements EntityBean {
	
	   public void ejbActivate() {
			super.ejbActivate();
		}    //  ejbActivate

	    public void ejbLoad() {
	    	super.ejbLoad();
	    }    //  ejbLoad

	    public void ejbPassivate() {
	    	super.ejbPassivate();
	    }    //  ejbPassivate

	    public void ejbRemove()
	        throws RemoveException {
	    	    super.ejbRemove();
	    }    //  ejbRemove

	    public void ejbStore() {
	    super.ejbStore();
	    }    //  ejbStore

	    /**
	     * The container implements these accessors; other code reads and writes the persistent
	     * fields only through them.
	     */
	    public abstract String getGrade();

	    public abstract Long getGradeId();

	    public void setEntityContext(EntityContext ctx) {
	    	super.setEntityContext(ctx);
	    }    //  setEntityContext

	    public abstract void setGrade(String value);

	    public abstract void setGradeId(Long value);

	    public void unsetEntityContext() {
	    	super.unsetEntityContext();
	    }    //  unsetEntityContext
}
