package at.ixdavan.genome.cluster.utils.filenamefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the names that end with the extension (e.g. ".vcf").
 */
public class ExtensionFilenameFilter implements FilenameFilter {

	private String extension_ = null;

	public ExtensionFilenameFilter(String extension) {
		extension_ = extension;
	}

	public boolean accept(File dir, String name) {
		return name != null && extension_ != null && name.endsWith(extension_);
	}
}
