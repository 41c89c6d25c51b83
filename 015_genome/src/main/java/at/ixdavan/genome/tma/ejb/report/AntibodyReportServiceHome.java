package at.ixdavan.genome.tma.ejb.report;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * This home interface is the remote home interface to the EJB that implements
 * the Session Bean Interface. Methods that are used to create, find, or remove
 * EJB Object are defined in here.
 * 
 */
public interface AntibodyReportServiceHome extends EJBHome
{
  /** Composite name to be as a constant */
  final static String COMP_NAME = "java:comp/env/ejb/AntibodyReportService";
  
  /** JNDI name to be as a constant */  
  final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/AntibodyReportService/Home";
  

  /**
   * @return AntibodyReportService
   * @throws CreateException
   * @throws RemoteException
   */
  AntibodyReportService create() throws CreateException, RemoteException;  
}
