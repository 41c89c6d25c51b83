/*
 * Carries one pathway's data from the database: four arrays, one each for elements, connections,
 * text items and gene records, each paired with an int index, plus the pathway's key, description,
 * literature and version strings. The no-argument constructor allocates fixed-size arrays. The
 * copy constructor takes over the source's arrays and values through its getters. All other
 * members store or return a field with no checks, so keeping arrays and indices consistent is left
 * to the callers.
 */
package at.ixdavan.genome.pathwaydb.vo;

import java.io.Serializable;

/**
 * This class represents all the pathway data from the database
 */

public class PathwayDataVO implements Serializable
{
    /**
     * Each array field is followed by its own int index field. No method here reads or changes an
     * index when an array is set, and the index is not checked against the array's length.
     */
    protected ConnectionObject[] connectionArray;
    protected int connectionIndex;
    protected ElementObject[] elementArray;
    protected int elementIndex;
    protected GeneInfoObject[] genInfoArray;
    protected int genInfoIndex;
    protected String pathwayDescription;
    protected String pathwayLiterature;
    protected Long pathwayPk; // pathway primary key in the database
    protected String pathwayVersion;
    protected TextObject[] textArray;
    protected int textIndex;
    
    /**
     * The arrays set in the first four lines are replaced by the source's arrays a few lines
     * later. With the getters shown in this class, those arrays are the source's own array
     * objects, not copies, so writing a slot through either object shows up in both. The indices
     * and the four scalar values are copied as they are. A null source throws NullPointerException
     * at the first getter call.
     */
    public PathwayDataVO (PathwayDataVO pathw)
    {
        elementArray = new ElementObject[5000]; // information of all the elements of the pathway
        connectionArray = new ConnectionObject[10000]; // information of all the connections, including info about compounds
        textArray = new TextObject[6000]; // information about all the elements of type text
        genInfoArray = new GeneInfoObject[5000]; // information about all the genes
        
        elementIndex = 0;
        connectionIndex = 0;
        textIndex = 0;
        genInfoIndex = 0;
        pathwayPk = pathw.getPathwayPk();
        pathwayLiterature = pathw.getPathwayLiterature();
        pathwayDescription = pathw.getPathwayDescription();
        pathwayVersion = pathw.getPathwayVersion();
        elementArray = pathw.getElementArray();
        connectionArray = pathw.getConnectionArray();
        textArray = pathw.getTextArray();
        genInfoArray = pathw.getGenInfoArray();
        elementIndex = pathw.getElementIndex();
        connectionIndex = pathw.getConnectionIndex();
        textIndex = pathw.getTextIndex();
        genInfoIndex = pathw.getGenInfoIndex();
    }
    
    /**
     * Starts with arrays of 5000 elements, 10000 connections, 6000 text items and 5000 gene
     * records. Every slot is null and every index is 0. The key, description, literature and
     * version stay null until their setters are called.
     */
    public PathwayDataVO()
    {
        elementArray = new ElementObject[5000]; // information of all the elements of the pathway
        connectionArray = new ConnectionObject[10000]; // information of all the connections, including info about compounds
        textArray = new TextObject[6000]; // information about all the elements of type text
        genInfoArray = new GeneInfoObject[5000]; // information about all the genes
        
        elementIndex = 0;
        connectionIndex = 0;
        textIndex = 0;
        genInfoIndex = 0;
        
    }
    
    public ConnectionObject[] getConnectionArray()
    {
        return connectionArray;
    }
    
    public int getConnectionIndex()
    {
        return connectionIndex;
    }
    
    public ElementObject[] getElementArray()
    {
        return elementArray;
    }
    
    public int getElementIndex()
    {
        return elementIndex;
    }
    
    public GeneInfoObject[] getGenInfoArray()
    {
        return genInfoArray;
    }
    
    public int getGenInfoIndex()
    {
        return genInfoIndex;
    }
    
    public String getPathwayDescription()
    {
        return pathwayDescription;
    }
    
    public String getPathwayLiterature()
    {
        return pathwayLiterature;
    }
    
    public Long getPathwayPk()
    {
        return pathwayPk;
    }
    
    public String getPathwayVersion()
    {
        return pathwayVersion;
    }
    
    public TextObject[] getTextArray()
    {
        return textArray;
    }
    
    public int getTextIndex()
    {
        return textIndex;
    }
    
    /**
     * The array is stored as passed, null included, and connectionIndex is left as it was. A
     * caller that swaps in an array of a different size must set the index too. The other array
     * setters behave the same way.
     */
    public void setConnectionArray (ConnectionObject[] connectionArray)
    {
        this.connectionArray = connectionArray;
    }
    
    public void setConnectionIndex (int connectionIndex)
    {
        this.connectionIndex = connectionIndex;
    }
    
    public void setElementArray (ElementObject[] elementArray)
    {
        this.elementArray = elementArray;
    }
    
    public void setElementIndex (int elementIndex)
    {
        this.elementIndex = elementIndex;
    }
    
    public void setGenInfoArray (GeneInfoObject[] genInfoArray)
    {
        this.genInfoArray = genInfoArray;
    }
    
    public void setGenInfoIndex (int genInfoIndex)
    {
        this.genInfoIndex = genInfoIndex;
    }
    
    public void setPathwayDescription (String pathwayDescription)
    {
        this.pathwayDescription = pathwayDescription;
    }
    
    public void setPathwayLiterature (String pathwayLiterature)
    {
        this.pathwayLiterature = pathwayLiterature;
    }
    
    public void setPathwayPk (Long pathwayPk)
    {
        this.pathwayPk = pathwayPk;
    }
    
    public void setPathwayVersion (String pathwayVersion)
    {
        this.pathwayVersion = pathwayVersion;
    }
    
    public void setTextArray (TextObject[] textArray)
    {
        this.textArray = textArray;
    }
    
    public void setTextIndex (int textIndex)
    {
        this.textIndex = textIndex;
    }
    
} /* end class PathwayDataVO */
