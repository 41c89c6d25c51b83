/*
 * Submits a cluster job (390) that converts a variant file in the format named by --avc-format
 * into annovar input. initializeCommandImplementation passes the input file and format to the job
 * and registers the job. It then registers the .err and .log files, plus prefix.annovar unless the
 * no-pickup switch is set. checkParameters validates the input file and then requires the format
 * to be one of the eight INPUTFORMAT values. Both methods report errors as strings and success as
 * null.
 */
package at.ixdavan.genome.biojava.cli.cmd.ann.annovar;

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
 * Converts variant files of the supported formats to the input annovar can read
 * 
 *
 */
public class AnnovarConvertCSCommand extends AbstractClusterPipelineCommand
{
  /** default command identifier */
  public static final String CMD_NAME = "ANNOVAR_CONVERT";
  
  /** input format: vcf4 file. */
  public static final String INPUTFORMAT_VCF4 = "vcf4";

  /** input format: pileup file. */
  public static final String INPUTFORMAT_PILEUP = "pileup";
  
  /** input format: gff3-solid file. */
  public static final String INPUTFORMAT_GFF3_SOLID = "gff3-solid";
  
  /**
   * These four formats, like the three above and annovar below, are accepted by checkParameters;
   * the comparison is exact, so spelling and case must match.
   */
  public static final String INPUTFORMAT_CG = "cg";

  public static final String INPUTFORMAT_SOAP = "soap";
  
  public static final String INPUTFORMAT_MAQ = "maq";

  public static final String INPUTFORMAT_CASAVA = "casava";
  
  public static final String INPUTFORMAT_ANNOVAR = "annovar";

  /** input file to convert */
  @CommandOption(longOption = "avc-input", required = true, 
      description = "defines the input file")
  public static final String OPT_INPUT = "avcI";
  
  /** output file prefix to identify output files*/
  @CommandOption(longOption = "avc-output-prefix", required = true, 
      description = "defines the prefix for the output files. the output files will be prefix.annovar prefix.log and prefix.err")
  public static final String OPT_OUTPUT_PREFIX = "avcO";

  /**
   * Required; its value goes to the job unchanged under the option's own name, avcF.
   */
  @CommandOption(longOption = "avc-format", required = true, 
      description = "defines the format of the input file.")
  public static final String OPT_FORMAT = "avcF";

  /**
   * A switch without a value; only its presence is tested, by hasOption during initialization.
   */
  @CommandOption(longOption = "avc-no-pickup", isSwitch = true, required = false, 
      description = "don't pick up the result file (in case you just want to reference it on the cluster).")
  public static final String OPT_NO_PICKUP_SWITCH = "avcNP";
    
  /**
   * Returns the command name.
   * 
   * @return the command name
   */
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }
  
  @Override
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    // Job identifier 390, unlike the 391 used by the annovar annotator commands.
    ClusterJobInterface annoJob =
        getJobFactory().getInstance(390);
    
    Map<String, ParameterValueInterface> parameterMap = initParameterMap(annoJob);
    
    try
    {
      setInputFileByName(command, parameterMap, annoJob, OPT_INPUT);
      // The three-argument form adds the format under the option's short name, avcF, after
      // checkParameters has already checked it.
      addToParameterMap(command, parameterMap, OPT_FORMAT);

      annoJob.setParameters(parameterMap);
      registerClusterJob(getCommandName(), annoJob);

      // For prefix PE_DIP_converted the files are PE_DIP_converted.err, .log and, when picked up,
      // .annovar.
      String prefix = command.getOptionValue(OPT_OUTPUT_PREFIX);
      
      registerClusterJobFile(CMD_NAME, "error",
          prefix + ".err", JobFileMapping.JobFileType.RESULT_FILE);
      registerClusterJobFile(CMD_NAME, "log",
          prefix + ".log", JobFileMapping.JobFileType.RESULT_FILE);
      
      // Error and log files are always registered, but the converted output is registered only
      // without --avc-no-pickup; with the switch it is not fetched.
      if (!command.hasOption(OPT_NO_PICKUP_SWITCH))
      {
        registerClusterJobFile(CMD_NAME, "avcO",
            prefix + ".annovar", JobFileMapping.JobFileType.RESULT_FILE);
      }     
    }
    catch (IOException ioe)
    {
      // Either failure is returned as its message; null below means the job and its files were
      // registered.
      return ioe.getMessage();
    }
    catch (ClusterJobException cje)
    {
      return cje.getMessage();
    }
    
    return null;
  }

  /**
   * The checks stop at the first error, testing the input file first and then the format.
   */
  @Override
  public String checkParameters(CommandLine command)
  {
    String ret = checkFileParameterValidity(command, OPT_INPUT);
    if (ret != null)
    {
      return ret;
    }
    
    String format = command.getOptionValue(OPT_FORMAT);
    // The match is exact and case-sensitive against eight values: vcf4 passes, while VCF4 or vcf
    // yields the error listing all accepted formats.
    if (!(format.equals(INPUTFORMAT_VCF4) || format.equals(INPUTFORMAT_PILEUP) ||
        format.equals(INPUTFORMAT_ANNOVAR) || format.equals(INPUTFORMAT_CASAVA) ||
        format.equals(INPUTFORMAT_CG) || format.equals(INPUTFORMAT_GFF3_SOLID) ||
        format.equals(INPUTFORMAT_MAQ) || format.equals(INPUTFORMAT_SOAP)))
    {
      return "Invalid input format defined! must be one of: " + INPUTFORMAT_VCF4 + ", " + INPUTFORMAT_PILEUP +
          ", " + INPUTFORMAT_ANNOVAR + ", " + INPUTFORMAT_CASAVA +  ", " + INPUTFORMAT_CG +  ", " + INPUTFORMAT_GFF3_SOLID + ", " + INPUTFORMAT_MAQ +
          ", " + INPUTFORMAT_SOAP;
    }
    
    return null;
  }

  
}
