/*
 * Holds a band with its id and title, the rectangle, boundary points and boundary chain that
 * outline it, the 1D gel it belongs to, and the analyte processing steps that take it as input.
 * Both collections start as empty ArrayLists, and their getters return the live collections, so
 * callers change the band's own lists.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A band cut from a 1D gel.
 */
public class BandVO implements Serializable
{
    private Long id;
    private String title;
    private RectangleVO rectangle;
    private Collection<BoundarypointVO> boundarypoints = new ArrayList<BoundarypointVO>();
    private BoundarychainVO boundarychain;
    private Gel1dVO gel1d;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public RectangleVO getRectangle()
    {
        return rectangle;
    }

    public Collection<BoundarypointVO> getBoundarypoints()
    {
        return boundarypoints;
    }

    public BoundarychainVO getBoundarychain()
    {
        return boundarychain;
    }

    public void setGel1d(Gel1dVO gel1d)
    {
        this.gel1d = gel1d;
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
