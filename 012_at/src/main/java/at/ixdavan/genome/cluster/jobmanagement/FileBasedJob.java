package at.ixdavan.genome.cluster.jobmanagement;

import at.ixdavan.genome.cluster.AbstractQueueJob;
import at.ixdavan.genome.cluster.utils.ConfigurationUtils;
import at.ixdavan.genome.clusterservice.servicedefinition.ClusterServiceDefinition;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

/**
 * Represents a file based cluster job
 * 
 */
public class FileBasedJob extends AbstractQueueJob {

	private static final long serialVersionUID = 1L;

	/** name of the file containing the job definition */
	private String definition_file_name_ = null;
	/** path to the working directory */
	private String work_directory_ = null;
	/** name of the file indicating that the job is running */
	private String run_file_name_ = null;
	/** name of the file indicating that the job is done */
	private String done_file_name_ = null;
	/** name of file indicating that the job has been queued */
	private String queued_file_name_ = null;
	/** name of file containing the job's std-output */
	private String output_file_name_ = null;
	/** name of file containing the job's error output */
	private String error_file_name_ = null;
	/** names of files containing the job's results, by label */
	private HashMap<String, String>	result_file_names_ = null;
	/** names of files containing the job's input, by label */
	private HashMap<String, String>	input_file_names_ = null;
	/** Datahandlers for input files, set by the client */
	private HashMap<String, DataHandler> input_file_datahandler_ = null;


	/* ********************************************************************
	 * Constructors
	 ******************************************************************** */

	/**
	 * Creates a new cluster job, fills in internal data structures to map
	 * input and result file identifiers to their respective default values
	 * 
	 */
	public FileBasedJob() {

		// The add calls below each re-run initFileNames, so the maps are already filled when this
		// constructor returns. This is why getJobResultFileName can skip its null check.
		super();

		// initialize file paths containing the same name variables as the service definition
		// so that users can reference them within other paths
		ClusterServiceResultFile default_resultfile_definition = new ClusterServiceResultFile(ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL, FileBasedJobManagementUtils.RESULT_REPLACEMENT);
		// The default result definition's path is only the placeholder RESULT_REPLACEMENT.
		// initFileNames resolves it to the work directory's std_result file.
		this.addJobResultFileDefinition(default_resultfile_definition);
		ClusterServiceInputFile default_inputfile_definition = new ClusterServiceInputFile(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, FileBasedJobManagementUtils.INPUT_REPLACEMENT);
		this.addJobInputFileDefinition(default_inputfile_definition);
		// The add calls above already ran initFileNames. This call repeats it once both default
		// definitions are present, so each default label maps to a resolved path.
		this.initFileNames();
	}

	
	/* **************************************************************************
	 * Non-public methods
	 ************************************************************************** */
	
