package at.ixdavan.genome.utils;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on its own thread; finished() is then called on the event dispatch thread.
 * get() waits for the value that construct() returned; interrupt() stops the thread.
 */
public abstract class SwingWorker
{
    private Object value_;
    private Thread thread_;

    /**
     * Computes the value on the worker thread.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread after construct() has returned.
     */
    public void finished()
    {
    }

    public SwingWorker()
    {
        final Runnable doFinished = new Runnable()
        {
            public void run()
            {
                finished();
            }
        };

        Runnable doConstruct = new Runnable()
        {
            public void run()
            {
                try
                {
                    // The value is stored before clearThread, so get() never sees the thread gone
                    // without the value.
                    setValue(construct());
                }
                finally
                {
                    // Runs even when construct throws, so get() stops waiting; finished is then
                    // never scheduled.
                    clearThread();
                }
                // Scheduled after clearThread, so get() called from finished returns at once.
                SwingUtilities.invokeLater(doFinished);
            }
        };

        // Created here but run only by start(); each worker runs at most once.
        thread_ = new Thread(doConstruct);
    }

    private synchronized Thread getThread()
    {
        return thread_;
    }

    private synchronized void clearThread()
    {
        thread_ = null;
    }

    protected synchronized Object getValue()
    {
        return value_;
    }

    private synchronized void setValue(Object x)
    {
        value_ = x;
    }

    public void start()
    {
        Thread t = getThread();
        // A null thread, after the run ended or interrupt(), makes start do nothing; a second
        // start while it is set throws.
        if (t != null)
            t.start();
    }

    public void interrupt()
    {
        Thread t = getThread();
        if (t != null)
            t.interrupt();
        // Cleared even if construct keeps running, so get() then returns the current value,
        // possibly null, without waiting.
        clearThread();
    }

    /**
     * Waits for construct() to return and gives its value; null when the calling thread is
     * interrupted while waiting.
     */
    public Object get()
    {
        while (true)
        {
            Thread t = getThread();
            if (t == null)
                return getValue();
            try
            {
                // join returns once the thread has ended; the loop then finds it cleared and
                // returns the value.
                t.join();
            }
            catch (InterruptedException e)
            {
                // Restores the interrupt flag that the exception cleared, so the caller can still
                // see it.
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }
}
