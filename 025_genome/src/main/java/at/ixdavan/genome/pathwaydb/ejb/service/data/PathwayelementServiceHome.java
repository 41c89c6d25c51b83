/*
 * Declares the remote home through which clients obtain a PathwayelementService bean via JNDI: the
 * names below locate it, and create() returns the remote reference.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.data;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for PathwayelementService.
 * 
 */
public interface PathwayelementServiceHome
   extends EJBHome
{

   public static final String COMP_NAME="java:comp/env/ejb/PathwayelementService";
   public static final String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.data/PathwayelementService/Home";

   /**
    * Remote creation, so both container failure (CreateException) and transport failure
    * (RemoteException) must be handled by callers.
    */
   at.ixdavan.genome.pathwaydb.ejb.service.data.PathwayelementService create()
         throws CreateException, RemoteException;

}
