package at.ixdavan.genome.biojava.cli.pipeline;

/**
 * This class is used to store the informtion of the input and output files of a job.
 * The informatio consist of the filename of the job running on the service, and the file name of the 
 * same file on the local machine.
 *
 */
public class JobFileMapping {
	
	/**
	 * This enum is used to seperate input and output files. 
	 *
	 */
	public enum JobFileType {INPUT_FILE, RESULT_FILE};
	
	/**
	 * Pairs one file of a job as it is named on the service with its name on the local machine,
	 * tagged as input or result.
	 */
	public JobFileMapping(String jobname, String service_filename, String local_filename, JobFileType file_type) {
		this.jobname = jobname;
		this.file_type = file_type;
		this.service_filename = service_filename;
		this.local_filename = local_filename;
	}
	
	public JobFileMapping() {
		
	}

	/**
	 * @return the jobname
	 */
	public String getJobname() {
		return jobname;
	}

	/**
	 * @param jobname the jobname to set
	 */
	public void setJobname(String jobname) {
		this.jobname = jobname;
	}

	/**
	 * @return the file_type
	 */
	public JobFileType getFileType() {
		return file_type;
	}

	/**
	 * @param fileType the file_type to set
	 */
	public void setFileType(JobFileType fileType) {
		file_type = fileType;
	}

	/**
	 * @return the service_filename
	 */
	public String getServiceFilename() {
		return service_filename;
	}

	/**
	 * @param service_filename the service_filename to set
	 */
	public void setServiceFilename(String service_filename) {
		this.service_filename = service_filename;
	}

	/**
	 * @return the local_filename
	 */
	public String getLocalFilename() {
		return local_filename;
	}

	/**
	 * @param local_filename the local_filename to set
	 */
	public void setLocalFilename(String local_filename) {
		this.local_filename = local_filename;
	}
		
	public boolean isAppendIfExists() {
		return this.append_if_exists;
	}
	
	public void setAppendIfExists(boolean append_if_exists) {
		this.append_if_exists = append_if_exists;
	}
	
	public boolean isAbsoluteLocalPath() {
		return this.absolute_local_path;
	}
	
	
	public void setAbsoluteLocalPath(boolean absolute_local_path) {
		this.absolute_local_path = absolute_local_path;
	}

	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return new StringBuilder()
		.append("JobName: ").append(this.jobname)
		.append(" ServiceFile: ").append(this.service_filename)
		.append(" LocalFile: ").append(this.local_filename)
		.append(" Type: ").append(this.file_type)
		.append(" Append: ").append(this.append_if_exists).toString();
	}

	
	
	private String jobname, service_filename, local_filename;
	private JobFileType  file_type;
	
	/**
	 * This flag determines if the local file is to be written to the end
	 * of the result file.
	 */
	private boolean  append_if_exists;
	
	/**
	 * Decides if the local path to this file is absolute,
	 * set to false by default
	 */
	private boolean absolute_local_path = false;
}
