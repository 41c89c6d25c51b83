package at.ixdavan.genome.R.rwebanalysis.ejb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * This Class is Helper Class for jndi lookups, regarding the home interface
 * of a stateless session bean.
 */
public class RServerHomeUtil {

	public static String JNDI_NAME = "RServer";

	private static RServerHome home = null;

	public static RServerHome getLocalHome()
			throws NamingException {

		// The home is cached after the first lookup, so later changes to JNDI_NAME have no effect.
		// The check is unsynchronized.
		if (home == null) {
			InitialContext initialContext = new InitialContext();
			try {
				home = (RServerHome) initialContext.lookup(JNDI_NAME);
			} finally {
				initialContext.close();
				}
			}
		return home;
		}

	}
