/*
 * Registers a pipeline command named GFF-Filter and declares its options through CommandOption
 * annotations. The options are an input GFF path, an output GFF path, a comma-separated attribute
 * list and a value-less switch. Parameter checking rejects an invalid input file first, then a run
 * without an attribute list.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.filter;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractPipelineCommand;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * A command to filter gff files by group attribute. 
 */
public class GFFFilterCommand
  extends AbstractPipelineCommand
{
  public static final String CMD_NAME = "GFF-Filter";
  
  @CommandOption(
   longOption="gff-input", 
   required=true, 
   description="Input gff file to be filtered")
  public final static String OPT_INPUT = "gffi";
  
  @CommandOption(
   longOption="gff-output", 
   required=true, 
   description="Filter gff file")
  public final static String OPT_OUTPUT = "gffo";
  
  @CommandOption(
   longOption="gff-attribute", 
   required=false, 
   description="Comma separated attribute list. All attributes need to be set in group column to pass the filter.")
  public final static String OPT_ATTR = "gffa";
  
  @CommandOption(
   longOption="gff-skip", 
   required=false, 
   isSwitch=true,
   description="If given, no trace file is written.")
  public final static String OPT_SKIP_TRACE = "gfst";
  
  
  public GFFFilterCommand()
  {
    super(false);    
  }
  
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }
  
  @Override
  protected String executeCommandImplementation(CommandLine command, Options parameters)
  {
    return null;
  }
  
  @Override
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    return null;
  }
  
  @Override
  public String checkParameters(CommandLine command)
  {
    // The first error wins, so an invalid input file is reported before a missing attribute list.
    // A null return means the parameters are accepted, and the output path is not checked here.
    String error = checkFileParameterValidity(command, OPT_INPUT);
    if (error != null) return error;
    if (!command.hasOption(OPT_ATTR))
      return "No filter set.";
    return null;
  }
}
