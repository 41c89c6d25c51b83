/*
 * Exception type. Every constructor logs through BaseException. One stores a root cause, and
 * another replaces the recorded stack trace with the given elements.
 */
package at.ixdavan.genome.R.rwebanalysis.exceptions;

public class RServerConnectionException extends BaseException {

    public RServerConnectionException() {
        super();
    }

    public RServerConnectionException(Throwable rootCause) {
        this.rootCause = rootCause;
    }

    public RServerConnectionException(StackTraceElement[] trave){
        this.setStackTrace(trave);

    }
}
