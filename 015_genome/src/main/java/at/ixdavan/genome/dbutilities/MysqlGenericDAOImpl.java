/*
 * Builds MySQL SELECT statements by string concatenation and returns the distinct primary keys
 * they find as a list of Long values. Each select method opens its own connection from
 * MysqlDAOFactory. It assembles the FROM list with getTableNames and the WHERE part with
 * generateWhereClause, which recurses through parseField over each SearchableField, then adds an
 * ORDER BY from the optional DatabaseTableField. It runs the statement and passes the result set
 * to prepareResult. Fields marked fake bring in a second table, reached by a LEFT JOIN or by
 * equality conditions on a connector column. parseField rewrites the search value of like criteria
 * in place, so criteria objects change as queries are built.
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

/**
 * Holds no state besides the logger. Each query method closes its connection on success and on
 * SQLException, and returns null rather than an empty list when the query fails.
 */
public class MysqlGenericDAOImpl implements GenericDAOInterface {

    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    Logger log_;

    /**
     * Only sets up the logger; connections are made per query call, not here.
     */
    public MysqlGenericDAOImpl() {
        log_ = Logger.getLogger(this.getClass());
        log_.info("MysqlGenericDAOImpl");
    }

    /**
     * Returns the primary keys of the rows of tableName with no WHERE clause, optionally ordered.
     * For tableName t, pkFieldName id, a plain orderBy on table t and field name, and direction
     * desc, the statement is SELECT id FROM t ORDER BY t.name desc. Returns null if the statement
     * fails.
     */
    public List selectAll(String tableName, String pkFieldName, DatabaseTableField orderBy, String orderDirection) {
        log_.info("selectAll");
        List list = null;
        Connection con = MysqlDAOFactory.createConnection();
        String sqlSelect = "SELECT " + pkFieldName + " FROM " + tableName;
        if (orderBy != null) {
            if (orderBy != null) {
                // Only logs, but getTableNames reads the field's additional tables, so orderBy
                // must return a non-null array there.
                log_.info("FIELDNAME 3: " + getTableNames(orderBy));
            }

            // A fake field orders through a second table: that table is left joined, and ordering
            // uses its column.
            if (orderBy.isFake()) {
                sqlSelect = sqlSelect + " LEFT JOIN " + orderBy.getFakeTableName();
                // The join compares the ordering field's own column with the fake table's
                // connector column, using plain table names and no aliases; ordering then uses
                // fakeOrderByField, not the connector.
                sqlSelect = sqlSelect + " ON (" + orderBy.getDBTableName() + "." + orderBy.getDBFieldName() + "=" +
                        orderBy.getFakeTableName() + "." + orderBy.getFakeTableConnectorFieldName() + ")";
                sqlSelect = sqlSelect + " ORDER BY " + orderBy.getFakeTableName() + "." + orderBy.getFakeOrderByField();
            }
            // The two isFake tests are exclusive, so exactly one ORDER BY is added for a non-null
            // orderBy.
            if (!orderBy.isFake()) {
                sqlSelect = sqlSelect + " ORDER BY " + orderBy.getDBTableName() + "." + orderBy.getDBFieldName();
            }


        }
        if (orderBy != null && orderDirection != null) {
            // The direction is compared in upper case but appended as given, so desc stays lower
            // case. Any other value, or a direction without an orderBy, is dropped and the
            // database default order applies.
            if (orderDirection.toUpperCase().equals("ASC") || orderDirection.toUpperCase().equals("DESC")) sqlSelect = sqlSelect + " " + orderDirection;

        }
        try {
            System.out.println("SQL: " + sqlSelect);
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            // prepareResult removes duplicate keys, which the LEFT JOIN produces when several rows
            // of the fake table match one key.
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            // The connection is closed on success and on failure; each call opens its own
            // connection from the factory.
            con.close();
        } catch (SQLException sqlExc) {
            // The caller learns of the failure only through the null return; the exception itself
            // goes to the log.
            log_.error(sqlExc);
            closeConnection(con);
            return null;
        }
        return list;


    }

