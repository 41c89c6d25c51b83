/*
 * Remote interface of the staining report bean: the shared report operations plus field lookup by
 * display name, loading of every listed element and a parameter hook, each able to throw
 * RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface StainingReportService extends EJBObject, ReportBeanInterface
{
  public DatabaseTableField getDatabaseTableField(String field) throws RemoteException;
  public List getElements() throws RemoteException;
  public void setValueObjectParameters(Collection parameters)  throws RemoteException;
}
