package at.ixdavan.genome.biojava.cli.pipeline.summary.filter;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files whose name ends with the postfix (e.g. "_coverage.txt").
 */
public class FileEndsFilter implements FileFilter {

	private String postfix;

	public FileEndsFilter(String postfix) {
		this.postfix = postfix;
	}

	public boolean accept(File file) {
		// A null postfix accepts nothing; directories are rejected even when their name matches.
		return postfix != null && file.isFile() && file.getName().endsWith(postfix);
	}
}
