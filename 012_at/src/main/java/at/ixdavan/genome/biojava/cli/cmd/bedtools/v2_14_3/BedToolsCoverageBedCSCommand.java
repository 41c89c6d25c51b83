/*
 * Builds and registers one cluster job that computes coverage of an A input, either a feature file
 * or a BAM file, against a required B feature file. checkParameters validates the file options,
 * and initializeCommandImplementation turns the options into the job's parameter map, sets the
 * parameters, registers the job and, when a prefix is given, a result file. Both methods report
 * errors as a message string and return null on success.
 */
package at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class BedToolsCoverageBedCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Serves as the command name and as the key for registering both the job and its result file,
     * so all of these stay in step.
     */
    public static final String CMD_NAME = "COVERAGEBED.v2_14_3";
    
    /**
     * covBedA takes precedence over this option; when covBedA is absent, this BAM option is the
     * one validated and sent to the job, even if it was not given either.
     */
    @CommandOption(longOption = "covBedAbam", required = false, description = "defines the input file in BAM format")
    public static final String OPT_INPUT_ABAM = "covBedAbam";

    @CommandOption(longOption = "covBedA", required = false, description = "defines the input file in bed/gff/vcf format")
    public static final String OPT_INPUT_A = "covBedA";

    @CommandOption(longOption = "covBedB", required = true, description = "defines the input file in bed/gff/vcf format (e.g.: exone-region file)")
    public static final String OPT_INPUT_B = "covBedB";

    /**
     * This switch and the three below it are added to the job only when present on the command
     * line.
     */
    @CommandOption(isSwitch = true, longOption = "covBedS", required = false, description = "force strandedness")
    public static final String OPT_STRANDEDNESS = "covBedS";

    @CommandOption(isSwitch = true, longOption = "covBedHist", required = false, description = "report a histogram of coverage for each feature in B as well as a summary histogram for _all_ features in B.")
    public static final String OPT_HISTOGRAM = "covBedHist";

    @CommandOption(isSwitch = true, longOption = "covBedD", required = false, description = "report the depth at each position in each B feature")
    public static final String OPT_EACH_POSITION = "covBedD";

    @CommandOption(isSwitch = true, longOption = "covBedSplit", required = false, description = "treat 'split' BAM or BED12 entries as distinct BED intervals")
    public static final String OPT_SPLIT = "covBedSplit";
    
    /**
     * Only used to name the result file; without it no result file is registered.
     */
    @CommandOption(longOption = "covBedPrefix", required = false, description = "Prefix of the resultfiles.")
    public static final String OPT_RESULTPREFIX = "covBedP";

    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }
    
	@Override
	protected String initializeCommandImplementation(CommandLine command,
			Options parameters)
	{
        // The parameter map is initialised from this job, so the job must exist before any option
        // is added.
        ClusterJobInterface igtJob = getJobFactory().getInstance(700);
        
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);

        try
        {
        	// This repeats the A-over-BAM choice in checkParameters, so the file that is validated
        	// is the file the job receives.
        	if( command.getOptionValue( OPT_INPUT_A ) != null )
              setInputFileByName(command, parameterMap, igtJob, OPT_INPUT_A);
        	else
        		setInputFileByName(command, parameterMap, igtJob, OPT_INPUT_ABAM);
        	
            setInputFileByName(command, parameterMap, igtJob, OPT_INPUT_B);

            if (command.hasOption(OPT_STRANDEDNESS))
                addSwitchToParameterMap(command, parameterMap, OPT_STRANDEDNESS);
            if (command.hasOption(OPT_HISTOGRAM))
                addSwitchToParameterMap(command, parameterMap,
                                    OPT_HISTOGRAM);
            if (command.hasOption(OPT_EACH_POSITION))
                addSwitchToParameterMap(command, parameterMap,
                                    OPT_EACH_POSITION);
            if (command.hasOption(OPT_SPLIT))
                addSwitchToParameterMap(command, parameterMap,
                                    OPT_SPLIT);

                        // Parameters are set only after every option has been added, and before
                        // the job is registered.
                        igtJob.setParameters(parameterMap);

            registerClusterJob(getCommandName(), igtJob);

            // For example, the prefix "testdata" registers "testdata.bed.coverage" under CMD_NAME
            // with the key "covResult" as a result file.
            if( command.hasOption( OPT_RESULTPREFIX ) )
            {
            	String resultPrefix = command.getOptionValue( OPT_RESULTPREFIX );
            	        	
            	registerClusterJobFile(
            			CMD_NAME, "covResult", 
            			resultPrefix + ".bed.coverage", JobFileMapping.JobFileType.RESULT_FILE);            	
            }
            
            return null;
        }
        catch (IOException e)
        {
            // I/O and cluster-job failures are both turned into their message, which the caller
            // treats as an error.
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
        // B is required, so it is checked first and any error is returned before the A inputs are
        // looked at.
        String error = checkFileParameterValidity(command, OPT_INPUT_B);
        
        if (error != null)
            return error;

        if( command.getOptionValue( OPT_INPUT_A ) != null )
        	error = checkFileParameterValidity(command, OPT_INPUT_A);
        else
        	error = checkFileParameterValidity(command, OPT_INPUT_ABAM);

        return error;
	}
	
}
