/*
 * Local view of the staining report bean. It adds field lookup by display name, conversion of all
 * elements and value-object parameters to ReportBeanLocalInterface, with no RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface StainingReportServiceLocal extends EJBLocalObject, ReportBeanLocalInterface
{
	DatabaseTableField getDatabaseTableField(String dbField);
	List getElements();
	void setValueObjectParameters(Collection valueObjectParameters);
}
