package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Makes the lifecycle callbacks of MorphologyBeanImpl concrete by having each one only call the
 * superclass version, and restates the morphology fields as abstract accessors for the container
 * to implement.
 */
public abstract class MorphologyBeanCMP extends MorphologyBeanImpl implements EntityBean {
	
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
	     * The container implements these, and the persistent fields are reached only through these
	     * accessors.
	     */
	    public abstract String getMorphology();

	    public abstract Long getMorphologyId();

	    public void setEntityContext(EntityContext ctx) {
	        super.setEntityContext(ctx);
	    }    //  setEntityContext

	    public abstract void setMorphology(String value);

	    public abstract void setMorphologyId(Long value);

	    public void unsetEntityContext() {
	    	super.unsetEntityContext();
	    }    //  unsetEntityContext

}
