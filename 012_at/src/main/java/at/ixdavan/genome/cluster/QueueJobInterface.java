/*
 * Defines the contract for a cluster job: descriptive properties and status, status predicates,
 * per-job file names for grid handling, and parameters. It also covers named input and result file
 * definitions and DataHandler access to input, output, error and result content. Extending
 * Serializable makes every implementation serializable, so the state it holds must be serializable
 * too.
 */
package at.ixdavan.genome.cluster;

import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.activation.DataHandler;

public interface QueueJobInterface extends Serializable {

	/**
	 * In AbstractQueueJob the id is a random 10-character string set at construction.
	 */
	public abstract String getJobId();

	public abstract void setJobId(String id);

	public abstract String getJobName();

	public abstract void setJobName(String name);

	public abstract String getJobType();

	public abstract void setJobType(String type);

	public abstract String getJobOwner();

	public abstract void setJobOwner(String owner);

	/**
	 * Status is a free-form string; AbstractQueueJob compares it with single-letter codes,
	 * ignoring case.
	 */
	public abstract String getJobStatus();

	public abstract void setJobStatus(String status);

	public abstract String getJobQueue();

	public abstract void setJobQueue(String queue);

	public abstract String getJobCommand();

	public abstract void setJobCommand(String command);

	/**
	 * Adds text to the end of the current command instead of replacing it.
	 */
	public abstract void appendToJobCommand(String command);

	/**
	 * AbstractQueueJob starts this count at 1.
	 */
	public abstract int getJobNodeAmount();

	public abstract void setJobNodeAmount(int nodes);

	public abstract String getJobDescription();

	public abstract void setJobDescription(String description);

	/**
	 * AbstractQueueJob reports -1 until an exit code is set.
	 */
	public abstract int getJobExitcode();

	public abstract void setJobExitcode(int exitcode);

	/**
	 * Status predicates; AbstractQueueJob returns false from each while the status is null.
	 */
	public abstract boolean isDone();

	public abstract boolean isRunnning();

	public abstract boolean isQueued();

	//	function for grid file handling and grid job handling
	
	public abstract String getWorkDirectory();

	/**
	 * Each getter returns the file name tied to this job for one role: definition, run, input,
	 * output, error, result, done or queued.
	 */
	public abstract String getJobDefinitionFileName();
	
	public abstract String getJobRunFileName();
	public abstract String getJobInputFileName();
	public abstract String getJobOutputFileName();
	public abstract String getJobErrorFileName();
	public abstract String getJobResultFileName();
	
	/**
	 * Result and input files can also be looked up by a key, typed Object here and in the matching
	 * getters below.
	 */
	public abstract String getJobResultFileNameByName(Object resultfile_index);
	
	public abstract String getJobDoneFileName();
	public abstract String getJobQueuedFileName();
	
	
	//methods for handling job parameters within other services
	
	public abstract void setJobParameters(ArrayList<ParameterValueInterface> parameters);

	/**
	 * Takes the concrete QueueJobParameter even though the list holds ParameterValueInterface,
	 * which QueueJobParameter implements.
	 */
	public abstract void addJobParameter(QueueJobParameter parameter);

	public abstract ArrayList<ParameterValueInterface> getJobParameters();

	
	//methods for handling job result files within other services
	
	public abstract void addJobResultFileDefinition(ClusterServiceResultFile definition);

	/**
	 * Definition maps are keyed by name; AbstractQueueJob's add methods use getName as the key,
	 * and its set methods merge into the map.
	 */
	public abstract HashMap<String,ClusterServiceResultFile> getJobResultFileDefinitions();

	public abstract void setJobResultFileDefinitions(
			HashMap<String,ClusterServiceResultFile> definitions);
	
	
	//methods for handling job input files within other services
	
	public abstract void addJobInputFileDefinition(ClusterServiceInputFile definition);

	public abstract HashMap<String,ClusterServiceInputFile> getJobInputFileDefinitions();

	public abstract void setJobInputFileDefinitions(
			HashMap<String,ClusterServiceInputFile> definitions);
	
	
// function for grid file handling

	public abstract DataHandler getJobInput();
	/**
	 * Content accessors paired with the file-name getters, returned as javax.activation
	 * DataHandler objects.
	 */
	public abstract DataHandler getJobInputByName(Object definition_index);

	public abstract DataHandler getJobOutput();

	public abstract DataHandler getJobError();

	public abstract DataHandler getJobResult();

	public abstract DataHandler getJobResultByName(Object resultfile_index);

	public abstract void setJobInput(DataHandler input);

	/**
	 * This by-name setter takes a String key, while the matching getters take Object.
	 */
	public void setJobInputByName(String definition_index, DataHandler input);

	public String getJobInputFileNameByName(Object definition_index);
}
