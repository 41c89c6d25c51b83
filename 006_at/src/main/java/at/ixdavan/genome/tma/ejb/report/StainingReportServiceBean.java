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

/**
 * ReportSession EJB zur spaltenanswahl
 *
 * <p>
 * Description: EJB zur spaltenanswahl im Whole List Report
 * </p>
 */

public abstract class StainingReportServiceBean extends ValueListHandler implements
		SessionBean, Searchable, ReportBeanInterface {

	protected SessionContext _ctx;

	/**
	 * Transient, so subclasses must re-create the DAO in ejbActivate as well as in ejbCreate.
	 */
	protected transient GenericDAOInterface genericDAO_ = null;

	transient Log log = LogFactory.getLog(this.getClass());

	/**
	 * Default page size, used by the paging methods without a count argument.
	 */
	protected int pageCount_ = 25;

	protected Long id = null;

	public StainingReportServiceBean() {
	}

	public abstract void ejbActivate() throws EJBException, RemoteException;

	public abstract void ejbCreate() throws CreateException;

	public void ejbPostCreate() throws CreateException {
	}

	public abstract void ejbPassivate() throws EJBException, RemoteException;

	public abstract void ejbRemove() throws EJBException, RemoteException;

	/**
	 * Execute the query
	 * 
	 * @param searchCriteria
	 * @throws RemoteException
	 */
	public abstract void executeQuery(Collection searchCriteria, Long id)
			throws RemoteException;

	/**
	 * Execute the query
	 * 
	 * @param searchCriteria
	 * @param orderBy
	 *            DatabaseTableField
	 * @throws RemoteException
	 */
	public abstract void executeQuery(Collection searchCriteria, Long id,
			DatabaseTableField orderBy) throws RemoteException;

	/**
	 * Execute the query
	 * 
	 * @param searchCriteria
	 * @param orderBy
	 *            DatabaseTableField
	 * @param direction
	 *            ASC or DESC
	 * @throws RemoteException
	 */
	public abstract void executeQuery(Collection searchCriteria, Long id,
			DatabaseTableField orderBy, String direction)
			throws RemoteException;

	/**
	 * Get the current element
	 * 
	 * @return
	 * @throws IteratorException
	 */
	public Object getCurrentElement() throws IteratorException {
		return super.getCurrentElement();
	}

	/**
	 * Get the right databaseTableField obj
	 * 
	 * @param dbField
	 *            is a String with the displayed DBFieldName.
	 * @return DatabaseTableField or null if no element exist
	 */
	public DatabaseTableField getDatabaseTableField(String dbField) {
		// Matches on the display name, not the database column name, and returns null when nothing
		// matches. The field list is rebuilt by getSearchableFields on every call.
		for (Iterator it = this.getSearchableFields().iterator(); it.hasNext();) {
			DatabaseTableField dbtf = (DatabaseTableField) it.next();
			if (dbtf.getDBFieldDisplayName().equals(dbField))
				return dbtf;
		}
		return null;
	}

	public List getElements() {
		// Resolves every ID in the list, not just one page.
		return getElements(this.list_);
	}

	protected abstract List getElements(List idList);

	/**
	 * get the next <code>x</code> elements
	 * 
	 * @return List
	 * @throws IteratorException
	 */
	public List getNextElements() throws IteratorException {
		return getNextElements(this.pageCount_);
	}

	/**
	 * Geth the Elements to the current Page
	 * 
	 * @param count
	 *            int
	 * @return List
	 * @throws IteratorException
	 */
	public List getNextElements(int count) throws IteratorException {
		// The base class returns the next IDs, and the subclass turns them into value objects.
		List idList = super.getNextElements(count);
		return getElements(idList);
	}

	/**
	 * get the total number Pages
	 * 
	 * @return returns the number of possible Pages
	 * @throws IteratorException
	 */
	public int getNumberOfPages() throws IteratorException {
		return this.getNumberOfPages(pageCount_);
	}

	/**
	 * get the possible search operators
	 * 
	 * @return
	 */
	public abstract Collection getOperators();

	/**
	 * positions the iterator on a new Page and returns the data List in the
	 * current Order
	 * 
	 * @param pageNumber
	 *            int
	 * @return List
	 * @throws IteratorException
	 */
	public List getPage(int pageNumber) throws IteratorException {
		// Page numbers start at 1, e.g. page 3 with 25 per page starts at index 50.
		int idx = (pageNumber - 1) * pageCount_;
		this.setIndex(idx);
		return getNextElements(this.pageCount_);
	}

	/**
	 * get the previous <code>x</code> elements
	 * 
	 * @return List
	 * @throws IteratorException
	 */
	public List getPreviousElements() throws IteratorException {
		return getPreviousElements(this.pageCount_);
	}

	/**
	 * Get's the previous elements in the list.
	 * 
	 * @param count
	 *            int
	 * @return List
	 * @throws IteratorException
	 */
	public List getPreviousElements(int count) throws IteratorException {
		List idList = super.getPreviousElements(count);
		return getElements(idList);
	}

	/**
	 * list of searchabel db fields
	 * 
	 * @return
	 */
	public abstract Collection getSearchableFields();

	/**
	 * @return the Servers SessionContext.
	 */
	protected SessionContext getSessionContext() {
		return _ctx;
	}

	/**
	 * Set the Element number per page
	 * 
	 * @param pageCount
	 *            int
	 */
	public void setPageCount(int pageCount) {
		// Changing this between calls moves the page boundaries that getPage and getNumberOfPages
		// compute.
		this.pageCount_ = pageCount;
	}

	/**
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext ctx) {
		_ctx = ctx;
	}

	/**
	 * legt die Parameter's fest
	 * 
	 * @param parameters
	 *            Collection
	 */
	public abstract void setValueObjectParameters(Collection parameters);

}
