/*
 * Prepares a cluster job that runs a FASTQ filter and exposes a chosen subset of the options of
 * ApplyFastqFilterCommand. checkParameters first rejects filter options that lack a matching
 * trace-file name unless "skip" is given. initializeCommandImplementation then builds a parameter
 * map from the command line, sets it on job 304, and registers the job with its result files.
 * Trace and log files are registered only when "skip" is absent, and second-file outputs only when
 * "ffpe" is given. Setup failures come back as a message string, and null means success.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.filter;

import at.ixdavan.genome.biojava.cli.CommandIntegrityException;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.biojava.exception.PENameFormatException;
import at.ixdavan.genome.biojava.seq.fastx.utils.FastxUtilsFactory;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ApplyFastqFilterCSCommand extends AbstractClusterPipelineCommand{

	public static final String CMD_NAME = "APPLY_FASTQ_FILTER";
	
	
	public ApplyFastqFilterCSCommand(){
		
	}
	
	@Override
	public String getCommandName() {
		
		return CMD_NAME;
	}

	@Override
	protected Options getCommandSpecificOptionsImplementation() throws CommandIntegrityException {

		Options options = new Options();
		
		// Copies the listed option definitions from ApplyFastqFilterCommand into this command's
		// options, so only these names are accepted here. "ffpe" is later read as a switch and the
		// others as values.
		makeSubcommandOptionsPublic(options, new ApplyFastqFilterCommand(), "", 
				new String[]{
						"i",
						"o",
						"i2",
						"o2",
						"N",
						"nmaxf",
						"nmaxf2",
						"m",
						"minlf",
						"minlf2",
						"M",
						"maxlf",
						"maxlf2",
						"ffqv",
						"ffqf",
						"ffqvf",
						"ffqvf2",
						"skip",
						"ffpe"
				});
		
		return options;
	}

	@Override
	protected String initializeCommandImplementation(CommandLine command,
			Options parameters) {

		// 304: FASTQ filter executable on the cluster
		ClusterJobInterface fastqFilterJob = getJobFactory().getInstance(304);
		
		// Each parameter set below goes into this map, and the whole map is handed to the job in a
		// single setParameters call after every option has been read.
		Map<String, ParameterValueInterface> parameter_map = initParameterMap(fastqFilterJob);
		
		try{
			
			setInputFileByName(command,parameter_map, fastqFilterJob, "inputfile");
			
			// A second input and "resultfile2" (taken from "o2") exist only with "ffpe". Without
			// that switch, any "i2" or "o2" value is ignored.
			if(command.hasOption("ffpe")){
				setInputFileByName(command,parameter_map, fastqFilterJob, "inputfile2");
				
				registerClusterJobFile(this.getCommandName(), "resultfile2",
						command.getOptionValue("o2"), JobFileMapping.JobFileType.RESULT_FILE);
			}
			
			// Each filter value reaches the job only when the user supplied it, so omitted options
			// add no map entry.
			if(command.hasOption("N")){
				addToParameterMap(command, parameter_map, "N");
			}
			
			if(command.hasOption("M")){
				addToParameterMap(command, parameter_map, "M");
			}
			
			if(command.hasOption("m")){
				addToParameterMap(command, parameter_map, "m");
			}
			
			if(command.hasOption("ffqv")){
				addToParameterMap(command, parameter_map, "ffqv");
			}
			
			if(command.hasOption("ffqf")){
				addToParameterMap(command, parameter_map, "ffqf");
			}
			
			if(command.hasOption("skip")){
				addToParameterMap(command, parameter_map, "skip");
			}
			
			if(command.hasOption("ffpe")){
				// "ffpe" is passed as a switch with no value, unlike the valued options above.
				addSwitchToParameterMap(command, parameter_map, "ffpe");
			}
			
			
			fastqFilterJob.setParameters(parameter_map);
			
		}catch(IOException e){
			e.printStackTrace();
			return e.getMessage();
		} catch (ClusterJobException e) {
			
			e.printStackTrace();
			return e.getMessage();
		}
		
		this.registerClusterJob(this.getCommandName(), fastqFilterJob);
		
		this.registerClusterJobFile(this.getCommandName(), "resultfile",
				command.getOptionValue("o"), JobFileMapping.JobFileType.RESULT_FILE);
	
		// Skipping trace files under "skip" mirrors checkParameters, which also stops requiring
		// trace-file names when "skip" is set.
		if(!command.hasOption("skip")){
			registerTraceFiles(command);
		}
		
		return null;
	}

	/**
	 * For each of the four trace options present, this registers the named trace file and a log
	 * file derived by getLogFile. All of them go under this command's name as result files.
	 */
	private void registerTraceFiles(CommandLine command) {
		
		String logFilename = null;
		
		if(command.hasOption("nmaxf")){
			this.registerClusterJobFile(this.getCommandName(), "nmaxfile",
					command.getOptionValue("nmaxf"), JobFileMapping.JobFileType.RESULT_FILE);
			
			logFilename = getLogFile(command, "nmaxf","nmaxf2");
			
			// replaceAll treats ".fq" as a regex, so any character followed by "fq" is removed.
			// For example, "x.fq_y.log" becomes "x_y.log".
			this.registerClusterJobFile(this.getCommandName(), "nmaxlogfile",
					logFilename.replaceAll(".fq",""), JobFileMapping.JobFileType.RESULT_FILE);
		}
		
		if(command.hasOption("maxlf")){
			this.registerClusterJobFile(this.getCommandName(), "maxlfile",
					command.getOptionValue("maxlf"), JobFileMapping.JobFileType.RESULT_FILE);
			
			logFilename = getLogFile(command, "maxlf","maxlf2");
			
			this.registerClusterJobFile(this.getCommandName(), "maxllogfile",
					logFilename.replaceAll(".fq",""), JobFileMapping.JobFileType.RESULT_FILE);
		}
		
		if(command.hasOption("minlf")){
			this.registerClusterJobFile(this.getCommandName(), "minlfile",
					command.getOptionValue("minlf"), JobFileMapping.JobFileType.RESULT_FILE);
			
			logFilename = getLogFile(command, "minlf","minlf2");
			
			this.registerClusterJobFile(this.getCommandName(), "minllogfile",
					logFilename.replaceAll(".fq",""), JobFileMapping.JobFileType.RESULT_FILE);
		}
		
		if(command.hasOption("ffqvf")){
			this.registerClusterJobFile(this.getCommandName(), "qualfile",
					command.getOptionValue("ffqvf"), JobFileMapping.JobFileType.RESULT_FILE);
			
			logFilename = getLogFile(command, "ffqvf","ffqvf2");
			
			this.registerClusterJobFile(this.getCommandName(), "quallogfile",
					logFilename.replaceAll(".fq",""), JobFileMapping.JobFileType.RESULT_FILE);
		}
		
		// Second-file trace outputs get no log entry of their own. With "ffpe", the log name built
		// above already combines both files.
		if(command.hasOption("ffpe")){

			if(command.hasOption("nmaxf2")){
				this.registerClusterJobFile(this.getCommandName(), "nmaxfile2",
						command.getOptionValue("nmaxf2"), JobFileMapping.JobFileType.RESULT_FILE);
			}
			
			if(command.hasOption("maxlf2")){
				this.registerClusterJobFile(this.getCommandName(), "maxlfile2",
						command.getOptionValue("maxlf2"), JobFileMapping.JobFileType.RESULT_FILE);
			}
			
			if(command.hasOption("minlf2")){
				this.registerClusterJobFile(this.getCommandName(), "minlfile2",
						command.getOptionValue("minlf2"), JobFileMapping.JobFileType.RESULT_FILE);
			}
			
			if(command.hasOption("ffqvf2")){
				this.registerClusterJobFile(this.getCommandName(), "qualfile2",
						command.getOptionValue("ffqvf2"), JobFileMapping.JobFileType.RESULT_FILE);
			}
			
		}
	}

	/**
	 * With "ffpe", the log name is the sample name that getPESampleName derives from both files,
	 * plus ".log". If those names don't fit its format, the first name without its extension is
	 * joined by "_" to the second name with its extension replaced by ".log". Without "ffpe", only
	 * the first file's extension is replaced.
	 */
	private String getLogFile(CommandLine command, String fstFileOption,String sndfileOption) {
		
		String logFilename = null;
		
		if(command.hasOption("ffpe")){
			try {
				logFilename = FastxUtilsFactory.instance().getPESampleName(
						command.getOptionValue(fstFileOption), command.getOptionValue(sndfileOption))+
						".log";
			} catch (PENameFormatException e) {
				logFilename = FileUtils.replaceFileExtension(command.getOptionValue(fstFileOption), "")+
				"_"+FileUtils.replaceFileExtension(command.getOptionValue(sndfileOption), ".log");
			}
		}else{
			logFilename = FileUtils.replaceFileExtension(command.getOptionValue(fstFileOption), ".log");
		}
		
		return logFilename;
	}
	
	/**
	 * Returns the first missing trace-file error, or null when the options are consistent. Under
	 * "skip", no trace-file names are required.
	 */
	@Override
	public String checkParameters(CommandLine command) {
	
		if(!command.hasOption("skip")){
			if(command.hasOption("N") &&!command.hasOption("nmaxf")){
				return "Name for "+command.getOptionValue("N")+" log file required.";
			}
			if(command.hasOption("M") &&!command.hasOption("maxlf")){
				return "Name for "+command.getOptionValue("M")+" log file required.";
			}
			if(command.hasOption("m") &&!command.hasOption("minlf")){
				return "Name for "+command.getOptionValue("m")+" log file required.";
			}
			// "ffqv" and "ffqf" share a single trace-file option, "ffqvf", so either one requires
			// it.
			if((command.hasOption("ffqv") ||command.hasOption("ffqf")) &&!command.hasOption("ffqvf")){
				return "Name for "+command.getOptionValue("m")+" log file required.";
			}
		}
		
		return null;
	}
	

}
