package at.ixdavan.genome.pathwaydb.ejb.entity.pathways;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Provides the Pathway local home looked up from JNDI.<p>
 */
public class PathwayUtil {
  /**
   * cachedLocalHome: singleton, store it in this class.
   */
  private static PathwayLocalHome cachedLocalHome = null;

  /**
   * getLocalHome: get LocalHome from JNDI and cache it.
   *
   * @return result
   * @throws NamingException
   */
  public static PathwayLocalHome getLocalHome() throws NamingException {
    // Obtain the local home interface for a pathway.
    if (cachedLocalHome == null) {
      // only once a home object
      InitialContext initialContext = new InitialContext();

      // The context is closed whether or not the lookup succeeds; a failed lookup leaves the cache
      // null, so the next call tries again.
      try {
        cachedLocalHome = (PathwayLocalHome) initialContext.lookup(PathwayLocalHome.JNDI_NAME);
      } finally {
        initialContext.close();
      }
    }

    return cachedLocalHome;
  }
}
