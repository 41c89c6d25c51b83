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

/**
 * Abstract base of the tissues report service session bean. Subclasses implement the queries and the lookup of the
 * elements for a list of ids; paging is done here on top of the ValueListHandler.
 */
public abstract class TissuesReportServiceBean extends ValueListHandler implements javax.ejb.SessionBean, Searchable,
        ReportBeanInterface
{
    protected SessionContext _ctx;

    /** GenericDAO for accessing the database (must not be serialized) */
    protected transient GenericDAOInterface genericDAO_ = null;

    /** the number of elements per page */
    protected int pageCount_ = 25;

    protected Long id = null;
    transient Log log = LogFactory.getLog(this.getClass());


    public abstract void ejbActivate()
                              throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbCreate()
                            throws javax.ejb.CreateException;

    public abstract void ejbPassivate()
                               throws javax.ejb.EJBException, java.rmi.RemoteException;

    public void ejbPostCreate()
                       throws javax.ejb.CreateException
    {
    }

    public abstract void ejbRemove()
                            throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy, String direction)
                               throws java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id, DatabaseTableField orderBy)
                               throws java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id)
                               throws java.rmi.RemoteException;

    public Object getCurrentElement()
                             throws IteratorException
    {
        return super.getCurrentElement();
    }

    /**
     * Returns the searchable field with the given display name.
     *
     * @param dbField the display name of the field
     *
     * @return the matching field, or null if there is none
     */
    public DatabaseTableField getDatabaseTableField(String dbField)
    {
        for(Iterator it = this.getSearchableFields().iterator(); it.hasNext();)
        {
            DatabaseTableField dbtf = (DatabaseTableField) it.next();

            if(dbtf.getDBFieldDisplayName().equals(dbField))
            {
                return dbtf;
            }
        }

        return null;
    }

    public List getElements()
    {
        // Resolves the whole id list at once, whatever the page size.
        return getElements(list_);
    }

    protected abstract List getElements(List idList);

    public List getNextElements()
                         throws IteratorException
    {
        return getNextElements(pageCount_);
    }

    public List getNextElements(int count)
                         throws IteratorException
    {
        // The base class pages over ids; the subclass turns each page of ids into value objects.
        List idList = super.getNextElements(count);
        return getElements(idList);
    }

    public int getNumberOfPages()
                         throws IteratorException
    {
        return getNumberOfPages(pageCount_);
    }

    public abstract Collection getOperators();

    /**
     * Returns the elements of the given page (the first page has number 1).
     *
     * @param pageNumber the number of the page
     *
     * @return the elements of the page
     *
     * @throws IteratorException in case when an error happens during iterating the list
     */
    public List getPage(int pageNumber)
                 throws IteratorException
    {
        // Pages start at 1, e.g. page 3 with 25 per page starts at index 50; page 0 or less gives
        // a negative index.
        int idx = (pageNumber - 1) * pageCount_;
        setIndex(idx);
        return getNextElements(pageCount_);
    }

    public List getPreviousElements()
                             throws IteratorException
    {
        return getPreviousElements(pageCount_);
    }

    public List getPreviousElements(int count)
                             throws IteratorException
    {
        List idList = super.getPreviousElements(count);
        return getElements(idList);
    }

    public abstract Collection getSearchableFields();

    /**
     * Returns the session context of this bean.
     *
     * @return SessionContext the session context
     */
    protected SessionContext getSessionContext()
    {
        return this._ctx;
    }

    /**
     * Sets the number of elements per page.
     *
     * @param pageCount the number of elements per page
     */
    public void setPageCount(int pageCount)
    {
        pageCount_ = pageCount;
    }

    /**
     * Required by the interface SessionBean (see EJB specification).
     *
     * @param ctx the Session Context of this bean, provided by the EJB container.
     */
    public void setSessionContext(SessionContext ctx)
    {
        this._ctx = ctx;
    }

    public abstract void setValueObjectParameters(Collection parameters);
}
