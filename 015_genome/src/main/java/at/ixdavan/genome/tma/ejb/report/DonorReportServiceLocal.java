/*
 * Local view of the donor report bean, adding arrayblock search setup, a donor id list to page
 * over and field lookup by display name to the shared report contract.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * @ejb.interface
 */
public interface DonorReportServiceLocal extends EJBLocalObject, ReportBeanLocalInterface
{

   public void setValueObjectParameters(Collection parameters);

   public SearchableField getArrayblockQuery();

   /**
    * Each element must be a DonorVO, since its donor id is what goes into the paged list.
    */
   public void setArrayblockDonorIdList(Collection Donors);

   public DatabaseTableField getDatabaseTableField(String dbField);

   public void setArrayblockQuery(Long arraybolckId);

   public List getElements();

}
