/*
 * Abstract base for report session beans that pages through an ID list held by ValueListHandler
 * and turns each page of IDs into objects through the abstract getElements(List). The paging
 * methods take their IDs from the superclass and pass them to getElements, using pageCount_ unless
 * a count is given. Subclasses supply getElements, ejbCreate, setValueObjectParameters and the
 * searchable fields that getDatabaseTableField scans.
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

public abstract class DatadictionaryReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface
{
	transient Log log = LogFactory.getLog(this.getClass());

	protected transient GenericDAOInterface genericDAO_= null;
	
	/**
	 * Page size for the no-argument paging methods and getPage; 25 until setPageCount changes it.
	 */
	protected int pageCount_ = 25;
	
	protected Long id = null;
	
	//return the next elements by importing the ID's from the
	//List and iterating through the result
	public List getNextElements(int count) throws IteratorException
	{
		List idList = super.getNextElements(count);
		return getElements(idList);
	}
	
	//return the previous elements by importing the ID's from the 
	//List and iterating through the result
    public List getPreviousElements(int count) throws IteratorException
    {
    	List idList = super.getPreviousElements(count);
        return getElements(idList);
    }

    //the current element is returned as stored in the list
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
		// Pages are numbered from 1, e.g. page 3 with 25 per page moves the index to 50 and then
		// reads the next 25 elements.
		int idx = (pageNumber-1) * pageCount_;
		setIndex(idx);
    		    		
		return getNextElements(pageCount_);
	}
	
	protected abstract List getElements(List idList);	
	
	/**
	 * Converts every stored ID at once, regardless of the current position.
	 */
	public List getElements()
	{
		return getElements(list_);
	}

	public abstract void setValueObjectParameters(Collection parameters);

	public DatabaseTableField getDatabaseTableField(String dbField)
	{
		Iterator it = getSearchableFields().iterator();
		
		while(it.hasNext())
		{
			DatabaseTableField dbtf = (DatabaseTableField)it.next();
			// Compares the display name, case-sensitively, not the database column name; null is
			// returned when no field has it.
			if(dbtf.getDBFieldDisplayName().equals(dbField))
				return dbtf;
		}
		
		return null; // if the field is not found
	}
	
	public abstract void ejbCreate() throws CreateException;

    public void ejbPostCreate() throws CreateException
    {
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
