package at.ixdavan.genome.cluster.queueing;

import java.io.Serializable;

/**
 * Executable
 * The Basic Interface Definition for the Runnable Job data structure
 * to be JMS compatible, all Job implementations need to implement
 * this Interface
 */
public interface Executable extends Serializable {

    /**
     * Returns the exit value of the work done; failures to start or run are reported as
     * ExecutionException rather than a return code.
     */
    public int exec() throws ExecutionException;

}
