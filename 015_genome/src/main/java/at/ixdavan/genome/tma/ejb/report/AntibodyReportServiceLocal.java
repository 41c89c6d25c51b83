package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * This is the local interface to the AntibodyReportServiceBean. The methods
 * in this class are executed within client's JVM
 * 
 */
public interface AntibodyReportServiceLocal extends EJBLocalObject, ReportBeanLocalInterface
{
  /**
   * @return list with antibody report objects
   */
  public List getElements();

  
  /**
   * Method for setting the value object parameters
   * 
   * @param params
   */
  public void setValueObjectParameters(Collection params);
  
  
  /**
   * @param dbField
   * @return Databasetablefield
   */
  public DatabaseTableField getDatabaseTableField(final String dbField);

}
