package at.ixdavan.genome.genesis.comparativegenomics;

import org.apache.commons.logging.Log;

/**
 * State shared by the comparative genomics processors of one run: the log of the running
 * processor (for the helpers that log through static methods) and whether the user asked the run
 * to stop. The processors ask at their loop boundaries and return when a stop was requested.
 */
public class ProgramSingleton {

    private static ProgramSingleton instance;

    private Log log;

    /**
     * volatile, since the GUI thread sets the flag and the processor thread reads it. Without it,
     * the processor might never see the stop.
     */
    private volatile boolean stopRequested = false;

    private ProgramSingleton() {
    }

    /**
     * synchronized, so two threads asking first at the same time get the same instance.
     */
    public static synchronized ProgramSingleton getInstance() {
        if (instance == null) {
            instance = new ProgramSingleton();
        }
        return instance;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    /**
     * Asks the running processor to stop (true), or clears the request before a new run (false).
     */
    public void setStopRequested(boolean stopRequested) {
        this.stopRequested = stopRequested;
    }

    /**
     * Whether the run should stop now.
     */
    public boolean stop() {
        // This and the three methods below all return the same flag.
        return stopRequested;
    }

    public boolean isStopped() {
        return stopRequested;
    }

    public boolean isCancelled() {
        return stopRequested;
    }

    public boolean isStopRequested() {
        return stopRequested;
    }
}
