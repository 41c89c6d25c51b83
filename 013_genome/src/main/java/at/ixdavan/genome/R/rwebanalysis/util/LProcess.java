package at.ixdavan.genome.R.rwebanalysis.util;

import java.io.File;
import java.io.InputStream;

/**
 * Runs external programs (pdflatex, ...).
 */
public class LProcess {

    /**
     * Runs the command in the given directory.
     * @param command the command line, split at white space
     * @param envp the environment (name=value), null for the one of this process
     * @param dir the working directory, null for the one of this process
     * @param wait whether to wait for the end of the command; its output is read (and dropped) so
     *        that it can not block on a full pipe
     * @return the exit value, or 0 if not waited for
     */
    public static int runCommand(String command, String[] envp, File dir, boolean wait) throws Exception {
        // Runtime.exec(String, ...) splits the command at white space and applies no quoting, so
        // no single argument can contain a space.
        Process p = Runtime.getRuntime().exec(command, envp, dir);
        if (!wait)
            return 0;
        // Closing the standard input makes a command that reads from it see end of file instead of
        // waiting.
        p.getOutputStream().close();
        // Each stream is drained on its own thread; reading them one after the other here could
        // block when the other pipe fills.
        drain(p.getErrorStream());
        drain(p.getInputStream());
        return p.waitFor();
    }

    private static void drain(final InputStream in) {
        Thread t = new Thread() {
            public void run() {
                byte[] buffer = new byte[8192];
                try {
                    while (in.read(buffer) != -1) { }
                    in.close();
                } catch (Exception e) { }
            }
        };
        // Daemon threads, so a drain that never ends does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
    }
}
