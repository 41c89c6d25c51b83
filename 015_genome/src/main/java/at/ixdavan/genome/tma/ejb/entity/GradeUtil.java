package at.ixdavan.genome.tma.ejb.entity;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * A utility class that provides access to the local home interface of the
 * Grade Entity Bean. The purpose of this class is to abstract the JNDI lookup
 * to the server and the local home interface.
 */
public class GradeUtil
{

    /** cached local home */
	private static GradeLocalHome cachedLocalHome = null;

    /**
	 * Gets the local home of the Grade EntityBean.
	 *
	 * @return the interfaces for the local home.
	 */
	public static GradeLocalHome getLocalHome() throws NamingException
	{
		// The home is looked up once and then cached for all callers; without synchronization two
		// threads may both do the lookup, which is harmless.
		if (cachedLocalHome == null)
		{
			InitialContext initialContext = new InitialContext();

			try
			{
				Object result = initialContext.lookup(GradeLocalHome.JNDI_NAME);
				cachedLocalHome = (GradeLocalHome) result;
			}
			finally
			{
				// The context is closed even when the lookup or cast fails; a failure leaves the
				// cache null so the next call tries again.
				initialContext.close();
			}

		}
			return cachedLocalHome;

	}


}
