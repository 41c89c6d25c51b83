/*
 * Runs a pipeline step by step. For each position that is not completed, it reads any job map that
 * an earlier run left in the step's "cluster_jobs" file, runs the step's execution units through
 * executeOptimizedPipelineCommand, then finalizes the step. Within a step, every unit is validated
 * and initialized first. Units whose command is an AbstractClusterPipelineCommand are submitted to
 * the cluster, the others run locally one after another, and then the cluster jobs are polled,
 * their exit codes checked and their files fetched. Results travel as strings, where null means
 * success and a non-null value is an error message.
 */
package at.ixdavan.genome.biojava.cli.pipeline;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.report.BulkWriteCommandReportChangedListener;
import at.ixdavan.genome.biojava.cli.report.CommandReport;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Implementation of a pipeline execution framework - uses PipelineInterface to
 * represent the work done though this execution layer.
 *
 * This class supports "recovery" functionality on a "step" basis. This means
 * if a pipeline step is completed completely, on a restart of the pipeline it will be skipped.
 * If a step is not yet completed, the cluster jobs submitted by a previous run of that step
 * are reused.
 *
 */
public class PipelineExecutionCommand extends AbstractPipelineCommand
{
	/**
	 * Supplies options, step order, execution units and output paths. When it is null, the name
	 * and option queries return null and the other entry points return an error message.
	 */
	private PipelineInterface pipeline_                = null;

	public PipelineExecutionCommand( PipelineInterface pipeline )
	{
		super();
		this.pipeline_    = pipeline;
	}

