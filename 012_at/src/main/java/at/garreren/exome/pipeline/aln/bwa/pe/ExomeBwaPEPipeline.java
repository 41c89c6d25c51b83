/*
 * Configures a paired-end exome pipeline on top of PreprocPEPipeline in three stages: it adds its
 * own command-line options to the parent's, validates the input files, then registers an ordered
 * chain of steps that runs from bwa alignment through filtering, coverage, DIP and SNP calling,
 * annotation and summary output. During setup, each step's slot index is written into a matching
 * field. getCommandPosition maps a command name back to that slot, or to -1. checkParameters is
 * the only place in this class that sets isCs, and setup passes isCs to the steps it adds, so for
 * color-space input the check has to run before setup.
 */
package at.garreren.exome.pipeline.aln.bwa.pe;

import at.garreren.exome.pipeline.ExomeCLIOptions;
import at.garreren.exome.pipeline.ExomeCLIOptionsInterface;
import at.garreren.preproc.pipeline.pe.PreprocPEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaAlnCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaSampeCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.ann.VariableAnnotationCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.ann.annovar.AnnovarConvertCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3.BedToolsCoverageBedCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3.CoverageStatisticsCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.bedtools.v2_14_3.CoverageStatisticsCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.DIPHomHetSplitterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.GenomicAnnotatorCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.IndelGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.MultipleLocalRealignCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.RecalibrateQSCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.RecalibrateVQCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.SNPFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.SNPZygosityFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.gatk.UnifiedGenotyperCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.ann.MergeGATKAndAnnovarToAMTFormatCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.vcf.PipelineBatchVCFIndexGenerationCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.io.vcf.PipelineBatchVCFIndexGenerationSplicing;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.filter.SamFilterCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.MarkDuplicatesCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.sam.SortSamCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.CollectAlignmentSummaryMetricsCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.CollectInsertSizeMetricsCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.seq.statistic.SamStatisticCSCommand;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorCommand;
import at.ixdavan.genome.biojava.cli.pipeline.summary.PipelineSummaryCollectorSplicing;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * The parent's options, checks and setup each run before this class's own, and an error returned
 * by the parent stops this class's work at that point.
 */
public class ExomeBwaPEPipeline extends PreprocPEPipeline {
	
	/** The command name. */
	private static final String CMD_NAME = "ExomeBwaPEPipeline";	
	
	/**
	 * Short and long name of a flag that takes no value. When it is present, setup leaves out the
	 * mark-duplicates step, so every later step lands one slot earlier.
	 */
	public static final String OPTS_NO_DUP = "nd";
	public static final String OPTL_NO_DUP = "no-dup";
	
	//Exome Options
	private final ExomeCLIOptionsInterface exomeCLIOptions = new ExomeCLIOptions();
	
	//BWA Options
	private int bwaAlnPos = -1;
	/**
	 * Each position field holds the slot its step received during setup, or -1 before setup has
	 * run. getCommandPosition returns these values directly, so -1 means the step has no slot in
	 * this run.
	 */
	private int bwaSampePos = -1;
	
	//Preprocessor Options
	private int sortPos = -1;
	private int mlrPos = -1;
	private int recalQSPos = -1;
	private int mapFilterPos = -1;
	/**
	 * Stays -1 when the no-dup flag is given, because setup then never assigns it.
	 */
	private int mdPos = -1;	
	private int exonFilterPos = -1;
	private int samStatsPos = -1;
	private int alnSumMetPos = -1;
	private int inSizeMetPos = -1;
	/**
	 * Named without the Pos suffix but used the same way, holding the slots of the coverage-bed
	 * and coverage-statistics steps.
	 */
	private int bedToolsCoverage = -1;
	private int coverageStatistics = -1;
	
