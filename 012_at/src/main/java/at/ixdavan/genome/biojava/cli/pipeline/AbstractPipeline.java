package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.PipelineSplicingInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ExtendedClusterClientInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Abstract class from which all pipeline implementations
 * should derive from.
 * initializePipeline stores the command line and calls the
 * setupPipelineImplementation method of the pipeline.
 *
 */
public abstract class AbstractPipeline implements PipelineInterface{

	
	public AbstractPipeline() {
	
	}
	

	
	/**
	 * 
	 * @return A verbose description of the pipeline
	 */
	public abstract String getPipelineName();
	
	
	/**
	 * 
	 * @return the options of the pipeline
	 * @throws CommandIntegrityException
	 */
	public abstract Options getPipelineOptions() throws CommandIntegrityException;
	
	/**
	 * 
	 * @return A list with all available command description (@see AbstractCommand), the names of the commands should be unique
	 */
	public List<AbstractPipelineCommand> getPipelineComponents() {
		return this.pipeline_commands_;
	}
	
	/**
	 * 
	 * @param position The position of the command to get the splicing information from
	 * @return The splicing instance which contains the splicing information for the command at position "position"
	 */
	public PipelineSplicingInterface getPipelineSpliceingBefore(int position) {
		return this.pipeline_splicings_.get(position);
	}
	
	/**
	 * Adds a command to the  pipeline, please use addPipelineComponentAtPosition instead, if possible
	 * @param splicing The splicing algorithm to be used for the command
	 * @param command  the command instance to use in the pipeline, the output directory needs to be set already
	 */
	public void addPipelineComponent(PipelineSplicingInterface splicing, AbstractPipelineCommand command) {
		this.pipeline_commands_.add(command);
		this.pipeline_splicings_.add(splicing);
	}
	
	/**
	 * Adds a command to the  pipeline at a certain index in the pipeline
	 * @param position The position to insert the command to
	 * @param splicing The splicing algorithm to use for the command
	 * @param command  the command instance to use in the pipeline, the output directory needs to be set already
	 */
	public void addPipelineComponentAtPosition(int position, PipelineSplicingInterface splicing, AbstractPipelineCommand command) {
		this.pipeline_commands_.add(position, command);
		this.pipeline_splicings_.add(position, splicing);
	}
	
	/**
	 * replaces a command at a certain index in the pipeline with a new one
	 * @param position The position to overwrite
	 * @param splicing The splicing algorithm to use for the command
	 * @param command  the command instance to use in the pipeline, the output directory needs to be set already
	 */
	public void setPipelineComponentAtPosition(int position, PipelineSplicingInterface splicing, AbstractPipelineCommand command) {
		this.pipeline_commands_.set(position, command);
		this.pipeline_splicings_.set(position, splicing);
	}
	
	
	/**
	 * 
	 * @param command_line The command line parameters for the application
	 * @return null if all is ok, error description on failure
	 */
	public abstract String checkParameters(final CommandLine command_line);
	
	
	/*
	 * ---------------------------------------------------------------------------------
	 * iterator methods and initializePipeline
	 */
	
	
	/**
	 * 
	 * @return the number of commands in the pipeline
	 */
	public int getAmountOfSteps() {
		return this.pipeline_commands_.size();
	}
	
	/**
	 * Call this method after a command has finished (after all jobs have finished) to 
	 * provide results, processing unit numbers and marks this pipeline step as completed.
	 * @param exec_units the exec_units to store a persistent version of
	 * @return An error message if the execution of the pipeline has failed
	 */
	public String finalizeCurrentStep(Map <String, PipelineExecutionUnit> exec_units) {
		
		if(exec_units!=null) {
			// The stored map goes at the current position, shifting later entries, so this must
			// run once per step and before goToNext for the list index to match the step index.
			this.pipeline_execution_units_.add(this.current_pipeline_position_, exec_units);
			 // Always true once inside the outer check; only the size test matters, so an empty
			 // map skips the error scan and the step is marked completed.
			 if(exec_units!=null && exec_units.size()>0) {
				 StringBuffer error_messages_buffer = new StringBuffer();
				 
				 for(Entry<String, PipelineExecutionUnit> tuple : exec_units.entrySet()) {
					 PipelineExecutionUnit exec_unit = tuple.getValue();
					 
					 if(exec_unit!=null) {
						 if(exec_unit.getErrorMessage()!=null) {
							 error_messages_buffer.append(exec_unit.getErrorMessage());
							 error_messages_buffer.append("\n");
						 }
					 }
				 }
				 
				 // Any unit carrying an error message fails the whole step, and the step is then
				 // not marked completed, so it will be run again on a later attempt.
				 if(error_messages_buffer.length()>0) {
					 return "Pipeline Execution failed at position"+this.current_pipeline_position_+"\n Reason:"+
					 error_messages_buffer.toString();
				 }
			 }
		}
		
		// With no output directory there is nowhere to record completion, so the step is silently
		// not marked and isCurrentPipelinePositionCompleted stays false.
		if(this.path_helper_!=null) {
			this.path_helper_.markStepAsCompleted(this.current_pipeline_position_);
		}
		
		return null;
	}
	
