/*
 * Looks up the donor local home once via JNDI and reuses it for later calls.
 */
package at.ixdavan.genome.tma.ejb.entity;

/**
 * Convenience class.
 * 
 */
public class DonorUtil
{
  /**
   * Static cache shared across all callers in the class loader; stays null until the first
   * successful lookup.
   */
  private static DonorLocalHome cachedLocalHome = null;
  
  public static DonorLocalHome getLocalHome()
    throws javax.naming.NamingException
  {
    if( cachedLocalHome == null )
    {
      javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
      try
      {
        cachedLocalHome = 
          (DonorLocalHome)initialContext.lookup(DonorLocalHome.JNDI_NAME);
      }
      finally
      {
        // Closed in finally so the context is released even when the lookup throws, in which case
        // the cache stays null and the next call retries.
        initialContext.close();
      }
    }
    return cachedLocalHome;
  }
}
