package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Local view combining the report paging contract with access to the whole result list.
 */
public interface ArraytypeServiceLocal
	extends EJBLocalObject, ReportBeanLocalInterface {
	/**
	 * gets a List containing ValueObjects
	 */
	public List getElements();
	/**
	 * sets the parameters for the creation of the value objects
	 * @param parameters
	 */
	public void setValueObjectParameters(Collection parameters);
	
	/**
	 * Returns null when no searchable field has that display name.
	 */
	public DatabaseTableField getDatabaseTableField(String dbField);
}
