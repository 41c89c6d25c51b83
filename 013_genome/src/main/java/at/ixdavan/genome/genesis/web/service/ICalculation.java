/*
 * Contract for submitting calculation jobs and then working with them through the job id that
 * startCalculation returns: polling progress, aborting, fetching results and deleting results. The
 * algorithm string chooses the kind of result, and newJobAllowed reports per user whether another
 * job may start.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.genesis.web.exception.MaxJobsReachedException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;

import java.util.Vector;

public interface ICalculation
{
    public String startCalculation(Vector DataVector) throws ServerNotAvailableException;

    public Vector getCalculationProgress(String jobId) throws ServerNotAvailableException;

    public void abortCalculation(String jobId) throws ServerNotAvailableException;

    /**
     * The two flags matter to EJBCalculation only for HCL, where they are also stored at the front
     * of the returned Vector.
     */
    public Vector getCalculationResult(String algorithm, String jobId, boolean calculateGenes, boolean calculateSamples)
            throws ServerNotAvailableException;

    public Vector getCalculationResult(String algorithm, String jobId) throws ServerNotAvailableException;

    public void deleteResult(String algorithm, String id);

    public boolean newJobAllowed(String userName) throws MaxJobsReachedException, ServerNotAvailableException;

}
