package at.ixdavan.genome.usermanagement.server;

import java.io.Serializable;

/**
 * class that holds error messages
 * <br>used for setting messages for the user
 * <br>has an empty based and a string-parameter based Constructor
 * 
 *
 */
public class MessageBean  implements Serializable
{
  private String message_ = new String();
  private boolean error;

  /**
   * The prefix shows the error flag, so two beans with the same text still print differently.
   */
  public String toString() {
    if (error == true)
      return new String("!! Error, " + message_);
    else
      return new String("No Error, "+ message_);
  }
  
  public MessageBean() {
    message_ = "";
    error = false;
  }

  /**
   * A bean built with a message counts as an error; the no-argument constructor gives an empty,
   * non-error bean.
   */
  public MessageBean(String msg) {
    message_ = message_.concat(msg);
    error = true;
  }

  public String getMessage() {
    // Returns the current text as a new string; callers get the same content as the field.
    return new StringBuffer().append(message_).append("").toString();
  }
  
  public void setMessage(String msg) {
    message_ = msg;
  }
  
  public void concat(String msg) {
    if(message_.length() == 0)
      message_=message_.concat(msg);
    else
    message_=message_.concat("\n<li>"+msg+"</li>");

  }

  public boolean isError() {
    return error;
  }

  public void setError(boolean error) {
    this.error = error;
  }

}