	/**
	* Initialize names of all files used in job definitions.
	* Input and result file paths have their variables substituted.
	*/
	private void initFileNames() {

		// path to the job definition file
		String owner = null;
		// A null owner becomes "", so the file is named "_<id>" plus the suffix. A null id is
		// concatenated as the text "null".
		if (this.getJobOwner() != null) {
			owner = this.getJobOwner();
		} else {
			owner = "";
		}
		definition_file_name_ =
			ConfigurationUtils.getInstance().getJobDefinitionsPath() +
			File.separator +
			owner +
			"_" +
			getJobId() +
			AbstractQueueJob.FILE_BASED_JOB_DEFINITION_SUFFIX;

		// WORK DIRECTORY
		work_directory_ =
			ConfigurationUtils.getInstance().getJobsPath() +
			File.separator +
			owner +
			File.separator +
			getJobId();

		// RUN FILE NAME
		// path to the file indicating that the job is running
		// this value should not be modifiable by the user
		run_file_name_ = work_directory_ + File.separator + "run";

		// DONE FILE NAME
		// path to the file indicating that the job is done
		// this value should not be modifiable by the user
		done_file_name_ = work_directory_ + File.separator + "done";

		// QUEUED FILE NAME
		// path to the file indicating that the job has been queued
		// this value should not be modifiable by the user
		queued_file_name_ = work_directory_ + File.separator + "queued";

		// OUTPUT FILE NAME
		// path to the file holding the job's std output
		// this value should not be modifiable by the user
		output_file_name_ = work_directory_ + File.separator + "std_output";

		// ERROR FILE NAME
		// path to the file holding the job's error output
		// this value should not be modifiable by the user
		error_file_name_ = work_directory_ + File.separator + "std_error";

		// RESULT FILE NAME
		if (result_file_names_ == null) {
			result_file_names_ = new HashMap<String, String>();
		}
		// this is case of undefined result files.
		result_file_names_.put(ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL, work_directory_ + File.separator + "std_result");
		
		HashMap<String, ClusterServiceResultFile> result_definitions = getJobResultFileDefinitions();
		if (result_definitions != null) {
			Iterator<String> definitions_it = result_definitions.keySet().iterator();
			while (definitions_it.hasNext()) {
				String resultfile_label = definitions_it.next();
				String current_resultfile_path = result_definitions.get(resultfile_label).getPath();
				// Later labels are resolved against whatever default path is already stored. A
				// definition whose path is a placeholder such as the done file therefore maps to
				// that job file.
				result_file_names_.put(resultfile_label, FileBasedJobManagementUtils.substituteVariables(current_resultfile_path, this));
			}
		}

		// INPUT FILE NAME
		if (input_file_names_ == null) {
			input_file_names_ = new HashMap<String, String>();
		}
		// this is the case of undefined input files
		input_file_names_.put(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, work_directory_ + File.separator + "std_input");
		
		HashMap<String, ClusterServiceInputFile> inputfile_definitions = getJobInputFileDefinitions();
		if (inputfile_definitions != null) {
			Iterator<String> definitions_it = inputfile_definitions.keySet().iterator();
			while (definitions_it.hasNext()) {
				String inputfile_label = definitions_it.next();
				ClusterServiceInputFile inputfiledef = inputfile_definitions.get(inputfile_label);
				String current_inputfile_path = inputfiledef.getPath();
				input_file_names_.put(inputfile_label, FileBasedJobManagementUtils.substituteVariables(current_inputfile_path, this));
			} 
		}
	}
	
	
	/* **************************************************************************
	 * Public methods
	 ************************************************************************** */
	
	/**
	* Set the job id (batchq id)
	* Re-initializes all internal file names, so they have the new ID
	* 
	* @param	id		id to set
	 */	
	public void setJobId(String id) {
		// Paths embed the id, so they are rebuilt after every change of id.
		super.setJobId(id);
		initFileNames();
	}
	
	/**
	* Get the path to the working directory of this job
	* 
	* @return	String pointing to the working directory
	 */	
	public String getWorkDirectory() {
		return work_directory_;
	}
	

	/**
	* Get name of a file containing the job definition
	* 
	* @return	the String representation
	 */	
	public String getJobDefinitionFileName() {
		return definition_file_name_;
	}

	
	/**
	* Get name of a file where the job input is located (batchq cluster)
	* 
	* @return	the String representation
	 */	
	public String getJobInputFileName() {
		if (input_file_names_ == null) {
			return null;
		}
		// This gives the resolved path for the default input label, ".../std_input" unless a
		// definition under that label names another placeholder or path.
		return input_file_names_.get(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL);
	}

	/**
	* Get name of a file where the job input with a specific name is located (batchq cluster)
	* @return	the String representation
	 */	
	public String getJobInputFileNameByName(Object key) {
		if (input_file_names_ != null) {
			return input_file_names_.get(key);
		}
		return null;
	}
	
	/**
	* Get name of a file where the job output is located (batchq cluster)
	* 
	* @return	the String representation
	 */	
	public String getJobOutputFileName() {
		return output_file_name_;
	}

	/**
	* Get name of a file where the job error is located (batchq cluster)
	* 
	* @return	the String representation
	 */	
	public String getJobErrorFileName() {
		return error_file_name_;
	}

	
	/**
	* Get name of a file where the job result is located (batchq cluster)
	* @return	the String representation
	 */	
	public String getJobResultFileName() {
		// No null check is needed here, because the constructor always creates this map.
		return result_file_names_.get(ClusterServiceDefinition.DEFAULT_RESULT_FILELABEL);
	}

