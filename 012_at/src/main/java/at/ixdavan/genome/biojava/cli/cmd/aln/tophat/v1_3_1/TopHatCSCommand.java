/*
 * Turns command-line options into a configured cluster job that runs TopHat on read files, with or
 * without color space. checkParameters validates the option combination and returns the first
 * error message, or null. initializeCommandImplementation picks a job template from the paired-end
 * and color-space flags and fills its parameter map from the options. It then registers the job
 * and five result files under the command name. Both methods return null on success and an error
 * string otherwise.
 */
package at.ixdavan.genome.biojava.cli.cmd.aln.tophat.v1_3_1;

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

public class TopHatCSCommand extends AbstractClusterPipelineCommand
{
	/**
	 * The command name is also the key under which the job and every result file are registered,
	 * so all registrations must use the same value.
	 */
	public static final String CMD_NAME = "TOPHAT";
	
	/**
	 * Each suffix is appended to the -thR prefix to name one result file; the test class reuses
	 * these constants to locate the files it expects.
	 */
	public static final String OUTPUTFILESUFFIX_ACCEPTED="_accepted.bam";
	public static final String OUTPUTFILESUFFIX_JUNCTIONS="_junctions.bed";
	public static final String OUTPUTFILESUFFIX_INSERTIONS="_insertions.bed";
	public static final String OUTPUTFILESUFFIX_DELETIONS="_deletions.bed";
	public static final String OUTPUTFILESUFFIX_LOG=".log";
	
	/* file options */
	@CommandOption(longOption="tophat-readfile1", 
					required=true,
					description="First input read file (FQ or CSFASTA)")
	public static final String OPT_READSFILE1 = "thr1";
	
	@CommandOption(longOption="tophat-readfile2",
					required=false,
					description="Second input read file for paired end (FQ or CSFASTA)")
	public static final String OPT_READSFILE2 = "thr2";
	
	@CommandOption(longOption="tophat-qualfile1",
			 		required=false,
			 		description="First quality file for color space")
	public static final String OPT_QUALFILE1 = "thq1";
	
	@CommandOption(longOption="tophat-qualfile2",
					required=false,
					description="Second quality file for paired end color space")
	public static final String OPT_QUALFILE2 = "thq2";
	
	@CommandOption(longOption="genome-prefix",
					required=false,
					description="Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]")
	public static final String OPT_PREFIX = "genP";
		
	@CommandOption(longOption="tophat-colorspace",
					required=false,
					isSwitch=true,
					description="Use color space. Input files must be .csfasta.")
	public static final String OPT_COLORSPACE = "thC";
	
	/**
	 * Despite being optional here, checkParameters rejects paired-end input (thr2 given) when this
	 * option is missing or fails the integer check.
	 */
	@CommandOption(longOption="tophat-mate-inner-dist",
					required=false,
					description="The expected (mean) inner distance between mate pairs. Required for paired end.")
	public static final String OPT_MATE_INNDER_DIST = "thr";
	
	@CommandOption(longOption="tophat-anchor-length",
					required=false,
					description="The anchor length. TopHat will report junctions spanned by reads with at least this many bases on each side of the junction.")
	public static final String OPT_ANCHOR_LENGTH  = "tha";
	
	@CommandOption(longOption="tophat-min-intron-length",
					required=false,
					description="The minimum intron length.")
	public static final String OPT_MIN_INTRON_LENGTH = "thi";
	
	@CommandOption(longOption="tophat-butterfly-search",
					required=false,
					isSwitch=true,
					description="Use butterfly search.")
	public static final String OPT_BUTTERFLY_SEARCH = "thbu";
	
	@CommandOption(longOption="tophat-segment-length",
					required=false,
					description="Each read is cut up into segments, each at least this long.")
	public static final String OPT_SEGMENT_LENGTH = "thsegl";
	
	
	@CommandOption(longOption="tophat-keep-tmp",
					required=false,
					isSwitch=true,
					description="Keep the temp files. Should be used for debugging only!")
	public static final String OPT_KEEP_TMP = "thktmp";
	
	/**
	 * The value is used only as a plain string prefix, so it may include a path part; no separator
	 * is inserted before the suffix.
	 */
	@CommandOption(longOption="tophat-result",
					required=true,
					description="Prefix of the resultfiles.")
	public static final String OPT_RESULTPREFIX = "thR";
	
	public TopHatCSCommand() {
		super();
	}
	
