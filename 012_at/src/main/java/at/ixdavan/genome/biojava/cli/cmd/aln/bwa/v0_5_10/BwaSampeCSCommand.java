/*
 * Builds and validates one cluster job for paired-end read alignment from command-line options.
 * checkParameters checks the required read and sai files, the reference prefix, the numeric
 * options and the read-group format, and returns the first error message or null.
 * initializeCommandImplementation then gets job definition 362 from the job factory and fills a
 * parameter map from the options present. It hands that map to the job, registers the job under
 * CMD_NAME, and registers result files named from the result prefix. Both methods report failure
 * by returning a message string and success by returning null.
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

//codebeat:disable[TOO_MANY_FUNCTIONS]
public class BwaSampeCSCommand
		extends AbstractClusterPipelineCommand
{
		  
		/**
		 * Name under which the job and its result files are registered; getCommandName returns it.
		 */
		public final static String CMD_NAME = "BWA_SAMPE.v0_5_10";
		
		/**
		 * Each option constant holds the short option name, and its annotation gives the long
		 * name, whether it is required, and the help text. The four read and sai file options are
		 * required.
		 */
		@CommandOption(longOption="bwasp-fq1file",required=true,description="Sequence read file representing first read in pair in Fastq format.")
		public final static String OPT_FQ1FILE = "bwaspf";
		
		@CommandOption(longOption="bwasp-fq2file",required=true,description="Sequence read file representing second read in pair in Fastq format.")
		public final static String OPT_FQ2FILE = "bwaspF";
		
		@CommandOption(longOption="bwasp-sai1file",required=true,description="Input sai file for first read in pair.")
		public final static String OPT_SAI1FILE = "bwaspi";
		
		@CommandOption(longOption="bwasp-sai2file",required=true,description="Input sai file for second read in pair.")
		public final static String OPT_SAI2FILE = "bwaspI";
		
		/**
		 * The color-space file options are optional and are used for a mate only together with
		 * that mate's quality file; see initializeCommandImplementation.
		 */
		@CommandOption(longOption="bwasp-csfasta1",required=false,description="Color space sequence read file representing first read in pair in csfasta format.")
		public final static String OPT_CSFASTA1FILE = "bwaspt";
		
		@CommandOption(longOption="bwasp-csfasta2",required=false,description="Color space sequence read file representing second read in pair in csfasta format.")
		public final static String OPT_CSFASTA2FILE = "bwaspT";
		
		@CommandOption(longOption="bwasp-csqual1",required=false,description="Color space quality value file representing first read in pair in fasta format.")
		public final static String OPT_CSQUAL1FILE = "bwaspq";

		@CommandOption(longOption="bwasp-csqual2",required=false,description="Color space quality value file representing second read in pair in fasta format.")
		public final static String OPT_CSQUAL2FILE = "bwaspQ";

		@CommandOption(longOption="bwasp-prefix",description="Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.colorare allowed [default value: hg19]")
		public final static String OPT_PREFIX="bwaspP";
		
		@CommandOption(longOption="bwasp-result",required=true,description="Resulting bam file prefix.")
		public final static String OPT_RESULTPREFIX="bwaspR";
		
		@CommandOption(longOption="bwasp-max-insert-size",description="Maximum insert size for a read pair to be considered being mapped properly. Since 0.4.5, this option is only used when there are not enough good alignment to infer the distribution of insert sizes. " +
				"[500]")
		public final static String OPT_MAX_INSERT_SIZE = "bwaspa";
		
		@CommandOption(longOption="bwasp-max-occurrences",description="Maximum occurrences of a read for pairing. A read with more occurrneces will be treated as a single-end read. Reducing this parameter helps faster pairing." +
				" [100000]")
		public final static String OPT_MAX_OCCURRENCES = "bwaspo";
		
		@CommandOption(longOption="bwasp-n-top-hits",description="Maximum number of alignments to output in the XA tag for reads paired properly. If a read has more than INT hits, the XA tag will not be written." +
				" [3]")
		public final static String OPT_N_TOP_HITS = "bwaspn";
		
		@CommandOption(longOption="bwasp-N-top-hits",description="Maximum number of alignments to output in the XA tag for disconcordant read pairs (excluding singletons). If a read has more than INT hits, the XA tag will not be written."
				+" [10]")
		public final static String OPT_NP_TOP_HITS = "bwaspN";
		
		@CommandOption(longOption="bwasp-chimeric-rate",description="Prior of chimeric rate (lower bound). [1.0e-05]")
		public final static String OPT_CHIMERIC_RATE = "bwaspc";
		
		/**
		 * Switch options carry no value, so only their presence is passed on to the job.
		 */
		@CommandOption(longOption="bwasp-preload",isSwitch=true,description="Load the entire FM-index into memory to reduce disk operations (base-space reads only). With this option, at least 1.25N bytes of memory are required, where N is the length of the genome.")
		public final static String OPT_PRELOAD = "bwaspp";
		
		@CommandOption(longOption="bwasp-sw",isSwitch=true,description="Disable Smith-Waterman for the unmapped mate.")
		public final static String OPT_SW = "bwasps";
		
		@CommandOption(longOption="bwasp-A",isSwitch=true,description="Disable insert size estimate (force -s).")
		public final static String OPT_DISABLE_INSERT_SIZE_ESTIMATE = "bwaspA";

		@CommandOption(longOption="bwasp-rg",description="Specify the read group in a format like \u2018@RG\tID:foo\tSM:bar\u2019. [null]")
		public final static String OPT_READ_GROUP = "bwaspr";
		
		
		/**
		 * When this switch is set, the SAM result is registered as a result file in addition to
		 * the log.
		 */
		@CommandOption(longOption="bwass-download-sam",isSwitch=true,description="Download result sam file.")
		public final static String OPT_DL_SAM = "bwaspD";
		
		@Override
		public String getCommandName() {
			
			return CMD_NAME;
		}
		//codebeat:disable[BLOCK_NESTING,BLOCK_DEPTH]
		@Override
		protected String initializeCommandImplementation(CommandLine command, Options parameters) {
			// The parameter map is initialised from the job fetched here, so every option below is
			// added to that job's own map.
			ClusterJobInterface bwaJob = getJobFactory().getInstance(362);
			Map<String, ParameterValueInterface> parameterMap = initParameterMap(bwaJob);
			try {
				// The four required inputs are set first. An IOException or ClusterJobException
				// from any step skips the remaining steps, and its message becomes the return
				// value.
				setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_FQ1FILE);
				setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_FQ2FILE);
				setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_SAI1FILE);
				setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_SAI2FILE);
				// Color-space input for a mate is added only when both its csfasta and its quality
				// file are given; if only one is given, neither is passed. The explicit name
				// argument equals the option's own short name.
				if (command.hasOption(BwaSampeCSCommand.OPT_CSFASTA1FILE) && command.hasOption(BwaSampeCSCommand.OPT_CSQUAL1FILE)) {
					setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_CSFASTA1FILE, "bwaspt");
					setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_CSQUAL1FILE, "bwaspq");
				}
				if (command.hasOption(BwaSampeCSCommand.OPT_CSFASTA2FILE) && command.hasOption(BwaSampeCSCommand.OPT_CSQUAL2FILE)) {
					setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_CSFASTA2FILE, "bwaspT");
					setInputFileByName(command, parameterMap, bwaJob, BwaSampeCSCommand.OPT_CSQUAL2FILE, "bwaspQ");
				}
				
				// Optional values are added only when present, so absent options leave the map as
				// initParameterMap built it. The prefix goes through
				// addResourceValueToParameterMap instead of addToParameterMap.
				if (command.hasOption(BwaSampeCSCommand.OPT_PREFIX)) {
					addResourceValueToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_PREFIX);
				}
			
				if (command.hasOption(BwaSampeCSCommand.OPT_MAX_INSERT_SIZE)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_MAX_INSERT_SIZE);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_MAX_OCCURRENCES)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_MAX_OCCURRENCES);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_N_TOP_HITS)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_N_TOP_HITS);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_NP_TOP_HITS)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_NP_TOP_HITS);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_CHIMERIC_RATE)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_CHIMERIC_RATE);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_READ_GROUP)) {
					addToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_READ_GROUP);
				}
				
				// The three switches use addSwitchToParameterMap because they carry no value.
				if (command.hasOption(BwaSampeCSCommand.OPT_PRELOAD)) {
					addSwitchToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_PRELOAD);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_SW)) {
					addSwitchToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_SW);
				}
				
				if (command.hasOption(BwaSampeCSCommand.OPT_DISABLE_INSERT_SIZE_ESTIMATE)) {
					addSwitchToParameterMap(command, parameterMap, BwaSampeCSCommand.OPT_DISABLE_INSERT_SIZE_ESTIMATE);
				}
				
				
				// The map is handed to the job only after every option has been added to it.
				bwaJob.setParameters(parameterMap);
			} catch (IOException e) {
				return e.getMessage();
			} catch (ClusterJobException e) {
				return e.getMessage();
			}
			// The job is registered only when all parameters were set without an exception.
			registerClusterJob(getCommandName(), bwaJob);
			
			//register job specific result files
			String resultPrefix = command.getOptionValue(OPT_RESULTPREFIX);	
			if (command.hasOption(OPT_DL_SAM)){
				registerClusterJobFile(getCommandName(), "samfile", resultPrefix+".sam",JobFileMapping.JobFileType.RESULT_FILE);
			}
			
			registerClusterJobFile(getCommandName(), "stderr", resultPrefix+".log",JobFileMapping.JobFileType.RESULT_FILE);
			// Null tells the caller that initialisation succeeded.
			return null;
		}
		//codebeat:enable[BLOCK_NESTING,BLOCK_DEPTH]
		
		@Override
		public String checkParameters(CommandLine command) {
			// Checks run in a fixed order and stop at the first failure, returning its message;
			// null means every check passed. The color-space files are not checked here.
			String error;
			error = checkFileParameterValidity(command,OPT_FQ1FILE);
			if (error!=null){
				return error;
			}
			error = checkFileParameterValidity(command,OPT_FQ2FILE);
			if (error!=null){
				return error;
			}
			error = checkFileParameterValidity(command,OPT_SAI1FILE);
			if (error!=null){
				return error;
			}
			error = checkFileParameterValidity(command,OPT_SAI2FILE);
			if (error!=null){
				return error;
			}
		
			// Validation of the reference prefix is delegated to GenomeReferenceHelper.
			error = GenomeReferenceHelper.checkParameters(command, OPT_PREFIX);
			if (error!=null){
				return error;
			}
			
			// The four count options are checked as integers and the chimeric rate as a double.
			error = checkOptIntParameterValidity(command, OPT_MAX_INSERT_SIZE);
			if (error!=null){
				return error;
			}
			
			error = checkOptIntParameterValidity(command, OPT_MAX_OCCURRENCES);
			if (error!=null){
				return error;
			}
			
			error = checkOptIntParameterValidity(command, OPT_N_TOP_HITS);
			if (error!=null){
				return error;
			}
			
			error = checkOptIntParameterValidity(command, OPT_NP_TOP_HITS);
			if (error!=null){
				return error;
			}
			
			error = checkOptDoubleParameterValidity(command, OPT_CHIMERIC_RATE);
			if (error!=null){
				return error;
			}
			
			if (command.hasOption(OPT_READ_GROUP)){
				// The Java literal gives the regex four backslashes, so each separator must be two
				// literal backslash characters followed by t. ID and SM each need one or more
				// non-whitespace characters, and nothing may follow the SM value. For example,
				// @RG\\tID:foo\\tSM:bar, with two backslashes before each t, matches.
				Pattern p = Pattern.compile("^@RG\\\\\\\\tID:\\S+\\\\\\\\tSM:\\S+$");
				Matcher m = p.matcher(command.getOptionValue(OPT_READ_GROUP));
				if (!m.matches()){
					return "Invalid read group definition.";
				}
			}
		
			return null;
		}
}
//codebeat:enable[TOO_MANY_FUNCTIONS]
