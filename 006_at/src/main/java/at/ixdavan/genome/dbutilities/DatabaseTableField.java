package at.ixdavan.genome.dbutilities;

import java.io.Serializable;
import java.util.Collection;
import java.util.Vector;

/**
 * A column of a database table as the report beans offer it for searching and sorting.
 * A "fake" field is not shown from its own table: its value is a key into another (fake) table,
 * which is joined through fakeTableConnectorFieldName, searched on fakeDBTableField and sorted
 * on fakeOrderByField. The generic DAO builds the SQL from these parts.
 */
public class DatabaseTableField implements Serializable
{
    /**
     * The table name and field name form the key. The fake parts are left null unless the long
     * constructor or the setters fill them.
     */
    private String dbTableName_ = null;
    private String dbTableAlias_ = null;
    private String dbFieldName_ = null;
    private String dbFieldDisplayName_ = null;
    private boolean fake_ = false;
    private String fakeDBTableField_ = null;
    private String fakeTableName_ = null;
    private String fakeTableAlias_ = null;
    private String[] fakeTableNames_ = null;
    private String[] fakeTableAliases_ = null;
    private String fakeTableConnectorFieldName_ = null;
    private String fakeOrderByField_ = null;
    private String sqlSubStatement_ = null;
    /**
     * These lists start empty and are never null, so their getters return an empty array or
     * collection rather than null.
     */
    private Vector additionalTables_ = new Vector();
    private Vector andCombinedFields_ = new Vector();
    private Vector orCombinedFields_ = new Vector();

    public DatabaseTableField(String dbTableName, String dbFieldName,
                              String dbFieldDisplayName, boolean fake)
    {
        dbTableName_ = dbTableName;
        dbFieldName_ = dbFieldName;
        dbFieldDisplayName_ = dbFieldDisplayName;
        fake_ = fake;
    }

    /**
     * A field whose value is a key into fakeTableName: the search runs on fakeDBTableField of that
     * table, joined by dbTableName.dbFieldName = fakeTableName.fakeTableConnectorFieldName, and
     * the sort on fakeOrderByField.
     */
    public DatabaseTableField(String dbTableName, String dbFieldName,
                              String dbFieldDisplayName, boolean fake,
                              String fakeDBTableField, String fakeTableName,
                              String fakeTableConnectorFieldName,
                              String fakeOrderByField)
    {
        // The base parts are set exactly as the short constructor sets them; only the four fake
        // parts are added here.
        this(dbTableName, dbFieldName, dbFieldDisplayName, fake);
        fakeDBTableField_ = fakeDBTableField;
        fakeTableName_ = fakeTableName;
        fakeTableConnectorFieldName_ = fakeTableConnectorFieldName;
        fakeOrderByField_ = fakeOrderByField;
    }

    /**
     * Copies every part of the given field; the lists of tables and combined fields are copied
     * too, so adding to the copy leaves the original alone.
     */
    protected DatabaseTableField(DatabaseTableField field)
    {
        dbTableName_ = field.dbTableName_;
        dbTableAlias_ = field.dbTableAlias_;
        dbFieldName_ = field.dbFieldName_;
        dbFieldDisplayName_ = field.dbFieldDisplayName_;
        fake_ = field.fake_;
        fakeDBTableField_ = field.fakeDBTableField_;
        fakeTableName_ = field.fakeTableName_;
        fakeTableAlias_ = field.fakeTableAlias_;
        // The arrays are shared, not copied: changing an element through either field shows in
        // both.
        fakeTableNames_ = field.fakeTableNames_;
        fakeTableAliases_ = field.fakeTableAliases_;
        fakeTableConnectorFieldName_ = field.fakeTableConnectorFieldName_;
        fakeOrderByField_ = field.fakeOrderByField_;
        sqlSubStatement_ = field.sqlSubStatement_;
        // New Vectors hold the same elements, so the SearchableFields inside are shared between
        // copy and original.
        additionalTables_ = new Vector(field.additionalTables_);
        andCombinedFields_ = new Vector(field.andCombinedFields_);
        orCombinedFields_ = new Vector(field.orCombinedFields_);
    }

    public String getDBTableName()
    {
        return dbTableName_;
    }

    public void setDBTableName(String dbTableName)
    {
        dbTableName_ = dbTableName;
    }

    public String getDBTableAlias()
    {
        return dbTableAlias_;
    }

    public String getDBFieldName()
    {
        return dbFieldName_;
    }

    public void setDBFieldName(String dbFieldName)
    {
        dbFieldName_ = dbFieldName;
    }

    public String getDBFieldDisplayName()
    {
        return dbFieldDisplayName_;
    }

    public boolean isFake()
    {
        return fake_;
    }

    public void setFake(boolean fake)
    {
        fake_ = fake;
    }

    public String getFakeDBTableField()
    {
        return fakeDBTableField_;
    }

    public void setFakeDBTableField(String fakeDBTableField)
    {
        fakeDBTableField_ = fakeDBTableField;
    }

    public String getFakeTableName()
    {
        return fakeTableName_;
    }

    public void setFakeTableName(String fakeTableName)
    {
        fakeTableName_ = fakeTableName;
    }

    public String getFakeTableAlias()
    {
        return fakeTableAlias_;
    }

    public String[] getFakeTableNames()
    {
        return fakeTableNames_;
    }

    public String[] getFakeTableAliases()
    {
        return fakeTableAliases_;
    }

    public String getFakeTableConnectorFieldName()
    {
        return fakeTableConnectorFieldName_;
    }

    public void setFakeTableConnectorFieldName(String fakeTableConnectorFieldName)
    {
        fakeTableConnectorFieldName_ = fakeTableConnectorFieldName;
    }

    public String getFakeOrderByField()
    {
        return fakeOrderByField_;
    }

    public void setFakeOrderByField(String fakeOrderByField)
    {
        fakeOrderByField_ = fakeOrderByField;
    }

    public String getSQLSubStatement()
    {
        return sqlSubStatement_;
    }

    /**
     * Tables that a search on this field needs besides its own (the report bean joins them).
     */
    public String[] getAdditionalTables()
    {
        // Each call builds a new array, so changing it does not change this field. Only strings
        // are ever added, which keeps the cast valid.
        return (String[]) additionalTables_.toArray(new String[additionalTables_.size()]);
    }

    public void addAdditionalTable(String tableName)
    {
        additionalTables_.add(tableName);
    }

    /**
     * SearchableFields that must hold as well (the DAO joins them with AND).
     */
    public Collection getANDCombinedFields()
    {
        // This is the live Vector, so anything a caller adds becomes part of this field.
        return andCombinedFields_;
    }

    public void addANDCombinedField(SearchableField field)
    {
        andCombinedFields_.add(field);
    }

    /**
     * SearchableFields of which one may hold instead (the DAO joins them with OR).
     */
    public Collection getORCombinedFields()
    {
        return orCombinedFields_;
    }

    /**
     * "table.field", the column this field stands for.
     */
    public String getKey()
    {
        // This uses the table name, not its alias. A null part reads as "null", for example
        // "null.id".
        return dbTableName_ + "." + dbFieldName_;
    }

    public String toString()
    {
        return getKey();
    }
}
