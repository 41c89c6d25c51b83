/*
 * Abstract JUnit base that drives the cluster client's operations against a live service through
 * the inherited cluster_ client: submitting, polling, inspecting and deleting jobs. The helpers
 * submitJob, waitForJob and deleteJob share the inherited job_ field, so a test first submits or
 * waits on a job, which sets job_, then queries it, then deletes it. Polling loops ask the service
 * once per second. Every caught service or job exception is printed and then passed to assertNull,
 * which turns it into a test failure.
 */
package at.ixdavan.genome.clusterclient.test;

import at.ixdavan.genome.cluster.utils.OutputUtils;
import at.ixdavan.genome.clusterclient.ClusterJob;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterclient.test.utils.ClusterAlgorithmTestJobFactory;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.activation.DataHandler;

import junit.framework.Assert;

/**
 * This class tests the abstract functions of the cluster as defined in
 * ClusterClientInterface
 */
public abstract class AbstractClusterFunctionsTest extends AbstractClusterClientTest 
{
  /**
   * Number of jobs each multi-job test submits; setJobAmount overwrites it, and the stress
   * subclass raises it to 20 in its constructor.
   */
  protected int job_amount_ = 10;


  protected static String fasta_seq = ">ri|4930578N11|PX00036E06|AK019817|712 contigs=12 ver=1 seqid=24862\n"
+ "GAACCGCCGCGCAGCGTCTTCCTGAGGGAGCCTTTTCTGTCAGCCCGCGG\n"
+ "ATCCCACCGCTCGCTCCCCACTGCCCGGTGGTTTTTGCGTGGGCTCATTG\n"
+ "ACTGACGGACAACAAAAATGGCGGAGCGGAGCCAGACAGCGCCAGAGGCA\n"
+ "GGCAATGATACAGGAAATGAGGATGCCATTGGAGGGAATGTGAACAAATA\n"
+ "CATAGTGCTTCCAAATGGATACTCTGGACAGCCCAAGAAAGGACATCTTA\n"
+ "CCTTTGATGCTTGCTTTGAAAGTGGTAACCTCGGCCGGGTTGAGCAAGTC\n"
+ "TCTGATTTTGAGTATGATCTGTTCATTAGGCCGGACACCTGTAATCCACG\n"
+ "CTTCCGAGTCTGGTTCAACTTTACTGTTGAAAATGTGAAAGAATTGCAGG\n"
+ "TAACCTCGGCCGGGTTGAGCAAGTCTCTGATTTTGAGTATGATCTGTTCA\n"
+ "TTAGGCCGGACACCTGTAATCCACGCTTCCGAGTCTGGTTCAACTTTACT\n"
+ "GTTGAAAATGTGAAAGAATTGCAGGANNNNNNNNNNNNNNNNNNNNNNNN\n"
+ "NNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNNN\n"
+ "NNNNNNNNNNNNNNCACTACCTTGCAGAAAGATGAAATCTGGTAATAGAG\n"
+ "GGAAGCTCTGACATGAATGATATTTGCAAATAATAAGTTCCTGTTGTGGG\n"
+ "CTCTAAAATCTT\n";



  public void testClusterClient() 
  {
    System.out.println("Constructor");
  }



  /**
   * Submits the given job to the cluster
   */
  protected void submitJob( ClusterJob job )
  {
    // The job is stored in the shared job_ field before submitting, so later deleteJob() and
    // status calls act on it; the service returns the job's id, which must be non-null.
    job_ = job;
    try
    {
      assertNotNull( "Job creation", job_ );
      String id = cluster_.submit( job_ );
      System.out.println( "\t\tJob (" + id + ") submitted" );
      assertNotNull( "Job Id null", id );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      // cse is never null here, so assertNull always fails and reports the caught exception as a
      // test failure after its stack trace is printed.
      assertNull( cse );
    }
    catch( ClusterJobException cje )
    {
      cje.printStackTrace();
      assertNull( cje );
    }
  }


  
  /**
   * Submits a simple test job to the cluster
   */
  protected void submitJob()
  {
    // The default job used by submitJob() and waitForJob(null) is the factory's "JMSLS" test job.
    submitJob( ClusterAlgorithmTestJobFactory.getInstance( "JMSLS" ) );
  }
  
