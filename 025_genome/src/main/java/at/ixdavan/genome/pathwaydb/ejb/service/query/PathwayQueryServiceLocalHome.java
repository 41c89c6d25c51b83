/*
 * Local home from which callers in the same container create a PathwayQueryServiceLocal;
 * PathwayQueryServiceUtil.getLocalHome finds it under JNDI_NAME.
 */
package at.ixdavan.genome.pathwaydb.ejb.service.query;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This is the localhome interface for PathwayQueryServiceLocal EJB.
 */

public interface PathwayQueryServiceLocalHome extends EJBLocalHome {
  final static String COMP_NAME="java:comp/env/ejb/PathwayQueryServiceLocal";
  final static String JNDI_NAME="at.ixdavan.genome.pathwaydb.ejb.service.query/PathwayQueryService/LocalHome";

  /**
   * Unlike the remote home, this declares no RemoteException.
   */
  public PathwayQueryServiceLocal create() throws CreateException;

}
