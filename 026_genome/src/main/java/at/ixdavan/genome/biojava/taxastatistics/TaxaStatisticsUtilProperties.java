/*
 * Holds one set of display settings as plain mutable state: a color map and a value map, a label,
 * description, file path, title, an integer threshold and count, an enabled flag and a color
 * scheme object. Each field has a getter and a setter that return or store the reference directly,
 * so nothing is validated or copied here.
 */
package at.ixdavan.genome.biojava.taxastatistics;

import java.util.HashMap;

public class TaxaStatisticsUtilProperties
{
    /**
     * SCHEME_DEFAULT and SCHEME_NONE both equal 0, so code that compares an int against these
     * constants cannot tell the two apart.
     */
    public static final int SCHEME_DEFAULT = 0;
    public static final int SCHEME_ALTERNATE = 1;
    public static final int SCHEME_NONE = 0;
    public static final int SCHEME_CUSTOM = 2;

    /**
     * Raw, untyped map; getColorMap hands out this same instance, so a caller's puts and removes
     * change this object's state.
     */
    private HashMap colorMap = new HashMap();

    private HashMap valueMap = new HashMap();


    private String label = null;
    private String description = null;
    private String filePath = null;

    /**
     * Threshold and count start at 0 rather than null, while label, description, file path and
     * title start null until set.
     */
    private Integer threshold = new Integer(0);
    private Integer count = new Integer(0);
    private boolean enabled = false;

    private String title;
    private TaxaStatisticsUtilColorScheme colorScheme = new TaxaStatisticsUtilColorScheme();


    public TaxaStatisticsUtilProperties() //constructor
    {
    }

    public TaxaStatisticsUtilColorScheme getColorScheme()
    {
        return colorScheme;
    }

    public boolean getEnabled()
    {
        return enabled;
    }

    public void setEnabled(boolean e)
    {
        enabled = e;
    }

    public void setColorScheme(TaxaStatisticsUtilColorScheme cs)
    {
        colorScheme = cs;
    }


    public HashMap getColorMap()
    {
        return colorMap;
    }

    public HashMap getValueMap()
    {
        return valueMap;
    }

    public void setValueMap( HashMap hm )
    {
        valueMap = hm;
    }


    public void setColorMap( HashMap hm )
    {
        colorMap = hm;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String s)
    {
        this.label = s;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String s)
    {
        this.description = s;
    }

    public String getFilePath()
    {
        return filePath;
    }

    public void setFilePath(String s)
    {
        this.filePath = s;
    }

    public Integer getThreshold()
    {
        return threshold;
    }

    /**
     * Accepts null, after which getThreshold returns null instead of the initial 0.
     */
    public void setThreshold(Integer t)
    {
        threshold = t;
    }

    public Integer getCount()
    {
        return count;
    }

    public void setCount(Integer c)
    {
        count = c;
    }


    public String getTitle() {
            return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
    
    

}
