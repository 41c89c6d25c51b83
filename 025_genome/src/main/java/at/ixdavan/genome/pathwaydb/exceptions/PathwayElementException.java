/*
 * Checked exception carrying an optional message and cause, both held by Exception itself.
 */
package at.ixdavan.genome.pathwaydb.exceptions;

public class PathwayElementException extends Exception {

    public PathwayElementException(Throwable cause) {
        super(cause);
    }

    /**
     * The message is kept as given, not derived from the cause.
     */
    public PathwayElementException(String message, Throwable cause) {
        super(message, cause);
    }

    public PathwayElementException(String message) {
        super(message);
    }

    public PathwayElementException() {
        super();
    }
}