	@Override
	public String getCommandName()
	{
		if( pipeline_ != null )
			return "PipelineExecutionCommand running [" + pipeline_.getPipelineName() + "]";
		else
			return null;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() throws CommandIntegrityException
	{
		if( this.pipeline_ != null )
		{
			return this.pipeline_.getPipelineOptions();
		}
		else
		{
			return null;
		}
	}

	/**
	 * The pipeline builds its per-step execution units here, and any non-null return aborts the
	 * run before a step executes.
	 */
	@Override
	protected String initializeCommandImplementation(CommandLine command_line, Options commandline_options)
	{
		if( this.pipeline_ != null )
		{
			return this.pipeline_.initializePipeline(command_line, commandline_options);
		}
		else
		{
			return "Pipeline is null/not initialzied";
		}
	}

	@Override
	public String checkParameters(CommandLine command_line)
	{
		if( this.pipeline_ != null )
		{
			return this.pipeline_.checkParameters(command_line);
		}
		else
		{
			return "Pipeline is null/not initialzied";
		}
	}

	@Override
	protected String executeCommandImplementation(CommandLine command_line, Options commandline_options)
	{
		String return_value = null;

		// The run-level report is bound to report.xml in this command's output directory, and its
		// listeners are fired once before any step runs.
		File reportfile         =  new File( this.getOutputDirectory(), "report.xml" );
		BulkWriteCommandReportChangedListener reportlistener =  new BulkWriteCommandReportChangedListener( reportfile );
		reportlistener.add( this.report_, true );
		this.report_.fireListeners();

		// Checked only after the report listener is set up, so the listener is bound even when no
		// pipeline is present.
		if( pipeline_ == null )
		{
			return "Pipeline is null/not initialized";
		}

		try
		{
			printMessage( "== Pipeline - (" + pipeline_.getPipelineName() + ")- with " + pipeline_.getAmountOfSteps() + " Steps ==\n\n" );

			// goToNext runs at the end of every iteration, whether the step was skipped, empty or
			// executed, so each position is visited once unless an error string returns early.
			while( pipeline_.hasNext() )
			{
				// Positions reported as completed are only announced; this is the step-level
				// recovery described in the class comment.
				if( !pipeline_.isCurrentPipelinePositionCompleted() )
				{
					Map<String, ClusterJobInterface> previously_submitted = null;
					// build up file for the jobs in the current pipeline step
					File persistfile = new File( pipeline_.getCurrentPipelinePositionsOutputPath(), "cluster_jobs" );
					// Read only if it is a readable regular file. A read failure is printed and
					// leaves previously_submitted null, so the step proceeds with only its freshly
					// registered jobs.
					if( persistfile.exists() && persistfile.isFile() &&  persistfile.canRead() )
					{
						try
						{
							previously_submitted = ClusterClientHelper.readSubmittedJobsMap( persistfile );
						}
						catch( ClusterJobException e )
						{			
							e.printStackTrace();
						}			
					}

					Map<String, PipelineExecutionUnit> current_execution_units = pipeline_.getCurrentPipelinePositionsExecutionUnits();

					// only, if there is something to do in the current step (list not null/empty)
					if( current_execution_units != null && !current_execution_units.isEmpty() )
					{
						printMessage( "== Step (" +
								pipeline_.getCurrentPipelinePosition() + "/" + pipeline_.getAmountOfSteps() + ") = " +
								pipeline_.getCurrentPipelinePositionsCommand().getCommandName() + " =================================================\n" );
						// A non-null result ends the whole run at once, without finalizing the
						// step or running the pipeline cleanup.
						return_value = executeOptimizedPipelineCommand( current_execution_units, previously_submitted );

						// not null => errorstring
						if( return_value != null )
							return return_value;
						else
							printMessage( "== Step (" + pipeline_.getCurrentPipelinePosition() + "/" + pipeline_.getAmountOfSteps() + ") = Completed ===========================================================\n" );

						// Finalization happens only after the step succeeded, and its error also
						// ends the run.
						return_value = pipeline_.finalizeCurrentStep( current_execution_units );

						// not null => errorstring
						if( return_value != null )
							return return_value;
					}
					else
					{
						printMessage( "== Step (" + pipeline_.getCurrentPipelinePosition() + "/" + pipeline_.getAmountOfSteps() + ") = Nothing to be done ==================================================\n" );
						// This result is not checked here, so later steps still run. It stays in
						// return_value until a later step overwrites it, and if it is still
						// non-null after the loop, the pipeline cleanup is skipped.
						return_value = pipeline_.finalizeCurrentStep( null );
					}
				}
				else
				{
					printMessage( "== Step (" +
							pipeline_.getCurrentPipelinePosition() + "/" + pipeline_.getAmountOfSteps() + ") = Already Completed ===================================================\n" );
				}

				pipeline_.goToNext();
			}

			printMessage( "\n== Cleaning:" );
			// if autocleanup is disabled, show it
			if( pipeline_.getPipelineCommandLine().hasOption( "autocleanup-disabled" ) )
			{
				printMessage( " Disabled\n" );
			}
			else
			{
				// check if a previous error occured that wasn't cleaned.
				if( return_value == null )
				{
					pipeline_.cleanupPipeline( command_line, commandline_options );
					printMessage( " Done\n" );
				}
				else
				{
					printMessage( " Disabled\n" );
				}
			}

			printMessage( "\n== Pipeline - (" + pipeline_.getPipelineName() + ")- Completed ==\n\n" );
		}
		catch( PipelineExecutionException e )
		{
			e.printStackTrace();
			return e.getMessage();
		}

		return null;
	}

	/**
	 * Runs the local units in map iteration order, skipping null units, and stores each command's
	 * result string on its unit (null on success). A failure to get options records that message
	 * on the unit and ends the loop, so later units do not run. The puts only replace values under
	 * existing keys.
	 */
	private void executeSequentialPipelineCommand( Map<String, PipelineExecutionUnit> execution_units )
	{
		if( execution_units != null && execution_units.size() > 0 );

		for( Map.Entry<String, PipelineExecutionUnit> tuple : execution_units.entrySet() )
		{
			String key = tuple.getKey();
			PipelineExecutionUnit execution_unit = tuple.getValue();

			if( execution_unit != null )
			{
				AbstractPipelineCommand current_command = execution_unit.getCommand();
				Options options = null;

				try
				{
					options = current_command.getCommandSpecificOptions();
				}
				catch ( CommandIntegrityException e )
				{
					e.printStackTrace();
					execution_unit.setErrorMessage( e.getMessage() );
					execution_unit.setCommand( current_command );
					execution_units.put( key, execution_unit );
					return;
				}

				// Builds a fresh command line with createCommandLine, whereas initialization used
				// getCommandLine.
				String result_string = current_command.executeCommand( execution_unit.createCommandLine(), options );

				execution_unit.setErrorMessage( result_string );
				execution_unit.setCommand( current_command );

				execution_units.put( key, execution_unit );
			}
		}
	}

	/**
	 * Handles one step in phases: initialize all units, split them into cluster and local units,
	 * restore earlier jobs, submit cluster jobs, run local units, wait for the cluster, fetch job
	 * files and merge back. Submitting before the local units run lets both proceed at the same
	 * time. Returns null on success, otherwise an error string.
	 */
	private String executeOptimizedPipelineCommand( Map<String, PipelineExecutionUnit> execution_units, Map<String, ClusterJobInterface> previously_submitted )
	{
		String error_string     = null;

		if( execution_units != null && execution_units.size() > 0 );

		printMessage( "\tInitializing necessary command jobs:\n" );
		// init report listener
		File stepreportfile = new File( pipeline_.getCurrentPipelinePositionsOutputPath(), "report.xml" );
		BulkWriteCommandReportChangedListener reportlistener = new BulkWriteCommandReportChangedListener( stepreportfile );

		// error_string is not reset per unit. Once one unit fails, every later unit skips checking
		// and initialization and gets the same message stored.
		for( Map.Entry<String, PipelineExecutionUnit> tuple : execution_units.entrySet() )
		{
			String execution_name               = tuple.getKey();
			PipelineExecutionUnit execution_unit = tuple.getValue();

			// The report is only attached for units that have a command set.
			if( execution_unit.getCommand() != null )
				reportlistener.add( execution_unit.getCommand().getReport(),true );

			if( execution_unit.getCommand() == null )
			{
				error_string = "executeCommand (Command not Set)";
			}

			if( error_string == null )
			{
				// Options, checkParameters and initCommand run in that order, and each runs only
				// if the previous one gave no error.
				CommandLine cli   = execution_unit.getCommandLine();
				Options options   = null;

				try
				{
					options = execution_unit.getCommand().getCommandSpecificOptions();
				}
				catch ( CommandIntegrityException e )
				{
					e.printStackTrace();
					error_string = e.getMessage();
				}

				if( error_string == null )
				{
					error_string = execution_unit.getCommand().checkParameters( cli );
				}

				if( error_string == null )
				{
					error_string = execution_unit.getCommand().initCommand( cli, options );
				}
			}

			if( error_string != null )
			{
				execution_unit.setErrorMessage( error_string );
			}
			execution_units.put( execution_name, execution_unit );
		}

		// Separating the executions into two lists.
		Map<String, PipelineExecutionUnit> cluster_execution_units       = new HashMap<String, PipelineExecutionUnit>();
		Map<String, PipelineExecutionUnit> sequential_execution_units    = new HashMap<String, PipelineExecutionUnit>();

		for( Map.Entry<String, PipelineExecutionUnit> tuple : execution_units.entrySet() )
		{
			String execution_name                = tuple.getKey();
			PipelineExecutionUnit execution_unit = tuple.getValue();

			// A null command fails instanceof, so such a unit goes to the local map.
			if( execution_unit.getCommand() instanceof AbstractClusterPipelineCommand )
			{
				cluster_execution_units.put( execution_name, execution_unit );
			}
			else
			{
				sequential_execution_units.put( execution_name, execution_unit );
			}
		}

		// Restoring earlier jobs: unit "align" with registered job "chr1" is looked up as
		// "align#chr1". If the map persisted by an earlier run has that key, the stored job object
		// replaces the fresh one, so submission and waiting act on the earlier job.
		if( cluster_execution_units != null && !cluster_execution_units.isEmpty() && previously_submitted != null )
		{
			int totaljobs = 0;
			for( Map.Entry<String, PipelineExecutionUnit> tuple : cluster_execution_units.entrySet() )
			{
				String cluster_execution_name             = tuple.getKey();
				PipelineExecutionUnit cluster_execution_unit   = tuple.getValue();
				AbstractClusterPipelineCommand cluster_command =  ( AbstractClusterPipelineCommand )cluster_execution_unit.getCommand();

				for( Map.Entry<String, ClusterJobInterface> registered_job : cluster_command.getAllRegisteredClusterJobs().entrySet() )
				{
					totaljobs++;

					String key = cluster_execution_name + "#" + registered_job.getKey();
					if( previously_submitted.containsKey( key ) )
					{
						// set the object reference
						cluster_command.getAllRegisteredClusterJobs().put( registered_job.getKey(), previously_submitted.get( key ) );
					}
				}
			}
		}

		Map<String, ClusterJobInterface> common_job_map = new HashMap<String, ClusterJobInterface>();
		if( cluster_execution_units != null && !cluster_execution_units.isEmpty() )
		{
			printMessage( "\tSubmitting all parallel cluster jobs:" );

			for( Map.Entry<String, PipelineExecutionUnit> tuple : cluster_execution_units.entrySet() )
			{
				String cluster_execution_name             = tuple.getKey();
				PipelineExecutionUnit cluster_execution_unit   = tuple.getValue();
				AbstractClusterPipelineCommand cluster_command =  ( AbstractClusterPipelineCommand )cluster_execution_unit.getCommand();

				try
				{
					// The first submission error is stored on its unit and returned at once,
					// leaving later units unsubmitted and the job file unwritten.
					cluster_command.submitJobs( cluster_command.getAllRegisteredClusterJobs(), false );
					printMessage( "." );
				}
				catch ( ClusterServiceException e )
				{
					e.printStackTrace();
					error_string = e.getExceptionMessage();
				}
				catch ( ClusterJobException e )
				{
					e.printStackTrace();
					error_string = e.getExceptionMessage();
				}

				if( error_string != null )
				{
					cluster_execution_unit.setErrorMessage( error_string );
					return error_string;
				}

				// The same "unit#job" keys used when restoring are used here, which lets a restart
				// match its persisted jobs.
				for( Map.Entry<String, ClusterJobInterface> submitted_job_tuple : cluster_command.getAllRegisteredClusterJobs().entrySet() )
				{
					common_job_map.put( cluster_execution_name + "#" + submitted_job_tuple.getKey(), submitted_job_tuple.getValue() );
				}

				cluster_execution_units.put( cluster_execution_name, cluster_execution_unit );
			}

			if( common_job_map != null && common_job_map.size() > 0 )
			{
				try
				{
					// Written before waiting, so a run stopped during the wait leaves the job map
					// for the next start. A write failure is only printed.
					ClusterClientHelper.persistSubmittedJobsMap( common_job_map, pipeline_.getCurrentPipelinePositionsOutputPath() + File.separator + "cluster_jobs" );
				}
				catch ( ClusterJobException e )
				{
					e.printStackTrace();
				}
			}
			printMessage( " Done\n" );
		}

		// Local units run while the cluster jobs are pending. They are skipped when an
		// initialization error is still set.
		if( error_string == null )
			executeSequentialPipelineCommand( sequential_execution_units );

		if( !cluster_execution_units.isEmpty() )
		{
			printMessage( "\tWaiting for all cluster jobs:" );

			// The first cluster command polls and checks exit codes for the whole common map,
			// which covers the jobs of every unit. It sleeps one second between polls.
			PipelineExecutionUnit first_cexecution_unit      = cluster_execution_units.values().iterator().next();
			AbstractClusterPipelineCommand cluster_command   =  ( AbstractClusterPipelineCommand )first_cexecution_unit.getCommand();

			try
			{
				while( !cluster_command.checkForAllJobsDone( common_job_map ) )
				{
					printMessage( "." );
					Thread.sleep(1000);
				}

				// Any returned entry marks the step as failed, and each message goes to the report
				// of the unit found under that entry's key, if one exists.
				Map<String, String> exit_code_messages = cluster_command.checkExitCodes( common_job_map );

				if( exit_code_messages.size() > 0 )
				{
					error_string = "One or more cluster jobs returned an invalid exit code!";
					for( Map.Entry<String, String> err_entry : exit_code_messages.entrySet() )
					{
						PipelineExecutionUnit unit = execution_units.get( err_entry.getKey() );
						if( unit != null )
						{
							unit.getCommand().getReport().setErrorMessage( err_entry.getValue() );
						}
					}
				}
			}
			catch ( ClusterServiceException e )
			{
				e.printStackTrace();
				error_string = e.getMessage();
			}
			catch ( InterruptedException e )
			{
				e.printStackTrace();
				error_string = e.getMessage();
			}

			// The wait result is stored only on the first cluster unit. On error the method
			// returns before any files are fetched.
			first_cexecution_unit.setErrorMessage( error_string );

			printMessage( " Done\n" );

			if( error_string != null )
			{
				return error_string;
			}
		}

		if( !cluster_execution_units.isEmpty() )
		{
			printMessage( "\tFetching all registered cluster job files:" );
			for( Map.Entry<String, PipelineExecutionUnit> tuple : cluster_execution_units.entrySet() )
			{
				String cluster_execution_name             = tuple.getKey();
				PipelineExecutionUnit cluster_execution_unit   = tuple.getValue();
				AbstractClusterPipelineCommand cluster_command =  ( AbstractClusterPipelineCommand )cluster_execution_unit.getCommand();

				// error_string keeps the last fetch or cleanup error of any unit.
				String unit_error = cluster_command.fetchAllRegisteredClusterJobFiles();
				// Reports are marked finished whether or not fetching succeeded, and fetching
				// continues for later units. Cleanup runs only after a successful fetch and when
				// the unit's command line enables it.
				cluster_command.getReport().setFinished();

				if( unit_error == null )
				{
					// Parametrize Cleanup - fail save
					if( cluster_command.isAutoCleanupEnabled( cluster_execution_unit.getCommandLine(), null ) )
					{
						unit_error = cluster_command.cleanupCommand( cluster_execution_unit.getCommandLine(), null );
					}
				}

				cluster_execution_unit.setErrorMessage( unit_error );
				if( unit_error != null )
					error_string = unit_error;

				cluster_execution_units.put( cluster_execution_name, cluster_execution_unit );
				printMessage( "." );
			}
			printMessage( " Done\n" );
		}

		// merge everything together in execution_units.
		if( cluster_execution_units != null && !cluster_execution_units.isEmpty() )
		{
			for( Map.Entry<String, PipelineExecutionUnit> tuple : cluster_execution_units.entrySet() )
			{
				String cluster_execution_name              = tuple.getKey();
				PipelineExecutionUnit cluster_execution_unit = tuple.getValue();

				execution_units.put( cluster_execution_name, cluster_execution_unit );
			}
		}

		if( sequential_execution_units != null && !sequential_execution_units.isEmpty() )
		{
			for( Map.Entry<String, PipelineExecutionUnit> tuple : sequential_execution_units.entrySet() )
			{
				String serial_execution_name                 = tuple.getKey();
				PipelineExecutionUnit serial_execution_unit    = tuple.getValue();

				execution_units.put( serial_execution_name, serial_execution_unit );
			}
		}

		List<CommandReport> reports = new ArrayList<CommandReport>();
		for( String key : execution_units.keySet() )
		{
			if( execution_units.get(key).getCommand() != null )
				reports.add(  execution_units.get(key).getCommand().getReport() );
		}

		// The value is null only if no phase recorded an error. Here it may carry a fetch or
		// cleanup error, reported after all units were processed.
		return error_string;
	}
}
