/*
 * Runs the local coverage-statistics command as a cluster job. It exposes four of that command's
 * options as its own: input, output, and the high and low thresholds. The input file and any
 * thresholds that were given go into the job's parameter map. The job is registered under
 * CMD_NAME, with the output file and a companion ".log" file as results. Errors come back as
 * message strings, and null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class CoverageStatisticsCSCommand extends AbstractClusterPipelineCommand
{
	public static final String CMD_NAME = "COVERAGE_STATISTICS_CS";

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}
	
    @Override
	protected Options getCommandSpecificOptionsImplementation() throws CommandIntegrityException
	{
		Options options = new Options();

        // Only these four options are exposed, and they are the same four that
        // initializeCommandImplementation reads through the subcommand's constants.
        makeSubcommandOptionsPublic(options, new CoverageStatisticsCommand(), "", new String[]{ CoverageStatisticsCommand.OPT_INPUT, CoverageStatisticsCommand.OPT_OUTPUT,
        																				  		 CoverageStatisticsCommand.OPT_HIGH_TH, CoverageStatisticsCommand.OPT_LOW_TH } );
        
        return options;
	}
    
	@Override
	protected String initializeCommandImplementation(CommandLine command,
													 Options parameters)
	{
		// The parameter map depends on this job instance, so the job is created first.
		ClusterJobInterface covStatsJob = getJobFactory().getInstance(701);
		
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(covStatsJob);

        try
        {
        	setInputFileByName(command, parameterMap, covStatsJob, CoverageStatisticsCommand.OPT_INPUT);
        	
            // Thresholds are optional and are passed as values, not switches; when one is missing,
            // the job gets no entry for it.
            if (command.hasOption(CoverageStatisticsCommand.OPT_LOW_TH))
                addToParameterMap(command, parameterMap, CoverageStatisticsCommand.OPT_LOW_TH);
            if (command.hasOption(CoverageStatisticsCommand.OPT_HIGH_TH))
                addToParameterMap(command, parameterMap,
                                  CoverageStatisticsCommand.OPT_HIGH_TH);

            covStatsJob.setParameters(parameterMap);
            registerClusterJob(getCommandName(), covStatsJob);
            
    		// The output path comes straight from the option, and the log name appends ".log" to
    		// it, for example "result.cov.stats" gives "result.cov.stats.log".
    		registerClusterJobFile(
    				CMD_NAME, CoverageStatisticsCommand.OPT_OUTPUT, 
                   	command.getOptionValue( CoverageStatisticsCommand.OPT_OUTPUT ), JobFileMapping.JobFileType.RESULT_FILE );

    		registerClusterJobFile(
    				CMD_NAME, "csLog", 
                   	command.getOptionValue( CoverageStatisticsCommand.OPT_OUTPUT ) + ".log", JobFileMapping.JobFileType.RESULT_FILE );
            
            return null;
        }
        catch (IOException e)
        {
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }
	}
        
    @Override
	public String checkParameters(CommandLine command)
    {
    	// Only the input file is validated here; the output and the thresholds are not checked.
    	return checkFileParameterValidity(command, CoverageStatisticsCommand.OPT_INPUT);
    }
}
