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
 * <p/>
 * <p/>
 * This class is able to directly get LocalObjects and reload them, so the calling class don't has to
 * care about that max. 500 value-issue ...<br>
 * For this complete class (and all subclasses!) its absolutely necessary that all lists are typed (
 * with correct objects) - otherwise an exception is thrown. <br>
 * The things to do in the applied class are:
 * <p/>
 * <ol>
 * <li>setList - (If a list was created, use setList with a LinkedList created from the list) <li>
 * getCurrentElement() -> has to set the elements from getCurrentElement() too
 * </ol>
 */
public abstract class ResultReportServiceBean extends ValueListHandler implements SessionBean,
        Searchable, ReportBeanInterface {

    /**
     * Transient, so it is not kept across passivation.
     */
    transient Log log = LogFactory.getLog(getClass());

    protected transient GenericDAOInterface genericDAO_ = null;

    /**
     * Page size used by the methods that take no count.
     */
    protected int pageCount_ = 25;

    protected Long id = null; // the id of the object


    /**
     * The handler pages through ids, and the subclass turns each id slice into value objects.
     */
    public List getNextElements(int count) throws IteratorException {
        List idList = super.getNextElements(count);
        return getElements(idList);
    }

    public List getPreviousElements(int count) throws IteratorException {
        List idList = super.getPreviousElements(count);
        return getElements(idList);
    }

    /**
     * Returns the raw list element, an id. Subclasses override this to load the object.
     */
    public Object getCurrentElement() throws IteratorException {
        return super.getCurrentElement();
    }

    public List getPreviousElements() throws IteratorException {
        return getPreviousElements(pageCount_);
    }

    public List getNextElements() throws IteratorException {
        return getNextElements(pageCount_);
    }

    public void setPageCount(int pageCount) {
        pageCount_ = pageCount;
    }

    public int getNumberOfPages() throws IteratorException {
        return getNumberOfPages(pageCount_);
    }

    public List getPage(int pageNumber) throws IteratorException {
        // Page numbers start at 1. Page 3 with 25 per page starts at index 50.
        int idx = (pageNumber - 1) * pageCount_;
        setIndex(idx);
        return getNextElements(pageCount_);
    }

    protected abstract List getElements(List idList);

    /**
     * Converts the whole id list, not one page.
     */
    public List getElements() {
        return getElements(list_);
    }


    public abstract void setValueObjectParameters(Collection parameters);

    /**
     * Compares display names case-sensitively and returns the first match, or null.
     */
    public DatabaseTableField getDatabaseTableField(String dbField) {
        Iterator it = getSearchableFields().iterator();

        while (it.hasNext()) {
            DatabaseTableField dbtf = (DatabaseTableField) it.next();
            if (dbtf.getDBFieldDisplayName().equals(dbField)) {
                return dbtf;
            }
        }

        return null;
    }

    /**
     * Set the ID-List for the sectionResults who are shown in the middle block.
     *
     * @param SectionResults - the section results
     */
    public abstract void setSectionResultIdList(Collection SectionResults);


    /*-------------- THIS IS THE RELATED STUFF FOR THE SUPERCLASS -----------*/

    public abstract void ejbCreate() throws CreateException;

    public void ejbPostCreate() throws CreateException {
    }

    protected SessionContext _ctx = null;

    public void setSessionContext(SessionContext ctx) {
        _ctx = ctx;
    }

    protected SessionContext getSessionContext() {
        return _ctx;
    }

}
