/*
 * Validates the options of a pipeline command, then configures one cluster job that merges
 * GATK-annotated homozygous and heterozygous VCF files with an ANNOVAR-annotated file.
 * checkParameters returns a message for the first invalid option, or null when all pass.
 * initializeCommandImplementation loads the job, fills its parameter map from the three input
 * files and three options, and registers the job under CMD_NAME. It then maps the job's stderr,
 * stdout, output and trace files to their command options. Setup failures come back as an error
 * string rather than as thrown exceptions.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.ann;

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

public class MergeGATKAndAnnovarToAMTFormatCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * Returned by getCommandName and used as the key that ties the registered job to each of its
	 * registered files.
	 */
	public static final String CMD_NAME = "MERGE_GATK_AND_ANNOVAR_ANNOTATIONS";
	
	// current Allow Values for Trust Zygosity
	public static final String TOOL_ANNOVAR = "annovar";
	/**
	 * Compared case-insensitively in checkParameters, so "GATK" or "Annovar" are accepted too.
	 */
	public static final String TOOL_GATK = "gatk";
	
	// File Arguments //
	@CommandOption(
			longOption = "amt-gatk-hom",
			required   = true,
			description = "the gatk annotated vcf file for homozygous mutations")
	public static final String OPT_GATK_HOM_VCF = "amtGHom";
	
	@CommandOption(
			longOption = "amt-gatk-het",
			required   = true,
			description = "the gatk annotated vcf file for heterozygous mutations")
	public static final String OPT_GATK_HET_VCF = "amtGHet";
	
	@CommandOption(
			longOption = "amt-annovar",
			required   = true,
			description = "the annovar annotated file containing hetero- and homozygous mutations")
	public static final String OPT_ANNOVAR = "amtA";
	
	@CommandOption(
			longOption = "amt-outputvcf",
			required   = false,
			description = "the path to the outputfile in VCF format")
	public static final String OPT_OUTPUTVCF = "amtOV";
	
	@CommandOption(
			longOption = "amt-outputamt",
			required   = false,
			description = "the path to the outputfile in AMT format")
	public static final String OPT_OUTPUTAMT = "amtOA";
	
	@CommandOption(
			longOption = "amt-tracefile-zygosityconflict",
			required   = false,
			description = "the path to the outputfile where entries with conflicting zygosity between GATK and ANNOVAR should be written")
	public static final String OPT_TRACE_ZYGOSITY = "amtTFZ";
	
	@CommandOption(
			longOption = "amt-tracefile-missing",
			required   = false,
			description = "the path to the outputfile where entries which only exist in one file should be written")
	public static final String OPT_TRACE_MISSING = "amtTFM";
	
	@CommandOption(
			longOption = "amt-stdout",
			required   = false,
			description = "Standard output from the cluster")
	public static final String OPT_STDOUT = "amtStdo";

	@CommandOption(
			longOption = "amt-stderr",
			required   = false,
			description = "Standard error from the cluster")
	public static final String OPT_STDERR = "amtStde";
	
	// other options //
	@CommandOption(
			longOption  = "amt-trustzygosity",
			required    = false,
			description = "Which tool do you trust with zygosity decision? [gatk] | annovar")
	public static final String OPT_TRUSTZYGOSITY = "amtTZ";
	
	@CommandOption(
			longOption = "amt-samplegroup",
			required    = false,
			description = "The sample group as it should be written in the column. Defaults to annovar filename base." )
	public static final String OPT_SAMPLEGROUP = "amtsg";
	
	@CommandOption(
			longOption = "amt-type",
			required   = true,
			description = "The input type. DIP or SNP." )
	public static final String OPT_TYPE = "amtt";
	
	
	/**
	 * Checks run in a fixed order: at least one output, then the zygosity tool, then the three
	 * input files, then the type. Only the first failure's message is returned.
	 */
	@Override
	public String checkParameters(CommandLine inCommandLine)
	{
		String theResult = null;
		
		String theTmpCheck = inCommandLine.getOptionValue(OPT_OUTPUTVCF);
		String theTmpCheck2 = inCommandLine.getOptionValue(OPT_OUTPUTAMT);
		
		// Either output alone is enough; for example, giving only OPT_OUTPUTAMT skips this branch.
		if (theTmpCheck == null && theTmpCheck2 == null)
		{
			theResult = "You have to specify at least 1 outputfile. (" + OPT_OUTPUTVCF + " and/or " + OPT_OUTPUTAMT + ")";
		} else {
			theTmpCheck = inCommandLine.getOptionValue(OPT_TRUSTZYGOSITY);
			// A missing trust option passes, because only a non-null value that matches neither
			// tool is rejected.
			if (theTmpCheck != null && !theTmpCheck.equalsIgnoreCase(TOOL_ANNOVAR) && !theTmpCheck.equalsIgnoreCase(TOOL_GATK))
			{
				theResult = "Invalid tool selected for Zygosity trust (" + theTmpCheck + "). Must be either [" + 
						TOOL_GATK + "] | " + TOOL_ANNOVAR;
			} else {
				// Each later file check runs only while theResult is still null, so a bad
				// homozygous file is reported before a bad heterozygous or annovar file.
				theResult  = checkFileParameterValidity(inCommandLine, OPT_GATK_HOM_VCF);
				if (theResult == null)
					theResult = checkFileParameterValidity(inCommandLine, OPT_GATK_HET_VCF);
				
				if (theResult == null)
					theResult = checkFileParameterValidity(inCommandLine, OPT_ANNOVAR);
				
				if (theResult == null)
				{
					theTmpCheck = inCommandLine.getOptionValue(OPT_TYPE);
					// Case-insensitive, so "dip" or "Snp" pass, while anything else, such as
					// "INDEL", is rejected.
					if (!(theTmpCheck.equalsIgnoreCase("DIP") || theTmpCheck.equalsIgnoreCase("SNP")))
					{
						theResult = "Invalid input type defined! Must be either DIP or SNP!";
					}
				}
			}
		}
		
		return theResult;
	}

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	/**
	 * Returns null on success, otherwise the message of the exception that stopped setup.
	 */
	@Override
	protected String initializeCommandImplementation(CommandLine inCommandLine,
			Options inCommandLineOptions)
	{
		String theError = null;
		
		// 392 is the cluster job id of the merge job
		ClusterJobInterface theAMTJob = getJobFactory().getInstance(392);
		// The map is filled by the calls below and handed to the job only once every input and
		// option has been added.
		Map<String, ParameterValueInterface> theVal = initParameterMap(theAMTJob);
		
		try{
			setInputFileByName(inCommandLine, theVal, theAMTJob, OPT_ANNOVAR);
			setInputFileByName(inCommandLine, theVal, theAMTJob, OPT_GATK_HET_VCF);
			setInputFileByName(inCommandLine, theVal, theAMTJob, OPT_GATK_HOM_VCF);
			addToParameterMap(inCommandLine, theVal, OPT_TYPE);
			addToParameterMap(inCommandLine, theVal, OPT_TRUSTZYGOSITY);
			addToParameterMap(inCommandLine, theVal, OPT_SAMPLEGROUP);
			
			// Parameters are set before the job is registered, and this.getCommandName() yields
			// CMD_NAME, the same key the file registrations below use.
			theAMTJob.setParameters(theVal);
			registerClusterJob(this.getCommandName(), theAMTJob);
			
			// Stderr and stdout are exposed under the job file names "error" and "log" and written
			// to the paths given by the optional OPT_STDERR and OPT_STDOUT options.
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, "error"
					, OPT_STDERR
					, JobFileMapping.JobFileType.RESULT_FILE);
			
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, "log"
					, OPT_STDOUT
					, JobFileMapping.JobFileType.RESULT_FILE);
			
			// For outputs and trace files, the option name serves both as the job file name and as
			// the command option that supplies the path.
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, OPT_OUTPUTAMT
					, OPT_OUTPUTAMT
					, JobFileMapping.JobFileType.RESULT_FILE);
			
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, OPT_OUTPUTVCF
					, OPT_OUTPUTVCF
					, JobFileMapping.JobFileType.RESULT_FILE);
			
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, OPT_TRACE_MISSING
					, OPT_TRACE_MISSING
					, JobFileMapping.JobFileType.RESULT_FILE);
			
			registerClusterJobFileUsingCommandOption( inCommandLine
					, CMD_NAME
					, OPT_TRACE_ZYGOSITY
					, OPT_TRACE_ZYGOSITY
					, JobFileMapping.JobFileType.RESULT_FILE);
		} catch (IOException e)
		{
			// The first failing step ends setup, so later parameters and file registrations are
			// skipped; both exception types reduce to their message.
			theError = e.getMessage();
		} catch (ClusterJobException e)
		{
			theError = e.getMessage();
		}
		
		return theError;
	}

}