	public String getCommandName() {
		return CMD_NAME;
	}

	
	/**
	 * Returns null after the job and its result files are registered, or the exception message if
	 * building the parameters fails; in that case nothing is registered.
	 */
	protected String initializeCommandImplementation(CommandLine command,
			Options parameters) {
		ClusterJobInterface tophatJob = null;
		// An option counts as given when Commons CLI returns a non-null value; the switch uses
		// hasOption because it carries no value.
		boolean readsfile2 = (null!= command.getOptionValue(OPT_READSFILE2));
		boolean qualfile1 = (null!= command.getOptionValue(OPT_QUALFILE1));
		boolean qualfile2 = (null!= command.getOptionValue(OPT_QUALFILE2));
		boolean colorSpace = command.hasOption(OPT_COLORSPACE);
		
		// job ids: paired/color space, paired/nucleotide space, single/color space, single/nucleotide space
		if (readsfile2 && colorSpace) {
			// Only the second reads file and the color-space switch choose the template; quality
			// files do not. For example, -thr2 without -thC gives 502, and -thC alone gives 501.
			tophatJob = getJobFactory().getInstance(500);	
		} else if (readsfile2 && !colorSpace) {
			tophatJob = getJobFactory().getInstance(502);
		} else if (!readsfile2 && colorSpace) {
			tophatJob = getJobFactory().getInstance(501);
		} else {
			tophatJob = getJobFactory().getInstance(503);
		}		
		// Parameters are collected in this map and only applied to the job by setParameters, after
		// all optional values have been added.
		Map<String /* name */, ParameterValueInterface /* value */> parameterMap  = initParameterMap( tophatJob );		
		try {
			setInputFileByName(command, parameterMap, tophatJob,
					OPT_READSFILE1, "readsfile1");
			if (readsfile2) {
				setInputFileByName(command, parameterMap, tophatJob,
						OPT_READSFILE2, "readsfile2");
				// The inner distance is added only for paired input; checkParameters makes it
				// mandatory in that case.
				addToParameterMap(command, parameterMap, OPT_MATE_INNDER_DIST, "tophatr");
			}	
			if (qualfile1) {
				setInputFileByName(command, parameterMap, tophatJob,
						OPT_QUALFILE1, "qualities1");
				// The tophatQ switch is tied to the first quality file only; a second quality file
				// alone is rejected by checkParameters, so it never reaches here without this
				// switch.
				addSwitchToParameterMap(command, parameterMap, "tophatQ");
			}	
			if (qualfile2) {
				setInputFileByName(command, parameterMap, tophatJob,
						OPT_QUALFILE2, "qualities2");
			}		
			
			// The same genome prefix option feeds two job parameters, tophatindex and tophatG.
			addResourceValueToParameterMap(command, parameterMap, OPT_PREFIX, "tophatindex");
			addResourceValueToParameterMap(command, parameterMap, OPT_PREFIX, "tophatG");			
			// optional parameters
			
			if (command.getOptionValue(OPT_ANCHOR_LENGTH) != null) {
				addToParameterMap(command, parameterMap, OPT_ANCHOR_LENGTH, "tophata");
			}		
			
			if (command.getOptionValue(OPT_MIN_INTRON_LENGTH) != null) {
				addToParameterMap(command, parameterMap, OPT_MIN_INTRON_LENGTH, "tophati");
			}			

			if (command.getOptionValue(OPT_SEGMENT_LENGTH) != null) {
				addToParameterMap(command, parameterMap, OPT_SEGMENT_LENGTH, "tophatsegmentlength");
			}		
			
			if (command.hasOption(OPT_BUTTERFLY_SEARCH)) {
				addSwitchToParameterMap (command, parameterMap, "tophatbutterfly");
			}
			if (command.hasOption(OPT_KEEP_TMP)) {
				addSwitchToParameterMap (command, parameterMap, "tophatkeeptmp");
			}
					
			
			// Applying the parameters can throw ClusterJobException, which is caught below like
			// the IOException from the input-file calls.
			tophatJob.setParameters(parameterMap);
			
		} catch (IOException e) {
			return e.getMessage();
		} catch (ClusterJobException e) {
			return e.getMessage();
		}	
		// Registration happens only after parameters were set without error, so a failed setup
		// leaves no job behind.
		registerClusterJob( getCommandName(), tophatJob );		
		
//		Result Files
		String resultPrefix = command.getOptionValue(OPT_RESULTPREFIX);

		// With -thR sample this registers sample_accepted.bam under the job file name
		// acceptedhits; the other four follow the same pattern.
		registerClusterJobFile(getCommandName(),
				"acceptedhits",
				resultPrefix + OUTPUTFILESUFFIX_ACCEPTED,
				JobFileMapping.JobFileType.RESULT_FILE);
		registerClusterJobFile(getCommandName(),
				"junctions",
				resultPrefix + OUTPUTFILESUFFIX_JUNCTIONS,
				JobFileMapping.JobFileType.RESULT_FILE);
		registerClusterJobFile(getCommandName(),
				"insertions",
				resultPrefix + OUTPUTFILESUFFIX_INSERTIONS,
				JobFileMapping.JobFileType.RESULT_FILE);
		registerClusterJobFile(getCommandName(),
				"deletions",
				resultPrefix + OUTPUTFILESUFFIX_DELETIONS,
				JobFileMapping.JobFileType.RESULT_FILE);
		registerClusterJobFile(getCommandName(),
				"stderr",
				resultPrefix + OUTPUTFILESUFFIX_LOG,
				JobFileMapping.JobFileType.RESULT_FILE);		
		
		return null;
	}