	//DIPGatk Options
	private int indelPos = -1;
	private int dipAnnovarConvertPos = -1;
	private int dipAnnotatorPos = -1;
	private int dipSplitterPos = -1;
	//SNPGatk Options
	private int snpPos = -1;
	private int snpFilterPos = -1;
	private int snpAnnovarConvertPos = -1;
	private int snpAnnotatorPos = -1;
	private int recalVQPos = -1;
	private int zygFilterPos = -1;
	
	//AMT Generation
	private int amtGenerationPos = -1;
	
	//VCF IndexGeneration
	private int vcfIndexGenerationPos = -1;
	
	/**
	 * Instantiates a new bwa pipeline.
	 */
	public ExomeBwaPEPipeline() {
		super(false);
	}
	
	@Override
	public String getPipelineName() {
		return CMD_NAME;
	}
	
	@Override
	protected String getLogFileName() {		
		return "exomePE.pipeline.log";
	}

	@Override
	public Options getPipelineOptions() throws CommandIntegrityException {
		// Starts from the parent's option set so its options stay available. In commons-cli,
		// adding an option whose short name is already present replaces the earlier entry.
		Options pipelineOptions = super.getPipelineOptions();
		
		//Exome general Options
		exomeCLIOptions.addExomeOptions(pipelineOptions);
		
		// The third argument is false, so the flag takes no value; setup only tests whether it is
		// present.
		Option opt = new Option(OPTS_NO_DUP, OPTL_NO_DUP,
				false, "if given, duplicate removal is not preformed.");
		pipelineOptions.addOption(opt);	
				
		//add command specific options	
		//Add bwa sampe specific options
		addBwaSampeSpecificOptions(pipelineOptions);
		
		//add recalibrate QS specific options
		addRecalibrateQSSpecificOptions(pipelineOptions);
		
		//add exome filter specific options
		addExomeFilterSpecificOptions(pipelineOptions);
		
		addDIPSplitterSpecificOptions(pipelineOptions);
		
		addCoverageStatisticsSpecificOptions(pipelineOptions);		
		
		//genomic annotator
		makeSubcommandOptionsPublic(pipelineOptions, new GenomicAnnotatorCSCommand(), new String[] { 
				"gaR"
				});
		
		return pipelineOptions;
	}	
	
	/**
	 * Registers the bwa sampe options under identical short and long names. The value-taking ones
	 * state their defaults only in the help text, because no default value is set on the option
	 * itself.
	 */
	private void addBwaSampeSpecificOptions(Options pipelineOptions) {
		String preamble = "bwa sampe option: ";
		Option option = new Option("bwaspa", "bwaspa",
				true, preamble + "maximum insert size [default value: 500]");		
		pipelineOptions.addOption(option);

		option = new Option("bwaspo", "bwaspo",
				true, preamble + "maximum occurrences for one end [default value: 100000]");		
		pipelineOptions.addOption(option);
		
		option = new Option("bwaspn", "bwaspn",
				true, preamble + "Maximum number of alignments to output in the XA tag for " +
						"reads paired properly. If a read has more than INT hits, the XA tag "+
						"will not be written. [default value: 3] ");
		pipelineOptions.addOption(option);		
		
		option = new Option("bwaspN", "bwaspN",
				true, preamble + "Maximum number of alignments to output in the XA tag for "+				
						"disconcordant read pairs (excluding singletons). If a read has more " +
						"than INT hits, the XA tag will not be written. [default value: 10] ");
		pipelineOptions.addOption(option);			
		
		option = new Option("bwaspc", "bwaspc",
				true, preamble + "prior of chimeric rate [default value: 1.0e-05]");		
		pipelineOptions.addOption(option);		
		
		// This and the next two options take no value and act as switches.
		option = new Option("bwaspp", "bwaspp",
				false, preamble + "preload index into memory (for base-space reads only)");
		pipelineOptions.addOption(option);			
		
		option = new Option("bwasps", "bwasps",
				false, preamble + "disable Smith-Waterman for the unmapped mate");
		pipelineOptions.addOption(option);		
		
		option = new Option("bwaspA", "bwaspA",
				false, preamble + "disable insert size estimate (force -s)");
		pipelineOptions.addOption(option);	
	}
	
