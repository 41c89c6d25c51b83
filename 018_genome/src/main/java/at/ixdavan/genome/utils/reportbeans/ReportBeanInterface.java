/*
 * Declares operations for running a query over a collection of elements for one institute ID,
 * optionally ordered by a table field and an order type, and then walking the result by element,
 * by batch or by page. Every method declares RemoteException, so callers must handle failures of a
 * remote call.
 */
package at.ixdavan.genome.utils.reportbeans;

import at.ixdavan.genome.dbutilities.DatabaseTableField;
import at.ixdavan.genome.dbutilities.exception.IteratorException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

public interface ReportBeanInterface {
    /**
     * The three executeQuery overloads each add one argument: first the ordering field, then the
     * order type string.
     */
    public void executeQuery(Collection elements, Long instituteID)
        throws RemoteException;

    public void executeQuery(Collection elements, Long instituteID,
        DatabaseTableField orderField)
        throws RemoteException;

    public void executeQuery(Collection elements, Long instituteID,
        DatabaseTableField orderField, String orderType)
        throws RemoteException;

    /**
     * Methods that read or move through the result also declare IteratorException.
     */
    public Object getCurrentElement() throws IteratorException, RemoteException;

    public List getNextElements(int numberOfElements)
        throws IteratorException, RemoteException;

    public List getNextElements() throws IteratorException, RemoteException;

    public int getNumberOfElements() throws IteratorException, RemoteException;

    public int getNumberOfPages(int numberOfElements)
        throws IteratorException, RemoteException;

    public int getNumberOfPages() throws IteratorException, RemoteException;
    
    /**
     * getOperators and getSearchableFields, like setPageCount, declare no IteratorException.
     */
    public Collection getOperators() throws RemoteException;

    public List getPage(int index) throws IteratorException, RemoteException;

    public List getPreviousElements(int numberOfElements)
        throws IteratorException, RemoteException;

    public List getPreviousElements() throws IteratorException, RemoteException;

    public Collection getSearchableFields() throws RemoteException;

    public int getSize() throws IteratorException, RemoteException;

    public boolean hasNext() throws IteratorException, RemoteException;

    public boolean hasPrevious() throws IteratorException, RemoteException;

    public void lastIndex() throws IteratorException, RemoteException;

    public void resetIndex() throws IteratorException, RemoteException;

    public void setIndex(int index) throws IteratorException, RemoteException;

    public void setPageCount(int pageCount) throws RemoteException;
}
