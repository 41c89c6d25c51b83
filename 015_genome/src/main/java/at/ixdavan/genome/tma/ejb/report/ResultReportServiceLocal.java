/*
 * Local business interface of the result report bean. It adds to ReportBeanLocalInterface the
 * parameter setter, the unpaged element list, field lookup by name and loading the id list from
 * punch value objects.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * The business interface of this EJB.
 */
public interface ResultReportServiceLocal extends EJBLocalObject,
        ReportBeanLocalInterface {
    public void setValueObjectParameters(Collection parameters);

    public List getElements();

    public DatabaseTableField getDatabaseTableField(String field);
   
    public void setSectionResultIdList(Collection Punchs);
}
