/*
 * Holds another kind of processing step with its id, its name, its analyte processing step and the
 * other analytes it produced. The analyte list starts as an empty ArrayList and is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Another kind of analyte processing step.
 */
public class OtheranalytepsVO implements Serializable
{
    private Long id;
    private String name;
    private AnalyteprocessingstepVO analyteprocessingstep;
    private Collection<OtheranalyteVO> otheranalytes = new ArrayList<OtheranalyteVO>();

    public Long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public AnalyteprocessingstepVO getAnalyteprocessingstep()
    {
        return analyteprocessingstep;
    }

    public Collection<OtheranalyteVO> getOtheranalytes()
    {
        return otheranalytes;
    }

    public void setOtheranalytes(Collection<OtheranalyteVO> otheranalytes)
    {
        this.otheranalytes = otheranalytes;
    }

    /**
     * Adds to the list only; the analyte's own otheranalyteps link is left as it is.
     */
    public void addOtheranalyte(OtheranalyteVO vo)
    {
        otheranalytes.add(vo);
    }
}
