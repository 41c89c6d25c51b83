/*
 * Abstract base of the section report session bean, built on ValueListHandler's id list. Paging
 * calls take a slice of ids from the handler and pass it to the subclass's getElements(List),
 * which turns ids into value objects. The page size defaults to 25 and is shared by getPage,
 * getNumberOfPages and the no-argument next and previous calls. A subclass supplies creation,
 * element loading and the array-block and section-id operations.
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

public abstract class SectionReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface {
    
    transient Log log = LogFactory.getLog(this.getClass());
    /**
     * Transient, so it is lost on passivation and must be set again after activation.
     */
    protected transient GenericDAOInterface genericDAO_ = null;

    protected int pageCount_ = 25;
    
    protected Long id = null;
    
    public SectionReportServiceBean()
    {
    	
    }

    public List getNextElements(int nrOfElements) throws IteratorException
    {
        List idList = super.getNextElements(nrOfElements);
        return getElements(idList);
    }
    public List getPreviousElements(int nrOfElements)throws IteratorException
    {
        List idList = super.getPreviousElements(nrOfElements);
        return getElements(idList);
    }

    public Object getCurrentElement() throws IteratorException
    {
        return super.getCurrentElement();
    }
    
    public List getPreviousElements()throws IteratorException
    {
        return getPreviousElements(pageCount_);
    }
    public List getNextElements() throws IteratorException
    {
        return getNextElements(pageCount_);
    }
    
    public void setPageCount (int _pageCount)
    {
        pageCount_ = _pageCount;
    }
    public int getNumberOfPages() throws IteratorException
    {
        return getNumberOfPages(this.pageCount_);
    }
    public List getPage(int pagenumber) throws IteratorException
    {
        // Pages are numbered from 1. With 25 per page, page 3 sets the index to 50 and reads up to
        // 25 ids from there.
        int idx = (pagenumber-1) * pageCount_;
        setIndex(idx);
        return getNextElements(pageCount_);
    }

    protected abstract List getElements(List idList);
    
    public List getElements()
    {
        // Passes the whole id list rather than one page.
        return getElements(this.list_);
    }

    public abstract void setValueObjectParameters(Collection parameters);
    
    /**
     * Scans the searchable fields for an exact, case-sensitive display-name match; the first match
     * is returned, or null if none matches.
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
    
    public abstract void setArrayblockStainedSectionIdList(Collection sectionids);
    public abstract void setArrayblockUnstainedSectionIdList(Collection sectionids);
    public abstract Collection getArrayblockQuery();
	public abstract void setArrayblockQuery(Long ablockID, Integer preFilter);


public void ejbPostCreate()  throws CreateException {
}


    public abstract void  ejbCreate() throws CreateException;
    

   		
	
	/**
	 * Set by the container through setSessionContext.
	 */
	protected SessionContext _ctx = null;

	public void setSessionContext(SessionContext ctx) {
		_ctx = ctx;
	}

	protected SessionContext getSessionContext() {
		return _ctx;
	}   
		
}
