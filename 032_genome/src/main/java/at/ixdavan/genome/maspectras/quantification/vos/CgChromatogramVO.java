/*
 * Carries one chromatogram: a target mz with its lower and upper band, a scan count, a background
 * value and a raw Vector of point objects. All values arrive through the constructor and each can
 * be replaced by its setter. Nothing checks that the band brackets mz or that scanCount matches
 * the vector's size.
 */
package at.ixdavan.genome.maspectras.quantification.vos;

import java.io.Serializable;
import java.util.Vector;

public class CgChromatogramVO implements Serializable
{
    private float lowerMzBand;
    
    private float upperMzBand;
    
    private int scanCount;
    
    private float mz;
    
    private float background;
    
    /**
     * Untyped Vector, so reading an element needs a cast. The constructor and setter keep the
     * caller's vector rather than copying it.
     */
    private Vector chromatogramPointVOs;
    
    public CgChromatogramVO(float mz, float background, int scanCount, float lowerMzBand, float upperMzBand, Vector chromatogramPointVOs)
    {
        this.background = background;
        this.chromatogramPointVOs = chromatogramPointVOs;
        this.lowerMzBand = lowerMzBand;
        this.mz = mz;
        this.scanCount = scanCount;
        this.upperMzBand = upperMzBand;
    }

    public float getBackground()
    {
        return background;
    }

    public void setBackground(float background)
    {
        this.background = background;
    }

    public Vector getChromatogramPointVOs()
    {
        return chromatogramPointVOs;
    }

    public void setChromatogramPointVOs(Vector chromatogramPointVOs)
    {
        this.chromatogramPointVOs = chromatogramPointVOs;
    }

    public float getLowerMzBand()
    {
        return lowerMzBand;
    }

    public void setLowerMzBand(float lowerMzBand)
    {
        this.lowerMzBand = lowerMzBand;
    }

    public float getMz()
    {
        return mz;
    }

    public void setMz(float mz)
    {
        this.mz = mz;
    }

    public int getScanCount()
    {
        return scanCount;
    }

    public void setScanCount(int scanCount)
    {
        this.scanCount = scanCount;
    }

    public float getUpperMzBand()
    {
        return upperMzBand;
    }

    public void setUpperMzBand(float upperMzBand)
    {
        this.upperMzBand = upperMzBand;
    }
}
