/*
 * Builds the argument list for one batch VCF index run inside a pipeline, keyed in the returned
 * map by PipelineBatchVCFIndexGenerationCSCommand.CMD_NAME. The command's input folder is the
 * pipeline's overall output directory, and its own output goes to the output path of the current
 * pipeline position.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.vcf;

import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.cli.pipeline.splicing.AbstractPipelineSplicing;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipelineBatchVCFIndexGenerationSplicing
  extends AbstractPipelineSplicing
{

  @Override
  public Map<String, List<String>> splice(PipelineInterface pipeline)
      throws PipelineExecutionException
  {
    Map<String, List<String>> returnValueMap = new HashMap<String, List<String>>();
    
    String outputdir = pipeline.getCurrentPipelinePositionsOutputPath();
   
    //NOTE this uses the outputfolder of the pipeline not the 
    //     output folder from the previous step
    String inputdir = pipeline.getPipelineCommandLine().getOptionValue("outputdirectory");
    
    // Default cluster arguments come first, and the command-specific ones are appended to the same
    // list.
    List<String> arguments = initializeDefaultClusterArguments(pipeline, false);
    
    addArgument(arguments, PipelineBatchVCFIndexGenerationCSCommand.OPT_INPUTFOLDER, inputdir);
    addArgument(arguments, "outputdirectory", outputdir);
    // Added as a value-less argument.
    addArgument(arguments, "autocleanup-disabled");
    
    returnValueMap.put(PipelineBatchVCFIndexGenerationCSCommand.CMD_NAME, arguments);
    
    return returnValueMap;
  }
}