    /**
     * Selects tableNameAlias.pkFieldName, filtered by searchCriteria and ordered by orderBy. The
     * FROM list holds the criteria tables first, then any tables of an ordering sub-statement,
     * then the main table under its alias, so a LEFT JOIN for a fake ordering field follows the
     * main table directly. Returns distinct keys in result order, or null on failure.
     */
    public List selectCustom(String tableName, String tableNameAlias, String pkFieldName, Collection searchCriteria,
                             DatabaseTableField orderBy, String orderDirection) {

        log_.info("selectCustom");

        List list = null;
        Connection con = MysqlDAOFactory.createConnection();
        String sqlSelect = "SELECT " + tableNameAlias + "." + pkFieldName + " FROM ";

        // Entries come back as name or "name alias" strings, in the unspecified order of a
        // Hashtable.
        String[] tables = getTableNames(searchCriteria);


        // Records each table already written to the FROM list, keyed by its full text, so the
        // sub-statement tables added later are not listed twice.
        Hashtable tableHash = new Hashtable();


        // fake has to be in an order by and tableName has to be set and it must not be the same as the fake table
        if (orderBy != null)
            log_.info("FIELDNAME 2: " + getTableNames(orderBy));
        // The fake table, with its alias if any, is registered but kept out of the comma list
        // because it is joined later with LEFT JOIN. A criteria table equal to it, ignoring case,
        // is skipped too.
        if (orderBy != null && orderBy.isFake() && orderBy.getFakeTableName() != null) {
            String dummyTable = orderBy.getFakeTableName();

            if (orderBy.getFakeTableAlias() != null) {
                dummyTable = dummyTable + " " + orderBy.getFakeTableAlias();
            }

            tableHash.put(dummyTable, dummyTable);
            for (int i = 0; i < tables.length; i++) {
                if (!tables[i].equalsIgnoreCase(dummyTable)) {
                    tableHash.put(tables[i], tables[i]);
                    // Each table is followed by a comma and space, which the main table appended
                    // after these loops completes.
                    sqlSelect = sqlSelect + tables[i] + ", ";
                }
            }


        } else {
            for (int i = 0; i < tables.length; i++) {
                tableHash.put(tables[i], tables[i]);

                sqlSelect = sqlSelect + tables[i] + ", ";
            }

        }
        log_.info("sqlSelect A: " + sqlSelect);

        // prepare nested statetements
        if (orderBy != null && orderBy.isFake() && orderBy.getSQLSubStatement() != null) {
            // An ordering sub-statement can need tables the criteria do not name. Those not yet in
            // tableHash are added to the FROM list.
            String[] additionalTables = getTableNames(orderBy);

            for (int i = 0; i < additionalTables.length; i++) {
                if (!tableHash.containsKey(additionalTables[i])) {
                    tableHash.put(additionalTables[i], additionalTables[i]);

                    sqlSelect = sqlSelect + additionalTables[i] + ", ";
                }
            }


        }


        log_.info("sqlSelect B: " + sqlSelect);
        // The main table goes last: MySQL binds LEFT JOIN more tightly than the comma, so the ON
        // condition below can only refer to this last table.
        sqlSelect = sqlSelect + tableName + " " + tableNameAlias;

        log_.info("sqlSelect C: " + sqlSelect);
        // we have a left join with a fake table
        String whereStatmentInLeftJoin = "";
        // Example: DB alias g, field id, fake table names with alias n and connector gid give
        // whereStatmentInLeftJoin " (g.id=n.gid)". The appended text is then " LEFT JOIN names n
        // ON  (g.id=n.gid)". The same condition string is reused in the WHERE part below.
        if (orderBy != null && orderBy.isFake() && orderBy.getFakeTableName() != null) {
            String dummyTable = orderBy.getFakeTableName();

            if (orderBy.getFakeTableAlias() != null) {
                dummyTable = dummyTable + " " + orderBy.getFakeTableAlias();
            }

            whereStatmentInLeftJoin = " (";
            if (orderBy.getDBTableAlias() != null) {
                whereStatmentInLeftJoin = whereStatmentInLeftJoin + orderBy.getDBTableAlias() + "." + orderBy.getDBFieldName() + "=" +
                        (orderBy.getFakeTableAlias() != null ? orderBy.getFakeTableAlias() : orderBy.getFakeTableName()) + "." + orderBy.getFakeTableConnectorFieldName() + ")";
            } else {
                whereStatmentInLeftJoin = whereStatmentInLeftJoin + orderBy.getDBTableName() + "." + orderBy.getDBFieldName() + "=" +
                        (orderBy.getFakeTableAlias() != null ? orderBy.getFakeTableAlias() : orderBy.getFakeTableName()) + "." + orderBy.getFakeTableConnectorFieldName() + ")";
            }

            sqlSelect = sqlSelect + " LEFT JOIN " + dummyTable + " ON " + whereStatmentInLeftJoin;

        }


        // generateWhereClause gives (1=1) for an empty criteria collection, so the WHERE keyword
        // still has a condition after it.
        sqlSelect = sqlSelect + " WHERE " + generateWhereClause(searchCriteria);

        // The join condition is repeated in WHERE, together with the rows that have no match in
        // the fake table, so the LEFT JOIN keeps them.
        if (whereStatmentInLeftJoin.length() > 0) {
            // With the example above this appends " AND ( (g.id=n.gid) OR n.gid IS NULL)".
            sqlSelect = sqlSelect + " AND (" + whereStatmentInLeftJoin + " OR " +
                    (orderBy.getFakeTableAlias() != null ? orderBy.getFakeTableAlias() : orderBy.getFakeTableName()) + "." +
                    orderBy.getFakeTableConnectorFieldName() + " IS NULL)";
        }

        log_.info("sqlSelect D: " + sqlSelect);


        // The combined fields are appended after the whole WHERE text without parentheses. Because
        // SQL binds AND more tightly than OR, an OR part stands as an alternative to everything
        // before it. Both getters must return non-null collections, since size() is called on
        // them.
        if (orderBy != null) {
            // we have fields for combination
            if (orderBy.getANDCombinedFields().size() > 0)
                sqlSelect = sqlSelect + " AND " + generateWhereClause(orderBy.getANDCombinedFields());

            if (orderBy.getORCombinedFields().size() > 0)
                sqlSelect = sqlSelect + " OR " + generateWhereClause(orderBy.getORCombinedFields());

            // Without a sub-statement, the order column comes from the fake table, preferring its
            // alias, or else from the field's own table, preferring its alias.
            if (orderBy.getSQLSubStatement() == null) {
                if (orderBy.isFake()) {
                    if (orderBy.getFakeTableAlias() != null)
                        sqlSelect = sqlSelect + " ORDER BY " + orderBy.getFakeTableAlias() + "." + orderBy.getFakeOrderByField();
                    else
                        sqlSelect = sqlSelect + " ORDER BY " + orderBy.getFakeTableName() + "." + orderBy.getFakeOrderByField();


                } else {
                    if (orderBy.getDBTableAlias() != null) {
                        sqlSelect = sqlSelect + " ORDER BY " + orderBy.getDBTableAlias() + "." + orderBy.getDBFieldName();
                    } else {
                        sqlSelect = sqlSelect + " ORDER BY " + orderBy.getDBTableName() + "." + orderBy.getDBFieldName();
                    }
                }
            } else {
                // we have a subselect, so the fake tables are joined by equality conditions
                if (orderBy.getFakeTableAlias() != null && orderBy.getFakeTableName() != null) {
                    if (orderBy.getDBTableAlias() != null) {
                        sqlSelect = sqlSelect + " AND (" + orderBy.getDBTableAlias();
                    } else {
                        sqlSelect = sqlSelect + " AND (" + orderBy.getDBTableName();
                    }
                    sqlSelect = sqlSelect + "." + orderBy.getDBFieldName() + " = ";
                    if (orderBy.getFakeTableAlias() != null) {
                        sqlSelect = sqlSelect + orderBy.getFakeTableAlias() + "." + orderBy.getFakeTableConnectorFieldName() + ") ";
                    } else {
                        sqlSelect = sqlSelect + orderBy.getFakeTableName() + "." + orderBy.getFakeTableConnectorFieldName() + ") ";
                    }
                } else if (orderBy.getFakeTableAliases() != null) {
                    for (int i = 0; i < orderBy.getFakeTableAliases().length; i++) {
                        if (orderBy.getDBTableAlias() != null) {
                            sqlSelect = sqlSelect + " AND (" + orderBy.getDBTableAlias();
                        } else {
                            sqlSelect = sqlSelect + " AND (" + orderBy.getDBTableName();
                        }
                        sqlSelect = sqlSelect + "." + orderBy.getDBFieldName() + " = ";
                        if (orderBy.getFakeTableAliases()[i] != null) {
                            sqlSelect = sqlSelect + orderBy.getFakeTableAliases()[i] + "." + orderBy.getFakeTableConnectorFieldName() + ") ";
                        } else {
                            sqlSelect = sqlSelect + orderBy.getFakeTableNames()[i] + "." + orderBy.getFakeTableConnectorFieldName() + ") ";
                        }

                    }
                }

                // order by the sub-statement itself
                sqlSelect = sqlSelect + " ORDER BY " + orderBy.getSQLSubStatement();

            }

        }


        // Same direction rule as in selectAll. Only ASC or DESC in any case is accepted, it is
        // appended as given, and only when orderBy is set; both order branches above always write
        // an ORDER BY, so the direction has something to follow.
        if (orderBy != null && orderDirection != null && (orderDirection.toUpperCase().equals("ASC") || orderDirection.toUpperCase().equals("DESC")))
            sqlSelect = sqlSelect + " " + orderDirection;

        log_.info("SQL Statement: " + sqlSelect);

        try {
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            con.close();
        } catch (SQLException sqlExc) {
            // As in selectAll, a failed statement yields null after the connection is closed.
            log_.error(sqlExc);
            closeConnection(con);
            return null;
        }
        return list;


    }

