package at.ixdavan.genome.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A log for one class that writes through commons-logging and also hands each message to a
 * GenesisLogListener (the log panel of a processor window), when one is given.
 */
public class GenesisLog {

    private Log log;

    private GenesisLogListener listener;

    private Class owner;

    public GenesisLog(Class owner, GenesisLogListener listener) {
        this.owner = owner;
        this.listener = listener;
        this.log = LogFactory.getLog(owner);
    }

    public void debug(Object message) {
        log.debug(message);
    }

    public void info(Object message) {
        log.info(message);
        display("", message);
    }

    public void warn(Object message) {
        log.warn(message);
        display("WARNING: ", message);
    }

    public void error(Object message) {
        log.error(message);
        display("ERROR: ", message);
    }

    public void error(Object message, Throwable t) {
        log.error(message, t);
        display("ERROR: ", message + " (" + t + ")");
    }

    private void display(String prefix, Object message) {
        if (listener != null) {
            listener.displayMessage(prefix, String.valueOf(message), "");
        }
    }
}
