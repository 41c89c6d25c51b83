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
import javax.ejb.SessionContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This bean is responsible for all Antibody search functionality.
 *
 */
public abstract class AntibodyReportServiceBean extends ValueListHandler
    implements javax.ejb.SessionBean, Searchable, ReportBeanInterface {
    /**
     * Transient because the DAO is rebuilt on activation and creation rather than passivated with
     * the bean.
     */
    transient protected GenericDAOInterface genericDAO_ = null;
    /**
     * Default page size used by every paging method that takes no explicit count.
     */
    protected int pageCount_ = 25;
    protected Long id = null;
    protected SessionContext _ctx = null;
    transient Log log = LogFactory.getLog(getClass());

    /**
     * Constructor for the AntibodyReportServiceBean object
     */
    public AntibodyReportServiceBean() {
    }

    public abstract void ejbActivate()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void ejbCreate() throws CreateException;

    public abstract void ejbPassivate()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    public void ejbPostCreate() throws CreateException {
    }

    public abstract void ejbRemove()
        throws javax.ejb.EJBException, java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy, String direction)
        throws java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id,
        DatabaseTableField orderBy) throws java.rmi.RemoteException;

    public abstract void executeQuery(Collection searchCriteria, Long id)
        throws java.rmi.RemoteException;

    public Object getCurrentElement() throws IteratorException {
        return super.getCurrentElement();
    }

    /**
     * Gets the databaseTableField attribute of the AntibodyReportServiceBean object
     *
     * @return The databaseTableField value
     */
    public DatabaseTableField getDatabaseTableField(String dbField) {
        // Matching is on the display name, not the column name, is case-sensitive, and returns the
        // first hit; null when nothing matches.
        for (Iterator it = getSearchableFields().iterator(); it.hasNext();) {
            DatabaseTableField dbtf = (DatabaseTableField) it.next();

            if (dbtf.getDBFieldDisplayName().equals(dbField)) {
                return dbtf;
            }
        }

        return null;
    }

    public List getElements() {
        return getElements(list_);
    }

    /**
     * Turns a list of ids from the value list into value objects; subclasses decide what the
     * objects are.
     */
    protected abstract List getElements(List idList);

    public List getNextElements() throws IteratorException {
        return getNextElements(pageCount_);
    }

    /**
     * The superclass moves the cursor over ids only, so the ids are converted after the move.
     */
    public List getNextElements(int count) throws IteratorException {
        // First get List with the next ids
        List idList = super.getNextElements(count);

        // Then return List with ValueObject-Elements
        return getElements(idList);
    }

    public int getNumberOfPages() throws IteratorException {
        return getNumberOfPages(pageCount_);
    }

    public abstract Collection getOperators();

    /**
     * Pages are one-based: with pageCount_ 25, page 3 starts at index 50. Page 0 or less gives a
     * negative index.
     */
    public List getPage(int pageNumber) throws IteratorException {
        int idx = (pageNumber - 1) * pageCount_;
        setIndex(idx);

        return getNextElements(pageCount_);
    }

    public List getPreviousElements() throws IteratorException {
        return getPreviousElements(pageCount_);
    }

    /**
     * Like getNextElements, the cursor moves first and only the returned ids are converted.
     */
    public List getPreviousElements(int count) throws IteratorException {
        // First get List with the previous ids
        List idList = super.getPreviousElements(count);

        // Then return List with ValueObject-Elements
        return getElements(idList);
    }

    /* (non-Javadoc)
 * @see at.ixdavan.genome.utils.reportbeans.ReportBeanInterface#getSearchableFields()
 */
    public abstract Collection getSearchableFields();

    /**
     * Gets the sessionContext attribute of the AntibodyReportServiceBean object
     *
     * @return The sessionContext value
     */
    protected SessionContext getSessionContext() {
        return _ctx;
    }

    /**
     * Sets the pageCount attribute of the AntibodyReportServiceBean object
     *
     * @param pageCount The new pageCount value
     */
    public void setPageCount(int pageCount) {
        this.pageCount_ = pageCount;
    }

    /**
     * Sets the sessionContext attribute of the AntibodyReportServiceBean object
     *
     * @param ctx The new sessionContext value
     */
    public void setSessionContext(SessionContext ctx) {
        _ctx = ctx;
    }

    /* (non-Javadoc)
 * @see at.ixdavan.genome.utils.reportbeans.ReportBeanInterface#setValueObjectParameters()
 */
    public abstract void setValueObjectParameters(Collection vch);
}