    /**
     * Closes the connection, and with it its statements and result sets.
     */
    private void closeConnection(Connection con) {
        try {
            con.close();
        } catch (SQLException closeExc) {
            // A failing close is only logged, so the caller still returns its null instead of this
            // exception propagating.
            log_.error(closeExc);
        }
    }

    /**
     * Reads the first column of each row as a long and keeps only its first occurrence, in row
     * order: rows 5, 3, 5, 7 give [5, 3, 7]. A SQL NULL reads as 0 through getLong. The result set
     * is left open for the caller to close.
     */
    private List prepareResult(ResultSet rs) throws SQLException {
        // Used only as a set of keys already seen.
        Hashtable ht = new Hashtable();
        System.out.println("+++ prepareResult");
        ArrayList list = new ArrayList();
        while (rs.next()) {
            Long key = new Long(rs.getLong(1));

            if (ht.get(key) == null) {
               ht.put(key, key);
                list.add(new Long(rs.getLong(1)));
            } else
                log_.debug("key already in list");
        }
        System.out.println("--- prepareResult");
        return list;
    }

    /**
     * Same query shape as the alias-taking overload, but the main table has no alias and
     * tableName.pkFieldName is selected. Tables from the criteria and from orderBy are merged into
     * one set, so their FROM order follows the Hashtable and is not fixed.
     */
    public List selectCustom(String tableName, String pkFieldName, Collection searchCriteria,
                             DatabaseTableField orderBy, String orderDirection) {
        log_.info("++++ selectCustom");
        List list = null;
        Connection con = MysqlDAOFactory.createConnection();
        String sqlSelect = "SELECT " + tableName + "." + pkFieldName + " FROM ";

        String[] aTables = getTableNames(searchCriteria);
        // Stays empty without orderBy, so the merge below needs no null check.
        String[] bTables = new String[] {};
        if (orderBy != null) {
            bTables = getTableNames(orderBy);

        }

        // Keys are the table strings themselves, so a table named by both criteria and orderBy is
        // listed once.
        Hashtable tableHash = new Hashtable();
        for(int i=0; i < aTables.length; i++)
      tableHash.put(aTables[i],aTables[i]);
    	for(int i=0; i < bTables.length; i++)
      tableHash.put(bTables[i],bTables[i]);

    	String[] tables = new String[tableHash.size()];
    	Enumeration enumeration = tableHash.elements();
    	int z=0;
    	while (enumeration.hasMoreElements()) {
            tables[z]=(String)enumeration.nextElement();
            z++;
    	}
        for (int i = 0; i < tables.length; i++) {
            // Tables are separated by a bare comma. The fake table is left out because it is
            // joined by LEFT JOIN below; with orderBy null every table is kept.
            if ((orderBy==null) || !(orderBy.isFake() && orderBy.getFakeTableName().equals(tables[i])))
                sqlSelect = sqlSelect + tables[i] + ",";
        }
        // The main table closes the list, so no trailing comma remains.
        sqlSelect = sqlSelect + tableName;

        if (orderBy != null && orderBy.isFake()) {
            log_.info("XXXX   sqlSelect: " + sqlSelect);
            // The ordering field's table must be the last item before LEFT JOIN, since the ON
            // condition can only see that table. If it sits earlier in the list, it is cut out and
            // appended: SELECT t.id FROM a,b,t with table a becomes SELECT t.id FROM b,t, a.
            // replaceAll reads its first argument as a regular expression.
            if (sqlSelect.indexOf(orderBy.getDBTableName() + ",") != -1) {
                log_.info("sqlSelect: found item");
                sqlSelect = sqlSelect.replaceAll(orderBy.getDBTableName() + ",", "");
                sqlSelect = sqlSelect + ", " + orderBy.getDBTableName();
            }
            log_.info("xxxx   sqlSelect: " + sqlSelect);
            sqlSelect = sqlSelect + " LEFT JOIN " + orderBy.getFakeTableName() + " ON (" + orderBy.getDBTableName() + "." + orderBy.getDBFieldName() + "=" +
                    orderBy.getFakeTableName() + "." + orderBy.getFakeTableConnectorFieldName() + ")";
        }
        // Unlike the alias overload, the WHERE part does not repeat the LEFT JOIN condition, so
        // the join alone keeps rows with no match in the fake table.
        sqlSelect = sqlSelect + " WHERE " + generateWhereClause(searchCriteria);

        if (orderBy != null) {
            // we have fields for combination
            if (orderBy.getANDCombinedFields().size() > 0)
                sqlSelect = sqlSelect + " AND " + generateWhereClause(orderBy.getANDCombinedFields());

            if (orderBy.getORCombinedFields().size() > 0)
                sqlSelect = sqlSelect + " OR " + generateWhereClause(orderBy.getORCombinedFields());

            // A fake ordering uses the fake table name, never its alias. A plain one uses the
            // alias only when it is non-blank, a stricter test than the null check of the other
            // overload.
            if (orderBy.isFake()) {
                sqlSelect = sqlSelect + " ORDER BY " + orderBy.getFakeTableName() + "." + orderBy.getFakeOrderByField();
            } else {
                if (orderBy.getDBTableAlias() != null && !orderBy.getDBTableAlias().trim().equals("")) {
                    sqlSelect = sqlSelect + " ORDER BY " + orderBy.getDBTableAlias() + "." + orderBy.getDBFieldName();
                } else {
                    sqlSelect = sqlSelect + " ORDER BY " + orderBy.getDBTableName() + "." + orderBy.getDBFieldName();
                }
            }
        }


        // Same direction rule as in the other select methods.
        if (orderBy != null && orderDirection != null && (orderDirection.toUpperCase().equals("ASC") || orderDirection.toUpperCase().equals("DESC")))
            sqlSelect = sqlSelect + " " + orderDirection;

        log_.info("SQL Statement: " + sqlSelect);

        try {
            PreparedStatement pStmt = con.prepareStatement(sqlSelect);
            ResultSet rs = pStmt.executeQuery();
            list = prepareResult(rs);
            rs.close();
            pStmt.close();
            con.close();
        } catch (SQLException sqlExc) {
            log_.error(sqlExc);
            closeConnection(con);
            return null;
        }
        return list;
    }


