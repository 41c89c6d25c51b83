/*
 * Local home for Antigen entities: two create methods that match the bean's two
 * ejbCreate/ejbPostCreate pairs, finders for all entities or one Long key, and two names for
 * locating the home.
 */
package at.ixdavan.genome.tma.ejb.entity;

import at.ixdavan.genome.tma.ejb.vos.AntigenVO;

/**
 * Local home interface for Enterprise Bean: Antigen
 */
public interface AntigenLocalHome extends javax.ejb.EJBLocalHome {
  /**
   * COMP_NAME is the reference in the component environment, while JNDI_NAME is the global name
   * under which the home is bound.
   */
  public static final String COMP_NAME = "java:comp/env/ejb/AntigenLocal";
  public static final String JNDI_NAME = "at.ixdavan.genome.tma.ejb.entity/Antigen/LocalHome";

  /**
   * Create method with value objects
   */
  public Antigen create(AntigenVO argv) throws javax.ejb.CreateException;

  /**
   * Unlike the value-object create, this path always generates the key and links no related
   * entities.
   */
  public Antigen create(String antigenname, String genname, String accession) throws javax.ejb.CreateException;

  public java.util.Collection findAll() throws javax.ejb.FinderException;

  public Antigen findByPrimaryKey(java.lang.Long primaryKey) throws javax.ejb.FinderException;
}
