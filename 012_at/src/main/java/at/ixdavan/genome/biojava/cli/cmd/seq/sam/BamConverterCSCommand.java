/*
 * Sets up a cluster job that converts a SAM file to BAM. checkParameters first validates the input
 * file option. initializeCommandImplementation then obtains a job from the job factory, fills its
 * parameter map with the input file, registers the job under the command name and registers two
 * result files named from the given prefix. Returning a message from either method reports a
 * failure, while null lets the command go on.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * Command-line interface for BAM conversion in cluster execution mode
 */
public class BamConverterCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Name of this command
     */
    public static final String CMD_NAME = "BAM_CONVERTER";

    /**
     * Option metadata is declared through the CommandOption annotation placed on each constant
     * that holds a short option name.
     */
    @CommandOption( longOption = "sam-inputfile", required = true,
                    description = "Sam file which should be converted." )
    public static final String OPT_INPUTFILE = "samI";
    
    @CommandOption( longOption = "sam-result", required = true,
                    description = "Resulting bam file prefix." )
    public static final String OPT_RESULTPREFIX = "samR";
    

    /**
     * {@inheritDoc}
     */
    @Override
    public String getCommandName()
    {
        return CMD_NAME;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String checkParameters( CommandLine command )
    {
    	return checkFileParameterValidity(command, OPT_INPUTFILE); 
    }     
    

    /**
     * {@inheritDoc}
     */
    @Override
    protected String initializeCommandImplementation( CommandLine command,
                                                      Options parameters )
    {
    	// The factory is asked for the job numbered 370. The parameter map built from that job is
    	// filled below and handed back through setParameters.
    	ClusterJobInterface samJob = getJobFactory().getInstance(370);
    	
		// initialize parametermap
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(samJob);

        // If setting the input file or the parameters throws, the message is returned and the job
        // is never registered.
        try
        {
            setInputFileByName(command, parameterMap, samJob, OPT_INPUTFILE);
            samJob.setParameters(parameterMap);
        }
        catch (IOException e)
        {
            return e.getMessage();
        }
        catch (ClusterJobException e)
        {
            return e.getMessage();
        }

        // The job is registered first and then its files, each tied to the command name. With
        // prefix "sample", the job's bamfile output maps to sample.bam and its stderr output to
        // sample.log.
        registerClusterJob(this.getCommandName(), samJob);
        
        String resultPrefix = command.getOptionValue(OPT_RESULTPREFIX);
        registerClusterJobFile(this.getCommandName(), "bamfile", resultPrefix + ".bam", JobFileMapping.JobFileType.RESULT_FILE);
        registerClusterJobFile(this.getCommandName(), "stderr", resultPrefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
        
        return null;
    }
}
