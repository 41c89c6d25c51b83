package at.ixdavan.genome.clusterservice.servicedefinition.files;

import java.io.Serializable;

import javax.activation.DataHandler;

/**
 * An input file of a cluster service: its label, the path it gets on the cluster (may hold
 * variables that the job replaces) and, on the client side, the data to send.
 */
public class ClusterServiceInputFile implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name_ = null;
	private String path_ = null;
	/**
	 * Transient, so a deserialized copy keeps only the name and path, and its data handler is
	 * null.
	 */
	private transient DataHandler data_handler_ = null;

	/**
	 * The definition side has no data to send yet, so the handler stays null.
	 */
	public ClusterServiceInputFile(String name, String path) {
		this(name, path, null);
	}

	public ClusterServiceInputFile(String name, String path, DataHandler data_handler) {
		name_ = name;
		path_ = path;
		data_handler_ = data_handler;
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
		// The first piece replaces the null path and later pieces are appended, so "in" then
		// "put.txt" gives "input.txt".
		path_ = path_ == null ? path : path_ + path;
	}

	public DataHandler getDataHandler() {
		return data_handler_;
	}

	@Override
	public String toString() {
		return "Inputfile: " + name_ + "\tPath: " + path_;
	}
}
