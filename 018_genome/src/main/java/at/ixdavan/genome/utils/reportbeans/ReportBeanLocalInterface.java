/*
 * Declares the same query, paging and navigation operations as ReportBeanInterface, with the same
 * parameters and return types except that no method declares RemoteException, so in-process
 * callers handle only IteratorException.
 */
package at.ixdavan.genome.utils.reportbeans;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;

import java.util.Collection;
import java.util.List;

public interface ReportBeanLocalInterface {
    /**
     * The executeQuery overloads declare no checked exceptions at all.
     */
    public void executeQuery(Collection elements, Long instituteID);

    public void executeQuery(Collection elements, Long instituteID,
        DatabaseTableField orderField);

    public void executeQuery(Collection elements, Long instituteID,
        DatabaseTableField orderField, String orderType);

    public Object getCurrentElement() throws IteratorException;

    /**
     * getNextElements and getPreviousElements each come in two forms, with and without an explicit
     * element count.
     */
    public List getNextElements(int numberOfElements) throws IteratorException;

    public List getNextElements() throws IteratorException;

    public int getNumberOfElements() throws IteratorException;

    public int getNumberOfPages(int numberOfElements) throws IteratorException;

    public int getNumberOfPages() throws IteratorException;

    /**
     * getOperators, getSearchableFields and setPageCount likewise declare no checked exceptions;
     * every other method declares IteratorException.
     */
    public Collection getOperators();

    public List getPage(int index) throws IteratorException;

    public List getPreviousElements(int numberOfElements)
        throws IteratorException;

    public List getPreviousElements() throws IteratorException;

    public Collection getSearchableFields();

    public int getSize() throws IteratorException;

    public boolean hasNext() throws IteratorException;

    public boolean hasPrevious() throws IteratorException;

    public void lastIndex() throws IteratorException;

    public void resetIndex() throws IteratorException;

    public void setIndex(int index) throws IteratorException;

    public void setPageCount(int pageCount);
}
