package at.ixdavan.genome.marsejb.clientconnector.dbaccess;

import java.io.Serializable;

/**
 * A column of the spot raw data a client may ask for (ImageAcquisitionSB lists them, the MARS
 * Explorer hands them back to getSpotRawdata). A bean, as the Explorer's Axis bean
 * (de)serializer maps it.
 */
public class DatabaseField implements Serializable
{
    private String tableName;
    private String fieldName;

    /**
     * The bean deserializer needs this constructor to create the object before it fills the fields
     * through the setters.
     */
    public DatabaseField()
    {
    }

    /**
     * Neither name is checked; a null stays null.
     */
    public DatabaseField(String tableName, String fieldName)
    {
        this.tableName = tableName;
        this.fieldName = fieldName;
    }

    public String getTableName()
    {
        return tableName;
    }

    public void setTableName(String tableName)
    {
        this.tableName = tableName;
    }

    public String getFieldName()
    {
        return fieldName;
    }

    public void setFieldName(String fieldName)
    {
        this.fieldName = fieldName;
    }
}
