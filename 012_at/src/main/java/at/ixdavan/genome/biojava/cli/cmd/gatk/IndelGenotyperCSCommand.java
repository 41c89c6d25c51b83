/*
 * Defines a command that runs an indel (DIP) caller as a cluster job.
 * getCommandSpecificOptionsImplementation declares the command-line options, with input and output
 * prefix required. checkParameters validates the given values and returns the first problem as a
 * message. initializeCommandImplementation copies each given option into the job's parameter map,
 * hands the map to the job and registers the job. It then registers eight result files, all named
 * from the output prefix. Both methods report success by returning null and failure by returning
 * an error string. The Defaults enum feeds the default values shown in the option help texts.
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

public class IndelGenotyperCSCommand extends AbstractClusterPipelineCommand {

    /**
     * Serves as the command name and also as the job key for the result files. registerClusterJob
     * uses getCommandName(), which returns this same value, so both registrations share one key.
     */
    public static final String CMD_NAME = "DIP_CALLER";

    /*
     * option specific definitions
     */
    public static final String OPTL_REFERENCE = "dipc-reference";
    /**
     * Each option has a long form (OPTL_) and a short form (OPTS_). Every hasOption,
     * getOptionValue and parameter-map call in this class looks options up by the short form.
     */
    public static final String OPTS_REFERENCE = "dipcr";
    
    public static final String OPTL_OUTPUT_PREFIX = "dipc-output";
    public static final String OPTS_OUTPUT_PREFIX = "dipco";

    public static final String OPTL_INPUT = "dipc-input";
    public static final String OPTS_INPUT = "dipcI";
    
    public static final String OPTL_INTERVAL = "dipc-limit";
    /**
     * checkParameters does not allow this option together with the interval file option.
     */
    public static final String OPTS_INTERVAL = "dipcL";
    
    public static final String OPTL_INTERVAL_FILE = "dipc-interval-file";
    public static final String OPTS_INTERVAL_FILE = "dipci";

    
    public static final String OPTL_LOG_LEVEL = "dipc-ll";
    public static final String OPTS_LOG_LEVEL = "dipcll";
    
    public static final String OPTL_WINDOW_SIZE = "dipc-window-size";
    public static final String OPTS_WINDOW_SIZE = "dipcws";
    
    public static final String OPTL_MIN_COV = "dipc-min-cov";
    public static final String OPTS_MIN_COV = "dipcmc";
    
    public static final String OPTL_MIN_FRAC = "dipc-min-frac";
    public static final String OPTS_MIN_FRAC = "dipcmf";
    
    public static final String OPTL_MIN_CONS_FRAC = "dipc-min-cons-frac";
    public static final String OPTS_MIN_CONS_FRAC = "dipcmcf";
    
    public static final String OPTL_MIN_INDEL_COUNT = "dipc-min-indel-count";
    public static final String OPTS_MIN_INDEL_COUNT = "dipcmic";
    
    public static final String OPTL_MAX_READS = "dipc-max-reads";
    public static final String OPTS_MAX_READS = "dipcmr";
    
    public static final String OPTL_MAX_CONS_AV_MM = "dipc-max-cons-av-mm";
    public static final String OPTS_MAX_CONS_AV_MM = "dipcmcavmm";
    
    public static final String OPTL_MAX_REF_AV_MM = "dipc-max-ref-av-mm";
    public static final String OPTS_MAX_REF_AV_MM = "dipcmravmm";
    
    public static final String OPTL_MAX_CONS_NQS_MM = "dipc-max-cons-nqs-mm";
    public static final String OPTS_MAX_CONS_NQS_MM = "dipcmcnqsmm";
    
    public static final String OPTL_MIN_CONS_AV_QUAL = "dipc-min-cons-av-qual";
    public static final String OPTS_MIN_CONS_AV_QUAL = "dipcmcavq";
    
    public static final String OPTL_MIN_REF_NQ = "dipc-min-ref-nq";
    public static final String OPTS_MIN_REF_NQ = "dipcmrnq";

    /*
     * default values of the optional arguments to be used when not set by the
     * user
     */
    public static enum Defaults
    {
        /**
         * Each constant overrides toString to return its default as a string, so it can be
         * concatenated straight into a help text. For example, OPT_WINDOW_SIZE yields "[default
         * value: 200]". In this class the constants appear only in option descriptions;
         * initializeCommandImplementation never puts them into the parameter map.
         */
        OPT_MAX_CONS_AV_MM
        {
            @Override
            public String toString()
            {
                return "3.0";
            }
        },
        OPT_WINDOW_SIZE
        {
            @Override
            public String toString()
            {
                return "200";
            }
        },
        OPT_MIN_COV
        {
            @Override
            public String toString()
            {
                return "6";
            }
        },
        OPT_MIN_FRAC
        {
            @Override
            public String toString()
            {
                return "0.3";
            }
        },
        OPT_MIN_CONS_FRAC
        {
            @Override
            public String toString()
            {
                return "0.7";
            }
        },
        OPT_MIN_INDEL_COUNT
        {
            @Override
            public String toString()
            {
                return "0";
            }
        };
    }


    public IndelGenotyperCSCommand() {
    }

    @Override
    public String getCommandName() {
        return CMD_NAME;
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation() {
        // Only input and output prefix are marked required, so parsing fails without them. Every
        // other option is optional, and the job only receives the options that are given.
        Options options = new Options();
        
        Option opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "coordinate sorted, cleaned, duplicate removed bam file");
        opt.setRequired(true);
        options.addOption(opt);
        
        opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true, "output prefix");
        opt.setRequired(true);
        options.addOption(opt);
        
        opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true, "Prefix of the reference database. Currently values: hg18, hg18.color, hg19, and hg19.color" +
        		                                               "are allowed [default value: hg19]");
        options.addOption(opt);
        
        opt = new Option(OPTS_INTERVAL, OPTL_INTERVAL, true, "List of genomic intervals over which to operate.");
        options.addOption(opt);
        
        opt = new Option(OPTS_INTERVAL_FILE, OPTL_INTERVAL_FILE, true, "Bed file containing the list of genomic intervals over which to operate.");
        options.addOption(opt);
        
        opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true, "Set the minimum level of logging. [possible values: IFNO|ERROR|FATAL].");
        options.addOption(opt);
        
        // The help text ends with Defaults.OPT_WINDOW_SIZE, whose toString supplies the value 200.
        opt = new Option(OPTS_WINDOW_SIZE, OPTL_WINDOW_SIZE, true,"in order to be able to \n" +
        		                                                  "1) count in all indel- and reference-supporting reads and to collect alignment statistics (mismatches, base quals etc) " +
        		                                                  "for each putative event \n" +
        		                                                  "2) resolve nearby putative events (spanned by a read) and (re-)compute all stats for each of them, the genotyper caches the reads inside " +
                                                                  "a sliding window. The window must be definitely larger than the longest span of a read on the reference (note: " +
                                                                  "alignments with long deletions will have large span (read length + deletion length)), 2-3 times the read length " +
                                                                  "is usually more than enough [default value: " + Defaults.OPT_WINDOW_SIZE + "].");
        options.addOption(opt);
        
        opt = new Option(OPTS_MIN_COV, OPTL_MIN_COV, true, "indel calls will be made only at sites with coverage of minCoverage or more reads [default value: " + Defaults.OPT_MIN_COV + "].");
        options.addOption(opt);
        
        opt = new Option(OPTS_MIN_FRAC, OPTL_MIN_FRAC, true, "minimum fraction of reads with CONSENSUS indel at a site, out of all reads covering the site, required for making a call (fraction of non-consensus indels at the site is not considered here, see minConsensusFraction) [default value: " + Defaults.OPT_MIN_FRAC + "].");
        options.addOption(opt);
        
        opt = new Option(OPTS_MIN_CONS_FRAC, OPTL_MIN_CONS_FRAC, true, "indel call is made only if fraction of CONSENSUS indel observations at a site with respect to all indel observations at the site exceeds this threshold [default value: " + Defaults.OPT_MIN_CONS_FRAC + "].");
        options.addOption(opt);

        opt = new Option(OPTS_MIN_INDEL_COUNT, OPTL_MIN_INDEL_COUNT, true, "minimum count of reads supporting consensus indel required for making the call. This filter supercedes minFraction, i.e. indels with acceptable minFraction at low coverage (minIndelCount not met) will not pass [default value: " + Defaults.OPT_MIN_INDEL_COUNT + "].");
        options.addOption(opt);
        
        // Unlike most numeric options, max reads lists no default value in its help text.
        opt = new Option(OPTS_MAX_READS, OPTL_MAX_READS, true, "maximum number of reads to cache in the window; if number of reads exceeds this number, the window will be skipped and no calls will be made from it.");
        options.addOption(opt);
        
        opt = new Option(OPTS_MAX_CONS_AV_MM, OPTL_MAX_CONS_AV_MM, true, "max. average number of mismatches per (consensus) indel-containing read. If the number is greater than this threshold, indel will be discarded/marked. [default value: " + Defaults.OPT_MAX_CONS_AV_MM + "].");
        options.addOption(opt);

        opt = new Option(OPTS_MAX_REF_AV_MM, OPTL_MAX_REF_AV_MM, true, "max. average number of mismatches per reference-matching read. If the number is greater than this threshold, indel will be discarded/marked.");
        options.addOption(opt);

        opt = new Option(OPTS_MAX_CONS_NQS_MM, OPTL_MAX_CONS_NQS_MM, true, "max. average mismatch rate in NQS window around the indel, across all indel- " +
        		"containing read. If the number is greater than this threshold, indel will be discarded/marked.");
        options.addOption(opt);
        
        opt = new Option(OPTS_MIN_CONS_AV_QUAL, OPTL_MIN_CONS_AV_QUAL, true, "min. average base quality in all indel supporting reads in the nqs window around the indel." +
        		" If the average base quality is less than this threshold, the indel will be discarded/ marked.");
        options.addOption(opt);
        
        opt = new Option(OPTS_MIN_REF_NQ, OPTL_MIN_REF_NQ, true, "min. average base quality in all reference supporting reads in the nqs window around the indel." +
        		" If the average base quality is less than this threshold, the indel will be discarded/ marked");
        options.addOption(opt);
        
        return options;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine cmdLine, Options options) {

        // The job is obtained from the job factory by a fixed numeric id. Its parameter map is
        // created here, filled in place by the calls below, and handed back to the job via
        // setParameters.
        ClusterJobInterface igtJob = getJobFactory().getInstance(342);
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(igtJob);
        
        try
        {
            // Input is required, so it is set without a hasOption check. File-valued options
            // (input, interval file) go through setInputFileByName, while plain values go through
            // addToParameterMap.
            setInputFileByName(cmdLine, parameterMap, igtJob, OPTS_INPUT);
            if (cmdLine.hasOption(OPTS_INTERVAL_FILE))
            {
                setInputFileByName(cmdLine, parameterMap, igtJob, OPTS_INTERVAL_FILE);
            }
            if (cmdLine.hasOption(OPTS_INTERVAL))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_INTERVAL);
            }
            
            // Without this option no reference entry is added here. checkParameters instead
            // validates the interval against GenomeReferenceHelper's default value.
            if(cmdLine.hasOption(OPTS_REFERENCE))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_REFERENCE);
            }
       
            
            if(cmdLine.hasOption(OPTS_LOG_LEVEL))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_LOG_LEVEL);
            }
            
            if(cmdLine.hasOption(OPTS_WINDOW_SIZE))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_WINDOW_SIZE);
            }
            if(cmdLine.hasOption(OPTS_MIN_COV))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_COV);
            }
            if(cmdLine.hasOption(OPTS_MIN_FRAC))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_FRAC);
            }
            if(cmdLine.hasOption(OPTS_MIN_CONS_FRAC))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_CONS_FRAC);
            }
            if(cmdLine.hasOption(OPTS_MIN_INDEL_COUNT))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_INDEL_COUNT);
            }
            if(cmdLine.hasOption(OPTS_MAX_READS))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MAX_READS);
            }
            if(cmdLine.hasOption(OPTS_MAX_CONS_AV_MM))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MAX_CONS_AV_MM);
            }
            if(cmdLine.hasOption(OPTS_MAX_REF_AV_MM))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MAX_REF_AV_MM);
            }
            if(cmdLine.hasOption(OPTS_MAX_CONS_NQS_MM))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MAX_CONS_NQS_MM);
            }
            if(cmdLine.hasOption(OPTS_MIN_CONS_AV_QUAL))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_CONS_AV_QUAL);
            }
            if(cmdLine.hasOption(OPTS_MIN_REF_NQ))
            {
                addToParameterMap(cmdLine, parameterMap, OPTS_MIN_REF_NQ);
            }
            
            // Parameters are set and the job is registered only after every option has been
            // copied. An exception thrown while filling the map therefore returns before
            // registerClusterJob is reached.
            igtJob.setParameters(parameterMap);

            registerClusterJob(getCommandName(), igtJob);
            
            // The prefix is present because the option is required. Each result file name is the
            // prefix plus a fixed suffix. For example, prefix "s1" gives s1.err, s1.log,
            // s1.raw.vcf, s1.filtered.vcf, s1.raw.bed, s1.filtered.bed, s1.detailed.txt and
            // s1.detailed.filtered.txt. The second argument is the key each file is registered
            // under.
            String prefix = cmdLine.getOptionValue(OPTS_OUTPUT_PREFIX);
            registerClusterJobFile(CMD_NAME, "error", prefix + ".err", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "log", prefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "raw-vcf", prefix + ".raw.vcf", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "filtered-vcf", prefix + ".filtered.vcf", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "raw-bed", prefix + ".raw.bed", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "filtered-bed", prefix + ".filtered.bed", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "raw-detailed-bed", prefix + ".detailed.txt", JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "filtered-detailed-bed", prefix + ".detailed.filtered.txt", JobFileMapping.JobFileType.RESULT_FILE);
        }
        catch(IOException ex)
        {
            // Any IOException or ClusterJobException in the try block ends initialization,
            // returning the exception message as the error. A null return at the end means
            // success.
            return ex.getMessage();
        }
        catch(ClusterJobException ex)
        {
            return ex.getMessage();
        }

        return null;
    }

    @Override
    public String checkParameters(CommandLine cmdLine) {
     
        // Checks run in a fixed order and return on the first failure, so the caller sees only one
        // message even if several options are invalid.
        String error = null;
        
        boolean intervalSet = cmdLine.hasOption(OPTS_INTERVAL);
        boolean intervalFileSet = cmdLine.hasOption(OPTS_INTERVAL_FILE);
        
        
        // A limit interval and an interval file are rejected together, before any value is
        // inspected.
        if(intervalFileSet && intervalSet)
        {
            error = "just one of the interval parameters is allowed to be set.";
            return error;
        }
       
        
        // The reference is validated before the interval, so the interval check only ever sees a
        // reference value that already passed GenomeReferenceHelper.
        if(cmdLine.hasOption(OPTS_REFERENCE))
        {
            error = GenomeReferenceHelper.checkParameters(cmdLine, OPTS_REFERENCE, OPTL_REFERENCE);
            if(error != null)
                return error;
            
            if(intervalSet)
            {
                // The interval string is checked against the reference the user named, taken from
                // the command line.
                error = GATKHelper.Interval.checkParameter(cmdLine, OPTS_INTERVAL, cmdLine.getOptionValue(OPTS_REFERENCE));
                if(error != null)
                    return error;
            }
        }
        // without an explicit reference the interval is checked against the default one
        else if(intervalSet )
        {
            // With no explicit reference, the interval is checked against
            // GenomeReferenceHelper.getDefaultValue(). The help text gives that default as hg19.
            error = GATKHelper.Interval.checkParameter(cmdLine, OPTS_INTERVAL, GenomeReferenceHelper.getDefaultValue());
            if(error != null)
                return error;
        }
          
        if(intervalFileSet )
        {
            // The interval file is checked only through checkFileParameterValidity, not against
            // the reference.
            error = checkFileParameterValidity(cmdLine, OPTS_INTERVAL_FILE);
            if(error != null)
                return error;
        }
    
        //log level
        if(cmdLine.hasOption(OPTS_LOG_LEVEL))
        {
            // Log level is validated by GATKHelper.Logging. The long option name is passed along,
            // unlike the interval check, which receives a reference value instead.
            error = GATKHelper.Logging.checkParameter(cmdLine, OPTS_LOG_LEVEL, OPTL_LOG_LEVEL);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_WINDOW_SIZE))
        {
            // Window size, min coverage and min indel count call checkIntParameterValidity with an
            // extra argument of 0. Max reads uses the two-argument form.
            error = checkIntParameterValidity(cmdLine, OPTS_WINDOW_SIZE, 0);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_COV))
        {
            error = checkIntParameterValidity(cmdLine, OPTS_MIN_COV, 0);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_FRAC))
        {
            // Both fraction options go through checkRatioParameterValidity rather than the double
            // check.
            error = checkRatioParameterValidity(cmdLine, OPTS_MIN_FRAC);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_CONS_FRAC))
        {
            error = checkRatioParameterValidity(cmdLine, OPTS_MIN_CONS_FRAC);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_INDEL_COUNT))
        {
            error = checkIntParameterValidity(cmdLine, OPTS_MIN_INDEL_COUNT, 0);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MAX_READS))
        {
            error = checkIntParameterValidity(cmdLine, OPTS_MAX_READS);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MAX_CONS_AV_MM))
        {
            // Four of the double-valued options pass 0. as an extra argument to
            // checkDoubleParameterValidity. Min ref NQ uses the two-argument form.
            error = checkDoubleParameterValidity(cmdLine, OPTS_MAX_CONS_AV_MM, 0.);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MAX_REF_AV_MM))
        {
            error = checkDoubleParameterValidity(cmdLine, OPTS_MAX_REF_AV_MM, 0.);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MAX_CONS_NQS_MM))
        {
            error = checkDoubleParameterValidity(cmdLine, OPTS_MAX_CONS_NQS_MM, 0.);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_CONS_AV_QUAL))
        {
            error = checkDoubleParameterValidity(cmdLine, OPTS_MIN_CONS_AV_QUAL, 0.);
            if(error != null)
                return error;
        }
        
        if(cmdLine.hasOption(OPTS_MIN_REF_NQ))
        {
            error = checkDoubleParameterValidity(cmdLine, OPTS_MIN_REF_NQ);
            if(error != null)
                return error;
        }
        
        // Reached only when every given option passed its check; null tells the caller there is no
        // error.
        return null;
    }
}
