/*
 * Holds a 1D gel run with its id, its gel1dId text, the analyte processing step it belongs to and
 * the bands cut from it. The band list starts as an empty ArrayList and is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A 1D gel run as an analyte processing step.
 */
public class Gel1dVO implements Serializable
{
    private Long id;
    private String gel1dId;
    private AnalyteprocessingstepVO analyteprocessingstep;
    private Collection<BandVO> bands = new ArrayList<BandVO>();

    public Long getId()
    {
        return id;
    }

    public String getGel1dId()
    {
        return gel1dId;
    }

    public AnalyteprocessingstepVO getAnalyteprocessingstep()
    {
        return analyteprocessingstep;
    }

    public Collection<BandVO> getBands()
    {
        return bands;
    }

    public void setBands(Collection<BandVO> bands)
    {
        this.bands = bands;
    }

    /**
     * Adds to the list only; the band's gel1d link is not set.
     */
    public void addBand(BandVO vo)
    {
        bands.add(vo);
    }
}
