package at.ixdavan.genome.tma.ejb.service;

import at.ixdavan.genome.tma.ejb.vos.SectionimageVO;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

/**
 * Home interface for GriddingAppletService
 */
public interface GriddingAppletServiceHome 
  extends javax.ejb.EJBHome {

  /**
   * Creates a default instance of session bean: GriddingAppletService
   */
  public GriddingAppletService create(Long sectionimageId)
        throws CreateException, java.rmi.RemoteException;

  /**
   * Creates a bean with no section image loaded.
   */
  public GriddingAppletService create()
        throws CreateException, RemoteException;

  /**
   * Creates a bean with the id, value object and matrix width all supplied by the caller.
   */
  public GriddingAppletService create(Long sectionimageId, SectionimageVO sectionimageVO, int matrixWidth)
        throws CreateException, RemoteException;



  /**
   * Provides the binding name of home interface of java beans in java:comp namespace
   */
  public static final String COMP_NAME="java:comp/env/ejb/GriddingAppletService";

  /**
   * Provides the global JNDI name of home interface.
   */
  public static final String JNDI_NAME="at.ixdavan.genome.tma.ejb.service/GriddingAppletService/Home";
}
