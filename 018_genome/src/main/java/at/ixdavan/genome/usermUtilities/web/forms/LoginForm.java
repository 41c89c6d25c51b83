/*
 * A Struts form bean that carries the login username and password to LoginAction. validate reports
 * a required-field error only for a field that was submitted blank. A null field, meaning it was
 * not submitted, passes. Any field error also adds a general "error.occurred" message, and each
 * error sets a matching request attribute to "true" for the page.
 */
package at.ixdavan.genome.usermUtilities.web.forms;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionMapping;

public class LoginForm extends ActionForm
{

  private String password_ = null;
  private String username_ = null;

  /**
   * Construct a new <code>LoginForm</code>.
   */
  public LoginForm() {
      super();
      this.password_ = null;
  }

  /**
   * Return the password.
   */
  public String getPassword() {
    return (this.password_);
  }

  /**
   * Return the username.
   */
  public String getUsername() {
    return (this.username_);
  }

  /**
   * Set the password.
   *
   * @param password The new password
   */
  public void setPassword(String password) {
    this.password_ = password;
  }

  /**
   * Set the username.
   *
   * @param username The new username
   */
  public void setUsername(String username) {
    this.username_ = username;
  }
    public ActionErrors validate(ActionMapping mapping,
                                 HttpServletRequest request)
    {
        ActionErrors errors = new ActionErrors();

        // Null is skipped, while whitespace-only input fails: "  " trims to length 0 and yields
        // the usernameRequired error.
        if ((username_ != null) && (username_.trim().length() == 0))
        {
            errors.add("username_",
                       new ActionError("login.error.usernameRequired"));
            request.setAttribute("usererror", "true");
        }
        if ((password_ != null) && (password_.trim().length() == 0))
        {
            errors.add("password_",
                       new ActionError("login.error.passwordRequired"));
             request.setAttribute("passworderror", "true");
       }
        // The general error is added only after a field error, so an empty result means the form
        // is valid and Struts continues to the action.
        if ( !errors.isEmpty()) {
            errors.add("error",
                       new ActionError("error.occurred"));
             request.setAttribute("error", "true");
       }

        return errors;
    }
}
