package at.ixdavan.genome.util;

/**
 * Small helpers of the Genesis processors.
 */
public class GeneralUtils {

    /**
     * The time passed since a start time (System.currentTimeMillis()), as text: "850 ms",
     * "12.3 s", "4 min 5 s" or "2 h 3 min".
     */
    public static String getTime(long startTime) {
        long millis = System.currentTimeMillis() - startTime;
        if (millis < 1000) {
            return millis + " ms";
        }
        if (millis < 60000) {
            // For example, 12345 ms / 100 = 123, and 123 / 10.0 = 12.3 s. Tenths are cut off, not
            // rounded.
            return (millis / 100) / 10.0 + " s";
        }
        long seconds = millis / 1000;
        if (seconds < 3600) {
            return seconds / 60 + " min " + seconds % 60 + " s";
        }
        // For example, 7385 s gives 2 h 3 min; the remaining seconds are dropped.
        return seconds / 3600 + " h " + (seconds % 3600) / 60 + " min";
    }
}
