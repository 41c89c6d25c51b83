package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * This local home interface is hosted in the Application Server and used
 * within the JVM of the Application Server. The methods in this class are local method
 * calls
 * 
 */
public interface AntibodyReportServiceLocalHome extends EJBLocalHome
{
  /** Composite name as a constant */  
  final static String COMP_NAME = "java:comp/env/ejb/AntibodyReportServiceLocal";
  
  /** Global JNDI name as a constant */
  final static String JNDI_NAME = "at.ixdavan.genome.tma.ejb.report/AntibodyReportService/LocalHome";
  
  
  /**
   * @return AntibodyReportServiceLocal
   * @throws CreateException
   */
  public AntibodyReportServiceLocal create() throws CreateException;
  
}
