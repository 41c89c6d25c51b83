package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

/**
 * Signals a corrupted dataset.
 */
public class DatasetCorruptException extends BaseException {

    /**
     * Default Constructor
     */
    public DatasetCorruptException() {
    }

    /**
     * Creates an exception carrying the given stack trace.
     * @param stacktrace StackTraceElement[]
     */
    public DatasetCorruptException(StackTraceElement[] stacktrace) {
        super.setStackTrace(stacktrace);
    }

    /**
     * Keeps the cause in the inherited rootCause field. The stack trace of this exception is left
     * as created.
     */
    public DatasetCorruptException(Throwable rootCause) {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }
}
