/*
 * Holds a chemical treatment with its id, its derivatisations text, the analyte processing step it
 * belongs to and the treated analytes it produced. The treated analyte list starts as an empty
 * ArrayList and is returned live.
 */
package at.ixdavan.genome.maspectras.sampleProcessing.vos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A chemical treatment (derivatisation) as an analyte processing step.
 */
public class ChemicaltreatmentVO implements Serializable
{
    private Long id;
    private String derivatisations;
    private AnalyteprocessingstepVO analyteprocessingstep;
    private Collection<TreatedanalyteVO> treatedanalytes = new ArrayList<TreatedanalyteVO>();

    public Long getId()
    {
        return id;
    }

    public String getDerivatisations()
    {
        return derivatisations;
    }

    public AnalyteprocessingstepVO getAnalyteprocessingstep()
    {
        return analyteprocessingstep;
    }

    public Collection<TreatedanalyteVO> getTreatedanalytes()
    {
        return treatedanalytes;
    }

    public void setTreatedanalytes(Collection<TreatedanalyteVO> treatedanalytes)
    {
        this.treatedanalytes = treatedanalytes;
    }

    /**
     * Adds only on this side; the treated analyte's own chemicaltreatment link is not set by this
     * call.
     */
    public void addTreatedanalyte(TreatedanalyteVO vo)
    {
        treatedanalytes.add(vo);
    }
}