	/**
	 * 
	 * @return true if the current step is marked as completed
	 */
	public boolean isCurrentPipelinePositionCompleted() {
		if(this.path_helper_!=null) {
			return this.path_helper_.isStepCompleted(this.current_pipeline_position_);
		}
		return false;
	}
	
	/**
	 * 
	 * @return the list of currently available execution units for the pipeline step specified by current_pipeline_position_
	 * @throws PipelineExecutionException on instanzation errors with the command for the current pipeline position
	 */
	public Map<String, PipelineExecutionUnit> getCurrentPipelinePositionsExecutionUnits() throws PipelineExecutionException {
		
		Map<String, PipelineExecutionUnit> execution_units = new HashMap<String, PipelineExecutionUnit>();
		
		// Splicing is looked up at the current position, so the splicing list must stay
		// index-aligned with the command list; both add methods keep that pairing.
		Map<String, List<String>> arguments = this.getPipelineSpliceingBefore(this.current_pipeline_position_).splice(this);
		
		Map<String,Long> processing_units =this.getPipelineSpliceingBefore(this.current_pipeline_position_).findProcessingUnits(this);
		
		// An empty or null splice result yields an empty map rather than null, so callers can
		// iterate without a null check.
		if(arguments==null||arguments.isEmpty()) {
			return execution_units;
		}
		
		
		for(Entry<String, List<String>> tuple : arguments.entrySet()) {
			
			String key = tuple.getKey();
			
			PipelineExecutionUnit execution_unit = new PipelineExecutionUnit();
			execution_unit.setName(key);
			execution_unit.setArguments(tuple.getValue());
			
			//create a new instance of the command that has to be executed
			AbstractPipelineCommand new_command_instance = null;
			try  {
				// Each execution unit gets its own fresh instance of the command's class, so the
				// class needs an accessible no-argument constructor; the configured command at
				// this position is only used as a template.
				new_command_instance = getCurrentPipelinePositionsCommand().getClass().newInstance();
				new_command_instance.getReport().setKey(key);
				
			} catch (InstantiationException e) {
				e.printStackTrace();
				throw new PipelineExecutionException("New instantiation of the command failed (InstantiationException)", e);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				throw new PipelineExecutionException("New instantiation of the command failed (IllegalAccessException)", e);
			}
			
			// Units without a processing-unit count keep the report's default; a key missing from
			// processing_units is not an error.
			if(processing_units!=null && processing_units.get(key)!=null) {
				new_command_instance.getReport().setProcessingUnits(processing_units.get(key), false);
			} 
			

			
			execution_unit.setCommand(new_command_instance);
			
			execution_units.put(key, execution_unit);
		}
		
		try {
			// A throwaway instance is created only to fire report listeners once after all units
			// are built; instantiation failures here are printed and ignored, unlike inside the
			// loop.
			AbstractPipelineCommand new_command_instance = this.getCurrentPipelinePositionsCommand().getClass().newInstance();
			new_command_instance.getReport().fireListeners();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}	
		
		return execution_units;
	}
	
	
	/**
	 * Removes the cluster jobs listed in the job files of all pipeline steps and deletes the job files
	 * @param command the command line, may name a custom cluster properties file
	 * @param options
	 * @return always null
	 */
	public String cleanupPipeline(CommandLine command, Options options) {
		
			//crawl all cluster job files from prev steps, and delete them
			for(int i=0; i<this.pipeline_commands_.size(); ++i) {
				// With no output directory the path starts with "null", so the file is normally
				// absent and the step is skipped.
				String job_file_name = this.getOutputPathAtPosition(i)+File.separator+"cluster_jobs";
				
				File job_file = new File(job_file_name);
				if(job_file!=null && job_file.exists() && job_file.canRead()) 
				{
					try {
						ExtendedClusterClientInterface cluster_client =null;
						
						//try custom properties file
						if(command!=null && command.hasOption("clusterpropsfile")) {
							String properties_filename = command.getOptionValue("clusterpropsfile");
							
							File properties_file = new File(properties_filename);
							if(properties_file.isFile() && properties_file.canRead()) {
								cluster_client = ClusterClientHelper.getClusterClient(properties_filename);
							}
						}
						//fallback on default properties
						if(cluster_client == null) {
							cluster_client = ClusterClientHelper.getClusterClient();
						}
						
						ClusterClientHelper.cleanupJobsFromFile(cluster_client, job_file);
					} catch (ClusterJobException e) {
						e.printStackTrace();
					} catch (ClusterServiceException e) {
						e.printStackTrace();
					}
					// The job file is deleted even when removing the cluster jobs failed, so those
					// jobs will not be retried on a later cleanup.
					job_file.delete();
				}
			}
		
		return null;
	}
	
