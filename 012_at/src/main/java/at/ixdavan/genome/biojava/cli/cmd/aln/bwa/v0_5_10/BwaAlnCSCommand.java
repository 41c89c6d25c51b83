/*
 * Builds and registers a cluster job that runs BWA's aln step on color-space reads from
 * command-line options. checkParameters validates the options and returns the first error message,
 * or null if all pass. initializeCommandImplementation gets a job from the job factory and copies
 * the input file, the reference prefix, each valued option given and each switch given into a
 * parameter map. It then sets that map on the job and registers the job and its two result files
 * under CMD_NAME. Both methods report failure by returning an error string rather than throwing.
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

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class BwaAlnCSCommand extends AbstractClusterPipelineCommand {

	/**
	 * Key under which the job and its result files are registered, because getCommandName returns
	 * it to both registration calls.
	 */
	public static final String CMD_NAME="BWA_ALN.v0_5_10";
	
	/**
	 * Each constant below is the short option name read from the CommandLine, and its annotation
	 * declares the long name, whether it is required, and whether it is a switch.
	 */
	@CommandOption (
			longOption="bwaa-inputfile",
			required=true,
			description="Sequence read file in Fastq format."
			)
	public static final String OPT_INPUTFILE="bwaaI";
	
	@CommandOption (
			longOption="bwaa-prefix",
			description="Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.color"
				+"are allowed [default value: hg19]",
			required=true
			)
	public static final String OPT_PREFIX="bwaaP";
	
	/**
	 * Its value is the base name for both result files registered in
	 * initializeCommandImplementation.
	 */
	@CommandOption (
			longOption="bwaa-result",
			required=true,
			description="Prefix of the resultfile. [value of option"+OPT_INPUTFILE+"]"
			)
	public static final String OPT_RESULTPREFIX="bwaaR";
	
	/**
	 * Accepts an integer or a fraction, which is why checkParameters validates it as a double
	 * while the other valued options are validated as ints.
	 */
	@CommandOption (
			longOption="bwaa-max-ed",
			description="Maximum edit distance if the value is INT, or the fraction of missing alignments given 2% uniform base error rate if FLOAT. "+
			   "In the latter case, the maximum edit distance is automatically chosen for different read lengths. [default value: 0.04]"
			)
	public static final String OPT_MAX_EDIT_DISTANCE="bwaan";
	
	@CommandOption (
			longOption="bwaa-max-go",
			description="Maximum number of gap opens. [default value: 1]"
			)
	public static final String OPT_MAX_GAP_OPENS="bwaao";
	
	@CommandOption (
			longOption="bwaa-max-ge",
			description="Maximum number of gap extensions, -1 for k-difference mode "+
				"(disallowing long gaps). [default value: -1]"
			)
	public static final String OPT_MAX_GAP_EXTENSIONS="bwaae";
	
	@CommandOption (
			longOption="bwaa-long-del",
			description="Disallow a long deletion within INT bp towards the 3\u2019-end. [default value: 16]"
			)
	public static final String OPT_LONG_DEL="bwaad";
	
	@CommandOption (
			longOption="bwaa-indel",
			description="Disallow an indel within INT bp towards the ends. [default value: 5]"
			)
	public static final String OPT_INDEL="bwaai";
	
	@CommandOption (
			longOption="bwaa-seed-ed",
			description="Maximum edit distance in the seed. [default value: 2]"
			)
	public static final String OPT_SEED_EDIT_DISTANCE="bwaak";
	
	@CommandOption (
			longOption="bwaa-seed-length",
			description="Take the first INT subsequence as seed. If INT is larger than the "+
				"query sequence, seeding will be disabled. For long reads, this option is "+
				"typically ranged from 25 to 35 for \u2018-bwaak 2\u2019. [default value: inf]"
			)
	public static final String OPT_SEED_LENGTH="bwaal";
	
	@CommandOption (
			longOption="bwaa-mismatch-penal",
			description="Mismatch penalty. BWA will not search for suboptimal hits with a "+
				"score lower than (bestScore-INT). [default value: 3]"
			)
	public static final String OPT_MISMATCH_PENAL="bwaaM";
	
	@CommandOption (
			longOption="bwaa-go-penal",
			description="Gap open penalty. [default value: 11]"
			)
	public static final String OPT_GAP_OPEN_PENAL="bwaaO";
	
	@CommandOption (
			longOption="bwaa-ge-penal",
			description="Gap extension penalty. [default value: 4]"
			)
	public static final String OPT_GAP_EXTEND_PENAL="bwaaE";
	
	@CommandOption (
			longOption="bwaa-nhits-stop",
			description="Proceed with suboptimal alignments if there are no more than INT "+
				"equally best hits. This option only affects paired-end mapping. Increasing "+
				"this threshold helps to improve the pairing accuracy at the cost of speed, "+
				"especially for short reads (~32bp). [default value: 30]"
			)
	public static final String OPT_NBEST_HITS_STOP="bwaar";
	
	/**
	 * Options marked isSwitch carry no value, and are copied with addSwitchToParameterMap instead
	 * of addToParameterMap.
	 */
	@CommandOption (
			longOption="bwaa-color-space",
			isSwitch=true,
			description="Reverse query but not complement it, which is required for alignment "+
				"in the color space."
			)
	public static final String OPT_COLOR_SPACE="bwaac";
	
	@CommandOption (
			longOption="bwaa-no-ias",
			isSwitch=true,
			description="Disable iterative search. All hits with no more than bwaan "+
				"differences will be found. This mode is much slower than the default."
			)
	public static final String OPT_NO_INTERACTIVE_SEARCH="bwaaN";
	
	@CommandOption (
			longOption="bwaa-read-trimming",
			description="Parameter for read trimming. BWA trims a read down to "+
				"argmax_x{\\sum_{i=x+1}^l(INT-q_i)} if q_l<INT where l is the "+
				"original read length. [default value: 0]"
			)
	public static final String OPT_READ_TRIMMING="bwaaq";
	
	@CommandOption (
			longOption="bwaa-barcode",
			description="Length of barcode starting from the 5\u2019-end. When INT is positive, "+
				"the barcode of each read will be trimmed before mapping and will be written at "+
				"the BC SAM tag. For paired-end reads, the barcode from both ends are "+
				"concatenated. [default value: 0]"
			)
	public static final String OPT_BARCODE_LENGTH="bwaaB";
	
	@CommandOption (
			longOption="bwaa-illumina",
			isSwitch=true,
			description="The input is in the Illumina 1.3+ read format (quality equals "+
				"ASCII-64)."
			)
	public static final String OPT_INPUT_ILLUMINA_FORMAT="bwaaIl";
	
	@CommandOption (
			longOption="bwaa-bam",
			isSwitch=true,
			description="Specify the input read sequence file is the BAM format. For paired-end "+
				"data, two ends in a pair must be grouped together and options bwaa1 "+
				"or bwaa1 are usually applied to specify which end should be mapped."
			)
	public static final String OPT_INPUT_BAM_FORMAT="bwaab";
	
	/**
	 * This switch and the two after it are accepted only together with OPT_INPUT_BAM_FORMAT, as
	 * enforced at the end of checkParameters.
	 */
	@CommandOption (
			longOption="bwaa-se",
			isSwitch=true,
			description="When bwaab is specified, only use single-end reads in "+
				"mapping."
			)
	public static final String OPT_MAP_SE="bwaa0";
	
	@CommandOption (
			longOption="bwaa-1pe",
			isSwitch=true,
			description="When bwaab is specified, only use the first read in a read "+
				"pair in mapping (skip single-end reads and the second reads)."
			)
	public static final String OPT_MAP_1PE="bwaa1";
	
	@CommandOption (
			longOption="bwaa-2pe",
			isSwitch=true,
			description="When bwaab is specified, only use the second read in a read "+
				"pair in mapping."
			)
	public static final String OPT_MAP_2PE="bwaa2";
	
	@Override
	public String getCommandName() {
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine commandLine, Options options) {
		// The job is obtained before the try block so the same instance can be registered after
		// the parameters are set on it.
		ClusterJobInterface cji = getJobFactory().getInstance(360);
		Map<String, ParameterValueInterface> parameterMap = initParameterMap(cji);;
		try
		{
			// The input file goes in first, and any IOException or ClusterJobException from here
			// to setParameters ends the method with that exception's message, so nothing gets
			// registered.
			setInputFileByName(commandLine, parameterMap, cji, OPT_INPUTFILE);
			
			// The reference prefix is the only valued option passed through
			// addResourceValueToParameterMap; the rest use addToParameterMap.
			if (commandLine.hasOption(OPT_PREFIX))
				addResourceValueToParameterMap(commandLine, parameterMap, OPT_PREFIX);
			// Each valued option is added only if it is present, so an option left off the command
			// line leaves no entry in the map.
			if (commandLine.hasOption(OPT_MAX_EDIT_DISTANCE))
				addToParameterMap(commandLine, parameterMap, OPT_MAX_EDIT_DISTANCE);
			if (commandLine.hasOption(OPT_MAX_GAP_OPENS))
				addToParameterMap(commandLine, parameterMap, OPT_MAX_GAP_OPENS);
			if (commandLine.hasOption(OPT_MAX_GAP_EXTENSIONS))
				addToParameterMap(commandLine, parameterMap, OPT_MAX_GAP_EXTENSIONS);
			if (commandLine.hasOption(OPT_LONG_DEL))
				addToParameterMap(commandLine, parameterMap, OPT_LONG_DEL);
			if (commandLine.hasOption(OPT_INDEL))
				addToParameterMap(commandLine, parameterMap, OPT_INDEL);
			if (commandLine.hasOption(OPT_SEED_LENGTH))
				addToParameterMap(commandLine, parameterMap, OPT_SEED_LENGTH);
			if (commandLine.hasOption(OPT_SEED_EDIT_DISTANCE))
				addToParameterMap(commandLine, parameterMap, OPT_SEED_EDIT_DISTANCE);
			if (commandLine.hasOption(OPT_MISMATCH_PENAL))
				addToParameterMap(commandLine, parameterMap, OPT_MISMATCH_PENAL);
			if (commandLine.hasOption(OPT_GAP_OPEN_PENAL))
				addToParameterMap(commandLine, parameterMap, OPT_GAP_OPEN_PENAL);
			if (commandLine.hasOption(OPT_GAP_EXTEND_PENAL))
				addToParameterMap(commandLine, parameterMap, OPT_GAP_EXTEND_PENAL);
			if (commandLine.hasOption(OPT_NBEST_HITS_STOP))
				addToParameterMap(commandLine, parameterMap, OPT_NBEST_HITS_STOP);
			if (commandLine.hasOption(OPT_READ_TRIMMING))
				addToParameterMap(commandLine, parameterMap, OPT_READ_TRIMMING);
			if (commandLine.hasOption(OPT_BARCODE_LENGTH))
				addToParameterMap(commandLine, parameterMap, OPT_BARCODE_LENGTH);
			
			// Switches are copied separately because they have no argument to read.
			if (commandLine.hasOption(OPT_COLOR_SPACE))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_COLOR_SPACE);
			if (commandLine.hasOption(OPT_NO_INTERACTIVE_SEARCH))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_NO_INTERACTIVE_SEARCH);
			if (commandLine.hasOption(OPT_INPUT_ILLUMINA_FORMAT))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_INPUT_ILLUMINA_FORMAT);
			if (commandLine.hasOption(OPT_INPUT_BAM_FORMAT))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_INPUT_BAM_FORMAT);
			if (commandLine.hasOption(OPT_MAP_SE))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_MAP_SE);
			if (commandLine.hasOption(OPT_MAP_1PE))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_MAP_1PE);
			if (commandLine.hasOption(OPT_MAP_2PE))
				addSwitchToParameterMap(commandLine, parameterMap, OPT_MAP_2PE);

			
			// Called only after every entry has been added, so the job receives the complete map
			// in one call.
			cji.setParameters(parameterMap);
		}
		catch (IOException e)
		{
			// On failure the message is returned instead of thrown, and the job is left
			// unregistered.
			return e.getMessage();
		}
		catch (ClusterJobException e)
		{
			return e.getMessage();
		}
		
		// Registration happens only after the parameters were set without error.
		registerClusterJob(getCommandName(), cji);
		String resultfilePrefix=commandLine.getOptionValue(OPT_RESULTPREFIX);
		// Result names come from the result prefix plus a suffix, e.g. prefix "SRR096924.1" gives
		// "SRR096924.1.sai" under key "saifile" and "SRR096924.1.log" under key "stderr".
		registerClusterJobFile(getCommandName(), "saifile", resultfilePrefix+".sai",JobFileMapping.JobFileType.RESULT_FILE);
		registerClusterJobFile(getCommandName(), "stderr", resultfilePrefix+".log",JobFileMapping.JobFileType.RESULT_FILE);
		
		// Null signals success to the caller.
		return null;
	}

	@Override
	public String checkParameters(CommandLine commandLine) {
		String retValue=checkFileParameterValidity(commandLine, OPT_INPUTFILE);
		if (retValue!=null)
			return retValue;
		// Reference prefix validation is delegated to GenomeReferenceHelper rather than done by
		// the class's own check methods.
		retValue=GenomeReferenceHelper.checkParameters(commandLine, OPT_PREFIX);
		if (retValue!=null)
			return retValue;
		
		// Checked as a double so that both an integer edit distance and a fraction pass.
		retValue=checkOptDoubleParameterValidity(commandLine, OPT_MAX_EDIT_DISTANCE);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_MAX_GAP_OPENS);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_MAX_GAP_EXTENSIONS);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_LONG_DEL);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_INDEL);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_SEED_LENGTH);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_SEED_EDIT_DISTANCE);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_MISMATCH_PENAL);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_GAP_OPEN_PENAL);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_GAP_EXTEND_PENAL);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_NBEST_HITS_STOP);
		if (retValue!=null)
			return retValue;
		retValue=checkOptIntParameterValidity(commandLine, OPT_READ_TRIMMING);
		if (retValue!=null)
			return retValue;	
		retValue=checkOptIntParameterValidity(commandLine, OPT_BARCODE_LENGTH);
		if (retValue!=null)
			return retValue;	
		
		retValue=null;
		// Rejects any of the three read-selection switches without the BAM switch, e.g. giving
		// bwaa1 alone returns the message below naming all four options.
		if ((commandLine.hasOption(OPT_MAP_SE) 
			|| commandLine.hasOption(OPT_MAP_1PE)
			|| commandLine.hasOption(OPT_MAP_2PE))
			&& !commandLine.hasOption(OPT_INPUT_BAM_FORMAT))
				return "Options "+OPT_MAP_SE+", " +
						OPT_MAP_1PE+", and " +
						OPT_MAP_2PE+
						" are only valid in combination with option "+OPT_INPUT_BAM_FORMAT+".";
		// Reached only when every check passed, so this is null.
		return retValue;
	}

}
