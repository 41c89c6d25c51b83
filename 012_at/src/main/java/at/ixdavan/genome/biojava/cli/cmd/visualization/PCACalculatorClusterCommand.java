/*
 * Submits a PCA calculation over a serialized matrix as a cluster job.
 * initializeCommandImplementation gets a job from the factory, sets the input file parameter and
 * attaches the map, then registers the job and maps its result files to the user's output options.
 * getCommandSpecificOptionsImplementation declares the same option set as the local PCA command.
 */
package at.ixdavan.genome.biojava.cli.cmd.visualization;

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

public class PCACalculatorClusterCommand 
extends AbstractClusterPipelineCommand
{
	public static final String COMMAND_NAME = "PCA_COMMAND";
			            
    public String getCommandName() 
    {
        return COMMAND_NAME;
    }
    
    public String toString()
    {
        return "Takes a serialized FloatMatrix, loads it and calculates PCA";
    }    
    
    /**
     * Returns null on success, or the exception message if setting the input or the parameters
     * failed, in which case nothing is registered.
     */
    protected String initializeCommandImplementation( CommandLine command, Options parameters )
    {
    	report_.setProcessingUnitsDescription("Sequences");

    	
    	 // create Job for Server
        ClusterJobInterface pca_job = getJobFactory().getInstance( 900 );
        // The map comes from the job itself, and the entries added below are attached back with
        // setParameters.
        Map< String, ParameterValueInterface > parameter_map = initParameterMap( pca_job );
        // Set input options
        try 
        {
        	setInputFileByName(command, parameter_map, pca_job, "inputfile" );
        	pca_job.setParameters( parameter_map );
        }
        catch ( IOException e )
        {
        	e.printStackTrace();
			return e.getMessage();
		}
		catch ( ClusterJobException e ) 
		{
			e.printStackTrace();
			return e.getMessage();
		}
        // Registration happens only after the try block succeeds, so a failed input leaves no job
        // behind.
        registerClusterJob( COMMAND_NAME, pca_job );
        // The job output named pcamatrix is mapped to the required outputfile option, while the S,
        // U and V outputs below are mapped only when their option was given.
        registerClusterJobFileUsingCommandOption( command, COMMAND_NAME, "pcamatrix", "outputfile", JobFileMapping.JobFileType.RESULT_FILE );
        if (command.getOptionValue( "Soutputfile" )!= null)
        {
        	registerClusterJobFileUsingCommandOption( command, COMMAND_NAME, "outputfileSMatrix", "Soutputfile", JobFileMapping.JobFileType.RESULT_FILE );
        }
        if (command.getOptionValue( "Uoutputfile" ) != null)
        {
        	registerClusterJobFileUsingCommandOption( command, COMMAND_NAME, "outputfileUMatrix", "Uoutputfile", JobFileMapping.JobFileType.RESULT_FILE );
        }
        if (command.getOptionValue( "Voutputfile" ) != null)
        {
        	registerClusterJobFileUsingCommandOption( command, COMMAND_NAME, "outputfileVMatrix", "Voutputfile", JobFileMapping.JobFileType.RESULT_FILE );
        }
        return null;
    }
    
    /**
     * Declares one required input, one required output and three optional matrix outputs; each
     * takes a value.
     */
    protected Options getCommandSpecificOptionsImplementation()
    {
    	Options extract_options = new Options();
        
        Option option = new Option( "i", "inputfile", true, "path to the inputfile" );
        option.setRequired( true );
        extract_options.addOption( option );
        
        option = new Option( "o", "outputfile", true, "path to the outputfile" );
        option.setRequired( true );
        extract_options.addOption( option );
        
        option = new Option( "so", "Soutputfile", true, "path to the outputfile for the S matrix" );
        option.setRequired(false);
        extract_options.addOption( option );
        
        option = new Option( "uo", "Uoutputfile", true, "path to the outputfile for the U matrix" );
        option.setRequired(false);
        extract_options.addOption( option );
        
        option = new Option( "vo", "Voutputfile", true, "path to the outputfile for the V matrix" );        
        option.setRequired(false);
        extract_options.addOption( option );
        
        return extract_options;
    }
 
    /**
     * Performs no checks and returns null for every command line.
     */
    public String checkParameters( CommandLine command )
    {
		return null;
    }
    
    
}
