package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.AbstractCommand;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.report.CommandReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public abstract class AbstractPipelineCommand extends AbstractCommand {


	public static final String DISABLE_AUTO_CLEANUP_SWITCH="ac";
	public static final String DISABLE_AUTO_CLEANUP_LONG = "autocleanup-disabled";

	public static final String OUTPUTDIRECTORY_SWITCH="od";
	public static final String OUTPUTDIRECTORY_LONG="outputdirectory";
	public static final String QUIET_SWITCH="quiet";
	
	/**
	 * All classes deriving from this class are relative complicated
	 * to call/work with because they have to provide directories
	 * 
	 */
	public AbstractPipelineCommand() {
		super();
	}
	
	public AbstractPipelineCommand(boolean odRequired) {
		super();
		this.od_required_ = odRequired;
	}
	
	
	public abstract String getCommandName();
	
	
	/**
	 * This methods handles all tasks preliminary before execution which do not depend on the command (e.g. parameters), by default
	 * the ouputdirectory_ variable, the quiet flag and the report are initialized.
	 * The initializeCommandImplementation method is called from inside this method.
	 * 
	 * @param command_line
	 * @param options
	 * @return null if all went fine, an error description otherwise
	 */
	protected String initCommand(final CommandLine command_line, final Options options) {
		
		// The mapped result is the switch followed by its value, so a size of 2 means the option
		// was given with a value; otherwise the output directory and path generator stay unset.
		ArrayList<String> outputdirectory_array = this.mapOption(command_line, "od", "outputdirectory",false);
		
		if(outputdirectory_array!=null && outputdirectory_array.size()==2) {
			this.output_directory_=outputdirectory_array.get(1);
			this.path_generator_ = new PipelinePathUtil(this.output_directory_);
		}
		
		if(command_line.hasOption(AbstractPipelineCommand.QUIET_SWITCH)) {
			this.quiet_=true;
		}
		// Report name and description are set before command-specific initialization, so they are
		// filled even if that initialization fails.
		this.report_.setCommandName(this.getCommandName());
		this.report_.setCommandDescription(this.toString());
		
		return initializeCommandImplementation(command_line, options);
	}
	
	/**
	 * Command specific initialization
	 * @param command_line
	 * @param options
	 * @return null if all went fine, an error description otherwise
	 */
	protected abstract String initializeCommandImplementation(final CommandLine command_line, final Options options);
	
	/**
	 * Override this method to implement the command specific options,
	 * you only need to declare the options that are only necessary for this command
	 */
	protected Options getCommandSpecificOptionsImplementation() throws CommandIntegrityException {
		Options options = new  Options();	
		return options;
	}
	
	

	
	
	/**
	 * @return A combination of the options returned from getCommandSpecificOptionsIplementation
	 * 	and the output directory.
	 */
	@Override
	public Options getCommandSpecificOptions() throws CommandIntegrityException {
		Options options = super.getCommandSpecificOptions();
		
		// Pipeline options are added before the command's own, so mergeOptionIntoOptions rejects
		// any command option reusing these names with a different pairing.
		Option option = new Option(AbstractPipelineCommand.OUTPUTDIRECTORY_SWITCH, AbstractPipelineCommand.OUTPUTDIRECTORY_LONG, true,
				"path to the directory which should contain the result files");
		
		option.setRequired(od_required_);
		options.addOption(option);
		
		option = new Option(AbstractPipelineCommand.QUIET_SWITCH, AbstractPipelineCommand.QUIET_SWITCH, false,
		"disable verbose output");
		
		option.setRequired(false);
		options.addOption(option);
		
		
		option = new Option(AbstractPipelineCommand.DISABLE_AUTO_CLEANUP_SWITCH, AbstractPipelineCommand.DISABLE_AUTO_CLEANUP_LONG, 
				false, 
				"leaves all files for later cleanup, this is mainly used for pipeline mode");
		
		option.setRequired(false);
		options.addOption(option);
		
		Options command_specific_options = this.getCommandSpecificOptionsImplementation();
		if(command_specific_options!=null) {
			Collection<Option> option_collection = command_specific_options.getOptions();
			if(option_collection!=null && option_collection.size()>0) {
				Iterator<Option> it = option_collection.iterator();
				while(it.hasNext()){
					Option current_option = it.next();
					this.mergeOptionIntoOptions(options, current_option);
				}
				return options;
			}
		}
		
		return options;
	}
	
	/**
	 * An option is accepted again only if both its short and long names equal the existing one; a
	 * partial clash throws. Identical duplicates just replace the earlier entry.
	 */
	protected void mergeOptionIntoOptions(Options options, Option option) throws CommandIntegrityException {
		
		
		String short_switch = option.getOpt();
		if(options.hasOption(short_switch)) {
			Option exisiting_option = options.getOption(short_switch);
			if(exisiting_option.getOpt().compareTo(option.getOpt())!=0 || 
				exisiting_option.getLongOpt().compareTo(option.getLongOpt())!=0) {
				throw new CommandIntegrityException("ShortOption short:"+option.getOpt()+" long: --"+
						option.getLongOpt()+" is already in USE! Use a different option");
			}
		}
		
		String long_switch = option.getLongOpt();
		if(options.hasOption(long_switch)) {
			Option exisiting_option = options.getOption(long_switch);
			if(exisiting_option.getOpt().compareTo(option.getOpt())!=0 || 
				exisiting_option.getLongOpt().compareTo(option.getLongOpt())!=0) {
				throw new CommandIntegrityException("LongOption short:"+option.getOpt()+" long: --"+
						option.getLongOpt()+" is already in USE! Use a different option");
			}
		}
		
		options.addOption(option);
	}
	
	
	/**
	 * clean up the procedure if it is needed.<br>
	 * call this function only in execute Command!!!!!!!!!!!!
	 * @param command_line
	 * @param options
	 * @return null if all went fine
	 */
	public String cleanupCommand(final CommandLine command_line, final Options options) {
		return null;
	}
	
	/**
	 * The implementation of the commands functionality comes here
	 * @param command_line
	 * @param options
	 * @return null if all went fine, an error description otherwise
	 */
	protected abstract String executeCommandImplementation(final CommandLine command_line, final Options options);
	
	
	@Override
	public String executeCommand(final CommandLine command_line, final Options options)
	{
		String error_string=null;

		// The start time is recorded before the null check, so even a missing command line leaves
		// a start time but no finish time or error in the report.
		this.report_.setStarted(System.currentTimeMillis());
		

		if(command_line == null ){
			return "executeCommand (Command not Set)";
		}
		
		
		//handle preliminary stuff required by all commands right here
		error_string = this.initCommand(command_line, options);
		if(error_string!=null) {
			return this.writePipelineReportFinishedAndReturnError(error_string);
		}
	
		
		//1) controll command parameters
		error_string = this.checkParameters(command_line);
		if(error_string!=null) {
			return this.writePipelineReportFinishedAndReturnError(error_string);
		}
		
		//2) execute command
		error_string = this.executeCommandImplementation(command_line, options);
		if(error_string!=null) {
			return this.writePipelineReportFinishedAndReturnError(error_string);
		}
		
		//3) cleanup
		if(this.isAutoCleanupEnabled(command_line, options)) {
			error_string = this.cleanupCommand(command_line, options);
		}
		//4) finish the report
		return this.writePipelineReportFinishedAndReturnError(error_string);
	}
	
	
	
	
	/**
	 * Creates the DONE.status file in the output directory of the step
	 * @param step_id
	 */
	protected void markStepAsCompleted(int step_id) {
		
		// Requires a path generator, i.e. an output directory set by initCommand or
		// setOutputDirectory; otherwise this throws a NullPointerException.
		File done = new File(this.path_generator_.createStepSpecificOutputDirectory(step_id)+
		File.separator+"DONE.status");
		
		try {
			done.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * 
	 * @param step_id
	 * @return true if the DONE.status file exists in the output directory of the step
	 */
	protected boolean isStepCompleted(int step_id) {
		File done = new File(this.path_generator_.createStepSpecificOutputDirectory(step_id)+
		File.separator+"DONE.status");
		
		if(done!=null && done.exists()) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * 
	 * @param from the option to read
	 * @param to the option name to map to
	 * @return the mapped switch followed by its value, empty if the option is not set
	 */
	protected ArrayList<String> mapOption(final CommandLine command_line, final String from, final String to, boolean short_option) {
		
		ArrayList<String> list = new ArrayList<String>();
		
		String return_value = null;
		
		String value = null;
		if(command_line.hasOption(from)) {
			value = command_line.getOptionValue(from);
			if(short_option) {
				return_value = "-";
			} else {
				return_value = "--";
			}
			
			// The value is added only when non-null, so a flag without an argument yields a
			// single-element list, e.g. ["--outputdirectory"].
			list.add(return_value+to);
			if(value!=null) {
				list.add(value);
			}
		}
		
		return list;
	}
	
	
	
	
	/**
	 * Sets the finish time and error message of the report
	 * @param error
	 * @return the given error
	 */
	private String writePipelineReportFinishedAndReturnError(String error){
		this.report_.setFinished(System.currentTimeMillis());
		this.report_.setErrorMessage(error);
		return error;
	}
	
	/**
	 * @return the path_generator_
	 */
	public PipelinePathUtil getPathGenerator() {
		return path_generator_;
	}


	/**
	 * @param pathGenerator the path_generator_ to set
	 */
	public void setPathGenerator(PipelinePathUtil pathGenerator) {
		path_generator_ = pathGenerator;
	}


	/**
	 * @return the output_directory
	 */
	public String getOutputDirectory() {
		return output_directory_;
	}


	/**
	 * @param outputDirectory the output_directory to set
	 */
	public void setOutputDirectory(String outputDirectory) {
		output_directory_ = outputDirectory;
		// Setting the directory also rebuilds the path generator so step paths follow the new
		// directory.
		this.path_generator_ = new PipelinePathUtil(output_directory_);
	}


	/**
	 * 
	 * @param command_line
	 * @param options
	 * @return false if the auto cleanup is disabled on the command line
	 */
	public boolean isAutoCleanupEnabled(final CommandLine command_line, final Options options) {		
		if(command_line!=null) {
			// Only the short switch is tested; Commons CLI also matches it when the long form was
			// given on the line.
			return !command_line.hasOption(AbstractPipelineCommand.DISABLE_AUTO_CLEANUP_SWITCH);
		}		
		return true;
	}
	
	public void printMessage(String message) {
		if(!this.quiet_) {
			System.out.print(message);
		}
	}
	
	public boolean isQuiet() {
		return this.quiet_;
	}
	
	
	public CommandReport getReport() {
		return this.report_;
	}


	public void setReport(CommandReport report) {
		this.report_ = report;
	}


	private PipelinePathUtil path_generator_ = null;
	protected CommandReport report_ = new CommandReport();
	private String output_directory_ = null;
	
	private boolean od_required_ = true;
	private boolean quiet_ = false;
	
}
