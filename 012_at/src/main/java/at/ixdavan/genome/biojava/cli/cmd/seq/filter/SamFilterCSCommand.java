/*
 * Prepares a SAM filtering run as a job on the cluster instead of running it on this machine. Its
 * option set joins its own input and output options with a chosen subset re-exposed from
 * SamFilterCommand. checkParameters validates a parsed command line, and
 * initializeCommandImplementation then copies each given filter option into the job's parameter
 * map, registers the job and registers the files it is expected to produce. Both methods return an
 * error message on a problem and null on success. Which trace files are registered follows the
 * same options that switch on the matching filters, and every trace file is named after the output
 * file.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * this cluster pipeline command is similar to the samfilter command, but instead of performing the task on this 
 * machine, it is distributed over the cluster
 */
public class SamFilterCSCommand extends AbstractClusterPipelineCommand
{

    /**
     * Name under which the job and all of its files are registered; getCommandName returns it.
     */
    public static final String CMD_NAME = "SAM_FILTER";

    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }

    @Override
    protected Options getCommandSpecificOptionsImplementation()
    {
        Options options = new Options();

        // The third argument true makes the option take a value; later lookups use either this
        // short name or the long one, which Commons CLI treats as the same option.
        Option option = new Option("sfi", "sf-inputfile", true, "Path to the sam inputfile.");
        options.addOption(option);

        option = new Option("sfo", "sf-outputfile", true, "Path to the filtered sam outputfile.");
        options.addOption(option);

        // add the selected options from samfilter
        try
        {
            // Copies only the listed SamFilterCommand options, by short name, into this set, with
            // an empty string as the third argument; options of that command not listed here
            // cannot be given to this one.
            makeSubcommandOptionsPublic(options, (new SamFilterCommand()), "", new String[] { "sfu", "sfm", "sfM",
                    "sfpp", "sfr", "sfrb", "sfrcp", "sfrcs", "sfe", "sfeb", "sfecp", "sfecs", "sfelct", "sfskip" });
        }
        catch (CommandIntegrityException e)
        {
            // On a CommandIntegrityException the trace is printed and the set is still returned,
            // holding only the input and output options.
            e.printStackTrace();
        }

        return options;
    }

    @Override
    protected String initializeCommandImplementation(CommandLine command, Options parameters)
    {
        // Gets a job instance from the factory for the fixed id 315; the parameter map built from
        // it is filled below and handed back to the same job at the end.
        ClusterJobInterface samFilterJob = getJobFactory().getInstance(315);
        Map<String, ParameterValueInterface> parameter_map = this.initParameterMap(samFilterJob);

        try
        {
            // The input file is set first; checkParameters has already rejected a command line
            // without a valid one.
            this.setInputFileByName(command, parameter_map, samFilterJob, "sf-inputfile");

            // unmapped
            if (command.hasOption("sf-unmapped"))
            {
                // Each option below is copied only when given: switches carry no value, while
                // addToParameterMap also carries the option's value, as for the two mapping
                // quality bounds.
                this.addSwitchToParameterMap(command, parameter_map, "sf-unmapped");
            }

            // maxmq
            if (command.hasOption("sf-maxmq"))
            {
                this.addToParameterMap(command, parameter_map, "sf-maxmq");
            }

            // minmq
            if (command.hasOption("sf-minmq"))
            {
                this.addToParameterMap(command, parameter_map, "sf-minmq");
            }

            // sf-proper-paired 
            if (command.hasOption("sf-proper-paired"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sf-proper-paired");
            }

            
            if (command.hasOption("sf-skip-trace"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sf-skip-trace");
            }

            // sf-region 
            if (command.hasOption("sf-region"))
            {
                // The region switch and its cp and cs variants are copied independently of each
                // other.
                this.addSwitchToParameterMap(command, parameter_map, "sf-region");
            }
            
            if (command.hasOption("sf-region-cp"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sf-region-cp");
            }
            
            if (command.hasOption("sf-region-cs"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sf-region-cs");
            }
            
            // sf-region-bed 
            if (command.hasOption("sf-region-bed"))
            {
                // Bed files go through setInputFileByName like the main input rather than being
                // copied as plain values.
                this.setInputFileByName(command, parameter_map, samFilterJob, "sf-region-bed");
            }
              
            // sfe 
            if (command.hasOption("sfe"))
            {
                // The exon options are looked up by short name, which hasOption accepts just as it
                // does long names.
                this.addSwitchToParameterMap(command, parameter_map, "sfe");
            }
            
            // sfecp 
            if (command.hasOption("sfecp"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sfecp");
            }
            
            // sfecs 
            if (command.hasOption("sfecs"))
            {
                this.addSwitchToParameterMap(command, parameter_map, "sfecs");
            }
            
            // sfelct 
            if (command.hasOption("sfelct"))
            {
                this.addToParameterMap(command, parameter_map, "sfelct");
            }
            
            // sfeb 
            if (command.hasOption("sfeb"))
            {
                this.setInputFileByName(command, parameter_map, samFilterJob, "sfeb");
            }
            
            // The map is set on the job only after every option has been added.
            samFilterJob.setParameters(parameter_map);
        }
        catch (IOException e)
        {
            // The exception's message becomes the returned error, and neither the job nor any of
            // its files is registered in that case.
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }
        
        // The result and trace files below are registered under the same command name as this job.
        this.registerClusterJob(this.getCommandName(), samFilterJob);

        // add result and trace files
        this.registerClusterJobFile(this.getCommandName(), 
                                    "resultfile", 
                                    command.getOptionValue("sf-outputfile"), 
                                    JobFileMapping.JobFileType.RESULT_FILE);
        
        // With sf-skip-trace only the main result file is registered; otherwise the per-filter
        // trace files are added as well.
        if (!command.hasOption("sf-skip-trace"))
        {
            this.registerTraceFiles(command);
        }

        // null signals that initialization succeeded.
        return null;
    }

    private void registerTraceFiles(CommandLine command)
    {
        // sfo is the short name of sf-outputfile, so this reads the same path used for the result
        // file; every trace file name is derived from the name getFileName returns for it.
        String outputFilename = FileUtils.getFileName(command.getOptionValue("sfo"));
        
        // Each helper registers files only for filters whose options were given, so a run with one
        // filter gets only that filter's files.
        this.registerMappingTraceFiles(command, outputFilename);
        this.registerMQTraceFiles(command, outputFilename);
        this.registerProperPairedTraceFiles(command, outputFilename);
        this.registerRegionTraceFiles(command, outputFilename);
        this.registerExonTraceFiles(command, outputFilename);
    }

    private void registerMappingTraceFiles(CommandLine command, String filename)
    {
        if (command.hasOption("sf-unmapped"))
        {
            // Every trace file is registered as a RESULT_FILE under this command's name, with its
            // own key and a name made by replacing the extension with a filter-specific suffix.
            this.registerClusterJobFile(this.getCommandName(), 
                    "unmappedfile", 
                    FileUtils.replaceFileExtension(filename, "_unmapped.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "unmappedlogfile", 
                    FileUtils.replaceFileExtension(filename, "_unmapped.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }
    }

    private void registerMQTraceFiles(CommandLine command, String filename)
    {
        if (command.hasOption("sf-maxmq"))
        {
            this.registerClusterJobFile(this.getCommandName(), 
                    "maxmqfile", 
                    FileUtils.replaceFileExtension(filename, "_maxmq_filtered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "maxmqlogfile", 
                    FileUtils.replaceFileExtension(filename, "_maxmq.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }

        // The two bounds are checked separately, so when both are given both pairs of files are
        // registered.
        if (command.hasOption("sf-minmq"))
        {
            this.registerClusterJobFile(this.getCommandName(), 
                    "minmqfile", 
                    FileUtils.replaceFileExtension(filename, "_minmq_filtered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "minmqlogfile", 
                    FileUtils.replaceFileExtension(filename, "_minmq.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }
    }

    private void registerProperPairedTraceFiles(CommandLine command, String filename)
    {
        if (command.hasOption("sf-proper-paired"))
        {
            // Proper pair filtering yields one filtered BAM and one log file.
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-proper-paired-file", 
                    FileUtils.replaceFileExtension(filename, "_proper_paired_filtered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-proper-paired-logfile", 
                    FileUtils.replaceFileExtension(filename, "_proper_paired.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }
    }

    private void registerRegionTraceFiles(CommandLine command, String filename)
    {
        if (command.hasOption("sf-region"))
        {
            // Region filtering yields three files: the filtered BAM, a log and an altered BAM.
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-region-file", 
                    FileUtils.replaceFileExtension(filename, "_region_filtered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-region-logfile", 
                    FileUtils.replaceFileExtension(filename, "_region.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-region-altered", 
                    FileUtils.replaceFileExtension(filename, "_region_altered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }
    }

    private void registerExonTraceFiles(CommandLine command, String filename)
    {
        if (command.hasOption("sfe"))
        {
            // Exon filtering yields four files, adding a counts file to the filtered BAM, log and
            // altered BAM.
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-exon-file", 
                    FileUtils.replaceFileExtension(filename, "_exon_filtered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-exon-logfile", 
                    FileUtils.replaceFileExtension(filename, "_exon.log"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-exon-counts", 
                    FileUtils.replaceFileExtension(filename, "_exon.counts"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
            this.registerClusterJobFile(this.getCommandName(), 
                    "sf-exon-altered", 
                    FileUtils.replaceFileExtension(filename, "_exon_altered.bam"), 
                    JobFileMapping.JobFileType.RESULT_FILE);
        }
    }

    @Override
    public String checkParameters(CommandLine command)
    {
        // Checks run in a fixed order and the first failure's message is returned, so the input
        // file is validated before any filter option.
        String fileCheck = this.checkFileParameterValidity(command, "sf-inputfile");
        if (null != fileCheck)
        {
            return fileCheck;
        }
        
        if (command.hasOption("sf-region"))
        {
            // A region filter needs its bed file both to be given and to pass the same validity
            // check as the input file.
            if (!command.hasOption("sf-region-bed"))
            {
                return "Required bed file not given.";
            }
            
            fileCheck = this.checkFileParameterValidity(command, "sf-region-bed");
            if (null != fileCheck)
            {
                return fileCheck;
            }
        }
        
        if (command.hasOption("sfe"))
        {
            // The exon filter has the same rule, requiring the exon bed file to be given and
            // valid.
            if (!command.hasOption("sfeb"))
            {
                return "Required bed file with exons is not given.";
            }
            
            fileCheck = this.checkFileParameterValidity(command, "sfeb");
            if (null != fileCheck)
            {
                return fileCheck;
            }
        }
        
        // At least one of the options listed here must be given; sf-skip-trace, the region
        // variants or the bed file options on their own do not count as filtering.
        if (!command.hasOption("sf-unmapped") && 
            !command.hasOption("sf-duplicates") &&
            !command.hasOption("sf-minmq") &&
            !command.hasOption("sf-maxmq") &&
            !command.hasOption("sf-proper-paired") &&
            !command.hasOption("sf-region") &&
            !command.hasOption("sfe"))
        {
            return "No filtering option has been set.";
        }

        // null means every check passed and the command may be initialized.
        return null;
    }

}
