/*
 * Looks up the ArrayblockSectionStainingService home objects in JNDI under fixed names ending in
 * /Home and /LocalHome. getHome(Hashtable) uses the given environment and looks up anew each time.
 * getHome() and getLocalHome() use the default context and keep the first result in static fields
 * for later calls. Remote references are narrowed with the home class, which is loaded once.
 * Contexts are closed in finally blocks even when the lookup fails.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;

public class ArrayblockSectionStainingServiceUtil {
  private static ArrayblockSectionStainingServiceLocalHome cachedLocalHome = null;
  private static ArrayblockSectionStainingServiceHome       cachedRemoteHome = null;

  public static ArrayblockSectionStainingServiceHome getHome(Hashtable aSet)
  throws javax.naming.NamingException {
    InitialContext context = new javax.naming.InitialContext(aSet);
    try {
      Object ref = context.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/Home");
      return (ArrayblockSectionStainingServiceHome) javax.rmi.PortableRemoteObject.narrow(
        ref,
        arrayblockSectionStainingServiceHomeClass==null ? arrayblockSectionStainingServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome") : arrayblockSectionStainingServiceHomeClass);
    } finally {
      context.close();
    }
  }

  public static ArrayblockSectionStainingServiceHome getHome()
    throws javax.naming.NamingException {
    	
    	if(cachedRemoteHome==null) {

    	InitialContext context = new javax.naming.InitialContext();
      try {
        Object ref = context.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/Home");
        cachedRemoteHome = (ArrayblockSectionStainingServiceHome) javax.rmi.PortableRemoteObject.narrow(
          ref,
          arrayblockSectionStainingServiceHomeClass==null ? arrayblockSectionStainingServiceHomeClass = classForName("at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome") : arrayblockSectionStainingServiceHomeClass);
      } finally {
        context.close();
      }
  }

	return cachedRemoteHome;	
    
  }  


  public static ArrayblockSectionStainingServiceLocalHome getLocalHome()
    throws javax.naming.NamingException {
  	
  	// Stays null if the lookup throws, so the next call retries the lookup.
  	if(cachedLocalHome==null) {

    InitialContext context = new javax.naming.InitialContext();
    try {
      cachedLocalHome = (ArrayblockSectionStainingServiceLocalHome) context.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/LocalHome");
    } finally {
      context.close();
    }
}

	return cachedLocalHome;	
    
  }  

  /**
   * Converts ClassNotFoundException into the unchecked NoClassDefFoundError, so callers need not
   * declare it.
   */
  static Class classForName(String s) {
    try {
      return java.lang.Class.forName(s);
    } catch (ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Filled lazily by the getHome methods the first time a remote reference is narrowed.
   */
  static Class arrayblockSectionStainingServiceHomeClass;
}
