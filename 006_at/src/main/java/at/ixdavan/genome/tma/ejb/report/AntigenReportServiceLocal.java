/*
 * Local view of the antigen report bean for callers in the same JVM: it adds the whole-list fetch,
 * field lookup by display name and parameter setter to the shared report-bean local interface.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public interface AntigenReportServiceLocal extends EJBLocalObject, at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface{
    public List getElements();
    public DatabaseTableField getDatabaseTableField(String databaseTableField);
    public void setValueObjectParameters(Collection parameters);
}
