package at.ixdavan.genome.utils;

/**
* Utility class used for logging.
*/
public class LogUtility{
    
    /**
     * No logging
     */
    public static int NO_LOG = 0;
    
    /**
     * Log all string and object messages
     */
    public static int LOG_ALL = 1;
    
    /**
     * Log only string messages
     */
    public static int LOG_STRINGS = 2;
    
    /**
     * Starts at NO_LOG, so nothing is printed until setLevel is called.
     */
    private static int logLevel = NO_LOG;
    
    /**
     * To log messages according to the log level
     */
    public static void log(Object logString){
        
        if (logLevel == LOG_ALL){
            System.out.println(logString);
        }
        else if(logLevel == LOG_STRINGS && logString instanceof String){
            System.out.println(logString);
        }
        
    }
    
    /**
     * To set the log level
     */
    public static void setLevel(int level){
        // Any value other than LOG_ALL or LOG_STRINGS behaves like NO_LOG.
        logLevel = level;
    }
    
    
}
