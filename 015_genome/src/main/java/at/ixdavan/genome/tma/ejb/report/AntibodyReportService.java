/*
 * Remote interface of the antibody report bean. It declares the same three calls as the algorithm
 * report interface: fetch all listed elements, set value-object parameters, and look up a
 * searchable field by name.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface AntibodyReportService extends ReportBeanInterface, EJBObject
{
	public List getElements() throws RemoteException;

	public void setValueObjectParameters(Collection unused) throws RemoteException;

	public DatabaseTableField getDatabaseTableField(String dbField) throws RemoteException;


}
