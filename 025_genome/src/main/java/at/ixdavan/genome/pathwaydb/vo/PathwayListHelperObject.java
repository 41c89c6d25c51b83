package at.ixdavan.genome.pathwaydb.vo;

import java.util.Vector;

/**
 * Holds a pathway name together with a Vector of pathways
 */
public class PathwayListHelperObject
{
    // fields of this PathwayListHelperObject
    private String pathwayName;
    private Vector pathways;
    
    /**
     * The Vector is kept as given, not copied; the no-argument constructor leaves both fields
     * null.
     */
    public PathwayListHelperObject (String name, Vector pws)
    {
        pathwayName = name;
        pathways = pws;
    }
    
    public PathwayListHelperObject()
    {
    }
    
    public String getPathwayName()
    {
        return (pathwayName);
    }
    
    /**
     * The live Vector, or null if none was set.
     */
    public Vector getPathways()
    {
        return (pathways);
    }
    
    public void setPathwayName (String newName)
    {
        pathwayName = newName;
    }
    
    public void setPathways (Vector newPathways)
    {
        pathways = newPathways;
    }
    
} /* end class PathwayListHelperObject */
