/*
 * Holds a spot with its id and title, the circle, boundary points and boundary chain that outline
 * it, the 2D gel it belongs to, and the analyte processing steps that take it as input. Both
 * collections start as empty ArrayLists, and their getters return the live collections, so callers
 * change the spot's own lists.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A spot cut from a 2D gel.
 */
public class SpotVO implements Serializable
{
    private Long id;
    private String title;
    private CircleVO circle;
    private Collection<BoundarypointVO> boundarypoints = new ArrayList<BoundarypointVO>();
    private BoundarychainVO boundarychain;
    private Gel2dVO gel2d;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public CircleVO getCircle()
    {
        return circle;
    }

    public Collection<BoundarypointVO> getBoundarypoints()
    {
        return boundarypoints;
    }

    public BoundarychainVO getBoundarychain()
    {
        return boundarychain;
    }

    public void setGel2d(Gel2dVO gel2d)
    {
        this.gel2d = gel2d;
    }

    public Collection<AnalyteprocessingstepVO> getAnalyteprocessingsteps()
    {
        return analyteprocessingsteps;
    }

    public void setAnalyteprocessingsteps(Collection<AnalyteprocessingstepVO> analyteprocessingsteps)
    {
        this.analyteprocessingsteps = analyteprocessingsteps;
    }

    /**
     * Adds to the current step collection; if setAnalyteprocessingsteps was given null, this
     * throws NullPointerException.
     */
    public void addAnalyteprocessingstep(AnalyteprocessingstepVO vo)
    {
        analyteprocessingsteps.add(vo);
    }
}
