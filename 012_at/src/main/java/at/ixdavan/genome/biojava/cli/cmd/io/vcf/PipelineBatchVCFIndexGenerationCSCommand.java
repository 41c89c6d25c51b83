/*
 * Turns every .vcf file found below a pipeline directory into its own cluster index job.
 * initializeCommandImplementation walks the files returned by FileUtils.getSubfiles and logs each
 * one to vcf_index_generation.log in the output directory. For each file it fills a job's
 * parameter map with that file as input, then registers the job with its error, log and index
 * result files under a key unique to the file. It returns null on success; otherwise it returns
 * the first exception's message, which ends the loop early.
 */
package at.ixdavan.genome.biojava.cli.cmd.io.vcf;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.cluster.utils.filenamefilter.ExtensionFilenameFilter;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;
import at.ixdavan.genome.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class PipelineBatchVCFIndexGenerationCSCommand
  extends AbstractClusterPipelineCommand
{

  /**
   * Also serves as the prefix of every per-file job key, to which the file's flattened relative
   * path is appended.
   */
  public static final String CMD_NAME = "PIPELINE_IGVTOOLS_VCFINDEX";
  
  @CommandOption(
      longOption = "pvcfi-inputfolder", 
      required = true, 
      description = "defines the main outputdirectory of the pipeline")
  public final static String OPT_INPUTFOLDER = "pvcfiI";
  
  
  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }

  @Override
  protected String initializeCommandImplementation(CommandLine command,
      Options parameters)
  {
    ExtensionFilenameFilter vcffilter = new ExtensionFilenameFilter(".vcf");
    
    File pipelinedir = new File(command.getOptionValue(OPT_INPUTFOLDER));
    File logfile = new File(getOutputDirectory(), "vcf_index_generation.log");
    FileWriter logwriter = null;
    
    try
    {
      logwriter = new FileWriter(logfile);
      List<File> vcffilelist = FileUtils.getSubfiles(pipelinedir, vcffilter, 10);
      
      for (File vcffile: vcffilelist)
      {
       // Directory entries in the returned list get neither a log line nor a job.
       if (vcffile.isDirectory()) continue;
       
       logwriter.write("Generating VCF Index for: "+vcffile.getAbsolutePath()+"\n");
       
        try
        {
          ClusterJobInterface igvJob = getJobFactory().getInstance(600);
          
          Map<String,ParameterValueInterface> parameterMap = initParameterMap(igvJob);
            
          setInputFileByPath(parameterMap, igvJob, vcffile.getAbsolutePath(), VCFIndexGenerationCSCommand.SERVICE_INPUT_FILE);
          
          // Example: with pipelinedir /data/run and file /data/run/Step1/a.vcf, the substring
          // starts after "/data/run/", where the +1 skips the separator, giving "Step1/a.vcf". The
          // replace then turns this into "Step1_a.vcf". Both paths are canonicalized so the prefix
          // length lines up with the file path.
          String relativepath = vcffile.getCanonicalPath().substring(pipelinedir.getCanonicalPath().length() + 1);
          String outputprefix = relativepath.replace(File.separator, "_");
          
          igvJob.setParameters(parameterMap);
          
          // Each file gets a different key, so its job and files register separately. The
          // flattened path keeps files with the same name in different step folders apart.
          String jobkey = CMD_NAME+outputprefix;
          
          registerClusterJobFile(jobkey, VCFIndexGenerationCSCommand.SERVICE_ERROR_FILE, outputprefix+".err", JobFileMapping.JobFileType.RESULT_FILE);
          registerClusterJobFile(jobkey, VCFIndexGenerationCSCommand.SERVICE_LOG_FILE, outputprefix+".log", JobFileMapping.JobFileType.RESULT_FILE);
          // The index is mapped to an absolute path beside the source VCF, as its canonical path
          // plus .idx, while .err and .log are given by prefix only.
          registerClusterJobFileWithAbsoluteLocalPath(jobkey, VCFIndexGenerationCSCommand.SERVICE_RESULT_FILE, vcffile.getCanonicalPath()+".idx", JobFileMapping.JobFileType.RESULT_FILE);
          registerClusterJob(jobkey, igvJob);
          
        }
        catch (IOException e)
        {
          e.printStackTrace();
          return e.getMessage();
        }
        catch (ClusterJobException e)
        {
          e.printStackTrace();
          return e.getMessage();
        }
        
      }
      
    } 
    catch (IOException e)
    {
      e.printStackTrace();
      return e.getMessage();
    }finally {
      // Runs on every exit path, including the returns inside the loop. logwriter can still be
      // null here if opening the log file failed.
      FileUtils.closeResource(logwriter);
    }
    
    return null;
  }
  
  @Override
  public String checkParameters(CommandLine command)
  {
    // Only existence is checked, so a plain file passes as well as a directory.
    File inputfolder = new File(command.getOptionValue(OPT_INPUTFOLDER));
    if (!inputfolder.exists())
      return "Given input directory does not exist!";
    return null;
  }

}
