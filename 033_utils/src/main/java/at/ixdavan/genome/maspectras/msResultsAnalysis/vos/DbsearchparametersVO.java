package at.ixdavan.genome.maspectras.msResultsAnalysis.vos;

import java.io.Serializable;

/**
 * The parameters of a database search of a mass spectrometry experiment.
 */
public class DbsearchparametersVO implements Serializable
{
    private Long id;
    /**
     * There are no setters, so both fields stay null on a new object.
     */
    private String databaseName;

    public Long getId()
    {
        return id;
    }

    public String getDatabaseName()
    {
        return databaseName;
    }
}
