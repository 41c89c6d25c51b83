/*
 * Base for report session beans that page through a list of IDs held by ValueListHandler. Each
 * paging call takes a page of IDs from the superclass and passes it to the subclass's
 * getElements(List), which builds the objects to return. Subclasses also supply the searchable
 * fields, ejbCreate and the value object parameters.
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

public abstract class StainingReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface
{
	transient Log log = LogFactory.getLog(this.getClass());	  
	protected transient GenericDAOInterface genericDAO_ = null;
	/**
	 * Page size for the paging calls that take no count, getNumberOfPages and getPage; 25 by
	 * default.
	 */
	protected int pageCount_=25;
	protected Long id = null;  
	
    public List getNextElements(int count) throws IteratorException {
    	List idList = super.getNextElements(count);
    	return getElements(idList);
    }

    public List getPreviousElements(int count) throws IteratorException {
      List idList = super.getPreviousElements(count);
      return getElements(idList);
    }

    /**
     * Returns the list entry itself, without building it through getElements.
     */
    public Object getCurrentElement() throws IteratorException {
      return super.getCurrentElement();
    }

    public List getPreviousElements() throws IteratorException {
      return getPreviousElements(pageCount_);
    }

    public List getNextElements() throws IteratorException {
      return getNextElements(pageCount_);
    }

    public void setPageCount(int pageCount) {
      pageCount_=pageCount;
    }

    public int getNumberOfPages() throws IteratorException {
      return getNumberOfPages(pageCount_);
    }

    /**
     * Pages count from 1, so page 3 with 25 per page starts at index 50 and returns the next 25
     * built elements. setIndex must move the position first so that getNextElements reads from
     * there.
     */
    public List getPage(int pageNumber) throws IteratorException {
      int idx = (pageNumber-1)*pageCount_;
      setIndex(idx);
      return getNextElements(pageCount_);
    }

    protected abstract List getElements(List idList);

    public List getElements()
    {
      // Builds elements for the whole list_ at once, whatever the current position.
      return getElements(list_); 
    }
    
    public abstract void setValueObjectParameters(Collection parameters);
    
    /**
     * Matches on the display name, not the column name, with exact case; returns the first match,
     * or null if none matches.
     */
    public DatabaseTableField getDatabaseTableField(String dbField) {
    	for (Iterator it = getSearchableFields().iterator(); it.hasNext();) {
    	DatabaseTableField dbtf = (DatabaseTableField)it.next();
    	if (dbtf.getDBFieldDisplayName().equals(dbField)) {
    	return dbtf;
    	}
    	}
    	return null;
    }
    
    public abstract void ejbCreate() throws CreateException;
    
    public void ejbPostCreate() throws
			  			 CreateException
	{
		// nothing to do
	}
    
    protected SessionContext _ctx = null;
	
    public void setSessionContext(SessionContext ctx)
    {
      _ctx = ctx;
    }
	
    protected SessionContext getSessionContext () {
       return _ctx;
   }

}
