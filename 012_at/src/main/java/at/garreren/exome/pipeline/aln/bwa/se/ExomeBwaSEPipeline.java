/*
 * Builds a single-end exome analysis pipeline on top of the preprocessing pipeline by appending
 * alignment, BAM processing, statistics, variant calling, annotation and reporting steps after the
 * superclass's own steps. getPipelineOptions extends the superclass option set with exome-specific
 * options. checkParameters validates colorspace consistency and input files, again after the
 * superclass check. setupPipelineImplementation runs the superclass setup first, then pairs each
 * splicing with a command at consecutive values of the shared pos counter, writes a "StepN" line
 * per step to the log, and records each position in a field. getCommandPosition asks the
 * superclass first and then maps a command name to one of those fields, so it gives useful answers
 * only after setup has run.
 */
package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.exome.pipeline.ExomeCLIOptions;
import at.garreren.exome.pipeline.ExomeCLIOptionsInterface;
import at.garreren.preproc.pipeline.se.PreprocSEPipeline;
import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaAlnCSCommand;
import at.ixdavan.genome.biojava.cli.cmd.aln.bwa.v0_5_10.BwaSamseCSCommand;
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
 * Inherits the single-end preprocessing pipeline, so the superclass's options, checks, setup and
 * command lookup run first and this class adds to each of them.
 */
public class ExomeBwaSEPipeline extends PreprocSEPipeline
{
    private static final String CMD_NAME = "ExomeBwaSEPipeline";

    /**
     * When this flag is present, setup skips the mark duplicates step, so mdPos stays at -1 and
     * every later step moves one position earlier.
     */
    public static final String OPTS_NO_DUP = "nd";
    public static final String OPTL_NO_DUP = "no-dup";

    /**
     * Used only in getPipelineOptions, where it adds the shared exome options into the same
     * Options object as everything else.
     */
    private final ExomeCLIOptionsInterface exomeCLIOptions = new ExomeCLIOptions();
    
    /**
     * Each field holds the pipeline position of one step and starts at -1; setup overwrites it
     * with the pos value used for that step, and getCommandPosition returns it by command name.
     */
    private int bwaAlnPos = -1;
    private int bwaSamsePos = -1;
    private int sortPos = -1;
    private int mlrPos = -1;
    private int recalPos = -1;
    private int mapFilterPos = -1;
    private int mdPos = -1;
    private int exonFilterPos = -1;
    private int samStatsPos = -1;
    private int alnSumMetPos = -1;
    private int bedToolsCoverage = -1;
    private int coverageStatistics = -1;
    private int indelPos = -1;
    private int dipAnnovarConvertPos = -1;
    private int dipAnnotatorPos = -1;
    private int dipSplitterPos = -1;
    private int snpPos = -1;
    private int snpFilterPos = -1;
    private int snpAnnovarConvertPos = -1;
    private int snpAnnotatorPos = -1;
    private int recalVQPos = -1;
    private int zygFilterPos = -1;
    private int amtGenerationPos = -1;
    private int vcfIndexGenerationPos = -1;
    
    public ExomeBwaSEPipeline()
    {
        super(false);
    }

    @Override
    public String getPipelineName()
    {
        return CMD_NAME;
    }

    @Override
    protected String getLogFileName()
    {
        return "exomeSE.pipeline.log";
    }
    
    @Override
    public Options getPipelineOptions()
        throws CommandIntegrityException
    {
        // Starting from the superclass option set keeps the preprocessing options available; every
        // addition below goes into this same Options object, which is then returned.
        Options opts = super.getPipelineOptions();
        
        exomeCLIOptions.addExomeOptions(opts);
        
        Option noDupOption =
            new Option(
                 OPTS_NO_DUP,
                 OPTL_NO_DUP,
                 false,
                 "if given, duplicate removal is not preformed.");

        opts.addOption(noDupOption);
        
        addBwaSamseSpecificOptions(opts);
        addRecalibrateQSSpecificOptions(opts);
        addExomeFilterSpecificOptions(opts);
        addDIPSplitterSpecificOptions(opts);
        addCoverageStatisticsSpecificOptions(opts);
        
        // A new GenomicAnnotatorCSCommand is passed together with the option names in this array,
        // which are the only ones of that command handed over here.
        String[]   cmdpre = { "gaR"  };
        makeSubcommandOptionsPublic(opts, new GenomicAnnotatorCSCommand(), cmdpre);
        
        return opts;
    }

