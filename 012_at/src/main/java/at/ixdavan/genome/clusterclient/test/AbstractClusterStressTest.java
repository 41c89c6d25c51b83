package at.ixdavan.genome.clusterclient.test;

/**
 * This class stress tests the abstract functions of the cluster as defined in
 * ClusterClientInterface
 */
public abstract class AbstractClusterStressTest extends AbstractClusterFunctionsTest 
{
  protected static int job_stress_amount_ = 20;
  
  /**
   * Class Constructor.
   */
  public AbstractClusterStressTest() 
  {
    super();
    // Raises the batch size from 10 to 20 for every multi-job test this class inherits.
    setJobAmount( job_stress_amount_ );
  }

}
