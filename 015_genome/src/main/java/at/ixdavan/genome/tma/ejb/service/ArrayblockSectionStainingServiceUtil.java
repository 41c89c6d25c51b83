/*
 * Looks up the ArrayblockSectionStainingService home interfaces in JNDI and closes each
 * InitialContext afterwards. The remote home is narrowed with PortableRemoteObject, while the
 * local home is simply cast. The no-argument getters keep their result in static fields, so after
 * the first successful call they skip the lookup. The Hashtable variant looks up afresh on every
 * call.
 */
package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Utility class for ArrayblockSectionStainingService
 */

public class ArrayblockSectionStainingServiceUtil
{

  /**
   * Get a ArrayblockSectionStainingServiceHome.
   * @throws NamingException If it fails to get the ArrayblockSectionStainingServiceHome.
   */

  public static at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome getHome() throws javax.naming.NamingException
  {
    // The cache is set only after both lookup and narrow succeed, so an exception leaves it null
    // and the next call retries.
    if(cachedRemoteHome==null)
    {
      javax.naming.InitialContext initialContext=new InitialContext();
      try
      {
        Object objRef=initialContext.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/Home");

        // narrow is needed because a remote reference may be a stub that a plain cast would
        // reject. homeClass is loaded on first use and then shared by both remote getters.
        cachedRemoteHome=(ArrayblockSectionStainingServiceHome)
            PortableRemoteObject.narrow(objRef,homeClass==null?homeClass=loadClass("at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome"):homeClass);

      }
      finally
      {
        initialContext.close();
      }
    }
    return cachedRemoteHome;
  }


  /**
   * Get a ArrayblockSectionStainingServiceHome.
   * @throws NamingException If it fails to get the ArrayblockSectionStainingServiceHome.
   */

  public static at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome getHome(Hashtable environment) throws javax.naming.NamingException
  {
    // This uses the caller's environment and caches nothing except homeClass, so every call
    // performs its own lookup.
    InitialContext initialContext=new InitialContext(environment);
    try
    {
      Object objRef=initialContext.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/Home");
      return (ArrayblockSectionStainingServiceHome)PortableRemoteObject.narrow(
        objRef,homeClass==null?homeClass=loadClass("at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome"):homeClass);
    }
    finally
    {
      initialContext.close();
    }
  }


  /**
   * Get a ArrayblockSectionStainingServiceLocalHome.
   * @throws NamingException If it fails to get the ArrayblockSectionStainingServiceLocalHome.
   */

  public static at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceLocalHome getLocalHome() throws javax.naming.NamingException
  {
    if(cachedLocalHome==null)
    {
      javax.naming.InitialContext initialContext=new InitialContext();
      try
      {
        // A local home comes back as a plain object, so a cast is enough and no narrow is needed.
        cachedLocalHome=(ArrayblockSectionStainingServiceLocalHome)initialContext.lookup("at.ixdavan.genome.tma.ejb.service/ArrayblockSectionStainingService/LocalHome");

      }

      finally
      {
        initialContext.close();
      }
    }
    return cachedLocalHome;


  }
  private static at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceHome cachedRemoteHome=null;
  private static at.ixdavan.genome.tma.ejb.service.ArrayblockSectionStainingServiceLocalHome cachedLocalHome=null;

  static Class homeClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      // A missing class becomes an unchecked error, so callers that declare only NamingException
      // need no extra handling.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  
}
