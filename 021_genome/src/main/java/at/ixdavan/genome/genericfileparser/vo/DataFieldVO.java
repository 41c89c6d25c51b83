package at.ixdavan.genome.genericfileparser.vo;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * A database field the generic file parser fills from one column of the data part of a file.
 * Values found in the file can be mapped to stored values (allowed values map). method names the
 * setter of the data object that takes the field; hashKey names the data object.
 */
public class DataFieldVO implements Serializable
{
    private String displayName;
    private Boolean required;
    private String type;
    private String hashKey;
    /**
     * 0 until setFileColumn is called.
     */
    private int fileColumn;
    private Long id;
    private String method;
    /**
     * Starts empty. A later put for the same file value replaces the earlier mapping, and
     * Hashtable rejects null keys and values.
     */
    private Hashtable allowedValuesMap = new Hashtable();

    public DataFieldVO(String displayName, Boolean required, String type)
    {
        this.displayName = displayName;
        this.required = required;
        this.type = type;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    /** @return "TRUE" or "FALSE", as the database stores it */
    public String getRequired()
    {
        // A null required reads as "FALSE".
        return Boolean.TRUE.equals(required) ? "TRUE" : "FALSE";
    }

    public void setHashKey(String hashKey)
    {
        this.hashKey = hashKey;
    }

    public void setFileColumn(int fileColumn)
    {
        this.fileColumn = fileColumn;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public void setMethod(String method)
    {
        this.method = method;
    }

    /**
     * A value found in the file (allowedValue) is stored as mappedValue.
     */
    public void addAllowedValuesMap(String allowedValue, String mappedValue)
    {
        allowedValuesMap.put(allowedValue, mappedValue);
    }

    public String getType()
    {
        return type;
    }

    public String getHashKey()
    {
        return hashKey;
    }

    public int getFileColumn()
    {
        return fileColumn;
    }

    public String getMethod()
    {
        return method;
    }

    /**
     * Returns the map itself, so changes made through it change this object.
     */
    public Hashtable getAllowedValuesMap()
    {
        return allowedValuesMap;
    }
}
