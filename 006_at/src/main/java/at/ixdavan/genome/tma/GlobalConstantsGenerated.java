package at.ixdavan.genome.tma;

import java.util.Collection;
import java.util.Vector;

/**
 * Constants that the report beans share: the operators the generic query form offers. Each one is
 * put into the WHERE clause as written; the generic DAO treats "like", "between", "not between",
 * "in" and "not in" specially.
 */
public class GlobalConstantsGenerated
{
    private static final String[] SEARCH_OPERATORS = {
        "=", "!=", "<", "<=", ">", ">=", "like", "between", "not between", "in", "not in" };

    public static Collection getSearchOperators()
    {
        // A new Vector is built on each call, so a caller changing it affects neither other
        // callers nor the array.
        Vector operators = new Vector();
        for (int i = 0; i < SEARCH_OPERATORS.length; i++)
            operators.add(SEARCH_OPERATORS[i]);
        return operators;
    }
}
