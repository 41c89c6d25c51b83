package at.ixdavan.genome.maspectras.quantification.vos;

/**
 * Value Object which stores the m/z range of one level. 
 */
public class LevelRangeVO
{
    /** The level. */
    private int level;

    /** The m/z value of the lower band of the level. */
    private float lowerMz;

    /** The m/z value of the upper band of the level. */
    private float upperMz;

    /**
     * C'tor
     */
    public LevelRangeVO(int level, float lowerMz, float upperMz)
    {
        // Values are stored as given, with no check that lowerMz is at most upperMz. Unlike the
        // chromatogram VOs in this package, this class does not implement Serializable.
        this.level = level;
        this.lowerMz = lowerMz;
        this.upperMz = upperMz;
    }
    
    /**
     * @return the level
     */
    public int getLevel()
    {
        return level;
    }

    /**
     * @param level the level to set
     */
    public void setLevel(int level)
    {
        this.level = level;
    }

    /**
     * @return the lowerMz
     */
    public float getLowerMz()
    {
        return lowerMz;
    }
    
    /**
     * @param lowerMz the lowerMz to set
     */
    public void setLowerMz(float lowerMz)
    {
        this.lowerMz = lowerMz;
    }
    
    /**
     * @return the upperMz
     */
    public float getUpperMz()
    {
        return upperMz;
    }
    
    /**
     * @param upperMz the upperMz to set
     */
    public void setUpperMz(float upperMz)
    {
        this.upperMz = upperMz;
    }


    
    

}
