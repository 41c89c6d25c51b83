/*
 * Checked exception whose four constructors pass the message and cause straight to Exception.
 */
package at.ixdavan.genome.pathwaydb.exceptions;

public class GlobalPathwayDBException extends Exception {

    /**
     * The message becomes cause.toString(), or null when cause is null.
     */
    public GlobalPathwayDBException(Throwable cause) {
        super(cause);
    }

    public GlobalPathwayDBException(String message, Throwable cause) {
        super(message, cause);
    }

    public GlobalPathwayDBException(String message) {
        super(message);
    }

    public GlobalPathwayDBException() {
        super();
    }
}
