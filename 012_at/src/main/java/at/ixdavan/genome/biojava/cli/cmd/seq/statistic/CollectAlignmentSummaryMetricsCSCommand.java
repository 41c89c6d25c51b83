/*
 * Wraps Picard's alignment summary metrics collection as a cluster pipeline command. The option
 * set requires an input and an output, and checkParameters validates the reference, numeric,
 * stringency and verbosity values and returns the first error. initializeCommandImplementation
 * fills a cluster job's parameter map from the options and registers the job. It then registers a
 * metrics file and a log file whose names are derived from the output option. The output path is
 * used only to name these registered files and is never put into the parameter map.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

import at.ixdavan.genome.biojava.cli.cmd.GenomeReferenceHelper;
import at.ixdavan.genome.biojava.cli.cmd.PicardHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class CollectAlignmentSummaryMetricsCSCommand
    extends AbstractClusterPipelineCommand 
{
  /**
   * Key under which the job and both of its result files are registered, returned by
   * getCommandName.
   */
  public static final String CMD_NAME = "ALN_SUM_METRICS";
  
  public static final String OPTL_INPUT = "casm-input";
  public static final String OPTS_INPUT = "casmi";
  public static final String OPTL_OUTPUT = "casm-output";
  public static final String OPTS_OUTPUT = "casmo";
  public static final String OPTL_REFERENCE = "casm-ref";
  public static final String OPTS_REFERENCE = "casmr";
  public static final String OPTL_ASSUME_SORTED = "casm-as";
  public static final String OPTS_ASSUME_SORTED = "casmas";
  public static final String OPTL_MAX_INSERT_SIZE = "casm-max-insert";
  public static final String OPTS_MAX_INSERT_SIZE = "casmmi";
  public static final String OPTL_VERBOSITY = "casm-v";
  public static final String OPTS_VERBOSITY = "casmv";
  public static final String OPTL_VALIDATION_STRINGENCY = "casm-vs";
  public static final String OPTS_VALIDATION_STRINGENCY = "casmvs";
  public static final String OPTL_MAX_RECORDS_IN_RAM = "casm-mr";
  public static final String OPTS_MAX_RECORDS_IN_RAM = "casmmr";
  

  
  public String getCommandName()
  {
    return CMD_NAME;
  }

  
  /**
   * get picard options.
   */
  protected Options getCommandSpecificOptionsImplementation()
  {
    // Input and output are marked required, so both must be on the command line; all other options
    // are optional.
    Options options = new Options();
        
    Option opt = new Option(OPTS_INPUT,OPTL_INPUT,true,"Input SAM or BAM file.");
    opt.setRequired(true);
    options.addOption(opt); 
    
    opt = new Option(OPTS_OUTPUT,OPTL_OUTPUT,true,"Output file to write insert size metrics to.");
    opt.setRequired(true);
    options.addOption(opt);
 
    opt = new Option(OPTS_REFERENCE,OPTL_REFERENCE,true,"Reference sequence.");
    options.addOption(opt);
 
    // Declared without an argument, so it is a pure switch; initializeCommandImplementation adds
    // it with addSwitchToParameterMap rather than addToParameterMap because it carries no value.
    opt = new Option(OPTS_ASSUME_SORTED,OPTL_ASSUME_SORTED,false,"If given, \"unsorted\" SAM/BAM files will be considered coordinate sorted");  // optional, default = false 
    options.addOption(opt);
    
    opt = new Option(OPTS_MAX_INSERT_SIZE,OPTL_MAX_INSERT_SIZE,true,"Paired end reads above this insert size will be considered chimeric along with inter-chromosomal pairs. Default value: 100000.");  // optional, default = 100000
    options.addOption(opt);
 
    opt = new Option(OPTS_VERBOSITY,OPTL_VERBOSITY,true,"Control verbosity of logging. Default value: INFO. Possible values: {ERROR, WARNING, INFO, DEBUG}");  // optional, default = INFO 
    options.addOption(opt);
 
    opt = new Option(OPTS_VALIDATION_STRINGENCY,OPTL_VALIDATION_STRINGENCY,true,"Validation stringency for all SAM files read by this program. Setting stringency to SILENT can improve performance when processing a BAM file in which variable-length data (read, qualities, tags) do not otherwise need to be decoded. Default value: STRICT. Possible values: {STRICT, LENIENT, SILENT}");
    options.addOption(opt);
    
    opt = new Option(OPTS_MAX_RECORDS_IN_RAM, OPTL_MAX_RECORDS_IN_RAM, true, "When writing SAM files that need to be sorted, this will specify the number of records stored in RAM before spilling to disk. Increasing this number reduces the number of file handles needed to sort a SAM file, and increases the amount of RAM needed. Default value: 500000."); // optional, default = 500000
    options.addOption(opt);
                       
    return options;
  }

  
  /**
   * Returns null on success or the caught exception's message on failure; the parameters argument
   * is not used.
   */
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    // init JOB
    ClusterJobInterface job = getJobFactory().getInstance(324);
    // Receives one entry per optional option present on the command line; absent ones add nothing,
    // so the help-text defaults are not set here.
    Map<String, ParameterValueInterface> parameterMap = initParameterMap(job);
    
    try
    {
      // Set InputFile
      setInputFileByName(command, parameterMap, job, OPTS_INPUT);
      
      // set parameters
      if (command.hasOption(OPTS_REFERENCE))
      {
        addToParameterMap(command, parameterMap, OPTS_REFERENCE);
      }
      
      if (command.hasOption(OPTS_MAX_INSERT_SIZE))
      {
        addToParameterMap(command, parameterMap, OPTS_MAX_INSERT_SIZE);
      }
      
      if (command.hasOption(OPTS_VERBOSITY))
      {
        addToParameterMap(command, parameterMap, OPTS_VERBOSITY);
      }
      
      if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
      {
        addToParameterMap(command, parameterMap, OPTS_VALIDATION_STRINGENCY);
      }
      
      if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
      {
        addToParameterMap(command, parameterMap, OPTS_MAX_RECORDS_IN_RAM);
      }
      
      if (command.hasOption(OPTS_ASSUME_SORTED))
      {
        addSwitchToParameterMap(command, parameterMap, OPTS_ASSUME_SORTED);
      }
      
      // set parameters of job
      job.setParameters(parameterMap);
    }
    catch (IOException e)
    {
      // Both exception types print a stack trace and return the message; the job is then never
      // registered, because registration comes after the try block.
      e.printStackTrace();
      return e.getMessage();
    }
    catch (ClusterJobException e)
    {
      e.printStackTrace();
      return e.getMessage();
    }
    
    // Reached only when the input file and every present parameter were set without an exception.
    registerClusterJob(getCommandName(), job);
    
    // The output path is reduced to one base name shared by both registered files: for a base of
    // sample, the result file is sample.aln.metrics and the log is sample.log.
    String output = FileUtils.getFileName(command.getOptionValue(OPTS_OUTPUT));    
    output = FileUtils.removeFileExtension(output);
    
    // register result file
    registerClusterJobFile(getCommandName(), "resultfile", output+".aln.metrics",JobFileMapping.JobFileType.RESULT_FILE);
      
    // register output log file
    registerClusterJobFile(getCommandName(), "logfile", output+".log",JobFileMapping.JobFileType.RESULT_FILE);
    
    
    return null;
  }

  
  /**
   * Returns the first error text found, or null when every check passes; later checks are skipped
   * once one fails.
   */
  public String checkParameters(CommandLine command)
  {
    //check reference file option
    String error =  GenomeReferenceHelper.checkParameters(command, OPTS_REFERENCE, OPTL_REFERENCE);
    
    // Unlike the checks below, the reference check runs without a hasOption guard, so
    // GenomeReferenceHelper.checkParameters decides what an absent reference option means.
    if (error != null)
      return error;
    
    if (command.hasOption(OPTS_MAX_INSERT_SIZE))
    {
      // The insert size limit must pass the inherited integer check when given.
      error = checkIntParameterValidity(command, OPTS_MAX_INSERT_SIZE);
      
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
    {
      error = checkIntParameterValidity(command, OPTS_MAX_RECORDS_IN_RAM);
      
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
    {
      error = ValidationStringencyHelper.checkParameter(command, OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY);
      
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_VERBOSITY))
    {
      error = PicardHelper.Logging.checkParameter(command, OPTS_VERBOSITY, OPTL_VERBOSITY);
      
      if (error != null)
        return error;
    }
    
    return null;
  }
  
  

}
