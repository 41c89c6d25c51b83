package at.ixdavan.genome.util;

import javax.swing.JOptionPane;

/**
 * Checks before an operation that needs much memory whether the Java machine can give it that
 * much; if not, the user is told how much is missing and may still go on.
 */
public class MemoryCheckDialog {

    /**
     * @return true if the operation may run
     */
    public static boolean checkMemory(MemoryConsumer consumer) {
        Runtime runtime = Runtime.getRuntime();
        // Free heap is max minus used, so heap not yet taken from the system counts as free. For
        // example, max 512 MB, total 300 MB and free 100 MB leave 312 MB.
        long available = runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
        if (available >= consumer.getRequiredMemory()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(consumer.getParentFrame(),
                consumer.getDescriptionOfOperation(true) + " needs about " + consumer.getRequiredMemory() / (1024 * 1024)
                        + " MB of memory, but only " + available / (1024 * 1024) + " MB are free.\n"
                        + "Start Genesis with more memory (java -Xmx...). Continue anyway?",
                "Memory", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        return answer == JOptionPane.YES_OPTION;
    }
}
