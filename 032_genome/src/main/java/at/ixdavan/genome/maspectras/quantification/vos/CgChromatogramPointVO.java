package at.ixdavan.genome.maspectras.quantification.vos;

import java.io.Serializable;

/**
 * VO class which represents an point of a chromatogram.
 */
public class CgChromatogramPointVO implements Serializable
{
    /** The intensity of the point. */
    private float intensity;
    
    /** The scan number of the point. */
    private float scan;
    
    /** The smoothed intensity. */
    private float smoothedIntensity;
    
    /**
     * 
     * @param scan
     * @param intensity
     * @param smoothedIntensity
     */
    public CgChromatogramPointVO(float scan, float intensity, float smoothedIntensity)
    {
        // The parameter order is scan, intensity, smoothed intensity, which differs from the field
        // order. Callers must pass the scan first or the values end up swapped.
        this.intensity = intensity; 
        this.scan = scan;
        this.smoothedIntensity = smoothedIntensity;
    }

    public float getIntensity()
    {
        return intensity;
    }

    public void setIntensity(float intensity)
    {
        this.intensity = intensity;
    }

    public float getScan()
    {
        return scan;
    }

    public void setScan(float scan)
    {
        this.scan = scan;
    }

    public float getSmoothedIntensity()
    {
        return smoothedIntensity;
    }

    public void setSmoothedIntensity(float smoothedIntensity)
    {
        this.smoothedIntensity = smoothedIntensity;
    }
}
