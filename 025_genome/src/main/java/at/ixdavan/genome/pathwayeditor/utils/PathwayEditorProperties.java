/*
 * Holds the display settings of the pathway editor: line and edge sizes, grid and label switches,
 * the basic colours for highlight, selection, text, borders and default fill, and the colour scale
 * and switches for mapping expression values onto pathway elements. Callers can share one instance
 * across the process: getSharedInstance creates it lazily and setSharedInstance replaces it, so
 * every later getSharedInstance call sees the replacement. The fields are plain bean properties.
 * The constructor fills in the defaults and leaves the five basic colours to initColors.
 */
package at.ixdavan.genome.pathwayeditor.utils;

import java.awt.Color;
import java.io.Serializable;

public class PathwayEditorProperties
    implements Serializable 
{
    public static final float UNIT_SCALE=10000.0f;
    
    /**
     * Static, so it belongs to the class and is not written when an instance is serialized; it
     * stays null until getSharedInstance or setSharedInstance assigns it.
     */
    private static PathwayEditorProperties sharedInstance=null;
    
    private float lineThickness;
    private float edgeWidth;
    private boolean showLabels;
    private boolean antialiased;
    private boolean showTooltips; 
    private int gridSize;
    private boolean snapToGrid;
    private Color textColor;
    private Color defaultColor;
    private Color borderColor;
    /**
     * Kept as a colour name string with default "black", unlike the Color fields around it.
     */
    private String lineColorName;
    private Color selectedColor;
    private Color highlightColor;
    private double scaleFactor;
    private String fontName;
    /**
     * Kept as a String with default "0"; nothing here parses or checks it, so any text is
     * accepted.
     */
    private String lowerBound;
    private String title;
    private int displayMode;
    /**
     * A Long that the constructor never sets, so it starts as null until setUserId is called.
     */
    private Long userId;
    // Expression mapping: colour scale from -maxValue (low) over 0 (low-mid/high-mid) to
    // +maxValue (high); missing values and the labels of mapped elements get their own colours.
    private float maxValue;
    private Color lowColor;
    private Color lowMidColor;
    private Color highMidColor;
    private Color highColor;
    private Color missingValueColor;
    private String unmappedLabelColor;
    /**
     * These four switches, like showLabels, antialiased and snapToGrid above, get no value in the
     * constructor and so start as false.
     */
    private boolean skipMissingGenes;
    private boolean showMappedGenesText;
    private boolean showBoxTooltips;
    private boolean showCircleTooltips;
    // Pie charts: sections below this angle [degrees] get no label
    private double pieChartLabelThreshold;
    
    /**
     * Fields not named here keep Java defaults, so fontName, title and userId start as null.
     * Example: a fresh instance has gridSize 0, edgeWidth 3.0, scaleFactor 2.0 and, with maxValue
     * 3.0, a colour scale running from -3 to +3.
     */
    public PathwayEditorProperties()
    {       
    	lineThickness=1.0f;
        edgeWidth=3.0f;
        gridSize=0;
        showTooltips=true;
        this.lowerBound = "0"; 
        lineColorName="black";
        scaleFactor=2.0;
        // Without this call the five basic colour getters would return null, because no other
        // constructor step assigns those fields.
        initColors();
        displayMode=1;
        maxValue=3.0f;
        // Pure green marks the low end and pure red the high end, and both middle colours are
        // black.
        lowColor=new Color(0,255,0);
        lowMidColor=Color.black;
        highMidColor=Color.black;
        highColor=new Color(255,0,0);
        missingValueColor=Color.gray;
        unmappedLabelColor="white";
        pieChartLabelThreshold=3.0;
    }

    public float getMaxValue()
    {
        return maxValue;
    }
    public Color getLowColor()
    {
        return lowColor;
    }
    public Color getLowMidColor()
    {
        return lowMidColor;
    }
    public Color getHighMidColor()
    {
        return highMidColor;
    }
    public Color getHighColor()
    {
        return highColor;
    }
    public Color getMissingValueColor()
    {
        return missingValueColor;
    }
    public String getUnmappedLabelColor()
    {
        return unmappedLabelColor;
    }
    public boolean isSkipMissingGenes()
    {
        return skipMissingGenes;
    }
    public boolean isShowMappedGenesText()
    {
        return showMappedGenesText;
    }
    public boolean isShowBoxTooltips()
    {
        return showBoxTooltips;
    }
    public boolean isShowCircleTooltips()
    {
        return showCircleTooltips;
    }
    public double getPieChartLabelThreshold()
    {
        return pieChartLabelThreshold;
    }
    /**
     * The value is stored as given, with no range check.
     */
    public void setPieChartLabelThreshold(double pieChartLabelThreshold)
    {
        this.pieChartLabelThreshold=pieChartLabelThreshold;
    }
    
    public int getDisplayMode()
    {
    	return this.displayMode;
    }
    
    public Long getUserId()
    {
    	return this.userId;
    }
    
    public float getLineThickness()
    {
        return this.lineThickness;
    }
    
    /**
     * Builds the shared instance with constructor defaults only while the field is null, then
     * returns that same object on every later call until setSharedInstance replaces it.
     */
    public static PathwayEditorProperties getSharedInstance()
    {
        if (sharedInstance==null)
            sharedInstance=new PathwayEditorProperties();
        return sharedInstance;        
    }
    
    public String getLowerBound()
    {
        return this.lowerBound;
    }
    
    public float getEdgeWidth()
    {
        return this.edgeWidth;
    }
    
    public Color getDefaultColor()
    {
        return this.defaultColor;
    }
    
    /**
     * Reads the static field without creating anything, so it returns null if neither
     * getSharedInstance nor setSharedInstance has run; the receiver's own values play no part.
     */
    public PathwayEditorProperties getExistingInstance()
    {
        return sharedInstance;        
    }
    
    public Color getSelectedColor()
    {
        return this.selectedColor;
    }
    
    public String getFontName()
    {
        return this.fontName;
    }
    
    public double getScaleFactor()
    {
        return this.scaleFactor;
    }
    
    public Color getHighlightColor()
    {
        return this.highlightColor;
    }
    
    public int getGridSize()
    {
        return this.gridSize;
    }
    
    public String getTitle()
    {
        return this.title;
    }
    
    public String getLineColorName()
    {
        return this.lineColorName;
    }
    
    public Color getTextColor()
    {
        return this.textColor;
    }
    
    public Color getBorderColor()
    {
        return this.borderColor;
    }
    
    public boolean isShowLabels()
    {
        return showLabels;
    }
    
    public boolean isSnapToGrid()
    {
        return snapToGrid;
    }
    
    public boolean isAntialiased()
    {
        return antialiased;
    }
    
    public boolean isShowTooltips()
    {
        return showTooltips;
    }
    
    public void setDisplayMode( int displayMode )
    {
    	this.displayMode = displayMode;
    }

    public void setUserId( Long userId )
    {
    	this.userId = userId;
    }
    
    /**
     * Sets the five basic colours back to their defaults and can be called again later for that.
     * The expression-mapping colours and lineColorName stay as they are.
     */
    public void initColors()
    {
        highlightColor=new Color(255,0,0);
        selectedColor=new Color(0,255,0);
        textColor=new Color(0,0,0);
        borderColor=new Color(0,0,0);
        defaultColor=new Color(128,128,128);        
    }
    
    public void setLineThickness(float lineThickness)
    {
            this.lineThickness=lineThickness;
    }
            
    public void setLowerBound(String lowerBound)
    {
            this.lowerBound=lowerBound;    
    }
    
    public void setEdgeWidth(float edgeWidth)
    {
            this.edgeWidth=edgeWidth;    
    }

    public void setDefaultColor(Color defaultColor)
    {
            this.defaultColor=defaultColor;   
    }

    /**
     * Writes the static field, so the receiver is ignored: a.setSharedInstance(b) makes b the
     * object that getSharedInstance returns from then on. Passing null makes the next
     * getSharedInstance call build a fresh default instance.
     */
    public void setSharedInstance(PathwayEditorProperties properties)
    {
            PathwayEditorProperties.sharedInstance=properties;   
    }

    public void setSelectedColor(Color selectedColor)
    {
            this.selectedColor=selectedColor;
    }

    public void setFontName(String fontName)
    { 
            this.fontName=fontName;
    }

    public void setScaleFactor(double scaleFactor)
    {
            this.scaleFactor=scaleFactor;
    }

    public void setHighlightColor(Color highlightColor)
    { 
            this.highlightColor=highlightColor;  
    }

    public void setGridSize(int gridSize)
    {
            this.gridSize=gridSize;   
    }

    public void setShowTooltips(boolean showTooltips)
    { 
            this.showTooltips=showTooltips;
    }

    public void setShowLabels(boolean showLabels)
    {
            this.showLabels=showLabels;
    }

    public void setSnapToGrid(boolean snapToGrid)
    { 
            this.snapToGrid=snapToGrid;
    }

    public void setAntialiased(boolean antialiased)
    { 
            this.antialiased=antialiased;
    }

    public void setTitle(String title)
    {  
            this.title=title;
    }

    public void setLineColorName(String lineColorName)
    {  
            this.lineColorName=lineColorName;
    }

    public void setTextColor(Color textColor)
    {
    	this.textColor=textColor;
    }

    public void setBorderColor(Color borderColor)
    {  
    	this.borderColor=borderColor;
    }

}
