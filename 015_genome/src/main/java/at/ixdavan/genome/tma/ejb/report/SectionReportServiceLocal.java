/*
 * Local view of the section report bean. To the report interface it adds the arrayblock methods
 * that set the paged ID list or a stored query, field lookup by display name, loading of every
 * listed element, and a parameter hook.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanLocalInterface;

import java.util.Collection;
import java.util.List;

import javax.ejb.EJBLocalObject;

public interface SectionReportServiceLocal extends EJBLocalObject, ReportBeanLocalInterface
{
	public void setArrayblockStainedSectionIdList(Collection Sections); 
	public void setArrayblockUnstainedSectionIdList(Collection Sections);
	public void setArrayblockQuery(Long arrayblockId, Integer stained);
	public Collection getArrayblockQuery();
	public DatabaseTableField getDatabaseTableField(String field);	
	public List getElements();
	public void setValueObjectParameters(Collection parameters);	
}