    /**
     * Gathers the tables each criterion needs, as name or "name alias" strings. Fake fields
     * contribute their single fake table and each entry of the fake name array, paired by index
     * with the alias array when one exists; every field contributes its additional tables.
     * Duplicates collapse on the string's hash code. The returned order follows the Hashtable, and
     * an empty collection gives an empty array.
     */
    public String[] getTableNames(Collection sc) {
        log_.info("+++ getTableNames()");
        Hashtable ht = new Hashtable();
        Iterator iter = sc.iterator();
        while (iter.hasNext()) {
            // Every element must be a SearchableField, or the cast fails.
            SearchableField field = (SearchableField) iter.next();


            if (field.isFake()) {
                if (field.getFakeTableAlias() != null) {
                    if (field.getFakeTableName() != null)
                        ht.put(new Integer((field.getFakeTableName() + " " + field.getFakeTableAlias()).hashCode()), field.getFakeTableName() + " " + field.getFakeTableAlias());
                } else {
                    if (field.getFakeTableName() != null)
                        ht.put(new Integer(field.getFakeTableName().hashCode()), field.getFakeTableName());

                }
                if (field.getFakeTableAliases() != null) {
                    if (field.getFakeTableNames() != null) {
                        for (int i = 0; i < field.getFakeTableAliases().length; i++)
                            ht.put(new Integer((field.getFakeTableNames()[i] + " " + field.getFakeTableAliases()[i]).hashCode()), field.getFakeTableNames()[i] + " " + field.getFakeTableAliases()[i]);
                    }
                } else {
                    if (field.getFakeTableNames() != null) {
                        for (int i = 0; i < field.getFakeTableNames().length; i++)
                            ht.put(new Integer(field.getFakeTableNames()[i].hashCode()), field.getFakeTableNames()[i]);
                    }
                }
            }

            log_.info("+++ fetching additional tables");
            // getAdditionalTables must return an array, possibly empty, since its length is read
            // directly.
            String[] additionalTables = field.getAdditionalTables();
            for (int i = 0; i < additionalTables.length; i++)
                ht.put(new Integer(additionalTables[i].hashCode()), additionalTables[i]);
            log_.info("--- fetching additional tables: " + additionalTables.length);

        }
        // The array is sized to the distinct entries and filled in the Hashtable's value order.
        String[] tables = new String[ht.size()];
        iter = ht.values().iterator();
        int i = 0;
        while (iter.hasNext()) {
            tables[i] = (String) iter.next();
            log_.info("* " + tables[i]);
            i++;
        }
        log_.info("--- getTableNames(): " + tables);
        return tables;
    }

