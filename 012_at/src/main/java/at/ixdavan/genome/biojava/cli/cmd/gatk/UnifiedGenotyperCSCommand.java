/*
 * Defines the SNP_CALLER pipeline command: it declares the command-line options for a genotyping
 * run, validates their values, and turns them into one cluster job with a parameter map and five
 * result-file registrations. checkParameters inspects the parsed CommandLine and returns the first
 * problem as a message, or null when every given value passes. initializeCommandImplementation
 * does no value checks of its own. It copies each present option into the job's parameter map as
 * an input file, a valued parameter or a switch, then sets the map on the job and registers the
 * job and its output files with the base class. Both methods report failure by returning a message
 * string and success by returning null.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Options are looked up by their short names throughout, while long names appear only in option
 * definitions and in some calls to the helper validators.
 */
public class UnifiedGenotyperCSCommand extends AbstractClusterPipelineCommand  {

	/**
	 * Returned by getCommandName and used as the key under which both the job and its result files
	 * are registered, so the two registrations stay tied to the same name.
	 */
	public static final String CMD_NAME = "SNP_CALLER";
	
	/**
	 * Accepted values of the genotype model option; checkParameters compares them with
	 * String.equals, so matching is exact and case-sensitive, e.g. gm_dindel is rejected.
	 */
	public static final String GM_JOINT_ESTIMATE = "GM_JOINT_ESTIMATE";
	public static final String GM_DINDEL = "GM_DINDEL";
	/**
	 * Accepted values of the base model option, checked in the same exact way as the genotype
	 * model values.
	 */
	public static final String BM_ONE_STATE = "ONE_STATE";
	public static final String BM_THREE_STATE = "THREE_STATE";
	public static final String BM_EMPIRICAL = "EMPIRICAL";

	/**
	 * Each option has a long name (OPTL_) and a short name (OPTS_); the short name is the one
	 * every lookup in the methods below uses.
	 */
	public static final String OPTL_REFERENCE = "snpc-reference";
	public static final String OPTS_REFERENCE = "snpcr";

	public static final String OPTL_OUTPUT_PREFIX = "snpc-output";
	public static final String OPTS_OUTPUT_PREFIX = "snpco";

	public static final String OPTL_INPUT = "snpc-input";
	public static final String OPTS_INPUT = "snpcI";

	public static final String OPTL_INTERVAL = "snpc-limit";
	public static final String OPTS_INTERVAL = "snpcL";
    
	public static final String OPTL_INTERVAL_FILE = "snpc-interval-file";
	public static final String OPTS_INTERVAL_FILE = "snpci";	
	
	public static final String OPTL_LOG_LEVEL = "snpc-logging";
	public static final String OPTS_LOG_LEVEL = "snpcl";
	
	public static final String OPTL_GENOTYPE_MODEL = "snpc-genotype-model";
	public static final String OPTS_GENOTYPE_MODEL = "snpcgm";
	
	public static final String OPTL_BASE_MODEL = "snpc-base-model";
	public static final String OPTS_BASE_MODEL = "snpcbm";
	
	public static final String OPTL_HETEROZYGOSITY = "snpc-het";
	public static final String OPTS_HETEROZYGOSITY = "snpch";	
	
	public static final String OPTL_GENOTYPE = "snpc-genotype";
	public static final String OPTS_GENOTYPE = "snpcg";		
	
	public static final String OPTL_ALL_BASES = "snpc-all-bases";
	public static final String OPTS_ALL_BASES = "snpcab";			
	
	public static final String OPTL_STD_CALL_CONF = "snpc-std-call-conf";
	public static final String OPTS_STD_CALL_CONF = "snpcscc";
	
	public static final String OPTL_STD_EMIT_CONF = "snpc-std-emit-conf";
	public static final String OPTS_STD_EMIT_CONF = "snpcsec";	
	
	public static final String OPTL_TRIG_CALL_CONF = "snpc-trig-call-conf";
	public static final String OPTS_TRIG_CALL_CONF = "snpctcc";
	
	public static final String OPTL_TRIG_EMIT_CONF = "snpc-trig-emit-conf";
	public static final String OPTS_TRIG_EMIT_CONF = "snpctec";
	
	public static final String OPTL_NO_SLOD = "snpc-no-SLOD";
	public static final String OPTS_NO_SLOD = "snpcns";
	
	public static final String OPTL_SINGLE_SAMPLE = "snpc-single-sample";
	public static final String OPTS_SINGLE_SAMPLE = "snpcss";	 
	
