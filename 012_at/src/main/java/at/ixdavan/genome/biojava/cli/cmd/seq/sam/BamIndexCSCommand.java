/*
 * Sets up a cluster job that builds an index for a BAM file, following the same order as the
 * SAM-to-BAM command. It validates the input option, gets a job from the factory, sets the input
 * file parameter, and registers the job. It then registers the result files, named from the given
 * prefix with .bai and .log appended.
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
 * Command-line interface for BAM index file generation in cluster execution mode
 */
public class BamIndexCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Name of this command
     */
    public static final String CMD_NAME = "BAM_INDEX";

    @CommandOption( longOption = "bam-inputfile", required = true,
                    description = "Bam file of which the index should be generated." )
    public static final String OPT_INPUTFILE = "bamI";
    
    @CommandOption( longOption = "idx-result", required = true,
                    description = "Resulting index file prefix." )
    public static final String OPT_RESULTPREFIX = "idxR";
    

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
    	// The factory is asked for the job numbered 371. Its parameter map is filled with the
    	// input file and handed back through setParameters.
    	ClusterJobInterface samJob = getJobFactory().getInstance(371);
    	
		// initialize parametermap
        Map<String, ParameterValueInterface> parameterMap = initParameterMap(samJob);

        try
        {
            // Unlike the converter command, the input is bound to the job parameter named bamfile
            // by passing that name explicitly to setInputFileByName.
            setInputFileByName(command, parameterMap, samJob, OPT_INPUTFILE, "bamfile");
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

        registerClusterJob(this.getCommandName(), samJob);
        
        // With prefix "sample", the job's indexfile output maps to sample.bai and its stderr
        // output to sample.log.
        String resultPrefix = command.getOptionValue(OPT_RESULTPREFIX);
        registerClusterJobFile(this.getCommandName(), "indexfile", resultPrefix + ".bai", JobFileMapping.JobFileType.RESULT_FILE);
        registerClusterJobFile(this.getCommandName(), "stderr", resultPrefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
        
        return null;
    }
}