	/**
	 * 
	 * @return true, if there are steps left in the pipeline
	 */
	public boolean hasNext() {
		if(this.current_pipeline_position_<this.getAmountOfSteps()) {
			return true;
		}
		return false;
	}
	
	/**
	 * go to the next position in the list of pipeline command
	 */
	public void goToNext() {
		// Pads the execution-unit list with null for steps that were skipped without
		// finalizeCurrentStep, keeping list index equal to step position.
		if(this.pipeline_execution_units_.size()<=this.current_pipeline_position_) {
			this.pipeline_execution_units_.add(this.current_pipeline_position_, null);
		}
		this.current_pipeline_position_ ++;
	}
	
	/**
	 * 
	 * @return the index of the current iterator pointer in the commands list
	 */
	public int getCurrentPipelinePosition() {
		return this.current_pipeline_position_;
	}


	/**
	 * 
	 * @param position the position in the pipeline the command is located at
	 * @return the command at the position position
	 * @throws PipelineExecutionException
	 */
	public AbstractPipelineCommand getCommandAtPosition(final int position) throws PipelineExecutionException {
		// Negative or past-the-end positions throw instead of an IndexOutOfBoundsException, so
		// once hasNext is false the current-command getters throw.
		if (position>=0 && position<this.pipeline_commands_.size()) {
			return this.pipeline_commands_.get(position);
		}
		throw new PipelineExecutionException("Pipeline is accessed with invalid index "+position);
	}
	
	
	
	
	
	/**
	 * Stores the command line and options and calls setupPipelineImplementation
	 * @param command_line
	 * @param options
	 * @return null if all is ok, error description on failure
	 */
	public String initializePipeline(final CommandLine command_line, final Options options) {
		this.pipeline_command_line_ = command_line;
		this.pipeline_command_line_options_ = options;
		
		// The path helper exists only when the output directory option is given; completion
		// tracking and output paths are null or false otherwise.
		if(command_line.hasOption(AbstractPipelineCommand.OUTPUTDIRECTORY_LONG)) {
			this.path_helper_ = new PipelinePathUtil(command_line.getOptionValue(AbstractPipelineCommand.OUTPUTDIRECTORY_LONG));
		}
		
		return this.setupPipelineImplementation(command_line, options);
	}
	
	
	/**
	 * Initializes the pipeline
	 * @param command_line
	 * @param options
	 * @return null if all is ok, error description on failure
	 */
	public abstract String setupPipelineImplementation(final CommandLine command_line, final Options options);
	

	
	/**
	 * 
	 * @return the command parameters of the current application call
	 */
	public CommandLine getPipelineCommandLine() {
		return this.pipeline_command_line_;
	}
	
	/**
	 * 
	 * @return the command options of the current application call
	 */
	protected Options getPipelineCommandLineOptions() {
		return this.pipeline_command_line_options_;
	}
	
	
	/**
	 * 
	 * @return the output path of the current pipeline step
	 */
	public String getCurrentPipelinePositionsOutputPath() {
		return this.getOutputPathAtPosition(this.getCurrentPipelinePosition());
	}
	
	/**
	 * 
	 * @param step_position the question step to ask for the output path
	 * @return the output path of the step, or null if no output directory is set
	 */
	public String getOutputPathAtPosition(int step_position) {
		if(this.path_helper_!=null) {
			return this.path_helper_.createStepSpecificOutputDirectory(step_position);
		}
		return null;
	}
	
