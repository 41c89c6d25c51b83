/*
 * Remote business interface of a report bean, joining the report interface with a full element
 * list, parameter setting and a searchable field lookup; each call may throw RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface DatadictionaryReportService extends EJBObject, ReportBeanInterface
{

	public List getElements()
		throws RemoteException;
		
	public void setValueObjectParameters(Collection parameters)
		throws RemoteException;

	public DatabaseTableField getDatabaseTableField(String dbField)
		throws RemoteException;
}
