/*
 * Wraps Picard's insert size metrics collection as a cluster pipeline command. Its options require
 * an input, a metrics output and a histogram output. checkParameters validates the integer, ratio,
 * verbosity and stringency values and stops at the first error. initializeCommandImplementation
 * copies the present options into a cluster job's parameter map and registers the job. It then
 * registers three result files: the histogram file, the metrics file and a log named after the
 * histogram. The two output paths only name registered files and are never put into the parameter
 * map.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.statistic;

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

public class CollectInsertSizeMetricsCSCommand
    extends AbstractClusterPipelineCommand 
{
  /**
   * Key under which the job and all three of its result files are registered, returned by
   * getCommandName.
   */
  public static final String CMD_NAME = "INSERT_SIZE_METRICS";
  
  public static final String OPTL_INPUT = "cism-input";
  public static final String OPTS_INPUT = "cismi";
  public static final String OPTL_OUTPUT_METRICS = "cism-output-metrics";
  public static final String OPTS_OUTPUT_METRICS = "cismom";
  public static final String OPTL_OUTPUT_HISTOGRAM = "cism-output-histogram";
  public static final String OPTS_OUTPUT_HISTOGRAM = "cismoh";
  public static final String OPTL_HISTOGRAM_NAME = "cism-histname";
  public static final String OPTS_HISTOGRAM_NAME = "cismhn";
  public static final String OPTL_TAIL_LIMIT = "cism-tail-limit";
  public static final String OPTS_TAIL_LIMIT = "cismtl";
  public static final String OPTL_HISTOGRAM_WIDTH = "cism-histogram-width";
  public static final String OPTS_HISTOGRAM_WIDTH = "cismhw";
  public static final String OPTL_MINIMUM_PCT = "cism-minimum-pct";
  public static final String OPTS_MINIMUM_PCT = "cismmpct";
  public static final String OPTL_STOP_AFTER = "cism-stop-after";
  public static final String OPTS_STOP_AFTER = "cismsa";
  public static final String OPTL_VERBOSITY = "cism-v";
  public static final String OPTS_VERBOSITY = "cismv";
  public static final String OPTL_VALIDATION_STRINGENCY = "cism-vs";
  public static final String OPTS_VALIDATION_STRINGENCY = "cismvs";
  public static final String OPTL_MAX_RECORDS_IN_RAM = "cism-mr";
  public static final String OPTS_MAX_RECORDS_IN_RAM = "cismmr";
  

  
  public String getCommandName()
  {
    return CMD_NAME;
  }

  
  /**
   * get picard options.
   */
  protected Options getCommandSpecificOptionsImplementation()
  {
    // Three options are marked required: input, metrics output and histogram output; everything
    // else may be omitted.
    Options options = new Options();
        
    Option opt = new Option(OPTS_INPUT,OPTL_INPUT,true,"Input SAM or BAM file.");
    opt.setRequired(true);
    options.addOption(opt); 
    
    opt = new Option(OPTS_OUTPUT_METRICS,OPTL_OUTPUT_METRICS,true,"Output file to write insert size metrics to.");
    opt.setRequired(true);
    options.addOption(opt);
 
    opt = new Option(OPTS_OUTPUT_HISTOGRAM,OPTL_OUTPUT_HISTOGRAM,true,"Output File to write insert size histogram chart to.");
    opt.setRequired(true);
    options.addOption(opt);
    
    // Free text; unlike the other optional values, checkParameters performs no check on it before
    // it is added to the map.
    opt = new Option(OPTS_HISTOGRAM_NAME, OPTL_HISTOGRAM_NAME, true, "Name to be displayed in histogram plot."); // optional, no default
    options.addOption(opt);
    
    // checkParameters applies the integer check to this value when it is present.
    opt = new Option(OPTS_TAIL_LIMIT, OPTL_TAIL_LIMIT, true, "When calculating mean and stdev stop when the bins in the tail of the distribution contain fewer than mode/TAIL_LIMIT items. This also limits how much data goes into each data category of the histogram. Default value: 10000");  // optional, default = 10000
    options.addOption(opt);
 
    // Integer-checked in checkParameters; when absent, no entry is added, which matches the null
    // default in its help text.
    opt = new Option(OPTS_HISTOGRAM_WIDTH,OPTL_HISTOGRAM_WIDTH,true,"Explicitly sets the histogram width, overriding the TAIL_LIMIT option. Also, when calculating mean and stdev, only bins <= HISTOGRAM_WIDTH will be included. Default value: null");  // optional, no default
    options.addOption(opt);
 
    // Validated with checkRatioParameterValidity rather than the integer check, because the help
    // text gives a fractional range from 0 to 1.
    opt = new Option(OPTS_MINIMUM_PCT,OPTL_MINIMUM_PCT,true,"When generating the histogram, discard any data categories (out of FR, TANDEM, RF) that have fewer than this percentage of overall reads. (Range: 0 to 1) Default value: 0.01");  // optional, default = 0.01
    options.addOption(opt);
 
    // Integer-checked in checkParameters; when absent, no entry is added to the map.
    opt = new Option(OPTS_STOP_AFTER,OPTL_STOP_AFTER,true,"Stop after processing N reads, mainly for debugging. Default value: 0");  // optional, default = 0
    options.addOption(opt);
 
    opt = new Option(OPTS_VERBOSITY,OPTL_VERBOSITY,true,"Control verbosity of logging. Default value: INFO. Possible values: {ERROR, WARNING, INFO, DEBUG}");  // optional, default = INFO 
    options.addOption(opt);
    
    opt = new Option(OPTS_VALIDATION_STRINGENCY,OPTL_VALIDATION_STRINGENCY,true,"Validation stringency for all SAM files read by this program. Setting stringency to SILENT can improve performance when processing a BAM file in which variable-length data (read, qualities, tags) do not otherwise need to be decoded. Default value: STRICT. Possible values: {STRICT, LENIENT, SILENT}");  // optional, default = STRICT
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
    ClusterJobInterface job = getJobFactory().getInstance(325);
    // Receives one entry per optional option present on the command line; the file options are not
    // added, since they only name registered files.
    Map<String, ParameterValueInterface> parameter_map = initParameterMap(job);
    
    try
    {
      // Set InputFile
      setInputFileByName(command, parameter_map, job, OPTS_INPUT);
      
      // set parameters
      if (command.hasOption(OPTS_HISTOGRAM_NAME))
      {
        addToParameterMap(command, parameter_map, OPTS_HISTOGRAM_NAME);
      }
      
      if (command.hasOption(OPTS_TAIL_LIMIT))
      {
        addToParameterMap(command, parameter_map, OPTS_TAIL_LIMIT);
      }
      
      if (command.hasOption(OPTS_HISTOGRAM_WIDTH))
      {
        addToParameterMap(command, parameter_map, OPTS_HISTOGRAM_WIDTH);
      }
      
      if (command.hasOption(OPTS_MINIMUM_PCT))
      {
        addToParameterMap(command, parameter_map, OPTS_MINIMUM_PCT);
      }
      
      if (command.hasOption(OPTS_STOP_AFTER))
      {
        addToParameterMap(command, parameter_map, OPTS_STOP_AFTER);
      }
      
      if (command.hasOption(OPTS_VERBOSITY))
      {
        addToParameterMap(command, parameter_map, OPTS_VERBOSITY);
      }
      
      if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
      {
        addToParameterMap(command, parameter_map, OPTS_VALIDATION_STRINGENCY);
      }
      
      if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
      {
        addToParameterMap(command, parameter_map, OPTS_MAX_RECORDS_IN_RAM);
      }
      
      // set parameters of job
      job.setParameters(parameter_map);
    }
    catch (IOException e)
    {
      // Both exception types print a stack trace and return the message, so the job and its files
      // are never registered when setup fails.
      e.printStackTrace();
      return e.getMessage();
    }
    catch (ClusterJobException e)
    {
      e.printStackTrace();
      return e.getMessage();
    }
    
    // Reached only after the input file and all present parameters were set without an exception.
    registerClusterJob(getCommandName(), job);
    
    
    // register result files
    String output = FileUtils.getFileName(command.getOptionValue(OPTS_OUTPUT_HISTOGRAM));
    // The histogram file is registered under the name derived from its option, and the same name
    // later forms the log file name.
    registerClusterJobFile(getCommandName(), "histogramfile", output, JobFileMapping.JobFileType.RESULT_FILE);
    // The metrics file name is used only for this registration and plays no part in naming the
    // log.
    registerClusterJobFile(getCommandName(), "metricsfile", FileUtils.getFileName(command.getOptionValue(OPTS_OUTPUT_METRICS)), JobFileMapping.JobFileType.RESULT_FILE);
      
    // register output log file, named after the histogram file
    output = FileUtils.removeFileExtension(output);
    
    // The log name is the histogram base plus .log: for a histogram base of hist, the log
    // registers as hist.log.
    registerClusterJobFile(getCommandName(), "logfile", output+".log",JobFileMapping.JobFileType.RESULT_FILE);
    
    return null;
  }

  
  /**
   * Checks tail limit, histogram width, minimum percentage, stop-after, verbosity, validation
   * stringency and records in RAM in that order. The first failure's message is returned and later
   * checks are skipped, and null means every present value passed. The histogram name and the file
   * options are not checked here.
   */
  public String checkParameters(CommandLine command)
  {
    String error = null;
    
    if (command.hasOption(OPTS_TAIL_LIMIT))
    {
      error = checkIntParameterValidity(command, OPTS_TAIL_LIMIT);
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_HISTOGRAM_WIDTH))
    {
      error = checkIntParameterValidity(command, OPTS_HISTOGRAM_WIDTH);
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_MINIMUM_PCT))
    {
      // Uses the ratio check instead of the integer check, since this value is a fraction between
      // 0 and 1.
      error = checkRatioParameterValidity(command, OPTS_MINIMUM_PCT);
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_STOP_AFTER))
    {
      error = checkIntParameterValidity(command, OPTS_STOP_AFTER);
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_VERBOSITY))
    {
      // Verbosity is checked against the logging levels that PicardHelper.Logging accepts; its
      // result is returned at once when it is not null.
      error = PicardHelper.Logging.checkParameter(command, OPTS_VERBOSITY, OPTL_VERBOSITY);
      
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_VALIDATION_STRINGENCY))
    {
      error = ValidationStringencyHelper.checkParameter(command, OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY);
      
      if (error != null)
        return error;
    }
    
    if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
    {
      error = checkIntParameterValidity(command, OPTS_MAX_RECORDS_IN_RAM);
      
      if (error != null)
        return error;
    }
    
    return null;
  }
  
  

}
