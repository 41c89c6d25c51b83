/*
 * Checked exception: any method that throws it must declare it, and its callers must catch or
 * rethrow it.
 */
package at.ixdavan.genome.pathwaydb.exceptions;

public class AxisServiceException extends Exception {

    public AxisServiceException(Throwable cause) {
        super(cause);
    }

    public AxisServiceException(String message, Throwable cause) {
        super(message, cause);
    }

    public AxisServiceException(String message) {
        super(message);
    }

    /**
     * Leaves both message and cause null.
     */
    public AxisServiceException() {
        super();
    }
}
