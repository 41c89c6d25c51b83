/*
 * Base class for a paged report session bean built on ValueListHandler. The inherited result list
 * and its position are read through the superclass paging calls. The paging methods here take a
 * slice of entries from that list and pass it to the subclass's getElements, which turns them into
 * objects. Subclasses run the search in executeQuery, define the searchable columns and supply the
 * lifecycle methods. getDatabaseTableField looks up one of those columns by its display name. The
 * page size defaults to 25 and is shared by getNextElements, getPreviousElements, getPage and
 * getNumberOfPages.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOInterface;
import at.ixdavan.genome.dbutilities.Searchable;
import at.ixdavan.genome.dbutilities.SearchableField;
import at.ixdavan.genome.dbutilities.ValueListHandler;
import at.ixdavan.genome.dbutilities.exception.IteratorException;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Abstract class for the Bean implementation class for Enterprise Bean: DonorReportService
 */

public abstract  class DonorReportServiceBean
   extends ValueListHandler
   implements SessionBean, Searchable, ReportBeanInterface
{
   protected SessionContext _ctx;
    protected transient GenericDAOInterface genericDAO_ = null;;

    /**
     * Used by the no-argument paging methods and by getPage; change it with setPageCount before
     * paging.
     */
    protected int pageCount_ = 25;
    protected Long id = null;
    /**
     * Transient, like genericDAO_, so it is left out of serialized bean state.
     */
    transient Log log = LogFactory.getLog(this.getClass());

// <editor-fold defaultstate="collapsed" desc="EJB infrastructure methods. Click on the + sign on the left to edit the code.">

  /**
    * @ejb.create-method
    */
   abstract public void ejbCreate() throws javax.ejb.CreateException;

   public void ejbPostCreate() throws javax.ejb.CreateException
   {
   }

   abstract public void ejbActivate()
      throws javax.ejb.EJBException, java.rmi.RemoteException;

   abstract public void ejbPassivate()
      throws javax.ejb.EJBException, java.rmi.RemoteException;

   abstract public void ejbRemove()
      throws javax.ejb.EJBException, java.rmi.RemoteException;
   
   protected javax.ejb.SessionContext getSessionContext()
   {
      return _ctx;
   }

   /**
    * @ejb.interface-method 
    */
   public void setSessionContext(javax.ejb.SessionContext ctx)
   {
      _ctx = ctx;
   }
   

// </editor-fold>
    
    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String order) throws RemoteException;
    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy) throws RemoteException;
    public abstract void executeQuery(Collection searchCriteria, Long id) throws RemoteException;

    /**
     * @ejb.interface-method
     */     
    public abstract void  setArrayblockQuery(Long id);
    
    /**
     * @ejb.interface-method
     */    
    public abstract SearchableField getArrayblockQuery();
    
           
    /**
     * Maps the whole result list, not just one page, so the work grows with the number of hits.
     */
    public List getElements()
    {
        return getElements(list_);
    }
    
    /**
     * Return a list of Objects given a list of ids.
     */
    protected abstract List getElements(List idList);
    
    public List getNextElements() throws IteratorException
    {
        // Overwrite method for correct mapping of id's to objects
        return getNextElements(pageCount_);
    }
    
    /**
     * The superclass moves the position and returns the next raw entries; these are then mapped,
     * so the caller gets objects, not IDs.
     */
    public List getNextElements(int elementcount) throws IteratorException
    {
        // Overwrite method for correct mapping of id's to objects
        List idList = super.getNextElements(elementcount);
        return getElements(idList);
    }

    public List getPreviousElements() throws IteratorException
    {
        // Overwrite method for correct mapping of id's to objects
        return getPreviousElements(pageCount_);
    }
    
    /**
     * Same mapping as getNextElements, applied to the entries before the current position.
     */
    public List getPreviousElements(int elementcount) throws IteratorException
    {
        // Overwrite method for correct mapping of id's to objects
        List idList = super.getPreviousElements(elementcount);
        return getElements(idList);
    }

    /**
     * Unlike the paging methods, this returns the raw list entry without mapping it through
     * getElements.
     */
    public Object getCurrentElement() throws IteratorException
    {
        return super.getCurrentElement();
    }
    
    /**
     * Pages are numbered from 1. For example, page 3 with the default size of 25 moves to index 50
     * and then asks for the next 25 entries as objects.
     */
    public List getPage(int pageNumber) throws IteratorException
    {
        // Overwrite method for correct mapping of id's to objects
        int idx = (pageNumber - 1) * pageCount_;

        setIndex(idx);

        return getNextElements(pageCount_);
    }
    
    
    /**
     * Stored as given and used from the next paging call on.
     */
    public void setPageCount(int pageCount)
    {
        pageCount_ = pageCount;
    }
    
    /**
     * Passes the current page size to the handler's page count.
     */
    public int getNumberOfPages() throws IteratorException
    {
        return getNumberOfPages(pageCount_);
    }
    
    /**
     * Returns the first searchable field whose display name equals dbField exactly, with case
     * counted, or null if no field matches.
     */
    public DatabaseTableField getDatabaseTableField(String dbField)
    {
        Iterator it = getSearchableFields().iterator();
        
        while(it.hasNext()){
            DatabaseTableField dbtf = (DatabaseTableField) it.next();
            
            if(dbtf.getDBFieldDisplayName().equals(dbField)){
                return dbtf;
            }
        }
        
        return null;
    }
    
    /**
     * @see at.ixdavan.genome.dbutilities.Searchable#getSearchableFields()
     */
    public abstract Collection getSearchableFields();

    public abstract void setValueObjectParameters(Collection parameters);
    
    public abstract void  setArrayblockDonorIdList(Collection arrayblockDonorIdList);

    public abstract Collection getOperators();
}
