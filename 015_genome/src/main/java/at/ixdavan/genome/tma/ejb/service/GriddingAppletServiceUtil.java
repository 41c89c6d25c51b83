/*
 * Looks up the gridding service's remote and local homes by their global JNDI names. The
 * no-argument lookups keep the home in static fields after the first success, while the
 * environment variant looks it up anew on every call.
 */
package at.ixdavan.genome.tma.ejb.service;

/**
 * Helper class for referencing EJB
 */
public class GriddingAppletServiceUtil {
  /**
   * Null until the first successful lookup, then returned without touching JNDI.
   */
  private static GriddingAppletServiceHome cachedRemoteHome = null;
  private static GriddingAppletServiceLocalHome cachedLocalHome = null;

  public static GriddingAppletServiceHome getHome() throws javax.naming.NamingException {
    if (cachedRemoteHome == null) {
      javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
      try {
        Object objRef = initialContext.lookup(GriddingAppletServiceHome.JNDI_NAME);
        // A remote home is narrowed through PortableRemoteObject rather than cast, since the
        // lookup may return an RMI-IIOP stub.
        cachedRemoteHome = (GriddingAppletServiceHome) javax.rmi.PortableRemoteObject.narrow(objRef,GriddingAppletServiceHome.class);
      }
      finally {
        // Closed even when the lookup fails; a failed lookup leaves the cache null, so the next
        // call retries.
        initialContext.close();
      }
    }
    return cachedRemoteHome;
  }

  public static GriddingAppletServiceHome getHome(java.util.Hashtable environment) throws javax.naming.NamingException {
    javax.naming.InitialContext initialContext = new javax.naming.InitialContext(environment);
    try {
      Object objRef = initialContext.lookup(GriddingAppletServiceHome.JNDI_NAME);
      return (GriddingAppletServiceHome) javax.rmi.PortableRemoteObject.narrow(objRef,GriddingAppletServiceHome.class);
    }
    finally {
      initialContext.close();
    }
  }

    public static GriddingAppletServiceLocalHome getLocalHome() throws javax.naming.NamingException {
      if (cachedLocalHome == null) {
        javax.naming.InitialContext initialContext = new javax.naming.InitialContext();
      try {
        cachedLocalHome = (GriddingAppletServiceLocalHome) initialContext.lookup(GriddingAppletServiceLocalHome.JNDI_NAME);
      }
      finally {
        initialContext.close();
      }
    }
    return cachedLocalHome;
 }
}
