/*
 * Declares the local home from which clients obtain ArrayblockSectionStainingServiceLocal
 * instances through create().
 */
package at.ixdavan.genome.tma.ejb.service;

/**
 * Local home interface ArrayblockSectionStainingService.
 */

public interface ArrayblockSectionStainingServiceLocalHome extends javax.ejb.EJBLocalHome
{

  public at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceLocal create()
	throws javax.ejb.CreateException;



  public static final java.lang.String COMP_NAME="java:comp/env/ejb/ArrayblockSectionStainingServiceLocal";

  /**
   * This is the same global name that ArrayblockSectionStainingServiceUtil.getLocalHome looks up
   * as a literal string.
   */
  public static final java.lang.String JNDI_NAME="at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/LocalHome";

}
