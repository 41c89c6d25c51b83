/*
 * Cluster pipeline command that submits a test job and checks that its result file came back.
 * initializeCommandImplementation builds the job and registers it together with its result file.
 * When the result is fetched, writeDataHandleContentIntoFile writes it and checks it for a
 * std_output line. Problems are reported only as NAGIOS-prefixed lines on standard error, which
 * ClusterServiceNagiosPluginCLP matches to choose a status.
 */
package at.ixdavan.genome.biojava.cli.cmd.nagios;

import at.ixdavan.genome.biojava.cli.cmd.CommandOption;
import at.ixdavan.genome.biojava.cli.pipeline.AbstractClusterPipelineCommand;
import at.ixdavan.genome.biojava.cli.pipeline.JobFileMapping;
import at.ixdavan.genome.clusterclient.ClusterJobInterface;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterclient.exception.ClusterServiceException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;

import javax.activation.DataHandler;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class NagiosTestCSCommand extends AbstractClusterPipelineCommand
{
  public static final String CMD_NAME = "NAGIOS_TEST";

  // ------------------------------------------------------------------------
  @CommandOption(longOption = "outputfile", required = true, description = "The std outputfile")
  public static final String OPT_OUTPUTFILE = "f";

  @Override
  protected String initializeCommandImplementation(CommandLine command, Options parameters)
  {
    // create the cluster job
    ClusterJobInterface lsJob = getJobFactory().getInstance(5);
    Map<String, ParameterValueInterface> parameter_map = initParameterMap(lsJob);

    try
    {
      lsJob.setParameters(parameter_map);
    }
    catch (ClusterJobException e)
    {
      e.printStackTrace();
      return e.getMessage();
    }

    // A failure to change the retry count is only printed, and initialization continues.
    try
    {
      getClusterClient().setRetries(0);
    }
    catch (ClusterServiceException e)
    {
      e.printStackTrace();
    }

    // The job and its result file are both registered under CMD_NAME, and the file is tied to the
    // -f option.
    registerClusterJob(getCommandName(), lsJob);
    registerClusterJobFile(getCommandName(), "default", OPT_OUTPUTFILE, JobFileMapping.JobFileType.RESULT_FILE);
    return null;
  }

  @Override
  public String getCommandName()
  {
    return CMD_NAME;
  }

  @Override
  public String checkParameters(CommandLine command)
  {
    return null;
  }

  /**
   * Any exception, including an IOException from the base write, is caught and turned into an
   * error-stream message, so callers always see a normal return.
   */
  @Override
  protected void writeDataHandleContentIntoFile(DataHandler datahandler, File output, boolean append) throws IOException, ClusterServiceException
  {
    try
    {
      super.writeDataHandleContentIntoFile(datahandler, output, append);

      // verify that the content was picked off the cluster
      FileReader reader = new FileReader(output);
      BufferedReader br = new BufferedReader(reader);
      boolean got_std_output = false;
      String line = br.readLine();
      // The whole file is read, and a single line containing std_output anywhere is enough to
      // pass.
      while(line != null)
      {
        if(line.contains("std_output"))
        {
          got_std_output = true;
        }
        
        line = br.readLine();
      }
      br.close();
      reader.close();
      
      if(!got_std_output)
      {
        System.err.println("NAGIOS: Cannot verify outputfile from cluster! Please check " + output.getAbsolutePath());
      }
      else
      {
        // The file is deleted only after it passes the check. A file that fails is kept so the
        // path in the message can be inspected.
        if(!output.delete())
        {
          System.err.println("NAGIOS: Couldn't delete outputfile " + output.getAbsolutePath());
        }
      }
    }
    catch(Exception e)
    { 
      System.err.println("NAGIOS: Problem picking up resultfile! " + e.getClass().getName() + ": " + e.getMessage());
    }
  }
}
