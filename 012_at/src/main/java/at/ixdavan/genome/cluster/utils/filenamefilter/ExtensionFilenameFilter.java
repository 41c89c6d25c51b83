package at.ixdavan.genome.cluster.utils.filenamefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the files whose name ends with the given extension (e.g. ".vcf").
 */
public class ExtensionFilenameFilter implements FilenameFilter {

    private String extension;

    public ExtensionFilenameFilter(String extension) {
        this.extension = extension;
    }

    public boolean accept(File dir, String name) {
        // A case-sensitive suffix match, so ".VCF" is not accepted for ".vcf". A null extension
        // throws here.
        return name.endsWith(extension);
    }
}