	/**
	* Get name of a file indicating that the job is done
	* @return	the String representation
	 */	
	public String getJobDoneFileName() {
		return done_file_name_;
	}

	/**
	* Get name of a file where a job result specified by name is located
	* @return	the String representation
	 */	
	public String getJobResultFileNameByName(Object key) {
		if (result_file_names_ != null) {
			return result_file_names_.get(key);
		}
		return null;
	}
	
	/**
	* file name indicating a running job
	* @return	the String representation
	 */	
	public String getJobRunFileName() {
		return run_file_name_;
	}
	

	/**
	* Set the Job's owner
	* 
	* @param job_owner	the username of the user that submitted the job
	 */	
	public void setJobOwner(String job_owner) {
		// Paths embed the owner, both in the work directory and in the definition file name, so
		// they are rebuilt here.
		super.setJobOwner(job_owner);
		initFileNames();
	}

	/**
	* file name indicating a queued job
	* @return	the String representation
	 */	
	public String getJobQueuedFileName() {
		return queued_file_name_;
	}
	

	/**
	 * Sets all the job's result definitions.
	 * Overrides this method in the parent class to call initFileNames to
	 * set private fields in this class.
	 * 
	 * @param	definitions		a hashmap of file identifiers to ClusterServiceResultFile objects
	 */
	public void setJobResultFileDefinitions(HashMap<String, ClusterServiceResultFile> definitions) {
		// The definitions replaced here are re-resolved. Labels that are dropped stay in
		// result_file_names_ with their previous path.
		super.setJobResultFileDefinitions(definitions);
		initFileNames();
	}
	

	/**
	* Sets all the job's input file definitions.
	* Overrides this method in the parent class to call initFileNames to
	* set private fields in this class.
	* 
	* @param	definitions		a hashmap of file identifiers to ClusterServiceInputFile objects
	*/
	public void setJobInputFileDefinitions(HashMap<String, ClusterServiceInputFile> definitions) {
		super.setJobInputFileDefinitions(definitions);
		initFileNames();
	}

	/**
	 * Add an inputfile to the set of input files
	 * Overrides this method in the parent class to call initFileNames to
	 * set private fields in this class.
	 * 
	 * @param	inputfile_definition a ClusterServiceInputFile object
	 */
	public void addJobInputFileDefinition(ClusterServiceInputFile inputfile_definition) {
		super.addJobInputFileDefinition(inputfile_definition);
		initFileNames();
	}

	/**
	 * Add a resultfile to the set of result files
	 * Overrides this method in the parent class to call initFileNames to
	 * set private fields in this class.
	 * 
	 * @param	resultfile_definition a ClusterServiceResultFile object
	 */
	public void addJobResultFileDefinition(ClusterServiceResultFile resultfile_definition) {
		super.addJobResultFileDefinition(resultfile_definition);
		initFileNames();
	}


	/**
	* @return	String representation of current job data
	 */	
	public String toString() {
	
		// Definitions are appended in HashMap order, so their order in the text is not stable.
		StringBuffer job_string_buffer = new StringBuffer(super.toString());	
		
		HashMap<String, ClusterServiceInputFile> idefs = getJobInputFileDefinitions();
		Iterator<String> it = idefs.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
			job_string_buffer.append("\n\tinputfile  : "+idefs.get(key));
		}
		
