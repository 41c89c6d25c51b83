/*
 * Base of the antigen report session bean. It pages through a list of antigen ids held by the
 * inherited value-list handler and turns each slice of ids into report objects. A subclass fills
 * that list in executeQuery. Callers then read rows with getPage, getNextElements or
 * getPreviousElements, which take ids from the handler and pass them to the subclass's
 * getElements(List). The page size comes from pageCount_, so setPageCount has to run before paging
 * for a different size to apply.
 */
package at.ixdavan.genome.tma.ejb.report;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * <p>Title: Tissue MicroArrays (TMA)</p>
 * <p>Description: Tissue MicroArrays (TMA)</p>
 * <p> </p>
 */
public abstract class AntigenReportServiceBean extends at.ixdavan.genome.dbutilities.ValueListHandler implements SessionBean, at.ixdavan.genome.dbutilities.Searchable, at.ixdavan.genome.utils.reportbeans.ReportBeanInterface  {
    /**
     * Logger is transient so it is not serialized on passivation; the subclass obtains it again in
     * ejbActivate.
     */
    transient org.apache.commons.logging.Log log =
         org.apache.commons.logging.LogFactory.getLog(this.getClass());
    /**
     * The DAO is transient, so serialization does not keep it; the subclass assigns it in both
     * ejbCreate and ejbActivate, and executeQuery reads it.
     */
    protected transient at.ixdavan.genome.dbutilities.GenericDAOInterface genericDAO_ = null;
    /**
     * getPage, the no-argument getNextElements and getPreviousElements, and getNumberOfPages all
     * read this value, so they share one page size.
     */
    protected int pageCount_=25;//pageCount: Number of rows per page in the view
    protected Long id =  null;
    /**
     * Written by setSessionContext and read through getSessionContext.
     */
    protected SessionContext _ctx = null;

    ///////////// sessionBean Operations (following naming conventions) ////////////////////////
    public abstract void ejbActivate() throws EJBException, java.rmi.RemoteException;
    public abstract void ejbCreate() throws CreateException ;
    public abstract void ejbPassivate() throws EJBException, java.rmi.RemoteException;
    public void ejbPostCreate() throws CreateException {;}
    public abstract void ejbRemove() throws EJBException, java.rmi.RemoteException;
    /**
     * Subclasses fill the handler's id list here; in the subclass shown, the shorter overloads
     * pass null for orderBy and direction.
     */
    public abstract void executeQuery(Collection searchCriteria, Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy, String direction) throws java.rmi.RemoteException;
    public abstract void executeQuery(Collection searchCriteria, Long id, at.ixdavan.genome.dbutilities.DatabaseTableField orderBy) throws java.rmi.RemoteException;
    public abstract void executeQuery(Collection searchCriteria, Long id) throws java.rmi.RemoteException;;
    /////////// END sessionBean Operations (following naming conventions)//////////////////////
    public Object getCurrentElement() throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        // Returns the handler's raw entry; the subclass overrides this to load the object behind
        // the id.
        return super.getCurrentElement();
    }

    /**
     * Walks a freshly built field list and returns the first field whose display name equals
     * dbField exactly, case included; returns null when nothing matches.
     */
    public at.ixdavan.genome.dbutilities.DatabaseTableField getDatabaseTableField(String dbField){
        Iterator it= getSearchableFields().iterator();
        at.ixdavan.genome.dbutilities.DatabaseTableField dbtf = null;
        while(it.hasNext()){
            dbtf = (at.ixdavan.genome.dbutilities.DatabaseTableField) it.next();
            if(dbtf.getDBFieldDisplayName().equals(dbField)){
                return dbtf;
            }
        } //end while
        return null;
    }
    /**
     * Converts the handler's whole list, not just one page.
     */
    public List getElements(){
        return getElements(list_);
    }
    protected abstract List getElements(List idList);

    public List getNextElements() throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        return getNextElements(this.pageCount_);
    }
    /**
     * Takes the next count entries from the handler and has the subclass load an object for each.
     */
    public List getNextElements(int count) throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        List idList = super.getNextElements(count);
        return getElements(idList);
    }

    public int getNumberOfPages() throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        return getNumberOfPages(this.pageCount_);
    }
    public abstract Collection getOperators();
    /**
     * Pages are numbered from 1. With 25 rows per page, page 3 sets the index to (3-1)*25 = 50 and
     * then reads the next 25 entries from there.
     */
    public List getPage(int pageNumber) throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        int idx = (pageNumber -1) * pageCount_;
        setIndex(idx);
        return getNextElements(pageCount_);
    }
    public List getPreviousElements() throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        return getPreviousElements(this.pageCount_);
    }
    public List getPreviousElements(int count) throws at.ixdavan.genome.dbutilities.exception.IteratorException{
        List idList = super.getPreviousElements(count);
        return getElements(idList);
    }
    public abstract Collection getSearchableFields();
    protected SessionContext getSessionContext(){
        return _ctx;
    }
    /**
     * No range check is done; the new size applies to every later page call and to getPage's index
     * arithmetic.
     */
    public void setPageCount(int pageCount){
        this.pageCount_=pageCount;
    }
    public void setSessionContext(SessionContext ctx){
        _ctx=ctx;
    }
    public abstract void setValueObjectParameters(Collection parameters);
}