	private void addExomeFilterSpecificOptions(Options pipelineOptions) throws CommandIntegrityException {
		String preamble = "sam exome filter option: ";
		Option opt = new Option("sfeb", "sfeb",
				true, preamble + "Bed file determining exons.");
		// Marked required, so commons-cli parsing fails with a missing-option error when it is
		// absent. checkParameters additionally requires every comma-separated path in its value to
		// be a readable file.
		opt.setRequired(true);
		pipelineOptions.addOption(opt);
		
		//duplicate options of Sam Filter
		makeSubcommandOptionsPublic(pipelineOptions, new SamFilterCommand(), new String[] { 
				"sfecp",
				"sfecs",
				}, 
				preamble);
	}
	
	private void addRecalibrateQSSpecificOptions(Options pipelineOptions) {
	}	
	
	private void addDIPSplitterSpecificOptions(Options pipelineOptions) {
		Option opt = new Option("dsP", "dsP",
				true, "dip splitter option: Percentage to distinguish between homo- and heterozygous DIPs.");
		// Required like sfeb, but only its presence is enforced; nothing in this class checks its
		// value.
		opt.setRequired(true);
		pipelineOptions.addOption(opt);				 
	}
	
	private void addCoverageStatisticsSpecificOptions(Options pipelineOptions) throws CommandIntegrityException {		
		// Hands the two listed CoverageStatisticsCommand option names to
		// makeSubcommandOptionsPublic, as is done for the exome filter and genomic annotator
		// options.
		makeSubcommandOptionsPublic(pipelineOptions, new CoverageStatisticsCommand(), new String[] { 
				"csLT",
				"csHT",
				}, "options for coverage statistics"); 
	}
	
