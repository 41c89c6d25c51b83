/*
 * Forwards calculation requests from the web tier to a remote session bean. Each method looks up
 * the home interface through the shared EJBHomeFactory instance, creates a new bean with create(),
 * and makes one call on it. Jobs are identified by the id that startCalculation returns, and the
 * algorithm string chooses which load or delete method runs. Most failures make the factory reset
 * its cached homes and naming context through clearAllHomes, so the next call reconnects, and are
 * then rethrown as ServerNotAvailableException. deleteResult only prints its failures, and
 * newJobAllowed turns the administrator bean's integer reply into a boolean or a
 * MaxJobsReachedException.
 */
package at.ixdavan.genome.genesis.web.service;

import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.Administrator;
import at.ixdavan.genome.applicationserver.genesis.ejb.AdministratorBean.AdministratorHome;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.Progress;
import at.ixdavan.genome.applicationserver.genesis.ejb.Progress.ProgressHome;
import at.ixdavan.genome.genesis.web.exception.MaxJobsReachedException;
import at.ixdavan.genome.genesis.web.exception.ServerNotAvailableException;
import at.ixdavan.genome.genesis.web.util.Constants;

import java.util.Vector;

/**
 * The implementation of the ICalculation interface. the calculation bean is located on the server.
 */
public class EJBCalculation implements ICalculation
{

    public EJBCalculation()
    {
    }

