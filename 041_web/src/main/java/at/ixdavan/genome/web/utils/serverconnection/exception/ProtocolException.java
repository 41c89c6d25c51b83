/*
 * Checked exception that carries an optional message; since it extends Exception, any method that
 * throws it must declare or handle it.
 */
package at.ixdavan.genome.web.utils.serverconnection.exception;

public class ProtocolException extends Exception {
    //~ Constructors -----------------------------------------------------------

    public ProtocolException() {
        super();
    }

    /**
     * Creates a new ProtocolException object.
     */
    public ProtocolException(String msg) {
        super(msg);
    }
}
