/*
 * Holds a 2D gel run with its id, its gel2dId text, the analyte processing step it belongs to and
 * the spots cut from it. The spot list starts as an empty ArrayList and is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A 2D gel run as an analyte processing step.
 */
public class Gel2dVO implements Serializable
{
    private Long id;
    private String gel2dId;
    private AnalyteprocessingstepVO analyteprocessingstep;
    private Collection<SpotVO> spots = new ArrayList<SpotVO>();

    public Long getId()
    {
        return id;
    }

    public String getGel2dId()
    {
        return gel2dId;
    }

    public AnalyteprocessingstepVO getAnalyteprocessingstep()
    {
        return analyteprocessingstep;
    }

    public Collection<SpotVO> getSpots()
    {
        return spots;
    }

    public void setSpots(Collection<SpotVO> spots)
    {
        this.spots = spots;
    }

    /**
     * Adds to the list only; the spot's gel2d link is not set.
     */
    public void addSpot(SpotVO vo)
    {
        spots.add(vo);
    }
}
