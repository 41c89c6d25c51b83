package at.ixdavan.genome.tma;

import at.ixdavan.genome.tma.ejb.EJBTmaBusinessDelegate;
import at.ixdavan.genome.tma.exceptions.TmaGlobalException;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * This class is a factory for Tma EJB.
 * By default the class everytime tried to return an EJB
 * </p>
 * 
 */
public class TmaServiceFactory {
	/** Variable to hold the last requested instance */
	private static TmaBusinessInterface instance = null;
	/** Variable containing the logger */
	protected static Log log = LogFactory
			.getLog("at.ixdavan.genome.tma.TmaServiceFactory");

	/**
	 * Loads and initializes the requested EJB implementation of the requested
	 * class.
	 * 
	 * @return TmaBusinessInterface
	 * @throws TmaGlobalException
	 * 
	 */
	public static TmaBusinessInterface getInstance(Hashtable environment)
			throws TmaGlobalException {

		// Is there already an instance of the EJB object created?
		if (instance != null) {
			// Once created, the same instance is returned and the environment argument is ignored.
			return instance;
		}

		// Any exception from creating the delegate is logged and rethrown as TmaGlobalException.
		try {
			// The delegate is built from the environment passed on this first call.
			instance = new EJBTmaBusinessDelegate(environment);

			log
					.info("getInstance: new at.ixdavan.genome.tma.ejb.EJBTmaBusinessDelegate generated");
		} catch (Exception cnfex) {
			log.error(cnfex);
			// Assignment did not happen, so instance stays null and the next call tries again.
			throw new TmaGlobalException(cnfex);
		}
		// The newly created delegate, which later calls also return.
		return instance;
	}
}
