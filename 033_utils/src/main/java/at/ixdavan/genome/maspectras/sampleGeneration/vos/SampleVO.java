/*
 * Holds a sample with its id, its title and the analyte processing steps that take it as input.
 * The step list starts as an empty ArrayList, so a new object can be added to at once, and the
 * getter returns that same live collection rather than a copy.
 */
package at.ixdavan.genome.maspectras.sampleGeneration.vos;

import at.ixdavan.genome.maspectras.sampleProcessing.vos.AnalyteprocessingstepVO;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A sample: the material the processing steps start from.
 */
public class SampleVO implements Serializable
{
    private Long id;
    private String title;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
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
     * Appends to whatever collection is current; the step's own sample link is left unchanged by
     * this call.
     */
    public void addAnalyteprocessingstep(AnalyteprocessingstepVO vo)
    {
        analyteprocessingsteps.add(vo);
    }
}
