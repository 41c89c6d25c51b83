package at.garreren.exome.pipeline.aln.bwa.se;

import at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineExecutionException;
import at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface;
import at.ixdavan.genome.biojava.util.ClusterClientHelper;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class creates the command line arguments for the conversion of filtered SNPs to the annovar format.
 */
public class SNPAnnovarConvertSESplicing extends AbstractPreprocPipelineSplicing
{
  public SNPAnnovarConvertSESplicing(boolean isCs)
  {
    super(isCs);
  }

  
  /* (non-Javadoc)
   * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
   */
  @Override
  public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
  {
    // get corresponding snp files 
    Map<String, List<String>>       returnValueMap  = new HashMap<String, List<String>>();
    // One conversion job per SNP_FILTER job, which reads the VCF registered as "filtered".
    Map<String, ClusterJobInterface>  snpJobs     = readJobsFromStep(pipeline, pipeline.getCommandPosition("SNP_FILTER"));

    for (Map.Entry<String, ClusterJobInterface> entry : snpJobs.entrySet())
    {
      // set standard arguments
      List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

      /** input files **/
      // snpF-Input-VCF
      ClusterJobInterface snpJob = entry.getValue();
      
      try
      {
        addArgument(arguments, "avcI", ClusterClientHelper.createClusterOutputFileURLByName("filtered", snpJob));
      }
      catch (ClusterJobException e)
      {
        throw new PipelineExecutionException(e);
      }
      
      
      String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()));
      
      returnValueMap.put(newJobKey, arguments);  
    }
    
    return returnValueMap;
  }
  
  /**
   * Sets common command arguments like reference, regions, etc. 
   * @param pipeline - the pipeline interface.
   * @param arguments - the argument list
   * @param input .
   */
  private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input)
  {
    // create output dir and output prefix
    String outputPrefix = getFastxUtils().getPrefix(input);
    addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
    // Fixes the input format to vcf4 because the SNP filter step writes VCF.
    addArgument(arguments, "avcF", "vcf4");
    addArgument(arguments, "avcNP");
    // The output prefix is the sample prefix with no suffix, and the annotator later reads the
    // file registered under this "avcO" name.
    addArgument(arguments, "avcO", outputPrefix);
    
    setNoCleanupArgument(arguments);
    
    
    return input.replaceAll("\t", "_");
  }
}
