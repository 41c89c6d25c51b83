/*
 * Wraps the Picard SortSam tool as a cluster pipeline command.
 * getCommandSpecificOptionsImplementation declares the options, and checkParameters validates the
 * optional values and returns the first error text or null. initializeCommandImplementation copies
 * the given options into the parameter map of a cluster job taken from the job factory and
 * registers that job under CMD_NAME. It registers the output as the job's result file only when an
 * output path was given. Both of the last two methods signal success with null and failure with a
 * message string.
 */
package at.ixdavan.genome.biojava.cli.cmd.seq.sam;

import at.ixdavan.genome.biojava.cli.cmd.PicardHelper;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.ValidationStringencyHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
* A wrapper command for the picard SortSam tool.
* <p>
**/

public class SortSamCSCommand
    extends AbstractClusterPipelineCommand
{
  
  
  /**
   * Key under which the job and its result file are registered; getCommandName returns the same
   * value, so both registration calls in initializeCommandImplementation use one key.
   */
  public static final String CMD_NAME = "SORT_SAM";
  
  /**
   * The short names are what this class passes to hasOption, getOptionValue and the parameter-map
   * helpers, while the long names appear in Option construction and in the error-reporting
   * helpers, so renaming a short name changes every lookup below.
   */
  public static final String OPTL_INPUT = "ss-input";
  public static final String OPTS_INPUT = "ssi";
  public static final String OPTL_OUTPUT = "ss-output";
  public static final String OPTS_OUTPUT = "sso";
  public static final String OPTL_SORT_ORDER = "ss-order";
  public static final String OPTS_SORT_ORDER = "ssO";
  public static final String OPTL_VERBOSITY = "ss-v";
  public static final String OPTS_VERBOSITY = "ssv";
  public static final String OPTL_VALIDATION_STRINGENCY = "ss-vs";
  public static final String OPTS_VALIDATION_STRINGENCY = "ssvs";
  public static final String OPTL_MAX_RECORDS_IN_RAM = "ss-mr";
  public static final String OPTS_MAX_RECORDS_IN_RAM = "ssmr";
  
  

  /**
   * default constructor
   */
  public SortSamCSCommand()
  {
    super();
  }
  

  public String getCommandName()
  {
    return CMD_NAME;
  }

  
  /**
   * Builds a fresh Options set on each call; only the input is marked required, so every other
   * option may be absent from a parsed command line.
   */
  protected Options getCommandSpecificOptionsImplementation()
  {
    Options opts = new Options();
    
    Option opt = new Option(OPTS_INPUT, OPTL_INPUT,  true, "The BAM or SAM file to sort.");
    opt.setRequired(true);
    opts.addOption(opt);    
        
    // Optional; without it the job is still built and registered, but no result file is registered
    // at the end of initializeCommandImplementation.
    opt = new Option(OPTS_OUTPUT, OPTL_OUTPUT,  true, "The sorted BAM or SAM output file. If given BAM or SAM will be downloaded [default value: none]");
    opts.addOption(opt);
 
    opt = new Option(OPTS_SORT_ORDER, OPTL_SORT_ORDER,  true, "Sort order of output file. [possible values: {unsorted, queryname, coordinate}, default value: coordinate]");
    opts.addOption(opt);
 
    opt = new Option(OPTS_VERBOSITY, OPTL_VERBOSITY,  true, "Control verbosity of logging. Default value: INFO. Possible values: {ERROR, WARNING, INFO, DEBUG}"); 
    opts.addOption(opt);
 
    opt = new Option(OPTS_VALIDATION_STRINGENCY, OPTL_VALIDATION_STRINGENCY,  true, "Validation stringency for all SAM files read by this program. Setting stringency to SILENT can improve performance when processing a BAM file in which variable-length data (read, qualities, tags) do not otherwise need to be decoded. Default value: STRICT. Possible values: {STRICT, LENIENT, SILENT}");  // optional, default = STRICT 
    opts.addOption(opt);
    
    opt = new Option(OPTS_MAX_RECORDS_IN_RAM, OPTL_MAX_RECORDS_IN_RAM,  true, "When writing SAM files that need to be sorted, this will specify the number of records stored in RAM before spilling to disk. Increasing this number reduces the number of file handles needed to sort a SAM file, and increases the amount of RAM needed. Default value: 500000.");  // optional, default = 500000
    opts.addOption(opt);
    
    return opts;
  }
  
  

  /**
   * Returns null on success or the message of the caught exception; the parameters argument is not
   * used.
   */
  protected String initializeCommandImplementation(CommandLine command, Options parameters) 
  {
    
    // get correspondant cluster job
    ClusterJobInterface sortJob = getJobFactory().getInstance(320);
    // Filled below and handed to the job in one setParameters call; an absent optional option adds
    // no entry, so the defaults quoted in the help texts are not set by this class.
    Map<String,ParameterValueInterface> parameterMap = initParameterMap(sortJob);
    
    try
    {
      // set input option 
      setInputFileByName(command,parameterMap, sortJob, OPTS_INPUT);
 
      if (command.hasOption(OPTS_SORT_ORDER))
      {
        addToParameterMap(command, parameterMap, OPTS_SORT_ORDER);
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
      
      // set parameters for the cluster job before registering it to the command
      sortJob.setParameters(parameterMap);
      // Registration follows setParameters so the job is registered already configured; if any
      // earlier step throws, control jumps to a catch block and no job is registered.
      registerClusterJob(getCommandName(), sortJob);

      // register result file (if output option given)
      if (command.hasOption(OPTS_OUTPUT))
        registerClusterJobFile(CMD_NAME, "result", command.getOptionValue(OPTS_OUTPUT), JobFileMapping.JobFileType.RESULT_FILE);
    }
    catch(IOException e)
    {
      // IOException and ClusterJobException are handled alike: the message becomes the command's
      // error result, and any registration not yet reached is skipped.
      return e.getMessage();
    }
    catch (ClusterJobException e)
    {
      return e.getMessage();
    }
    
    return null;
  }
 
  
  
  /**
   * Checks sort order, records in RAM, validation stringency and verbosity in that order and
   * returns the first error, so once one fails the later options go unchecked; absent options are
   * skipped and null means all present values passed.
   */
  public String checkParameters(CommandLine command)
  {    
    if (command.hasOption(OPTS_SORT_ORDER))
    {
      String sortOrder = command.getOptionValue(OPTS_SORT_ORDER);
      
      // The value must equal the toString of one of the three SamSortOrder constants;
      // String.equals is case-sensitive, so a value that differs only in letter case is rejected.
      if (!SamSortOrder.COORDINATE.toString().equals(sortOrder) && 
          !SamSortOrder.QUERYNAME.toString().equals(sortOrder) &&
          !SamSortOrder.UNSORTED.toString().equals(sortOrder) )
      {
        return "invalid option value for option " + OPTS_SORT_ORDER + ".";
      }
    }
    
    String error = null;
    
    if (command.hasOption(OPTS_MAX_RECORDS_IN_RAM))
    {
      // Whether the value is an acceptable integer is decided by the inherited
      // checkIntParameterValidity, which returns null when it passes.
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
