package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.cmd.PicardHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.biojava.cli.pipeline.cluster.PipelineJobFactory;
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
 * Mark duplicates cluster service command to execute remote jobs in a cluster infrastructure using the jCluster interface.
 */
public class MarkDuplicatesCSCommand extends AbstractClusterPipelineCommand
{
    /**
     * Name of this command
     */
    public static final String CMD_NAME = "MARK_DUPL";
	
	/**
	 * The SAM or BAM file to process.
	 */	
	public static final String OPTL_INPUT = "md-input";
	public static final String OPTS_INPUT = "mdi";
	

	/**
	 * The output file to right marked records to.
	 */	
	// Resulting outputfile
	public static final String OPTL_OUTPUT = "md-output";
	public static final String OPTS_OUTPUT = "mdo";
	
	/**
	 * File to write duplication metrics to.
	 */
	// Metrics file
	public static final String OPTL_METRICS_FILE = "md-metrics-file";
	public static final String OPTS_METRICS_FILE = "mdm";
	
	/**
	 * Regular expression that can be used to parse read names in the incoming SAM file. Read names 
	 * are parsed to extract three variables: tile/region, x coordinate and y coordinate. These values are 
	 * used to estimate the rate of optical duplication in order to give a more accurate estimated library size.
	 */
	// Read name regex
	public static final String OPTL_READ_NAME_REGEX = "md-rn-regex";
	public static final String OPTS_READ_NAME_REGEX = "mdr";
	
	/**
	 * The maximum offset between two duplicate clusters in order to consider them optical duplicates. 
	 */
	public static final String OPTL_OPTICAL_DUPLICATE_PIXEL_DISTANCE = "md-pixel-dist";
	public static final String OPTS_OPTICAL_DUPLICATE_PIXEL_DISTANCE = "mdd";
	
	/**
	 * The maximum number of sequences allowed in SAM file. If this value is exceeded, program won't spill
	 * to disk (used to avoid situation where there are not enough file handles)
	 */
	public static final String OPTL_MAX_SEQS = "md-max-seqs";
	public static final String OPTS_MAX_SEQS = "mds";
	
