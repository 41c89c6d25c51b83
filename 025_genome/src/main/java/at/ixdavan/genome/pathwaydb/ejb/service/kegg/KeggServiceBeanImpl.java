package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import javax.ejb.SessionBean;

/**
 * Concrete bean class of the KeggService session bean; it supplies the lifecycle methods that
 * KeggServiceBean leaves to its subclass. The bean holds no resources between calls, so removal,
 * passivation and activation need no work. The session context is kept by KeggServiceBean.
 */
public class KeggServiceBeanImpl
   extends KeggServiceBean
   implements SessionBean{

   public void ejbRemove() {}
   /**
    * The container calls these; for a stateless session bean, passivation and activation never
    * happen at all.
    */
   public void ejbPassivate() {}
   public void ejbActivate() {}

}
