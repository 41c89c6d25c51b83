/*
 * Builds a cluster job that links BLAST results to Greengenes taxonomy strings, configured from
 * command-line options. getCommandSpecificOptionsImplementation declares the options, and four of
 * them are required. initializeCommandImplementation turns the parsed command line into a
 * parameter map, attaches three input files, sets the map on the job and registers it under
 * COMMAND_NAME. It then maps the job's output files to local paths. Setup errors come back as the
 * exception message, and null is returned once everything is registered.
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

public class BlastGreengenesLinkingCSCommand
    extends AbstractClusterPipelineCommand
{
    //~ Static fields/initializers -----------------------------------------------------------------

    public static final String COMMAND_NAME = "MICROBIOMPIPELINE-BLASTGREENGENES";

    //~ Methods ------------------------------------------------------------------------------------

    @Override public String getCommandName(
    )
    {
        return COMMAND_NAME;
    }

    @Override public String toString(
    )
    {
        return "Performs a mapping from Blast results to Greengenes Taxonomy strings";
    }

    @Override
    @SuppressWarnings("static-access")
    protected Options getCommandSpecificOptionsImplementation(
    )
    {
        // The sequence, BLAST output, taxonomy output and field file options are required; stdout
        // and the two database options are optional. D and V only take effect when both are given,
        // as initializeCommandImplementation shows.
        Options blatwrapper_options = new Options();
        Option option;

        option =
            new Option("s", "sequencefile", true, "path to the sequence inputfile");
        option.setRequired(true);
        blatwrapper_options.addOption(option);
        
        option =
                new Option("b", "blastoutputfile", true, "path to the blast outputfile");
        option.setRequired(true);
        blatwrapper_options.addOption(option);
        
        option =
                new Option("t", "taxonomy-outputfile", true, "outputfile name");
        option.setRequired(true);
        blatwrapper_options.addOption(option);
        
        option =
                new Option("g", "greengenesfieldfile", true, "greengenesfieldfile contains the fields considered in the linking");
        option.setRequired(true);
        blatwrapper_options.addOption(option);

        option =
            new Option("stdout", "stdout", true, "std outputfile name");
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

        return blatwrapper_options;
    }

    @Override
    protected String initializeCommandImplementation(
        CommandLine command,
        Options parameters
    )
    {
        // Labels the units counted in the report as sequences.
        report_.setProcessingUnitsDescription("Sequences");

        // One job instance is created per initialization, and every parameter and file set below
        // goes onto this same object.
        ClusterJobInterface blatgreengenes_linking_job = getJobFactory().getInstance(4);
        Map<String, ParameterValueInterface> parameter_map = initParameterMap(blatgreengenes_linking_job);

        try
        {
            // Name and version are forwarded only as a pair: if just one is given, neither reaches
            // the job and no error is reported.
            if (command.hasOption("databasename") && command.hasOption("databaseversion"))
            {
                addToParameterMap(command,
                                  parameter_map,
                                  "databasename");
                addToParameterMap(command,
                                  parameter_map,
                                  "databaseversion");
            }

            setInputFileByName(command,
                               parameter_map,
                               blatgreengenes_linking_job,
                               "sequencefile");
            
            // Unlike the other two inputs, this call passes the extra name blastfile alongside the
            // option name blastoutputfile.
            setInputFileByName(command,
                    parameter_map,
                    blatgreengenes_linking_job,
                    "blastoutputfile",
                    "blastfile");
            
            setInputFileByName(command,
                    parameter_map,
                    blatgreengenes_linking_job,
                    "greengenesfieldfile");

            // The map is set on the job only after all inputs are added, so a failure in any
            // earlier step returns before the job is registered.
            blatgreengenes_linking_job.setParameters(parameter_map);
        }
        catch (IOException e)
        {
            // The exception message becomes the command's error result; both catch blocks do the
            // same.
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }

        // Registration comes before the file mappings below, which refer to the job by the same
        // COMMAND_NAME key.
        registerClusterJob(COMMAND_NAME,
                           blatgreengenes_linking_job);

        if (command.hasOption("taxonomy-outputfile"))
        {
            // Maps the job's taxresultfile output to the path given by taxonomy-outputfile, marked
            // as a result file.
            registerClusterJobFileUsingCommandOption(command,
                                                     COMMAND_NAME,
                                                     "taxresultfile",
                                                     "taxonomy-outputfile",
                                                     JobFileMapping.JobFileType.RESULT_FILE);
        }

        if (command.hasOption("stdout"))
        {
            // The stdout output is mapped only when the optional stdout option is present;
            // otherwise no file is registered for it.
            registerClusterJobFileUsingCommandOption(command,
                                                     COMMAND_NAME,
                                                     "stdout",
                                                     "stdout",
                                                     JobFileMapping.JobFileType.RESULT_FILE);
        }

        // Null signals that setup succeeded, in contrast to the message strings returned from the
        // catch blocks.
        return null;
    }

    @Override public String checkParameters(
        CommandLine command
    )
    {
        // Adds no validation beyond the required flags in the option definitions.
        return null;
    }
}
