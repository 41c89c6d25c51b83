/*
 * Turns command-line options into a fold coverage cluster job. It fills a parameter map from up to
 * four optional read files and a genome prefix, hands the map to the job, then registers the job
 * and one result file. Options are declared by @CommandOption annotations on the short-name
 * constants. If building the parameters fails, the error message is returned and nothing is
 * registered.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping.JobFileType;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class FoldCoverageCSCommand extends AbstractClusterPipelineCommand
{
	
	public static final String CMD_NAME = "FOLD_COVERAGE";
	
	@CommandOption(longOption = "fastqfile1", required = false, description = "The fastq input file for the first read")
	
	public static final String OPT_FASTQFILE1 = "fq1";
	@CommandOption(longOption = "bamfile1", required = false, description = "The bam input file for the first read")
	
	public static final String OPT_BAMFILE1 = "bam1";
	@CommandOption(longOption = "fastqfile2", required = false, description = "The fastq input file for the second read")
	
	public static final String OPT_FASTQFILE2= "fq2";
	@CommandOption(longOption = "bamfile2", required = false, description = "The bam input file for the second read")
	
	public static final String OPT_BAMFILE2 = "bam2";
	/**
	 * Required, unlike the four read file options; its value goes into the job under the key
	 * genome-size-file.
	 */
	@CommandOption(longOption = "genome-prefix", required = true, description = "Prefix of the reference database. " +
            "Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]")
            
	/**
	 * the genome-prefix parameter 
	 */
	public static final String OPT_GENOME_PREFIX = "genP";
	@CommandOption(longOption = "outputfile", required = true, description = "The outputfile name")
	
	public static final String OPT_OUTPUTFILE = "o";
	
	@Override
	public String getCommandName() {

		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters)
	{
		Map<String, ParameterValueInterface> parameter_map;
		
		ClusterJobInterface foldCovJob = getJobFactory().getInstance(380);
		parameter_map = initParameterMap(foldCovJob);
		try
		{
			// Each input is added only when its option is present, looked up by the short name,
			// for example bam1.
			if (command.hasOption(OPT_BAMFILE1))
			    setInputFileByName(command, parameter_map, foldCovJob, OPT_BAMFILE1);
			if (command.hasOption(OPT_BAMFILE2))
			    setInputFileByName(command, parameter_map, foldCovJob, OPT_BAMFILE2);
			if (command.hasOption(OPT_FASTQFILE1))
				setInputFileByName(command, parameter_map, foldCovJob, OPT_FASTQFILE1);
			if (command.hasOption(OPT_FASTQFILE2))
				setInputFileByName(command, parameter_map, foldCovJob, OPT_FASTQFILE2);
			// Passes the prefix option together with genome-size-file as the parameter name in the
			// job, instead of the option name.
			addResourceValueToParameterMap(command, parameter_map, OPT_GENOME_PREFIX, "genome-size-file");
			
			foldCovJob.setParameters(parameter_map);
		}
		catch (IOException e)
		{
			// Returning here skips both registrations below, so a job whose parameters failed is
			// never registered.
			e.printStackTrace();
			return e.getMessage();
		}
		catch (ClusterJobException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
		
		registerClusterJob(getCommandName(), foldCovJob);
		
		// The output name is read by the long name outputfile, while the inputs above are read by
		// their short names. The file is registered under the key resultfile.
		registerClusterJobFile(getCommandName(), "resultfile", command.getOptionValue("outputfile"), JobFileType.RESULT_FILE);  	
	    return null;
	}

	@Override
	public String checkParameters(CommandLine command)
	{
		return null;
	}

}
