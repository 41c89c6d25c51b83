/*
 * Holds the common state of a cluster job: identity, owner, queue, status, command, node count,
 * exit code, parameters and named input and result file definitions. It implements the plain
 * accessors of QueueJobInterface. Being abstract, it leaves the work-directory, file-name and
 * DataHandler methods to subclasses. The constructor assigns a random 10-character id and creates
 * the parameter list and result map. The input map is created only by the first add or set of
 * input definitions. Status checks compare the stored string with single-letter codes, ignoring
 * case.
 */
package at.ixdavan.genome.cluster;

import at.ixdavan.genome.cluster.jobmanagement.FileBasedJobManagementUtils;
import at.ixdavan.genome.cluster.utils.ConfigurationUtils;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceInputFile;
import at.ixdavan.genome.clusterservice.servicedefinition.files.ClusterServiceResultFile;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AbstractQueueJob  implements QueueJobInterface {
  private static final long serialVersionUID = -1544002919766214077L;
  
  /**
   * These descriptive fields stay null until their setters run, and toString prints them as
   * "null".
   */
  private String job_name_ = null;
  private String job_id_ = null;
  private String job_owner_ = null;
  private String job_status_ = null;
  private String job_queue_ = null;	
  private String job_description_ = null;
  private String job_command_ = null;
  private String job_type_ = null;
  
  /**
   * Only the result map is keyed by definition name from the constructor on; the input map stays
   * null until needed.
   */
  private ArrayList<ParameterValueInterface> job_parameters_ = null;
  private HashMap<String,ClusterServiceResultFile> job_result_file_definitions_ = null;
  private HashMap<String,ClusterServiceInputFile> job_input_file_definitions_ = null;
  
	/**
	 * A job defaults to one node.
	 */
	private int job_nodes_ = 1;
  /**
   * -1 marks an exit code that has not been set yet.
   */
  private int job_exitcode_ = -1;
  
  /**
   * setJobStatus stores these codes and checkStatus matches them case-insensitively, so "R" also
   * counts as running.
   */
  public static String STATUS_RUNNING = "r";
  public static String STATUS_QUEUED = "q";
  public static String STATUS_DONE = "d";
  public static String STATUS_UNDEFINED = "u";
  
  /**
   * Copied from FileBasedJobManagementUtils when this class is initialised.
   */
  public static String FILE_BASED_JOB_DEFINITION_SUFFIX = FileBasedJobManagementUtils.JOB_DEFINITION_SUFFIX;
  
  
  public static int STATUS_RUNNING_INT = 0;
  public static int STATUS_QUEUED_INT = 1;
  public static int STATUS_DONE_INT = 2;
  public static int STATUS_FAILED_INT = 3;
  public static int STATUS_UNDEFINED_INT = 4;
    
  
  /**
   * getJobInputFileDefinitions returns null until an input definition is added or set. The id
   * comes from the shared ConfigurationUtils instance and setJobId can replace it.
   */
  public AbstractQueueJob(){
  	job_parameters_ = new ArrayList<ParameterValueInterface>();
  	job_result_file_definitions_ = new HashMap<String,ClusterServiceResultFile>();
  	
  	String id = ConfigurationUtils.getInstance().getRandomString(10);
  	setJobId(id);
  }
  
  
/* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobName()
 */
public String getJobName(){
    return job_name_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobName(java.lang.String)
 */
public void setJobName(String job_name){
      job_name_ = job_name;
  }
  
  
/* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobStatus()
 */
public String getJobStatus(){
    return job_status_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobStatus(java.lang.String)
 */
public void setJobStatus(String job_status){
      job_status_ = job_status;
  }
  
  
  
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobId()
 */
public String getJobId(){
    return job_id_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobId(java.lang.String)
 */
public void setJobId(String job_id){
    	job_id_ = job_id;
  }
  
  public String getJobOwner(){
    return job_owner_;
  }
  
  public void setJobOwner(String job_owner){
      job_owner_ = job_owner;
  }
  
  public String getJobQueue(){
    return job_queue_;
  }
  
  public void setJobQueue(String job_queue){
      job_queue_ = job_queue;
  }
  
  @Override
public String toString(){
  	// Builds a single tab-separated line showing the raw status next to the running and queued
  	// flags derived from it.
  	StringBuffer return_value = new StringBuffer();
  	
  	return_value.append("JOB\tname: (" + getJobName() + ")\towner: (" + getJobOwner() + ")");
  	return_value.append(" \tstatus: (" + getJobStatus() + ")");
  	return_value.append(" \texitcode: (" + getJobExitcode() + ")");
  	return_value.append(" \tqueue: (" + getJobQueue() + ")");  		  	
  	return_value.append(" \tnodes: (" + getJobNodeAmount() + ")");
  	// These flags go through checkStatus, so they both print false while the status is null.
  	return_value.append(" \tR: (" + isRunnning() + ")\tQ: (" + isQueued() + ")");
  	return_value.append("\tID: (" + getJobId() + ")");

  	return return_value.toString();
  }
  
  
public int getJobNodeAmount(){
    return this.job_nodes_;
}

public void setJobNodeAmount(int nodes){
  this.job_nodes_ = nodes;
}
  
  
  
  
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#isRunnning()
 */
public boolean isRunnning(){
  	return checkStatus(STATUS_RUNNING);
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#isQueued()
 */
public boolean isQueued(){
  	return checkStatus(STATUS_QUEUED);
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#isDone()
 */
public boolean isDone(){
		return checkStatus(STATUS_DONE);
	}
  
 
  /**
   * Matches the code "u"; like the other predicates it is false while the status is null.
   */
  public boolean isUndefined(){
  	return checkStatus(STATUS_UNDEFINED);
  }
  
  /**
   * A null status matches nothing, so every predicate is false until setJobStatus runs. Otherwise,
   * compareToIgnoreCase returning 0 means the strings are equal apart from case.
   */
  private boolean checkStatus(String expected_status){
  	if (job_status_==null){
  		return false;
  	}
  	
  	if (((job_status_ != null) &
  		(job_status_.compareToIgnoreCase(expected_status) == 0))){  		
  		return true;
  	}
  	else {
  		return false;
  	}
  }
  
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobDescription()
 */
public String getJobDescription(){
  	return job_description_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobDescription(java.lang.String)
 */
public void setJobDescription(String job_description){
  	this.job_description_ = job_description;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobCommand()
 */
public String getJobCommand(){
    return job_command_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobCommand(java.lang.String)
 */
public void setJobCommand(String cmd){
  	this.job_command_ = cmd;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#appendToJobCommand(java.lang.String)
 */
public void appendToJobCommand(String cmd){
  	// With no command set, string concatenation turns the null into the text "null" before cmd, so
  	// call setJobCommand first.
  	job_command_ = job_command_ + cmd;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobParameters()
 */
public ArrayList<ParameterValueInterface> getJobParameters(){
  	// Returns the live list, so changes by the caller alter this job's parameters.
  	return job_parameters_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobParameters(java.util.ArrayList)
 */
public void setJobParameters(ArrayList<ParameterValueInterface> job_parameters){
  	// Stores the given reference; a null list makes a later addJobParameter throw
  	// NullPointerException.
  	this.job_parameters_ = job_parameters;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#addJobParameter(QueueJobParameter)
 */
public void addJobParameter(QueueJobParameter parameter){
  	// QueueJobParameter implements ParameterValueInterface, so it fits this list.
  	job_parameters_.add(parameter);
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#addJobResultFileDefinition(ClusterServiceResultFile)
 */
public void addJobResultFileDefinition(ClusterServiceResultFile resultfile_definition){
  	// A null definition is ignored. A definition whose getName equals an existing key replaces the
  	// stored one.
  	if (resultfile_definition!=null){
  		if (job_result_file_definitions_==null){
  			job_result_file_definitions_= new HashMap<String,ClusterServiceResultFile>();
  		}
  		job_result_file_definitions_.put(resultfile_definition.getName(),resultfile_definition);  		
  	}
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobResultFileDefinitions()
 */
public HashMap<String,ClusterServiceResultFile> getJobResultFileDefinitions(){
  	return job_result_file_definitions_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobInputFileDefinitions(java.util.HashMap)
 */
public void setJobInputFileDefinitions(HashMap<String,ClusterServiceInputFile> definitions){  	
  	// Merges into the existing map rather than replacing it. Entries with equal keys are
  	// overwritten and others are kept; a null argument makes putAll throw.
  	if (job_input_file_definitions_==null){
  		job_input_file_definitions_= new HashMap<String,ClusterServiceInputFile>();
  	}
  	job_input_file_definitions_.putAll(definitions);
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#addJobInputFileDefinition(ClusterServiceInputFile)
 */
public void addJobInputFileDefinition(ClusterServiceInputFile inputfile){
  	if (inputfile!=null){
  		if (job_input_file_definitions_==null){
  			job_input_file_definitions_= new HashMap<String,ClusterServiceInputFile>();
  		}
  		// Keyed by getName, so a second file with the same name replaces the first.
  		job_input_file_definitions_.put(inputfile.getName(),inputfile);  		
  	}
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobInputFileDefinitions()
 */
public HashMap<String,ClusterServiceInputFile> getJobInputFileDefinitions(){
  	return job_input_file_definitions_;
  }
  
  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobResultFileDefinitions(java.util.HashMap)
 */
public void setJobResultFileDefinitions(HashMap<String,ClusterServiceResultFile> definitions){  	
  	// Also merges rather than replaces. The map comes from the constructor, and the shown code
  	// never sets it to null.
  	job_result_file_definitions_.putAll(definitions);
  }

  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobType()
 */
public String getJobType() {
    return job_type_;
  }

  /* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobType(java.lang.String)
 */
public void setJobType(String job_type_) {
		// The parameter shadows the field, so the this prefix is what makes the assignment reach
		// the field.
		this.job_type_ = job_type_;
	}


	/* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#getJobExitcode()
 */
public int getJobExitcode() {
		return job_exitcode_;
	}


	/* (non-Javadoc)
 * @see at.ixdavan.genome.cluster.QueueJobInterface#setJobExitcode(int)
 */
public void setJobExitcode(int job_exitcode_) {
		// Same shadowing as setJobType: without the this prefix the field would keep -1.
		this.job_exitcode_ = job_exitcode_;
	}
  
}
