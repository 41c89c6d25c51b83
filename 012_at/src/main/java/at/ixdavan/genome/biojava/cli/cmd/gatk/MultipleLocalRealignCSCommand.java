/*
 * Defines the command-line options for a local realignment step run as a cluster job, checks the
 * values given for them, and turns them into the parameter map of that one job. The three
 * overridden methods split the work: getCommandSpecificOptionsImplementation builds the option
 * set, checkParameters vets a parsed command line, and initializeCommandImplementation fills the
 * job's parameters and registers the job together with its result files. An optional value reaches
 * the job only when it was given on the command line, so no default named in a help text is set
 * here. Both methods that read the command line report success by returning null and failure by
 * returning an error message.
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

public class MultipleLocalRealignCSCommand
    extends AbstractClusterPipelineCommand
{

    /**
     * Value returned by getCommandName and also used directly as the key when result files are
     * registered. initializeCommandImplementation registers the job through getCommandName and the
     * files through this constant, so both calls use the same string.
     */
    public static final String CMD_NAME = "MLR";
    /**
     * Each option has a long name (OPTL_) and a short name (OPTS_). Only the short names are used
     * for CommandLine lookups and in the parameter-map helper calls below. All names in this class
     * start with "mlr".
     */
    public static final String OPTL_REFERENCE = "mlr-reference";
    public static final String OPTS_REFERENCE = "mlrr";
    public static final String OPTL_OUTPUT_PREFIX = "mlr-output";
    public static final String OPTS_OUTPUT_PREFIX = "mlro";
    public static final String OPTL_INPUT = "mlr-input";
    public static final String OPTS_INPUT = "mlri";
    public static final String OPTL_INTERVAL = "mlr-limit";
    public static final String OPTS_INTERVAL = "mlrL";
    public static final String OPTL_LOG_LEVEL = "mlr-ll";
    public static final String OPTS_LOG_LEVEL = "mlrll";
    public static final String OPTL_MIN_LOCUS_READS = "mlr-min-loc-reads";
    public static final String OPTS_MIN_LOCUS_READS = "mlrmlr";
    public static final String OPTL_WINDOW_SIZE = "mlr-window-size";
    public static final String OPTS_WINDOW_SIZE = "mlrws";
    public static final String OPTL_MISMATCH_FRACT = "mlr-mismatch-fract";
    public static final String OPTS_MISMATCH_FRACT = "mlrmmf";
    public static final String OPTL_MAX_INTERVAL_SIZE = "mlr-max-interval-size";
    public static final String OPTS_MAX_INTERVAL_SIZE = "mlrmis";
    public static final String OPTL_REALIGN_BAD_MATES = "mlr-realign-bad-mates";
    public static final String OPTS_REALIGN_BAD_MATES = "mlrrbm";
    public static final String OPTL_INDELS = "mlr-indels";
    public static final String OPTS_INDELS = "mlrid";
    public static final String OPTL_LOD = "mlr-lod";
    public static final String OPTS_LOD = "mlrlod";
    public static final String OPTL_KNOWNS_ONLY = "mlr-knowns-only";
    public static final String OPTS_KNOWNS_ONLY = "mlrko";
    public static final String OPTL_ENTROPY_THRESHOLD = "mlr-entropy-thr";
    public static final String OPTS_ENTROPY_THRESHOLD = "mlret";
    public static final String OPTL_MAX_CONS = "mlr-max-cons";
    public static final String OPTS_MAX_CONS = "mlrmc";
    public static final String OPTL_MAX_READS_CONS = "mlr-max-reads-cons";
    public static final String OPTS_MAX_READS_CONS = "mlrmrc";
    public static final String OPTL_MAX_RECORDS_IN_RAM = "mlr-max-recs";
    public static final String OPTS_MAX_RECORDS_IN_RAM = "mlrmr";

    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        // Only the input and the output prefix are marked required. A commons-cli parser reports a
        // command line that lacks either of them, and checkParameters leaves that presence check
        // to the parser.
        Options opts = new Options();

        Option opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "Coordinate sorted bam file to be realigned.");
        opt.setRequired(true);
        opts.addOption(opt);

        opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true, "Output prefix for realigned files.");
        opt.setRequired(true);
        opts.addOption(opt);

        opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true, "Prefix of the reference database. Currently " +
            "values: hg18, hg18.color, hg19, and hg19.colorare allowed " +
            "[default value: hg19]");
        opts.addOption(opt);

        opt = new Option(OPTS_INTERVAL, OPTL_INTERVAL, true, "List of genomic intervals over which to operate.");
        opts.addOption(opt);

        opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true, "Set the minimum level of logging. [possible values: " +
            "IFNO|ERROR|FATAL].");
        opts.addOption(opt);

        opt = new Option(OPTS_MIN_LOCUS_READS, OPTL_MIN_LOCUS_READS, true, "Minimum coverage at a locus for " +
            "the entropy calculation to be enabled. [default value: 4]");
        opts.addOption(opt);

        opt = new Option(OPTS_WINDOW_SIZE, OPTL_WINDOW_SIZE, true, "Any two SNP calls and/or high entropy positions " +
            "are considered clustered when they occur no more than N basepairs apart. [default value: 10]");
        opts.addOption(opt);

        opt = new Option(OPTS_MISMATCH_FRACT, OPTL_MISMATCH_FRACT, true, "Fraction o f total sum of base " +
            "qualities at a position that need to mismatch for the position to be considered to have high " +
            "entropy. Note that this fraction should be adjusted based on your particular data set. For deep " +
            "coverage and/or when looking for indels with low allele frequency, this number should be smaller " +
            "than the default value. [default value : 0.15]");
        opts.addOption(opt);

        opt = new Option(OPTS_MAX_INTERVAL_SIZE, OPTL_MAX_INTERVAL_SIZE, true, "Max size in base pairs of " +
            "intervals that will be passed to the realigner. Because the realignment algorithm is N^2, allowing " +
            "too large an interval might take too long to completely realign. " +
            "[default value: 500]");
        opts.addOption(opt);

        // Created with hasArg false, so it is a flag without a value.
        // initializeCommandImplementation passes it on with addSwitchToParameterMap instead of
        // addToParameterMap, and checkParameters never checks it.
        opt = new Option(OPTS_REALIGN_BAD_MATES, OPTL_REALIGN_BAD_MATES, false, "Try to realign reads whose mates " +
            "map to other chromosomes.");
        opts.addOption(opt);

        // Takes a file path. Unlike the other valued options, it reaches the job through
        // setInputFileByName, like the main input, and checkParameters checks it with
        // checkFileParameterValidity.
        opt = new Option(OPTS_INDELS, OPTL_INDELS, true, "List of already known indels.");
        opts.addOption(opt);

        opt = new Option(OPTS_LOD, OPTL_LOD, true, "LOD threshold above which the realigner will proceed to " +
            "realign. This term is equivalent to significance - e.g. is the improvement significant enough to " +
            "merit realignment? Note that this number should be adjusted based on your particular data set. For " +
            "low coverage and /or when looking for indels with low allele frequency, this number should be " +
            "smaller. [default value: 5.0]");
        opts.addOption(opt);

        // A second flag, handled the same way as the realign-bad-mates switch: it is added as a
        // switch only when present and is never checked.
        opt = new Option(OPTS_KNOWNS_ONLY, OPTL_KNOWNS_ONLY, false, "Don't run Smith-Waterman to generate " +
            "alternate consenses; use only known indels provided as RODs for constructing the alternate " +
            "references.");
        opts.addOption(opt);

        opt = new Option(OPTS_ENTROPY_THRESHOLD, OPTL_ENTROPY_THRESHOLD, true, "Percentage of mismatching base " +
            "quality scores at a position to be considered having high entropy. " +
            "[default value: 0.15]");
        opts.addOption(opt);

        opt = new Option(OPTS_MAX_CONS, OPTL_MAX_CONS, true, "Maximum alternate consensuses to try (necessary " +
            "to improve performance in deep coverage). If you need to find the optimal solution regardless of " +
            "running time, use a higher number. [default value: 30]");
        opts.addOption(opt);

        opt = new Option(OPTS_MAX_READS_CONS, OPTL_MAX_READS_CONS, true, "Maximum number of reads (chosen " +
            "randomly) used for finding the potential alternate consensuses (necessary to improve performance " +
            "in deep coverage). If you need to find the optimal solution regardless of running time, use a " +
            "higher number. [default value: 120]");
        opts.addOption(opt);

        opt = new Option(OPTS_MAX_RECORDS_IN_RAM, OPTL_MAX_RECORDS_IN_RAM, true, "Maximum number of reads " +
            "allowed to be kept in memory at a time by the SAMFileWriter. If too low, the tool may run out of " +
            "system file descriptors needed to perform sorting. If too high, the tool may run out of memory. " +
            "[default value: 500,000]");
        opts.addOption(opt);

        return opts;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command, Options parameters)
    {
        // Obtains the job from the factory and derives the initial parameter map from it. Every
        // step below fills that same map, and the map is handed back to the job only at the end.
        ClusterJobInterface mulRealJob = getJobFactory().getInstance(341);
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(mulRealJob);
        try
        {
            // The input BAM goes through setInputFileByName, which receives the job as well as the
            // map. This call is inside the try block, so an IOException or ClusterJobException
            // from it ends up as the returned message.
            setInputFileByName(command, parameterMap, mulRealJob, OPTS_INPUT);

            // Each optional value is copied only when the option is present, so an option that was
            // left out leaves the map untouched for its key.
            if (command.hasOption(OPTS_REFERENCE))
            {
                addToParameterMap(command, parameterMap, OPTS_REFERENCE);
            }

            if (command.hasOption(OPTS_INTERVAL))
            {
                addToParameterMap(command, parameterMap, OPTS_INTERVAL);
            }

            if (command.hasOption(OPTS_LOG_LEVEL))
            {
                addToParameterMap(command, parameterMap, OPTS_LOG_LEVEL);
            }

            if (command.hasOption(OPTS_MIN_LOCUS_READS))
            {
                addToParameterMap(command, parameterMap, OPTS_MIN_LOCUS_READS);
            }

            if (command.hasOption(OPTS_WINDOW_SIZE))
            {
                addToParameterMap(command, parameterMap, OPTS_WINDOW_SIZE);
            }

            if (command.hasOption(OPTS_MISMATCH_FRACT))
            {
                addToParameterMap(command, parameterMap, OPTS_MISMATCH_FRACT);
            }

            if (command.hasOption(OPTS_MAX_INTERVAL_SIZE))
            {
                addToParameterMap(command, parameterMap, OPTS_MAX_INTERVAL_SIZE);
            }

            if (command.hasOption(OPTS_LOD))
            {
                addToParameterMap(command, parameterMap, OPTS_LOD);
            }

            if (command.hasOption(OPTS_ENTROPY_THRESHOLD))
            {
                addToParameterMap(command, parameterMap, OPTS_ENTROPY_THRESHOLD);
            }

            if (command.hasOption(OPTS_MAX_CONS))
            {
                addToParameterMap(command, parameterMap, OPTS_MAX_CONS);
            }

            if (command.hasOption(OPTS_MAX_READS_CONS))
            {
                addToParameterMap(command, parameterMap, OPTS_MAX_READS_CONS);
            }

            if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
            {
                addToParameterMap(command, parameterMap, OPTS_MAX_RECORDS_IN_RAM);
            }

            // Switches are added with addSwitchToParameterMap because they carry no value to copy.
            if (command.hasOption(OPTS_REALIGN_BAD_MATES))
            {
                addSwitchToParameterMap(command, parameterMap, OPTS_REALIGN_BAD_MATES);
            }

            if (command.hasOption(OPTS_KNOWNS_ONLY))
            {
                addSwitchToParameterMap(command, parameterMap, OPTS_KNOWNS_ONLY);
            }

            if (command.hasOption(OPTS_INDELS))
            {
                setInputFileByName(command, parameterMap, mulRealJob, OPTS_INDELS);
            }

            // The filled map is attached to the job before the job is registered under the command
            // name, and the result files are registered after that.
            mulRealJob.setParameters(parameterMap);
            registerClusterJob(getCommandName(), mulRealJob);

            // Result file names are built from the output prefix. For the prefix sample1 they are
            // sample1.err, sample1.log, sample1.intervals and sample1.bam, registered under the
            // keys error, log, intervals and resultbam.
            String output = command.getOptionValue(OPTS_OUTPUT_PREFIX);
            registerClusterJobFile(CMD_NAME, "error", output + ".err",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "log", output + ".log",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "intervals", output + ".intervals",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "resultbam", output + ".bam",
                JobFileMapping.JobFileType.RESULT_FILE);

            // null signals success. The two catch blocks turn an IOException or a
            // ClusterJobException into its message, so the caller sees a failure only as a
            // non-null string.
            return null;
        }
        catch (IOException e)
        {
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }
    }

    @Override
    public String checkParameters(CommandLine command)
    {
        // Checks run in a fixed order, and the first non-null message is returned at once, so
        // options after a failing one are not examined. Options that are absent are never checked.
        String error = null;

        if (command.hasOption(OPTS_REFERENCE))
        {
            // The reference is checked first because the interval check below needs a reference
            // value to test the intervals against. In this branch that value is the reference the
            // user gave.
            error = GenomeReferenceHelper.checkParameters(command, OPTS_REFERENCE, "mlr-reference");
            if (error != null)
            {
                return error;
            }

            if (command.hasOption(OPTS_INTERVAL))
            {
                error = GATKHelper.Interval.checkParameter(command, OPTS_INTERVAL,
                    command.getOptionValue(OPTS_REFERENCE));
                if (error != null)
                {
                    return error;
                }
            }
        }
        // without an explicit reference the intervals are checked against the default one
        else if (command.hasOption(OPTS_INTERVAL))
        {
            error = GATKHelper.Interval.checkParameter(command, OPTS_INTERVAL,
                GenomeReferenceHelper.getDefaultValue());
            if(error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_LOG_LEVEL))
        {
            error = GATKHelper.Logging.checkParameter(command, OPTS_LOG_LEVEL, "mlr-ll");
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MIN_LOCUS_READS))
        {
            // Integer options are checked with checkIntParameterValidity and an extra argument of
            // 0. The same form is used for window size, max interval size, max consensuses and max
            // reads for consensus.
            error = checkIntParameterValidity(command, OPTS_MIN_LOCUS_READS, 0);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_WINDOW_SIZE))
        {
            error = checkIntParameterValidity(command, OPTS_WINDOW_SIZE, 0);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MISMATCH_FRACT))
        {
            // The mismatch fraction, LOD and entropy threshold go through
            // checkDoubleParameterValidity. No bound is passed to it from here.
            error = checkDoubleParameterValidity(command, OPTS_MISMATCH_FRACT);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MAX_INTERVAL_SIZE))
        {
            error = checkIntParameterValidity(command, OPTS_MAX_INTERVAL_SIZE, 0);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_INDELS))
        {
            // The known-indels value is checked as a file parameter, matching how
            // initializeCommandImplementation hands it to the job as an input file.
            error = checkFileParameterValidity(command, OPTS_INDELS);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_LOD))
        {
            error = checkDoubleParameterValidity(command, OPTS_LOD);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_ENTROPY_THRESHOLD))
        {
            error = checkDoubleParameterValidity(command, OPTS_ENTROPY_THRESHOLD);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MAX_CONS))
        {
            error = checkIntParameterValidity(command, OPTS_MAX_CONS, 0);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MAX_READS_CONS))
        {
            error = checkIntParameterValidity(command, OPTS_MAX_READS_CONS, 0);
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
        {
            // Max records in RAM is the only integer option checked with the two-argument form of
            // checkIntParameterValidity.
            error = checkIntParameterValidity(command, OPTS_MAX_RECORDS_IN_RAM);
            if (error != null)
            {
                return error;
            }
        }

        // Reaching this point means every option that was given passed its check.
        return null;
    }
}
