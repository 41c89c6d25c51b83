package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping.JobFileType;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Implements a command which retrieves all sequences from a given Sanger FastQ formated input
 * file and produces quality value statistics.
 */
public class FastqStatisticsParseCSCommand
    extends AbstractClusterPipelineCommand
{
    /** The command name of this command */
    public static final String CMD_NAME = "FASTQ_STATISTICS_PARSE";
    
    /** The long name of the input file parameter*/
    public static final String OPTL_INPUTFILE = "sequence-file";
    
    /** The short name of the input file parameter*/
    public static final String OPTS_INPUTFILE = "s";
    
    /** The long name of the maximum read length parameter*/
    public static final String OPTL_MAX_READ_LENGTH = "max-read-length";
    
    /** The short name of the maximum read length parameter*/
    public static final String OPTS_MAX_READ_LENGTH = "l";
    
    /** The long name of the range format parameter - QV-RANGE*/
    public static final String OPTL_QV_RANGE = "qv-range";
    
    /** The short name of the range format parameter - QV-RANGE*/
    public static final String OPTS_QV_RANGE = "qr";
    
    /** The long name of the QV-OFFSET parameter*/
    public static final String OPTL_QV_OFFSET = "qv-offset";
    
    /** The short name of the QV-OFFSET parameter*/
    public static final String OPTS_QV_OFFSET = "qo";
    
    /** The long name of the fetch flag */
    public static final String OPTL_FETCH = "fetch";
    
    /** The short name of the fetch flag */
    public static final String OPTS_FETCH = "f";
    
    /** The long name of the result file name parameter */
    public static final String OPTL_RESULTNAME = "resultname";
    
    /** The short name of the result file name parameter */
    public static final String OPTS_RESULTNAME = "r";
    
    /** The long name of the parameter to signal a parser call from the paired end pipeline */
    public static final String OPTL_PE_2_FILE = "fqp-2";
    
    /** The short name of the parameter to signal a parser call from the paired end pipeline */
    public static final String OPTS_PE_2_FILE = "fqp2";
    
	/**
	 * Builds the option set for this command. Only the sequence file is required; the numeric
	 * options have no parser-side default and are passed on only when given, so the defaults named
	 * in the help texts are whatever the cluster service uses.
	 */
	@Override
	protected Options getCommandSpecificOptionsImplementation()
	{
		Options fastqstats_options = new Options(); 
		    
        Option input_seqFile = new Option(OPTS_INPUTFILE, OPTL_INPUTFILE, true, "input sequence file in Sanger FastQ format. Due to the use of zlib input files > 4 GB can currently not be handled on a 32 bit machine.");
        input_seqFile.setRequired(true);
        fastqstats_options.addOption(input_seqFile);
		
		Option max_readLength = new Option(OPTS_MAX_READ_LENGTH, OPTL_MAX_READ_LENGTH, true, "length of the longest sequence read (default value: 512)"); 
		fastqstats_options.addOption(max_readLength);
		
		Option qv_range = new Option(OPTS_QV_RANGE, OPTL_QV_RANGE, true, "Sanger FastQ format encoding Phred quality value range (default value: 94)"); 
		fastqstats_options.addOption(qv_range);
		
		Option qv_offset = new Option(OPTS_QV_OFFSET, OPTL_QV_OFFSET, true, "Sanger FastQ format ASCII encoding offset (default value: 33)"); 
		fastqstats_options.addOption(qv_offset);
		
        Option fetch = new Option(OPTS_FETCH, OPTL_FETCH, false, "fetch result files");
        fastqstats_options.addOption(fetch);
        
        Option resultfile_name = new Option(OPTS_RESULTNAME, OPTL_RESULTNAME, true, "result file prefix (default value: 'fqs_result')");
        fastqstats_options.addOption(resultfile_name);
        
        // Not meant for users: when set, every result key gets the suffix "2" so a paired end
        // pipeline can register both runs under distinct keys.
        Option pe_2_run = new Option(OPTS_PE_2_FILE, OPTL_PE_2_FILE, false, "pipeline internal option switch");
        fastqstats_options.addOption(pe_2_run);
        
		return fastqstats_options;
	}

	@Override
	public String getCommandName()
	{
		return CMD_NAME;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command, Options parameters) 
	{
		// Job type 300 selects the statistics service on the cluster; the parameter map must be
		// built from this job before any value is added.
		ClusterJobInterface fastqstats_job = getJobFactory().getInstance(300);
		
		Map<String, ParameterValueInterface> parameter_map = initParameterMap(fastqstats_job);
		// Any failure while filling the map returns its message as the error result, and the job
		// is then never registered.
		try{
			setInputFileByName(command, parameter_map, fastqstats_job, OPTL_INPUTFILE);
			// Optional values are copied into the map only when present, so an absent option
			// leaves the service default in place.
			if(command.hasOption(OPTL_MAX_READ_LENGTH))
				this.addToParameterMap(command, parameter_map, OPTL_MAX_READ_LENGTH);
			if(command.hasOption(OPTL_QV_RANGE))
				this.addToParameterMap(command, parameter_map, OPTL_QV_RANGE);
			if(command.hasOption(OPTL_QV_OFFSET))
				this.addToParameterMap(command, parameter_map, OPTL_QV_OFFSET);
			
			fastqstats_job.setParameters(parameter_map);
	    }catch(IOException e){
	    	// output error message and return
	    	e.printStackTrace();
	    	return e.getMessage();
	    }catch (ClusterJobException e)
		{
			e.printStackTrace();
			return e.getMessage();
		}
		// The job is registered even without the fetch flag; fetch only decides whether result
		// files are copied back.
		registerClusterJob(getCommandName(), fastqstats_job);
		
		if (command.hasOption(OPTL_FETCH))
        {
			// The eight result files follow one naming scheme, prefix plus a fixed suffix such as
			// "_A_qualities.txt"; with -r run1 the log becomes "run1.log". The keys must stay
			// aligned with the default branch below.
			if(command.hasOption(OPTL_RESULTNAME)){
				String resultname = command.getOptionValue(OPTL_RESULTNAME);
				
				// register output files
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-log", resultname + ".log", JobFileType.RESULT_FILE);
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-readlengths", resultname + "_readlengths.txt", JobFileType.RESULT_FILE);
		        
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-A-qualities",resultname + "_A_qualities.txt", JobFileType.RESULT_FILE);
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-C-qualities",resultname + "_C_qualities.txt", JobFileType.RESULT_FILE);
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-G-qualities",resultname + "_G_qualities.txt", JobFileType.RESULT_FILE);
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-T-qualities",resultname + "_T_qualities.txt", JobFileType.RESULT_FILE);
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-N-qualities",resultname + "_N_qualities.txt", JobFileType.RESULT_FILE);
		        
		        registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-N-occurrences", resultname + "_N_occurrences.txt", JobFileType.RESULT_FILE);
			}else{
				//Resultfile default names
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-log","fqs_result.log", JobFileType.RESULT_FILE);
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-readlengths","fqs_result_readlengths.txt", JobFileType.RESULT_FILE);
				
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
						"-A-qualities","fqs_result_A_qualities.txt", JobFileType.RESULT_FILE);
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
						"-C-qualities","fqs_result_C_qualities.txt", JobFileType.RESULT_FILE);
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
						"-G-qualities","fqs_result_G_qualities.txt", JobFileType.RESULT_FILE);
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
						"-T-qualities","fqs_result_T_qualities.txt", JobFileType.RESULT_FILE);
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
						"-N-qualities","fqs_result_N_qualities.txt", JobFileType.RESULT_FILE);
				
				registerClusterJobFile(getCommandName(),getPipelineResultPrefix(command)+
		        		"-N-occurrences","fqs_result_N_occurrences.txt", JobFileType.RESULT_FILE);
			}
        }
		return null;
	}
	
	/**
	 * Returns a pipeline prefix
	 * @param command the {@link CommandLine} object containing the command line arguments of the command call
	 * @return the prefix as String
	 */
	private String getPipelineResultPrefix(CommandLine command){
		// Keys look like "resultfile-log", or "resultfile2-log" for the second paired end file.
		String resultfile = "resultfile";
		
		// adapt key when called for the second paired end file
		if(command.hasOption(OPTS_PE_2_FILE))
			return resultfile+"2";
		return resultfile;
	}

	@Override
	public String checkParameters(CommandLine command) 
	{
		// Only the input file is checked here; numeric options are not validated before
		// submission.
		return checkFileParameterValidity(command, OPTL_INPUTFILE);
	}
}
