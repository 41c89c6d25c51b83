package at.ixdavan.genome.dbutilities;

import java.util.Collection;

/**
 * A report that can be searched: it names its DatabaseTableFields and the operators the search
 * form offers.
 */
public interface Searchable
{
    /**
     * These are the DatabaseTableFields the search form lists.
     */
    public Collection getSearchableFields();

    /**
     * These are the operator strings the form offers.
     */
    public Collection getOperators();
}
