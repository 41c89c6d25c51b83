package at.ixdavan.genome.usermanagement.serverconnection.soap.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Singleton holder class of the SOAP connection utilities.
 */
//******************************************************************
public class GetConnector {
    /**
     * Logger used to create log messages
     */
    private static final Log logger = LogFactory.getLog((GetConnector.getConnectorClass == null)
            ? (GetConnector.getConnectorClass = GetConnector.classForName(
                "at.ixdavan.genome.usermanagement.serverconnection.soap.util.GetConnector"))
            : GetConnector.getConnectorClass);

    /**
     * The only instance of <code>GetConnector</code>.
     */
    private static GetConnector instance_ = null;

    /**
     * Private Constructure: Needed to implement Singleton-Pattern for GetConnector.
     *
     */
    private GetConnector() {
    }

    /**
     * Returns the only existing instance of GetConnector; if it doesn't
     * exist, create a new one.
     *
     * @return The single instance of the GetConnector.
     */
    public GetConnector getInstance() {
        // The instance is created on first use. The check is not synchronized, so concurrent first
        // calls may each build an instance.
        if (instance_ == null) {
            instance_ = new GetConnector();
        }

        return instance_;
    }

	static Class getConnectorClass;

	/**
	 * Rethrown as an Error so the static logger initializer needs no checked exception handling.
	 */
	static Class classForName(String x0) {
		try {
			return Class.forName(x0);
		} catch (ClassNotFoundException x1) {
			throw new NoClassDefFoundError(x1.getMessage());
		}
	}
}
