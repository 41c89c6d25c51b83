/*
 * Declares the remote home that creates KeggService references; clients obtain it by JNDI_NAME,
 * either directly or through KeggServiceUtil.getHome().
 */
package at.ixdavan.genome.pathwaydb.ejb.service.kegg;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for KeggService.
 *
 *
 */
public interface KeggServiceHome
   extends EJBHome
{

   public static final String COMP_NAME="java:comp/env/ejb/KeggService";
   public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.kegg/KeggService/Home";

   /**
    * Both container failures and transport failures can occur here.
    */
   at.ixdavan.genome.pathwaydb.ejb.service.kegg.KeggService create()
         throws CreateException, RemoteException;

}
