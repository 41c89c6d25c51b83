/*
 * Holds an LC column run with its id, its title, the analyte processing step it belongs to and the
 * fractions collected from it. The fraction list starts as an empty ArrayList and is returned
 * live, and setFractions swaps in the caller's own collection.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An LC column run as an analyte processing step.
 */
public class LccolumnVO implements Serializable
{
    private Long id;
    private String title;
    private AnalyteprocessingstepVO analyteprocessingstep;
    private Collection<FractionVO> fractions = new ArrayList<FractionVO>();

    public Long getId()
    {
        return id;
    }

    public String getTitle()
    {
        return title;
    }

    public AnalyteprocessingstepVO getAnalyteprocessingstep()
    {
        return analyteprocessingstep;
    }

    public Collection<FractionVO> getFractions()
    {
        return fractions;
    }

    public void setFractions(Collection<FractionVO> fractions)
    {
        this.fractions = fractions;
    }

    /**
     * Adds to the list only; the fraction's lccolumn link is not set.
     */
    public void addFraction(FractionVO vo)
    {
        fractions.add(vo);
    }
}
