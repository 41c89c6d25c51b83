/*
 * An IOException that keeps its own cause, using itself as the marker for "no cause yet" so
 * getCause returns null and initCause may still set one.
 */
package at.ixdavan.genome.genesis.plugins;

import java.io.IOException;

public class GenesisIOException extends IOException {
    private Throwable cause;

    public GenesisIOException(String message) {
        super(message);
        this.cause = this;
    }

    public GenesisIOException(String message, Throwable cause) {
        super(message);
        this.cause = cause;
    }

    public Throwable getCause() {
        return (cause == this ? null : cause);
    }

    public synchronized Throwable initCause(Throwable cause) {
        // Accepts a cause only while none is set, and never the exception itself.
        if (this.cause != this)
            throw new IllegalStateException("Can't overwrite cause");
        else if (cause == this)
            throw new IllegalArgumentException("Self-causation not permitted");
        else
            this.cause = cause;

        return this;
    }


}
