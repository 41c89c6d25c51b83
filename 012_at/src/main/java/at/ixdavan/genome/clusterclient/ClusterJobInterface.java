/*
 * Contract for a client-side cluster job: identity and type, typed parameters, a numeric status,
 * and inputs, standard output, standard error and results each reachable as bytes or as
 * DataHandlers. Input setters come in default-label and named-label forms, and each byte form sits
 * beside a handler form for the same data.
 */
package at.ixdavan.genome.clusterclient;

import at.garreren.jcs.ws.JClusterJobVO;
import at.ixdavan.genome.clusterclient.exception.ClusterJobException;
import at.ixdavan.genome.clusterservice.servicedefinition.parametervalues.ParameterValueInterface;

import java.io.IOException;
import java.util.Map;

import javax.activation.DataHandler;

public abstract interface ClusterJobInterface
{
  /**
   * Codes returned by getStatus; STATUS_FAILED has no isX method, so it is tested by comparing
   * getStatus with it.
   */
  public static final int STATUS_RUNNING = 0;
  public static final int STATUS_QUEUED = 1;
  public static final int STATUS_DONE = 2;
  public static final int STATUS_FAILED = 3;
  public static final int STATUS_UNDEFINED = 4;

  public static final String REPLACEMENT_STDINPUT = "##-STD_INPUTFILE-##";
  public static final String REPLACEMENT_RESULT = "##-RESULTFILE-##";

  public abstract String getJobId();

  /**
   * In ClusterJob an id can be set only once; any later call throws.
   */
  public abstract void setJobId(String job_id)
    throws ClusterJobException;

  public abstract String getJobType();

  public abstract void setJobType(String job_type);

  public abstract Map<String, ParameterValueInterface> getParameters();

  /**
   * In ClusterJob this replaces all existing parameters, and a null map changes nothing.
   */
  public abstract void setParameters(Map<String, ParameterValueInterface> parameters)
    throws ClusterJobException;

  public abstract void setStringParameters(Map<String, String> stringparms)
    throws ClusterJobException;
  public abstract boolean isDone();

  public abstract boolean isQueued();

  public abstract boolean isUndefined();

  public abstract boolean isRunning();

  public abstract int getStatus();

  /**
   * In ClusterJob each byte form is the content of the matching handler, read through FileUtils.
   */
  public abstract byte[] getStdInput();

  public abstract DataHandler getStdInputDataHandler();

  public abstract byte[] getStdOutput();

  public abstract DataHandler getStdOutputDataHandler();

  public abstract byte[] getStdError();

  public abstract DataHandler getStdErrorDataHandler();

  public abstract byte[] getResult();

  public abstract DataHandler getResultDataHandler();

  public abstract Map<String, DataHandler> getAllResults();

  public abstract byte[] getResultByName(String name);

  public abstract DataHandler getResultDataHandlerByName(String name);

  public abstract void setStdInput(byte[] input)
    throws IOException;

  public abstract void setStdInputDataHandler(DataHandler input)
    throws IOException;

  public abstract void setStdOutput(byte[] output)
    throws IOException;

  public abstract void setStdOutputDataHandler(DataHandler output);

  public abstract void setStdError(byte[] error)
    throws IOException;

  public abstract void setStdErrorDataHandler(DataHandler error);

  public abstract void setResults(Map<String, DataHandler> results);

  public abstract String getStdInputFileName();

  public abstract void setStdInputFromFile(String filename)
    throws IOException;

  public abstract byte[] getInput();

  public abstract DataHandler getInputDataHandler();

  public abstract byte[] getInputByName(String input_name);

  public abstract DataHandler getInputDataHandlerByName(String input_name);

  public abstract void setInput(byte[] input)
    throws IOException;

  public abstract void setInputDataHandler(DataHandler input)
    throws IOException;

  public abstract void setInputFromFile(String filename)
    throws IOException;

  public abstract void setInputByName(String input_name, byte[] input)
    throws IOException;

  public abstract void setInputDataHandlerByName(String input_name, DataHandler input)
    throws IOException;

  public abstract void setInputFromFileByName(String input_name, String filename)
    throws IOException;

  /**
   * In ClusterJob this also rewrites the value object's input labels, and returns null when no
   * input is set.
   */
  public abstract DataHandler[] getAllInputDataHandler();

  /**
   * Deletes the local files behind output, error and result handlers, but among inputs only the
   * marked copies.
   */
  public abstract void cleanupCacheFiles();

  public abstract JClusterJobVO getClusterJobVO();
}
