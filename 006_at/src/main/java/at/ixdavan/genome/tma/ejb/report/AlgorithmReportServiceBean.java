/*
 * Base session bean for paged algorithm reports, built on ValueListHandler, which holds a list of
 * ids and a cursor into it. A subclass fills that list through executeQuery and supplies
 * getElements(List), which turns a slice of ids into report objects. The paging methods first take
 * a slice of ids from the superclass and then pass it to getElements. Their size defaults to 25
 * through pageCount_.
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

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AlgorithmReportServiceBean extends ValueListHandler
	implements SessionBean, Searchable, ReportBeanInterface
{

    transient Log log = LogFactory.getLog(this.getClass());



/**
 * Transient, so it is not kept across passivation; the subclass assigns it in both ejbCreate and
 * ejbActivate.
 */
protected transient GenericDAOInterface genericDAO_ = null;


    /**
     * Page size used by the no-argument paging methods, getPage and getNumberOfPages; setPageCount
     * changes it with no range check.
     */
    protected int pageCount_ = 25;
protected Long id = null;
protected SessionContext _ctx = null;

public AlgorithmReportServiceBean()
{
   super();

}





    public abstract void ejbActivate() throws EJBException, RemoteException;

    public abstract void ejbCreate() throws CreateException;

    public abstract void ejbPassivate() throws EJBException, RemoteException;

    public void ejbPostCreate() throws CreateException
    {
    }

    public abstract void ejbRemove() throws EJBException, RemoteException;

    /**
     * Implementations replace the held id list, and the paging methods below then read from it.
     */
    public abstract void executeQuery(Collection searchCriteria, Long id)
        throws RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy) throws RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy, String direction) throws RemoteException;





    public Object getCurrentElement() throws IteratorException
    {
        return super.getCurrentElement();
	}




    /**
     * Linear search comparing display names exactly and with case; the first match is returned,
     * and null when none matches.
     */
    public DatabaseTableField getDatabaseTableField(String dbField)
    {
        Iterator it = this.getSearchableFields().iterator();
        while (it.hasNext())
        {
            DatabaseTableField dbtf = (DatabaseTableField) it.next();
            if (dbtf.getDBFieldDisplayName().equals(dbField))
            {
                return dbtf;
            }
        }
        return null;
    }




    /**
     * Converts the whole held list, not just one page.
     */
    public List getElements()
    {
        return getElements(super.list_);
    }




/**
 * Receives a slice of ids and returns the matching report objects; every paging method depends on
 * it.
 */
protected abstract List getElements(List idList);

    public List getNextElements() throws IteratorException
    {
        return getNextElements(this.pageCount_);
    }

    /**
     * The superclass returns up to count ids and moves its cursor; only after that are the ids
     * converted.
     */
    public List getNextElements(int count) throws IteratorException
    {
        List idList = super.getNextElements(count);

        return getElements(idList);
    }




    public int getNumberOfPages() throws IteratorException
    {
        return this.getNumberOfPages(pageCount_);
    }

    public abstract Collection getOperators();




    /**
     * Pages are numbered from 1: page 1 starts at index 0, and page 3 with 25 per page starts at
     * index 50 and returns the next 25.
     */
    public List getPage(int pageNumber) throws IteratorException
    {
        int idx = (pageNumber - 1) * pageCount_;
        this.setIndex(idx);
        return getNextElements(pageCount_);
    }




    public List getPreviousElements() throws IteratorException
    {
        return getPreviousElements(this.pageCount_);
    }

    public List getPreviousElements(int count) throws IteratorException
    {
        List idList = super.getPreviousElements(count);
        return getElements(idList);
    }




    public abstract Collection getSearchableFields();

    protected SessionContext getSessionContext()
    {
        return _ctx;
    }




public void setPageCount(int pageCount)
{
    this.pageCount_ = pageCount;
}

    public void setSessionContext(SessionContext ctx)
    {
        _ctx = ctx;
    }

    public abstract void setValueObjectParameters(Collection valueObjects);




}