	/**
	 * 
	 * @return the command at the current pipeline position
	 * @throws PipelineExecutionException if the current position is invalid
	 */
	public AbstractPipelineCommand getCurrentPipelinePositionsCommand()  throws PipelineExecutionException {
	
			return this.getCommandAtPosition(this.getCurrentPipelinePosition());
		
	}
	
	/**
	 * 
	 * @return The position of the command given inside the command if in the pipeline
	 */
	public int getCommandPosition(String command) throws PipelineExecutionException {
		throw new PipelineExecutionException("Method getCommandPosition is not implemented in this pipeline.");
	}
	
	/**
	 * 
	 * @return returns the command class of the current command in the pipeline
	 * @throws PipelineExecutionException
	 */
	public Class<? extends AbstractPipelineCommand> getCurrentPipelinePositionsCommandClass()  throws PipelineExecutionException {
		return this.getCurrentPipelinePositionsCommand().getClass();
	}
	
	
	/**
	 * 
	 * @return returns an newInstance of the current camand at the current pipeline position
	 * @throws PipelineExecutionException
	 */
	public AbstractPipelineCommand getNewInstanceOfCurrentPipelinePositionsCommand()  throws InstantiationException, IllegalAccessException, PipelineExecutionException {
		return this.getCurrentPipelinePositionsCommand().getClass().newInstance();
	}

	/**
	 * 
	 * @param pipelineOptions The pipeline options to extend
	 * @param command The command whose options are copied without prefix
	 * @param selected_options
	 * @throws CommandIntegrityException
	 */
	public void makeSubcommandOptionsPublic(Options pipelineOptions, AbstractPipelineCommand command, String[] selected_options) 
	throws CommandIntegrityException {
		this.makeSubcommandOptionsPublic(pipelineOptions, (AbstractCommand)command, selected_options, null, null);
	}
	
	
	/**
	 * Copies the selected options of the command with the given preamble before each description
	 * and no name prefix.
	 */
	public void makeSubcommandOptionsPublic(Options pipelineOptions, AbstractCommand command, String[] selected_options, String description_preamble) 
	throws CommandIntegrityException {
		this.makeSubcommandOptionsPublic(pipelineOptions, command, selected_options, description_preamble, null);
	}
	
	/**
	 * 
	 * @param pipelineOptions The pipeline options to extend
	 * @param command The command whose selected options are copied into the pipeline options
	 * @param selected_options
	 * @param description_preamble A string which should be inserted before the description of the options
	 * @param option_prefix the option prefix should be something like "bowtie_", if this is not passed no prefix is used
	 * @throws CommandIntegrityException
	 */
	@SuppressWarnings({ "all" })
	public void makeSubcommandOptionsPublic(Options pipelineOptions, AbstractCommand command, String[] selected_options, String description_preamble, String option_prefix) 
		throws CommandIntegrityException {
		
		
		
		// Null prefix and preamble become empty strings, so concatenation below yields the
		// original option names and description rather than "null...".
		if(option_prefix == null) {
			option_prefix = "";
		}
		if(description_preamble == null) {
			description_preamble = "";
		}
		
		Options command_options =  command.getCommandSpecificOptions();
		for(String current_option : selected_options) {
			Option option = command_options.getOption(current_option);
			if(option==null) {
				// A selected name that the command does not define aborts the whole copy; options
				// already added for earlier names stay in pipelineOptions.
				throw new CommandIntegrityException("The option "+current_option+" from "+command.getClass().getName()+" was selected to be made public, but doesn't exist!");
			}
			
			//recast the option with added prefix
			Option newOption = new Option(option_prefix+option.getOpt(), option_prefix+option.getLongOpt(),
					                       option.hasArg(), description_preamble + option.getDescription());
			
			pipelineOptions.addOption(newOption);
		}
		
	}
	
	private CommandLine pipeline_command_line_ = null;
	private Options pipeline_command_line_options_  = null;
	private PipelinePathUtil path_helper_ = null;
	private ArrayList<AbstractPipelineCommand> pipeline_commands_ = new ArrayList<AbstractPipelineCommand>();
	private ArrayList<PipelineSplicingInterface> pipeline_splicings_ = new ArrayList<PipelineSplicingInterface>();
	private ArrayList<Map <String, PipelineExecutionUnit> > pipeline_execution_units_ = 
		new  ArrayList<Map <String, PipelineExecutionUnit> >();
		
	
	/**
	 * Index of the step being processed; it runs from 0 up to getAmountOfSteps, where hasNext
	 * turns false.
	 */
	private int current_pipeline_position_ = 0;
	
}
