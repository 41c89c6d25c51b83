/*
 * Container-managed entity class for LocusLink built on LocusLinkBeanImpl. Its lifecycle callbacks
 * and both context methods only forward to the superclass and declare no RemoteException. The key,
 * locuslink and description accessors are declared abstract again, leaving their storage to the
 * deployed subclass.
 */
package at.ixdavan.genome.pathwaydb.ejb.entity.pathways.pathwayelements.idtables;

import javax.ejb.EntityContext;

/**
 * Container managed entity class for LocusLink
 *
 *
 */
public abstract class LocusLinkBeanCMP extends LocusLinkBeanImpl implements javax.ejb.EntityBean {
	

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


    public abstract java.lang.Long getLocuslinkPk();


    public abstract java.lang.String getLocuslink();


    public abstract java.lang.String getDescription();


    public abstract void setLocuslinkPk(java.lang.Long locuslinkPk);


    public abstract void setLocuslink(java.lang.String locuslink);


    public abstract void setDescription(java.lang.String description);


    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }


    public void unsetEntityContext() {
        super.unsetEntityContext();
    }


}//LocusLinkBeanCMP (end)
