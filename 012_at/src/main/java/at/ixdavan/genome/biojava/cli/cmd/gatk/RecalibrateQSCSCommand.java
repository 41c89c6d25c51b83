/*
 * Defines the command-line options for a base quality score recalibration step run as a cluster
 * job, checks some of their values, and turns them into the parameter map of that one job.
 * getCommandSpecificOptionsImplementation builds the option set, checkParameters vets a parsed
 * command line, and initializeCommandImplementation fills and registers the job along with its
 * seven result files. Success is reported as null and failure as an error message string, in the
 * same way as the other cluster commands in this package.
 */
package at.ixdavan.genome.biojava.cli.cmd.gatk;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RecalibrateQSCSCommand
    extends AbstractClusterPipelineCommand
{
    /**
     * Both registration calls use this name. The platform check in checkParameters passes the same
     * text as a literal, not this constant.
     */
    public static final String CMD_NAME = "RECAL_QS";

    public static final String OPTL_INPUT = "rqs-input";
    public static final String OPTS_INPUT = "rqsi";
    public static final String OPTL_OUTPUT_PREFIX = "rqs-output";
    public static final String OPTS_OUTPUT_PREFIX = "rqso";
    public static final String OPTL_REFERENCE = "rqs-reference";
    public static final String OPTS_REFERENCE = "rqsr";
    public static final String OPTL_LOG_LEVEL = "rqs-ll";
    public static final String OPTS_LOG_LEVEL = "rqsll";
    public static final String OPTL_VALIDATION_STRINGENCY = "rqs-vs";
    public static final String OPTS_VALIDATION_STRINGENCY = "rqsvs";
    public static final String OPTL_SEQ_PLATFORM = "rqs-dp";
    public static final String OPTS_SEQ_PLATFORM = "rqsdp";
    public static final String OPTL_SEQ_READGROUP = "rqs-dg";
    public static final String OPTS_SEQ_READGROUP = "rqsdg";

    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        // The input and the output prefix are marked required, so a commons-cli parser reports a
        // command line that lacks either. The other options are optional and forwarded only when
        // present.
        Options opts = new Options();

        Option opt = new Option(OPTS_INPUT, OPTL_INPUT, true, "Coordinate sorted bam file.");
        opt.setRequired(true);
        opts.addOption(opt);

        opt = new Option(OPTS_OUTPUT_PREFIX, OPTL_OUTPUT_PREFIX, true, "Output prefix for base quality score " +
            "recalibrated files.");
        opt.setRequired(true);
        opts.addOption(opt);

        opt = new Option(OPTS_REFERENCE, OPTL_REFERENCE, true, "Prefix of the reference database. Currently " +
            "values: hg18, hg18.color, hg19, and hg19.colorare allowed " +
            "[default value: hg19]");
        opts.addOption(opt);

        opt = new Option(OPTS_LOG_LEVEL, OPTL_LOG_LEVEL, true, "Set the minimum level of logging. [possible values: " +
            "IFNO|ERROR|FATAL].");
        opts.addOption(opt);

        opt = new Option(OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY, true, "Validation stringency for" +
            " all BAM files read by this program. [possible values: LENIENT|SILENT|STRICT]");
        opts.addOption(opt);

        opt = new Option(OPTS_SEQ_PLATFORM, OPTL_SEQ_PLATFORM, true, "Sequencing platform. [possible values: " +
            "illumina|454|solid]");
        opts.addOption(opt);

        opt = new Option(OPTS_SEQ_READGROUP, OPTL_SEQ_READGROUP, true, "Default read group name. " +
            "Mandatory if one or more reads don't have a read group assigend.");
        opts.addOption(opt);

        return opts;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command, Options parameters)
    {
        // Obtains the job from the factory and derives the initial parameter map from it. The
        // steps below fill the map before it is set back on the job.
        ClusterJobInterface recalJob = getJobFactory().getInstance(340);
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(recalJob);
        try
        {
            setInputFileByName(command, parameterMap, recalJob, OPTS_INPUT);

            // The output prefix is added without a presence check, relying on the option being
            // required. It is also reused below to name the result files.
            addToParameterMap(command, parameterMap, OPTS_OUTPUT_PREFIX);

            // Optional values are copied only when present, so an option that was left out leaves
            // its key in the map untouched.
            if (command.hasOption(OPTS_REFERENCE))
            {
                addToParameterMap(command, parameterMap, OPTS_REFERENCE);
            }

            if (command.hasOption(OPTS_LOG_LEVEL))
            {
                addToParameterMap(command, parameterMap, OPTS_LOG_LEVEL);
            }

            if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
            {
                addToParameterMap(command, parameterMap, OPTS_VALIDATION_STRINGENCY);
            }

            if (command.hasOption(OPTS_SEQ_PLATFORM))
            {
                addToParameterMap(command, parameterMap, OPTS_SEQ_PLATFORM);
            }

            if (command.hasOption(OPTS_SEQ_READGROUP))
            {
                addToParameterMap(command, parameterMap, OPTS_SEQ_READGROUP);
            }

            // The parameters are set on the job before the job is registered under the command
            // name.
            recalJob.setParameters(parameterMap);
            registerClusterJob(getCommandName(), recalJob);

            // Files come in pairs, with and without a .recal infix. For the prefix run1 they are
            // run1.recal.bam, run1.recal.data.csv, run1.data.csv, run1.recal.tar.gz and
            // run1.tar.gz, plus run1.err and run1.log.
            String output = command.getOptionValue(OPTS_OUTPUT_PREFIX);
            registerClusterJobFile(CMD_NAME, "error", output + ".err",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "log", output + ".log",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "recalbam", output + ".recal.bam",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "recalcovdata", output + ".recal.data.csv",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "origcovdata", output + ".data.csv",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "recalpdf", output + ".recal.tar.gz",
                JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(CMD_NAME, "origpdf", output + ".tar.gz",
                JobFileMapping.JobFileType.RESULT_FILE);

            // null means success. The catch blocks below convert an IOException or a
            // ClusterJobException into its message.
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
        // Only the reference, platform, log level and validation stringency are checked. The first
        // failing check returns its message at once, and the checks after it are skipped.
        String error = null;

        if (command.hasOption(OPTS_REFERENCE))
        {
            error = GenomeReferenceHelper.checkParameters(command, OPTS_REFERENCE, "rqs-reference");
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_SEQ_PLATFORM))
        {
            // The platform helper receives the literal command name as well as the option's short
            // and long names.
            error = GATKHelper.SeqPlatform.checkParameter("RECAL_QS", command, OPTS_SEQ_PLATFORM, "rqs-dp");
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_LOG_LEVEL))
        {
            error = GATKHelper.Logging.checkParameter(command, OPTS_LOG_LEVEL, "rqs-ll");
            if (error != null)
            {
                return error;
            }
        }

        if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
        {
            // The validation stringency check is done by a shared helper outside the GATK helper,
            // given the long option name.
            error = ValidationStringencyHelper.checkParameter(command, OPTS_VALIDATION_STRINGENCY, "rqs-vs");
            if (error != null)
            {
                return error;
            }
        }

        // Every option that was given and is checked here has passed.
        return null;
    }
}
