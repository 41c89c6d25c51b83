/*
 * Hooks the pathway element service bean into the EJB session bean lifecycle and keeps the session
 * context the container supplies.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

public class PathwayelementServiceBeanImpl
   extends PathwayelementServiceBean
   implements SessionBean{

   private javax.ejb.SessionContext context;

   public void setSessionContext( SessionContext ctx ) {
      context = ctx;
   }

   /**
    * Removal, passivation and activation need no cleanup or restoring here.
    */
   public void ejbRemove() {}
   public void ejbPassivate() {}
   public void ejbActivate() {}

}
