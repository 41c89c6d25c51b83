/*
 * Local view of the algorithm report bean. It adds the same three calls as the remote interface to
 * the local report-bean contract, but without RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface AlgorithmReportServiceLocal extends ReportBeanLocalInterface, EJBLocalObject
{
	public List getElements();

	public void setValueObjectParameters(Collection unused);

	public DatabaseTableField getDatabaseTableField(String dbField);


}
