package at.ixdavan.genome.usermanagement.serverconnection.exception;

/**
 * Checked exception with only a no-argument and a message constructor.
 */
public class ProtocolException extends Exception {
    /**
     * Creates a new ProtocolException object.
     */
    public ProtocolException() {
        super();
    }

    /**
     * Creates a new ProtocolException object.
     * @param msg the error message
     */
    public ProtocolException(String msg) {
        super(msg);
    }
}
