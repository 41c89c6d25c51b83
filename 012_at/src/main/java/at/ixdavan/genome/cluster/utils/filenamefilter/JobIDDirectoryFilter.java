package at.ixdavan.genome.cluster.utils.filenamefilter;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts directories, so a walk through the job directories can look for the directory named by
 * the job id.
 */
public class JobIDDirectoryFilter implements FilenameFilter {

	private String job_id_ = null;

	public JobIDDirectoryFilter(String job_id) {
		job_id_ = job_id;
	}

	public String getJobId() {
		return job_id_;
	}

	public boolean accept(File dir, String name) {
		return new File(dir, name).isDirectory();
	}
}
