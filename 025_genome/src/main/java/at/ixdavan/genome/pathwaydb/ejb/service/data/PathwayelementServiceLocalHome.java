/*
 * Declares the local home used inside the same JVM to create PathwayelementServiceLocal
 * references; unlike the remote home, create() here cannot throw RemoteException.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * LocalHome interface for Enterprise Bean: PathwayelementService
 */
public interface PathwayelementServiceLocalHome
   extends EJBLocalHome
{

   /**
    * COMP_NAME is the component-scoped java:comp/env name, whereas JNDI_NAME is the global name
    * that PathwayelementServiceUtil.getLocalHome() actually looks up.
    */
   public static final String COMP_NAME="java:comp/env/ejb/PathwayelementServiceLocal";
   public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.data/PathwayelementService/LocalHome";

   at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementServiceLocal create()
         throws CreateException;

}
