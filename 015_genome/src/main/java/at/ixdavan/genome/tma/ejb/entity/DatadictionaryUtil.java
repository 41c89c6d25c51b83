package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * this Util-Class provides methods to use the Datadictionary LOCAL HOME interface
 */
public class DatadictionaryUtil {

	/**
	 * Shared by all callers after the first successful lookup; while it is null, every call does a
	 * new JNDI lookup.
	 */
	private static DatadictionaryLocalHome cachedLocalHome = null;

	public DatadictionaryUtil() {
	}

	/**
	 * returns the local Home-Interface of the Entity EJB; it is looked up
	 * once and cached afterwards
	 * @return DatadictionaryLocalHome --- the local home of the DatadictionaryBean
	 * @throws NamingException --- for NamingExceptions
	 */
	public static DatadictionaryLocalHome getLocalHome()
		   throws NamingException
	{
		if(cachedLocalHome == null) {
			InitialContext initContext = new InitialContext();
			try {
				cachedLocalHome = (DatadictionaryLocalHome) initContext.lookup(DatadictionaryLocalHome.JNDI_NAME);
			} finally {
				// Closing the context in finally releases it even when the lookup fails.
				initContext.close();
			}
		}
		return cachedLocalHome;
	}

}
