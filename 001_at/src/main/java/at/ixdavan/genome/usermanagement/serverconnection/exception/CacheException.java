package at.ixdavan.genome.usermanagement.serverconnection.exception;

/**
 * Checked exception with only a no-argument and a message constructor.
 */
public class CacheException extends Exception {
    /**
     * Creates a new CacheException object.
     */
    public CacheException() {
        super();
    }

    /**
     * Creates a new CacheException object.
     * @param msg the error message
     */
    public CacheException(String msg) {
        super(msg);
    }
}