	@Override
	public String setupPipelineImplementation(CommandLine command, Options options) {
		// If the parent's setup returns an error, no step is added here. The method returns null
		// on success or an error message. This early return happens before the try, so on this
		// path the log file is not closed by this method.
		String error = super.setupPipelineImplementation(command, options	);
		if(error != null) {
			return error;
		}
		
		try {
			//BWA_ALN
			String msg = "";	
			
			// Every step follows the same pattern: register the splicing and command at pos, write
			// "Step<pos>:\t<text>" to the log, store pos in the step's field, then advance pos.
			// For example, if pos is 5 here, bwa aln takes slot 5 and logs "Step5:\tbwa_aln on
			// <dataType> data", bwa sampe gets 6 and sort gets 7.
			this.addPipelineComponentAtPosition(pos, new BwaAlnPESplicing(isCs, dataType), new BwaAlnCSCommand());								
			msg = "Step" + pos + ":" + "\tbwa_aln on " + dataType + " data" + "\n";	
			logFile.write(msg.getBytes());
			this.bwaAlnPos = pos++;	
			
			//BWA_SAMPE			
			this.addPipelineComponentAtPosition(pos, new BwaSampeSplicing(isCs, dataType), new BwaSampeCSCommand());			
			msg = "Step" + pos + ":" + "\tbwa_sampe on " + dataType + " data" + "\n";	
			logFile.write(msg.getBytes());
			this.bwaSampePos = pos++;	
			
			//sort_sam						
			this.addPipelineComponentAtPosition(pos, new SortSamPESplicing(isCs), new SortSamCSCommand());
			msg = "Step" + pos + ":" + "\tcoordinate sort bam file" + "\n";
			// The field is set and pos advanced before the write, but msg was already built from
			// the old pos, so the log line still names this step's own slot.
			this.sortPos = pos++;			
			logFile.write(msg.getBytes());
			
			//Multiple Local Realignment
			
			this.addPipelineComponentAtPosition(pos, new MultipleLocalRealignmentPESplicing(isCs), new MultipleLocalRealignCSCommand());
						
			msg = "Step" + pos + ":" + "\tlocal realignment around indels"+ "\n";
			this.mlrPos = pos++;			
			logFile.write(msg.getBytes());
			
			//Recalibrate quality scores
			this.addPipelineComponentAtPosition(pos, new RecalibrateQSPESplicing(isCs), new RecalibrateQSCSCommand());
			msg = "Step" + pos + ":" + "\trecalibrate quality scores" + "\n";
			this.recalQSPos = pos++;			
			logFile.write(msg.getBytes());
			
			//filter unmapped and improperly paired reads on recalibrated data		
			this.addPipelineComponentAtPosition(pos, new SamFilterPESplicng(isCs), new SamFilterCSCommand());			
			msg = "Step" + pos + ":" + "\tfilter unmapped reads and filter improperly paired on recalibrated data" + "\n";
			this.mapFilterPos = pos++;					
			logFile.write(msg.getBytes());
			
			// Example of the shift: with the mapping filter at slot 10, mark duplicates takes 11
			// and the exon filter 12. With the no-dup flag, the exon filter takes 11 and mdPos
			// stays -1.
			if(!command.hasOption(OPTS_NO_DUP)) {
				//mark duplicates on filtered data
				
				this.addPipelineComponentAtPosition(pos, new MarkDupicatesPESplicing(isCs), new MarkDuplicatesCSCommand());
				
				msg = "Step" + pos + ":" + "\tmark duplicates and filter on filtered data" + "\n";
				this.mdPos = pos++;					
				logFile.write(msg.getBytes());
			}
						
			//exon filter on filtered data
			this.addPipelineComponentAtPosition(pos, new SamRegionFilterPESplicing(isCs), new SamFilterCSCommand());
			msg = "Step" + pos + ":" + "\texon filter on filtered data" + "\n";
			this.exonFilterPos = pos++;					
			logFile.write(msg.getBytes());			
			
			//sam statistics on filtered data			
			this.addPipelineComponentAtPosition(pos, new SamStatisticsPESplicing(isCs), new SamStatisticCSCommand());
			msg = "Step" + pos + ":" + "\tsam statistics on filtered data" + "\n";
			this.samStatsPos = pos++;					
			logFile.write(msg.getBytes());		
			
			//collect alignment summary metrics
			this.addPipelineComponentAtPosition(pos, new CollAlnSummaryMetricsPESplicing(isCs), new CollectAlignmentSummaryMetricsCSCommand());			
			msg = "Step" + pos + ":" + "\tcollect alignment summary metrics on filtered data" + "\n";
			this.alnSumMetPos = pos++;						
			logFile.write(msg.getBytes());			
			
			//collect insert size metrics
			this.addPipelineComponentAtPosition(pos, new CollInsertSizeMetricsPESplicing(isCs), new CollectInsertSizeMetricsCSCommand());			
			msg = "Step" + pos + ":" + "\tcollect insert size metrics on filtered data" + "\n";
			this.inSizeMetPos = pos++;					
			logFile.write(msg.getBytes());
			
			//bedtools bedcoverage			
			this.addPipelineComponentAtPosition(pos, new BedToolsCoverageBedPESplicing(isCs), new BedToolsCoverageBedCSCommand());
			msg = "Step" + pos + ":" + "\tcalculate bed coverage" + "\n";
			this.bedToolsCoverage = pos++;					
			logFile.write(msg.getBytes());			
			
			//coverage statistics
			this.addPipelineComponentAtPosition(pos, new CoverageStatisticsPESplicing(isCs), new CoverageStatisticsCSCommand());
			msg = "Step" + pos + ":" + "\tcoverage statistics" + "\n";
			this.coverageStatistics = pos++;					
			logFile.write(msg.getBytes());			
			
			//DIP_CALLER
			
			this.addPipelineComponentAtPosition(pos, new IndelGenotyperPESplicing(isCs), new IndelGenotyperCSCommand());
			
			msg = "Step" + pos + ":" + "\tDIP calling" + "\n";
			this.indelPos = pos++;				
			logFile.write(msg.getBytes());
			
			//DIP annovar convert
			this.addPipelineComponentAtPosition(pos, new DIPAnnovarConvertPESplicing(isCs), new AnnovarConvertCSCommand());
			msg = "Step" + pos + ":" + "\tDIP VCF to annovar conversion"+ "\n";
			this.dipAnnovarConvertPos = pos++;							
			logFile.write(msg.getBytes());			
			
			//DIP Annotating			
			this.addPipelineComponentAtPosition(pos, new DIPAnnotationPESplicing(isCs), new VariableAnnotationCSCommand());
			msg = "Step" + pos + ":" + "\tDIP vcf annotating" + "\n";
			this.dipAnnotatorPos = pos++;				
			logFile.write(msg.getBytes());
						
			//dip zygosity splitter
			this.addPipelineComponentAtPosition(pos, new DIPZygositySplitterPESplicing(isCs), new DIPHomHetSplitterCSCommand());			
			msg = "Step" + pos + ":" + "\tdivide DIP in homo-/heterozygous calls" + "\n";
			this.dipSplitterPos = pos++;				
			logFile.write(msg.getBytes());			
			
			//SNP_CALLER
						
			this.addPipelineComponentAtPosition(pos, new UnifiedGenotyperPESplicing(isCs), new UnifiedGenotyperCSCommand());
			msg = "Step" + pos + ":" + "\tSNP calling" + "\n";
			this.snpPos = pos++;				
			logFile.write(msg.getBytes());
			
			//SNPfilter			
			this.addPipelineComponentAtPosition(pos, new SNPFilterPESplicing(isCs), new SNPFilterCSCommand());			
			msg = "Step" + pos + ":" + "\tpre-filter SNP calls" + "\n";
			this.snpFilterPos = pos++;							
			logFile.write(msg.getBytes());			
		
			//SNPGatk annovar convert
						
			this.addPipelineComponentAtPosition(pos, new SNPAnnovarConvertPESplicing(isCs), new AnnovarConvertCSCommand());
			msg = "Step" + pos + ":" + "\tSNP annovar conversion" + "\n";
			this.snpAnnovarConvertPos = pos++;							
			logFile.write(msg.getBytes());
			
			//SNP Annotating
			this.addPipelineComponentAtPosition(pos, new SNPAnnotatorPESplicing(isCs), new VariableAnnotationCSCommand());
			msg = "Step" + pos + ":" + "\tSNP annotating" + "\n";
			this.snpAnnotatorPos = pos++;						
			logFile.write(msg.getBytes());		
			
			//RecalibrateVQ
			this.addPipelineComponentAtPosition(pos, new RecalibrateVQPESplicing(isCs), new RecalibrateVQCSCommand());			
			msg = "Step" + pos + ":" + "\tSNP variant score recalibration" + "\n";
			this.recalVQPos = pos++;				
			logFile.write(msg.getBytes());
			
			//snp zygosity splitter
			this.addPipelineComponentAtPosition(pos, new ZygosityFilterPESplicing(isCs), new SNPZygosityFilterCSCommand());
			msg = "Step" + pos + ":" + "\tdivide SNP in homo-/heterozygous calls" + "\n";
			this.zygFilterPos = pos++;				
			logFile.write(msg.getBytes());
						
			//generateSummarizedMutationTable
			this.addPipelineComponentAtPosition(pos, new MergeAMTFormatPESplicing(isCs), new MergeGATKAndAnnovarToAMTFormatCSCommand());			
			msg = "Step" + pos + ":"+ "\tgenerate summarized mutation table" + "\n";
			this.amtGenerationPos = pos++;					
			logFile.write(msg.getBytes());
						
			// This step and the summary step are built without isCs, unlike every step before them
			// in this method.
			this.addPipelineComponentAtPosition(pos, new PipelineBatchVCFIndexGenerationSplicing(), new PipelineBatchVCFIndexGenerationCSCommand());
			msg = "Step" + pos + ":" + "\tgenerate index files for all vcf" + "\n";
			this.vcfIndexGenerationPos = pos++;					
			logFile.write(msg.getBytes());
		
			this.addPipelineComponentAtPosition(pos, new PipelineSummaryCollectorSplicing(), new PipelineSummaryCollectorCommand());
			msg = "Step" + pos + ":" + "\tpipeline summary" + "\n";
			// summaryGenerationPos is not declared in this class, so it is inherited from the
			// parent.
			this.summaryGenerationPos = pos++;					
			logFile.write(msg.getBytes());
		} catch (Exception e) {
			//catch any exception and return the error message
			return e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			// Runs after success and after any exception, so the log file is closed once setup
			// ends. Any exception, including a failed log write, ends setup early and returns its
			// message, or its toString when the message is null. Steps added before the failure
			// are not removed here.
			FileUtils.closeResource(logFile);
		}
				
		//everything was fine
		return null;
	}	
	
