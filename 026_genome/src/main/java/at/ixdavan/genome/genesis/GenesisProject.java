package at.ixdavan.genome.genesis;

import java.util.Collection;

/**
 * A Genesis project: an open data set with the results computed on it, which can be saved and
 * opened again.
 */
public interface GenesisProject {

    /**
     * The analysis results of the project.
     */
    public Collection collectClusteringResults();

    /**
     * Whether the Gibbs motif sampler can run on the project's data.
     */
    public boolean supportsGibbsSampling();
}
