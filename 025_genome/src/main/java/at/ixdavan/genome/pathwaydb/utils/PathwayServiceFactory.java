/*
 * Lazily creates one PathwayDBBusinessDelegator from the given environment and returns that same
 * cached object to every later caller.
 */
package at.ixdavan.genome.pathwaydb.utils;

import at.ixdavan.genome.pathwaydb.ejb.service.PathwayDBBusinessDelegator;
import at.ixdavan.genome.pathwaydb.exceptions.GlobalPathwayDBException;

import java.util.Hashtable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PathwayServiceFactory {
    private static PathwayDBBusinessInterface instance = null;
    protected static Log log = LogFactory.getLog("at.ixdavan.genome.pathwaydb.utils.PathwayServiceFactory");

    public static PathwayDBBusinessInterface getInstance(Hashtable environment)
                                                  throws GlobalPathwayDBException {
        // Later calls return the cached object and ignore their environment argument.
        if (instance != null) {
            return instance;
        }

        try {
            instance = new PathwayDBBusinessDelegator(environment);
            log.info("getInstance: new at.ixdavan.genome.pathwaydb.ejb.service.PathwayDBBusinessDelegator generated");

            return instance;
        } catch (Exception cnfex) {
            log.error(cnfex);
            throw new GlobalPathwayDBException(cnfex);
        }
    }
}
