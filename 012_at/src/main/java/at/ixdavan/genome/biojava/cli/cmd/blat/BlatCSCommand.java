/*
 * Builds and registers a cluster job that runs BLAT on a sequence file, with optional tuning and
 * database options taken from the command line. getCommandSpecificOptionsImplementation defines
 * the options. initializeCommandImplementation copies the options that are present into a
 * parameter map, attaches the sequence file, sets the map on the job and registers it under
 * COMMAND_NAME. It then maps the optional result file. handleUnexpectedExitCode turns the no-hits
 * exit code into a readable message, and setup failures print a stack trace and return the
 * exception message.
 */
package at.ixdavan.genome.biojava.cli.cmd.blat;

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

public class BlatCSCommand
    extends AbstractClusterPipelineCommand
{
    //~ Static fields/initializers -----------------------------------------------------------------

    public static final String COMMAND_NAME = "BLAT_WRAPPER";

    /**
     * Exit code that handleUnexpectedExitCode reports as no BLAT hits found.
     */
    public static final int CLUSTERSERVICE_EXIT_CODE_NO_HITS = 10;

    //~ Methods ------------------------------------------------------------------------------------

    @Override public String getCommandName(
    )
    {
        return COMMAND_NAME;
    }

    @Override public String toString(
    )
    {
        return "Runs blat against a database";
    }

    @Override
    protected String initializeCommandImplementation(
        CommandLine command,
        Options parameters
    )
    {
        report_.setProcessingUnitsDescription("Sequences");
        // Sets 0 as the expected exit code; CLUSTERSERVICE_EXIT_CODE_NO_HITS is given its own
        // message in handleUnexpectedExitCode.
        expected_exit_code = 0;

        // One job instance is created, and every option below is copied onto its parameter map.
        ClusterJobInterface blat_job = getJobFactory().getInstance(0);
        Map<String, ParameterValueInterface> parameter_map = initParameterMap(blat_job);
        
        try
        {
            // Each valued option is copied only when present, so an absent option adds no entry to
            // the map.
            if (command.hasOption("minIdentity"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "minIdentity");
            }
            
            if (command.hasOption("dots"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "dots");
            }
            
            if (command.hasOption("outputformat"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "outputformat");
            }
            
            if (command.hasOption("querytype"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "querytype");
            }
            
            // fastMap is defined without an argument, so it is added as a switch rather than
            // through addToParameterMap.
            if (command.hasOption("fastMap"))
            {
                addSwitchToParameterMap(command,
                                  parameter_map,
                                  "fastMap");
            }
            
            // Database name and version are forwarded only as a pair; if only one is given, it is
            // dropped without error.
            if (command.hasOption("databasename") && command.hasOption("databaseversion"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "databasename");
                addToParameterMap(command,
                                  parameter_map,
                                  "databaseversion");
            }            
        }
        catch (ClusterJobException e1)
        {
            // Only ClusterJobException can arise while the map is filled; the file step below can
            // also throw IOException and has its own handlers.
            e1.printStackTrace();
            return e1.getMessage();
        }        
        
        try
        {
            // Attaches the required sequence file, passing default as the extra name alongside the
            // option name.
            setInputFileByName(command,
                               parameter_map,
                               blat_job,
                               "sequencefile", "default");
            
            // The parameters are set only after the input file is added, so a failure there
            // returns before the job is registered.
            blat_job.setParameters(parameter_map);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            e.printStackTrace();
            return e.getMessage();
        }

        // The result file mapping below refers to the job by this same COMMAND_NAME key.
        registerClusterJob(COMMAND_NAME,
                           blat_job);

        // resultfile is optional, so without it no local file is mapped for the job's blatoutput.
        if (command.hasOption("resultfile"))
        {
            registerClusterJobFileUsingCommandOption(command,
                                                     COMMAND_NAME,
                                                     "blatoutput",
                                                     "resultfile",
                                                     JobFileMapping.JobFileType.RESULT_FILE);
        }

        return null;
    }

    @Override protected String handleUnexpectedExitCode(
        String jobname,
        String jobid,
        int code
    )
    {
        String ret = null;

        // Only code 10 gets a message; any other code returns null.
        if (code == CLUSTERSERVICE_EXIT_CODE_NO_HITS)
        {
            ret = "No BLAT hits found!";
        }

        return ret;
    }

    @Override
    @SuppressWarnings("static-access")
    protected Options getCommandSpecificOptionsImplementation(
    )
    {
        // Only sequencefile is required. initializeCommandImplementation copies minIdentity, dots,
        // outputformat, querytype, fastMap and the database options by their long names, so
        // renaming one here requires the same change there.
        Options blatwrapper_options = new Options();
        Option option;

        option =
            new Option("s", "sequencefile", true, "path to the sequence inputfile");
        option.setRequired(true);
        blatwrapper_options.addOption(option);
        
        option =
                new Option("rf", "resultfile", true, "outputfile name");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        option =
                new Option("D", "databasename", true, "name of the database against which blat should be run");
        option.setRequired(false);
        blatwrapper_options.addOption(option);

        option =
            new Option("V", "databaseversion", true, "version of the database against which blat should be run");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        option =
            new Option("minIdentity", "minIdentity", true, "Minimum identity");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        option =
            new Option("dots", "dots", true, "Print dots");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        option =
            new Option("o", "outputformat", true, "outputformat");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        option =
            new Option("q", "querytype", true, "rna|dna");
        option.setRequired(false);
        blatwrapper_options.addOption(option);
        
        // The false argument means fastMap takes no value, and that is why it is handled as a
        // switch.
        option =
            new Option("f", "fastMap", false, "fastmap enabled");
        option.setRequired(false);
        blatwrapper_options.addOption(option);

        return blatwrapper_options;
    }

    @Override public String checkParameters(
        CommandLine command
    )
    {
        // Adds no checks beyond the required sequencefile.
        return null;
    }
}
