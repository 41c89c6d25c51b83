/*
 * Runs the cluster service test command and turns its printed output into a Nagios plugin result.
 * main captures standard output and error in byte buffers while run_main executes, then restores
 * the real streams. It matches the captured text against known messages and calls exit with one
 * status line and a status code. Error text is checked first, and standard output is examined only
 * when the error text is empty.
 */
package at.ixdavan.genome.biojava.cli.cmd.nagios;

import at.ixdavan.genome.biojava.cli.AbstractCommandLineProgram;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ClusterServiceNagiosPluginCLP extends AbstractCommandLineProgram
{
  /**
   * These exit codes follow the Nagios plugin convention: 0 is OK, 1 is WARNING, 2 is CRITICAL and
   * 3 is UNKNOWN.
   */
  public static final int NAGIOS_STATUS_OK       = 0;
  public static final int NAGIOS_STATUS_WARNING  = 1;
  public static final int NAGIOS_STATUS_CRITICAL = 2;
  public static final int NAGIOS_STATUS_UNKNOWN  = 3;
  
  @Override
  public String getProgramName()
  {
    return "ClusterServiceNagiosPlugin";
  }

  @Override
  public String getUsageMessage()
  {
    return "ClusterServiceNagiosPlugin... Nagios Plugin to check JClusterService";
  }

  @Override
  public void setSubCommands()
  {
    // This is the only sub-command key, and it matches the command named in the -c option
    // description.
    sub_command_map_.put("testNagios", new NagiosTestCSCommand());
  }
  
  @Override
  public Options getAllCommonOptions()
  {
    Options all_common_options = new Options();
    
    Option option = new Option("c", "command", true, "define one of these commands:\n\t[ testNagios]");
    option.setRequired(true);
    all_common_options.addOption(option);

    return all_common_options;
  }
  
  public static void main(String[] args)
  {
    String output = null;
    
    // first redirect Standard Err and Outputstream messages to be capturable
	PrintStream regularout = System.out;
	PrintStream regularerr = System.err;
	
	// set error
	ByteArrayOutputStream baos_err;
	PrintStream ps_err;
	
	// set std out
	ByteArrayOutputStream baos_out;
	PrintStream ps_out;
		
    baos_err = new ByteArrayOutputStream();
	ps_err   = new PrintStream(baos_err);
	baos_out = new ByteArrayOutputStream();
	ps_out   = new PrintStream(baos_out);
    
	// Until the streams are restored, everything the command prints collects in the buffers
	// instead of reaching the console.
	System.setErr(ps_err);
	System.setOut(ps_out);
	
    try
    {
      ClusterServiceNagiosPluginCLP nagiosTestCLP = new ClusterServiceNagiosPluginCLP();
      nagiosTestCLP.run_main(args);
    }
    catch (Exception e)
    {
      output = "Exception during test: "
                       + e.getClass().getName()
                       + ": "
                       + e.getMessage();
    }

    ps_err.flush();
    ps_out.flush();
  
    // The real streams must be restored before exit is called. Otherwise the status line it prints
    // would land in the buffer and Nagios would see nothing.
    System.setOut(regularout);
    System.setErr(regularerr);
    	
	try
	{
		ps_err.close();
		baos_err.close();
			
		ps_out.close();
		baos_out.close();
	}
	catch (IOException e)
	{
	      exit("IOException when closing streams! " + e.getMessage(), NAGIOS_STATUS_UNKNOWN);
	}

    if(output != null)
    {
      // An exception thrown out of run_main is reported as CRITICAL, and because exit ends the
      // JVM, the checks below never run in that case.
      exit(output, NAGIOS_STATUS_CRITICAL);
    }
    
    String out = baos_out.toString();
    String err = baos_err.toString();
    String[] outlines = out.split("\n");
    // Each newline is replaced by the two characters backslash and n, so multi-line output fits
    // one status line; for example, lines a and b become a\nb.
    String onelineout = out.replaceAll("\n", "\\\\n");
    String onelinerr  = err.replaceAll("\n", "\\\\n");
    // Any error text gives CRITICAL, except the missing job type message, which gives WARNING. The
    // NAGIOS-prefixed texts are the ones NagiosTestCSCommand prints.
    if(err.length() > 0)
    {
      if(err.contains("ClusterServiceException: Connecting"))
      {
        exit("Unable to connect to JClusterService!", NAGIOS_STATUS_CRITICAL);
      }
      else if(err.contains("Job-Type not available"))
      {
        exit("JClusterService seems to be running, but someone messed with the definition of LS!", NAGIOS_STATUS_WARNING);
      }
      else if(err.contains("NAGIOS: Cannot verify outputfile from cluster!"))
      {
        exit(onelinerr, NAGIOS_STATUS_CRITICAL);
      }
      else if(err.contains("NAGIOS: Couldn't delete outputfile"))
      {
        exit(onelinerr, NAGIOS_STATUS_CRITICAL);
      }
      else if(err.contains("NAGIOS: Problem picking up resultfile!"))
      {
        exit(onelinerr, NAGIOS_STATUS_CRITICAL);
      }
      
      else
      {
        exit("Unknown error " + onelinerr, NAGIOS_STATUS_CRITICAL);
      }
    }
    else
    {
      if(out.contains("Missing required option"))
      {
        exit("Test seems to not be called properly! " + onelineout, NAGIOS_STATUS_UNKNOWN);
      }
      else if(out.contains("ERROR"))
      {
        exit("JClusterService test seems to be reporting some error. " + onelineout, NAGIOS_STATUS_UNKNOWN);
      }
      else if(out.contains("Exception"))
      {
        exit("JClusterService test seems to be reporting some Exception" + onelineout, NAGIOS_STATUS_UNKNOWN);
      }
      else if(outlines.length != 4)
      {
        exit("Unexpected output " + onelineout, NAGIOS_STATUS_UNKNOWN);
      }
      
      // else we assume all went well
      exit("OK", NAGIOS_STATUS_OK);
    }
  }

  /**
   * Prints the status line with the JCLUSTERSERVICE prefix and terminates the JVM with the given
   * code, so no code after the call runs.
   */
  private static void exit(String output, int code)
  {
    System.out.println("JCLUSTERSERVICE " + output);
    System.exit(code);
  }
}
