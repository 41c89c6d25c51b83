/*
 * Abstract base for a report session bean that pages over a list of ids held by ValueListHandler.
 * Subclasses supply the queries, the searchable fields, and getElements(idList), which turns ids
 * into value objects. This class moves the id cursor through the handler and passes each slice of
 * ids to that method, using pageCount_ as the default page size. getDatabaseTableField finds one
 * of the subclass's searchable fields by display name.
 */
package at.ixdavan.genome.tma.ejb.report;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.GenericDAOInterface;
import at.ixdavan.genome.dbutilities.Searchable;
import at.ixdavan.genome.dbutilities.ValueListHandler;
import at.ixdavan.genome.utils.reportbeans.ReportBeanInterface;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SectionReportServiceBean extends ValueListHandler
    implements javax.ejb.SessionBean, Searchable, ReportBeanInterface {
	
   /** implements the database access for the EJB */
   protected transient  GenericDAOInterface genericDAO_ = null;	

    /**
     * Default page size for the paging methods that take no count, and for getPage. setPageCount
     * changes it.
     */
    protected int           pageCount_ = 25;
    protected Long          id = null;

    
    /**
     * Transient, so it is not kept through passivation.
     */
    transient Log  log = LogFactory.getLog(this.getClass());
    
    protected javax.ejb.SessionContext _ctx = null;

    public abstract void executeQuery(java.util.Collection searchCriteria,
        java.lang.Long id) throws java.rmi.RemoteException;

    public abstract void executeQuery(java.util.Collection searchCriteria,
        java.lang.Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy) throws java.rmi.RemoteException;

    public abstract void executeQuery(java.util.Collection searchCriteria,
        java.lang.Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy,
        java.lang.String direction) throws java.rmi.RemoteException;

    public abstract java.util.Collection getArrayblockQuery();

    public abstract void setArrayblockQuery(java.lang.Long arrayblockId,
        java.lang.Integer value);

    public abstract void setArrayblockStainedSectionIdList(java.util.Collection sections);

    public abstract void setArrayblockUnstainedSectionIdList(java.util.Collection sections);

    public Object getCurrentElement() throws at.ixdavan.genome.dbutilities.exception.IteratorException {
        return super.getCurrentElement();
    }
    
    /**
     * Compares display names exactly and is case sensitive. The first match wins, and null is
     * returned when no field matches.
     */
    public DatabaseTableField getDatabaseTableField(String dbField) {

            Searchable searchable = this;
            // Calls the subclass's getSearchableFields, which may build a new list on every call.
            Iterator it = searchable.getSearchableFields().iterator();

            while (it.hasNext()) {

                    DatabaseTableField dbtf = (DatabaseTableField) it.next();

                    if (dbtf.getDBFieldDisplayName().equals(dbField)) {

                            return dbtf;
                    }
            }

            return null;

    }

    /**
     * Converts the whole id list, not just one page.
     */
    public List getElements() {
            return this.getElements(list_);
    }
    protected abstract List getElements(List idList);

    public List getNextElements() throws at.ixdavan.genome.dbutilities.exception.IteratorException {
            return getNextElements(pageCount_);
    }

    public List getNextElements(int count) throws at.ixdavan.genome.dbutilities.exception.IteratorException {
            // The base class moves the cursor and returns up to count ids, which the subclass then
            // turns into value objects.
            List idList = super.getNextElements(count);
            return getElements(idList);
    }

    public int getNumberOfPages() throws at.ixdavan.genome.dbutilities.exception.IteratorException {
            return this.getNumberOfPages(pageCount_);
    }

    public abstract java.util.Collection getOperators();

    public List getPage(int pageNumber) throws at.ixdavan.genome.dbutilities.exception.IteratorException {
        // Pages are numbered from 1, e.g. page 3 with 25 per page starts at index 50 and returns
        // ids 50 to 74.
        int idx = (pageNumber - 1) * pageCount_;

        this.setIndex(idx);        

        return getNextElements(pageCount_);
    }

    public List getPreviousElements() throws at.ixdavan.genome.dbutilities.exception.IteratorException {
            return getPreviousElements(pageCount_);
    }

    public List getPreviousElements(int count) throws at.ixdavan.genome.dbutilities.exception.IteratorException {
            // Same conversion as getNextElements, but moving the cursor backwards.
            List idList = super.getPreviousElements(count);
            return getElements(idList);
    }

    public abstract java.util.Collection getSearchableFields();

    

    protected javax.ejb.SessionContext getSessionContext() {
            return _ctx;
    }
            
    
    public abstract void setValueObjectParameters(java.util.Collection parameters);    

    public void setPageCount(int pageCount) {
            pageCount_ = pageCount;
    }
    
    /**
     * @see javax.ejb.SessionBean#setSessionContext
     */
    public void setSessionContext(javax.ejb.SessionContext ctx) {
        // getSessionContext returns the context stored here.
        _ctx = ctx; 
    }
    

    public abstract void ejbActivate() throws javax.ejb.EJBException, java.rmi.RemoteException;
    public abstract void ejbCreate()
        throws javax.ejb.CreateException;
    public void ejbPostCreate()
        throws javax.ejb.CreateException {
    }
    public abstract void ejbPassivate() throws javax.ejb.EJBException, java.rmi.RemoteException;
    public abstract void ejbRemove() throws javax.ejb.EJBException, java.rmi.RemoteException;
    
}