    /**
     * Applies the same rules as the collection overload to one field, but reads its fake tables
     * without checking isFake, so fake table data on a plain field is included too. The select
     * methods call it on the ordering field.
     */
    public String[] getTableNames(DatabaseTableField tbf) {
        log_.info("+++ getTableNames(): " + tbf);
        String[] tables = null;
        Hashtable ht = new Hashtable();

        if (tbf.getFakeTableAlias() != null) {
            if (tbf.getFakeTableName() != null)
                ht.put(new Integer((tbf.getFakeTableName() + " " + tbf.getFakeTableAlias()).hashCode()), tbf.getFakeTableName() + " " + tbf.getFakeTableAlias());
        } else {
            if (tbf.getFakeTableName() != null)
                ht.put(new Integer(tbf.getFakeTableName().hashCode()), tbf.getFakeTableName());

        }
        // When the alias array is present it decides the pairing, and names[i] is written with
        // aliases[i]; otherwise the names stand alone.
        if (tbf.getFakeTableAliases() != null) {
            if (tbf.getFakeTableNames() != null) {
                for (int i = 0; i < tbf.getFakeTableAliases().length; i++)
                    ht.put(new Integer((tbf.getFakeTableNames()[i] + " " + tbf.getFakeTableAliases()[i]).hashCode()), tbf.getFakeTableNames()[i] + " " + tbf.getFakeTableAliases()[i]);
            }
        } else {
            if (tbf.getFakeTableNames() != null) {
                for (int i = 0; i < tbf.getFakeTableNames().length; i++)
                    ht.put(new Integer(tbf.getFakeTableNames()[i].hashCode()), tbf.getFakeTableNames()[i]);
            }
        }

        log_.info("+++ fetching additional tables");
        String[] additionalTables = tbf.getAdditionalTables();
        for (int i = 0; i < additionalTables.length; i++)
            ht.put(new Integer(additionalTables[i].hashCode()), additionalTables[i]);
        log_.info("--- fetching additional tables: " + additionalTables.length);

        tables = new String[ht.size()];
        Iterator iter = ht.values().iterator();
        int size = ht.values().size();
        int i = 0;
        while (iter.hasNext()) {
            tables[i] = (String) iter.next();
            i++;
        }
        log_.info("--- getTableNames(): " + tables);

        return tables;
    }