    /**
     * Calls setStop with the job id and returns nothing, so the caller gets no confirmation that
     * the job actually stopped.
     */
    public void abortCalculation(String jobid) throws ServerNotAvailableException
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            progress.setStop(jobid);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // A failure during the reset is swallowed, so the caller receives the original error
            // rather than the reset error.
            try
            {
                EJBHomeFactory.getInstance().clearAllHomes();
            }
            catch (Exception ee)
            {
            }
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * The algorithm must match one of HCL, SOM, KMC or SVM exactly, including case; any other
     * value creates a bean but deletes nothing. Every exception, including the
     * NullPointerException from a null algorithm, is printed and never reaches the caller.
     */
    public void deleteResult(String algorithm, String id)
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            if (algorithm.equals("HCL"))
            {
                // Both boolean flags are fixed to true here, whereas the HCL load in
                // getCalculationResult takes them from its caller.
                progress.deleteHCLResult(true, true, id);
            }
            if (algorithm.equals("SOM"))
            {
                progress.deleteSOMResult(id);
            }
            if (algorithm.equals("KMC"))
            {
                progress.deleteKMCResult(id);
            }
            if (algorithm.equals("SVM"))
            {
                progress.deleteSVMResult(id);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The bean's Vector is returned unchanged, so its layout is set entirely by the server side.
     */
    public Vector getCalculationProgress(String jobid) throws ServerNotAvailableException
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            System.out.println("JO -> [EJBCalculation] try to get the progress; id " + jobid);
            return progress.getJobProgress(jobid);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                EJBHomeFactory.getInstance().clearAllHomes();
            }
            catch (Exception ee)
            {
            }
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * For HCL, a boolean[2] holding {calculateGenes, calculateSamples} is inserted at index 0 and
     * shifts the server's elements up by one. For example, a 5-element server result with
     * genes=true and samples=false comes back with 6 elements, the first being [true, false]. The
     * other algorithms ignore both flags and return the bean's Vector as it is, and an
     * unrecognized algorithm returns null.
     */
    public Vector getCalculationResult(String algorithm, String jobid, boolean calculateGenes, boolean calculateSamples)
            throws ServerNotAvailableException
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            Vector vec = null;
            if (algorithm.equals("HCL"))
            {
                vec = progress.loadSavedHCLResult(calculateGenes, calculateSamples, jobid);
                // If the bean returns null, vec.size() throws a NullPointerException, which the
                // catch below turns into ServerNotAvailableException after resetting the factory.
                System.out.println("JO -> [EJBCalculation] the size of the ResultVector : " + vec.size());
                System.out.println("JO -> [EJBCalculation] ---------------------------------------");
                // leading element holds the type of the calculation
                boolean[] type = new boolean[2];
                type[0] = calculateGenes;
                type[1] = calculateSamples;
                // Callers must read the flags from index 0 and the payload starting at index 1.
                vec.add(0, type);
                return vec;
            }
            if (algorithm.equals("KMC"))
            {
                vec = progress.loadSavedKMCResult(jobid);
                return vec;
            }
            if (algorithm.equals("SOM"))
            {
                vec = progress.loadSavedSOMResult(jobid);
                return vec;
            }
            if (algorithm.equals("SVM"))
            {
                vec = progress.loadSavedSVMResult(jobid);
                return vec;
            }
            return null;
        }
        catch (Exception e)
        {
            try
            {
               EJBHomeFactory.getInstance().clearAllHomes();
            }
            catch (Exception ee)
            {
            }
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * Works like the four-argument overload but has no HCL branch, so an HCL request here returns
     * null.
     */
    public Vector getCalculationResult(String algorithm, String jobid) throws ServerNotAvailableException
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            Vector vec = null;
            if (algorithm.equals("KMC"))
            {
                vec = progress.loadSavedKMCResult(jobid);
                return vec;
            }
            if (algorithm.equals("SOM"))
            {
                vec = progress.loadSavedSOMResult(jobid);
                return vec;
            }
            if (algorithm.equals("SVM"))
            {
                vec = progress.loadSavedSVMResult(jobid);
                return vec;
            }
            return null;
        }
        catch (Exception e)
        {
            try
            {
                EJBHomeFactory.getInstance().clearAllHomes();
            }
            catch (Exception ee)
            {
            }
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * This method is not declared by ICalculation and returns null without contacting the server.
     */
    public Vector getJobProperties(String jobid) throws ServerNotAvailableException
    {
        return null;
    }

    /**
     * Maps the administrator bean's Integer reply: 0 returns true, -1 or -2 throws
     * MaxJobsReachedException, and any other value returns false. A null reply is treated as -1
     * and therefore also throws. Unlike the other methods, failures here do not reset the factory.
     */
    public boolean newJobAllowed(String userName) throws MaxJobsReachedException, ServerNotAvailableException
    {
        try
        {
            AdministratorHome home = (AdministratorHome) EJBHomeFactory.getInstance().lookupHome(Constants.ADMIN_EJB_JNDI_NAME, Class.forName(Constants.ADMIN_EJB_HOME));
            Administrator admin = home.create();
            Integer res = admin.newJobAllowed(userName);
            int result = -1;
            if (res != null)
                result = res.intValue();
            switch (result)
            {
                case -2:
                    throw new MaxJobsReachedException();
                case -1:
                    throw new MaxJobsReachedException();
                case 0:
                    return true;
            }
            return false;
        }
        catch (MaxJobsReachedException e)
        {
            // This catch comes before the general one so that MaxJobsReachedException reaches the
            // caller unwrapped instead of becoming ServerNotAvailableException.
            throw e;
        }
        catch (Exception e)
        {
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

    /**
     * The caller's Vector goes to the bean as it is, and the returned job id is the key for later
     * progress, abort and result calls.
     */
    public String startCalculation(Vector DataVector) throws ServerNotAvailableException
    {
        try
        {
            ProgressHome home = (ProgressHome) EJBHomeFactory.getInstance().lookupHome(Constants.GENESIS_EJB_JNDI_NAME, Class.forName(Constants.GENESIS_EJB_HOME));
            Progress progress = home.create();
            String jobId = progress.startCalculation(DataVector);
            System.out.println("JO -> [EJBCalculation] called the bean for calculating; the id. " + jobId);
            return jobId;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            try
            {
                EJBHomeFactory.getInstance().clearAllHomes();
            }
            catch (Exception ee)
            {
                ee.printStackTrace();
            }
            throw new ServerNotAvailableException(e.getStackTrace());
        }
    }

}