	public static final String OPTL_PLATFORM = "snpc-platform";
	public static final String OPTS_PLATFORM = "snpcpf";
	
	public static final String OPTL_MIN_BASE_QUAL = "snpc-min-base-qual";
	public static final String OPTS_MIN_BASE_QUAL = "snpcmbq";
	
	public static final String OPTL_MIN_MQ = "snpc-min-mq";
	public static final String OPTS_MIN_MQ = "snpcmmq";
	
	public static final String OPTL_MAX_MM_IN_WINDOW = "snpc-max-mm-in-window";
	public static final String OPTS_MAX_MM_IN_WINDOW = "snpcmmmiw";
	
	public static final String OPTL_BAD_MATES = "snpc-bad-mates";
	public static final String OPTS_BAD_MATES = "snpcbma";
	
	public static final String OPTL_DEL = "snpc-del";
	public static final String OPTS_DEL = "snpcd";
	
	public static final String OPTL_CAP_BASE_QUAL = "snpc-cap-base-qual";
	public static final String OPTS_CAP_BASE_QUAL = "snpccbq";
	
	public static final String OPTL_ANNOTATION = "snpc-annotation";
	public static final String OPTS_ANNOTATION = "snpcA";
	
	public static final String OPTL_GROUP = "snpc-group";
	public static final String OPTS_GROUP = "snpcG";	
	
	public static final String OPTL_MAX_READS = "snpc-max-reads";
	public static final String OPTS_MAX_READS = "snpcmr";	
	
	public String getCommandName() {
		return CMD_NAME;
	}

	/**
	 * Builds a fresh Options set on each call. Only input and output prefix are marked required,
	 * so Commons CLI parsing rejects a command line lacking either. The third Option argument says
	 * whether the option takes a value (true) or is a bare flag (false). Default values quoted in
	 * the help texts are not applied anywhere in this class.
	 */
	protected org.apache.commons.cli.Options getCommandSpecificOptionsImplementation() {
		Options options = new Options();		

		Option opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "coordinate sorted, cleaned, duplicate removed bam file");
		opt.setRequired(true);
		options.addOption(opt);		

		opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true, "output prefix");
		opt.setRequired(true);
		options.addOption(opt);		

		// Optional; when absent, initializeCommandImplementation sends no reference parameter,
		// while checkParameters checks a limit interval against GenomeReferenceHelper's default
		// value.
		opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true, 
				"Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]");
		options.addOption(opt);	
		
		// Only one of this and the interval file option may be given; checkParameters rejects the
		// pair.
		opt = new Option(OPTS_INTERVAL, OPTL_INTERVAL, true, "List of genomic intervals over which to operate.");
		options.addOption(opt);
		
		// Unlike the interval list, this value is treated as a file: it is checked with
		// checkFileParameterValidity and sent to the job through setInputFileByName.
		opt = new Option(OPTS_INTERVAL_FILE, OPTL_INTERVAL_FILE, true, "Bed file containing the list of genomic intervals over which to operate.");
		options.addOption(opt);				
		
		opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true, "Set the minimum level of logging. [possible values: IFNO|ERROR|FATAL].");
		options.addOption(opt);
		
		opt = new Option(OPTS_GENOTYPE_MODEL, OPTL_GENOTYPE_MODEL, true, "genotype calculation model to employ. [possible values: " 
											+ GM_JOINT_ESTIMATE + "|" 
											+ GM_DINDEL + ", default: " + GM_JOINT_ESTIMATE +  "]");
		options.addOption(opt);
		
		opt = new Option(OPTS_BASE_MODEL, OPTL_BASE_MODEL, true, "base substitution model to employ. [possible values: " 
											+ BM_ONE_STATE + "|" 
											+ BM_THREE_STATE + "|" 
											+ BM_EMPIRICAL + ", recommended default: " + BM_EMPIRICAL +  "]");
		options.addOption(opt);		
		
		opt = new Option(OPTS_HETEROZYGOSITY, OPTL_HETEROZYGOSITY, true, "value used to compute prior likelihoods for any locus. [default value: 1e-3]");
		options.addOption(opt);
		
		// Flag options like this one carry no value and are passed with addSwitchToParameterMap
		// instead of addToParameterMap.
		opt = new Option(OPTS_GENOTYPE, OPTL_GENOTYPE, false, "enables genotyping mode, whereby the confidence in the genotype itself is used for the confidence threshold test rather than the confidence in a non-reference genotype. Should the output be confident genotypes (i.e. including ref calls) or just the variants?");
		options.addOption(opt);		
		
		opt = new Option(OPTS_ALL_BASES, OPTL_ALL_BASES, false, "instructs the genotyper to emit calls at all bases with coverage, regardless of the confidence or genotype at the locus.");
		options.addOption(opt);		

		opt = new Option(OPTS_STD_CALL_CONF, OPTL_STD_CALL_CONF, true, "the minimum phred-scaled confidence threshold at which variants not at 'trigger'track sites should be called. [default value: 30)");
		options.addOption(opt);		

		opt = new Option(OPTS_STD_EMIT_CONF, OPTL_STD_EMIT_CONF, true, "the minimum phred-scaled confidence threshold at which variants not at 'trigger' track sites should be emitted (and filtered if less than the calling threshold). [default value: 30]");
		options.addOption(opt);			
		
		opt = new Option(OPTS_TRIG_CALL_CONF, OPTL_TRIG_CALL_CONF, true, "the minimum phred-scaled confidence threshold at which variants at 'trigger' track sites should be called.[default value: 30]");
		options.addOption(opt);
		
		opt = new Option(OPTS_TRIG_EMIT_CONF, OPTL_TRIG_EMIT_CONF, true, "the minimum phred-scaled confidence threshold at which variants at 'trigger' track sites should be emitted (and filtered if less than the calling threshold). [default value: 30]");
		options.addOption(opt);			
		
		opt = new Option(OPTS_NO_SLOD, OPTL_NO_SLOD, false, "instructs the genotyper not to calculate the SLOD.");
		options.addOption(opt);		
		
		// Takes a value but gets no validation in checkParameters; whatever is given is copied
		// into the parameter map as is.
		opt = new Option(OPTS_SINGLE_SAMPLE, OPTL_SINGLE_SAMPLE, true, "specifies which sample the genotyper should associate with reads which don't have read groups." 
			+ " This argument should only be provided in conjunction with single-sample data."
			+ " [default value: null, indicating that the system will throw a runtime exception when such reads are detected.");
		options.addOption(opt);		
		
		opt = new Option(OPTS_PLATFORM, OPTL_PLATFORM, true, "Sequencing platform. [possible values: SOLEXA|ROCHE454|SOLID|CG|UNKNOWN]");
		options.addOption(opt);		
		
		opt = new Option(OPTS_MIN_BASE_QUAL, OPTL_MIN_BASE_QUAL, true, "minimum base quality required to consider a base for calling. [default value: 10]");
		options.addOption(opt);
		
		opt = new Option(OPTS_MIN_MQ, OPTL_MIN_MQ, true, "minimum read mapping quality required to consider a read for calling." 
			+ " [default value: 10]");
		options.addOption(opt);		
		
		opt = new Option(OPTS_MAX_MM_IN_WINDOW, OPTL_MAX_MM_IN_WINDOW, true, "maximum number of mismatches within a 40 bp window (20bp on either side) around the target position for a read to be used for calling."
			+ " [default value: 3]");
		options.addOption(opt);	
		
		opt = new Option(OPTS_BAD_MATES, OPTL_BAD_MATES, false, "use reads whose mates are mapped excessively far away for calling.");
		options.addOption(opt);	
		
		// The value is only checked to parse as a double; no range is enforced here, so negative
		// or above-one values pass through.
		opt = new Option(OPTS_DEL, OPTL_DEL, true, "maximum fraction of reads with deletions spanning this locus for it to be callable. "
				+ "[default value: 0.05; to disable, set to < 0 or > 1]");
		options.addOption(opt);		
		
		opt = new Option(OPTS_CAP_BASE_QUAL, OPTL_CAP_BASE_QUAL, false, "cap the base quality of any given base by its read's mapping quality.");
		options.addOption(opt);			
		
		// The value is checked by GATKHelper.Annotations.checkParameter, not against the list
		// quoted in this help text.
		opt = new Option(OPTS_ANNOTATION, OPTL_ANNOTATION, true, "comma separated list of specific annotations to apply to variant calls." 
			+ " [possible values: HaplotypeScore|GenomicAnnotation|SpanningDeletions|DepthOfCoverage|HomopolymerRun|MappingQualityZero|AlleleBalance|RMSMappingQuality|QualByDepth]");
		options.addOption(opt);		
		
		opt = new Option(OPTS_GROUP, OPTL_GROUP, true, 
			"comma separated list of classes/groups of annotations to apply to variant calls." 
			+ " [possible values: StandardAnnotation]");
		options.addOption(opt);			
		
		opt = new Option(OPTS_MAX_READS, OPTL_MAX_READS, true, 
			"specifies the maximum coverage at a locus. This is a GATK-wide argument and is used to skip loci that have too much coverage.");
		options.addOption(opt);			
		
		return options ;
	}

	/**
	 * Builds and registers the cluster job for this command. Returns null on success, or the
	 * message of the first IOException or ClusterJobException thrown while setting files,
	 * parameters or registrations.
	 */
	protected String initializeCommandImplementation(CommandLine commandLine, Options options) {

		// The fixed id 343 selects which job the factory returns; initParameterMap then supplies
		// the map that the options below fill.
		ClusterJobInterface ugJob = getJobFactory().getInstance(343);
		Map<String, ParameterValueInterface> parameterMap = initParameterMap(ugJob);		
		
		commandLine.hasOption(OPTS_SINGLE_SAMPLE);
		
		try {
			// The input file is a required option, so it is set unconditionally; an interval file
			// takes the same file path rather than being passed as a plain value.
			setInputFileByName(commandLine, parameterMap, ugJob, OPTS_INPUT);

			if (commandLine.hasOption(OPTS_INTERVAL_FILE)) {
				setInputFileByName(commandLine, parameterMap, ugJob, OPTS_INTERVAL_FILE);
			}			
			
			// Each valued option is added only when present, passed to addToParameterMap by its
			// short name; absent options leave the map untouched.
			if (commandLine.hasOption(OPTS_INTERVAL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_INTERVAL);
			}
			
			if (commandLine.hasOption(OPTS_REFERENCE)) {
				addToParameterMap(commandLine, parameterMap, OPTS_REFERENCE);
			}
			
			if (commandLine.hasOption(OPTS_LOG_LEVEL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_LOG_LEVEL);
			}								
			
			if (commandLine.hasOption(OPTS_GENOTYPE_MODEL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_GENOTYPE_MODEL);
			}
			
			if (commandLine.hasOption(OPTS_BASE_MODEL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_BASE_MODEL);
			}			
			
			if (commandLine.hasOption(OPTS_HETEROZYGOSITY)) {
				addToParameterMap(commandLine, parameterMap, OPTS_HETEROZYGOSITY);
			}		
			
			if (commandLine.hasOption(OPTS_STD_CALL_CONF)) {
				addToParameterMap(commandLine, parameterMap, OPTS_STD_CALL_CONF);
			}			
			
			if (commandLine.hasOption(OPTS_STD_EMIT_CONF)) {
				addToParameterMap(commandLine, parameterMap, OPTS_STD_EMIT_CONF);
			}			
			
			if (commandLine.hasOption(OPTS_TRIG_CALL_CONF)) {
				addToParameterMap(commandLine, parameterMap, OPTS_TRIG_CALL_CONF);
			}
			
			if (commandLine.hasOption(OPTS_TRIG_EMIT_CONF)) {
				addToParameterMap(commandLine, parameterMap, OPTS_TRIG_EMIT_CONF);
			}
			
			if (commandLine.hasOption(OPTS_SINGLE_SAMPLE)) {
				addToParameterMap(commandLine, parameterMap, OPTS_SINGLE_SAMPLE);
			}
			
			if (commandLine.hasOption(OPTS_PLATFORM)) {
				addToParameterMap(commandLine, parameterMap, OPTS_PLATFORM);
			}
			
			if (commandLine.hasOption(OPTS_MIN_BASE_QUAL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_MIN_BASE_QUAL);
			}
			
			if (commandLine.hasOption(OPTS_MIN_MQ)) {
				addToParameterMap(commandLine, parameterMap, OPTS_MIN_MQ);
			}			
			
			if (commandLine.hasOption(OPTS_MAX_MM_IN_WINDOW)) {
				addToParameterMap(commandLine, parameterMap, OPTS_MAX_MM_IN_WINDOW);
			}
			
			if (commandLine.hasOption(OPTS_DEL)) {
				addToParameterMap(commandLine, parameterMap, OPTS_DEL);
			}			
			
			if (commandLine.hasOption(OPTS_ANNOTATION)) {
				addToParameterMap(commandLine, parameterMap, OPTS_ANNOTATION);
			}					
			
			if (commandLine.hasOption(OPTS_GROUP)) {
				addToParameterMap(commandLine, parameterMap, OPTS_GROUP);
			}			
			
			if (commandLine.hasOption(OPTS_MAX_READS)) {
				addToParameterMap(commandLine, parameterMap, OPTS_MAX_READS);
			}									
			
			
			// Flag options use addSwitchToParameterMap, as they have no value to copy.
			if (commandLine.hasOption(OPTS_GENOTYPE)) {
				addSwitchToParameterMap(commandLine, parameterMap, OPTS_GENOTYPE);
			}

			if (commandLine.hasOption(OPTS_ALL_BASES)) {
				addSwitchToParameterMap(commandLine, parameterMap, OPTS_ALL_BASES);			
			}
			
			if (commandLine.hasOption(OPTS_NO_SLOD)) {
				addSwitchToParameterMap(commandLine, parameterMap, OPTS_NO_SLOD);			
			}
			
			if (commandLine.hasOption(OPTS_BAD_MATES)) {
				addSwitchToParameterMap(commandLine, parameterMap, OPTS_BAD_MATES);			
			}
			
			if (commandLine.hasOption(OPTS_CAP_BASE_QUAL)) {
				addSwitchToParameterMap(commandLine, parameterMap, OPTS_CAP_BASE_QUAL);			
			}					
			
		
			// The map is set on the job only after all options are added. The job is registered
			// under getCommandName(), which returns CMD_NAME, the same key used for the files
			// below.
			ugJob.setParameters(parameterMap);
			registerClusterJob(getCommandName(), ugJob);
			
			// The output prefix is declared required, and all five result files share it, e.g.
			// prefix run1 gives run1.err, run1.log, run1.vcf, run1.metrics and run1.eval.
			String output = commandLine.getOptionValue(OPTS_OUTPUT_PREFIX);
						
			registerClusterJobFile(CMD_NAME, "error", output + ".err", JobFileMapping.JobFileType.RESULT_FILE);
			registerClusterJobFile(CMD_NAME, "log", output + ".log", JobFileMapping.JobFileType.RESULT_FILE);					
			registerClusterJobFile(CMD_NAME, "vcf", output + ".vcf", JobFileMapping.JobFileType.RESULT_FILE);
			registerClusterJobFile(CMD_NAME, "metrics", output + ".metrics", JobFileMapping.JobFileType.RESULT_FILE);			
			registerClusterJobFile(CMD_NAME, "eval", output + ".eval", JobFileMapping.JobFileType.RESULT_FILE);			
						
		
		} 
		catch (IOException ioe) {
			// A failure is reported as the exception message rather than rethrown, matching the
			// string-or-null contract of this method.
			return ioe.getMessage();
		}
		catch (ClusterJobException ioe) {
			return ioe.getMessage();
		}	

		// Reached only when every file, parameter and registration step completed without an
		// exception.
		return null;
	}
	
	
	/**
	 * Validates only options that are present and returns the first error message found, in the
	 * order checked below, or null when nothing fails. Input, output prefix, single sample and the
	 * flag options get no value checks here.
	 */
	public String checkParameters(CommandLine commandLine) {
		
		String errMsg = null;
		
		boolean hasGATKLimitToIntervalOption = commandLine.hasOption(OPTS_INTERVAL);
		boolean hasIntervalFileOption = commandLine.hasOption(OPTS_INTERVAL_FILE);	
		
		// Interval list and interval file are mutually exclusive; this check runs first, so giving
		// both is reported before any value error.
		if (hasIntervalFileOption && hasGATKLimitToIntervalOption) {
			return "just one of the interval parameters is allowed to be set.";
		}	
		
		// With an explicit reference, the reference is validated first, and a limit interval is
		// then checked against that same reference value.
		if (commandLine.hasOption(OPTS_REFERENCE)) {
			errMsg = GenomeReferenceHelper.checkParameters(commandLine, OPTS_REFERENCE, OPTL_REFERENCE);
			if (errMsg != null) {
				return errMsg;
			}
			
			if (hasGATKLimitToIntervalOption) {
				errMsg = GATKHelper.Interval.checkParameter(commandLine, OPTS_INTERVAL, commandLine.getOptionValue(OPTS_REFERENCE));
				if (errMsg != null) {
					return errMsg;
				}
			}
		}		
		
		// This runs only when no reference was given, and checks the interval against the
		// default reference value.
		if (hasGATKLimitToIntervalOption && !commandLine.hasOption(OPTS_REFERENCE)) {						
			errMsg = GATKHelper.Interval.checkParameter(commandLine, OPTS_INTERVAL, GenomeReferenceHelper.getDefaultValue());
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		// The interval file is checked with checkFileParameterValidity, whereas the interval list
		// goes through GATKHelper.Interval above.
		if (hasIntervalFileOption) {
			errMsg = checkFileParameterValidity(commandLine, OPTS_INTERVAL_FILE);
			if (errMsg != null) {
				return errMsg;
			}
		}						
								
		// The long name is passed along with the short one, unlike the interval and annotation
		// checks.
		if (commandLine.hasOption(OPTS_LOG_LEVEL)) {
			errMsg = GATKHelper.Logging.checkParameter(commandLine, OPTS_LOG_LEVEL, OPTL_LOG_LEVEL);
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		// Example: GM_DINDEL passes, while DINDEL returns the invalid genotype model message.
		if (commandLine.hasOption(OPTS_GENOTYPE_MODEL)) {
			String parameter = commandLine.getOptionValue(OPTS_GENOTYPE_MODEL);	
			if (!GM_JOINT_ESTIMATE.equals(parameter) 
					&& !GM_DINDEL.equals(parameter)) {
				return "invalid genotype model.";
			}			
		}
		
		// Example: EMPIRICAL passes, but GM_JOINT_ESTIMATE fails here, since the base model and
		// genotype model value sets are separate.
		if (commandLine.hasOption(OPTS_BASE_MODEL)) {
			String parameter = commandLine.getOptionValue(OPTS_BASE_MODEL);	
			if (!BM_ONE_STATE.equals(parameter) 
					&& !BM_THREE_STATE.equals(parameter)				
					&& !BM_EMPIRICAL.equals(parameter)) {					
						
				return "invalid base model";
			}			
		}		
		
		// Heterozygosity and the deletion fraction are the only options checked as doubles; every
		// other numeric option here uses the integer check.
		if (commandLine.hasOption(OPTS_HETEROZYGOSITY)) {
			errMsg = checkDoubleParameterValidity(commandLine, OPTS_HETEROZYGOSITY);
			if (errMsg != null) {
				return errMsg;
			}
		}			
		
		// The four confidence thresholds each get the integer check with 0 as its third argument,
		// as do the quality, mismatch and max-reads options below.
		if (commandLine.hasOption(OPTS_STD_CALL_CONF)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_STD_CALL_CONF, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		if (commandLine.hasOption(OPTS_STD_EMIT_CONF)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_STD_EMIT_CONF, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		if (commandLine.hasOption(OPTS_TRIG_CALL_CONF)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_TRIG_CALL_CONF, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		if (commandLine.hasOption(OPTS_TRIG_EMIT_CONF)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_TRIG_EMIT_CONF, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}		
		
		// The platform check also receives CMD_NAME, unlike the other GATKHelper checks in this
		// method.
		if (commandLine.hasOption(OPTS_PLATFORM)) {
			errMsg = GATKHelper.SeqPlatform.checkParameter(CMD_NAME, commandLine, OPTS_PLATFORM, OPTL_PLATFORM);
			if (errMsg != null) {
				return errMsg;
			}
		}				
		
		if (commandLine.hasOption(OPTS_MIN_BASE_QUAL)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_MIN_BASE_QUAL, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}				
		
		if (commandLine.hasOption(OPTS_MIN_MQ)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_MIN_MQ, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}				
		
		if (commandLine.hasOption(OPTS_MAX_MM_IN_WINDOW)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_MAX_MM_IN_WINDOW, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}					
		
		if (commandLine.hasOption(OPTS_DEL)) {
			errMsg = checkDoubleParameterValidity(commandLine, OPTS_DEL);
			if (errMsg != null) {
				return errMsg;
			}
		}						
		
		// Annotations and groups are checked by their own GATKHelper validators rather than by a
		// generic value check.
		if (commandLine.hasOption(OPTS_ANNOTATION)) {
			errMsg = GATKHelper.Annotations.checkParameter(commandLine, OPTS_ANNOTATION);
			if (errMsg != null) {
				return errMsg;
			}
		}								
		
		if (commandLine.hasOption(OPTS_GROUP)) {
			errMsg = GATKHelper.Groups.checkParameter(commandLine, OPTS_GROUP);
			if (errMsg != null) {
				return errMsg;
			}
		}						
		
		// Last check; reaching the return below means every present option passed.
		if (commandLine.hasOption(OPTS_MAX_READS)) {
			errMsg = checkIntParameterValidity(commandLine, OPTS_MAX_READS, 0);
			if (errMsg != null) {
				return errMsg;
			}
		}											
		
		return null;
				
	}
		

}
