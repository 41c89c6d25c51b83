/*
 * Builds and registers a cluster job that splits a VCF file into homozygous and heterozygous
 * calls. getCommandSpecificOptionsImplementation declares four options, two of them required.
 * checkParameters validates the optional reference and log level. initializeCommandImplementation
 * fetches job 345, fills its parameter map, attaches it and registers the job. It then registers
 * five result files derived from the output prefix. Errors are returned as strings, and null
 * signals success.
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
 * Command for dividing a vcf file into homozygous and heterozygous calls as cluster job.
 */
public class SNPZygosityFilterCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Key used to register the job and each of its result files.
     */
    public static final String CMD_NAME = "ZYGOSITY_FILTER";

    /**
     * The short names are the keys used when querying the command line and filling the parameter
     * map.
     */
    public static final String OPTL_REFERENCE = "snphf-reference";
    public static final String OPTS_REFERENCE = "snphfr";
    public static final String OPTL_INPUT = "snphf-input";
    public static final String OPTS_INPUT = "snphfi";
    public static final String OPTL_OUTPUT_PREFIX = "snphf-output";
    public static final String OPTS_OUTPUT_PREFIX = "snphfo";
    public static final String OPTL_LOG_LEVEL = "snphf-logging";
    public static final String OPTS_LOG_LEVEL = "snphfl";

    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }


    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        Options options = new Options();
        Option opt = null;

        opt = new Option(OPTS_INPUT, OPTL_INPUT, true,
                            "vcf file to be divided in homo- and heterozygous calls");
        // Input and output prefix are required, so the Commons CLI parse fails without them.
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
        // Optional reference and log level are passed on only when given, and no default is set
        // here.
        options.addOption(opt);

        opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true,
                            "Set the minimum level of logging. " +
                                "[possible values: IFNO|ERROR|FATAL].");
        options.addOption(opt);

        return options;
    }



    /**
     * Returns null after a complete setup, otherwise the message of the first IOException or
     * ClusterJobException raised.
     */
    @Override
    protected String initializeCommandImplementation(CommandLine command,
                                                     @SuppressWarnings("unused") Options parameters)
    {
        // 345 is the cluster service job id of the zygosity filter job
        ClusterJobInterface snpFilterJob = getJobFactory().getInstance(345);
        // The map is built from this job instance and filled in place by the calls below.
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(snpFilterJob);

        try
        {
            // The single required input file is set first, keyed by its short option name.
            setInputFileByName(command, parameterMap, snpFilterJob, OPTS_INPUT);

            if (command.hasOption(OPTS_REFERENCE))
                addToParameterMap(command, parameterMap, OPTS_REFERENCE);

            if (command.hasOption(OPTS_LOG_LEVEL))
                addToParameterMap(command, parameterMap, OPTS_LOG_LEVEL);

            // The map is attached only after both optional values have been considered, and before
            // registration.
            snpFilterJob.setParameters(parameterMap);

            registerClusterJob(getCommandName(), snpFilterJob);

            // For a prefix "s1", the files are s1.log, s1.hom.vcf, s1.het.vcf, s1.hom.eval and
            // s1.het.eval.
            String output = command.getOptionValue(OPTS_OUTPUT_PREFIX);
            registerClusterJobFile(CMD_NAME, "log",
                                    output + ".log",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "hom",
                                    output + ".hom.vcf",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "het",
                                    output + ".het.vcf",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "homeval",
                                    output + ".hom.eval",
                                    JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "heteval",
                                    output + ".het.eval",
                                    JobFileMapping.JobFileType.RESULT_FILE);
        }
        catch (IOException e)
        {
            // Any failure in setup or registration is reported as a returned message instead of an
            // exception.
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }

        return null;
    }


    /**
     * Checks the reference first and then the log level, and stops at the first error. The
     * required options are not checked here.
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

        return null;
    }
}
