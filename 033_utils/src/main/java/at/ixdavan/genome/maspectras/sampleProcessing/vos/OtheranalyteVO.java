/*
 * Holds an analyte of another kind of processing step with its id, its name, the step that
 * produced it and the analyte processing steps that take it as input. The step list starts as an
 * empty ArrayList and is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An analyte of another processing step.
 */
public class OtheranalyteVO implements Serializable
{
    private Long id;
    private String name;
    private OtheranalytepsVO otheranalyteps;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Stores the parent link only; the parent's otheranalytes list is not changed by this call.
     */
    public void setOtheranalyteps(OtheranalytepsVO otheranalyteps)
    {
        this.otheranalyteps = otheranalyteps;
    }

    public Collection<AnalyteprocessingstepVO> getAnalyteprocessingsteps()
    {
        return analyteprocessingsteps;
    }

    public void setAnalyteprocessingsteps(Collection<AnalyteprocessingstepVO> analyteprocessingsteps)
    {
        this.analyteprocessingsteps = analyteprocessingsteps;
    }

    public void addAnalyteprocessingstep(AnalyteprocessingstepVO vo)
    {
        analyteprocessingsteps.add(vo);
    }
}
