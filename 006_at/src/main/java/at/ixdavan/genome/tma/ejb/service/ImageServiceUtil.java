package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Provides utility methods to get the Service EJB home.
 *
 */
public class ImageServiceUtil 
{
   private static ImageServiceLocalHome cachedLocalHome = null;

    /**
    * cache the home interface for performance
    */
   private static ImageServiceHome cachedRemoteHome = null;


    // lazily loaded class object of ImageServiceHome
    static Class imageServiceHomeClass;

    /**
    * Load the class with the specified name. This is implemented, so that
    * it uses the same class loader as the calling class.
    * @param  className  Name of the class to load
    * @exception        NoClassDefFoundError The requested class could not be loaded
    */
   static Class loadClass(String className) {
       try {
           // Uses the class loader of this class, as Class.forName with one argument does.
           return Class.forName(className);
       } catch (ClassNotFoundException e) {
           // Turns the checked exception into an Error so it can be used inside the ternary
           // expressions above.
           throw new NoClassDefFoundError(e.getMessage());
       }
   }

   /**
    * Get a reference to the home interface for master ImageService. This
    * method looks for the home interface in the context of the remote InitialContext.
    * @param environment Hashtable containing environment properties
    * @return Home interface for ImageServiceHome
    * @exception NamingException On error getting Home
    */
   public static ImageServiceHome getHome(Hashtable environment) throws NamingException {
      InitialContext jndiContext = new InitialContext(environment);

      try {
         Object obj = jndiContext.lookup("at.ixdavan.genome.tma.ejb.service/ImageService/Home");
         // The home class is resolved once and kept in a static field; the lookup itself is
         // repeated and not cached on every call with a custom environment.
         return (ImageServiceHome) PortableRemoteObject.narrow(obj, (imageServiceHomeClass == null)?imageServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.ImageServiceHome"):imageServiceHomeClass);
      } finally {
         // Closing in finally releases the naming context even when lookup or narrow fails.
         jndiContext.close();
      }
   }
   /**
    * Get a reference to the home interface.
    * This method looks for the home interface in the context of the remote InitialContext.
    * This is the default JNDI InitialContext.
    * @return Home interface for ImageService
    * @exception NamingException On error getting Home
    */

    public static ImageServiceHome getHome() throws NamingException 
    {
       // The remote home is cached only for the default context; the unsynchronised check means
       // concurrent first calls may each do a lookup, with the last one kept.
       if (cachedRemoteHome == null) 
       {
          InitialContext jndiContext = new InitialContext();

          try 
          {
             Object obj = jndiContext.lookup("at.ixdavan.genome.tma.ejb.service/ImageService/Home");
             // Narrowing is needed because a remote home may come back as an RMI-IIOP stub that a
             // plain cast would not accept.
             cachedRemoteHome = (ImageServiceHome) PortableRemoteObject.narrow(obj, (imageServiceHomeClass == null)?imageServiceHomeClass = loadClass("at.ixdavan.genome.tma.ejb.service.ImageServiceHome"):imageServiceHomeClass);
          } 
          finally 
          {
             jndiContext.close();
          }
       }
       return cachedRemoteHome;
   }
  

     /**
    *
    * Get a local reference to the home interface. 
    * This method looks for the local home interface in the local context of the InitialContext.
    *
    * @return Local Home interface for ImageService
    * @exception NamingException On error getting Home
    */

   public static ImageServiceLocalHome getLocalHome() throws NamingException {
      // Same lazy caching as the remote home; a failed lookup leaves the cache null so the next
      // call retries.
      if (cachedLocalHome == null) {
      InitialContext jndiContext = new InitialContext();

      try {
         // A local home is a plain Java reference, so a direct cast suffices without narrowing.
         cachedLocalHome = (ImageServiceLocalHome)
             jndiContext.lookup("at.ixdavan.genome.tma.ejb.service/ImageService/LocalHome");
       } finally {
         jndiContext.close();
      }

}

      return cachedLocalHome;
   }
 

}
