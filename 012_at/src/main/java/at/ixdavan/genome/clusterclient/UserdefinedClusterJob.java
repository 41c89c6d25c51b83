/*
 * Cluster job that carries extra caller-owned data beside the value object: an arbitrary object, a
 * job name, file paths for result, output and error, a separate status and a task index, each a
 * plain field with a getter and setter.
 */
package at.ixdavan.genome.clusterclient;

import at.garreren.jcs.ws.JClusterJobVO;

public class UserdefinedClusterJob extends ClusterJob
{
  private static final long serialVersionUID = 1L;
  /**
   * Serialized with the job by default, so a non-null object must be serializable or writing fails
   * with NotSerializableException.
   */
  private Object user_defined_object_ = null;
  private String user_defined_job_name_ = null;

  /**
   * Plain strings, independent of the handlers held in ClusterJob.
   */
  private String result_file_path_ = null;
  private String stdOutput_file_path_ = null;
  private String stdError_file_path_ = null;

  /**
   * Starts at 4, the value of STATUS_UNDEFINED, and is kept apart from the status in the value
   * object.
   */
  private int user_status_ = 4;

  /**
   * Stays -1 until a caller assigns an index.
   */
  private int user_defined_task_index_ = -1;

  public UserdefinedClusterJob(JClusterJobVO job_vo)
  {
    super(job_vo);
  }

  public UserdefinedClusterJob()
  {
  }

  public Object getUserObject()
  {
    return this.user_defined_object_;
  }

  public void setUserObject(Object user_object)
  {
    this.user_defined_object_ = user_object;
  }

  public String getUserDefinedJobName()
  {
    return this.user_defined_job_name_;
  }

  public void setUserDefinedJobName(String user_defined_job_name)
  {
    this.user_defined_job_name_ = user_defined_job_name;
  }

  public String getStdOutputFilePath()
  {
    return this.stdOutput_file_path_;
  }

  public void setStdOutputFilePath(String stdOutput_file_path)
  {
    this.stdOutput_file_path_ = stdOutput_file_path;
  }

  public String getResultFilePath()
  {
    return this.result_file_path_;
  }

  public void setResultFilePath(String result_file_path)
  {
    this.result_file_path_ = result_file_path;
  }

  public String getStdErrorFilePath()
  {
    return this.stdError_file_path_;
  }

  public void setStdErrorFilePath(String stdError_file_path)
  {
    this.stdError_file_path_ = stdError_file_path;
  }

  public int getUserStatus()
  {
    return this.user_status_;
  }

  public void setUserStatus(int user_status)
  {
    this.user_status_ = user_status;
  }

  public int getUserDefinedTaskIndex()
  {
    return this.user_defined_task_index_;
  }

  public void setUserDefinedTaskIndex(int user_defined_task_index)
  {
    this.user_defined_task_index_ = user_defined_task_index;
  }

  /**
   * Prefixes the job name, printed as null when unset, to the parent's description.
   */
  public String toString()
  {
    return "Userdefined Job Name: " + getUserDefinedJobName() + " " + super.toString();
  }
}
