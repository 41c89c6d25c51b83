package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOInterface;
import at.ixdavan.genome.dbutilities.Searchable;
import at.ixdavan.genome.dbutilities.ValueListHandler;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base bean for report beans
 */

public abstract class DatadictionaryReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface 
{
	/**
	 * Base for report beans: the ValueListHandler list holds primary-key ids, and subclasses turn
	 * each page of ids into value objects through getElements(List).
	 */
	protected SessionContext _ctx = null;
	protected transient GenericDAOInterface genericDAO_ = null;
	protected Long id = null;
	transient Log log = LogFactory.getLog(this.getClass());
	/**
	 * Default page size used by the paging methods that take no size.
	 */
	protected int pageCount_=25;
	
	/** MUST be implemented **/
public abstract void ejbActivate() throws EJBException, java.rmi.RemoteException;
	
	/** MUST be implemented **/
public abstract void ejbCreate() throws CreateException;
	
	/** MUST be implemented **/
public abstract void ejbPassivate() throws EJBException, java.rmi.RemoteException;
	
	/**
	 * @throws EJBException
	 * @throws RemoteException
	 */
public abstract void ejbRemove() throws EJBException, java.rmi.RemoteException;
	
	/** MUST be implemented **/
	public abstract void executeQuery(Collection searchCriteria, Long arrayID) throws RemoteException;
	
	/** MUST be implemented **/
	public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField dbField) throws RemoteException;
	
	/** MUST be implemented **/
	public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction) throws RemoteException;
	
	public Object getCurrentElement() throws IteratorException{
		return super.getCurrentElement();
	}
	
	/**
	 * 
	 * @param dbField - display name of the field
	 * @return - the searchable field with that display name, or null
	 */
	public DatabaseTableField getDatabaseTableField(String dbField) {
		// Linear scan with exact, case-sensitive comparison; the first match wins.
		Iterator it = this.getSearchableFields().iterator();
		
		while(it.hasNext()){
			DatabaseTableField dbtf = (DatabaseTableField)it.next();
			//Check if this is the right DatabaseTableField
			if(dbtf.getDBFieldDisplayName().equals(dbField)) {
				return dbtf;
			}
		}
		
		return null;
	}
	
	/**
	 * Converts the whole result list at once, with no paging, so large results load every entity.
	 */
	public List getElements(){		
		return getElements(list_);
	}
	
	/**
	 * 
	 * @param list - list of elementIDs
	 * @return - returns a List of the whole elements
	 */
	protected abstract List getElements(List list);

	/**
	 * Returns the next "page" of the populated list from the current position of 
	 * the iterator. Sets new current position to start+pageLength, if start+pageLength > list.size()
	 * returns the list.subList(start,list.size())
	 * @return java.util.List - whole elements between start and end POSITIONS
	 * @throws IteratorException
	 */
	public List getNextElements()throws IteratorException{
		return getNextElements(pageCount_);
	}
	
	/**
	 * Returns the next "pageCount" elements of the populated list from the current position of 
	 * the iterator. Sets new current position to start+pageCount, if start+pageCount > list.size()
	 * returns the list.subList(start,list.size())
	 * @return java.util.List - whole elements between start and end POSITIONS
	 * @throws IteratorException
	 */
	public List getNextElements(int pageCount) throws IteratorException{
		// The parent moves the cursor over ids; only the returned slice is converted to value
		// objects.
		List idList=super.getNextElements(pageCount);
		return getElements(idList);
	}
	
	public int getNumberOfPages() throws IteratorException{
		return getNumberOfPages(pageCount_);
	}
	
	/** MUST be implemented
	 *  Returns collection of search operators
	 **/
	public abstract Collection getOperators();
	
	/**
	 * Returns the "pageNumber" page of the populated list from the current position of 
	 * the iterator. Sets new current position to start+pageLength, if start+pageLength > list.size()
	 * returns the list.subList(start,list.size())
	 * @param pageNumber - starting at 1
	 * @return java.util.List - whole elements between start and end POSITIONS
	 * @throws IteratorException
	 */
	public List getPage(int pageNumber) throws IteratorException{
		// Pages start at 1, e.g. page 3 with 25 per page starts at index 50. Page 0 gives a
		// negative index, and that is passed to setIndex unchanged.
		int idx=((pageNumber-1)*(pageCount_));
		setIndex(idx);
		return getNextElements(pageCount_);
	}
	
	/**
	 * Returns the previous "page" of the populated list from the current position of 
	 * the iterator. Sets new current position to start-pageLength, if start-pageLength < 0
	 * returns the list.subList(0,pageLength)
	 * @return java.util.List - whole elements between start and end POSITIONS
	 * @throws IteratorException
	 */
	public List getPreviousElements()throws IteratorException{
		return getPreviousElements(pageCount_);
	}
	
	/**
	 * Returns the previous "pageCount" elements of the populated list from the current position of 
	 * the iterator. Sets new current position to start-pageCount, if start-pageCount < 0
	 * returns the list.subList(0,pageCount)
	 * @return java.util.List - whole elements between start and end POSITIONS
	 * @throws IteratorException
	 */
	public List getPreviousElements(int pageCount) throws IteratorException{
		List idList=super.getPreviousElements(pageCount);
		return getElements(idList);
	}
	
	/** MUST be implemented **/
	public abstract Collection getSearchableFields();
	
	protected SessionContext getSessionContext() {
		return _ctx;
	}
	
	/**
	 * Sets the pageCount
	 * @param pageCount = the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount_ = pageCount;
	}
	
	public void setSessionContext(SessionContext ctx) {
		_ctx = ctx;
	}
	
	/** MUST be implemented **/
	public abstract void setValueObjectParameters(Collection parameters);
	
	public void ejbPostCreate() throws CreateException{}
}
