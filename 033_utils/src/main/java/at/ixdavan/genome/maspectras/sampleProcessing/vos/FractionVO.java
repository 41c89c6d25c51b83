/*
 * Holds a fraction with its id, its own fractionId text, the LC column it came from and the
 * analyte processing steps that take it as input. The step list starts as an empty ArrayList and
 * is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A fraction collected from an LC column.
 */
public class FractionVO implements Serializable
{
    private Long id;
    /**
     * A text identifier kept apart from the Long id.
     */
    private String fractionId;
    private LccolumnVO lccolumn;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getFractionId()
    {
        return fractionId;
    }

    /**
     * Stores the column link only; the column's fraction list is not changed.
     */
    public void setLccolumn(LccolumnVO lccolumn)
    {
        this.lccolumn = lccolumn;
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
