/*
 * Builds the command-line options for a read-preprocessing pipeline and, from a parsed command
 * line, lays out its ordered steps: colorspace-to-fastq merging, fastq conversion, fastq
 * statistics and trimming. Each chosen step is added at the current value of the shared counter
 * pos, its index is stored in a matching position field, and a "StepN" line is written to a log
 * file in the output directory. getCommandPosition maps command names back to those stored
 * indexes, so it returns real positions only after setupPipelineImplementation has run.
 * checkParameters validates the input and quality files and the colorspace genome prefix.
 * Subclasses supply the log file name and choose paired-end or single-end handling through the
 * constructor.
 */
package at.garreren.preproc.pipeline;

import at.garreren.exome.pipeline.aln.bwa.pe.Solid2FastqPESplicing;
import at.garreren.exome.pipeline.aln.bwa.se.Solid2FastqSESplicing;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.Solid2FastqBruggerCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.fastq.converter.FastqConverterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.ApplyFastqFilterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsParseCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsQVCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.FastqStatisticsReportCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.trimmer.ApplyFastqTrimmerCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.trimmer.ApplyFastqTrimmerCommand;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipeline;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * General pipeline specification for the preprocessing steps of short sequence reads (raw sequence read data, colorspace reads).
 */
public abstract class PreprocPipeline extends AbstractPipeline{
	
	/**
	 * Picks the paired-end or single-end splicing for the colorspace merge step; set once in the
	 * constructor.
	 */
	private final boolean isPE;
	
	public static final String OPTL_INPUTFILES = "input";
	public static final String OPTS_INPUTFILES = "I";
	/**
	 * Only the short name carries the annotation; the matching long name constant follows on the
	 * same line.
	 */
	@CommandOption(description = "list of the quality files in case colorspace csfasta files are used as input. Same rules for" +
			" file separation apply as for the input files", longOption = "qualfiles", required = false)
	public static final String OPTS_QUALFILES = "Q";public static final String OPTL_QUALFILES = "qualfiles";
	/**
	 * A switch with no argument; setupPipelineImplementation tests it by the short name "CS".
	 */
	@CommandOption(description = "If defined, input files are assumed to be color space csfasta files.", longOption = "colorspace", isSwitch = true, required = false)
	public static final String OPTS_COLORSPACE = "CS";public static final String OPTL_COLORSPACE = "colorspace";
	/**
	 * setupPipelineImplementation tests this by its long name; commons-cli hasOption accepts
	 * either the short or the long name.
	 */
	public static final String OPTL_CONVERT = "fq-convert";public static final String OPTS_CONVERT = "fqc";
	public static final String OPTL_SKIP_TRACE = "skip-trace";public static final String OPTS_SKIP_TRACE = "skip";
	
	public static final String OPTS_PREFIX = "genP";
	public static final String OPTL_PREFIX = "genome-prefix";
	
	public PreprocPipeline(boolean isPE){
		super();
		this.isPE = isPE;
	}
	
	protected abstract String getLogFileName();
	
	//common positions
	protected int pos = 0;
	/**
	 * Step index of the colorspace merge; -1 means the step was not scheduled, and
	 * getCommandPosition returns that -1 as is.
	 */
	private int csFastqConversionPos = -1;
	/**
	 * These step indexes all start at -1 and get the current pos only when
	 * setupPipelineImplementation adds that step.
	 */
	protected int fqConvertPos = -1;
	protected int fqsrParsePos = -1;
	protected int fqsrReportPos = -1;
	protected int fqsrQVPos = -1;
	protected int fqTrimmerPos = -1;
	protected int summaryGenerationPos = -1;
	
	//internals
	protected AbstractPreprocPipelineSplicing.INPUT_TYPE dataType = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQRAW;
	/**
	 * Set to true by both checkParameters and setupPipelineImplementation whenever the colorspace
	 * switch is present.
	 */
	protected boolean isCs = false;
	/**
	 * Opened by setupPipelineImplementation in the output directory and receives one "StepN" line
	 * for each step added.
	 */
	protected OutputStream logFile = null;
	protected boolean closeLog = false;
	
