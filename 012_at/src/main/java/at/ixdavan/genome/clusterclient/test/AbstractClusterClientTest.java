/*
 * Gives cluster job tests a shared base. Before each test, setUp connects a ClusterClient using
 * the URL, user and password that a concrete subclass supplies. Tests then call runTestJob with a
 * job name. runTestJob takes the job from the factory and runs it through one fixed order of
 * calls: submit, poll isJobDone, getJob, then deleteJob. Any checked exception along the way is
 * printed and then passed to assertNull, so it fails the test.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.clusterclient.ClusterClient;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterclient.test.utils.ClusterAlgorithmTestJobFactory;

import java.net.URL;

import junit.framework.TestCase;

public abstract class AbstractClusterClientTest extends TestCase
{
    /**
     * Set in setUp. It stays null if the constructor throws, because that exception is only
     * printed, and later calls in runTestJob then dereference null.
     */
    protected ClusterClient cluster_ = null;

    protected ClusterJobInterface job_ = null;

    @Override
    public void setUp()
    {
        System.out.print("BEGIN Test -- ");
        try
        {
            System.out.println(getClusterURL());
            // getClusterURL is called twice, once for the log line and once for the connection, so
            // a subclass should return the same URL each time.
            cluster_ = new ClusterClient(getClusterUser(), getClusterPassword(), getClusterURL());
        }
        catch (ClusterServiceException e)
        {
            e.printStackTrace();
        }
    }

    protected abstract URL getClusterURL();

    protected abstract String getClusterUser();

    protected abstract String getClusterPassword();

    /**
     * The steps must run in this order: the job id printed after submit and the final delete both
     * rely on the job having been submitted. The job is also stored in job_, where it stays after
     * the method returns.
     */
    protected void runTestJob(String jobname)
    {
        System.out.println("TEST: " + jobname);
        ClusterJob variable_job = null;

        variable_job = ClusterAlgorithmTestJobFactory.getInstance(jobname);

        assertNotNull("JobCreation of job: " + jobname, variable_job);

        // assertNotNull has already failed the test on null, so this return only guards the code
        // below if that assertion does not throw.
        if (variable_job == null) return;

        job_ = variable_job;

        try
        {
            System.out.println("Submitting job...");
            cluster_.submit(job_);
        }
        catch (ClusterServiceException e)
        {
            e.printStackTrace();
            // The caught exception is never null, so assertNull always fails here and turns the
            // checked exception into a test failure with the stack trace already printed.
            assertNull(e);
        }
        catch (ClusterJobException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        System.out.print("Waiting for Job: (" + job_.getJobId() + "): [");
        try
        {
            // Checks isJobDone, prints the current status and sleeps 1000 ms, then checks again,
            // until the cluster reports the job done.
            while (!cluster_.isJobDone(job_))
            {
                System.out.print(cluster_.getJobStatus(job_) + " ");
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                    assertNull(e);
                }
            }
        }
        catch (ClusterServiceException e)
        {
            e.printStackTrace();
            assertNull(e);
        }
        System.out.println("] Done");
        System.out.println("Fetching input files...");
        ClusterJobInterface my_job = null;
        try
        {
            // Fetches the job again from the cluster after it has finished, so the printed object
            // reflects server-side state rather than the locally built job.
            my_job = cluster_.getJob(job_);
        }
        catch (ClusterServiceException e1)
        {
            e1.printStackTrace();
            assertNull(e1);
        }

        System.out.println(my_job);

        //cleanup cluster.
        try
        {
            // Deletion comes last, after the result has been fetched and printed, so the job is
            // not left on the cluster once the test has finished with it.
            cluster_.deleteJob(job_);
        }
        catch (ClusterServiceException e2)
        {
            e2.printStackTrace();
            assertNull(e2);
        }
    }
}