    private void addBwaSamseSpecificOptions(Options opts)
    {
        // The help text documents a default of 3, but the option is not marked required and only
        // declares that it takes an argument.
        String preamble = "bwa samse option: ";

        Option bwassn =
            new Option(
                "bwassn",
                "bwassn",
                true,
                preamble +
                "Maximum number of alignments to output in the XA tag for " +
                "reads paired properly. If a read has more than INT hits, the XA tag " +
                "will not be written. [default value: 3]");

        opts.addOption(bwassn);
    }

    private void addRecalibrateQSSpecificOptions(Options opts)
    {
    }
    
    private void addExomeFilterSpecificOptions(Options opts)
        throws CommandIntegrityException
    {
        String preamble = "sam exome filter option: ";
        
        // Marked required, so command-line parsing rejects a call without it; checkParameters also
        // checks that every comma-separated path it names is a readable file.
        Option sfeb =
            new Option(
                "sfeb",
                "sfeb",
                true,
                preamble + "Bed file determining region for region filter.");
        sfeb.setRequired(true);
        
        opts.addOption(sfeb);
        
        // The same preamble is passed as the help prefix, so the sfecs option of SamFilterCommand
        // is listed alongside sfeb.
        String[]   pre  = { "sfecs" };
        makeSubcommandOptionsPublic(opts, new SamFilterCommand(), pre, preamble);
    }
    
    private void addDIPSplitterSpecificOptions(Options opts)
    {
        // Required and takes a value, the percentage used to separate homozygous from heterozygous
        // DIP calls.
        Option inclPropOption = 
            new Option(
                "dsP",
                "dsP",
                true,
                "dip splitter option: Percentage to distinguish between homo- and heterozygous DIPs.");
        inclPropOption.setRequired(true);

        opts.addOption(inclPropOption);
    }
    
    private void addCoverageStatisticsSpecificOptions(Options opts)
        throws CommandIntegrityException
    {
        // low and high threshold
        String[]   cmdpre = { "csLT", "csHT" };
        // The label string plays the same role as the preamble in addExomeFilterSpecificOptions
        // for the two threshold options.
        makeSubcommandOptionsPublic(opts, new CoverageStatisticsCommand(), cmdpre, "options for coverage statistics");
    }
    
