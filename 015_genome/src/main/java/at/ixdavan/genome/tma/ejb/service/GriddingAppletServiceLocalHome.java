package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import javax.ejb.CreateException;

/**
 * LocalHome interface for GriddingAppletService
 */
public interface GriddingAppletServiceLocalHome extends javax.ejb.EJBLocalHome {

  /**
   * Creates a default instance of session bean: GriddingAppletService
   */
  public GriddingAppletServiceLocal create(Long sectionimageId)
        throws CreateException;

  /**
   * Creates a bean with no section image loaded.
   */
  public GriddingAppletServiceLocal create()
        throws CreateException;

  /**
   * Creates a bean with the id, value object and matrix width all supplied by the caller.
   */
  public GriddingAppletServiceLocal create(Long sectionimageId, SectionimageVO sectionimageVO, int matrixWidth)
        throws CreateException;



  /**
   * Provides the binding name of local home interface of java beans in java:comp namespace
   */
  public static final String COMP_NAME="java:comp/env/ejb/GriddingAppletServiceLocal";

  /**
   * Provides the global JNDI name of local home interface.
   */
  public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.service/GriddingAppletService/LocalHome";
}
