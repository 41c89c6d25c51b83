/*
 * Bean class extending TopographyBeanImpl in which every lifecycle callback and both context
 * setters just call the superclass version, while the topography and id accessors stay abstract.
 */
package at.ixdavan.genome.tma.ejb.entity;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class TopographyBeanCMP extends TopographyBeanImpl
	implements EntityBean
{












    public void ejbActivate()
        {
        	super.ejbActivate();
        }




    public void ejbLoad()
        {
        	super.ejbLoad();
        }




    public void ejbPassivate()
        {
        	super.ejbPassivate();
        }




    /**
     * Any RemoveException from the superclass passes through unchanged.
     */
    public void ejbRemove() throws RemoveException
        {
        	super.ejbRemove();
        }




    public void ejbStore()
        {
        	super.ejbStore();
        }

    public abstract java.lang.String getTopography();

    public abstract java.lang.Long getTopographyId();

    public void setEntityContext(EntityContext ctx)
        {
        	super.setEntityContext(ctx);
        }

    public abstract void setTopography(java.lang.String topography);

    public abstract void setTopographyId(java.lang.Long topographyId);

    public void unsetEntityContext()
        {
        	super.unsetEntityContext();
        }

}
