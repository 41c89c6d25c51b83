/*
 * Remote view of a tissues report bean. It adds field lookup by display name, conversion of all
 * elements and value-object parameters to ReportBeanInterface, each declaring RemoteException as
 * remote EJB methods must.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface TissuesReportService extends EJBObject, ReportBeanInterface
{
	DatabaseTableField getDatabaseTableField(String dbField) throws RemoteException;
	List getElements()
	throws RemoteException;

	void setValueObjectParameters(Collection valueObjectParameters)
	throws RemoteException;
}
