package at.ixdavan.genome.genesis.web.util.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends with the given extension (e.g. ".gif").
 */
public class ExtensionFilter implements FileFilter {

    private String extension;

    public ExtensionFilter(String extension) {
        this.extension = extension;
    }

    public boolean accept(File file) {
        // The test is case-sensitive, and directories never match. For example, ".gif" accepts
        // "a.gif" but not "a.GIF".
        return file.isFile() && file.getName().endsWith(extension);
    }
}
