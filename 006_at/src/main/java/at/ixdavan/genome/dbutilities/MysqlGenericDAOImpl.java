/*
 * Builds MySQL SELECT statements that return primary-key values, runs them over JDBC and gives
 * back the keys as a list of Long. Each select method turns a Collection of SearchableField
 * criteria into a WHERE clause through generateWhereClause, which calls parseField on every field
 * and recurses into its OR- and AND-combined fields. It gathers the FROM tables through the
 * getTableNames overloads and, for a "fake" order field, adds a LEFT JOIN to that field's fake
 * table. Each select opens its own connection from MysqlDAOFactory, runs one PreparedStatement and
 * reads the keys through prepareResult. On an SQLException it logs, closes the connection and
 * returns null.
 */
package at.ixdavan.genome.dbutilities;

import at.ixdavan.genome.dbutilities.dao.MysqlDAOFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class MysqlGenericDAOImpl implements GenericDAOInterface
{
    /**
     * Log4j logger named after the runtime class, so a subclass logs under its own name; each
     * instance holds its own reference.
     */
    Logger log_ = Logger.getLogger(this.getClass());

    public MysqlGenericDAOImpl()
    {
        log_.info("MysqlGenericDAOImpl");
    }

    /**
     * Returns a boolean SQL expression ready to follow "WHERE". Fields are joined with AND in
     * iteration order, and each field's combined fields are added by recursive calls on those
     * sub-collections, so nesting may go to any depth.
     */
    public String generateWhereClause(Collection searchCriteria)
    {
        System.out.println("Oracle Generic DA Impl - searchCriteria.size: "+
                           searchCriteria.size());
        String whereClause = "";
        // An empty collection yields "(1=1)", which matches every row and keeps a caller's "WHERE
        // " prefix valid.
        if (searchCriteria == null || searchCriteria.size() == 0)
            whereClause = "(1=1)";
        else
        {
            Iterator iterator = searchCriteria.iterator();
            while (iterator.hasNext())
            {
                // The separator is added only once something has been written. A field whose
                // parseField result is empty therefore adds no leading AND for the field after it.
                if (whereClause.trim().length() > 0)
                    whereClause += " AND ";
                SearchableField field = (SearchableField) iterator.next();
                // The opening parenthesis is paired with the ")" closed after the OR part below,
                // so the field and its OR alternatives bind together before the outer AND.
                if (field.getORCombinedFields().size() > 0)
                    whereClause += "(";
                whereClause += parseField(field);

                // Example: field t.a = 'x' with one OR-combined field t.c = 'z' gives "((t.a =
                // 'x') OR (t.c = 'z'))". The inner part is a full recursive clause, so an OR list
                // with several fields is itself joined by AND.
                if (field.getORCombinedFields().size() > 0)
                    whereClause += (" OR " +
                                    generateWhereClause(field.
                            getORCombinedFields()) + ")");

                // AND-combined fields are appended without extra parentheses, e.g. "(t.a = 'x')
                // AND (t.b = 'y')". Within this clause AND binds tighter than OR in SQL anyway.
                if (field.getANDCombinedFields().size() > 0)
                    whereClause += (" AND " +
                                    generateWhereClause(field.
                            getANDCombinedFields()));
            }
        }
        System.out.println("WHERECLAUSE: " + whereClause);
        return whereClause;
    }

    /**
     * Collects the FROM-list entries that one order or search field needs: its single fake table,
     * its array of fake tables and its additional tables. Each entry is a table name, optionally
     * followed by a space and an alias. Unlike the Collection overload, the fake tables are read
     * here whether or not the field reports isFake().
     */
    public String[] getTableNames(DatabaseTableField field)
    {
        log_.info("+++ getTableNames(): " + field);
        // Keys are the Integer hash codes of the entry strings, so an entry that appears twice,
        // e.g. from both the single and the array fake table, is listed only once.
        Hashtable hashtable = new Hashtable();
        // With an alias, the entry is "name alias", e.g. "genes g". A name without an alias gives
        // just "genes". An alias without a name adds nothing.
        if (field.getFakeTableAlias() != null)
        {
            if (field.getFakeTableName() != null)
                hashtable.put(new Integer( (field.getFakeTableName() + " " +
                                                 field.getFakeTableAlias()).
                                          hashCode()),
                              (field.getFakeTableName() + " " +
                               field.getFakeTableAlias()));
        }
        else if (field.getFakeTableName() != null)
            hashtable.put(new Integer(field.getFakeTableName().hashCode()),
                          field.getFakeTableName());

        // The loop runs over the alias array's length and reads the name array at the same index,
        // so the names array must be at least as long as the aliases array.
        if (field.getFakeTableAliases() != null)
        {
            if (field.getFakeTableNames() != null)
            {
                for (int i = 0; i < field.getFakeTableAliases().length; i++)
                    hashtable.put(new Integer( (field.getFakeTableNames()[i] +
                            " " + field.getFakeTableAliases()[i]).hashCode()),
                                  (field.getFakeTableNames()[i] +
                                   " " + field.getFakeTableAliases()[i]));
            }
        }
        else if (field.getFakeTableNames() != null)
            for (int i = 0; i < field.getFakeTableNames().length; i++)
            {
                hashtable.put(new Integer(field.getFakeTableNames()[i].
                                          hashCode()),
                              field.getFakeTableNames()[i]);
            }
        log_.info("+++ fetching additional tables");
        // getAdditionalTables() is dereferenced without a null check, so the field must return an
        // array, possibly empty.
        String[] additionalTables = field.getAdditionalTables();
        for (int i = 0; i < additionalTables.length; i++)
        {
            hashtable.put(new Integer(additionalTables[i].hashCode()),
                          additionalTables[i]);
        }
        log_.info("--- fetching additional tables: " + additionalTables.length);

        // The result order is the Hashtable's iteration order, not the order in which the entries
        // were found.
        String[] retValues = new String[hashtable.size()];
        Iterator iterator = hashtable.values().iterator();
        int size = hashtable.values().size();
        int i = 0;
        while (iterator.hasNext())
        {
            retValues[i] = (String) iterator.next();
            ++i;
        }
        log_.info("--- getTableNames(): " + retValues);
        return retValues;
    }

    /**
     * Method generates and returns an array with all table names within the
     * Object list
     * @param searchCriteria Collection
     * @return String[]
     */
    public String[] getTableNames(Collection searchCriteria)
    {
        log_.info("+++ getTableNames()");
        // One table shared by all criteria, so a table used by several fields appears only once in
        // the returned array.
        Hashtable hashtable = new Hashtable();

        Iterator iterator = searchCriteria.iterator();
        while (iterator.hasNext())
        {
            SearchableField field = (SearchableField) iterator.next();

            // Fake tables are read only for fields flagged as fake. For non-fake fields only the
            // additional tables below count, because their own DB table is expected to be the main
            // table passed to the select methods.
            if (field.isFake())
            {
                if (field.getFakeTableAlias() != null)
                {
                    if (field.getFakeTableName() != null)
                        hashtable.put(new Integer(
                                (field.getFakeTableName() + " " +
                                field.getFakeTableAlias()).
                                      hashCode()),
                                      field.getFakeTableName() + " " +
                                      field.getFakeTableAlias());
                }
                else if (field.getFakeTableName() != null)
                    hashtable.
                            put(new Integer(field.getFakeTableName().hashCode()),
                                field.getFakeTableName());

                if (field.getFakeTableAliases() != null)
                {
                    if (field.getFakeTableNames() != null)
                    {
                        for (int i = 0;
                                     i < field.getFakeTableAliases().length;
                                     i++)
                            hashtable.put(new Integer(
                                    (field.getFakeTableNames()[i] +
                                    " " + field.getFakeTableAliases()[i]).
                                          hashCode()),
                                          field.getFakeTableNames()[i] +
                                          " " + field.getFakeTableAliases()[i]);
                    }
                }
                else if (field.getFakeTableNames() != null)
                {
                    for (int i = 0;
                                 i < field.getFakeTableNames().length; i++)
                        hashtable.
                                put(new Integer(field.getFakeTableNames()[i].
                                                hashCode()),
                                    field.getFakeTableNames()[i]);
                }
            } // end if
            log_.info("+++ fetching additional tables");
            // Additional tables are taken from every field, fake or not. The array must not be
            // null.
            String[] additionalTables = field.getAdditionalTables();

            for (int i = 0;
                         i < additionalTables.length;
                         i++)
            {
                hashtable.
                        put(new Integer(additionalTables[i].hashCode()),
                            additionalTables[i]);
            }
            log_.info("--- fetching additional tables: " +
                      additionalTables.length);
        } // end while

        // As in the single-field overload, the returned order follows the Hashtable and may differ
        // from the order of the criteria.
        String[] retValues = new String[hashtable.size()];
        iterator = hashtable.values().iterator();
        int i = 0;
        while (iterator.hasNext())
        {
            retValues[i] = (String) iterator.next();
            log_.info("* "+retValues[i]);
            ++i;
        }
        log_.info("--- getTableNames(): " + retValues);
        return retValues;
    }

    /**
     * parses the field and returns the correct SQL statement
     * @param field SearchableField
     * @return String SQL statement part
     */
    private String parseField(SearchableField field)
    {
        System.out.println("parseField: " + field);

        // Starts empty. The real-column branches for between and in can leave it empty, so this
        // method may return "".
        String whereClause = "";

        // LIKE values are rewritten to SQL wildcards and upper-cased, e.g. "ab*c?" becomes
        // "AB%C_". The value is compared against UPPER(column) below, so the match ignores case.
        // The rewritten value is stored back into the field, so later readers of getSearchValue()
        // see the converted form.
        if (field.getOperator().equalsIgnoreCase("like") &&
            field.getSearchValue() != null)
        {
            String searchValue = field.getSearchValue();
            searchValue = searchValue.replace('*', '%');
            searchValue = searchValue.replace('?', '_');
            searchValue = searchValue.toUpperCase();
            field.setSearchValue(searchValue);
        }

        // Fake fields filter on a column of a separate table linked to the main DB column through
        // a connector column. The join condition comes first, followed by the operator condition
        // on the fake column.
        if (field.isFake())
        {
            // The join prefix is written only when both the connector column and the DB column are
            // known. Otherwise the condition on the fake column stands alone.
            if ( (field.getFakeTableConnectorFieldName() != null) &&
                (field.getDBFieldName() != null))
            {
                // Example: DB alias m, DB field id, fake alias f, connector ref gives "(m.id =
                // f.ref) AND ". The trailing AND expects the operator condition that follows.
                if ( (field.getFakeTableAlias() != null) &&
                    (field.getFakeTableName() != null))
                {
                    if (field.getDBTableAlias() != null)
                        whereClause += ("(" + field.getDBTableAlias());
                    else
                        whereClause += ("(" + field.getDBTableName());

                    whereClause += ("." + field.getDBFieldName() + " = ");

                    if (field.getFakeTableAlias() != null)
                        whereClause += (field.getFakeTableAlias() + "." +
                                        field.getFakeTableConnectorFieldName() +
                                        ") AND ");
                    else
                        whereClause += (field.getFakeTableName() + "." +
                                        field.getFakeTableConnectorFieldName() +
                                        ") AND ");

                }
                else if (field.getFakeTableAliases() != null)
                {
                    // One join condition per fake table in the array. A null alias at index i
                    // falls back to the name at the same index, so names must cover every alias
                    // slot.
                    for (int i = 0; i < field.getFakeTableAliases().length; i++)
                    {
                        if (field.getDBTableAlias() != null)
                            whereClause += ("(" + field.getDBTableAlias());
                        else
                            whereClause += ("(" + field.getDBTableName());

                        whereClause += ("." + field.getDBFieldName() + " = ");

                        if (field.getFakeTableAliases()[i] != null)
                            whereClause +=
                                    (field.getFakeTableAliases()[i] + "." +
                                     field.getFakeTableConnectorFieldName() +
                                     ") AND ");
                        else
                            whereClause +=
                                    (field.getFakeTableNames()[i] + "." +
                                     field.getFakeTableConnectorFieldName() +
                                     ") AND ");

                    }

                }
                else if (field.getFakeTableName() != null)
                {
                    // Only a name without an alias is left here. The condition joins the DB column
                    // to fakeName.connector.
                    if (field.getDBTableAlias() != null)
                        whereClause += ("(" + field.getDBTableAlias());
                    else
                        whereClause += ("(" + field.getDBTableName());

                    whereClause += ("." + field.getDBFieldName() + " = ");

                    if (field.getFakeTableAlias() != null)
                        whereClause += (field.getFakeTableAlias() + "." +
                                        field.getFakeTableConnectorFieldName() +
                                        ") AND ");
                    else
                        whereClause += (field.getFakeTableName() + "." +
                                        field.getFakeTableConnectorFieldName() +
                                        ") AND ");

                }
            } /**   end: for fake relations     */

            // Between operators expect exactly two comma-separated values. A value of null is
            // treated as "" so the pattern fails rather than throwing.
            if (field.getOperator().equalsIgnoreCase("between") ||
                field.getOperator().equalsIgnoreCase("not between"))
            {
                String searchValue = field.getSearchValue();
                searchValue = (searchValue == null) ? "" : searchValue.trim();
                // Each side admits only letters, digits, underscore, whitespace, dot, plus and
                // minus. Neither value can hold a quote, so both are wrapped in quotes without
                // escapeLiteral.
                Pattern pattern = Pattern.compile(
                        "([-+a-zA-Z_0-9\\s\\.]+),([-+a-zA-Z_0-9\\s\\.]+)");
                Matcher matcher = pattern.matcher(searchValue);

                // Example: "1.5, 3" gives value1 "1.5" and value2 "3", producing "(f.col between
                // '1.5' AND '3')". Without a match the condition becomes "(1=1)", which keeps a
                // preceding "... AND " join prefix valid.
                if (matcher.matches())
                {
                    System.out.println("MATCH BETWEEN");
                    String value1 = matcher.group(1).trim();
                    String value2 = matcher.group(2).trim();
                    // The column expression is chosen in this order: the SQL sub-statement, then
                    // the fake alias, then the fake table name. The same order is used for in,
                    // like and the other operators.
                    if (field.getSQLSubStatement() != null)
                    {
                        whereClause += ("(" + field.getSQLSubStatement() + " " +
                                        field.getOperator() + " " + "'" +
                                        value1 + "'" + " AND " + "'" + value2 +
                                        "'" +
                                        ")");
                    }
                    else if (field.getFakeTableAlias() != null)
                        whereClause += (
                                "(" + field.getFakeTableAlias() + "." +
                                field.getFakeDBTableField() + " " +
                                field.getOperator() + " " + "'" + value1 + "'" +
                                " AND " + "'" + value2 + "'" + ")");
                    else
                        whereClause += (
                                "(" + field.getFakeTableName() + "." +
                                field.getFakeDBTableField() + " " +
                                field.getOperator() + " " + "'" + value1 + "'" +
                                " AND " + "'" + value2 + "'" + ")");
                }
                else
                    whereClause += "(1=1)";
            }

            else if (field.getOperator().equalsIgnoreCase("in") ||
                     field.getOperator().equalsIgnoreCase("not in"))
            {
                // IN lists are checked on a copy that ends with a comma, so every item, the last
                // one included, is matched as "item,". A null value becomes "," and fails to
                // match.
                String searchValue = field.getSearchValue();
                searchValue = (searchValue == null) ? "" : searchValue.trim();
                if (!searchValue.endsWith(","))
                    searchValue += ",";

                // One or more runs of the allowed characters, each followed by a comma. A quote,
                // parenthesis or empty item such as "a,,b" makes the match fail.
                Pattern pattern = Pattern.compile(
                        "([-+a-zA-Z_0-9\\s\\.]{1,},){1,}");
                Matcher matcher = pattern.matcher(searchValue);

                if (matcher.matches())
                {
                    System.out.println("MATCH IN");
                    // The list is built from the original trimmed value, not the comma-terminated
                    // copy. "a,b" becomes "('a','b')" by replacing each comma with "','" and
                    // quoting both ends.
                    if (field.getSQLSubStatement() != null)
                    {
                        if (field.getSearchValue() != null)
                            whereClause += ("(" + field.getSQLSubStatement() +
                                            " " + field.getOperator() + " " +
                                            "(" +
                                            "'" +
                                            field.getSearchValue().trim().
                                            replaceAll(",", "','") + "'" +
                                            ")" + ")");
                        else
                            whereClause += ("(" + field.getSQLSubStatement() +
                                            ")");
                    }
                    else if (field.getFakeTableAlias() != null)
                    {
                        if (field.getSearchValue() != null)
                            whereClause += ("(" + field.getFakeTableAlias() +
                                     "." + field.getFakeDBTableField() +
                                     " " + field.getOperator() + " " + "(" +
                                     "'" +
                                     field.getSearchValue().trim().replaceAll(
                                             ",", "','") + "'" +
                                     ")" + ")");
                        else
                            whereClause += ("(" + field.getFakeTableAlias() +
                                            "." + field.getFakeDBTableField()
                                            + ")");
                    }
                    else
                    {
                        if (field.getSearchValue() != null)
                            whereClause += ("(" + field.getFakeTableName() + "." +
                                     field.getFakeDBTableField() + " " +
                                     field.getOperator() + " " + "(" +
                                     "'" +
                                     field.getSearchValue().trim().replaceAll(
                                             ",", "','") + "'" +
                                     ")" + ")");
                        else
                            whereClause += ("(" + field.getFakeTableName() +
                                            "." + field.getFakeDBTableField() +
                                            ")");
                    }
                }
                else
                    whereClause += "(1=1)";
            }

            else if (field.getOperator().equalsIgnoreCase("like"))
            {
                // Fake LIKE compares the upper-cased column with the upper-cased,
                // wildcard-converted value, escaped through escapeLiteral.
                if (field.getSQLSubStatement() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += ("(UPPER(" + field.getSQLSubStatement() + ") " +
                                        field.getOperator() + " " +
                                        "'" + escapeLiteral(field.getSearchValue()) +
                                        "'" +
                                        ")");
                    else
                        whereClause += (
                                "(UPPER(" + field.getSQLSubStatement() + ") " + ")");
                }
                else if (field.getFakeTableAlias() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(UPPER(" + field.getFakeTableAlias() + "." +
                                field.getFakeDBTableField() + ") " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(UPPER(" + field.getFakeTableAlias() +
                                        "." + field.getFakeDBTableField() +
                                        "))");
                }
                else
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(UPPER(" + field.getFakeTableName() + "." +
                                field.getFakeDBTableField() + ") " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(UPPER(" + field.getFakeTableName() + "." +
                                        field.getFakeDBTableField() + "))");
                }
            }
            /**    all other operators    */

            else
            {
                // Any other operator string is placed between the column and the quoted, escaped
                // value as given, e.g. "=" or "<>".
                if (field.getSQLSubStatement() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += ("(" + field.getSQLSubStatement() +
                                        field.getOperator() + " " +
                                        "'" + escapeLiteral(field.getSearchValue()) + "'" +
                                        ")");
                    else
                        whereClause += ("(" + field.getSQLSubStatement() + ")");
                }
                else if (field.getFakeTableAlias() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(" + field.getFakeTableAlias() + "." +
                                field.getFakeDBTableField() + " " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(" + field.getFakeTableAlias() + "." +
                                        field.getFakeDBTableField() + ")");
                }
                else
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(" + field.getFakeTableName() + "." +
                                field.getFakeDBTableField() + " " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(" + field.getFakeTableName() + "." +
                                        field.getFakeDBTableField() + ")");
                }
            } // end else all opt

        } /*************   end: fake values     */
        /*************   start: real DB values    */
        else /* it's a real DB object so ... */
        {
            // For real columns, between needs a non-null value that matches the two-value pattern.
            // Otherwise nothing is appended and this field contributes an empty string instead of
            // "(1=1)".
            if (field.getOperator().equalsIgnoreCase("between") ||
                field.getOperator().equalsIgnoreCase("not between"))
            {
                // The same pattern as the fake branch applies. The column is the DB table alias if
                // set, else the DB table name, plus the DB field name.
                if (field.getSearchValue() != null)
                {

                    String searchValue = field.getSearchValue();
                    searchValue = searchValue.trim();
                    Pattern pattern = Pattern.compile(
                            "([-+a-zA-Z_0-9\\s\\.]+),([-+a-zA-Z_0-9\\s\\.]+)");
                    Matcher matcher = pattern.matcher(searchValue);

                    if (matcher.matches())
                    {
                        System.out.println("MATCH BETWEEN");
                        String value1 = matcher.group(1).trim();
                        String value2 = matcher.group(2).trim();
                        if (field.getDBTableAlias() != null)
                            whereClause += (
                                    "(" + field.getDBTableAlias() + "." +
                                    field.getDBFieldName() + " " +
                                    field.getOperator() + " " +
                                    "'" + value1 + "'" + " AND " +
                                    "'" + value2 + "'" +
                                    ")");
                        else
                            whereClause += ("(" + field.getDBTableName() + "." +
                                            field.getDBFieldName() + " " +
                                            field.getOperator() + " " +
                                            "'" + value1 + "'" + " AND " +
                                            "'" + value2 + "'" +
                                            ")");
                    }
                }
            }

            else if (field.getOperator().equalsIgnoreCase("in") ||
                     field.getOperator().equalsIgnoreCase("not in"))
            {
                // As for between, a null or non-matching list contributes nothing for a real
                // column.
                if (field.getSearchValue() != null)
                {
                    String searchValue = field.getSearchValue();
                    searchValue = searchValue.trim();
                    if (!searchValue.endsWith(","))
                        searchValue += ",";

                    Pattern pattern = Pattern.compile(
                            "([-+a-zA-Z_0-9\\s\\.]{1,},){1,}");
                    Matcher matcher = pattern.matcher(searchValue);

                    if (matcher.matches())
                    {
                        System.out.println("MATCH IN");
                        if (field.getDBTableAlias() != null)
                            whereClause += ("(" + field.getDBTableAlias() +
                                            "." + field.getDBFieldName() +
                                            " " + field.getOperator() +
                                            " (" + "'" +
                                            field.getSearchValue().trim().
                                            replaceAll(",", "','") + "'" + "))");
                        else
                            whereClause += ("(" + field.getDBTableName() + "." +
                                     field.getDBFieldName() + " " +
                                     field.getOperator() +
                                     " (" + "'" +
                                     field.getSearchValue().trim().replaceAll(
                                             ",", "','") + "'" + "))");
                    }
                }
            }

            else if (field.getOperator().equalsIgnoreCase("like"))
            {
                // Real LIKE: "(UPPER(alias.field) like 'VALUE')". The value was already converted
                // and upper-cased at the top of this method.
                if (field.getDBTableAlias() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(UPPER(" + field.getDBTableAlias() +
                                "." + field.getDBFieldName() + ") " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(UPPER(" + field.getDBTableAlias() +
                                        "." + field.getDBFieldName() + "))");
                }
                else
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(UPPER(" + field.getDBTableName() + "." +
                                field.getDBFieldName() + ") " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(UPPER(" + field.getDBTableName() +
                                        "." + field.getDBFieldName() + "))");
                }
            }

            else
            {
                // Other operators on a real column produce "(alias.field op 'value')". Without a
                // search value, only the bare column in parentheses is written.
                if (field.getDBTableAlias() != null)
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(" + field.getDBTableAlias() + "." +
                                field.getDBFieldName() + " " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(" + field.getDBTableAlias() + "." +
                                        field.getDBFieldName() + ")");
                }
                else
                {
                    if (field.getSearchValue() != null)
                        whereClause += (
                                "(" + field.getDBTableName() + "." +
                                field.getDBFieldName() + " " +
                                field.getOperator() + " " +
                                "'" + escapeLiteral(field.getSearchValue()) + "'" + ")");
                    else
                        whereClause += ("(" + field.getDBTableName() + "." +
                                        field.getDBFieldName() + ")");
                }
            }

        }
        return whereClause;
    }

    /**
     * escapes a value for use inside a quoted MySQL string literal
     * @param value String
     * @return String escaped value
     */
    private String escapeLiteral(String value)
    {
        // The first replacement turns each backslash into two, since MySQL treats a backslash as
        // an escape character in string literals. The second doubles each single quote. Example:
        // O'Br\x becomes O''Br\\x.
        return value.replaceAll("\\\\", "\\\\\\\\").replaceAll("'", "''");
    }

    /**
     * closes the connection (and with it its statements and result sets)
     * @param con Connection
     */
    private void closeConnection(Connection con)
    {
        try
        {
            // A failure while closing is logged and not rethrown, so the caller's own error
            // handling goes on.
            con.close();
        }
        catch (SQLException closeExc)
        {
            log_.error(closeExc);
        }
    }

    /**
     * processes the result of the statement; we have only a Collection
     * containing the ID's from the table
     * @param rs ResultSet
     * @return List<Long> collection containing all found primary keys from
     * the table
     * @throws SQLException
     */
    private List prepareResult(ResultSet rs)
            throws SQLException
    {
        // Records keys already added, so a key that appears on several joined rows is listed once.
        Hashtable ht = new Hashtable();
        System.out.println("+++ prepareResult");
        List retValues = new ArrayList();

        /**   start the prozessing of the result set     */
        while (rs.next())
        {
            // Only the first column is read. A SQL NULL there is returned by getLong as 0.
            Long key = new Long(rs.getLong(1));
            // The first occurrence wins and the result set's order is kept. Example: keys 5, 3, 5,
            // 7 give [5, 3, 7], so an ORDER BY in the query still holds.
            if (ht.get(key) == null)
            {
                ht.put(key, key);
                retValues.add(new Long(rs.getLong(1)));
            }
            else
                log_.debug("key already in list");
        }

        System.out.println("--- prepareResult");
        return retValues;
    }

    /**
     * DAO Method that selects an ordered list of all primary key values
     * from the table
     * @param tableName String
     * @param pkFieldName String the primary key field of the table
     * @param orderBy DatabaseTableField the field to order by
     * @param direction String the sort order - default NULL is same as "ASC"
     * @return List of all primary key values from the table, null on an
     * SQL error
     */

    public List selectAll(String tableName, String pkFieldName,
                          DatabaseTableField orderBy, String direction)
    {
        log_.info("selectAll");
        List list = null;

        // The connection is opened before the SQL is built and is closed on both the success and
        // the error path below.
        Connection con = MysqlDAOFactory.createConnection();
        // Without an order field, the statement is just "SELECT pk FROM table" with no ORDER BY.
        String sqlSelect = "SELECT " + pkFieldName + " FROM " + tableName;

        if (orderBy != null)
        {
            // The array from getTableNames is only logged here. The order join below uses
            // getFakeTableName directly.
            if (orderBy != null)
                log_.info("FIELDNAME 3: " + getTableNames(orderBy));
            // A fake order field is sorted by a column of the linked fake table. LEFT JOIN keeps
            // rows with no partner there. Example: "... LEFT JOIN f ON (m.id=f.ref) ORDER BY
            // f.label".
            if (orderBy.isFake())
            {
                sqlSelect += (" LEFT JOIN " + orderBy.getFakeTableName());
                sqlSelect += (" ON (" + orderBy.getDBTableName() + "." +
                              orderBy.getDBFieldName() + "=" +
                              orderBy.getFakeTableName() + "." +
                              orderBy.getFakeTableConnectorFieldName()
                              + ")");
                sqlSelect += (" ORDER BY " +
                              orderBy.getFakeTableName() + "." +
                              orderBy.getFakeOrderByField());
            }
            // A real order field sorts by DBTableName.DBFieldName. The DB alias is ignored here.
            if (!orderBy.isFake())
                sqlSelect += (" ORDER BY " + orderBy.getDBTableName() + "." +
                              orderBy.getDBFieldName());
        }

        // The direction is appended only for ASC or DESC in any case, and keeps the caller's
        // spelling, e.g. "desc". Any other value leaves the database's default ascending order.
        if (orderBy != null && direction != null &&
            (direction.toUpperCase().equals("ASC") ||
             direction.toUpperCase().equals("DESC")))
            sqlSelect += " " + direction;

        try
        {

            System.out.println("SQL: " + sqlSelect);
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            // On success the result set, statement and connection are closed in that order before
            // the list is returned.
            con.close();
            return list;
        }
        catch (SQLException sqlExc)
        {
            // On failure the method returns null, so callers must tell null (error) apart from an
            // empty list (no rows).
            log_.error(sqlExc);
            closeConnection(con);
        }

        return null;
    }

    /**
    * SELECT CUSTOM (without Table Alias) searches for an ordered list of primary
    * keys from a table with a searchCriteria Collection and an orderBy clause
    * @param tableName String
    * @param pkFieldName String the primary key field of the table
    * @param searchCriteria Collection containing SearchableFields for SQL
    * Statement
    * @param orderBy DatabaseTableField the field to order by
    * @param direction String the sort order - default NULL is same as "ASC"
    * @return List of the found primary key values, null on an SQL error
    */
    public List selectCustom(String tableName, String pkFieldName,
                             Collection searchCriteria, DatabaseTableField orderBy,
                             String direction)
    {
        log_.info("++++ selectCustom");
        List list = null;
        Connection con = MysqlDAOFactory.createConnection();
        // The key is qualified with the main table name, because the FROM list below can hold
        // several tables that share column names.
        String sqlSelect = "SELECT " + tableName + "." + pkFieldName +
                 " FROM ";

        // The tables come from the criteria and, if given, from the order field. They are merged
        // below so each string appears once.
        String[] aTables = getTableNames(searchCriteria);
        String[] bTables = new String[0];
        if (orderBy != null)
            bTables = getTableNames(orderBy);
        // Keyed by the entry string itself, so "genes" and "genes g" count as different entries.
        Hashtable tableHash = new Hashtable();
        for (int i = 0; i < aTables.length; i++)
            tableHash.put(aTables[i], aTables[i]);
        for (int i = 0; i < bTables.length; i++)
            tableHash.put(bTables[i], bTables[i]);

        String[] tables = new String[tableHash.size()];
        Enumeration enumeration = tableHash.elements();
        int z = 0;
        while (enumeration.hasMoreElements())
        {
            tables[z] = (String) enumeration.nextElement();
            z++;
        }

        // Each extra table is listed as "t," before the main table, giving a comma join. A fake
        // order table whose entry equals its plain name is left out, since it enters through the
        // LEFT JOIN further down.
        for (int i = 0; i < tables.length; i++)
        {
            if (orderBy != null && orderBy.isFake() &&
                orderBy.getFakeTableName().equals(tables[i]))
                ;
            else
                sqlSelect += tables[i] + ",";
        }

        // The main table goes last in the comma list, so by default it stands directly before any
        // LEFT JOIN.
        sqlSelect += tableName;

        if (orderBy != null && orderBy.isFake())
        {
            log_.info("XXXX   sqlSelect: " + sqlSelect);
            // In MySQL, a LEFT JOIN binds only to the table written just before it, so its ON
            // clause can name only that table. If the order field's DB table sits earlier in the
            // list as "t,", it is moved to the end. Example: "FROM a,main" with DB table a becomes
            // "FROM main, a". When that table is the main table it is already last.
            if (sqlSelect.indexOf(orderBy.getDBTableName() + ",") != -1)
            {
                log_.info("sqlSelect: found item");
                // replaceAll treats the table name as a regular expression, and every "name,"
                // occurrence is removed before the table is added once at the end.
                sqlSelect = sqlSelect.replaceAll(orderBy.getDBTableName() +
                                                 ",", "");
                sqlSelect += (", " + orderBy.getDBTableName());
            }
            log_.info("xxxx   sqlSelect: " + sqlSelect);
            // Joins the fake table on DBTable.DBField = FakeTable.connector. The fake alias is not
            // used here, so the FROM entry is the plain fake table name.
            sqlSelect += (" LEFT JOIN " +
                          orderBy.getFakeTableName()
                          + " ON (" + orderBy.getDBTableName() + "." +
                          orderBy.getDBFieldName() +
                          "=" + orderBy.getFakeTableName() + "." +
                          orderBy.getFakeTableConnectorFieldName() + ")");
        }

        // With empty criteria this reads "WHERE (1=1)".
        sqlSelect += (" WHERE " +
                      generateWhereClause(searchCriteria));

        if (orderBy != null)
        {
            // The order field's combined fields are appended after the criteria without
            // parentheses, so an OR here applies to the whole preceding WHERE expression under SQL
            // precedence.
            if (orderBy.getANDCombinedFields().size() > 0)
                sqlSelect += (" AND " +
                              generateWhereClause(orderBy.
                        getANDCombinedFields()));

            if (orderBy.getORCombinedFields().size() > 0)
                sqlSelect += (" OR " +
                              generateWhereClause(orderBy.
                        getORCombinedFields()));

            // A fake order field sorts by its fake table's order-by column. A real one uses the DB
            // alias when it is not blank, else the DB table name.
            if (orderBy.isFake())
                sqlSelect += (" ORDER BY " +
                              orderBy.getFakeTableName() + "." +
                              orderBy.getFakeOrderByField());
            else
            {
                if (orderBy.getDBTableAlias() != null &&
                    !orderBy.getDBTableAlias().trim().equals(""))
                {
                    sqlSelect += (" ORDER BY " + orderBy.getDBTableAlias() +
                                  "." + orderBy.getDBFieldName());
                }
                else
                {
                    sqlSelect += (" ORDER BY " + orderBy.getDBTableName() +
                                  "." + orderBy.getDBFieldName());
                }
            }
        }

        // The same ASC/DESC rule as in selectAll applies. It only takes effect together with an
        // order field.
        if (orderBy != null && direction != null &&
            (direction.toUpperCase().equals("ASC") ||
             direction.toUpperCase().equals("DESC")))
            sqlSelect += " " + direction;

        log_.info("SQL Statement: " + sqlSelect);

        try
        {
            // The statement has no parameters. All values are already written into the SQL text.
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            con.close();
            return list;
        }
        catch (SQLException sqlExc)
        {
            // On failure the connection is closed and null is returned. Result set and statement
            // are left to the connection's close.
            log_.error(sqlExc);
            closeConnection(con);
        }

        return null;
    }

    /**
     * SELECT CUSTOM (with Table Alias) searches for an ordered list of primary
     * keys from a table with a searchCriteria Collection and an orderBy clause
     * @param tableName String
     * @param tableNameAlias String
     * @param pkFieldName String the primary key field of the table
     * @param searchCriteria Collection containing SearchableFields for SQL
     * Statement
     * @param orderBy DatabaseTableField the field to order by
     * @param direction String the sort order - default NULL is same as "ASC"
     * @return List of the found primary key values, null on an SQL error
     */
    public List selectCustom(String tableName, String tableNameAlias,
                             String pkFieldName, Collection searchCriteria,
                             DatabaseTableField orderBy, String direction)
    {
        log_.info("selectCustom");
        List list = null;
        Connection con = MysqlDAOFactory.createConnection();
        // The key is qualified with the main table's alias, which is added after the table name at
        // the end of the FROM list.
        String sqlSelect = "SELECT " + tableNameAlias + "." + pkFieldName +
                 " FROM ";

        // tableHash tracks every entry already written into the FROM list, so the order field's
        // tables below are not added twice.
        String[] tables = getTableNames(searchCriteria);
        Hashtable tableHash = new Hashtable();

        if (orderBy != null)
            log_.info("FIELDNAME 2: " + getTableNames(orderBy));
        // For a fake order field, the fake table is written as "name" or "name alias" and enters
        // through the LEFT JOIN. It is recorded in tableHash and any criteria entry equal to it,
        // ignoring case, is left out of the comma list.
        if (orderBy != null && orderBy.isFake() &&
            orderBy.getFakeTableName() != null)
        {
            String dummyTable = orderBy.getFakeTableName();
            if (orderBy.getFakeTableAlias() != null)
                dummyTable += " " + orderBy.getFakeTableAlias();
            tableHash.put(dummyTable, dummyTable);
            // Example: criteria tables "genes g" and "labels l" with a fake order table "labels l"
            // give "FROM genes g, " followed by the main table.
            for (int i = 0; i < tables.length; i++)
            {
                if (!tables[i].equalsIgnoreCase(dummyTable))
                {
                    tableHash.put(tables[i], tables[i]);
                    sqlSelect += tables[i] + ", ";
                }
            }
        }
        else
        {
            for (int i = 0; i < tables.length; i++)
            {
                tableHash.put(tables[i], tables[i]);
                sqlSelect += tables[i] + ", ";
            }
        }
        log_.info("sqlSelect A: " + sqlSelect);
        // An order field with an SQL sub-statement may sort on tables the criteria did not name.
        // Its other tables are added here unless they are already listed or are the joined fake
        // table.
        if (orderBy != null && orderBy.isFake() &&
            orderBy.getSQLSubStatement() != null)
        {
            String[] additionalTables = getTableNames(orderBy);
            for (int i = 0; i < additionalTables.length; i++)
            {
                if (!tableHash.containsKey(additionalTables[i]))
                {
                    tableHash.put(additionalTables[i], additionalTables[i]);
                    sqlSelect += additionalTables[i] + ", ";
                }
            }
        }
        log_.info("sqlSelect B: " + sqlSelect);
        // The main table with its alias comes last, directly before the LEFT JOIN, which in MySQL
        // can only refer in its ON clause to the table just before it.
        sqlSelect += tableName + " " + tableNameAlias;
        log_.info("sqlSelect C: " + sqlSelect);
        // Holds the join condition, or "" when there is no fake order join. The later AND/OR IS
        // NULL step relies on it being non-empty only when orderBy is a fake field with a table
        // name.
        String whereStatmentInLeftJoin = "";
        if (orderBy != null && orderBy.isFake() &&
            orderBy.getFakeTableName() != null)
        {
            String dummyTable = orderBy.getFakeTableName();
            if (orderBy.getFakeTableAlias() != null)
                dummyTable += " " + orderBy.getFakeTableAlias();

            // The condition starts with " (" and is closed by ")" at its end. Example: "
            // (g.id=l.ref)" with the DB alias, or the DB table name in its place when there is no
            // alias.
            whereStatmentInLeftJoin = " (";
            if (orderBy.getDBTableAlias() != null)
            {
                whereStatmentInLeftJoin += (orderBy.getDBTableAlias() + "." +
                        orderBy.getDBFieldName() +
                        "=" + (orderBy.getFakeTableAlias() != null ?
                               orderBy.getFakeTableAlias() :
                               orderBy.getFakeTableName()) +
                        "." + orderBy.getFakeTableConnectorFieldName() + ")");
            }
            else
            {
                whereStatmentInLeftJoin += (orderBy.getDBTableName() + "." +
                        orderBy.getDBFieldName() +
                        "=" + (orderBy.getFakeTableAlias() != null ?
                               orderBy.getFakeTableAlias() :
                               orderBy.getFakeTableName()) +
                        "." + orderBy.getFakeTableConnectorFieldName() + ")");
            }
            // Example: "... FROM genes g LEFT JOIN labels l ON  (g.id=l.ref)".
            sqlSelect += (" LEFT JOIN " +
                          dummyTable
                          + " ON " +
                          whereStatmentInLeftJoin);
        }

        sqlSelect += (" WHERE " +
                      generateWhereClause(searchCriteria));
        // Repeats the join in WHERE as "AND ( (g.id=l.ref) OR l.ref IS NULL)". This keeps rows
        // that matched the join and rows with no fake partner, whose connector column is NULL.
        if (whereStatmentInLeftJoin.length() > 0)
            sqlSelect += (" AND (" + whereStatmentInLeftJoin + " OR " +
                          (orderBy.getFakeTableAlias() != null ?
                           orderBy.getFakeTableAlias() :
                           orderBy.getFakeTableName()) + "." +
                          orderBy.getFakeTableConnectorFieldName() +
                          " IS NULL)");

        log_.info("sqlSelect D: " + sqlSelect);
        if (orderBy != null)
        {
            // Combined fields of the order field are added as in the other selectCustom, without
            // parentheses.
            if (orderBy.getANDCombinedFields().size() > 0)
                sqlSelect += (" AND " +
                              generateWhereClause(orderBy.
                        getANDCombinedFields()));

            if (orderBy.getORCombinedFields().size() > 0)
                sqlSelect += (" OR " +
                              generateWhereClause(orderBy.
                        getORCombinedFields()));

            // Without a sub-statement, sorting uses a single column: the fake table's order-by
            // column, preferring its alias, or for a real field the DB alias, else the DB table
            // name.
            if (orderBy.getSQLSubStatement() == null)
            {
                if (orderBy.isFake())
                {
                    if (orderBy.getFakeTableAlias() != null)
                        sqlSelect += (" ORDER BY " +
                                      orderBy.getFakeTableAlias() + "." +
                                      orderBy.getFakeOrderByField());
                    else
                        sqlSelect += (" ORDER BY " +
                                      orderBy.getFakeTableName() + "." +
                                      orderBy.getFakeOrderByField());
                }
                else if (orderBy.getDBTableAlias() != null)
                    sqlSelect += (" ORDER BY " + orderBy.getDBTableAlias() +
                                  "." + orderBy.getDBFieldName());
                else
                    sqlSelect += (" ORDER BY " + orderBy.getDBTableName() + "." +
                                  orderBy.getDBFieldName());
            }
            else
            {
                // With a sub-statement, the order expression may read the fake tables, so their
                // join conditions are added as extra AND terms before the ORDER BY. Example: " AND
                // (g.id = l.ref) ".
                if (orderBy.getFakeTableAlias() != null &&
                    orderBy.getFakeTableName() != null)
                {
                    if (orderBy.getDBTableAlias() != null)
                        sqlSelect += (" AND (" + orderBy.getDBTableAlias());
                    else
                        sqlSelect += (" AND (" + orderBy.getDBTableName());

                    sqlSelect += ("." + orderBy.getDBFieldName() + " = ");

                    if (orderBy.getFakeTableAlias() != null)
                        sqlSelect += (orderBy.getFakeTableAlias() + "." +
                                      orderBy.getFakeTableConnectorFieldName() +
                                      ") ");
                    else
                        sqlSelect += (orderBy.getFakeTableName() + "." +
                                      orderBy.getFakeTableConnectorFieldName() +
                                      ") ");

                }
                else if (orderBy.getFakeTableAliases() != null)
                    for (int i = 0; i < orderBy.getFakeTableAliases().length;
                                 i++)
                    {
                        // One join term per fake table in the array. A null alias falls back to
                        // the name at the same index, so the names array must cover every alias
                        // slot.
                        if (orderBy.getDBTableAlias() != null)
                            sqlSelect += (" AND (" + orderBy.getDBTableAlias());
                        else
                            sqlSelect += (" AND (" + orderBy.getDBTableName());

                        sqlSelect += ("." + orderBy.getDBFieldName() + " = ");

                        if (orderBy.getFakeTableAliases()[i] != null)
                            sqlSelect +=
                                    (orderBy.getFakeTableAliases()[i] + "." +
                                     orderBy.getFakeTableConnectorFieldName() +
                                     ") ");
                        else
                            sqlSelect +=
                                    (orderBy.getFakeTableNames()[i] + "." +
                                     orderBy.getFakeTableConnectorFieldName() +
                                     ") ");

                    }
                // The sub-statement itself is the sort expression, written as given.
                sqlSelect += " ORDER BY " + orderBy.getSQLSubStatement();
            }
        }

        // Same ASC/DESC rule as the other select methods.
        if (orderBy != null && direction != null &&
            (direction.toUpperCase().equals("ASC") ||
             direction.toUpperCase().equals("DESC")))
            sqlSelect += " " + direction;

        log_.info("SQL Statement: " + sqlSelect);

        try
        {
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            // On success all three JDBC resources are closed before the keys are returned.
            con.close();
            return list;
        }
        catch (SQLException sqlExc)
        {
            // Null here marks an SQL error. Callers receive no exception.
            log_.error(sqlExc);
            closeConnection(con);
        }

        return null;
    }
}
