/*
 * Runs a pipeline command as a set of cluster jobs and copies selected job files back to local
 * disk. Subclasses register jobs by name, fill in their parameters and input data through the add
 * and set helpers, and register which service files to fetch. During execution,
 * runAllRegisteredJobsBlocking submits every registered job, polls once per second until all are
 * done and checks exit codes, then fetchAllRegisteredClusterJobFiles writes the mapped files.
 * Cleanup deletes every registered job that received an id. One cluster client is created lazily
 * and shared by all these steps, using the properties file if one was given.
 */
package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.pipeline.cluster.PipelineJobFactory;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.cluster.utils.datasource.StringDataSource;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.ExtendedClusterClientInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.FileParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.NullParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ResourceParameterValue;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.StringParameterValue;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public abstract class AbstractClusterPipelineCommand extends AbstractPipelineCommand
{
	public static final String OPTL_CLUSTERPROPSFILE = "clusterpropsfile";
    public static final String OPTS_CLUSTERPROPSFILE = "k";

	private String cluster_properties_file_ = null;
	private ExtendedClusterClientInterface clusterclient_ = null;
	private PipelineJobFactory job_factory = new PipelineJobFactory();
	private Map<String,ClusterJobInterface> internal_job_registry_ = new HashMap<String,ClusterJobInterface>();
	private Map<String,List<JobFileMapping> > internal_job_file_registry = new HashMap<String,List<JobFileMapping>>();

	/**
	 * Exit code every job must return; while it stays null, checkExitCodes reports nothing, so no
	 * job counts as failed by its code.
	 */
	protected Integer expected_exit_code = null;

	/**
	 * Declared final so subclasses cannot replace the parent's execution sequence; they plug in
	 * through the hook methods instead.
	 */
	public final String executeCommand(CommandLine command, Options parameters)
	{
		return super.executeCommand(command, parameters);
	}

	@Override
	protected final String initCommand(CommandLine command, Options parameters)
	{
		// The properties file is stored before super.initCommand runs. If storing it throws, the
		// method returns the error text at once and super.initCommand is skipped; the text is
		// "Error setting" directly followed by the exception message.
		if (command.hasOption(OPTS_CLUSTERPROPSFILE))
		{
			try{setClusterPropertiesFile(command.getOptionValue(OPTS_CLUSTERPROPSFILE));}
			catch(Exception e){return "Error setting"+e.getMessage();}
		}

		return super.initCommand(command, parameters);
	};

    public final Options getCommandSpecificOptions() throws CommandIntegrityException
    {
		// Adds the optional -k/--clusterpropsfile option to whatever options the parent command
		// defines, so every cluster pipeline command accepts it.
		Options pipeline_options = super.getCommandSpecificOptions();
		
		Option option = new Option(OPTS_CLUSTERPROPSFILE,OPTL_CLUSTERPROPSFILE,true,"path to the clusterproperties file");
		option.setRequired(false);
		mergeOptionIntoOptions(pipeline_options,option);		
		
		return pipeline_options;
    }

	@Override
	public String cleanupCommand(CommandLine command, Options parameters)
	{
		if(internal_job_registry_ !=null)
		{	
			try
			{
				// Deletes every job that reached the cluster, whether it succeeded or not. A
				// service failure is printed and its message returned as the cleanup error; null
				// means success.
				cleanupAllJobs(internal_job_registry_);
			} catch (ClusterServiceException e) {e.printStackTrace(); return e.getMessage();}
		}
		
        return null;
	}
	
	public String getClusterPropertiesFile(){return cluster_properties_file_;}
	/**
	 * If a client already exists it is rebuilt from the new file at once. Otherwise
	 * getClusterClient reads the file when it first creates the client.
	 */
	public void setClusterPropertiesFile(String cluster_properties_file_) throws ClusterServiceException
	{
		this.cluster_properties_file_ = cluster_properties_file_;
		
		if (clusterclient_ != null)
			clusterclient_ = ClusterClientHelper.getClusterClient(this.cluster_properties_file_);
	}

	/**
	 * Creates the client on first use, from the default configuration when no properties file is
	 * set and from that file otherwise. Later calls reuse the same instance until setClusterClient
	 * or setClusterPropertiesFile replaces it.
	 */
	protected ExtendedClusterClientInterface getClusterClient() throws ClusterServiceException
	{
		if(clusterclient_==null)
		{
			if(getClusterPropertiesFile()==null)
				clusterclient_ = ClusterClientHelper.getClusterClient();
			else
				clusterclient_ = ClusterClientHelper.getClusterClient(getClusterPropertiesFile());
		}
	
		return clusterclient_;
	}

	public void setClusterClient(ExtendedClusterClientInterface clusterclient){clusterclient_=clusterclient;}

	/**
	 * Submits with force set to true, so jobs that already have an id are submitted again.
	 */
	protected void submitJobs(Map<String,ClusterJobInterface> jobs_map) throws ClusterServiceException, ClusterJobException
	{
		submitJobs(jobs_map,true);
	}
	
	protected void submitJobs(Map<String,ClusterJobInterface> jobs_map, boolean force) throws ClusterServiceException, ClusterJobException
	{
		// The start time is recorded before the empty check, so it is set even when there is
		// nothing to submit.
		report_.setStarted(System.currentTimeMillis());
		if(jobs_map==null || jobs_map.isEmpty())
			return;

		ExtendedClusterClientInterface clusterclient = getClusterClient();

		for(Map.Entry<String,ClusterJobInterface> job_entry:jobs_map.entrySet())
		{
			ClusterJobInterface current_job = job_entry.getValue();
			// A job counts as already submitted when it has a job id. With force false such jobs
			// are skipped; with force true only this message is printed and the job is submitted
			// again.
			if (current_job.getJobId()!=null) 
				printMessage("\n\tJob already submitted: "+current_job.getJobId());
			if (current_job.getJobId()!=null&&force!=true)
			{
				printMessage("\n\tNot submitting already submitted jop: "+current_job.getJobId());
				continue;
			}
			 
			//** SUBMIT and remember job object **/
			clusterclient.submit(current_job);
			// The job goes back under its own key, which replaces the value of an existing entry
			// and leaves the map's key set unchanged while it is iterated.
			jobs_map.put(job_entry.getKey(),current_job);			
		}
	}
	
	protected boolean checkForAllJobsDone(Map<String,ClusterJobInterface> jobs_map) throws ClusterServiceException
	{
		boolean return_value = false;
		// An empty or null map counts as done, so the blocking loop in
		// runAllRegisteredJobsBlocking ends without waiting.
		if(jobs_map==null || jobs_map.isEmpty())
			return true;

		ExtendedClusterClientInterface clusterclient = getClusterClient();
		if (clusterclient==null)
			return return_value;
		
		boolean ret = clusterclient.isMultipleJobDone(jobs_map.values());
		// The finish time is recorded only on the call that first sees all jobs done. Earlier
		// polls leave it unchanged.
		if(ret) report_.setFinished(System.currentTimeMillis());

		return ret;		
	}
	
	/**
	 * Returns an empty map when no expected code is set, when there are no jobs or when there is
	 * no client. Otherwise it holds one message per job name whose exit code differed and for
	 * which handleUnexpectedExitCode returned text.
	 */
	protected Map<String,String> checkExitCodes(Map<String,ClusterJobInterface> jobs_map) throws ClusterServiceException
	{
		HashMap<String,String> errors = new HashMap<String,String>();
		if(expected_exit_code==null || jobs_map==null || jobs_map.isEmpty())
			return errors;

		ExtendedClusterClientInterface clusterclient = getClusterClient();
		if (clusterclient==null)
			return errors;
		
		for(Map.Entry<String,ClusterJobInterface> jobentry:jobs_map.entrySet())
		{
			int code = clusterclient.getJobExitCode(jobentry.getValue());
			if (code!=expected_exit_code.intValue())
			{
				String err = handleUnexpectedExitCode(jobentry.getKey(),jobentry.getValue().getJobId(),code);
				if(err!=null)
				{
					String key = jobentry.getKey();
					// Keys such as "align#2" become "align". Several instances of one job
					// therefore share a single entry, and the HashMap iteration order decides
					// which instance's message remains.
					errors.put(key.split("#")[0],err);	//cut off instance-id from key (=jobname)
				}
			}
		}
		
		return errors;		
	}
	
	/**
	 * Subclasses may override this to build other text or to accept a code; returning null keeps
	 * that job out of the error map.
	 */
	protected String handleUnexpectedExitCode(String jobname, String jobid, int code)
	{
		return "The job \""+jobname+"\" ("+jobid+") has exited with code "+code+"! Expected "+expected_exit_code;		
	}

	protected void cleanupAllJobs(Map<String,ClusterJobInterface> jobs_map) throws ClusterServiceException
	{
		if(jobs_map==null || jobs_map.isEmpty())
			return;

		/** CLEANUP **/

		Map<String,ClusterJobInterface> submitted_jobs = new HashMap<String,ClusterJobInterface>();
		for(Map.Entry<String,ClusterJobInterface> job_entry:jobs_map.entrySet())
		{
			ClusterJobInterface current_job = job_entry.getValue();
			// Only jobs with an id that is neither null nor the text "null" in any case are
			// deleted. Jobs that were never submitted are skipped.
			if (current_job.getJobId()!=null&&!"null".equalsIgnoreCase(current_job.getJobId()))
				submitted_jobs.put(job_entry.getKey(),current_job);
		}

		ExtendedClusterClientInterface clusterclient = getClusterClient();		
		if (clusterclient==null)
			return;
		
		clusterclient.deleteMultipleJobs(submitted_jobs.values());
	}

	public PipelineJobFactory getJobFactory(){return job_factory;}

	/**
	 * Registering a name that is already present replaces the earlier job. The method always
	 * returns true.
	 */
	public boolean registerClusterJob(String name, ClusterJobInterface job)
	{
		internal_job_registry_.put(name,job);
		return true;
	}

	/**
	 * Returns the live registry map, so changes made by callers affect which jobs are submitted,
	 * polled and cleaned up.
	 */
	public Map<String,ClusterJobInterface> getAllRegisteredClusterJobs()
	{
		return internal_job_registry_;
	}
	
	/**
	 * Does nothing when the option is absent. The service parameter name defaults to the
	 * command-line option name when none is given.
	 */
	protected void setInputFileByName(CommandLine command, Map<String,ParameterValueInterface> parameter_map, ClusterJobInterface job, String parameter_name, String service_parameter_name) throws IOException, ClusterJobException
	{
		String internal_service_parameter_name = service_parameter_name; 
		if(internal_service_parameter_name==null)
		{
			internal_service_parameter_name = parameter_name;
		}
		
		if (command.hasOption(parameter_name))
		{
			String inputfilename = command.getOptionValue(parameter_name);

			setInputFileByPath(parameter_map, job, inputfilename, internal_service_parameter_name);
		}
	}
	
	protected void setInputFileByPath(Map<String,ParameterValueInterface> parameter_map, ClusterJobInterface job, String path, String service_parameter_name) throws IOException, ClusterJobException
	{
		String internal_service_parameter_name = service_parameter_name;
		
		File input_file = new File(path);
		
		if (path.startsWith("jcls://"))
		{
			parameter_map.put(internal_service_parameter_name,ClusterClientHelper.parseJobParameterFile(path));
		}
		else if (checkFileValidity(input_file)==null)
		{
			job.setInputDataHandlerByName(internal_service_parameter_name, new DataHandler(new FileDataSource(input_file)));
			parameter_map.put(internal_service_parameter_name, new FileParameterValue(internal_service_parameter_name,1));					
		}
		else
		{
			parameter_map.put(internal_service_parameter_name, new StringParameterValue(path));
		}
	}

	/**
	 * Passes a null service name, so the data is attached under the command-line parameter name.
	 */
	protected void setInputFileAsDataHandler(CommandLine command, ClusterJobInterface job, String parameter_name, DataHandler dh) throws IOException
	{
		setInputFileAsDataHandler(command, job, parameter_name, null, dh);
	}

	protected void setInputFileAsDataHandler(CommandLine command, ClusterJobInterface job, String parameter_name, String service_parameter_name, DataHandler dh) throws IOException
	{
		String internal_service_parameter_name = service_parameter_name;
		
		if(internal_service_parameter_name==null)
		{
			internal_service_parameter_name = parameter_name;
		}	
		
		// A null handler leaves the job's inputs unchanged.
		if (dh != null)
		{
			job.setInputDataHandlerByName(internal_service_parameter_name, dh);
		}
	}

	protected void setInputFileAsString(CommandLine command, ClusterJobInterface job, String parameter_name) throws IOException, ClusterJobException
	{
		setInputFileAsString(command, job, parameter_name, null);
	}
	
	/**
	 * The option's value itself becomes the content of the input, wrapped as string data. An
	 * absent or empty value attaches nothing.
	 */
	protected void setInputFileAsString(CommandLine command, ClusterJobInterface job, String parameter_name, String service_parameter_name) throws IOException
	{
		String internal_service_parameter_name = service_parameter_name;
		
		if(internal_service_parameter_name==null)
		{
			internal_service_parameter_name = parameter_name;
		}
		
		String parameter_value = command.getOptionValue(parameter_name);
		if(parameter_value!=null && parameter_value.length()>0)
		{
			setInputFileAsDataHandler(command, job, internal_service_parameter_name, new DataHandler(new StringDataSource(parameter_value)));
		}
	}

	protected void setInputFileByName(CommandLine command, Map<String,ParameterValueInterface> parameter_map, ClusterJobInterface job, String parameter_name) throws IOException, ClusterJobException
	{
		setInputFileByName(command, parameter_map, job, parameter_name, null);
	}

	protected void addToParameterMap(CommandLine command, Map<String,ParameterValueInterface> parameter_map, String parameter_name) throws ClusterJobException
	{
		addToParameterMap(command, parameter_map, parameter_name, null);
	}

    protected void addResourceValueToParameterMap(CommandLine command, Map<String,ParameterValueInterface> parameter_map, String parameter_name) throws ClusterJobException
    {
        addResourceValueToParameterMap(command, parameter_map, parameter_name, null);
    }

    /**
     * Unlike addToParameterMap, a missing option value is an error here and throws. A present
     * value is stored as a resource parameter under the service name, which defaults to the option
     * name.
     */
    protected void addResourceValueToParameterMap(CommandLine command, Map<String,ParameterValueInterface> parameter_map, String parameter_name, String service_parameter_name) throws ClusterJobException
    {
        String internal_service_parameter_name = service_parameter_name;
        
        if(internal_service_parameter_name==null)
        {
            internal_service_parameter_name = parameter_name;
        }
        
        String parameter_value = command.getOptionValue(parameter_name);
        if(parameter_value!=null)
        {
            parameter_map.put(internal_service_parameter_name,new ResourceParameterValue(parameter_value));
        }
        else
        {
            throw new ClusterJobException("Option without value is used. Please use addToParameterMap(\"--switch\") or use addSwitchToParameterMap(\"switch\")");
        }
    }
	
	protected void addToParameterMap(CommandLine command, Map<String,ParameterValueInterface> parameter_map, String parameter_name, String service_parameter_name) throws ClusterJobException
	{
		String internal_service_parameter_name = service_parameter_name;
		
		if(internal_service_parameter_name==null)
		{
			internal_service_parameter_name = parameter_name;
		}
		
		String parameter_value = command.getOptionValue(parameter_name);
		if(parameter_value!=null)
		{
			if(parameter_value.startsWith("jcls://"))
					parameter_map.put(internal_service_parameter_name, ClusterClientHelper.parseJobParameterFile(parameter_value));
			else
				parameter_map.put(internal_service_parameter_name, new StringParameterValue(parameter_value));
		}
		else
			System.err.println(" !!!!!!!!!!!!!!!!!!!!!!!! CAVEAT !!!!!!!!!!!!!!!!!!!!!!!! Option ["+parameter_name+","+internal_service_parameter_name+"] without value is used. Please use addToParameterMap(\"--switch\") or use addSwitchToParameterMap(\"switch\")");
	}
	
	/**
	 * Adds the switch without looking at the command line, so callers decide whether it applies.
	 * An existing entry of the same name is replaced.
	 */
	protected void addSwitchToParameterMap(CommandLine command, Map<String,ParameterValueInterface> parameter_map, String switch_name)
	{
		parameter_map.put(switch_name, new NullParameterValue());
	}
	
	public String runAllRegisteredJobsBlocking(CommandLine command, Options parameters)
	{
		String error_message = null;
		
		try
		{
			printMessage("\tInitializing necessary command jobs:\n");
			// The registry is read only after initialization, so every job registered during this
			// step is submitted below.
			initializeCommandImplementation( command, parameters);
		
			printMessage("\tSubmitting job commands:");
			submitJobs(getAllRegisteredClusterJobs());
		
			while(!checkForAllJobsDone(getAllRegisteredClusterJobs()))
			{
				printMessage(".");
				
				// Polls once per second; an interrupt while sleeping ends the run and its message
				// becomes the returned error.
				Thread.sleep(1000);
			}

			Map<String,String> exit_code_messages = checkExitCodes(getAllRegisteredClusterJobs());
			if (exit_code_messages.size()>0)
			{
				// Only one exit-code message is returned and stored in the report; with several
				// failures, which one depends on the HashMap order.
				error_message = exit_code_messages.values().iterator().next();
				report_.setErrorMessage(error_message);
			}

			printMessage(" Done\n");
		} catch (ClusterServiceException e) {e.printStackTrace(); error_message = e.getMessage();}
		  catch (ClusterJobException e) {e.printStackTrace(); error_message = e.getMessage();}
		  catch (InterruptedException e) {e.printStackTrace(); error_message = e.getMessage();}

		return error_message;
	}
	
	public void registerClusterJobFile(String job_name, String service_name, String local_name,JobFileMapping.JobFileType type, boolean append_if_exists)
	{registerClusterJobFile(job_name,service_name,local_name,type,append_if_exists,false);}

	/**
	 * A null job name registers nothing. Mappings build up per job in registration order, so one
	 * job can have several files fetched.
	 */
	public void registerClusterJobFile(String job_name, String service_name, String local_name,JobFileMapping.JobFileType type, boolean append_if_exists, boolean absolute_local_path)
	{
		if(job_name==null)
			return;
		List<JobFileMapping> list = internal_job_file_registry.get(job_name); 
		if(list==null)
			list = new ArrayList<JobFileMapping>();
		
		JobFileMapping mapping = new JobFileMapping(job_name, service_name, local_name, type);
		mapping.setAppendIfExists(append_if_exists);
		mapping.setAbsoluteLocalPath(absolute_local_path);
		list.add(mapping);
		internal_job_file_registry.put(job_name,list);
	}
	
	public void registerClusterJobFileWithAbsoluteLocalPath(String job_name, String service_name, String absolute_local_path,JobFileMapping.JobFileType type)
	{registerClusterJobFileWithAbsoluteLocalPath(job_name,service_name,absolute_local_path,type,false);}
	public void registerClusterJobFileWithAbsoluteLocalPath(String job_name, String service_name, String absolute_local_path,JobFileMapping.JobFileType type, boolean append_if_exists)
	{registerClusterJobFile(job_name,service_name,absolute_local_path,type,append_if_exists,true);}

	public void registerClusterJobFile(String job_name, String service_name, String local_name,JobFileMapping.JobFileType type)
	{registerClusterJobFile(job_name,service_name,local_name,type,false);}
	
	public void registerClusterJobFileUsingCommandOption(CommandLine command, String job_name, String service_name, String option_name, JobFileMapping.JobFileType type)
	{registerClusterJobFileUsingCommandOption(command,job_name,service_name,option_name,type,false);}
	
	/**
	 * The option's value becomes the local file name. If the option is absent, the option name
	 * itself is used, so option "out" with no value maps to a local file named "out".
	 */
	public void registerClusterJobFileUsingCommandOption(CommandLine command, String job_name, String service_name, String option_name, JobFileMapping.JobFileType type, boolean append_if_exists)
	{
		String internal_name = option_name;
		if(command.hasOption(option_name))
		{
			internal_name = command.getOptionValue(option_name);
		}
		
		registerClusterJobFile(job_name, service_name, internal_name, type, append_if_exists);
	}
	
	/**
	 * Clears only the file mappings; registered jobs stay and are still submitted and cleaned up.
	 */
	public void clearClusterJobFileRegistration()
	{
		internal_job_file_registry.clear();
	}
	
	public String fetchAllRegisteredClusterJobFiles()
	{
		String error_message = null;
		
		for(Map.Entry<String,List<JobFileMapping> > entry:internal_job_file_registry.entrySet())
		{
			String job_name = entry.getKey();
			List<JobFileMapping> mapping_list = entry.getValue();
			
			// The file registry key must match the job registry key exactly; a file registered for
			// "align" is not found for a job registered as "align#1".
			ClusterJobInterface current_job = internal_job_registry_.get(job_name); 
			
			if(current_job==null || current_job.getJobId()==null)
			{
				error_message = error_message + "\nError: Job with jobname "+job_name+" not registered or not submitted"; 
				continue;
			}
			
			for(JobFileMapping mapping:mapping_list)
			{
				String service_filename = mapping.getServiceFilename();
				String local_filename = mapping.getLocalFilename();
				
				// Mappings missing either name are skipped without any error.
				if(service_filename==null || local_filename==null)
					continue;
				
				DataHandler current_datahandler=null;
				try
				{
					// Input files are read back from the job's inputs and result files from its
					// results; other types produce no handler and write nothing.
					switch(mapping.getFileType())
					{
						case INPUT_FILE:
							current_datahandler = getClusterClient().getJobInputDataHandlerByName(current_job,service_filename);
							break;
						case RESULT_FILE:
							current_datahandler = getClusterClient().getJobResultDataHandlerByName(current_job,service_filename);
							break;
						default:
							break;
					};
						
					if(current_datahandler!=null)
					{
						// Relative local names resolve against the output directory, so "res.txt"
						// becomes the output directory plus separator plus "res.txt"; absolute
						// mappings use the path as given.
						if(mapping.isAbsoluteLocalPath())
							writeDataHandleContentIntoFile(current_datahandler, new File(local_filename), mapping.isAppendIfExists());
						else
							writeDataHandleContentIntoFile(current_datahandler, new File(getOutputDirectory() + File.separator + local_filename), mapping.isAppendIfExists());							
					}
					
					current_datahandler=null;
				}
				catch (ClusterServiceException e){e.printStackTrace(); error_message = error_message + "\nError: fetching file for job "+job_name+" ("+mapping.toString()+")";}
				catch(IOException e){e.printStackTrace();error_message = error_message + "\nError: writin file for job "+job_name+" ("+mapping.toString()+")";}
			}
		}
		
		return error_message;
	}
	
	protected void writeDataHandleContentIntoFile(DataHandler datahandler, File output, boolean appendifexists) throws IOException, ClusterServiceException
	{
		// The content is written first, and only then is the local persistent copy of the handler
		// deleted, so the data is still available while it is being written.
		new FileUtils().writeDataHandleContentIntoFile(datahandler, output.getAbsolutePath(), appendifexists);
		
		at.ixdavan.genome.cluster.utils.FileUtils.deleteLocalPersistentDataHandler(datahandler);		
	}

	@Override
	protected String executeCommandImplementation(CommandLine command, Options parameters)
	{
		String error_message = null;

		// Files are fetched only when the jobs ran without error; otherwise that error is returned
		// and nothing is written.
		error_message = runAllRegisteredJobsBlocking(command,parameters);
		if(error_message!=null)
			return error_message;
		
		error_message = fetchAllRegisteredClusterJobFiles();

		return error_message;
	}
	
	protected Map<String,ParameterValueInterface> initParameterMap(ClusterJobInterface job)
	{
		// Uses the job's existing parameters when it has any. If it has none, a fresh empty map is
		// returned, and the job does not receive it here.
		Map<String,ParameterValueInterface> parameter_map = job.getParameters();
		if(parameter_map==null)
		{
			parameter_map = new HashMap<String,ParameterValueInterface>();
		}
		return parameter_map;
	}
	
	protected void makeSubcommandOptionsPublic(Options options, AbstractPipelineCommand command, String prefix, String[] selected_options) throws CommandIntegrityException
	{
		Options command_options = command.getCommandSpecificOptions();
		
		for(String current_option:selected_options)
		{
			Option option = command_options.getOption(current_option);
			if(option==null)
				throw new CommandIntegrityException("The option "+current_option+" from "+command.getClass().getName()+" was selected to be copied, but doesn't exist!");
			
			// With prefix "sub", option "i" with long name "input" becomes "subi"/"subinput". Only
			// the short and long names, the argument flag and the description are copied; the
			// required flag is not.
			Option newOption = new Option(prefix+option.getOpt(),prefix+option.getLongOpt(),option.hasArg(),option.getDescription());
			options.addOption(newOption);
		}
	}
}