	@Override
	public int getCommandPosition(String cmdName) throws PipelineExecutionException {
		//Preproc general
		int position = super.getCommandPosition(cmdName);
		
		// A position other than -1 from the parent wins, so a name the parent knows never reaches
		// the checks below. Before setup has run, every field checked below is still -1.
		if(position != -1) {
			return position;
		}
		
		//BWA
		if("BWA_ALN.v0_5_10".equalsIgnoreCase(cmdName)) {
			return bwaAlnPos;
		}
		if("BWA_SAMPE.v0_5_10".equalsIgnoreCase(cmdName)) {
			return bwaSampePos;
		}

		//Preproc
		if("SORT_SAM".equalsIgnoreCase(cmdName)) {
			return sortPos;
		}
		if("MLR".equalsIgnoreCase(cmdName)){
			return mlrPos;
		}
		if("RECAL_QS".equalsIgnoreCase(cmdName)){
			return recalQSPos;
		}	
		if("MARK_DUPL".equalsIgnoreCase(cmdName)){
			// Returns -1 when the no-dup flag left this step out.
			return mdPos;
		}	
		// These are case-sensitive substring tests, unlike the equalsIgnoreCase matches around
		// them. A name containing SAM_FILTER and _MAPPING returns the mapping-filter slot, and one
		// containing _REGION returns the exon-filter slot. A SAM_FILTER name with neither part
		// falls through to the checks below.
		if(cmdName.contains("SAM_FILTER")) {
			if(cmdName.contains("_MAPPING")) {
				return mapFilterPos;
			}
			if(cmdName.contains("_REGION")) {
				return exonFilterPos;
			}
		}
		// The same substring scheme applies here and to ANNOVAR_CONVERT: the _DIP part picks the
		// DIP step's slot and the _SNP part picks the SNP step's slot.
		if(cmdName.contains("VARIABLE_ANNOTATOR")) {
			if(cmdName.contains("_DIP")) {
				return dipAnnotatorPos;
			}
			if(cmdName.contains("_SNP")) {
				return snpAnnotatorPos;
			}
		}
		if(cmdName.contains("ANNOVAR_CONVERT")) {
			if(cmdName.contains("_DIP")) {
				return dipAnnovarConvertPos;
			}
			if(cmdName.contains("_SNP")) {
				return snpAnnovarConvertPos;
			}
		}		
		if("DIP_HOM_HET_SPLITTER".equalsIgnoreCase(cmdName)) {
			return dipSplitterPos;
		}
		
		//sam statistics
		if("SAM_STATISTIC".equalsIgnoreCase(cmdName)) {
			return samStatsPos;
		}		
		if("ALN_SUM_METRICS".equalsIgnoreCase(cmdName)) {
			return alnSumMetPos;
		}
		if("INSERT_SIZE_METRICS".equalsIgnoreCase(cmdName)) {
			return inSizeMetPos;
		}
		
		//BedTools coverage analysis
		if("COVERAGEBED.v2_14_3".equalsIgnoreCase(cmdName)) {
			return bedToolsCoverage;
		}
		
		//coverage statistics
		if("COVERAGE_STATISTICS".equalsIgnoreCase(cmdName)){
			return coverageStatistics;
		}
		
		//DIPCaller
		if("DIP_CALLER".equalsIgnoreCase(cmdName)) {
			return indelPos;
		}
		
		//SNPCaller
		if(cmdName.startsWith("SNP_CALLER")) {
			return snpPos;
		}
		
		//SNPFilter
		if("SNP_FILTER".equalsIgnoreCase(cmdName)) {
			return snpFilterPos;
		}
		
		//Recalibrate VQ
		if("RECAL_VQ".equalsIgnoreCase(cmdName)) {
			return recalVQPos;
		}
		
		//Split SNP zygotes
		if("ZYGOSITY_FILTER".equalsIgnoreCase(cmdName)) {
			return zygFilterPos;
		}				
		
		//AMT generation
		if("MERGE_GATK_AND_ANNOVAR_ANNOTATIONS".equalsIgnoreCase(cmdName)) {
			return amtGenerationPos;
		}			
		
		//VCF Index generation
		if("PIPELINE_IGVTOOLS_VCFINDEX".equalsIgnoreCase(cmdName)) {
			return vcfIndexGenerationPos;
		}			
		
		// Reached only when no check matched; position then still holds the parent's -1.
		return position;
	}
	
