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

public abstract class ResultReportServiceBean 
	extends ValueListHandler
	implements SessionBean, Searchable, ReportBeanInterface
{
	protected SessionContext _ctx;
	/**
	 * The DAO cannot be serialized, so subclasses must rebuild it in ejbCreate and ejbActivate.
	 */
	transient protected GenericDAOInterface genericDAO_ = null;
	transient Log log = 
		LogFactory.getLog(this.getClass());	
	
	/**
	 * Default page size; the paging methods without a count use it.
	 */
	protected int pageCount_ = 25;	
	protected Long id =null;
	
	public ResultReportServiceBean ()
	{
		super();
		id = null;
		_ctx = null;
	}
	
	public abstract void ejbActivate() throws EJBException, RemoteException;
	
	
	public abstract void ejbCreate() throws CreateException;
	
	public void ejbPostCreate()
		throws CreateException
	{
	}
	
	public abstract void ejbPassivate() throws EJBException, RemoteException;
	

	public abstract void ejbRemove() throws EJBException, RemoteException;
	
	
	/**
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/	
	public abstract void executeQuery(Collection searchCriterion, Long userId) throws RemoteException;
	
	/**
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/
	public abstract void executeQuery(Collection searchCriterion, Long userId, DatabaseTableField sortColumn) throws RemoteException;
	
	/**
		Executes a search on the database.
		Creates a list of element IDs which are conform to the search criterion
		and sorted using the given criterion
	*/		
	public abstract void executeQuery(Collection searchCriterion, Long userId, DatabaseTableField sortColumn, String order)	throws RemoteException;
 
	public Object getCurrentElement()
		throws IteratorException
	{
		return super.getCurrentElement();
	}
	
	/**
	 * Matches on display name, case-sensitive, not on the column name; returns null if none
	 * matches.
	 */
	public DatabaseTableField getDatabaseTableField(String dbField)
	{
		Iterator it = this.getSearchableFields().iterator();
		while(it.hasNext())
		{
			DatabaseTableField dbtf = (DatabaseTableField)it.next();
			if(dbtf.getDBFieldDisplayName().equals(dbField))
			{
				return dbtf;
			}
		}
		return null;
	}
	
	public java.util.List getElements()
	{
		// Turns every ID in the current list into an element, not just one page.
		return getElements(list_);
	}
	
	protected abstract java.util.List getElements(List ids);
	
	//returns the list of ids for the present page in the list and converts the ids to elements
	public java.util.List getNextElements()
		throws IteratorException
	{
		return getNextElements(pageCount_);
	}
	
	//returns the list of ids for the present page in the list and converts the ids to elements
	public java.util.List getNextElements(int pageCount)
		throws IteratorException
	{
		// The parent moves its iterator; this only maps the returned IDs to elements.
		List returnList = super.getNextElements(pageCount);
		return getElements(returnList);
	}	
	
	//returns the number of pages for the list
	public int getNumberOfPages()
		throws IteratorException
	{
		return getNumberOfPages(pageCount_);
	}
	
	public abstract Collection getOperators();
	
	//returns the list of ids of the given page and converts the ids to elements
	public java.util.List getPage(int pageNumber)
		throws IteratorException
	{
		// Pages start at 1: page 3 with 25 per page starts at index 50. Page 0 gives a negative
		// index.
		int idx = (pageNumber - 1) * pageCount_;
		setIndex(idx);
		return getNextElements(pageCount_);
	}
	
	//returns the list of ids for the present page in the list and converts the ids to elements
	public java.util.List getPreviousElements()
		throws IteratorException
	{
		return getPreviousElements(pageCount_);
	}
	
	//returns the list of ids for the previous elements in the list and converts the ids to elements
	public java.util.List getPreviousElements(int pageCount)
		throws IteratorException
	{
		List returnList = super.getPreviousElements(pageCount);
		return getElements(returnList);
	}	
	
	public abstract Collection getSearchableFields();
	
	protected SessionContext getSessionContext()
	{
		return _ctx;
	}
	
	public void setPageCount(int pageCount)
	{
		pageCount_ = pageCount;
	}
	
	public abstract void setSectionResultIdList(Collection sectionResults);
	
	
	/**
		is not needed 
		is implemented to fulfill the ValueListHandler interface
	*/
	public abstract void setValueObjectParameters(Collection coll);
	

	
	/** 
	 * Set context
	 * Set the session context
	 * @param ctx SessionContext
	 */
	public void setSessionContext(SessionContext ctx)
	{
		_ctx = ctx;
	}
	
}
