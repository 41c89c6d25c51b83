/*
 * An abstract report session bean keeps the result IDs in the list inherited from
 * ValueListHandler. It serves them page by page in windows of pageCount_ items. Every paging
 * method gets a list of IDs from the superclass and passes it to the abstract getElements(List),
 * which subclasses implement to turn IDs into element objects. Subclasses also supply the
 * lifecycle, query, operator and searchable-field methods. getDatabaseTableField matches the
 * subclass's searchable fields by display name.
 */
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

public abstract class ArraytypeServiceBean extends ValueListHandler implements javax.ejb.SessionBean, Searchable, ReportBeanInterface
{
    protected javax.ejb.SessionContext _ctx;
    /**
     * Both transient fields are null after deserialization, so a subclass has to assign them again
     * in ejbActivate.
     */
    transient org.apache.commons.logging.Log log = org.apache.commons.logging.LogFactory.getLog(this.getClass());
    protected transient GenericDAOInterface genericDAO_ = null;
    protected int pageCount_ = 25;
    protected Long id = null;

	/**
	 * Converts the entire held ID list, not just one page.
	 */
	public java.util.List getElements()
	{
	    return getElements(list_);
	}
    
    protected abstract java.util.List getElements(java.util.List idList);    
    
    public ArraytypeServiceBean()
    {
        
    }

    public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;
    
    public abstract void ejbCreate() throws javax.ejb.CreateException;
    
    public void ejbPostCreate() throws javax.ejb.CreateException
    {
       
    }
    
    protected javax.ejb.SessionContext getSessionContext()
    {
        return _ctx;
    }
    
    public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;
    
    public abstract void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException;
    
    public abstract java.util.Collection getOperators();
    
    public abstract java.util.Collection getSearchableFields();
    
    /**
     * Compares display names with case-sensitive equals and rebuilds the field list on each call;
     * returns null when no field matches.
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
    
    public abstract void executeQuery(Collection searchCriteria, Long id) throws RemoteException;
    
    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy) throws RemoteException;
    
    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction) throws RemoteException;
    
    public abstract void setValueObjectParameters(Collection parameters);
         
    public void setSessionContext(javax.ejb.SessionContext ctx)
    {
        _ctx = ctx;
    }
	
	public List getNextElements() throws IteratorException
	{
	    return getNextElements(pageCount_);
	}
	
	/**
	 * Moves the inherited iterator forward by up to count IDs, then converts only those IDs.
	 */
	public List getNextElements(int count) throws IteratorException
	{
        List idList = super.getNextElements(count);
        return getElements(idList);
	}

    public int getNumberOfPages() throws IteratorException
    {
	    return getNumberOfPages(pageCount_);
	}
	
	public List getPage(int pageNumber) throws IteratorException
	{
	    // Page numbers start at 1; with 25 items per page, page 3 starts at index 50 and returns
	    // items 50 to 74.
	    int idx = (pageNumber - 1) * pageCount_;
	    setIndex(idx);
	    return getNextElements(pageCount_);
	}
	
	public List getPreviousElements() throws IteratorException
	{
        return getPreviousElements(pageCount_);
	}
	
	public List getPreviousElements(int count) throws IteratorException
	{
	    List idList = super.getPreviousElements(count);
        return getElements(idList);
	}
	
    public Object getCurrentElement() throws IteratorException
    {
        // Returns the raw list entry as it is; a subclass overrides this to return a loaded
        // object.
        return super.getCurrentElement();
    }	
    
    /**
     * This method sets the number of records that will be displayed
     * per page.  By default, 25 records will be displayed.
     * 
     * @param pageCount
     */
    public void setPageCount(int pageCount)
    {
        // The value is not checked, and it applies to later paging calls, including getPage and
        // getNumberOfPages.
        pageCount_ = pageCount;        
    }
}