	//fqSR handling
	public static final String FQSTATS_RAW = "raw";
	/**
	 * These keys are compared case-insensitively with the comma-separated -sc values; in this
	 * class only the three raw keys choose steps.
	 */
	public static final String FQSTATS_RAW_REPORT = "raw_report";
	public static final String FQSTATS_RAW_QV = "raw_qv";
	public static final String FQSTATS_FILTER = "filter";
	public static final String FQSTATS_FILTER_REPORT = "filter_report";
	public static final String FQSTATS_FILTER_QV = "filter_qv";
	
	/**
	 * Returns every option the pipeline accepts. Output directory, input files and genome prefix
	 * are marked required. The skip, trimmer and filter options are copied from the sub-commands
	 * through makeSubcommandOptionsPublic, which is where CommandIntegrityException can come from.
	 */
	public Options getPipelineOptions() throws CommandIntegrityException {
		Options pipelineOptions = new Options();
		String preamble = "common required option: ";
		Option option;
		
		// setupPipelineImplementation reads this value by its long name "outputdirectory".
		option = new Option("od", "outputdirectory", true, 
				new StringBuilder(preamble).append("pipeline output directory").toString());
		option.setRequired(true);
		pipelineOptions.addOption(option);
		option = new Option(OPTS_INPUTFILES, OPTL_INPUTFILES, true, 
				new StringBuilder(preamble).append("list of sequence reads to align. If paired read data is given, ").
				append("the file names need to end with _R1 or _R2 (for read 1/read 2) ").
				append("plus the format suffix (.fq[.gz], .fastq[.gz])").toString());
		option.setRequired(true);
		pipelineOptions.addOption(option);
		option = new Option(OPTS_QUALFILES, OPTL_QUALFILES, true, 
				new StringBuilder(preamble).append("list of the quality files in case colorspace csfasta files are used as input. Same rules for").
				append(" file separation apply as for the input files").toString());
		option.setRequired(false);
		pipelineOptions.addOption(option);
		option = new Option(OPTS_COLORSPACE, OPTL_COLORSPACE, false, 
				new StringBuilder(preamble).append("If defined, input files are assumed to be color space csfasta files").toString());
		option.setRequired(false);
		pipelineOptions.addOption(option);
		option = new Option(OPTS_PREFIX, OPTL_PREFIX, true, 
				new StringBuilder(preamble).append("Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.color" +
				"are allowed [default value: hg19]").toString());
		option.setRequired(true);
		pipelineOptions.addOption(option);
		
		preamble = "common option: ";
		// setRequired is never called, so the option stays optional, which is the commons-cli
		// default.
		option = new Option("k", "clusterpropsfile", true, 
				new StringBuilder(preamble).append("configure access to cluster: path to the clusterproperties file").toString());
		pipelineOptions.addOption(option);
		
		//skip option
		makeSubcommandOptionsPublic(pipelineOptions, new ApplyFastqFilterCommand(), new String[]{"skip"}, preamble);
		addFastqConvertSpecificOptions(pipelineOptions);
		addFastqStatisticsSpecificOptions(pipelineOptions);
		addApplyFastqTrimmerSpecificOptions(pipelineOptions);
		addApplyFastqFilterSpecificOptions(pipelineOptions);
		
		return pipelineOptions;
	}
	
	private void addFastqConvertSpecificOptions(Options pipelineOptions){
		
		Option option;
		// A switch with no argument; its presence alone adds the conversion step.
		option = new Option(OPTS_CONVERT, OPTL_CONVERT, false, "common option switch: if given fastq conversion is applied.");
		pipelineOptions.addOption(option);
		
		String preamble = "fastqconvert option: ";
		
		option = new Option("cf", "convert-from", true, 
				new StringBuilder(preamble).append("Format of the fastq inputfile (either illumina or solexa) [default value: illumina].").toString());
		pipelineOptions.addOption(option);
	}
	
	private void addApplyFastqTrimmerSpecificOptions(Options pipelineOptions) throws CommandIntegrityException {
		String preamble = "fastqtrimmer option: ";
		// These five names are exactly the ones trimmer() checks to decide whether the trimmer
		// step is added.
		makeSubcommandOptionsPublic(pipelineOptions, new ApplyFastqTrimmerCommand(), 
				new String[]{"ftq", "ftS", "ftl", "ftlfp", "ftltp"}, preamble);
	}
	
