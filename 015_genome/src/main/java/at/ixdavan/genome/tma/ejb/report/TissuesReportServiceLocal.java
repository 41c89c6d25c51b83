/*
 * Local view of the tissue report bean, adding field lookup, element fetching and value-object
 * parameters to the shared report-bean interface.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/** 
 *  Local interface for TissuesReportService. 
 */
public interface TissuesReportServiceLocal
		extends EJBLocalObject, ReportBeanLocalInterface
{
	/**
	 * The bean passes "SampleId" here to pick the default sort column.
	 */
	public DatabaseTableField getDatabaseTableField(String aliasOrFieldName);
	
	public List getElements();
	
	 /**
	  * The bean's implementation ignores the given parameters.
	  */
	 public void setValueObjectParameters(Collection parameters);

}
