/*
 * Checked exception that wraps a message, a cause, both or neither, as Exception does.
 */
package at.ixdavan.genome.pathwaydb.exceptions;

public class PathwayException extends Exception {

    /**
     * getCause returns the given cause.
     */
    public PathwayException(Throwable cause) {
        super(cause);
    }

    public PathwayException(String message, Throwable cause) {
        super(message, cause);
    }

    public PathwayException(String message) {
        super(message);
    }

    public PathwayException() {
        super();
    }
}
