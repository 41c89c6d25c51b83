package at.ixdavan.genome.R.rwebanalysis.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with the given extension, in any case (".CEL" takes "a.cel" too).
 * An empty extension accepts every name.
 */
public class ExtensionFilter implements FilenameFilter {

    private String extension;

    public ExtensionFilter(String extension) {
        // The extension is lowercased once here; a null extension throws NullPointerException.
        this.extension = extension.toLowerCase();
    }

    public boolean accept(File dir, String name) {
        // No dot is added, so "cel" also accepts "xcel".
        return name.toLowerCase().endsWith(extension);
    }
}
