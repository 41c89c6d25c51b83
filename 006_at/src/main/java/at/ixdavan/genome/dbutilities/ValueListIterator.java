/*
 * Abstract contract for a cursor over a list of values with paging. Subclasses report size and
 * page counts, move the index to the start, the end or a given position, and fetch the next or
 * previous n elements; every operation may throw IteratorException.
 */
package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.exception.IteratorException;

import java.util.List;

abstract public class ValueListIterator {
	abstract public boolean hasPrevious() throws IteratorException;
	abstract public boolean hasNext() throws IteratorException;
	abstract public int getSize() throws IteratorException;
	abstract protected Object getCurrentElement() throws IteratorException;
	abstract protected List getNextElements(int numberOfElements) throws IteratorException;
	abstract protected List getPreviousElements(int numberOfElements) throws IteratorException;
	abstract public int getNumberOfPages(int pageSize) throws IteratorException;
	abstract public void lastIndex() throws IteratorException;
	abstract public void resetIndex() throws IteratorException;
	abstract public void setIndex(int index) throws IteratorException;
	abstract public int getNumberOfElements() throws IteratorException;
}