    @Override
    public String setupPipelineImplementation(
        CommandLine      cli,
        Options          allopt)
    {
        // The superclass setup runs first; a non-null result is an error message, returned before
        // any exome step is added, while null means pos already points past the inherited steps.
        String errStr = super.setupPipelineImplementation(cli, allopt);
        
        if (errStr != null) return errStr;
        
        // One builder is reused for every step's log line and cleared after each write.
        StringBuilder sb = new StringBuilder();
        try
        {
        // alignment
            addPipelineComponentAtPosition(
                pos,
                new BwaAlnSESplicing(isCs, dataType),
                new BwaAlnCSCommand());
            
            // Every step follows this pattern: add the component at pos, log "StepN:\t<text>" with
            // the current pos, store pos in the step's field, then increment. If the superclass
            // leaves pos at 5, bwa_aln is Step5, bwa_samse 6, sort 7, realignment 8, recalibration
            // 9 and mapping filter 10.
            sb.append("Step").append(pos).append(":\t");
            sb.append("bwa_aln on "     ).append(dataType).append(" data\n");
            
            // getBytes uses the platform default charset for the log text.
            logFile.write        (sb.toString().getBytes());
            
            // Storing and incrementing in one expression ensures the next component is added at a
            // fresh position rather than replacing this one.
            bwaAlnPos = pos++;
            
            // Without clearing, each following log line would also repeat the text of all earlier
            // steps.
            sb.setLength(0);
            
        // BwaSamse
            addPipelineComponentAtPosition(
                pos, 
                new BwaSamseSplicing(isCs, dataType), 
                new BwaSamseCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("bwa_samse on ").append(dataType).append(" data\n");
            
            logFile.write        (sb.toString().getBytes());
            
            bwaSamsePos = pos++;
            sb.setLength(0);
            
        // sort sam
            addPipelineComponentAtPosition(
                pos, 
                new SortSamSESplicing(isCs),
                new SortSamCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("coordinate sort bam file\n");
            
            // Here pos is incremented before the write, but the line text was already built with
            // the old value, so the logged number still matches sortPos.
            sortPos = pos++;
            
            logFile.write(sb.toString().getBytes());
            
            sb.setLength(0);
            
        // local realignment
            addPipelineComponentAtPosition(
                pos,
                new MultipleLocalRealignmentSESplicing(isCs),
                new MultipleLocalRealignCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("local realignment around indels\n");
            
            mlrPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // recalibrate quality scores
            addPipelineComponentAtPosition(
                pos,
                new RecalibrateQSSESplicing(isCs),
                new RecalibrateQSCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("recalibrate quality scores\n");
            
            recalPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // mapping-filter of recalibrated data
            addPipelineComponentAtPosition(
                pos,
                new SamFilterSESplicng(isCs),
                new SamFilterCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("filter unmapped reads on recalibrated data\n");
            
            mapFilterPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

        // markDuplicates
            if (!cli.hasOption(OPTS_NO_DUP)) {
                addPipelineComponentAtPosition(
                    pos,
                    new MarkDupicatesSESplicing(isCs),
                    new MarkDuplicatesCSCommand());
                
                sb.append("Step").append(pos).append(":\t");
                sb.append("mark duplicates and filter on filtered data\n");
                
                mdPos = pos++;
                logFile.write(sb.toString().getBytes());
                sb.setLength(0);
            }
            
        // exomeFilter
            addPipelineComponentAtPosition(
                pos,
                new SamRegionFilterSESplicing(isCs),
                new SamFilterCSCommand());

            // The exon filter uses the same SamFilterCSCommand as the mapping filter;
            // getCommandPosition tells the two apart by the _MAPPING and _REGION parts of the
            // command name.
            sb.append("Step").append(pos).append(":\t");
            sb.append("exon filter on aligned data\n");
            
            exonFilterPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

        // sam statistics
            addPipelineComponentAtPosition(
                pos,
                new SamStatisticsSESplicing(isCs),
                new SamStatisticCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("sam statistics on filtered data\n");
            
            samStatsPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // alignment summary metrics
            addPipelineComponentAtPosition(
                pos,
                new CollAlnSummaryMetricsSESplicing(isCs),
                new CollectAlignmentSummaryMetricsCSCommand());

            sb.append("Step").append(pos).append(":\t");
            sb.append("collect alignment summary metrics on aligned data\n");
            
            alnSumMetPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

        // coverageBed
            addPipelineComponentAtPosition(
                pos,
                new BedToolsCoverageBedSESplicing(isCs),
                new BedToolsCoverageBedCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("calculate bed coverage\n");
            
            bedToolsCoverage = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // coverage statistics
            addPipelineComponentAtPosition(
                pos,
                new CoverageStatisticsSESplicing(isCs),
                new CoverageStatisticsCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("coverage statistics\n");
            
            coverageStatistics = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

            
        // INDEL (DIP) CALLER
            addPipelineComponentAtPosition(
                pos,
                new IndelGenotyperSESplicing(isCs),
                new IndelGenotyperCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("DIP calling\n");
            
            indelPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // INDEL (DIP) VCF CONVERSION
            addPipelineComponentAtPosition(
                pos,
                new DIPAnnovarConvertSESplicing(isCs),
                new AnnovarConvertCSCommand());
            
            // AnnovarConvertCSCommand is added twice, once for DIP and once for SNP calls; lookup
            // separates them by _DIP and _SNP in the name.
            sb.append("Step").append(pos).append(":\t");
            sb.append("DIP VCF to annovar conversion\n");
            
            dipAnnovarConvertPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
        
        // INDEL (DIP) VCF ANNOTATION
            addPipelineComponentAtPosition(
                pos,
                new DIPAnnotationSESplicing(isCs),
                new VariableAnnotationCSCommand());
            
            // VariableAnnotationCSCommand is likewise added twice, for DIP and SNP annotation, and
            // is resolved by the same _DIP / _SNP distinction.
            sb.append("Step").append(pos).append(":\t");
            sb.append("DIP vcf annotating\n");
            
            dipAnnotatorPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // INDEL (DIP) ZYGOSITY FILTER
            addPipelineComponentAtPosition(
                pos,
                new DIPZygositySplitterSESplicing(isCs),
                new DIPHomHetSplitterCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("divide DIP in homo-/heterozygous calls\n");
            
            dipSplitterPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // SNP CALLER
            addPipelineComponentAtPosition(
                pos,
                new UnifiedGenotyperSESplicing(isCs),
                new UnifiedGenotyperCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("SNP calling\n");
            
            snpPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

        // SNP Filter
            addPipelineComponentAtPosition(
                pos,
                new SNPFilterSESplicing(isCs),
                new SNPFilterCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("pre-filter SNP calls\n");
            
            snpFilterPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // SNP ANNOVAR CONVERSION
            addPipelineComponentAtPosition(
                pos,
                new SNPAnnovarConvertSESplicing(isCs),
                new AnnovarConvertCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("SNP annovar conversion\n");
            
            snpAnnovarConvertPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
        
        // SNP ANNOTATION
            addPipelineComponentAtPosition(
                pos,
                new SNPAnnotatorSESplicing(isCs),
                new VariableAnnotationCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("SNP annotating\n");
            
            snpAnnotatorPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
        
        // SNP RECAL VARIANT QUALITY
            addPipelineComponentAtPosition(
                pos,
                new RecalibrateVQSESplicing(isCs),
                new RecalibrateVQCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("SNP variant score recalibration\n");
            
            recalVQPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
        
        // SNP ZYGOSITY FILTER
            addPipelineComponentAtPosition(
                pos,
                new ZygosityFilterSESplicing(isCs),
                new SNPZygosityFilterCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("divide SNP in homo-/heterozygous calls\n");
            
            zygFilterPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // INDEL/SNP AMT GENERATOR
            addPipelineComponentAtPosition(
                pos,
                new MergeAMTFormatSESplicing(isCs),
                new MergeGATKAndAnnovarToAMTFormatCSCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("generate summarized mutation table\n");
            
            amtGenerationPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // igv vcf indexing
            
            addPipelineComponentAtPosition(
                pos,
                new PipelineBatchVCFIndexGenerationSplicing(),
                new PipelineBatchVCFIndexGenerationCSCommand());
            
            // Unlike the steps before it, this splicing and the summary splicing are built without
            // isCs.
            sb.append("Step").append(pos).append(":\t");
            sb.append("generate index files for all vcf\n");
            
            vcfIndexGenerationPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);
            
        // pipeline summary
            
            addPipelineComponentAtPosition(
                pos,
                new PipelineSummaryCollectorSplicing(),
                new PipelineSummaryCollectorCommand());
            
            sb.append("Step").append(pos).append(":\t");
            sb.append("pipeline summary\n");
            
            // summaryGenerationPos is not declared in this class; it is set here like the other
            // step fields, but this class's getCommandPosition has no name mapped to it.
            summaryGenerationPos = pos++;
            logFile.write(sb.toString().getBytes());
            sb.setLength(0);

        }
        catch(Exception e)
        {
            // Any exception ends setup at the failing step, leaving earlier components added; a
            // missing message falls back to toString, so an exception without a message still
            // returns its class name.
            return e.getMessage() != null ? e.getMessage() : e.toString();
        }
        finally
        {
            // Runs on success and on every error path, so the log handle used for the step lines
            // is closed whatever happens.
            FileUtils.closeResource(logFile);
        }
        
        // Null signals success, the same convention checked on the superclass result above.
        return null;
    }

    @Override
    public int getCommandPosition(String cmdName)
        throws PipelineExecutionException
    {
        // The superclass resolves the preprocessing steps; -1 there means the name belongs to none
        // of them and the exome names below are tried.
        int pos = super.getCommandPosition(cmdName);
        if (pos != -1) return pos;
        
        // Exact names are compared ignoring case, so "bwa_aln.v0_5_10" also resolves to bwaAlnPos.
        if ("BWA_ALN.v0_5_10".equalsIgnoreCase(cmdName))
            return bwaAlnPos;
        
        if ("BWA_SAMSE.v0_5_10".equalsIgnoreCase(cmdName))
            return bwaSamsePos;
        
        if ("SORT_SAM".equalsIgnoreCase(cmdName))
            return sortPos;
        
        if ("MLR".equalsIgnoreCase(cmdName))
            return mlrPos;
        
        if ("RECAL_QS".equalsIgnoreCase(cmdName))
            return recalPos;
            
        // With -nd, mdPos is still -1, so MARK_DUPL then gives the same result as an unknown name.
        if ("MARK_DUPL".equalsIgnoreCase(cmdName))
            return mdPos;
            
        // These substring checks are case-sensitive; "SAM_FILTER_REGION" gives exonFilterPos,
        // while a name containing SAM_FILTER but neither suffix falls through to the later checks
        // and ends at -1.
        if (cmdName.contains("SAM_FILTER")) {
            if (cmdName.contains("_MAPPING"))
                return mapFilterPos;
            if (cmdName.contains("_REGION"))
                return exonFilterPos;
        }
                    
        // Same substring scheme as the filters: "VARIABLE_ANNOTATOR_SNP" gives snpAnnotatorPos,
        // and the Annovar conversion below is resolved the same way.
        if (cmdName.contains("VARIABLE_ANNOTATOR")) {
            if (cmdName.contains("_DIP"))
                return dipAnnotatorPos;
            if (cmdName.contains("_SNP"))
                return snpAnnotatorPos;
        }
        
        if (cmdName.contains("ANNOVAR_CONVERT")) {
            if (cmdName.contains("_DIP"))
                return dipAnnovarConvertPos;
            if (cmdName.contains("_SNP"))
                return snpAnnovarConvertPos;
        }
        
        if ("DIP_HOM_HET_SPLITTER".equalsIgnoreCase(cmdName))
            return dipSplitterPos;
        
        if ("SAM_STATISTIC".equalsIgnoreCase(cmdName))
            return samStatsPos;
        
        if ("ALN_SUM_METRICS".equalsIgnoreCase(cmdName))
            return alnSumMetPos;
        
        if ("COVERAGEBED.v2_14_3".equalsIgnoreCase(cmdName))
            return bedToolsCoverage;
        
        if ("COVERAGE_STATISTICS".equalsIgnoreCase(cmdName))
            return coverageStatistics;
        
        if ("DIP_CALLER".equalsIgnoreCase(cmdName))
            return indelPos;
        
        // Unlike most checks, this is a case-sensitive prefix match, so any name beginning with
        // SNP_CALLER resolves to the SNP caller step.
        if (cmdName.startsWith("SNP_CALLER"))
            return snpPos;
        
        if ("SNP_FILTER".equalsIgnoreCase(cmdName))
            return snpFilterPos;
        
        if ("RECAL_VQ".equalsIgnoreCase(cmdName))
            return recalVQPos;
        
        if ("ZYGOSITY_FILTER".equalsIgnoreCase(cmdName))
            return zygFilterPos;
        
        if ("MERGE_GATK_AND_ANNOVAR_ANNOTATIONS".equalsIgnoreCase(cmdName))
            return amtGenerationPos;
        
        if ("PIPELINE_IGVTOOLS_VCFINDEX".equalsIgnoreCase(cmdName))
            return vcfIndexGenerationPos;

        // Reaching here means the superclass returned -1 and no name matched, so unknown names
        // yield -1.
        return pos;
    }
    
    @Override
    public String checkParameters(CommandLine cli)
    {
        // Superclass checks run first, and the first error found is returned unchanged.
        String errorMsg = super.checkParameters(cli);
        if (errorMsg != null) return errorMsg;
        
        // isCs is set here and later passed by setup to the splicings from alignment through table
        // merging.
        if (cli.hasOption("CS"))
        {
            isCs = true;
            // Colorspace mode also requires GenomeReferenceHelper.isCS to accept the genome-prefix
            // value, so colorspace reads are never paired with a non-colorspace reference.
            if (!GenomeReferenceHelper.isCS(cli.getOptionValue("genome-prefix")))
                return "Colorspace is given, but Genome reference prefix is not colorspace!";
            
            errorMsg = checkParameter(cli, "I");
            if (errorMsg != null) return errorMsg;

            errorMsg = checkParameter(cli, "Q");
            if (errorMsg != null) return errorMsg;
        }
        
        // The exon filter bed file is validated in both modes.
        errorMsg = checkFileValidityOfFileParameter(cli, "sfeb");
        if (errorMsg != null) return errorMsg;
        
        return null;
    }

    private String checkParameter(CommandLine cli, String opt)
    {
        String errorMsg = null;
        
        // An absent option gives "Missing required parameter: " plus its name, for example
        // "Missing required parameter: Q"; a present one has its file list checked.
        if (cli.hasOption(opt))
            errorMsg = checkFileValidityOfFileParameter(cli, opt);
        else
            errorMsg = "Missing required parameter: " + opt;
        
        return errorMsg;
    }

    private String checkFileValidityOfFileParameter(CommandLine cli, String opt)
    {
        String inputfilenamelist = cli.getOptionValue(opt);
        
        if (inputfilenamelist != null) 
        {
            // The value is split on commas with no trimming, so for "a.bed,b.bed" both paths are
            // checked in order and the first failing one is reported, as "specified inputfile
            // b.bed " followed by the detail.
            String[] inputfilenames = inputfilenamelist.split(",");
            for (String inputfilename : inputfilenames)
            {
                File inputfile = new File(inputfilename);
                String err = checkFileValidity(inputfile);
                if (err != null) return "specified inputfile " + inputfilename + " " + err;
            }
        }
        else
            return "invalid inputfile name specified";
        
        return null;
    }

    private String checkFileValidity(File file)
    {
        if (file == null) return "not set";
        
        // A missing path, a directory or an unreadable file all fail here, and the message reports
        // the absolute path so relative names are resolved against the working directory.
        if (!file.exists() || !file.isFile() || !file.canRead()) {
            return file.getAbsolutePath() + " not valid (is it a readable file?)";
        }
        
        return null;
    }
}
