/*
 * Abstract session-bean base for a paged report. It extends ValueListHandler, which holds a list
 * of IDs and a cursor, and it turns each slice of IDs the cursor yields into display elements
 * through the abstract getElements(List) that a subclass supplies. The page size defaults to 25
 * and is used by the paging calls that take no count and by getPage. A subclass must also provide
 * ejbCreate and setValueObjectParameters.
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

import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AlgorithmReportServiceBean
		extends ValueListHandler
		implements javax.ejb.SessionBean,
		Searchable, ReportBeanInterface
{

	transient Log log = LogFactory.getLog(this.getClass());

	protected transient GenericDAOInterface genericDAO_ = null;

	protected int pageCount_ = 25;

	protected Long id = null;

	public List getNextElements(int count) throws IteratorException
	{
		// The superclass returns raw IDs here; getElements(List) maps them to elements before they
		// reach the caller.
		List idList = super.getNextElements(count);
		return getElements(idList);
	}

	public List getPreviousElements(int count) throws IteratorException
	{
		List idList = super.getPreviousElements(count);
		return getElements(idList);
	}

	public Object getCurrentElement() throws IteratorException
	{
		return super.getCurrentElement();
	}

	public List getPreviousElements() throws IteratorException
	{
		return getPreviousElements(pageCount_);
	}

	public List getNextElements() throws IteratorException
	{
		return getNextElements(pageCount_);
	}

	public void setPageCount(int pageCount)
	{
		pageCount_ = pageCount;
	}

	public int getNumberOfPages() throws IteratorException
	{
		return getNumberOfPages(pageCount_);
	}

	public List getPage(int pageNumber) throws IteratorException
	{
		// Pages are numbered from 1: with 25 per page, page 3 sets the index to (3-1)*25 = 50 and
		// reads the next 25 IDs from there.
		int idx = (pageNumber - 1) * pageCount_;
		setIndex(idx);
		return getNextElements(pageCount_);
	}

	protected abstract List getElements(List idList);

	public List getElements()
	{
		// Maps the whole ID list, not one page, to elements.
		return getElements(list_);
	}

	public abstract void setValueObjectParameters(Collection parameters);

	public DatabaseTableField getDatabaseTableField(String dbField)
	{
		Iterator it = getSearchableFields().iterator();
		while (it.hasNext())
		{
			DatabaseTableField dbtf = (DatabaseTableField) it.next();
			// Matches on the display name, not the column name, and returns the first match; it
			// returns null when no field matches.
			if (dbtf.getDBFieldDisplayName().equals(dbField))
			{
				return dbtf;
			}
		}
		return null; // field not in list of searchable fields
	}

	public abstract void ejbCreate() throws javax.ejb.CreateException;

	public void ejbPostCreate() throws javax.ejb.CreateException
	{}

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
