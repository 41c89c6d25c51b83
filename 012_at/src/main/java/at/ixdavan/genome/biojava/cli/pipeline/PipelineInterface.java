package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;

import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Step-wise pipeline driven by PipelineExecutionCommand: the current position is advanced with
 * goToNext while hasNext is true, and each position supplies its own execution units, output path
 * and command.
 */
public interface PipelineInterface
{
	public String getPipelineName();
	public Options getPipelineOptions() throws CommandIntegrityException;

	/**
	 * Method to do a high level command line parsing check.
	 * Checks arguments that demand a special format (e.g. file/directory must be given, ...)
	 *
	 * @param command_line_ arguments passed to the command
	 * @return an optional error report: if the return string != null, the execution of the pipeline is aborted
	 */
	public String checkParameters(CommandLine command_line_);

	/**
	 * This method is called from the PipelineExecutionCommand before any of the steps are executed.
	 * This method has to have the following functionality:
	 *
	 * 1. Do a high level parameter check (check for if necessary parameters are available)
	 * 2. Create ordered LinkedHashMap object for each of the steps,
	 *    each object in the list key has to be a PipelineExecutionUnit (commands that should be executed in this step,
	 *    together with the command line options, ...), the keys of the hashmap have to have a unique name (e.g. "normimport_cel" - to recover from "old" files)
	 *    also the hashmap has to be ordered
	 *
	 * Inside this method, one can also implement functionality for parameter fan out.
	 *
	 * @param command_line_ arguments passed to the command
	 * @param commandline_options_ options (the options of the pipeline itself)
	 * @return an optional error report: if the return string != null, the execution of the pipeline is aborted
	 */
	public String initializePipeline(CommandLine command_line_, Options commandline_options_);

	/**
	 * Keys must stay unique and stable across runs because they prefix the persisted cluster job
	 * keys used for recovery. A null or empty map makes the step count as nothing to be done.
	 */
	public Map<String, PipelineExecutionUnit> getCurrentPipelinePositionsExecutionUnits() throws PipelineExecutionException;

	/**
	 * Called with null when the step had no units. A non-null return is an error string and aborts
	 * the pipeline.
	 */
	public String finalizeCurrentStep( Map<String, PipelineExecutionUnit> execution_units );

	/**
	 * Called to cleanup all step specific information
	 */
	public String cleanupPipeline( CommandLine command_line_, Options commandline_options_ );

	public int getAmountOfSteps();
	public int getCurrentPipelinePosition();

	/**
	 * A true result makes the executor skip the step without finalizing it again.
	 */
	public boolean isCurrentPipelinePositionCompleted();

	/**
	 * The step's cluster_jobs and report.xml files are written into this directory.
	 */
	public String getCurrentPipelinePositionsOutputPath();
	public String getOutputPathAtPosition( int pipeline_position ) throws PipelineExecutionException;

	public AbstractPipelineCommand getCommandAtPosition( int pipeline_position ) throws PipelineExecutionException;
	public AbstractPipelineCommand getCurrentPipelinePositionsCommand() throws PipelineExecutionException;
	public int getCommandPosition( String command ) throws PipelineExecutionException;
	public List<AbstractPipelineCommand> getPipelineComponents();

	public CommandLine getPipelineCommandLine();

	public boolean hasNext();
	public void goToNext();
}
