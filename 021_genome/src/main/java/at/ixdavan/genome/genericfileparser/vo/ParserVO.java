package at.ixdavan.genome.genericfileparser.vo;

import java.io.Serializable;
import java.util.Hashtable;

/**
 * Description of a file format for the generic file parser: its name and id, the line that
 * identifies the format, the header of the data part and its number of columns, the header object
 * that takes the header fields and the data objects (by hash key) that take the data fields.
 */
public class ParserVO implements Serializable
{
    private String name;
    private Long id;
    private String fileFormatIdentifier;
    /**
     * 0 until set.
     */
    private int fileFormatIdentifierLineNr;
    private String dataHeader;
    private int dataHeaderColumns;
    /**
     * headerObject and dataFieldObjects are kept by reference. ParsableParserVO reads their fields
     * by reflection, so later changes to them show in its lists.
     */
    private Object headerObject;
    /**
     * Maps a data object's hash key to the data object, such as a PlateDataVO.
     */
    private Hashtable dataFieldObjects;

    public ParserVO(String name, Long id, String fileFormatIdentifier, String dataHeader, int dataHeaderColumns,
        Object headerObject, Hashtable dataFieldObjects)
    {
        this.name = name;
        this.id = id;
        this.fileFormatIdentifier = fileFormatIdentifier;
        this.dataHeader = dataHeader;
        // dataHeaderColumns is taken as given and is not checked against dataHeader.
        this.dataHeaderColumns = dataHeaderColumns;
        this.headerObject = headerObject;
        this.dataFieldObjects = dataFieldObjects;
    }

    /**
     * Returns the same value as getName().
     */
    public String getParserName()
    {
        return name;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public Long getId()
    {
        return id;
    }

    public String getFileFormatIdentifier()
    {
        return fileFormatIdentifier;
    }

    public void setFileFormatIdentifier(String fileFormatIdentifier)
    {
        this.fileFormatIdentifier = fileFormatIdentifier;
    }

    public void setFileFormatIdentifierLineNr(int fileFormatIdentifierLineNr)
    {
        this.fileFormatIdentifierLineNr = fileFormatIdentifierLineNr;
    }

    public String getDataHeader()
    {
        return dataHeader;
    }

    public void setDataHeader(String dataHeader)
    {
        this.dataHeader = dataHeader;
    }

    public int getDataHeaderColumns()
    {
        return dataHeaderColumns;
    }

    public void setDataHeaderColumns(int dataHeaderColumns)
    {
        this.dataHeaderColumns = dataHeaderColumns;
    }

    public Object getHeaderObject()
    {
        return headerObject;
    }

    public void setHeaderObject(Object headerObject)
    {
        this.headerObject = headerObject;
    }

    public Hashtable getDataFieldObjects()
    {
        return dataFieldObjects;
    }

    public void setDataFieldObjects(Hashtable dataFieldObjects)
    {
        this.dataFieldObjects = dataFieldObjects;
    }
}
