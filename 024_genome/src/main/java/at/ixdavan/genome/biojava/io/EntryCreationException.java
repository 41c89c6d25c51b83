package at.ixdavan.genome.biojava.io;

/**
 * Thrown when a raw entry could not be parsed into parsed entry instance
 * by a given parser.
 *
 */
public class EntryCreationException extends Exception {
    private static final long serialVersionUID = -524202044900272549L;

    /**
    * Create a new EntryCreationException without a detail message.
    */
    public EntryCreationException() {

    }

    /**
    * Create a new EntryCreationException with the specified detail message.
    */
    public EntryCreationException(String msg) {
    	super(msg);
    }
    
    /**
     * Wraps another failure as the cause, so a parser can rethrow it while keeping the stack
     * trace.
     */
    public EntryCreationException(Throwable cause) {
    	super(cause);
    }
    /**
    * Create a new EntryCreationException with the specified detail message and
    * nested exception.
    */
    public EntryCreationException(String msg, Throwable cause) {
    	// Keeps both the message and the cause; the message shown is this one, not the cause's.
    	super(msg,cause);
    }
}
