package at.ixdavan.genome.usermanagement.utils;

import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.genome.GenomeUserManagement;
import at.ixdavan.genome.usermanagement.utils.simple.SimpleUsermanagement;

import org.apache.log4j.Logger;

/**
 * Factory for Client-Side Usermanagement Classes
 */
public class UsermanagementFactory {

    ///// Constants /////
    public static final int SIMPLE_USERMANAGEMENT = 0;
    public static final int GENOME_USERMANAGEMENT = 1;
    public static final int DBBASED_USERMANAGMENT = 2;

    ///// Logger /////
    private static Logger log_ = Logger.getLogger(UsermanagementFactory.class);


    ///// Methods /////

    /**
 	 * Returns desired Implementation of UsermanagementInterface.
	 */
    public static UsermanagementInterface getInstance(
        int usermanagement_type,
        String application_name)
        throws UsermanagementException {

        UsermanagementInterface user_management_ = null;

        // Only types 0 and 1 build an instance; DBBASED_USERMANAGMENT (2) reaches the default
        // branch and throws, as does any other value.
        switch (usermanagement_type) {

        case SIMPLE_USERMANAGEMENT:
            // standard usermanagement using usermanagement-utils.properties login/password
            // as storage method
            user_management_ =
                SimpleUsermanagement.getInstance(log_);
            break;
        case GENOME_USERMANAGEMENT:
            // The genome type requires an application name, while the simple type ignores it.
            if (application_name == null)
                throw new UsermanagementException(
                    "Application name must be set for GenomeUserManagement type!");

            // default implementation of a server-based client-side usermanagement
            user_management_ = GenomeUserManagement.getInstance(log_, application_name);
            break;
        default :
            throw new UsermanagementException("Invalid usermanagement type!");
        }

        return user_management_;
    }

    /**
	 * @param usermanagement_type
	 * @return User management instance
	 * @throws UsermanagementException
	 */
    public static UsermanagementInterface getInstance(int usermanagement_type) throws UsermanagementException {

        // read application name from usermanagement-utils
        UsermanagementConfiguration config = UsermanagementConfiguration.getInstance();

        return getInstance(
            usermanagement_type,
            config.getApplicationName());
    }

    /**
	 * @return User management instance
	 * @throws UsermanagementException
	 */
    public static UsermanagementInterface getInstance() throws UsermanagementException {

        // read application name from usermanagement-utils
        UsermanagementConfiguration config = UsermanagementConfiguration.getInstance();

        // Without a "usermanagement" key the id is 0, so the simple usermanagement is the default.
        return getInstance(
            config.getDefaultUsermanagementId(),
            config.getApplicationName());
    }
}