	/**
	 * Verbosity level
	 */
	public static final String OPTL_VERBOSITY = "md-v";
	public static final String OPTS_VERBOSITY = "mdv";
	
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
    protected Options getCommandSpecificOptionsImplementation()
    {
        Options opts = new Options();
        Option opt;

	  	opt = new Option(OPTS_INPUT, OPTL_INPUT, true, 
    			"The input SAM or BAM file to analyze. Must be coordinate sorted.");
    	opt.setRequired(true);
    	opts.addOption(opt);    	

	  	// Not passed to the job; its presence only decides which result files are registered for
	  	// download.
	  	opt = new Option(OPTS_OUTPUT, OPTL_OUTPUT, true, 
    			"The output file to right marked records to. If given BAM or SAM will be downloaded [default value: none]");
    	opts.addOption(opt);
    	
	  	// Likewise not passed to the job; it only names the downloaded metrics file.
	  	opt = new Option(OPTS_METRICS_FILE, OPTL_METRICS_FILE, true, 
    			"File to write duplication metrics to. If given metrics file will be downloaded [default value: none]");
    	opts.addOption(opt);	  	
    	
	  	opt = new Option(OPTS_READ_NAME_REGEX, OPTL_READ_NAME_REGEX, true, 
    			"Regular expression that can be used to parse read names in the incoming SAM file. Read names are parsed to extract three variables: "
    			+ "tile/region, x coordinate and y coordinate. These values are used to estimate the rate of optical duplication "
    			+ "in order to give a more accurate estimated library size. The regular expression should contain "
    			+ "three capture groups for the three variables, in order. [default value: [a-zA-Z0-9]+:[0-9]:([0-9]+):([0-9]+):([0-9]+).*] ");
    	opts.addOption(opt);    	
    	
	  	opt = new Option(OPTS_OPTICAL_DUPLICATE_PIXEL_DISTANCE, OPTL_OPTICAL_DUPLICATE_PIXEL_DISTANCE, true, 
    			"The maximum offset between two duplicate clusters in order to consider them optical duplicates. "
    			+ "This should usually be set to some fairly small number (e.g. 5-10 pixels) unless using later "
    			+ "versions of the Illumina pipeline that multiply pixel values by 10, in which case 50-100 is more normal. [default value: 100]");
    	opts.addOption(opt);      	

	  	opt = new Option(OPTS_MAX_SEQS, OPTL_MAX_SEQS , true, 
    			"The maximum number of sequences allowed in SAM file. If this value is exceeded, program won't spill"
    			+ " to disk (used to avoid situation where there are not enough file handles) [default value: 50000].");
    	opts.addOption(opt);    	

    	opt = new Option(OPTS_VERBOSITY, OPTL_VERBOSITY, true, 
		"Control verbosity of logging. Default value: INFO. Possible values: {ERROR, WARNING, INFO, DEBUG}");
    	opts.addOption(opt);

    	return opts;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String initializeCommandImplementation( CommandLine command,
                                                      Options parameters )
    {
    	// Uses a new PipelineJobFactory rather than getJobFactory(), and requests job type 321.
    	ClusterJobInterface job = (new PipelineJobFactory()).getInstance(321);

        // initialize parametermap
        Map<String, ParameterValueInterface> parameterMap = initParameterMap( job );
        
        try
        {
            	// Unlike the BAM commands, the parameter map is set without an explicit parameter
            	// name.
            	setInputFileByName( command, parameterMap, job, OPTS_INPUT ); 
            	
                // Additional parameters
            	if (command.hasOption(OPTS_READ_NAME_REGEX))
            		addToParameterMap(command, parameterMap, OPTS_READ_NAME_REGEX);

            	if (command.hasOption(OPTS_OPTICAL_DUPLICATE_PIXEL_DISTANCE))
            		addToParameterMap(command, parameterMap, OPTS_OPTICAL_DUPLICATE_PIXEL_DISTANCE);

            	if (command.hasOption(OPTS_MAX_SEQS))
            		addToParameterMap(command, parameterMap, OPTS_MAX_SEQS);
            	
	        	if (command.hasOption(OPTS_VERBOSITY))
	        		addToParameterMap(command, parameterMap, OPTS_VERBOSITY);
	
	            job.setParameters( parameterMap );            
        }
        catch ( IOException e )
        {
            return e.getMessage();
        }
        catch ( ClusterJobException e )
        {
            return e.getMessage();
        }
        registerClusterJob( getCommandName(), job );
        
    	// Register cluster output files
        if (command.hasOption(OPTL_METRICS_FILE))
        	registerClusterJobFile(this.getCommandName(), "metrics", command.getOptionValue(OPTS_METRICS_FILE), JobFileMapping.JobFileType.RESULT_FILE);
        
        // Register downloadable results
        if (command.hasOption(OPTL_OUTPUT))
        {
        	// Result files: BAM with duplicates and BAM without duplicates
        	registerClusterJobFile(this.getCommandName(), "filterfailedresult", FileUtils.replaceFileExtension(command.getOptionValue(OPTS_OUTPUT), ".duplicates.bam"), JobFileMapping.JobFileType.RESULT_FILE);
            registerClusterJobFile(this.getCommandName(), "result", FileUtils.replaceFileExtension(command.getOptionValue(OPTS_OUTPUT), ".no_duplicates.bam"), JobFileMapping.JobFileType.RESULT_FILE);
        	
        	// LOG file
            registerClusterJobFile(this.getCommandName(), "filterlog", FileUtils.replaceFileExtension(command.getOptionValue(OPTS_OUTPUT), ".log"), JobFileMapping.JobFileType.RESULT_FILE);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String checkParameters( CommandLine command )
    {
    	String error = null;
    	
        if (command.hasOption(OPTL_OPTICAL_DUPLICATE_PIXEL_DISTANCE))
    	{
    		// Must be an integer; 0 is passed as the bound to the checker.
    		error = checkIntParameterValidity(command, OPTL_OPTICAL_DUPLICATE_PIXEL_DISTANCE, 0);
    		if (error != null)
    			return error;
    	}	  
        
        if (command.hasOption(OPTL_READ_NAME_REGEX))
    	{
    		// Validated as a pattern before the job is submitted, so a malformed regex fails here
    		// rather than remotely.
    		error = checkFilePatternParameterValidity(command, OPTL_READ_NAME_REGEX);
    		if (error != null)
    			return error;
    	}	
               
        if (command.hasOption(OPTL_MAX_SEQS))
    	{
    		error = checkIntParameterValidity(command, OPTL_MAX_SEQS, 0);
    		if (error != null)
    			return error;
    	}	  
        
    	if (command.hasOption(OPTS_VERBOSITY))
    	{
    		// Allowed values are the levels checked by PicardHelper.Logging.
    		error = PicardHelper.Logging.checkParameter(command, OPTS_VERBOSITY, OPTL_VERBOSITY);
    		if (error != null)
    			return error;
    	}        

        // The input file itself is not checked here.
        return null;
    }
}
