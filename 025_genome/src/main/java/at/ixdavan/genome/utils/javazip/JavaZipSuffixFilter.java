package at.ixdavan.genome.utils.javazip;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Takes the files whose names end with the suffix, and every folder so that JavaZip can walk into
 * it. A leading "*" of the suffix is dropped, so "*.log" and ".log" both take "x.log".
 */
public class JavaZipSuffixFilter implements FilenameFilter {

    String suffix;

    public JavaZipSuffixFilter(String suffix) {
        // Only one leading "*" is dropped, so "**.log" keeps "*.log" as the suffix, and "*" alone
        // leaves "", which every name ends with.
        if (suffix.startsWith("*")) {
            suffix = suffix.substring(1);
        }
        this.suffix = suffix;
    }

    public boolean accept(File dir, String name) {
        // Folders pass whatever their name, so JavaZip can walk into them and reach the files
        // below.
        if (new File(dir, name).isDirectory()) {
            return true;
        }
        return name.endsWith(this.suffix);
    }
}
