/*
 * Builds and validates one cluster job for single-end read alignment from command-line options.
 * checkParameters checks the read and sai files, the reference prefix, the top-hits count and the
 * read-group format, returning the first error or null. initializeCommandImplementation gets job
 * definition 361, fills its parameter map from the options present and sets it on the job. It then
 * registers the job and its result files under CMD_NAME.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class BwaSamseCSCommand
		extends AbstractClusterPipelineCommand
{
	/**
	 * Name under which the job and its result files are registered.
	 */
	public final static String CMD_NAME = "BWA_SAMSE.v0_5_10";

	
	@CommandOption(longOption="bwass-inputfile",required=true,description="Sequence read file in Fastq format.")
	public final static String OPT_INPUTFILE = "bwassI";

	@CommandOption(longOption="bwass-saifile",required=true,description="Input sai file.")
	public final static String OPT_SAIFILE = "bwassS";

	@CommandOption(longOption="bwass-prefix",description="Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]")
	public final static String OPT_PREFIX="bwassP";
	
	@CommandOption(longOption="bwass-result",required=true,description="Resulting bam file prefix.")
	public final static String OPT_RESULTPREFIX="bwassR";
	
	@CommandOption(longOption="bwass-n-top-hits",description="Maximum number of alignments to output in the XA tag for reads paired properly. If a read has more than INT hits, the XA tag will not be written." +
			" [3]")
	public final static String OPT_N_TOP_HITS = "bwassn";
	
	@CommandOption(longOption="bwass-rg",description="Specify the read group in a format like \u2018@RG\tID:foo\tSM:bar\u2019. [null]")
	public final static String OPT_READ_GROUP = "bwassr";	
	
	@CommandOption(longOption="bwass-download-sam",isSwitch=true,description="Download result sam file.")
	public final static String OPT_DL_SAM = "bwassD";

	/**
	 * Optional color-space inputs, used only when both are given.
	 */
	@CommandOption(longOption="bwass-cs-fasta",description="csfasta file for color space")
	public final static String OPT_CS_FASTA = "bwassT";
	
	@CommandOption(longOption="bwass-cs-qual",description="Quality fasta file for color space")
	public final static String OPT_CS_QUAL = "bwassQ";
	
	@Override
	public String getCommandName() {
		
		return CMD_NAME;
	}
	//codebeat:disable[BLOCK_NESTING,BLOCK_DEPTH]
	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) {
		// The parameter map is initialised from this job, so the options below extend the job's
		// own map.
		ClusterJobInterface bwaJob = getJobFactory().getInstance(361);
		Map<String, ParameterValueInterface> parameterMap = initParameterMap(bwaJob);
		try {
			// The read file and the sai file are set first. An exception from any step returns its
			// message and skips registration.
			setInputFileByName(command, parameterMap, bwaJob, BwaSamseCSCommand.OPT_INPUTFILE);
			setInputFileByName(command, parameterMap, bwaJob, BwaSamseCSCommand.OPT_SAIFILE);
			
			// Both color-space files must be present to be passed, under the explicit names
			// bwasscsfasta and bwasscsqual; one file alone is ignored.
			if (command.hasOption(BwaSamseCSCommand.OPT_CS_FASTA) && command.hasOption(BwaSamseCSCommand.OPT_CS_QUAL)) {
				setInputFileByName(command, parameterMap, bwaJob, BwaSamseCSCommand.OPT_CS_FASTA, "bwasscsfasta");
				setInputFileByName(command, parameterMap, bwaJob, BwaSamseCSCommand.OPT_CS_QUAL, "bwasscsqual");
			}			
			
			// Optional options are added only when present; the prefix goes through the
			// resource-value helper.
			if (command.hasOption(BwaSamseCSCommand.OPT_PREFIX)) {
				addResourceValueToParameterMap(command, parameterMap, BwaSamseCSCommand.OPT_PREFIX);
			}
		
			if (command.hasOption(BwaSamseCSCommand.OPT_N_TOP_HITS)) {
				addToParameterMap(command, parameterMap, BwaSamseCSCommand.OPT_N_TOP_HITS);
			}
						
			if (command.hasOption(BwaSamseCSCommand.OPT_READ_GROUP)) {
				addToParameterMap(command, parameterMap, BwaSamseCSCommand.OPT_READ_GROUP);
			}
			
			// The map is set on the job only after every option has been added.
			bwaJob.setParameters(parameterMap);
		} catch (IOException e) {
			return e.getMessage();
		} catch (ClusterJobException e) {
			return e.getMessage();
		}
		registerClusterJob(getCommandName(), bwaJob);
		
		//register job specific result files
		String resultPrefix = command.getOptionValue(OPT_RESULTPREFIX);	
		if (command.hasOption(OPT_DL_SAM)){
			registerClusterJobFile(getCommandName(), "samfile", resultPrefix+".sam",JobFileMapping.JobFileType.RESULT_FILE);
		}
		
		registerClusterJobFile(getCommandName(), "stderr", resultPrefix+".log",JobFileMapping.JobFileType.RESULT_FILE);
		return null;
	}
	//codebeat:enable[BLOCK_NESTING,BLOCK_DEPTH]
	
	@Override
	public String checkParameters(CommandLine command) {
		// Stops at the first failing check and returns its message; the color-space files are not
		// checked here.
		String error;
		error = checkFileParameterValidity(command,OPT_INPUTFILE);
		if (error!=null){
			return error;
		}
		error = checkFileParameterValidity(command,OPT_SAIFILE);
		if (error!=null){
			return error;
		}
		
		error = GenomeReferenceHelper.checkParameters(command, OPT_PREFIX);
		if (error!=null){
			return error;
		}
		
		error = checkOptIntParameterValidity(command, OPT_N_TOP_HITS);
		if (error!=null){
			return error;
		}
		
		if (command.hasOption(OPT_READ_GROUP)){
			// Uses the same pattern as the paired command: each separator is two literal
			// backslashes followed by t, ID and SM need non-whitespace values, and nothing may
			// follow SM.
			Pattern p = Pattern.compile("^@RG\\\\\\\\tID:\\S+\\\\\\\\tSM:\\S+$");
			Matcher m = p.matcher(command.getOptionValue(OPT_READ_GROUP));
			if (!m.matches()){
				return "Invalid read group definition.";
			}
		}
		
		// Null means all checks passed.
		return null;
	}
}