	/**
	 * Checks run in a fixed order and the first failing check's message is returned; null means
	 * every given option passed.
	 */
	public String checkParameters(CommandLine command) {
		String error = checkFileParameterValidity(command, OPT_READSFILE1);
		if (error != null) {
			return error;
		} 
		
		boolean readsfile2 = (null!= command.getOptionValue(OPT_READSFILE2));
		boolean qualfile1 = (null!= command.getOptionValue(OPT_QUALFILE1));
		boolean qualfile2 = (null!= command.getOptionValue(OPT_QUALFILE2));
		boolean colorSpace = command.hasOption(OPT_COLORSPACE);
		
		if (readsfile2) {
			error = checkFileParameterValidity(command, OPT_READSFILE2);
			if (error != null) {
				return error;
			} 
		}
		if (qualfile1) {
			error = checkFileParameterValidity(command, OPT_QUALFILE1);
			if (error != null) {
				return error;
			} 
		}
		if (qualfile2) {
			error = checkFileParameterValidity(command, OPT_QUALFILE2);
			if (error != null) {
				return error;
			} 
		}		
				
		// Quality files require color space. With paired reads, both quality files or neither must
		// be given. A second quality file needs a second reads file and a first quality file.
		// Single-end input may carry just the first quality file.
		if ((qualfile1 || qualfile2) && !colorSpace) {
			return "Qualitiy files are only allowed for color space input. Did you forget to set \"-"+OPT_COLORSPACE+"\"?";
		}
		if (qualfile2 && !readsfile2) {
			return "Provided second qualityfile without second reads file.";
		}
		// Example: -thr1, -thr2, -thq1 and -thC without -thq2 passes the earlier checks and fails
		// here with the reads-file-2 message.
		if (qualfile1 && !qualfile2 && readsfile2) {
			return "Missing quality file for reads file 2.";
		}
		if (qualfile2 && !qualfile1) {
			return "Missing quality file for reads file 1.";
		}		
		
		if (readsfile2) {
			if (command.getOptionValue(OPT_MATE_INNDER_DIST) == null) {
				return "Option -"+OPT_MATE_INNDER_DIST+" is required when using paired end reads.";
			}		
			
			// The integer check receives 0 here; the anchor length below is checked with 3
			// instead.
			error = checkIntParameterValidity(command, OPT_MATE_INNDER_DIST, 0);
			if (error != null) {
				return error;
			}
		}
		
		if (command.getOptionValue(OPT_ANCHOR_LENGTH) != null) {
			error = checkIntParameterValidity(command, OPT_ANCHOR_LENGTH, 3);
			if (error != null) {
				return error;
			}
		}
		
		if (command.getOptionValue(OPT_MIN_INTRON_LENGTH) != null) {
			error = checkIntParameterValidity(command, OPT_MIN_INTRON_LENGTH, 0);
			if (error != null) {
				return error;
			}
		}
		
		if (command.getOptionValue(OPT_SEGMENT_LENGTH) != null) {
			error = checkIntParameterValidity(command, OPT_SEGMENT_LENGTH, 0);
			if (error != null) {
				return error;
			}
		}
		
		// The genome prefix is validated only when supplied; when it is absent,
		// initializeCommandImplementation still passes the option to
		// addResourceValueToParameterMap.
		if (command.getOptionValue(OPT_PREFIX) != null) {
			error = GenomeReferenceHelper.checkParameters(command, OPT_PREFIX);
			if (error != null) {
				return error;
			}
		}
		
		return null;
	}
}
