/*
 * Local view of the arrayblock report bean: the report interface plus fetching every element,
 * setting parameters and finding a searchable field by name, without RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface ArrayblockReportServiceLocal extends EJBLocalObject, ReportBeanLocalInterface
{

	public List getElements();
		
	public void setValueObjectParameters(Collection parameters);

	public DatabaseTableField getDatabaseTableField(String dbField);
}
