/*
 * Remote business interface of the section report bean. Besides the ReportBeanInterface paging
 * contract, it declares field lookup, the unpaged element list, loading stained or unstained
 * section id lists, and setting or reading an array-block query. Each method may throw
 * RemoteException.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

import javax.ejb.EJBObject;

public interface SectionReportService extends EJBObject, ReportBeanInterface 
{
	public void setValueObjectParameters(Collection parameters) throws RemoteException;
	public List getElements() throws RemoteException;
	public DatabaseTableField getDatabaseTableField(String field) throws RemoteException;
	public void setArrayblockStainedSectionIdList(Collection iterator) throws RemoteException;
	public void setArrayblockUnstainedSectionIdList(Collection iterator) throws RemoteException;
	
	public Collection getArrayblockQuery() throws RemoteException;
	public void setArrayblockQuery(Long ablockID, Integer preFilter) throws RemoteException;
}
