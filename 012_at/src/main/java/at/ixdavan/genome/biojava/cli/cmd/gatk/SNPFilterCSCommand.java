/*
 * Builds and registers a cluster job that runs variant filtration on a raw variant VCF, using a
 * raw indels file for masking. getCommandSpecificOptionsImplementation declares the command-line
 * options, and checkParameters validates the optional values that were given.
 * initializeCommandImplementation then fetches job 344 from the job factory and fills its
 * parameter map from the parsed command line. It sets that map on the job, registers the job, and
 * registers three result files named from the output prefix. Both overridden hooks report problems
 * as a returned message string, and null means success.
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
 * Command for running variant filtration as cluster job.
 */
public class SNPFilterCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Key under which this command registers both the job and its result files. getCommandName
     * returns it.
     */
    public static final String CMD_NAME = "SNP_FILTER";

    /**
     * Each option has a long and a short name. The command line is queried, and the parameter-map
     * helpers are called, with the short name only. The long names are used only in the option
     * declarations and in the reference and log-level checks.
     */
    public static final String OPTL_REFERENCE = "snpf-reference";
    public static final String OPTS_REFERENCE = "snpfr";
    public static final String OPTL_OUTPUT_PREFIX = "snpf-output";
    public static final String OPTS_OUTPUT_PREFIX = "snpfo";
    public static final String OPTL_VAR_INPUT = "snpf-var-input";
    public static final String OPTS_VAR_INPUT = "snpfv";
    public static final String OPTL_INDEL_INPUT = "snpf-indel-input";
    public static final String OPTS_INDEL_INPUT = "snpfi";
    public static final String OPTL_INDEL_MASK_WINDOW = "snpf-mask-window";
    public static final String OPTS_INDEL_MASK_WINDOW = "snpfmw";
    public static final String OPTL_CLUSTER_SIZE = "snpf-cluster";
    public static final String OPTS_CLUSTER_SIZE = "snpfc";
    public static final String OPTL_CLUSTER_WINDOW_SIZE = "snpf-cluster-size";
    public static final String OPTS_CLUSTER_WINDOW_SIZE = "snpfcs";
    public static final String OPTL_FILTER = "snpf-filter";
    public static final String OPTS_FILTER = "snpff";
    public static final String OPTL_GENOTYPE_FILTER = "snpf-genotype-filter";
    public static final String OPTS_GENOTYPE_FILTER = "snpfgf";
    public static final String OPTL_LOG_LEVEL = "snpf-logging";
    public static final String OPTS_LOG_LEVEL = "snpfl";



    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }



    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        Options options = new Options();
        // One variable is reused for every declaration, and each new Option is added to the set
        // before the next one replaces it.
        Option opt = null;

        opt = new Option(OPTS_VAR_INPUT, OPTL_VAR_INPUT, true,
                            "raw variant vcf file to be filtered");
        // Only the variant input, indel input and output prefix are required. Commons CLI fails
        // the parse when a required option is absent, so later code can read them without null
        // checks.
        opt.setRequired(true);
        options.addOption(opt);

        opt = new Option(OPTS_INDEL_INPUT, OPTL_INDEL_INPUT, true,
                            "raw indels file used for indel masking (used in pre-processing step)");
        opt.setRequired(true);
        options.addOption(opt);

        opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true,
                            "output prefix");
        opt.setRequired(true);
        options.addOption(opt);

        opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true,
                            "Prefix of the reference database. "
                                + "Currently values: hg18, hg18.color, hg19, and hg19.color"
                                + "are allowed [default value: hg19]");
        // Not marked required, and no default value is set in this code. When the option is
        // absent, initializeCommandImplementation leaves it out of the parameter map.
        options.addOption(opt);

        opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true,
                            "Set the minimum level of logging. " +
                                "[possible values: IFNO|ERROR|FATAL].");
        options.addOption(opt);

        opt = new Option(OPTS_INDEL_MASK_WINDOW, OPTL_INDEL_MASK_WINDOW, true,
                            "number of bases to extend an indel interval on both sides [default value: 10]");
        options.addOption(opt);

        opt = new Option(OPTS_CLUSTER_SIZE, OPTL_CLUSTER_SIZE, true,
                            "number of SNPs which make up a cluster [default value: 3]");
        options.addOption(opt);

        opt = new Option(OPTS_CLUSTER_WINDOW_SIZE, OPTL_CLUSTER_WINDOW_SIZE, true,
                            "window size (in bases) in which to evaluate clustered SNPs " +
                                "(to disable the clustered SNP filter, set this value to less " +
                                    "than 1 [default value: 0]");
        options.addOption(opt);

        opt = new Option(OPTS_FILTER, OPTL_FILTER, true,
                            "semicolon separated list of JEXL filtername and JEXL expression " +
                                "used with INFO fields to filter. JEXL filtername and JEXL " +
                                    "expression need to be separated by a comma");
        // This class does not split the semicolon- or comma-separated text. The whole value is
        // handed to addToParameterMap under its short name.
        options.addOption(opt);

        opt = new Option(OPTS_GENOTYPE_FILTER, OPTL_GENOTYPE_FILTER, true,
                            "parallel to filter but works on the individual sample level");
        options.addOption(opt);


        return options;
    }



    /**
     * Returns null when the job is configured and registered, otherwise the message of the
     * IOException or ClusterJobException that stopped it.
     */
    @Override
    protected String initializeCommandImplementation(CommandLine command,
                                                     @SuppressWarnings("unused") Options parameters)
    {
        // 344 is the cluster service job id of the SNP filter job
        ClusterJobInterface snpFilterJob = getJobFactory().getInstance(344);
        // The map is derived from the job instance, and every call below adds to this same map
        // before it is handed back to the job.
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(snpFilterJob);

        try
        {
            // Both required input files are set before any optional value. Each is looked up by
            // its short option name.
            setInputFileByName(command, parameterMap, snpFilterJob, OPTS_VAR_INPUT);
            setInputFileByName(command, parameterMap, snpFilterJob, OPTS_INDEL_INPUT);

            // The literal key "snpfE" is added unconditionally, unlike the guarded values that
            // follow.
            addSwitchToParameterMap(command, parameterMap, "snpfE");

            // Each optional value enters the map only if it was given, so absent options
            // contribute no entry at all.
            if (command.hasOption(OPTS_REFERENCE))
                addToParameterMap(command, parameterMap, OPTS_REFERENCE);

            if (command.hasOption(OPTS_LOG_LEVEL))
                addToParameterMap(command, parameterMap, OPTS_LOG_LEVEL);

            if (command.hasOption(OPTS_INDEL_MASK_WINDOW))
                addToParameterMap(command, parameterMap, OPTS_INDEL_MASK_WINDOW);

            if (command.hasOption(OPTS_CLUSTER_SIZE))
                addToParameterMap(command, parameterMap, OPTS_CLUSTER_SIZE);

            if (command.hasOption(OPTS_CLUSTER_WINDOW_SIZE))
                addToParameterMap(command, parameterMap, OPTS_CLUSTER_WINDOW_SIZE);

            if (command.hasOption(OPTS_FILTER))
                addToParameterMap(command, parameterMap, OPTS_FILTER);

            if (command.hasOption(OPTS_GENOTYPE_FILTER))
                addToParameterMap(command, parameterMap, OPTS_GENOTYPE_FILTER);


            // Parameters are attached only after the map is complete and before the job is
            // registered, so the registered job carries all settings.
            snpFilterJob.setParameters(parameterMap);

            registerClusterJob(getCommandName(), snpFilterJob);

            // Required option, so the value is present. For a prefix "s1", the files registered
            // are s1.log, s1.filtered.vcf and s1.filtered.eval.
            String output = command.getOptionValue(OPTS_OUTPUT_PREFIX);
            // Result files are registered under CMD_NAME after the job itself, each with its own
            // key: log, filtered or eval.
            registerClusterJobFile(CMD_NAME, "log",
                                    output + ".log",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "filtered",
                                    output + ".filtered.vcf",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "eval",
                                    output + ".filtered.eval",
                                    JobFileMapping.JobFileType.RESULT_FILE);
        }
        catch (IOException e)
        {
            // A failure in any step from the input files to the file registration is turned into a
            // returned error string instead of being thrown.
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }

        return null;
    }



    /**
     * Validates only the optional values that are present, in a fixed order: reference, log level,
     * then the three integer options. It returns the first error found, or null if every check
     * passes.
     */
    @Override
    public String checkParameters(CommandLine command)
    {
        String error = null;

        if (command.hasOption(OPTS_REFERENCE))
        {
            error = GenomeReferenceHelper.checkParameters(command, OPTS_REFERENCE, OPTL_REFERENCE);
            if (error != null)
                return error;
        }

        if (command.hasOption(OPTS_LOG_LEVEL))
        {
            error = GATKHelper.Logging.checkParameter(command, OPTS_LOG_LEVEL, OPTL_LOG_LEVEL);
            if (error != null)
                return error;
        }

        if (command.hasOption(OPTS_INDEL_MASK_WINDOW))
        {
            // All three integer options are checked with the same third argument, 0.
            error = checkIntParameterValidity(command, OPTS_INDEL_MASK_WINDOW, 0);
            if (error != null)
                return error;
        }

        if (command.hasOption(OPTS_CLUSTER_SIZE))
        {
            error = checkIntParameterValidity(command, OPTS_CLUSTER_SIZE, 0);
            if (error != null)
                return error;
        }

        if (command.hasOption(OPTS_CLUSTER_WINDOW_SIZE))
        {
            error = checkIntParameterValidity(command, OPTS_CLUSTER_WINDOW_SIZE, 0);
            if (error != null)
                return error;
        }


        return null;
    }
}