	private void addFastqStatisticsSpecificOptions(Options pipelineOptions){
		
		String preamble = "fastqstatistics option: ";
		Option option;
		
		option = new Option("ml", "max-read-length", true, 
				new StringBuilder(preamble).append("optional for parsing sequencefiles: length of the longest sequence read [default value: 512]").toString());
		pipelineOptions.addOption(option);
		option = new Option("qr", "qv-range", true,
				new StringBuilder(preamble).append("optional for parsing sequencefiles: Sanger FastQ format encoding Phred quality value range ").
				append("[default value: 94]").toString());
		pipelineOptions.addOption(option);
		option = new Option("qo", "qv-offset", true, 
				new StringBuilder(preamble).append("optional for parsing sequencefiles: Sanger FastQ format ASCII encoding offset [default value: 33]").toString());
		pipelineOptions.addOption(option);
		option = new Option("r", "resolution", true,
				new StringBuilder(preamble).append("optional for reporting fastqstatistics: eps figures are converted into pngs for storage reasons. ").
				append("This parameter defines the png's resolution in dpi [default value: 500].").toString());
		pipelineOptions.addOption(option);
		
		// The value is split on commas in setupPipelineImplementation, and each piece is matched
		// against the FQSTATS_ keys.
		option = new Option("sc", "statistics-command", true, 
				new StringBuilder(preamble).append("comma separated list that defines which fastqstatistics should be calculated. ").
				append("Possible values:\n ").append(FQSTATS_RAW_QV).append("        - fastqstatistics_qv on raw data\n").
				append(FQSTATS_RAW_REPORT).append("    - fastqstatistics_report on raw data\n").
				append(FQSTATS_RAW).append("           - both fastqstatistics commands on raw data\n").
				append(FQSTATS_FILTER_QV).append("     - fastqstatistics_qv on filtered data\n").
				append(FQSTATS_FILTER_REPORT).append(" - fastqstatistics_report on filtered data\n").
				append(FQSTATS_FILTER).append("        - both fastqstatistics commands on filtered data\n").
				toString());
		pipelineOptions.addOption(option);
		
		// A switch with no argument.
		option = new Option("d", "detailed-results", false,
				new StringBuilder(preamble).append("if given, intermediate results (like parsing results) are fetched").toString());
		pipelineOptions.addOption(option);
	}
	
	private void addApplyFastqFilterSpecificOptions(Options pipelineOptions) throws CommandIntegrityException {
		String preamble = "fastqfilter option: ";
		// Of these, N, m and M are the ones filter() checks.
		makeSubcommandOptionsPublic(pipelineOptions, new ApplyFastqFilterCommand(), 
				new String[]{"N", "m", "M", "ffqv", "ffqf"}, preamble);
	}
	
