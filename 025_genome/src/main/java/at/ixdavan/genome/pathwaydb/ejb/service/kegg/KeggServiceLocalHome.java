/*
 * Declares the local home used within the same JVM to create KeggServiceLocal references; create()
 * here declares only CreateException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for Enterprise Bean: KeggService
 */
public interface KeggServiceLocalHome
   extends EJBLocalHome
{

   public static final String COMP_NAME="java:comp/env/ejb/KeggServiceLocal";
   /**
    * This global name, rather than COMP_NAME, is the one KeggServiceUtil.getLocalHome() looks up.
    */
   public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.kegg/KeggService/LocalHome";

   at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggServiceLocal create()
         throws CreateException;

}
