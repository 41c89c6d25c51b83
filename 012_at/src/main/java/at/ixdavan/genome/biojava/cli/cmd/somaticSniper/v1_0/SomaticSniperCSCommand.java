/*
 * Builds one cluster job from command-line options and registers it together with its result file.
 * initializeCommandImplementation gets a job from the factory, fills its parameter map with the
 * tumor and normal inputs, whichever optional values were given and the reference prefix, and
 * attaches the map to the job. It then registers the job and the result file under the command
 * name. Failures while filling or registering come back as the exception message instead of being
 * thrown, and checkParameters validates the two input files, normal first.
 */
package at.ixdavan.genome.biojava.cli.cmd.somaticSniper.v1_0;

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

/**
 * 
 * SomaticSniper Interface
 * 
 */
public class SomaticSniperCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Used both as the command name from getCommandName, under which the job is registered, and as
	 * the job name in the result file registration, so the two stay linked only while both use
	 * this one value.
	 */
	public static final String CMD_NAME 					= "SOMATICSNIPER_v1.0";
	
	/**
	 * Each annotation declares an option; the constant's value, not the longOption text, is the
	 * key the code passes to hasOption, getOptionValue and the helper methods.
	 */
	@CommandOption( longOption="ssP", required=true, description="Prefix for reference" )
	public static final String OPT_PREFIX = "ssP";
	
	@CommandOption( longOption="ssTumor", required=true, description="defines the TUMOR input file in bam format" )
	public static final String OPT_INPUT_TUM = "ssTum";
	
	@CommandOption( longOption="ssNorm", required=true, description="defines the NORMAL input file in bam format" )
	public static final String OPT_INPUT_NORM = "ssNorm";
					
	@CommandOption( longOption="ssq", required=false, description="INT \ufb01ltering reads with mapping quality less than INT [0]" )
	public static final String OPT_INPUT_SMALL_Q = "ssq";
	
	@CommandOption( longOption="ssQ", required=false, description="INT \ufb01ltering somatic snv output with somatic quality less than INT [15]" )
	public static final String OPT_INPUT_BIG_Q = "ssQ";
		
	@CommandOption( isSwitch=true, longOption="ssp", required=false, description="FLAG disable priors in the somatic calculation. Increases sensitivity for solid tumors" )
	public static final String OPT_INPUT_P = "ssp";
		
	@CommandOption( isSwitch=true, longOption="ssJ", required=false, description="FLAG Use prior probabilities accounting for the somatic mutation rate" )
	public static final String OPT_INPUT_J = "ssJ";
		
	@CommandOption( longOption="sss", required=false, description="FLOAT prior probability of a somatic mutation (implies -J) [0.01]" )
	public static final String OPT_INPUT_S = "sss";
	
	@CommandOption( longOption="ssT", required=false, description="FLOAT theta in maq consensus calling model (for -c/-g) [0.850000]" )
	public static final String OPT_INPUT_T = "ssT";
	
	@CommandOption( longOption="ssN", required=false, description="INT number of haplotypes in the sample (for -c/-g) [2]" )
	public static final String OPT_INPUT_N = "ssN";
		
	@CommandOption( longOption="ssr", required=false, description="FLOAT prior of a di\ufb00erence between two haplotypes (for -c/-g) [0.001000]" )
	public static final String OPT_INPUT_R = "ssr";
	
	@CommandOption( longOption="ssForm", required=false, description="STRING select output format (vcf or classic) [classic]" )
	public static final String OPT_INPUT_FORMAT = "ssForm";
			
	/**
	 * The value given for this option is registered as the job's result file name; it is read here
	 * with no presence check of its own.
	 */
	@CommandOption( longOption="ssOutput", required=true, description="Name of resultfile" )
	public static final String OPT_RESULT_FILE = "ssO";
	
	
	
	
	public SomaticSniperCSCommand()
	{
	
	}

	@Override
	public String getCommandName() 
	{
		return CMD_NAME;
	}
	
	
	/**
	 * Returns null once the job and result file are registered, or the message of the IOException
	 * or ClusterJobException that stopped it.
	 */
	protected String initializeCommandImplementation( CommandLine command, Options parameters )
	{
		ClusterJobInterface igtJob = getJobFactory().getInstance( 800 );
		Map<String, ParameterValueInterface> parameterMap = initParameterMap( igtJob );
	
		try
		{		
			// Both input files are set first; a failure in either leaves the job unregistered and
			// returns the exception message.
			setInputFileByName( command, parameterMap, igtJob, OPT_INPUT_TUM );
			setInputFileByName( command, parameterMap, igtJob, OPT_INPUT_NORM );
	
			// Each optional value is copied only when present, so options missing from the command
			// line are left out of the map rather than given a value here.
			if ( command.hasOption( OPT_INPUT_SMALL_Q ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_SMALL_Q );
			if ( command.hasOption( OPT_INPUT_BIG_Q ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_BIG_Q );
			if ( command.hasOption( OPT_INPUT_P ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_P );
			if ( command.hasOption( OPT_INPUT_J ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_J );
			if ( command.hasOption( OPT_INPUT_S ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_S );
			if ( command.hasOption( OPT_INPUT_T ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_T );
			if ( command.hasOption( OPT_INPUT_N ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_N );
			if ( command.hasOption( OPT_INPUT_R ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_R );
			if ( command.hasOption( OPT_INPUT_FORMAT ) )
				addSwitchToParameterMap( command, parameterMap, OPT_INPUT_FORMAT );
			// The prefix is required but still guarded, and it goes through the resource helper
			// rather than the plain value helper used above.
			if ( command.hasOption( OPT_PREFIX ) )
				addResourceValueToParameterMap( command, parameterMap, OPT_PREFIX );						
	
			// The map is attached only after every entry is added, and before the job is
			// registered.
			igtJob.setParameters( parameterMap );
					
			// register the job					
			registerClusterJob( getCommandName(), igtJob );
						
			// register the result file
			registerClusterJobFile( CMD_NAME, OPT_RESULT_FILE, command.getOptionValue( OPT_RESULT_FILE ), JobFileMapping.JobFileType.RESULT_FILE );
					
			return null;
		}
		catch( IOException e )
		{		
			return e.getMessage();
		} 
		catch( ClusterJobException e )
		{						
			return e.getMessage();
		} 		
	}
	
	/**
	 * Checks normal, then tumor, and returns the first error message; null means both files
	 * passed.
	 */
	public String checkParameters( CommandLine command ) 
	{
		String error = checkFileParameterValidity( command, OPT_INPUT_NORM );
		if ( error != null )
			return error;				
	
		error = checkFileParameterValidity( command, OPT_INPUT_TUM );
		if ( error != null )
			return error;							
	
		return error;
	}

}
