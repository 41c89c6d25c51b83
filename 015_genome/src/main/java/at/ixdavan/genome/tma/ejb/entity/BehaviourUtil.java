package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * this Util-Class provides methods to use the Behaviour LOCAL HOME interface
 */
public class BehaviourUtil {

	/**
	 * Shared by all callers after the first lookup; a failed lookup leaves it null, so the next
	 * call tries again.
	 */
	private static BehaviourLocalHome cachedLocalHome = null;
	
	public BehaviourUtil() {
	}
	 	 
	/**
	 * returns the local Home-Interface of the Entity EJB; it is looked up
	 * once and cached afterwards
	 * @return BehaviourLocalHome --- the local home of the BehaviourBean
	 * @throws NamingException --- for NamingExceptions
	 */
	public static BehaviourLocalHome getLocalHome()
		   throws NamingException
	{
		if(cachedLocalHome == null) {		    
			InitialContext initContext = new InitialContext();
			try {
				cachedLocalHome = (BehaviourLocalHome) initContext.lookup(BehaviourLocalHome.JNDI_NAME);
			} finally {
				// The context is closed even when the lookup throws; the home it returned can
				// still be used afterwards.
				initContext.close();
			}
		}
		return cachedLocalHome;
	}

}
