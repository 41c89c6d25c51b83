package at.ixdavan.genome.pathwaydb.vo;

import java.io.Serializable;

/**
 * Holds search results data
 */

public class QueryDetailsVO implements Serializable
{
    private String accNr;
    /**
     * The element number is an Integer object, so it can be null when a result has no element.
     */
    private Integer elementNr;
    private String geneName;
    private String organismName;
    private String pathwayId;
    private String pathwayName;
    private Long pathwayPk;
    private String symbolName;
    
    /**
     * All fields are stored as given and may be null; the no-argument constructor leaves them all
     * null.
     */
    public QueryDetailsVO (Long thePathwayPk, String theOrganismName, String thePathwayName, String thePathwayId, String theGeneName, String theSymbolName, String theAccNr, Integer theElementNr)
    {
        pathwayPk = thePathwayPk;
        organismName = theOrganismName;
        pathwayName = thePathwayName;
        pathwayId = thePathwayId;
        geneName = theGeneName;
        symbolName = theSymbolName;
        accNr = theAccNr;
        elementNr = theElementNr;
    }
    
    public QueryDetailsVO()
    {
    }
    
    /**
     * Get the query details accession number
     * @return the query details accession number
     */
    public String getAccNr()
    {
        return accNr;
    }
    
    /**
     * Get the query details element number
     * @return the query details element number
     */
    public Integer getElementNr()
    {
        return elementNr;
    }
    
    /**
     * Get the query details gene name
     * @return the query details gene name
     */
    public String getGeneName()
    {
        return geneName;
    }
    
    /**
     * Get the query details organism name
     * @return the query details organism name
     */
    public String getOrganismName()
    {
        return organismName;
    }
    
    /**
     * Get the query details pathway id
     * @return the query details pathway id
     */
    public String getPathwayId()
    {
        return pathwayId;
    }
    
    /**
     * Get the query details pathway name
     * @return the query details pathway name
     */
    public String getPathwayName()
    {
        return pathwayName;
    }
    
    /**
     * Database key of the pathway this search result belongs to.
     */
    public Long getPathwayPk()
    {
        return pathwayPk;
    }
    
    /**
     * Get the query details symbol name
     * @return the query details symbol name
     */
    public String getSymbolName()
    {
        return symbolName;
    }
    
    public void setAccNr (String anAccNr)
    {
        accNr = anAccNr;
    }
    
    public void setElementNr (Integer theElementNr)
    {
        elementNr = theElementNr;
    }
    
    public void setGeneName (String theGeneName)
    {
        geneName = theGeneName;
    }
    
    public void setOrganismName (String theOrganismName)
    {
        organismName = theOrganismName;
    }
    
    public void setPathwayId (String aPathwayId)
    {
        pathwayId = aPathwayId;
    }
    
    public void setPathwayName (String aPathwayName)
    {
        pathwayName = aPathwayName;
    }
    
    public void setPathwayPk (Long aPathwayPk)
    {
        pathwayPk = aPathwayPk;
    }
    
    public void setSymbolName (String aSymbolName)
    {
        symbolName = aSymbolName;
    }
    
} // QueryDetailsVO
