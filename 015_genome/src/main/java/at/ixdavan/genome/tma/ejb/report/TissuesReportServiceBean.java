/*
 * Abstract base for report session beans that page through a list of record IDs kept by
 * ValueListHandler. Each paging method asks the superclass for the next, previous or numbered
 * slice of IDs and passes it to the subclass's getElements(List), which turns it into value
 * objects. Subclasses supply that conversion, the searchable fields, setValueObjectParameters and
 * ejbCreate.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOInterface;
import at.ixdavan.genome.dbutilities.Searchable;
import at.ixdavan.genome.dbutilities.ValueListHandler;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class TissuesReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface
{
	transient Log log = LogFactory.getLog(this.getClass());
	protected transient GenericDAOInterface genericDAO_ = null;
	/**
	 * Page size used by the no-argument paging methods, getNumberOfPages and getPage; setPageCount
	 * changes it for later calls.
	 */
	protected int pageCount_ = 25;
	protected Long id = null;

	public List getNextElements(int pageCount)
	throws IteratorException
	{
		List idList = super.getNextElements(pageCount);

		return getElements(idList);
	}

	public List getPreviousElements(int pageCount)
	throws IteratorException
	{
		List idList = super.getPreviousElements(pageCount);

		return getElements(idList);
	}

	public Object getCurrentElement()
	throws IteratorException
	{
		return super.getCurrentElement();
	}

	public List getPreviousElements()
	throws IteratorException
	{
		return getPreviousElements(pageCount_);
	}

	public List getNextElements()
	throws IteratorException
	{
		return getNextElements(pageCount_);
	}

	public void setPageCount(int pageCount) 
	{
		pageCount_ = pageCount;
	}

	public int getNumberOfPages()
	throws IteratorException
	{
		return getNumberOfPages(pageCount_);
	}

	public List getPage(int pageNumber)
	throws IteratorException
	{
		// Pages are numbered from 1: with 25 per page, page 3 starts at index (3-1)*25 = 50.
		// setIndex must run first so that getNextElements reads from that position.
		int idx = (pageNumber-1)*pageCount_;

		setIndex(idx);

		return getNextElements(pageCount_);
	}

	/**
	 * Each subclass turns a list of IDs into the objects that the paging methods return.
	 */
	protected abstract List getElements(List idList);

	/**
	 * Converts the whole stored ID list, not just one page.
	 */
	public List getElements()
	{
		return getElements(list_);
	}

	public abstract void setValueObjectParameters(Collection valueObjectParameters);

	/**
	 * Compares display names case-sensitively in list order: the first match is returned, and an
	 * unknown name gives null.
	 */
	public DatabaseTableField getDatabaseTableField(String dbField)
	{
		Iterator it = getSearchableFields().iterator();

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

	public abstract void ejbCreate()
	throws CreateException;
	
	public void ejbPostCreate()
	throws CreateException
	{
		// Nothing to do
	}
	
	protected SessionContext _ctx = null;

	public void setSessionContext(SessionContext ctx) 
	{
		_ctx = ctx;
	}

	protected SessionContext getSessionContext() 
	{
		return _ctx;
	}
}
