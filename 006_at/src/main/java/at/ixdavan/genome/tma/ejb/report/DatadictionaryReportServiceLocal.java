package at.ixdavan.genome.tma.ejb.report;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the data dictionary report bean: the paging report methods.
 */
public interface DatadictionaryReportServiceLocal extends EJBLocalObject, at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface
{
}
