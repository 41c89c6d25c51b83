/*
 * Pages forward and back through a list, keeping a list iterator and the index of the next element
 * in currentIndex_. Every public method goes through iterator(), which throws IteratorException
 * until setList has supplied a list. getNextElements and getPreviousElements move the cursor and
 * store its new position in currentIndex_, so a lost iterator can be rebuilt at the same place.
 */
package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.exception.IteratorException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Pages over a list of values (the report beans keep primary keys in it). The iterator is not
 * kept over passivation: subclasses rebuild it from list_ and currentIndex_ in ejbActivate.
 */
public class ValueListHandler extends ValueListIterator
{
    protected List list_ = null;
    protected transient ListIterator listIterator_ = null;
    protected int currentIndex_ = 0;

    protected void setList(List list)
    {
        list_ = list;
        listIterator_ = list_.listIterator();
        currentIndex_ = 0;
    }

    private ListIterator iterator() throws IteratorException
    {
        if (list_ == null)
            throw new IteratorException("no list");
        if (listIterator_ == null)
            listIterator_ = list_.listIterator(currentIndex_);
        return listIterator_;
    }

    public boolean hasPrevious() throws IteratorException
    {
        return iterator().hasPrevious();
    }

    public boolean hasNext() throws IteratorException
    {
        return iterator().hasNext();
    }

    public int getSize() throws IteratorException
    {
        // This call is made only for its check that a list is set; without it a missing list would
        // surface as a NullPointerException instead of an IteratorException.
        iterator();
        return list_.size();
    }

    public int getNumberOfElements() throws IteratorException
    {
        return getSize();
    }

    /**
     * The element at the current index, the one getNextElements would return first.
     */
    protected Object getCurrentElement() throws IteratorException
    {
        iterator();
        if (currentIndex_ < 0 || currentIndex_ >= list_.size())
            throw new IteratorException("no element at index " + currentIndex_);
        return list_.get(currentIndex_);
    }

    protected List getNextElements(int numberOfElements) throws IteratorException
    {
        ListIterator it = iterator();
        List elements = new ArrayList();
        for (int i = 0; i < numberOfElements && it.hasNext(); i++)
            elements.add(it.next());
        // After the loop, nextIndex is one past the last returned element. For example, asking for
        // 10 from index 0 gives 10 on a list of 25, and 4 on a list of 4.
        currentIndex_ = it.nextIndex();
        return elements;
    }

    /**
     * Up to numberOfElements elements before the current index, in list order.
     */
    protected List getPreviousElements(int numberOfElements) throws IteratorException
    {
        ListIterator it = iterator();
        List elements = new ArrayList();
        // Inserting at position 0 undoes the backward walk, so the result stays in list order. For
        // example, from index 5 a request for 3 returns elements 2, 3 and 4, and the index becomes
        // 2.
        for (int i = 0; i < numberOfElements && it.hasPrevious(); i++)
            elements.add(0, it.previous());
        currentIndex_ = it.nextIndex();
        return elements;
    }

    public int getNumberOfPages(int pageSize) throws IteratorException
    {
        int size = getSize();
        // Ceiling division: 25 elements with pages of 10 give (25 + 9) / 10 = 3, and an empty list
        // gives 0; a pageSize of 0 throws ArithmeticException.
        return (size + pageSize - 1) / pageSize;
    }

    public void lastIndex() throws IteratorException
    {
        setIndex(getSize());
    }

    public void resetIndex() throws IteratorException
    {
        setIndex(0);
    }

    public void setIndex(int index) throws IteratorException
    {
        iterator();
        // An index equal to the size is allowed and means past the last element; lastIndex relies
        // on this, after which only getPreviousElements returns anything.
        if (index < 0 || index > list_.size())
            throw new IteratorException("index " + index + " out of range 0.." + list_.size());
        listIterator_ = list_.listIterator(index);
        currentIndex_ = index;
    }
}