    //=== WHERE for general cases
    public String generateWhereClause(Collection sc) {
        // sc.size() is called here before the null test below, so sc must not be null.
        System.out.println("Oracle Generic DA Impl - searchCriteria.size: " + sc.size());
        String whereClause = "";
        if (sc != null && sc.size() != 0) {
            Iterator iter = sc.iterator();
            while (iter.hasNext()) {

                // The separator is only added once something has been written, so a leading
                // criterion whose parseField result is empty leaves no AND at the front.
                if (whereClause.trim().length() > 0) {
                    whereClause = whereClause + " AND ";
                }

                SearchableField field = (SearchableField) iter.next();

                if (field.getORCombinedFields().size() > 0) whereClause = whereClause + "(";
                whereClause = whereClause + parseField(field);

                if (field.getORCombinedFields().size() > 0) {

                    whereClause = whereClause + " OR " + generateWhereClause(field.getORCombinedFields()) + ")";
                }

                if (field.getANDCombinedFields().size() > 0) {

                    whereClause = whereClause + " AND " + generateWhereClause(field.getANDCombinedFields());

                }

            }

        } else {
            whereClause = "(1=1)";
        }
        System.out.println("WHERECLAUSE: " + whereClause);
        return whereClause;
    }

    // escapes a value for use inside a single-quoted MySQL string literal
    private static String escapeSqlString(String value) {
        if (value == null) return null;
        // Backslashes are doubled first, then single quotes: it's a\b becomes it''s a\\b. The
        // callers only pass values they have already checked for null.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Turns one criterion into SQL text. The column comes from the field's fake table or its own
     * table, each preferring an alias, or from its SQL sub-statement for fake fields. Free values
     * pass through escapeSqlString. Between and in values are instead checked against a pattern of
     * letters, digits, underscore, whitespace, dot, plus and minus, and add no condition when they
     * fail it. The operator must not be null.
     */
    private String parseField(SearchableField field) {
        System.out.println("parseField: " + field);
        String whereClause = "";
        //=== Check for wildcards
        if (field.getOperator().equalsIgnoreCase("like") && field.getSearchValue() != null) {
            String searchValue = field.getSearchValue();
            searchValue = searchValue.replace('*', '%');
            searchValue = searchValue.replace('?', '_');
            searchValue = searchValue.toUpperCase();

            field.setSearchValue(searchValue);
        }

        // Fake fields first emit join conditions tying the field's column to the fake table's
        // connector column, each ending in " AND ", and then the criterion itself, which completes
        // the last AND.
        if (field.isFake()) {
            //==== First we will handle the foreign key sub-select
            if (field.getFakeTableConnectorFieldName() != null && field.getDBFieldName() != null) {
                // A fake table with both name and alias gives one condition. Otherwise each alias
                // in the array gives one, or else a lone fake table name gives one.
                if (field.getFakeTableAlias() != null && field.getFakeTableName() != null) {
                    if (field.getDBTableAlias() != null) {
                        whereClause = whereClause + "(" + field.getDBTableAlias();
                    } else {
                        whereClause = whereClause + "(" + field.getDBTableName();
                    }

                    whereClause = whereClause + "." + field.getDBFieldName() + " = ";
                    if (field.getFakeTableAlias() != null) {
                        whereClause = whereClause + field.getFakeTableAlias() + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                    } else {
                        whereClause = whereClause + field.getFakeTableName() + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                    }
                } else {
                    if (field.getFakeTableAliases() != null) {
                        // Entry i uses aliases[i], or names[i] when that alias is null, so the
                        // name array must reach every index of the alias array.
                        for (int i = 0; i < field.getFakeTableAliases().length; i++) {
                            if (field.getDBTableAlias() != null) {
                                whereClause = whereClause + "(" + field.getDBTableAlias();
                            } else {
                                whereClause = whereClause + "(" + field.getDBTableName();
                            }

                            whereClause = whereClause + "." + field.getDBFieldName() + " = ";

                            if (field.getFakeTableAliases()[i] != null) {
                                whereClause = whereClause + field.getFakeTableAliases()[i] + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                            } else {
                                whereClause = whereClause + field.getFakeTableNames()[i] + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                            }


                        }
                    } else {
                        if (field.getFakeTableName() != null) {
                            if (field.getDBTableAlias() != null) {
                                whereClause = whereClause + "(" + field.getDBTableAlias();
                            } else {
                                whereClause = whereClause + "(" + field.getDBTableName();
                            }

                            whereClause = whereClause + "." + field.getDBFieldName() + " = ";

                            if (field.getFakeTableAlias() != null) {
                                whereClause = whereClause + field.getFakeTableAlias() + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                            } else {
                                whereClause = whereClause + field.getFakeTableName() + "." + field.getFakeTableConnectorFieldName() + ") AND ";
                            }
                        }
                    }
                }


            }


            //=== ... now we check for the various cases and values for the search criterion

            // a) between
            if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")) {
                // A missing value adds no condition, as for between on a plain field.
                String searchValue = field.getSearchValue();
                searchValue = (searchValue == null) ? "" : searchValue.trim();

                // Matches two values split by a single comma. The comma is outside the character
                // class, so 1,2,3 does not match. With alias n and column len, 10, 20 gives value1
                // 10 and value2 20, and the output (n.len between '10' AND '20').
                Pattern bp = Pattern.compile("([-+a-zA-Z_0-9\\s\\.]+),([-+a-zA-Z_0-9\\s\\.]+)");

                Matcher bpm = bp.matcher(searchValue);

                // With no match, an always-true condition follows the connector conditions and
                // their trailing " AND ".
                if (bpm.matches()) {
                    System.out.println("MATCH BETWEEN");
                    String value1 = bpm.group(1).trim();
                    String value2 = bpm.group(2).trim();


                    // A sub-statement replaces the column expression on the left of the operator.
                    if (field.getSQLSubStatement() != null) {
                        whereClause = whereClause + "(" + field.getSQLSubStatement() + " " + field.getOperator() + " " + "'" + value1 + "'" + " AND " + "'" + value2 + "'" + ")";
                    } else {
                        if (field.getFakeTableAlias() != null) {
                            whereClause = whereClause + "(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " " + "'" + value1 + "'" + " AND " + "'" + value2 + "'" + ")";
                        } else {
                            whereClause = whereClause + "(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " " + "'" + value1 + "'" + " AND " + "'" + value2 + "'" + ")";
                        }
                    }

                } else {
                    whereClause = whereClause + "(1=1)";
                }

            } else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")) {
                // A missing value adds no condition, as for in on a plain field.
                String searchValue = field.getSearchValue();

