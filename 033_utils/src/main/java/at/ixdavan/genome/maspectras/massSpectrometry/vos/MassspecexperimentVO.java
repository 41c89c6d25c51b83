/*
 * A serializable value object for a mass spectrometry experiment: read-only getters for its id,
 * name and processing step, and a list of database search parameters that grows only through
 * addDbsearchparameters.
 */
package at.ixdavan.genome.maspectras.massSpectrometry.vos;

import at.ixdavan.genome.maspectras.msResultsAnalysis.vos.DbsearchparametersVO;
import at.ixdavan.genome.maspectras.sampleProcessing.vos.AnalyteprocessingstepVO;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A mass spectrometry experiment as an analyte processing step.
 */
public class MassspecexperimentVO implements Serializable
{
    private Long id;
    private String name;
    private AnalyteprocessingstepVO analyteprocessingstep;
    /**
     * Starts empty and is never reassigned in this class, so getDbsearchparameters never returns
     * null.
     */
    private Collection<DbsearchparametersVO> dbsearchparameters = new ArrayList<DbsearchparametersVO>();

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

    public Collection<DbsearchparametersVO> getDbsearchparameters()
    {
        // Returns the live collection, not a copy, so changes the caller makes show up in this
        // object.
        return dbsearchparameters;
    }

    public void addDbsearchparameters(DbsearchparametersVO vo)
    {
        dbsearchparameters.add(vo);
    }
}
