/*
 * Builds variant annotator argument lists in two passes into one shared map. The first pass uses
 * the filtered output of each SNP_FILTER job with annotation type GATK. The second uses the avcO
 * output of each ANNOVAR_CONVERT_SNP job with type annovar. setCommonArguments appends an output
 * prefix and a job key, each with that pass's suffix. Because of the suffix, jobs from the two
 * passes with the same base name do not overwrite each other.
 */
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
 * This class creates the command line arguments for the GATK VariantAnnotator
 */
public class SNPAnnotatorSESplicing extends AbstractPreprocPipelineSplicing
{
  public SNPAnnotatorSESplicing(boolean isCs)
  {
    super(isCs);
  }

  /**
   * Appended to the output prefix and, after a #, to the job key of GATK-annotated jobs.
   */
  public static String GATK_ANNOTATED_SUFFIX = "_gatk_annotated";
  /**
   * Same role as the GATK suffix, for jobs fed from the annovar conversion step.
   */
  public static String ANNOVAR_ANNOTATED_SUFFIX = "_annovar_annotated";
  
  /* (non-Javadoc)
   * @see at.garreren.preproc.pipeline.AbstractPreprocPipelineSplicing#splice(at.ixdavan.genome.biojava.cli.pipeline.PipelineInterface)
   */
  @Override
  public Map<String, List<String>> splice(PipelineInterface pipeline) throws PipelineExecutionException
  {
    // get corresponding snp files 
    Map<String, List<String>>       returnValueMap  = new HashMap<String, List<String>>();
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
        addArgument(arguments, "vat", "GATK");
        // The genome-prefix value goes to gaP in both passes, but only this GATK pass hands over
        // gaR.
        handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
        handOverArgument(arguments, "gaR", "gaR", pipeline);
        // The SNP filter job's output named filtered is the annotator input; a resolution failure
        // ends the whole splice.
        addArgument(arguments, "vaI", ClusterClientHelper.createClusterOutputFileURLByName("filtered", snpJob));
      }
      catch (ClusterJobException e)
      {
        throw new PipelineExecutionException(e);
      }
      
      
  
      String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()), GATK_ANNOTATED_SUFFIX);
      
      returnValueMap.put(newJobKey, arguments); 
    }
    
    // The variable is reused for the second step; the result map built so far is kept, so it ends
    // up holding jobs from both steps.
    snpJobs     = readJobsFromStep(pipeline, pipeline.getCommandPosition("ANNOVAR_CONVERT_SNP"));
    
    for (Map.Entry<String, ClusterJobInterface> entry : snpJobs.entrySet())
    {
      // set standard arguments
      List<String> arguments = this.initializeDefaultClusterArguments(pipeline, false);

      /** input files **/
      // converted annovar input
      ClusterJobInterface snpJob = entry.getValue();
      
      try
      {
        handOverArgument(arguments, "genome-prefix", "gaP", pipeline);
        addArgument(arguments, "vat", "annovar");
        // Here the input is the conversion job's avcO output instead of the filtered VCF.
        addArgument(arguments, "vaI", ClusterClientHelper.createClusterOutputFileURLByName("avcO", snpJob));
      }
      catch (ClusterJobException e)
      {
        throw new PipelineExecutionException(e);
      }
      

      String newJobKey = setCommonArguments(pipeline, arguments, extractCommandSpecificName(entry.getKey()), ANNOVAR_ANNOTATED_SUFFIX);
      
      returnValueMap.put(newJobKey, arguments); 
    }
    
    return returnValueMap;
  }
  
  /**
   * Sets common command arguments like reference, regions, etc. 
   * @param pipeline - the pipeline interface.
   * @param arguments - the argument list
   * @param input .
   * @param suffix - suffix appended to the output prefix and the job key
   */
  private String setCommonArguments(PipelineInterface pipeline, List<String> arguments, String input, String suffix)
  {
    // create output dir and output prefix
    String outputPrefix = getFastxUtils().getPrefix(input);
    addArgument(arguments, "outputdirectory", getOutputDirectory(getPipelineOptionValue(pipeline, "outputdirectory"), outputPrefix, pipeline));
    // The output name is the prefix plus the suffix; for example, prefix P gives P_gatk_annotated
    // or P_annovar_annotated.
    addArgument(arguments, "vaO", outputPrefix + suffix);
    
    setNoCleanupArgument(arguments);
    
    
    // The key joins input, #, and suffix, then replaces tabs; for example, input s1 gives
    // s1#_gatk_annotated.
    return (input + "#" + suffix).replaceAll("\t", "_");
  }
}