                searchValue = (searchValue == null) ? "" : searchValue.trim();

                if (!searchValue.endsWith(",")) {
                    // A trailing comma is added so the pattern, one or more groups each ending in
                    // a comma, also accepts the last item: a, b becomes a, b, and matches.
                    searchValue = searchValue + ",";

                }
                Pattern pl = Pattern.compile("([-+a-zA-Z_0-9\\s\\.]{1,},){1,}");

                Matcher plm = pl.matcher(searchValue);

                // check for list
                if (plm.matches()) {

                    System.out.println("MATCH IN");
                    if (field.getSQLSubStatement() != null) {
                        if (field.getSearchValue() != null) {
                            // The list is written from the original value with each comma turned
                            // into ','. So a,b gives ('a','b'), and a, b keeps its space as ('a','
                            // b').
                            whereClause = whereClause + "(" + field.getSQLSubStatement() + " " + field.getOperator() + " ('" + (field.getSearchValue().trim()).replaceAll(",", "','") + "'))";
                        } else {
                            whereClause = whereClause + "(" + field.getSQLSubStatement() + ")";
                        }

                    } else {
                        if (field.getFakeTableAlias() != null) {
                            if (field.getSearchValue() != null) {
                                whereClause = whereClause + "(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " ('" + (field.getSearchValue().trim()).replaceAll(",", "','") + "'))";
                            } else {
                                whereClause = whereClause + "(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + ")";
                            }


                        } else {
                            if (field.getSearchValue() != null) {
                                whereClause = whereClause + "(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " ('" + (field.getSearchValue().trim()).replaceAll(",", "','") + "'))";
                            } else {
                                whereClause = whereClause + "(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + ")";
                            }
                        }
                    }
                } else {
                    whereClause = whereClause + "(1=1)";
                }
            } else if (field.getOperator().equalsIgnoreCase("like")) {
                // Both sides are upper-cased: the column by UPPER() here, the value by the rewrite
                // at the top of this method.
                if (field.getSQLSubStatement() != null) {
                    if (field.getSearchValue() != null) {
                        whereClause = whereClause + "(UPPER(" + field.getSQLSubStatement() + ") " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(UPPER(" + field.getSQLSubStatement() + ") " + ")";
                    }

                } else {

                    if (field.getFakeTableAlias() != null) {
                        if (field.getSearchValue() != null) {
                            whereClause = whereClause + "(UPPER(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + ")" + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                        } else {
                            whereClause = whereClause + "(UPPER(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + "))";
                        }


                    } else {
                        if (field.getSearchValue() != null) {
                            whereClause = whereClause + "(UPPER(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + ")" + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                        } else {
                            whereClause = whereClause + "(UPPER(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + "))";
                        }
                    }

                }
            } else {
                // Any other operator goes between the column and the quoted, escaped value. With a
                // sub-statement, the operator follows it directly with no space.
                if (field.getSQLSubStatement() != null) {
                    if (field.getSearchValue() != null) {
                        whereClause = whereClause + "(" + field.getSQLSubStatement() + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(" + field.getSQLSubStatement() + ")";
                    }

                } else {
                    if (field.getFakeTableAlias() != null) {
                        if (field.getSearchValue() != null) {
                            whereClause = whereClause + "(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                        } else {
                            whereClause = whereClause + "(" + field.getFakeTableAlias() + "." + field.getFakeDBTableField() + ")";
                        }


                    } else {
                        if (field.getSearchValue() != null) {
                            whereClause = whereClause + "(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                        } else {
                            whereClause = whereClause + "(" + field.getFakeTableName() + "." + field.getFakeDBTableField() + ")";
                        }
                    }
                }


            }

        } else {
            // a) between
            if (field.getOperator().equalsIgnoreCase("between") || field.getOperator().equalsIgnoreCase("not between")) {
                // A missing value, or one that fails the two-value pattern, returns an empty
                // string. Unlike the fake branch, no join condition with a trailing AND precedes
                // it that would need closing.
                if (field.getSearchValue() != null) {
                    String searchValue = field.getSearchValue();
                    searchValue = searchValue.trim();

                    Pattern bp = Pattern.compile("([-+a-zA-Z_0-9\\s\\.]+),([-+a-zA-Z_0-9\\s\\.]+)");

                    Matcher bpm = bp.matcher(searchValue);

                    if (bpm.matches()) {
                        System.out.println("MATCH BETWEEN");
                        String value1 = bpm.group(1).trim();
                        String value2 = bpm.group(2).trim();


                        if (field.getDBTableAlias() != null) {
                            whereClause = whereClause + "(" + field.getDBTableAlias() + "." + field.getDBFieldName() + " " + field.getOperator() + " " + "'" + value1 + "'" + " AND " + "'" + value2 + "'" + ")";
                        } else {
                            whereClause = whereClause + "(" + field.getDBTableName() + "." + field.getDBFieldName() + " " + field.getOperator() + " " + "'" + value1 + "'" + " AND " + "'" + value2 + "'" + ")";
                        }
                    }
                }

            } else if (field.getOperator().equalsIgnoreCase("in") || field.getOperator().equalsIgnoreCase("not in")) {
                if (field.getSearchValue() != null) {
                    String searchValue = field.getSearchValue();
                    searchValue = searchValue.trim();

                    // Same list rule as for fake fields: for column g.type, x,y yields (g.type in
                    // ('x','y')).
                    if (!searchValue.endsWith(",")) searchValue = searchValue + ",";

                    Pattern pl = Pattern.compile("([-+a-zA-Z_0-9\\s\\.]{1,},){1,}");
                    Matcher plm = pl.matcher(searchValue);
                    // check for list
                    if (plm.matches()) {
                        System.out.println("MATCH IN");
                        if (field.getDBTableAlias() != null) {
                            whereClause = whereClause + "(" + field.getDBTableAlias() + "." + field.getDBFieldName() + " " + field.getOperator() + " (" + "'" + (field.getSearchValue().trim()).replaceAll(",", "','") + "'" + "))";
                        } else {
                            whereClause = whereClause + "(" + field.getDBTableName() + "." + field.getDBFieldName() + " " + field.getOperator() + " (" + "'" + (field.getSearchValue().trim()).replaceAll(",", "','") + "'" + "))";
                        }
                    }
                }
            } else if (field.getOperator().equalsIgnoreCase("like")) {
                // The upper-cased column is compared with the already upper-cased value, giving a
                // case-insensitive match. A null value leaves only (UPPER(column)).
                if (field.getDBTableAlias() != null) {
                    if (field.getSearchValue() != null) {
                        whereClause = whereClause + "(UPPER(" + field.getDBTableAlias() + "." + field.getDBFieldName() + ") " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(UPPER(" + field.getDBTableAlias() + "." + field.getDBFieldName() + "))";
                    }
                } else {
                    if (field.getSearchValue() != null) {
                        whereClause = whereClause + "(UPPER(" + field.getDBTableName() + "." + field.getDBFieldName() + ") " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(UPPER(" + field.getDBTableName() + "." + field.getDBFieldName() + "))";
                    }
                }
            } else {
                // a missing search value yields just the field itself
                if (field.getDBTableAlias() != null) {
                    if (field.getSearchValue() != null) {
                        // For alias g, column name, operator = and value it's, this gives (g.name
                        // = 'it''s').
                        whereClause = whereClause + "(" + field.getDBTableAlias() + "." + field.getDBFieldName() + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(" + field.getDBTableAlias() + "." + field.getDBFieldName() + ")";
                    }
                } else {
                    if (field.getSearchValue() != null) {
                        whereClause = whereClause + "(" + field.getDBTableName() + "." + field.getDBFieldName() + " " + field.getOperator() + " " + "'" + escapeSqlString(field.getSearchValue()) + "'" + ")";
                    } else {
                        whereClause = whereClause + "(" + field.getDBTableName() + "." + field.getDBFieldName() + ")";
                    }
                }

            }

        }


        return whereClause;

    }

}
