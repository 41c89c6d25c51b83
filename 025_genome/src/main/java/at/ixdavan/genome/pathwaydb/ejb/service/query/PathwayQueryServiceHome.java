/*
 * Remote home of the pathway query bean; its create() yields a PathwayQueryService stub.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PathwayQueryServiceHome extends EJBHome
{
  /**
   * This is the environment-relative name, while JNDI_NAME is the global name that
   * PathwayQueryServiceUtil looks up.
   */
  final static String COMP_NAME="java:comp/env/ejb/PathwayQueryService";

  final static String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.query/PathwayQueryService/Home";

  public PathwayQueryService create( ) throws CreateException, RemoteException;
}