  /**
   * Deletes a job from a user which got submitted with submitJob before
   */
  protected void deleteJob()
  {
    deleteJob( job_ );
  }
  
  /**
   * Deletes the job which is given as a parameter from a user.
   * @param job
   */
  protected void deleteJob( ClusterJobInterface job )
  {
    try
    {
      int ret = cluster_.deleteJob( job );
      // The service must return exactly 0; any other value fails the test before the confirmation
      // line is printed.
      assertEquals( "Job Deletion failed", 0, ret );
      System.out.println( "\t\tJob (" + job.getJobId() + ") deleted (" + ret + ")" );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    job = null;
  }
  
  protected void waitForJob( ClusterJob job )
  {
    // A null argument falls back to the default test job; either branch leaves the submitted job
    // in job_, which the rest of the method polls.
    if( job == null )
    {
      submitJob();
    }
    else
    {
      submitJob( job );
    }
    System.out.print( "\n\t\tjob " + job_.getJobId() + 
      " status: " );
    try
    {
      // Polls once per second, printing the current status each time, until isJobDone reports
      // true; there is no timeout, and an interrupt during the sleep is printed and polling goes
      // on.
      while( !cluster_.isJobDone( job_ ) )
      {
        System.out.print( cluster_.getJobStatus( job_ ) + " " );
        try
        {
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie1 )
        {
          ie1.printStackTrace();
        }
      }
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    System.out.print( "\n" );
  }
  
  protected void waitForJob()
  {
    waitForJob( null );
  }

  
  /**
   * Tests if all the capabilities are there
   */
  public void testGetAllCapabilities()
  {
    Vector< String > cap = null;
    try
    {
      cap = cluster_.getAllCapabilities();
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    // The capability list must be non-null; its entries are only printed, so an empty list passes.
    assertNotNull( cap );
    Iterator< String > it = cap.iterator();
    while( it.hasNext() )
    {
      System.out.println( "\t\t" + it.next() );
    }
  }

  
  
  /**
   * Tests if all the ClusterServiceDefinitions are there
   */
  public void testGetAllClusterServiceDefinitions()
  {
    Map< String, ClusterServiceDefinition > defs = null;
    try
    {
      defs = cluster_.getAllClusterServiceDefinitions();
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
    }
    // A service exception above is only printed, so defs stays null and this check reports the
    // failure.
    assertNotNull( defs );
    Iterator< String > it = defs.keySet().iterator();
    while( it.hasNext() )
    {
      ClusterServiceDefinition def = defs.get( it.next() );
      System.out.println( def.toString() );
    }
  }

  
  /**
   * Tests if one capability is available
   */
  public void testHasCapability() 
  {
    boolean cap = false;
    try
    {
      // Passes only if the service reports the "NCBI-BLAST" capability; the result is compared
      // against true.
      cap = cluster_.hasCapability( "NCBI-BLAST" );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    assertEquals( "NCBI-BLAST Capability: ", true, cap );
    System.out.println( "\t\tNCBI-BLAST = " + cap );
  }
  

  /**
   * Tests submitJob
   * @see submitJob()
   */
  public void testSubmitDeleteJob()
  {
    submitJob();
    deleteJob();
  }


  public void testIsJobDone()
  {
    // waitForJob submits the default job and blocks until isJobDone is true, so reaching deleteJob
    // shows that completion is detected.
    waitForJob();
    deleteJob();
  }


  public void testIsJobQueued()
  {
    submitJob();
    try
    {
      // Prints and sleeps while the job is queued; if the first check already reports it as not
      // queued, the loop ends at once and the job is deleted whatever its state.
      while( cluster_.isJobQueued( job_ ) )
      {
        System.out.println( "\t\tjob " + job_.getJobId() + " queued" );
        try
        {
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie1 )
        {
          ie1.printStackTrace();
        }
      }
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
    }
    deleteJob();
  }


  public void testIsJobRunning()
  {
    submitJob();
    try
    {
      // Same pattern for the running state: if the job is still queued at the first check, this
      // returns false and the loop is skipped.
      while( cluster_.isJobRunning( job_ ) )
      {
        System.out.println( "\t\tjob " + job_.getJobId() + " running" );
        try
        {
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie1 )
        {
          ie1.printStackTrace();
        }
      }
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
    }
    deleteJob();
  }


  public void testGetMultipleJobStatus()
  {
    ClusterJobInterface job = null;
    HashMap< String, ClusterJobInterface > jobs = new HashMap< String, ClusterJobInterface > ();
    // Each submitJob() overwrites job_, so each job is captured into the map right after its
    // submission; jobs are keyed by id, so a repeated id would leave fewer entries. With
    // job_amount_ 10 this gives 10 submitted jobs and, with distinct ids, a 10-entry map.
    for( int i = 0; i < job_amount_; i++ )
    {
      submitJob();
      jobs.put( job_.getJobId(), job_ );
    }

    // The service call here takes a Vector, so the map's values are copied into one.
    Vector< ClusterJobInterface > jobs_vector = new Vector< ClusterJobInterface > ( jobs.values() );

    Map< String, Integer > stati = null;

    boolean all_done = false;
    int status;
    Iterator< String > stati_it = null;
    StringBuffer status_string;
    while( !all_done )
    {
      // Reset to true on each pass and cleared by any single mismatching status, so one unfinished
      // job keeps the outer loop going; the one-second sleep runs on every pass, including the
      // last.
      all_done = true;

      try
      {
        stati = cluster_.getMultipleJobStatus( jobs_vector );
      }
      catch( ClusterServiceException cse )
      {
        cse.printStackTrace();
      }
      stati_it = stati.keySet().iterator();
      status_string = new StringBuffer();
      status_string.append( "\t\tstati: " );
      while( stati_it.hasNext() )
      {
        status = stati.get( stati_it.next() ).intValue();
        status_string.append( status + ", " );
        // keep polling until every job reports status 2
        if( status != 2 )
          all_done = false;
      }

      System.out.println( status_string.toString() );

      try
      {
        Thread.sleep( 1000 );
      }
      catch( InterruptedException ie )
      {
        ie.printStackTrace();
      }
    }

    //delete all submitted jobs
    Iterator< ClusterJobInterface > it = jobs.values().iterator();

    while( it.hasNext() )
    {
      job = it.next();
      System.out.println( "\t\tjob: " + job.getJobId() );
      // deleteJob() works on job_, so each stored job is put back into job_ first, and each
      // deletion must return 0.
      job_ = job;
      deleteJob();
    }
  }


  public void testIsMultipleJobDone()
  {
    ClusterJob job = null;
    HashMap< String, ClusterJobInterface > jobs = new HashMap< String, ClusterJobInterface > ();
    for( int i = 0; i < job_amount_; i++ )
    {
      submitJob();
      jobs.put( job_.getJobId(), job_ );
    }

    Vector< ClusterJobInterface > jobs_vector = new Vector< ClusterJobInterface > ( jobs.values() );

    //wait until all jobs are done
    System.out.print( "\t\tWaiting for job: " );
    try
    {
      // One call checks the whole batch; a dot is printed per second until the service reports all
      // of them done.
      while( !cluster_.isMultipleJobDone( jobs_vector ) )
      {
        System.out.print( "." );
        try
        {
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie1 )
        {
          ie1.printStackTrace();
        }
      }
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
    }
    System.out.println( ". Done" );

    //delete all submitted jobs
    Iterator< ClusterJobInterface > it = jobs.values().iterator();

    while( it.hasNext() )
    {
      // The cast holds because each stored value was taken from job_ right after submitJob(),
      // which only assigns ClusterJob instances.
      job = ( ClusterJob ) it.next();
      System.out.println( "\t\tjob: " + job.getJobId() );
      job_ = job;
      deleteJob();
    }
  }


  public void testGetJob()
  {
    ClusterJobInterface job = null;
    waitForJob();
    
    try
    {
      // Fetches the service's record of the finished job and prints it through its toString.
      job = cluster_.getJob( job_ );
    }
    catch( ClusterServiceException cse ) 
    {
      cse.printStackTrace();
      assertNull( cse );
    }
      
    System.out.println( job );
    deleteJob();
  }


  /**
   * Tests the getJobStdInputDataHandler function
   * @see ClusterClient#getJobStdInputDataHandler
   */
  public void testGetJobStdInput()
  {
    DataHandler data_handler = null;
    waitForJob();

    try
    {
      // Called only after waitForJob, so the job has finished before its standard input is
      // requested; the handler is printed through OutputUtils.
      data_handler = cluster_.getJobStdInputDataHandler( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    OutputUtils.printDataHandler( "STDInput", data_handler );
    deleteJob();
  }


  /**
   * Tests the getJobStdOutputDataHandler function
   * @see ClusterClient#getJobStdOutputDataHandler
   */
  public void testGetJobStdOutput()
  {
    DataHandler data_handler = null;
    waitForJob();
    
    try
    {
      data_handler = cluster_.getJobStdOutputDataHandler( job_ );
    }
    catch( ClusterServiceException cse ) 
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    OutputUtils.printDataHandler( "STDOutput", data_handler );
    deleteJob();
  }


  /**
   * Tests the getJobStdErrorDataHandler function
   * @see ClusterClient#getJobStdErrorDataHandler
   */
  public void testGetJobStdError()
  {
    DataHandler byte_array = null;
    waitForJob();
    
    try
    {
      byte_array = cluster_.getJobStdErrorDataHandler( job_ );
    }
    catch( ClusterServiceException cse ) 
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    OutputUtils.printDataHandler( "STDError", byte_array );
    deleteJob();
  }


  /**
   * Tests the getJobResultDataHandler function
   * @see ClusterClient#getJobResultDataHandler
   */
  public void testGetJobResult()
  {
    DataHandler result_handler = null;

    System.out.println( "testGetJobResult:" );
    waitForJob();
    try
    {
      result_handler = cluster_.getJobResultDataHandler( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    OutputUtils.printDataHandler( "Result", result_handler );
    deleteJob();
  }


  /**
   * Tests the getJobResultDataHandlerByName function
   * @see ClusterClient#getJobResultDataHandlerByName
   */
  public void testGetJobResultByName()
  {
    DataHandler data_handler = null;
    waitForJob();
    
    try
    {
      // Requests the result stored under the service definition's default result label; unlike the
      // other getters, a null handler here fails the test.
      data_handler = cluster_.getJobResultDataHandlerByName( job_, ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL );
    }
    catch( ClusterServiceException cse ) 
    {
      Assert.assertNull( "testGetJobResultByName failed", cse );
      cse.printStackTrace();
      assertNull( cse );
    }
    
    assertNotNull( "There must be a result", data_handler );

    OutputUtils.printDataHandler( "Result", data_handler );
    deleteJob();
  }

  /**
   * Tests if jobs can get submitted to the cluster and run through.
   */
  public void testLSJob()
  {
    DataHandler data_handler = null;
    System.out.println( "testLSJob:" );
    //submit job
    job_ = ClusterAlgorithmTestJobFactory.getInstance( "JMSLS" );
    try
    {
      cluster_.submit( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    catch( ClusterJobException cje )
    {
      cje.printStackTrace();
      assertNull( cje );
    }

    // wait until job is finished
    try
    {
      while( !cluster_.isJobDone( job_ ) )
      {
        System.out.print( cluster_.getJobStatus( job_ ) + " " );
        try
        {
          Thread.sleep( 1000 );
        }
        catch( InterruptedException ie1 )
        {
          ie1.printStackTrace();
          // Here an interrupt during the wait fails the test instead of being ignored.
          assertNull( ie1 );
        }
      }
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    //get Result
    try
    {
      data_handler = cluster_.getJobResultDataHandler( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    // Result, standard output and standard error are fetched one after another from the same
    // finished job, each reusing data_handler.
    OutputUtils.printDataHandler( "Result for " + job_.getJobId(), data_handler );

    //get StdOutput
    try
    {
      data_handler = cluster_.getJobStdOutputDataHandler( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    OutputUtils.printDataHandler( "Output for " + job_.getJobId(), data_handler );

    //get Error
    try
    {
      data_handler = cluster_.getJobStdErrorDataHandler( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
    OutputUtils.printDataHandler( "Error for " + job_.getJobId(), data_handler );

    //delete Job
    try
    {
      cluster_.deleteJob( job_ );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }
  }




  protected ClusterJob createSRSJob()
  {
    // Builds, without submitting, an "SRS" job whose string parameters are a query and a view
    // name; a rejected parameter map fails the test.
    ClusterJob job = new ClusterJob();
    job.setJobType( "SRS" );
    HashMap< String, String > parameters = new HashMap< String, String > ();
    parameters.put( "query", "[genbank-AllText:ppar*]" );
    parameters.put( "view", "SeqSimpleView" );

    try
    {
      job.setStringParameters( parameters );
    }
    catch( ClusterJobException e1 )
    {
      e1.printStackTrace();
      assertNull( e1 );
    }

    return job;

  }


  public void testSRSJob()
  {
  }


  public void testMultipleInputMultipleOutputFunctionality()
  {
    try
    { 
      // Runs the factory's "MULTIPLE-INPUT-OUTPUT" job to completion, then prints the service's
      // record of it before deleting it.
      waitForJob( ClusterAlgorithmTestJobFactory.getInstance( "MULTIPLE-INPUT-OUTPUT" ) );
     
      System.out.println( cluster_.getJob( job_ ) );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( cse );
    }

    deleteJob();
    
  }


  /**
   * The value is read when a multi-job test runs, so it has to be set before then, as the stress
   * subclass does in its constructor.
   */
  protected void setJobAmount( int val )
  {
    job_amount_ = val;
  }




  public void testDeleteAllJobsFromUser()
  {
    submitJob();
    
    int ret = -1;
    try
    {
      // Its int result must be positive; the job submitted just before guarantees the user has at
      // least one job, and that job is not deleted separately.
      ret = cluster_.deleteAllJobsFromUser();
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( "DeleteAllJobsFromUser failed!", cse );
    }
    
    assertTrue( "Job Deletion failed", ret > 0 );
    
    
  }

  
  public void testDeleteMultipleJobs()
  {
    HashMap< String, ClusterJobInterface > jobs = new HashMap< String, ClusterJobInterface > ();
    for( int i = 0; i < job_amount_; i++ )
    {
      submitJob();
      jobs.put( job_.getJobId(), job_ );
    }

    Map< String, Integer > stati = null;

    boolean all_done = false;
    int status;
    Iterator< String > stati_it = null;
    StringBuffer status_string;
    while( !all_done )
    {
      all_done = true;

      try
      {
        // Here the map's value collection is passed directly instead of being copied into a
        // Vector.
        stati = cluster_.getMultipleJobStatus( jobs.values() );
      }
      catch( ClusterServiceException cse )
      {
        cse.printStackTrace();
      }
      stati_it = stati.keySet().iterator();
      status_string = new StringBuffer();
      status_string.append( "\t\tstati: " );
      while( stati_it.hasNext() )
      {
        status = stati.get( stati_it.next() ).intValue();
        status_string.append( status + ", " );
        // keep polling until every job reports status 2
        if( status != 2 )
          all_done = false;
      }

      System.out.println( status_string.toString() );

      
      try
      {
        Thread.sleep( 1000 );
      }
      catch( InterruptedException ie )
      {
        ie.printStackTrace();
      }
    }

    try
    {
      // The whole batch is removed in one call once every job has reached status 2; its return
      // value is not checked.
      cluster_.deleteMultipleJobs( jobs.values() );
    }
    catch( ClusterServiceException cse )
    {
      cse.printStackTrace();
      assertNull( "DeleteAllJobsFromUser failed!", cse );
    }
    
  }

}
