package at.ixdavan.genome.R.rwebanalysis.ejb;

/**
 * holds some constants for stuff which is not really configurable
 */
public class RServerConstants {

	/**
	 * The JNDI factory class for JBoss
	 */
	public static final String JBOSS_NAMING_CONTEXT_FACTORY = "org.jnp.interfaces.NamingContextFactory";

}
