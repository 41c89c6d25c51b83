/*
 * Hands out one shared AxisBusinessInterface. It builds an AxisBusinessDelegator from the given
 * environment on the first successful call and returns that same object afterwards.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.ejb.service.AxisBusinessDelegator;
import at.ixdavan.genome.pathwaydb.exceptions.AxisServiceException;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AxisServiceFactory {
    private static AxisBusinessInterface instance = null;
    protected static Log log = LogFactory.getLog("at.ixdavan.genome.pathwaydb.utils.AxisServiceFactory");

    public static AxisBusinessInterface getInstance(Hashtable environment)
                                             throws AxisServiceException {
        // Once an instance exists, the environment argument is ignored.
        if (instance != null) {
            return instance;
        }

        try {
            instance = new AxisBusinessDelegator(environment);
            log.info("getInstance: new at.ixdavan.genome.pathwaydb.ejb.service.AxisBusinessDelegator generated");

            return instance;
        } catch (Exception cnfex) {
            log.error(cnfex);
            throw new AxisServiceException(cnfex);
        }
    }
}
