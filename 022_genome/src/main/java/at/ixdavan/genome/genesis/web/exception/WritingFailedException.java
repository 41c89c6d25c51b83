package at.ixdavan.genome.genesis.web.exception;

import at.ixdavan.genome.R.rwebanalysis.exceptions.BaseException;

/**
 * Signals that writing failed.
 */
public class WritingFailedException extends BaseException {

    /**
     * Default constructor
     */
    public WritingFailedException() {
    }

    /**
     * Creates an exception carrying the given stack trace.
     * @param stacktrace StackTraceElement[]
     */
    public WritingFailedException(StackTraceElement[] stacktrace) {
        super.setStackTrace(stacktrace);
    }

    /**
     * Keeps the cause in the inherited rootCause field. The stack trace of this exception is left
     * as created.
     */
    public WritingFailedException(Throwable rootCause) {
        System.out.println("was created.");
        this.rootCause = rootCause;
    }
}
