/*
 * Handles exceptions left uncaught on a thread by logging the thread to standard output, showing
 * the exception on the shared GenesisGlassPane and then printing its stack trace.
 */
package at.ixdavan.genome.util.swing;

public class GenesisUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler{

    private GenesisGlassPane genesisGlassPane;

    public GenesisUncaughtExceptionHandler(GenesisGlassPane genesisGlassPane) {
        this.genesisGlassPane=genesisGlassPane;
    }
    public void uncaughtException(Thread t, Throwable e) {
        System.out.println("Genesis UncaughtExceptionHandler from thread "+t);
        genesisGlassPane.displayException(e);
        e.printStackTrace();
    }
}
