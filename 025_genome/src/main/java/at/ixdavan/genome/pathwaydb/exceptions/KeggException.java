/*
 * Checked exception that callers must catch or declare; it adds no state of its own.
 */
package at.ixdavan.genome.pathwaydb.exceptions;

public class KeggException extends Exception {

    public KeggException(Throwable cause) {
        super(cause);
    }

    public KeggException(String message, Throwable cause) {
        super(message, cause);
    }

    public KeggException(String message) {
        super(message);
    }

    /**
     * Leaves both message and cause null.
     */
    public KeggException() {
        super();
    }
}
