package at.ixdavan.genome.clusterservice.servicedefinition.files;

import java.io.Serializable;

/**
 * A result file of a cluster service: its label and the path the program writes it to (may hold
 * variables that the job replaces).
 */
public class ClusterServiceResultFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name_ = null;
	private String path_ = null;

	/**
	 * The path may start as null and is then filled in piece by piece through addToPath.
	 */
	public ClusterServiceResultFile(String name, String path) {
		name_ = name;
		path_ = path;
	}

	public String getName() {
		return name_;
	}

	public String getPath() {
		return path_;
	}

	/**
	 * Appends text to the path (a SAX parser may hand the text in several pieces).
	 */
	public void addToPath(String path) {
		if (path == null) {
			return;
		}
		// The first piece replaces the null path and later ones are appended, so "out" then ".bam"
		// gives "out.bam".
		path_ = path_ == null ? path : path_ + path;
	}

	@Override
	public String toString() {
		return "Resultfile: " + name_ + "\tPath: " + path_;
	}
}