		HashMap<String, ClusterServiceResultFile> rdefs = getJobResultFileDefinitions();
	 	it = rdefs.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next();
	 		job_string_buffer.append("\n\tresultfile : "+rdefs.get(key));
	 	}
	 	return job_string_buffer.toString();
	}


	/**
	 * Get input for the default (unnamed) parameter
	 * Reads the specified input file from the file system if not specified otherwise
	 * 
	 * @return the DataHandler object
	 */
	public DataHandler getJobInput() {
		return getJobInputByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL);
	}
	
	/**
	 * Get the input for a specific parameter
	 * Uses the datahandler set by the client if present, otherwise the input file
	 * 
	 * @return the DataHandler object
	 */
	public DataHandler getJobInputByName(Object key) {
		// A DataHandler set by the client takes precedence over the file on disk. The file path is
		// used for labels without one, and always once clearJobInputDataHandler has run.
		if (input_file_datahandler_ == null) {
			// An unknown key gives a null file name, which is passed on to FileDataSource as is.
			return getDataHandlerFromFileName(this.getJobInputFileNameByName(key));
		} else {
			if (input_file_datahandler_.containsKey(key)) {
				return input_file_datahandler_.get(key);
			} else {
				return getDataHandlerFromFileName(this.getJobInputFileNameByName(key));
			}
		}
	}

	
	/**
	 * Get job standard output
	 * Returns null if the job has no status
	 * 
	 * @return the DataHandler object or null
	 */
	public DataHandler getJobOutput() {
		// A job with no status yet yields null. Any other status, even one where the file may not
		// exist yet, gets a handler for the std_output path.
		if (getJobStatus() == null) {
			return null;
		}
		return getDataHandlerFromFileName(this.getJobOutputFileName());
	}
	
	/**
	 * Get job standard error
	 * Returns null if the job has no status
	 * 
	 * @return the DataHandler object or null
	 */
	public DataHandler getJobError() {
		if (getJobStatus() == null) {
			return null;
		}
		return getDataHandlerFromFileName(this.getJobErrorFileName());
	}
	
	/**
	 * Get result for the default (unnamed) parameter
	 * Returns null if the job is not done
	 * 
	 * @return the DataHandler object or null
	 */
	public DataHandler getJobResult() {
		if (getJobStatus() == null) {
			return null;
		}
		// Results are handed out only when the status equals STATUS_DONE. Every other status
		// returns null, even if the result file already exists.
		if (getJobStatus().compareTo(STATUS_DONE) == 0) {
			return getDataHandlerFromFileName(this.getJobResultFileName());
		} else {
			return null;
		}
	}
	
	/**
	 * Get result for a single parameter
	 * Returns null if the job is not done or no such result is known
	 * 
	 * @return the DataHandler object or null
	 */
	public DataHandler getJobResultByName(Object key) {
		if (getJobStatus() == null) {
			return null;
		}
		if (getJobStatus().compareTo(STATUS_DONE) == 0) {
			if (result_file_names_ != null) {
				String resultfile_path = result_file_names_.get(key);
				if (resultfile_path != null) {
					return getDataHandlerFromFileName(resultfile_path);
				} else {
					return null;
				}
			} else {
				return null;
			}
		} else {
			return null;
		}
	}
	
	
	/**
	 * Set the input for this job
	 * 
	 * @param	input			inputdata for the default (unnamed) parameter
	 */
	public void setJobInput(DataHandler input) {
		setJobInputByName(ClusterServiceDefinition.DEFAULT_INPUT_FILELABEL, input);
	}


	/**
	 * Set the input for this job
	 * 
	 * @param	name			the name of the parameter to set
	 * @param	content			inputdata
	 */
	public void setJobInputByName(String name, DataHandler content) {
		// The map is created lazily, so getJobInputByName reads straight from files until the
		// first input is set.
		if (input_file_datahandler_ == null) {
			input_file_datahandler_ = new HashMap<String, DataHandler>();
		}
		input_file_datahandler_.put(name, content);
	}
	
	/**
	 * Clean the datahandler hashfield of input files
	 * after writing them on the filesystem
	 * Once this method is called, the job input can only be obtained by
	 * reading from the filesystem
	 */	
	public void clearJobInputDataHandler() {
		// The map is emptied but kept. From then on getJobInputByName falls through to the input
		// files.
		if (input_file_datahandler_ != null) {
			input_file_datahandler_.clear();
		}
	}


	/**
	 * Creates a new datahandler from a filename, which refers to a file in the file system
	 * 
	 * @param	filename			filename of the file content
	 * @return Datahandler object
	 */	
	private DataHandler getDataHandlerFromFileName(String filename) {
	    // This only wraps the path; the file is not opened or checked for existence here.
	    FileDataSource data_source = new FileDataSource(filename);
	    return new DataHandler(data_source);
	}
	
}
