/*
 * Holds an analyte after a chemical treatment, with its id, its description, the treatment that
 * produced it and the analyte processing steps that take it as input. The step list starts as an
 * empty ArrayList and is returned live, and its setter swaps in the caller's own collection.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * An analyte after a chemical treatment.
 */
public class TreatedanalyteVO implements Serializable
{
    private Long id;
    private String description;
    private ChemicaltreatmentVO chemicaltreatment;
    private Collection<AnalyteprocessingstepVO> analyteprocessingsteps = new ArrayList<AnalyteprocessingstepVO>();

    public Long getId()
    {
        return id;
    }

    public String getDescription()
    {
        return description;
    }

    /**
     * Stores the link only; the treatment's treatedanalytes list is not changed.
     */
    public void setChemicaltreatment(ChemicaltreatmentVO chemicaltreatment)
    {
        this.chemicaltreatment = chemicaltreatment;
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
