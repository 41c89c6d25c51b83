/*
 * Wraps a commons-logging Log obtained for the owner class and forwards every call to it. Info,
 * warn, error and fatal messages also go to the listener with a level prefix, while debug and
 * trace go only to the underlying log. When a message has a Throwable, the listener gets the
 * message followed by the Throwable's toString in parentheses, with no stack trace. The
 * is...Enabled checks report only the underlying log's levels, so the listener receives messages
 * even when that level is disabled there.
 */
package at.ixdavan.genome.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A log for one class that writes through commons-logging and also hands each message to a
 * GenesisLogListener (the log panel of a processor window), when one is given. It is itself a
 * commons-logging Log, so the processors can hand it to classes that log through that interface.
 */
public class GenesisLog implements Log {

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

    public void debug(Object message, Throwable t) {
        log.debug(message, t);
    }

    public void trace(Object message) {
        log.trace(message);
    }

    public void trace(Object message, Throwable t) {
        log.trace(message, t);
    }

    public void info(Object message, Throwable t) {
        log.info(message, t);
        display("", message + " (" + t + ")");
    }

    public void warn(Object message, Throwable t) {
        log.warn(message, t);
        display("WARNING: ", message + " (" + t + ")");
    }

    public void fatal(Object message) {
        log.fatal(message);
        // Fatal uses the same "ERROR: " prefix as error, so the listener cannot tell the two
        // apart.
        display("ERROR: ", message);
    }

    public void fatal(Object message, Throwable t) {
        log.fatal(message, t);
        display("ERROR: ", message + " (" + t + ")");
    }

    public boolean isDebugEnabled() {
        return log.isDebugEnabled();
    }

    public boolean isErrorEnabled() {
        return log.isErrorEnabled();
    }

    public boolean isFatalEnabled() {
        return log.isFatalEnabled();
    }

    public boolean isInfoEnabled() {
        return log.isInfoEnabled();
    }

    public boolean isTraceEnabled() {
        return log.isTraceEnabled();
    }

    public boolean isWarnEnabled() {
        return log.isWarnEnabled();
    }

    /**
     * A null listener makes this do nothing, so the class still works as a plain log.
     * String.valueOf turns a null message into "null", and the module argument is always the empty
     * string.
     */
    private void display(String prefix, Object message) {
        if (listener != null) {
            listener.displayMessage(prefix, String.valueOf(message), "");
        }
    }
}
