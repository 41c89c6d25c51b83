package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

/**
 * This remote interface contains all methods available on the ArrayblockReportServiceBean.
 * 
 */
public interface ArrayblockReportService extends EJBObject, ReportBeanInterface
{
  /**
   * @return list with  report objects
   * @throws RemoteException
   */
  public List getElements() throws RemoteException;

  
  /**
   * Method for setting the value object parameters
   * 
   * @param params
   * @throws RemoteException
   */
  public void setValueObjectParameters(Collection params) throws RemoteException;
  
  
  /**
   * @param dbField
   * @return Databasetablefield
   * @throws RemoteException
   */
  public DatabaseTableField getDatabaseTableField(String dbField) throws RemoteException;

}
