package at.ixdavan.genome.usermanagement.server.authentication;

import java.io.Serializable;

/**
 * class that holds all informations about the login of the user 
 * <br> has an empty Constructor (setting all errors to false, ...)
 * 
 *
 */
public class AuthenticationToken  implements Serializable {
  private boolean error_ = false;
  private String errorMessage_;
  private String authenticationID_;
  
  /**
   * Starts with no error and an empty message, so concatError can append without a null check.
   */
  public AuthenticationToken() {
    error_ = false;
    errorMessage_ = "";
    
  }

  /**
   * A token built with a message counts as failed. concatError later relies on this message being
   * non-null.
   */
  public AuthenticationToken(String msg) {
    errorMessage_ = msg;
    error_ = true;
  }

  public boolean isError() {
    return error_;
  }
  
  public void setError(boolean err) {
    error_ = err;
  }

  public String getErrorMessage() {
    return errorMessage_;
  }
  
  public void setErrorMessage(String msg) {
    errorMessage_ = msg;
  }
  
  /**
   * Appends without a separator and always sets the error flag. For example, "a" then "b" gives
   * "ab".
   */
  public void concatError(String msg2) {
    error_ = true;
    errorMessage_ = errorMessage_.concat(msg2);
  }

  public void setAuthenticationID(String id) {
    this.authenticationID_ = id;
  }

  public String getAuthenticationID() {
    return authenticationID_;
  }
}