	@Override
	public String checkParameters(CommandLine command) {
		String error = super.checkParameters(command);
		if(error != null) {
			return error;
		}	
		
		//check color space given
		if(command.hasOption("CS")) {
			// Color space is switched on only here. Setup passes isCs to the steps it builds, so
			// this check has to run first for color space to reach them.
			this.isCs = true;
			
			//all files must be set
			error = this.checkParameter(command, "I");
			if(error != null) {
				return error;
			} 
			
			error = this.checkParameter(command, "Q");
			if(error != null) {
				return error;
			} 
		}
		
		// Checked in every run. If sfeb has no value, the result is "invalid inputfile name
		// specified".
		error = checkFileValidityOfFileParameter(command, "sfeb");
		if(error != null) {
			return error;
		}
		
		return null;
	}
	
	/**
	 * A missing option becomes "Missing required parameter: <name>"; otherwise the result of the
	 * file check is returned.
	 */
	private String checkParameter(CommandLine command, String paramName) {
		String error = null;
		
		if(command.hasOption(paramName)) {
			error = this.checkFileValidityOfFileParameter(command, paramName);									
		} else {
			error = "Missing required parameter: " + paramName;
		}
		
		return error;
	}
	
	/**
	 * Validates a comma-separated list and returns the message for the first failing path. For
	 * example, with "a.bed,b.bed" where only b.bed is missing, it reports b.bed and stops. Returns
	 * null only when every listed path passes.
	 */
	private String checkFileValidityOfFileParameter(CommandLine command, String paramName) {
		String inputfilenamelist = command.getOptionValue(paramName);
		if (inputfilenamelist != null) {				
			String[] files = inputfilenamelist.split(",");
			for(String inputfilename : files) {
				File inputfile = new File(inputfilename);
				String error = this.checkFileValidity(inputfile);
				if(error != null) {
					return "specified inputfile " + inputfilename + " " + error;
				}
			}
		} else {
			return "invalid inputfile name specified";
		}
		
		return null;
	}	
	
	private String checkFileValidity(File file) {
		if (file == null) {
			return "not set";
		}

		// A directory or an unreadable file fails as well. This message uses the absolute path,
		// while the caller prefixes the name exactly as it was given.
		if (!file.exists() || !file.isFile() || !file.canRead()) {
			return  file.getAbsolutePath() + " not valid (is it a readable file?)";
		}
		
		return null;
	}
}