	/**
	 * Returns null on success or an error message, because every exception is caught at the end.
	 * Steps are added in a fixed order: convert, statistics, trimmer. dataType moves forward so
	 * that each later step is told what kind of data the earlier steps produce. Example: with
	 * --fq-convert, "-sc raw_qv" and -ftq on a fresh instance, step 0 is convert, step 1 parse on
	 * FQCONVERTED, step 2 qv, step 3 the trimmer on FQCONVERTED, and dataType ends as FQTRIMMED.
	 */
	public String setupPipelineImplementation(CommandLine command, Options options){
		try{
		
			// String.valueOf turns a missing output directory into the text "null" inside the
			// path.
			logFile = new FileOutputStream(new StringBuilder(String.valueOf(command.getOptionValue("outputdirectory"))).
					append(File.separator).append(this.getLogFileName()).toString());
			String msg = "";
			//use cs2fastq bruggers only when input is colorspace
			if (command.hasOption("CS")){
				isCs = true;
				if(this.isPE){
					// Both branches use the same command; only the splicing differs between
					// paired-end and single-end.
					this.addPipelineComponentAtPosition(pos, new Solid2FastqPESplicing(), new Solid2FastqBruggerCSCommand());
				}else{
					this.addPipelineComponentAtPosition(pos, new Solid2FastqSESplicing(), new Solid2FastqBruggerCSCommand());
				}
				msg = new StringBuilder("Step").append(pos).append(":\tmerges colorspace csfasta and qual file into one fastq file\n").toString();
				logFile.write(msg.getBytes());
				// The post-increment stores the current index and then advances pos for the next
				// step.
				csFastqConversionPos = pos++;
				//for colorspace don't activate any other options
				return null;
			}
			
			//fastqconvert
			if (command.hasOption(OPTL_CONVERT)){
				this.addPipelineComponentAtPosition(pos, new S0FastqConvertSplicing(), new FastqConverterCSCommand());
				msg = new StringBuilder("Step").append(pos).append(":\tconvert fastq files on ").append(dataType).append(" data\n").toString();
				logFile.write(msg.getBytes());
				fqConvertPos = pos++;
				// dataType changes after the log line, so this step is logged as working on FQRAW
				// while later steps receive FQCONVERTED.
				dataType = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQCONVERTED;
			}
			
			//fastqstatistics
			if (command.hasOption("sc")){
				// The pieces are not trimmed, so "raw_qv, raw" yields " raw", which matches no
				// key.
				String[] fqOptions = command.getOptionValue("sc").split(",");
				// The chain checks raw before raw_report before raw_qv, and only one branch runs.
				// For "raw_qv,raw_report" the raw_report branch wins, so only parse and report are
				// added and no qv step.
				if (this.fastqstatistics(fqOptions, FQSTATS_RAW)){
					this.addPipelineComponentAtPosition(pos, 
							new S1FastqStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_parse on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrParsePos = pos++;
					this.addPipelineComponentAtPosition(pos, 
							new S2FastqStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_report on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrReportPos = pos++;
					this.addPipelineComponentAtPosition(pos, 
							new S3FastqStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_qv on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrQVPos = pos++;
				}else if(this.fastqstatistics(fqOptions, FQSTATS_RAW_REPORT)){
					this.addPipelineComponentAtPosition(pos, 
							new S1FastqStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_parse on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrParsePos = pos++;
					this.addPipelineComponentAtPosition(pos, 
							new S2FastqStatisticsReportSplicing(), new FastqStatisticsReportCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_report on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrReportPos = pos++;
				}else if(this.fastqstatistics(fqOptions, FQSTATS_RAW_QV)){
					this.addPipelineComponentAtPosition(pos, 
							new S1FastqStatisticsParseSplicing(dataType), new FastqStatisticsParseCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_parse on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrParsePos = pos++;
					this.addPipelineComponentAtPosition(pos, 
							new S3FastqStatisticsQVSplicing(), new FastqStatisticsQVCSCommand());
					msg = new StringBuilder("Step").append(pos).append(":\tfastqstatistics_qv on ").append(dataType).append(" data\n").toString();
					logFile.write(msg.getBytes());
					fqsrQVPos = pos++;
				}
			}
			
			//apply fastqtrimmer
			if (this.trimmer(command)){
				this.addPipelineComponentAtPosition(pos, 
						new S4FastqTrimmerSplicing(dataType), new ApplyFastqTrimmerCSCommand());
				msg = new StringBuilder("Step").append(pos).append(":\tfastqtrimmer on ").append(dataType).append(" data\n").toString();
				logFile.write(msg.getBytes());
				fqTrimmerPos = pos++;
				dataType = AbstractPreprocPipelineSplicing.INPUT_TYPE.FQTRIMMED;
			}
			
			return null;
		}catch (Exception e){
			// Some exceptions have a null message, so toString() is used to still return a
			// non-null error.
			return e.getMessage() != null ? e.getMessage() : e.toString();
		}
	}
	
	/**
	 * True if any element equals type, ignoring case; an empty array gives false.
	 */
	protected boolean fastqstatistics(String[] options, String type){
		for(String option : options){
			if(option.equalsIgnoreCase(type)) return true;
		}
		return false;
	}
	
	/**
	 * True as soon as any one of the five trimmer options is present on the command line.
	 */
	protected boolean trimmer(CommandLine cmd){
		if (!cmd.hasOption("ftq") && !cmd.hasOption("ftS") && !cmd.hasOption("ftl") &&
				!cmd.hasOption("ftlfp") && !cmd.hasOption("ftltp") ) return false;
		else return true;
	}
	
	/**
	 * True if the trimmer would run, or if any of N, M or m is present.
	 */
	protected boolean filter(CommandLine cmd){
		if(this.trimmer(cmd)) return true;
		else if (!cmd.hasOption("N") && !cmd.hasOption("M") && !cmd.hasOption("m")) return false;
		else return true;
	}
	
	/**
	 * Maps a command name to the step index set in setupPipelineImplementation. Three names must
	 * match exactly, ignoring case. The others are substring tests that are case-sensitive, and
	 * the statistics names must also contain "RAW". For example, "FASTQ_STATISTICS_QV_RAW" gives
	 * fqsrQVPos, while "FASTQ_STATISTICS_QV_FILTER" gives -1. Unknown names and steps that were
	 * never scheduled both give -1.
	 */
	public int getCommandPosition(String cmdName) throws PipelineExecutionException {

		if (cmdName == null || cmdName.isEmpty()) {
			throw new PipelineExecutionException("cmdName == null or empty");
		} else {
			int position = -1;
			final String rawString = "RAW";
			if ("SOLID_2_FASTQ_BRUGGER".equalsIgnoreCase(cmdName)) {
				position = csFastqConversionPos;
			} else if (cmdName.contains("FASTQ_CONVERTER")){
				position = fqConvertPos;
			} else if (cmdName.contains("FASTQ_STATISTICS_PARSE") && cmdName.contains(rawString)) {
				position = fqsrParsePos;
			} else if (cmdName.contains("FASTQ_STATISTICS_REPORT") && cmdName.contains(rawString)) {
				position = fqsrReportPos;
			} else if (cmdName.contains("FASTQ_STATISTICS_QV") && cmdName.contains(rawString)) {
				position = fqsrQVPos;
			}  else if ("FASTQ_TRIMMER".equalsIgnoreCase(cmdName)) {
				position = fqTrimmerPos;
			} else if ("PIPELINE_SUMMARY".equalsIgnoreCase(cmdName)) {
				position = summaryGenerationPos;
			}
			return position;
		}
	}
	
	/**
	 * if no errors occur <CODE>null</CODE> is returned.
	 */
	public String checkParameters(CommandLine command){
		//check input
		String[] inputfilenames = command.getOptionValue(OPTL_INPUTFILES).split(",");
		// Entries are used exactly as written, so a space after a comma becomes part of the file
		// name; the first invalid file stops the check.
		File inputfile;
		for (String inputfilename : inputfilenames){
			inputfile = new File(inputfilename);
			if (!inputfile.exists() || !inputfile.isFile() || !inputfile.canRead()) 
				return new StringBuilder(inputfile.getAbsolutePath())
						.append(" not valid (is it a readable file?)").toString();
		}
		// Colorspace input needs a genome prefix that GenomeReferenceHelper.isCS accepts.
		if (command.hasOption(OPTS_COLORSPACE)){
			isCs = true;
			// Checked first so that isCS is never called with the null value of a missing option.
			if (!command.hasOption(OPTS_PREFIX)) return "Genome prefix not set to color space.";
			if (!GenomeReferenceHelper.isCS(command.getOptionValue(OPTS_PREFIX))) 
				return "Genome prefix not set to color space.";
		}
		// Quality files are allowed only together with the colorspace switch, and each one must be
		// an existing, readable regular file.
		if (command.hasOption(OPTS_QUALFILES)){
			if (!command.hasOption(OPTS_COLORSPACE)) return "You cannot provide quality files unless you are using colorspace csfasta as input files. Did you forget to set --colorspace ?";
			String[] qualfilenames = command.getOptionValue(OPTS_QUALFILES).split(",");
			File qualfile;
			for (String qualfilename : qualfilenames){
				qualfile = new File(qualfilename);
				if (!qualfile.exists() || !qualfile.isFile() || !qualfile.canRead()) 
					return new StringBuilder(qualfile.getAbsolutePath())
							.append(" not valid (is it a readable file?)").toString();
			}
		}
		return null;
	}
}
