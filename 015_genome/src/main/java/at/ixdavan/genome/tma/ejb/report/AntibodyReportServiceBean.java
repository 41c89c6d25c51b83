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

/**
 * This is the superclass of all AntibodyReportServiceBeanImpl.
 * 
 */
public abstract class AntibodyReportServiceBean extends ValueListHandler implements SessionBean, Searchable, ReportBeanInterface
{
  /** Logger instance  */
  transient Log log = LogFactory.getLog(this.getClass());
  /** Interface to perform DB operations */
  protected transient GenericDAOInterface genericDAO_ = null;
  /** Number of elements contained on one page */
  protected int pageCount_ = 25;
  /** ID to be set for a report */
  protected java.lang.Long id = null;

  
  /**
   * Gets a List of Antibodies which contains the next <code>count</code>
   * entries in the underlying List.
   * 
   * @param count
   *          number of elements to retrieve
   * @return ArrayList containing <code>count</code> elements of the current list
   */
  public List getNextElements(final int count) throws IteratorException
  {
    // The IDs come from the list held by ValueListHandler; getElements turns each ID into a report
    // object, so the returned list has one entry per ID.
    final List idList = super.getNextElements(count);
    return getElements(idList);
  }


  /**
   * Gets a List of Antibodies which contains the previous <code>count</code>
   * entries in the underlying List.
   * 
   * @exception IteratorException
   *              if an exception occurs
   * @param count
   *          number of elements to retrieve
   * @see #setPageCount(int)
   * @return ArrayList containing the previous <code>count</code> elements of the current list
   */
  public List getPreviousElements(int count) throws IteratorException
  {
    // The move backwards is done by ValueListHandler, and only the IDs it returns are resolved
    // into report objects.
    final List idList = super.getPreviousElements(count);
    return getElements(idList);
  }


  /**
   * Gets the current item pointed to by the iterator.
   * 
   * @return key of the element currently pointed to by the iterator
   * @throws IteratorException
   *           if an exception occurs
   */
  public Object getCurrentElement() throws IteratorException
  {
    // Returns the raw key held by ValueListHandler, not a report object; subclasses may override
    // this to resolve the key.
    return super.getCurrentElement();
  }


  /**
   * Gets a List of Antibodies which contains the previous
   * <tt>pageCount</tt> entries in the underlying List. This is useful in
   * paging scenarios where the size of the result set is too large to use the get
   * methods.
   * 
   * @exception IteratorException
   *              if an exception occurs
   * @see #setPageCount(int)
   * @return ArrayList containing the previous <code>pageCount</code> elements
   *         of the current list
   */
  public List getPreviousElements() throws IteratorException
  {
    // Uses the page size set by setPageCount, 25 unless changed.
    return getPreviousElements(pageCount_);
  }


  /**
   * Gets a List of Antibodies which contains the next
   * <tt>pageCount</tt> entries in the underlying List. This is useful in
   * paging scenarios where the size of the result set is too large to use the get
   * methods.
   * 
   * @exception IteratorException
   *              if an exception occurs
   * @see #setPageCount(int)
   * @return ArrayList containing the next <code>pageCount</code> elements
   *         of the current list
   */
  public List getNextElements() throws IteratorException
  {
    return getNextElements(pageCount_);
  }


  /**
   * Method to set the number of elements contained on one page
   * 
   * @param pageCount
   *          desired number of elements per page
   */
  public void setPageCount(int pageCount)
  {
    pageCount_ = pageCount;
  }


  /**
   * Get total number of pages in the result set.
   * 
   * @exception IteratorException
   *              if an exception occurs
   * @return number of pages
   */
  public int getNumberOfPages() throws IteratorException
  {
    // The page count depends on pageCount_, so calling setPageCount later changes this result.
    return getNumberOfPages(pageCount_);
  }


  /**
   * Get the results for current page.
   * 
   * @param pageNumber
   *          page number
   * @exception IteratorException
   *              if an exception occurs
   * @return ArrayList with Reportobjects
   */
  public List getPage(int pageNumber) throws IteratorException
  {
    // Pages are numbered from 1. With pageCount_ 25, page 3 starts at index (3 - 1) * 25 = 50. A
    // page number of 0 gives a negative index.
    int idx = (pageNumber - 1) * pageCount_;
    // The iterator must be positioned before reading; getNextElements reads forward from the index
    // set here.
    setIndex(idx);
    return getNextElements(pageCount_);
  }


  /**
   * @param idList
   * @return list of antibody report objects
   */
  protected abstract List getElements(List idList);


  /**
   * @return list of antibody report objects
   */
  public List getElements()
  {
    // Resolves every ID in the whole current list, not just one page, so the cost grows with the
    // size of the result.
    return getElements(list_);
  }


  /**
   * Method for setting the value object parameters
   * 
   * @param params
   */
  public abstract void setValueObjectParameters(Collection params);


  /**
   * @param dbField
   * @return the searchable DatabaseTableField with the given display name, or null if none matches
   */
  public DatabaseTableField getDatabaseTableField(String dbField)
  {
    // Fields are compared by display name with a case-sensitive equals; the first match wins.
    for (Iterator it = getSearchableFields().iterator(); it.hasNext();)
    {
      DatabaseTableField dbtf = (DatabaseTableField) it.next();
      if (dbtf.getDBFieldDisplayName().equals(dbField))
        return dbtf;
    }
    // Returns null when no field matches, so callers must check for it.
    return null;
  }


  /**
   * @throws CreateException
   */
  public abstract void ejbCreate() throws CreateException;


  /**
   * @throws CreateException
   */
  public void ejbPostCreate() throws CreateException
  {}

  /**
   * Session Context for EJB container to store
   */
  protected SessionContext _ctx = null;


  /**
   * @param ctx
   */
  public void setSessionContext(SessionContext ctx)
  {
    // The session context is kept in _ctx; a subclass that overrides this method stores it
    // elsewhere, and _ctx then stays null.
    _ctx = ctx;
  }


  /**
   * Get the current SessionContext.
   * 
   * @return current session context
   */
  protected SessionContext getSessionContext()
  {
    return _ctx;
  }

}
