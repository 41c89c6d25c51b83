package at.ixdavan.genome.dbutilities;

/**
 * A DatabaseTableField with the operator ("=", "like", "between", "in", ...) and the value the user
 * searches for; the generic DAO turns a collection of them into the WHERE clause.
 */
public class SearchableField extends DatabaseTableField
{
    private String operator_ = null;
    private String searchValue_ = null;

    public SearchableField(DatabaseTableField field, String operator, String searchValue)
    {
        // The report's field is copied, so adding combined fields to a search leaves the field
        // definition unchanged.
        super(field);
        operator_ = operator;
        searchValue_ = searchValue;
    }

    public String getOperator()
    {
        return operator_;
    }

    public String getSearchValue()
    {
        return searchValue_;
    }

    public void setSearchValue(String searchValue)
    {
        searchValue_ = searchValue;
    }

    public String toString()
    {
        // Example output: "core.name like A%".
        return getKey() + " " + operator_ + " " + searchValue_;
    }
}
