package at.ixdavan.genome.tma.ejb.service;

import java.util.Hashtable;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

/**
 * Util for the ImageService with convenience methods to get the different
 * home objects of the ImageService.ejb.
 */
public class ImageServiceUtil {
	
	/** The cached remote home. */
	private static ImageServiceHome cachedRemoteHome = null;
	
	/** The cached local home. */
	private static ImageServiceLocalHome cachedLocalHome = null;

    /**
     * Returns a reference to the home object for the remote home interface
     * using the default context properties.
     *
     * @return a reference to the home object for the remote home interface.
     *         if the home is availible it always the same object
     *
     * @throws NamingException throws a naming exception if an error occur during the lookup
     */
    public static ImageServiceHome getHome()
			throws NamingException {
		// The check and the assignment are not synchronized, so concurrent first calls may each
		// look up the home. The last one written is kept.
		if (cachedRemoteHome == null) {
			InitialContext initialContext = new InitialContext();
			try {
				Object obj = 
					initialContext.lookup(ImageServiceHome.JNDI_NAME);
				// Remote homes obtained over RMI-IIOP must be narrowed rather than cast.
				cachedRemoteHome = 
					(ImageServiceHome) PortableRemoteObject.narrow(obj, 
                        ImageServiceHome.class);
			}
			finally {
				// Closing the context does not invalidate the cached home, and it releases naming
				// resources on both success and failure.
				initialContext.close();
			}
		}
		return cachedRemoteHome;
	}
    
    /**
     * Returns a reference to the home object for the remote home interface
     * using the given context properties.
     *
     * @param environment the EJB Context environment
     *
     * @return a reference to the home object for the remote home interface
     *
     * @throws NamingException throws a naming exception if an error occur during the lookup
     */
    public static ImageServiceHome getHome(Hashtable environment)
            throws NamingException {
        // This overload never caches, because the result depends on the environment passed in.
        InitialContext initialContext = new InitialContext(environment);
        try {
            Object obj = 
                initialContext.lookup(ImageServiceHome.JNDI_NAME);
            return (ImageServiceHome) PortableRemoteObject.narrow(obj, 
                    ImageServiceHome.class);
        }
        finally {
            initialContext.close();
        }
    }    

    /**
	 * Returns a reference to the home object for the local home interface.
	 *
	 * @return a reference to the home object for the local home interface.
     *         if the home is availible it always the same object
     *
     * @throws NamingException throws a naming exception if an error occur during the lookup
	 */
	public static ImageServiceLocalHome getLocalHome()
			throws NamingException {
		if (cachedLocalHome == null) {
			InitialContext initialContext = new InitialContext();
			try {
				// Local homes live in the same JVM, so a plain cast is enough and no narrowing is
				// needed.
				cachedLocalHome = (ImageServiceLocalHome) 
					initialContext.lookup(ImageServiceLocalHome.JNDI_NAME);
			}
			finally {
				initialContext.close();
			}
		}
		// A failed lookup leaves the cache null, so the next call tries the lookup again.
		return cachedLocalHome;
	}
}
